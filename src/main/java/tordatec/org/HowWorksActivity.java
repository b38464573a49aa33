/*
 * Shows a two-tab explainer. A ViewPager2 is filled by HowPagerAdapter for the stored user, and a
 * TabLayout is linked to it through TabLayoutMediator, which labels the tabs and keeps them in
 * step with the pages.
 */
package tordatec.org;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import tordatec.org.adapter.HowPagerAdapter;
import tordatec.org.gsonmodel.User;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class HowWorksActivity extends AppCompatActivity {

    private HowWorksActivity mActivity;
    private Context mContext;

    private PrefManager prefManager;
    private User user;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager2 view_pager;

    private HowPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;

        prefManager = new PrefManager(mContext);
        user = prefManager.getUserDetails();
        // Runs before setContentView so the inflated layout picks up the saved language; views
        // inflated earlier would keep the previous locale.
        Common.setLocale(mContext, prefManager.getLanguage());
        setContentView(R.layout.activity_how_works);

        ButterKnife.bind(mActivity);

        // The page count 2 must match the two tab labels set in onConfigureTab below.
        viewPagerAdapter = new HowPagerAdapter(mActivity, 2, user);
        view_pager.setAdapter(viewPagerAdapter);
        // attach() needs the pager's adapter already set, which the line above guarantees; after
        // that, swipes and tab taps move together.
        new TabLayoutMediator(tabs, view_pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Position 0 keeps FOOD NEED; only position 1 is relabelled FOOD PROVIDER.
                tab.setText("FOOD NEED");
                if (position == 1) {
                    tab.setText("FOOD PROVIDER");
                }
            }
        }).attach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows three tabs of request lists built for the signed-in user, and routes the options menu.
 * onCreate reads the user saved at login from PrefManager and applies the stored language before
 * inflating the layout. It then binds the views and gives the pager an adapter built with that
 * user, and the mediator names each tab from its position. Menu items start their screens on top
 * of this one, except logout, which clears the session and ends the task's screens.
 */
package tordatec.org;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import tordatec.org.adapter.ViewPagerAdapter;
import tordatec.org.gsonmodel.User;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

/**
 * Home screen: the All, My and Pending request lists as tabs, and a menu to every other screen and
 * to logout.
 */
public class MainActivity extends AppCompatActivity {

    private MainActivity mActivity;
    private Context mContext;

    private PrefManager prefManager;
    private User user;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager2 view_pager;

    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;

        prefManager = new PrefManager(mContext);
        // Read only here, so the adapter keeps the user as it was when this screen was created.
        user = prefManager.getUserDetails();
        Common.setLocale(mContext, prefManager.getLanguage());
        setContentView(R.layout.activity_main);

        ButterKnife.bind(mActivity);

        // Three pages, in the order ViewPagerAdapter creates them.
        viewPagerAdapter = new ViewPagerAdapter(mActivity, 3, user);
        view_pager.setAdapter(viewPagerAdapter);
        // attach must follow setAdapter, because TabLayoutMediator throws when the pager has no
        // adapter yet.
        new TabLayoutMediator(tabs, view_pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Position 0, and any position above 2, falls through to the ALL REQUESTS title.
                if (position == 1) {
                    tab.setText("MY REQUESTS");
                } else if (position == 2) {
                    tab.setText("PENDING");
                } else {
                    tab.setText("ALL REQUESTS");
                }
            }
        }).attach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_add_request) {
            startActivity(new Intent(mContext, AddRequestActivity.class));
        } else if (itemId == R.id.action_add_other_request) {
            startActivity(new Intent(mContext, AddOtherRequestActivity.class));
        } else if (itemId == R.id.action_my_request) {
            startActivity(new Intent(mContext, MyRequestActivity.class));
        } else if (itemId == R.id.action_ngo) {
            startActivity(new Intent(mContext, NgoActivity.class));
        } else if (itemId == R.id.action_profile) {
            startActivity(new Intent(mContext, ProfileActivity.class));
        } else if (itemId == R.id.action_how_works) {
            startActivity(new Intent(mContext, HowWorksActivity.class));
        } else if (itemId == R.id.action_logout) {
            // As the session-expired branches do: clear the session and leave only login.
            prefManager.logout();
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            finishAffinity();
        } else {
            // Ids not handled here go to the superclass. Every handled item returns true, which
            // consumes the click.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}

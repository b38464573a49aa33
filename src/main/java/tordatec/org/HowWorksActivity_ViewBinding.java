/*
 * Assigns HowWorksActivity's tab strip and pager fields through Butter Knife's Utils lookups,
 * which fail when either id is missing or holds another view type, and nulls both on unbind.
 */
package tordatec.org;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class HowWorksActivity_ViewBinding implements Unbinder {
    private HowWorksActivity target;

    @UiThread
    public HowWorksActivity_ViewBinding(HowWorksActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HowWorksActivity_ViewBinding(HowWorksActivity target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HowWorksActivity target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.view_pager = null;
    }
}

/*
 * Fills ChooseActivity's button, four row layouts and four icons from the layout, and its
 * err_select_user text from resources, through Butter Knife's Utils lookups. Each lookup is
 * required, so it fails when an id is missing or names a view of another type; this means
 * construction has to follow the activity's setContentView. unbind later nulls the view fields and
 * drops the stored activity.
 */
package tordatec.org;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, and that null is how a repeat
     * unbind call is detected.
     */
    private ChooseActivity target;

    @UiThread
    public ChooseActivity_ViewBinding(ChooseActivity target) {
        // Searches from the window's decor view, the root of the activity's whole view tree, so
        // any id in the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
        this.target = target;

        target.btnGetStarted = Utils.findRequiredViewAsType(source, R.id.btnGetStarted, "field 'btnGetStarted'", Button.class);
        target.llFoodNeed = Utils.findRequiredViewAsType(source, R.id.llFoodNeed, "field 'llFoodNeed'", LinearLayout.class);
        target.ivFoodNeed = Utils.findRequiredViewAsType(source, R.id.ivFoodNeed, "field 'ivFoodNeed'", ImageView.class);
        target.llNGO = Utils.findRequiredViewAsType(source, R.id.llNGO, "field 'llNGO'", LinearLayout.class);
        target.ivNGO = Utils.findRequiredViewAsType(source, R.id.ivNGO, "field 'ivNGO'", ImageView.class);
        target.llCommunity = Utils.findRequiredViewAsType(source, R.id.llCommunity, "field 'llCommunity'", LinearLayout.class);
        target.ivCommunity = Utils.findRequiredViewAsType(source, R.id.ivCommunity, "field 'ivCommunity'", ImageView.class);
        target.llIndividual = Utils.findRequiredViewAsType(source, R.id.llIndividual, "field 'llIndividual'", LinearLayout.class);
        target.ivIndividual = Utils.findRequiredViewAsType(source, R.id.ivIndividual, "field 'ivIndividual'", ImageView.class);

        // The string is read once at bind time from the source view's context.
        Context context = source.getContext();
        target.err_select_user = context.getResources().getString(R.string.err_select_user);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseActivity target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGetStarted = null;
        target.llFoodNeed = null;
        target.ivFoodNeed = null;
        target.llNGO = null;
        target.ivNGO = null;
        target.llCommunity = null;
        target.ivCommunity = null;
        target.llIndividual = null;
        target.ivIndividual = null;
    }
}

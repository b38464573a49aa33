/*
 * Connects FoodRequestMapActivity's five text views and submit button to the layout, and its
 * no-internet message to resources, using Butter Knife's Utils helpers. Each lookup is required
 * and fails on a missing id or a wrong view type, so construction has to follow setContentView.
 * unbind nulls the view fields and forgets the activity.
 */
package tordatec.org;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FoodRequestMapActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is what lets a second unbind be rejected.
     */
    private FoodRequestMapActivity target;

    @UiThread
    public FoodRequestMapActivity_ViewBinding(FoodRequestMapActivity target) {
        // Searches from the window's decor view, which contains the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodRequestMapActivity_ViewBinding(FoodRequestMapActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNoOfPeople = Utils.findRequiredViewAsType(source, R.id.tvNoOfPeople, "field 'tvNoOfPeople'", TextView.class);
        target.tvFoodTimeSlot = Utils.findRequiredViewAsType(source, R.id.tvFoodTimeSlot, "field 'tvFoodTimeSlot'", TextView.class);
        target.tvFoodRequestDate = Utils.findRequiredViewAsType(source, R.id.tvFoodRequestDate, "field 'tvFoodRequestDate'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);

        Context context = source.getContext();
        // Read once at bind time from the source view's context.
        target.no_internet_msg = context.getResources().getString(R.string.no_internet_available);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodRequestMapActivity target = this.target;
        // A repeat call throws instead of clearing fields on an activity already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvNoOfPeople = null;
        target.tvFoodTimeSlot = null;
        target.tvFoodRequestDate = null;
        target.tvAddress = null;
        target.btnSubmit = null;
    }
}

/*
 * Binds AllFoodRequestFragment's views: the constructor looks up the RecyclerView, the error
 * TextView and the SwipeRefreshLayout in the inflated view, throwing if an id is missing or has
 * the wrong type, and loads the no-internet message from resources. unbind nulls the three view
 * fields and the target, so a second call throws IllegalStateException.
 */
package tordatec.org.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tordatec.org.R;

public class AllFoodRequestFragment_ViewBinding implements Unbinder {
    private AllFoodRequestFragment target;

    public AllFoodRequestFragment_ViewBinding(AllFoodRequestFragment target, View source) {
        this.target = target;

        target.rvPeopleRequest = Utils.findRequiredViewAsType(source, R.id.rvPeopleRequest, "field 'rvPeopleRequest'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        Context context = source.getContext();
        // The message is a plain string rather than a view, so unbind leaves it in place.
        target. noInternetMsg = context.getResources().getString(R.string.no_internet_available);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllFoodRequestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPeopleRequest = null;
        target.tvError = null;
        target.swipeRefresh = null;
    }
}

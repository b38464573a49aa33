/*
 * Connects PendingFoodRequestFragment's annotated fields to its inflated layout: the constructor
 * finds the list, error text and refresh layout by id and reads the no-internet string from the
 * view's resources, and unbind sets the three view fields to null. The target is held until
 * unbind, and calling unbind a second time throws IllegalStateException since the target is
 * already gone.
 */
package tordatec.org.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tordatec.org.R;

public class PendingFoodRequestFragment_ViewBinding implements Unbinder {
  private PendingFoodRequestFragment target;

  public PendingFoodRequestFragment_ViewBinding(PendingFoodRequestFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised if the view is absent or of another type.
    target.rvPendingRequest = Utils.findRequiredViewAsType(source, R.id.rvPendingRequest, "field 'rvPendingRequest'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.noInternetMsg = source.getContext().getResources().getString(R.string.no_internet_available);
  }

  @Override
  public void unbind() {
    PendingFoodRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPendingRequest = null;
    target.tvError = null;
    target.swipeRefresh = null;
  }
}

/*
 * Connects MyFoodRequestFragment's annotated fields to its inflated layout: the constructor looks
 * up the list, error text and refresh layout by id and reads the no-internet string from the
 * view's resources, and unbind clears the three view fields. The binding keeps its target until
 * unbind, and a second unbind throws IllegalStateException because the target is already null.
 */
package tordatec.org.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tordatec.org.R;

public class MyFoodRequestFragment_ViewBinding implements Unbinder {
  private MyFoodRequestFragment target;

  public MyFoodRequestFragment_ViewBinding(MyFoodRequestFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the view is missing or of another
    // type.
    target.rvMyRequest = Utils.findRequiredViewAsType(source, R.id.rvMyRequest, "field 'rvMyRequest'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.noInternetMsg = source.getContext().getResources().getString(R.string.no_internet_available);
  }

  @Override
  public void unbind() {
    MyFoodRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyRequest = null;
    target.tvError = null;
    target.swipeRefresh = null;
  }
}

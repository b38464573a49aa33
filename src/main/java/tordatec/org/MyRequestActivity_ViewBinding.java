/*
 * Connects MyRequestActivity's annotated fields to its views and to a string resource. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id with findRequiredViewAsType, which throws if the view is missing or has another
 * type, then reads the no-internet string. unbind nulls the three view fields but leaves the
 * string, and a second call throws.
 */
package tordatec.org;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyRequestActivity_ViewBinding implements Unbinder {
    private MyRequestActivity target;

    public MyRequestActivity_ViewBinding(MyRequestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyRequestActivity_ViewBinding(MyRequestActivity target, View source) {
        this.target = target;

        target.rvMyRequest = Utils.findRequiredViewAsType(source, R.id.rvMyRequest, "field 'rvMyRequest'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        Context context = source.getContext();
        target.noInternetMsg = context.getResources().getString(R.string.no_internet_available);
    }

    @Override
    public void unbind() {
        MyRequestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMyRequest = null;
        target.tvError = null;
        target.swipeRefresh = null;
    }
}

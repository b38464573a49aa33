/*
 * Connects NgoActivity's annotated fields to its RecyclerView, error TextView and
 * SwipeRefreshLayout, and reads the no-internet string from resources. The one-argument
 * constructor searches the activity window's decor view. findRequiredViewAsType throws if an id is
 * missing or has another type. unbind clears only the three view fields and throws if it is called
 * again.
 */
package tordatec.org;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NgoActivity_ViewBinding implements Unbinder {
    private NgoActivity target;

    public NgoActivity_ViewBinding(NgoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NgoActivity_ViewBinding(NgoActivity target, View source) {
        this.target = target;

        target.rvNGOsList = Utils.findRequiredViewAsType(source, R.id.rvNGOsList, "field 'rvNGOsList'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        Context context = source.getContext();
        target.noInternetMsg = context.getResources().getString(R.string.no_internet_available);
    }

    @Override
    public void unbind() {
        NgoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNGOsList = null;
        target.tvError = null;
        target.swipeRefresh = null;
    }
}

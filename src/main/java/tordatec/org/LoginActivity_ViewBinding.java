/*
 * Fills LoginActivity's annotated fields by id, as ButterKnife.bind does through this class. The
 * one-argument constructor searches the window's decor view, so it finds the views only after
 * setContentView. findRequiredViewAsType throws, naming the field, when an id is absent or its
 * view has another type.
 */
package tordatec.org;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds LoginActivity's views and its no-internet string.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btnForgotPassword, "field 'btnForgotPassword'", Button.class);
        target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btnSignup, "field 'btnSignup'", Button.class);

        Resources res = source.getContext().getResources();
        // Resolved through the source view's context, so it follows that context's current
        // configuration.
        target.no_internet = res.getString(R.string.no_internet_available);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here. Only the views are cleared; the string field keeps its
        // value.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.etPassword = null;
        target.btnSubmit = null;
        target.btnForgotPassword = null;
        target.btnSignup = null;
    }
}

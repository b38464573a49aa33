/*
 * Connects UpdatePasswordActivity's annotated fields to its layout. The constructors find each
 * view by id under a root view, assign it to the matching field, and load the password-mismatch
 * message from resources. unbind drops the view references and may be called only once.
 */
package tordatec.org;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is of
    // another type.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etOTP = Utils.findRequiredViewAsType(source, R.id.etOTP, "field 'etOTP'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etCPassword = Utils.findRequiredViewAsType(source, R.id.etCPassword, "field 'etCPassword'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.btnResend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'btnResend'", Button.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.errPassword = res.getString(R.string.err_password_not_match);
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etOTP = null;
    target.etPassword = null;
    target.etCPassword = null;
    target.btnSubmit = null;
    // errPassword is left as it is; only the view fields are set to null.
    target.btnResend = null;
  }
}

/*
 * Connects VerifyOtpActivity's annotated fields to its layout. The constructors find each view by
 * id under a root view, assign it to its field, and load the no-internet message from resources.
 * unbind clears the view references and works only once.
 */
package tordatec.org;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VerifyOtpActivity_ViewBinding implements Unbinder {
  private VerifyOtpActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public VerifyOtpActivity_ViewBinding(VerifyOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyOtpActivity_ViewBinding(VerifyOtpActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with an error that names the
    // field.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etOTP = Utils.findRequiredViewAsType(source, R.id.etOTP, "field 'etOTP'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.btnResend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'btnResend'", Button.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.no_internet = res.getString(R.string.no_internet_available);
  }

  @Override
  public void unbind() {
    VerifyOtpActivity target = this.target;
    // A second unbind throws, since target is cleared next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etOTP = null;
    target.btnSubmit = null;
    // no_internet is kept; only view fields are set to null.
    target.btnResend = null;
  }
}

/*
 * Connects ProfileActivity's annotated fields to a view tree. The constructors look up each bound
 * view by id, cast it to the declared type and store it in the activity's field, then read the
 * four hint strings from the view's resources. unbind later nulls the view fields and this
 * object's own target reference so the views can be released. ButterKnife.bind(activity) creates
 * this class through the single-argument constructor.
 */
package tordatec.org;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    // The target is kept so unbind can clear the same activity's fields later.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name appears only in that error message.
    target.spCities = Utils.findRequiredViewAsType(source, R.id.spCities, "field 'spCities'", Spinner.class);
    target.spStates = Utils.findRequiredViewAsType(source, R.id.spStates, "field 'spStates'", Spinner.class);
    target.spCityAreas = Utils.findRequiredViewAsType(source, R.id.spCityAreas, "field 'spCityAreas'", Spinner.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etCPassword = Utils.findRequiredViewAsType(source, R.id.etCPassword, "field 'etCPassword'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etNgoName = Utils.findRequiredViewAsType(source, R.id.etNgoName, "field 'etNgoName'", EditText.class);
    target.etNgoRegistrationNo = Utils.findRequiredViewAsType(source, R.id.etNgoRegistrationNo, "field 'etNgoRegistrationNo'", EditText.class);
    target.tilNgoName = Utils.findRequiredViewAsType(source, R.id.tilNgoName, "field 'tilNgoName'", TextInputLayout.class);
    target.etBankAccountName = Utils.findRequiredViewAsType(source, R.id.etBankAccountName, "field 'etBankAccountName'", EditText.class);
    target.etBankAccountNo = Utils.findRequiredViewAsType(source, R.id.etBankAccountNo, "field 'etBankAccountNo'", EditText.class);
    target.etBankIFSCCode = Utils.findRequiredViewAsType(source, R.id.etBankIFSCCode, "field 'etBankIFSCCode'", EditText.class);
    target.etBankBranchName = Utils.findRequiredViewAsType(source, R.id.etBankBranchName, "field 'etBankBranchName'", EditText.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tvProfile, "field 'tvProfile'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.tilNgoRegistrationNo = Utils.findRequiredViewAsType(source, R.id.tilNgoRegistrationNo, "field 'tilNgoRegistrationNo'", TextInputLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);

    // Strings come from the resources of the source view's context, so they follow that context's
    // current locale configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hint_ngo_name = res.getString(R.string.hint_ngo_name);
    target.hint_ngo_reg_no = res.getString(R.string.hint_ngo_reg_no);
    target.hint_community_name = res.getString(R.string.hint_community_name);
    target.hint_community_reg_no = res.getString(R.string.hint_community_reg_no);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing. The target is cleared before
    // the fields, so this check catches every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared here; the four hint strings stay set on the activity.
    target.spCities = null;
    target.spStates = null;
    target.spCityAreas = null;
    target.etFullName = null;
    target.etMobile = null;
    target.etPassword = null;
    target.etCPassword = null;
    target.etAddress = null;
    target.etNgoName = null;
    target.etNgoRegistrationNo = null;
    target.tilNgoName = null;
    target.etBankAccountName = null;
    target.etBankAccountNo = null;
    target.etBankIFSCCode = null;
    target.etBankBranchName = null;
    target.tvProfile = null;
    target.ivProfile = null;
    target.tilNgoRegistrationNo = null;
    target.btnSubmit = null;
  }
}

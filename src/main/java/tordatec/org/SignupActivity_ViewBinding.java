/*
 * Connects SignupActivity to its layout: the constructor looks up each required view by id under a
 * root view and assigns it to the matching field, then loads the four hint strings from resources.
 * unbind clears the view fields and the stored target, so a second call throws instead of running
 * again.
 */
package tordatec.org;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class SignupActivity_ViewBinding implements Unbinder {
    private SignupActivity target;

    public SignupActivity_ViewBinding(SignupActivity target) {
        // With no root given, the window's decor view is used, so lookups search the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public SignupActivity_ViewBinding(SignupActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has another type, and the
        // quoted field name goes into the error message.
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
        target.tilNgoRegistrationNo = Utils.findRequiredViewAsType(source, R.id.tilNgoRegistrationNo, "field 'tilNgoRegistrationNo'", TextInputLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);

        // Strings are resolved through the source view's context, so they follow whatever locale
        // that context has.
        Resources res = source.getContext().getResources();
        target.hint_ngo_name = res.getString(R.string.hint_ngo_name);
        target.hint_ngo_reg_no = res.getString(R.string.hint_ngo_reg_no);
        target.hint_community_name = res.getString(R.string.hint_community_name);
        target.hint_community_reg_no = res.getString(R.string.hint_community_reg_no);
    }

    @Override
    public void unbind() {
        SignupActivity target = this.target;
        // The target is cleared on the first call, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the views are nulled; the four hint strings stay set on the activity.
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
        target.tilNgoRegistrationNo = null;
        target.btnSubmit = null;
    }
}

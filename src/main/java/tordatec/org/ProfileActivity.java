/*
 * Shows the signed-in user's stored profile in a form. onCreate builds a PrefManager, applies the
 * saved language through Common.setLocale, reads the User, inflates the layout and binds the
 * annotated views with ButterKnife. It then calls initView, which copies the user's fields into
 * the text inputs and hides the NGO and bank inputs for user type "2". The order matters: views
 * are null until the bind call, and the user must be loaded before initView reads it. The toolbar
 * home button acts like the back key.
 */
package tordatec.org;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import tordatec.org.adapter.CityAreaSpinnerAdapter;
import tordatec.org.adapter.CitySpinnerAdapter;
import tordatec.org.adapter.StateSpinnerAdapter;
import tordatec.org.gsonmodel.City;
import tordatec.org.gsonmodel.CityArea;
import tordatec.org.gsonmodel.State;
import tordatec.org.gsonmodel.User;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class ProfileActivity extends AppCompatActivity {

    private Context mContext;
    private Activity mActivity;
    private PrefManager prefManager;
    @BindView(R.id.spCities)
    Spinner spCities;
    private List<City> cityList;
    private List<CityArea> cityAreaList;
    @BindView(R.id.spStates)
    Spinner spStates;
    @BindView(R.id.spCityAreas)
    Spinner spCityAreas;
    private int selectedUserType = 0;
    @BindView(R.id.etFullName)
    EditText etFullName;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etCPassword)
    EditText etCPassword;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etNgoName)
    EditText etNgoName;
    @BindView(R.id.etNgoRegistrationNo)
    EditText etNgoRegistrationNo;
    @BindView(R.id.tilNgoName)
    TextInputLayout tilNgoName;
    @BindView(R.id.etBankAccountName)
    EditText etBankAccountName;
    @BindView(R.id.etBankAccountNo)
    EditText etBankAccountNo;
    @BindView(R.id.etBankIFSCCode)
    EditText etBankIFSCCode;
    @BindView(R.id.etBankBranchName)
    EditText etBankBranchName;
    @BindView(R.id.tvProfile)
    TextView tvProfile;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.tilNgoRegistrationNo)
    TextInputLayout tilNgoRegistrationNo;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    private StateSpinnerAdapter stateSpinnerAdapter;
    private List<State> stateList;
    private String cityID = "0";
    private String stateID = "0";
    private CitySpinnerAdapter citySpinnerAdapter;
    private String cityAreaID = "0";
    private CityAreaSpinnerAdapter cityAreaSpinnerAdapter;
    private User user;
    @BindString(R.string.hint_ngo_name)
    String hint_ngo_name;
    @BindString(R.string.hint_ngo_reg_no)
    String hint_ngo_reg_no;
    @BindString(R.string.hint_community_name)
    String hint_community_name;
    @BindString(R.string.hint_community_reg_no)
    String hint_community_reg_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;

        prefManager = new PrefManager(mContext);
        // Runs before setContentView so that any locale change it makes is in place when the
        // layout's strings are resolved.
        Common.setLocale(mContext, prefManager.getLanguage());
        // initView calls methods on this object without a null check, so a User must already be
        // stored when this screen opens.
        user = prefManager.getUserDetails();

        setContentView(R.layout.activity_profile);
        // Binding through the Activity looks views up in the window's decor view, so it works only
        // after setContentView; until then every @BindView and @BindString field is null.
        ButterKnife.bind(mActivity);

        initView();
    }

    private void initView() {
        // Name, mobile and address are set without checks. The NGO and bank fields below are
        // written only when non-null, so a missing value leaves the layout's own text or hint in
        // place.
        etFullName.setText(user.getFullName());
        etMobile.setText(user.getMobile());
        etAddress.setText(user.getAddress());

        if(user.getNgoName() != null) {
            etNgoName.setText(user.getNgoName());
        }
        if(user.getNgoRegistrationNo() != null) {
            etNgoRegistrationNo.setText(user.getNgoRegistrationNo());
        }
        if(user.getBankAccountName() != null) {
            etBankAccountName.setText(user.getBankAccountName());
        }
        if(user.getBankAccountNo() != null) {
            etBankAccountNo.setText(user.getBankAccountNo());
        }
        if(user.getBankIFSCCode() != null) {
            etBankIFSCCode.setText(user.getBankIFSCCode());
        }
        // The value from getBankName fills the branch-name input.
        if(user.getBankName() != null) {
            etBankBranchName.setText(user.getBankName());
        }

        // The type is compared as a string, so a null type throws here. For "2" the six NGO and
        // bank inputs are set to GONE, which removes them from the layout rather than only hiding
        // them; any other value, such as "1", keeps them shown.
        if(user.getUsersType().equals("2")) {
            etNgoName.setVisibility(View.GONE);
            etNgoRegistrationNo.setVisibility(View.GONE);
            etBankBranchName.setVisibility(View.GONE);
            etBankIFSCCode.setVisibility(View.GONE);
            etBankAccountNo.setVisibility(View.GONE);
            etBankAccountName.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action bar's up arrow. Returning true marks the click as
        // handled, so the superclass does not process it again.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Runs the sign-up screen: it loads states from the server, then the cities of the chosen state,
 * then the areas of the chosen city, checks the typed fields and posts one JSON sign-up request.
 * The user type read from the launching intent decides whether the organisation name and
 * registration fields are shown, required and sent. The three spinner listeners and the three
 * fetch methods share stateID, cityID and cityAreaID, where "0" means nothing chosen yet. A
 * Firebase token is fetched on its own in the background and sent with the sign-up. A successful
 * sign-up opens VerifyOtpActivity with the mobile number.
 */
package tordatec.org;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tordatec.org.adapter.CityAreaSpinnerAdapter;
import tordatec.org.adapter.CitySpinnerAdapter;
import tordatec.org.adapter.StateSpinnerAdapter;
import tordatec.org.gsonmodel.City;
import tordatec.org.gsonmodel.CityArea;
import tordatec.org.gsonmodel.CityAreaResponse;
import tordatec.org.gsonmodel.CityResponse;
import tordatec.org.gsonmodel.SignupResponse;
import tordatec.org.gsonmodel.State;
import tordatec.org.gsonmodel.StateResponse;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class SignupActivity extends AppCompatActivity {

    /**
     * Log tag used when the Firebase token arrives in onCreate.
     */
    public static final String FIREBASE_TOKEN = "FIREBASE-TOKEN";
    private Activity mActivity;
    private Context mContext;
    private PrefManager prefManager;
    /**
     * Stays null until the Firebase success listener in onCreate stores the token;
     * actionSignupUser sends whatever is here at submit time.
     */
    private String newToken;

    @BindView(R.id.spCities)
    Spinner spCities;

    @BindView(R.id.spStates)
    Spinner spStates;

    @BindView(R.id.spCityAreas)
    Spinner spCityAreas;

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

    @BindView(R.id.tilNgoRegistrationNo)
    TextInputLayout tilNgoRegistrationNo;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Each list is replaced by a successful fetch and handed to a new adapter; the spinner
     * listeners index it by position, so it must be the same list the spinner currently shows.
     */
    private List<State> stateList;
    private List<City> cityList;
    private List<CityArea> cityAreaList;

    private StateSpinnerAdapter stateSpinnerAdapter;
    private CitySpinnerAdapter citySpinnerAdapter;
    private CityAreaSpinnerAdapter cityAreaSpinnerAdapter;

    /**
     * Filled from the "user_type" intent extra; it picks which organisation fields appear, are
     * validated and are sent.
     */
    private int selectedUserType = 0;
    /**
     * "0" means no choice yet: validate rejects a "0" state or city, and getCityData and
     * getCityAreaData stop early on it.
     */
    private String cityID = "0";
    private String stateID = "0";
    private String cityAreaID = "0";

    /**
     * These four strings are swapped into the two TextInputLayouts by user type, so one pair of
     * fields serves both NGO and community sign-ups.
     */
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
        mActivity = SignupActivity.this;
        mContext = SignupActivity.this;
        prefManager = new PrefManager(mContext);

        // Runs before setContentView, so whatever it changes is already in place when the layout
        // is inflated.
        Common.setLocale(mContext, prefManager.getLanguage());
        setContentView(R.layout.activity_signup);

        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(mActivity);

        Intent intent = getIntent();
        // finish() only asks for the screen to close; the rest of onCreate still runs, with
        // selectedUserType left at 0.
        if (intent.hasExtra("user_type")) {
            selectedUserType = intent.getIntExtra("user_type", 0);
        } else {
            finish();
        }
        if (selectedUserType == Common.User.FOOD_NEED) {
            etNgoName.setVisibility(View.GONE);
            etNgoRegistrationNo.setVisibility(View.GONE);
        }

        Common.getLastKnownLocations(mContext);
        // Passing the activity ties the listener to its lifecycle; the token comes back later, so
        // it may still be null if the user submits first.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(mActivity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                newToken = instanceIdResult.getToken();
                Common.errorLog(FIREBASE_TOKEN, newToken);
            }
        });

        // Listeners are attached before getStateData so the first adapter set on the state spinner
        // already reaches them.
        initListener();

        // user type 3 is an NGO, 5 a community
        if (selectedUserType == Common.User.NGO) {
            etNgoName.setVisibility(View.VISIBLE);
            etNgoRegistrationNo.setVisibility(View.VISIBLE);
            // The EditText hints are cleared so only the TextInputLayout hint shows, set from the
            // string matching the user type.
            etNgoName.setHint("");
            etNgoRegistrationNo.setHint("");
            tilNgoName.setHint(hint_ngo_name);
            tilNgoRegistrationNo.setHint(hint_ngo_reg_no);
        } else if (selectedUserType == Common.User.COMMUNITY) {
            etNgoName.setVisibility(View.VISIBLE);
            etNgoRegistrationNo.setVisibility(View.VISIBLE);
            etNgoName.setHint("");
            etNgoRegistrationNo.setHint("");
            tilNgoName.setHint(hint_community_name);
            tilNgoRegistrationNo.setHint(hint_community_reg_no);
        } else {
            etNgoName.setVisibility(View.GONE);
            etNgoRegistrationNo.setVisibility(View.GONE);
        }

        // Starts the chain: states load here, and each later fetch is set off by a spinner
        // selection in initListener.
        getStateData();
    }

    private void initListener() {

        spStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes stateList, the same list that was handed to the state adapter.
                State stateListData = stateList.get(position);
                if (stateListData != null) {
                    stateID = stateListData.getStateId();
                    // cityID and cityAreaID are reset here. They change again only when the new
                    // city and area lists fire a selection.
                    cityID = "0";
                    cityAreaID = "0";
                    // Fetches the cities of the new state; their adapter then drives the city
                    // listener below, which in turn fetches areas.
                    getCityData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                City cityListData = cityList.get(position);
                if (cityListData != null) {
                    // A new city makes any earlier area choice stale, so cityAreaID goes back to
                    // "0" until the area list reports a selection.
                    cityID = cityListData.getCityId();
                    cityAreaID = "0";
                    getCityAreaData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spCityAreas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the chosen area id is stored; no further fetch follows an area selection.
                CityArea cityAreaData = cityAreaList.get(position);
                if (cityAreaData != null) {
                    cityAreaID = cityAreaData.getCityAreaId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only when every check in validate passes; otherwise validate
                // has already shown the reason.
                if (validate()) {
                    actionSignupUser();
                }
            }
        });
    }

    private void getCityData() {
        // The dialog is shown before the stateID check, so the early return below must dismiss it
        // again.
        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
            if (stateID.equals("0")) {
                Common.dismissDialog();
                Common.showToast(mContext, "Please select state first");
                return;
            }
            // The request body becomes {"StateId": stateID}.
            jsonObject.put("StateId", stateID);
            Common.errorLog("DATA-x", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        Call<CityResponse> call = API.location().getCityDataResponse(requestBody);

        call.enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                // Dismissed first, so the dialog closes on every reply whatever its content.
                Common.dismissDialog();

                // Retrofit gives a null body for a non-2xx HTTP reply; then only the dialog is
                // closed and no message appears.
                if (response.body() != null) {
                    CityResponse cityResponse = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(cityResponse));

                    // STATUS_OK fills the spinner, STATUS_ERROR shows the server's message, and
                    // any other code shows the fixed not-authorized toast.
                    if (cityResponse.getStatusCode() == Common.STATUS_OK) {
                        cityList = cityResponse.getData();
                        // Setting the adapter lets the city spinner report its selection, which
                        // calls the city listener and so getCityAreaData.
                        citySpinnerAdapter = new CitySpinnerAdapter(mContext, cityList);
                        spCities.setAdapter(citySpinnerAdapter);
                    } else if (cityResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, cityResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                // Reached when no HTTP reply was received or the body could not be read; the user
                // is only asked to retry.
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

    private void getStateData() {
        Common.showProgressDialog(mContext);

        // States need no filter, so an empty object "{}" is posted.
        JSONObject jsonObject = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        Call<StateResponse> call = API.location().getStateDataResponse(requestBody);

        call.enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                Common.dismissDialog();

                if (response.body() != null) {
                    StateResponse stateResponse = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(stateResponse));

                    if (stateResponse.getStatusCode() == Common.STATUS_OK) {
                        stateList = stateResponse.getData();
                        stateSpinnerAdapter = new StateSpinnerAdapter(mContext, stateList);
                        spStates.setAdapter(stateSpinnerAdapter);
                    } else if (stateResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, stateResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

    private void getCityAreaData() {
        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
            // Same guard as getCityData: with no city chosen, no request is sent and the dialog is
            // closed again.
            if (cityID.equals("0")) {
                Common.dismissDialog();
                Common.showToast(mContext, "Please select city first");
                return;
            }
            jsonObject.put("CityId", cityID);
            Common.errorLog("DATA-x", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        Call<CityAreaResponse> call = API.location().getCityAreaResponse(requestBody);

        call.enqueue(new Callback<CityAreaResponse>() {
            @Override
            public void onResponse(Call<CityAreaResponse> call, Response<CityAreaResponse> response) {
                Common.dismissDialog();

                if (response.body() != null) {
                    CityAreaResponse cityAreaResponse = response.body();

                    if (cityAreaResponse.getStatusCode() == Common.STATUS_OK) {
                        // The area list is stored before the adapter is set, because the area
                        // listener indexes cityAreaList by position.
                        cityAreaList = cityAreaResponse.getData();
                        cityAreaSpinnerAdapter = new CityAreaSpinnerAdapter(mContext, cityAreaList);
                        spCityAreas.setAdapter(cityAreaSpinnerAdapter);
                    } else if (cityAreaResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, cityAreaResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<CityAreaResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure shows one toast and returns false; for
     * example, a full name of only spaces trims to "" and stops at the first check, whatever the
     * other fields hold.
     */
    private boolean validate() {
        if (etFullName.getText().toString().trim().equals("")) {
            Common.showToast(mContext, "Please enter full name");
            return false;
        } else if (etMobile.getText().toString().trim().equals("")) {
            Common.showToast(mContext, "Please enter mobile number");
            return false;
        } else if (etMobile.getText().toString().trim().length() != Common.MOBILE_LENGTH) {
            Common.showToast(mContext, "Mobile number length should be 10 number");
            return false;
        } else if (etPassword.getText().toString().equals("")) {
            Common.showToast(mContext, "Please enter password");
            return false;
        } else if (etCPassword.getText().toString().equals("")) {
            Common.showToast(mContext, "Please enter confirm password");
            return false;
        } else if (!etCPassword.getText().toString().equals(etPassword.getText().toString())) {
            Common.showToast(mContext, "Password and Confirm Password doesn't match");
            return false;
        } else if (etAddress.getText().toString().trim().equals("")) {
            Common.showToast(mContext, "Please enter address");
            return false;
        } else if (stateID.equals("0")) {
            Common.showToast(mContext, "Please enter state");
            return false;
        } else if (cityID.equals("0")) {
            Common.showToast(mContext, "Please enter city");
            return false;
        } else if (selectedUserType == Common.User.NGO || selectedUserType == Common.User.COMMUNITY) {
            if (etNgoName.getText().toString().trim().equals("")) {
                Common.showToast(mContext, "Please enter NGO/Community Name");
                return false;
            } else if (etNgoRegistrationNo.getText().toString().trim().equals("")) {
                Common.showToast(mContext, "Please enter NGO/Community Registration No.");
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Builds the sign-up JSON from the fields and the stored ids, posts it, and on STATUS_OK moves
     * on to OTP verification.
     */
    private void actionSignupUser() {
        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as an int, unlike the ids, which are sent as the strings taken from the server
            // lists.
            jsonObject.put("UsersType", selectedUserType);
            // Values are sent as typed, untrimmed, except the mobile, which is sent as checked.
            jsonObject.put("FullName", etFullName.getText().toString());
            jsonObject.put("Mobile", etMobile.getText().toString().trim());
            jsonObject.put("Password", etPassword.getText().toString());
            jsonObject.put("Address", etAddress.getText().toString());
            // No state id is sent; the server gets the city and area ids only.
            jsonObject.put("CityId", cityID);
            jsonObject.put("CityAreaId", cityAreaID);
            // Coordinates are taken from the preferences as they stand at submit time, under the
            // keys "Latitude" and "Longtitude".
            jsonObject.put("Latitude", prefManager.getLatitude());
            jsonObject.put("Longtitude", prefManager.getLongitude());
            // Every type other than FOOD_NEED sends these two keys, including types whose fields
            // are hidden; the hidden fields' text is sent as it stands.
            if (selectedUserType != Common.User.FOOD_NEED) {
                jsonObject.put("NgoName", etNgoName.getText().toString());
                jsonObject.put("NgoRegistrationNo", etNgoRegistrationNo.getText().toString());
            }
            jsonObject.put("GCMId", newToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<SignupResponse> call = API.user().getSignupResponse(requestBody);
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                Common.dismissDialog();
                if (response.body() != null) {
                    SignupResponse signupResponse = response.body();

                    if (signupResponse.getStatusCode() == Common.STATUS_OK) {

                        Common.showToast(mContext, signupResponse.getMessage());

                        // The trimmed mobile is passed as "username"; this screen is not finished,
                        // so Back returns to the filled form.
                        startActivity(new Intent(mContext, VerifyOtpActivity.class).putExtra("username", etMobile.getText().toString().trim()));

                    } else if (signupResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, signupResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

}

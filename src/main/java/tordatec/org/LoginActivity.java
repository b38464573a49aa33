/*
 * Builds the login screen and sends its two server calls. onCreate applies the stored language
 * before inflating the layout, binds the views, reads the user type from the intent, and asks
 * Firebase for the instance token in the background; the token lands in newToken. initListener
 * wires the three buttons. Submit and Forgot Password first check connectivity and validateMobile,
 * then call actionLogin or actionForgotPassword, which each post a JSON body with Retrofit and act
 * on the reply's status code. The token lookup and the login call run independently, so a login
 * sends the token only if the Firebase reply has already come in.
 */
package tordatec.org;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tordatec.org.gsonmodel.ForgotPassResponse;
import tordatec.org.gsonmodel.LoginResponse;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

/**
 * Logs in with mobile and password; on success it stores the session and opens MainActivity as the
 * only screen of the task. It also leads to signup, with the "user_type" extra it was given (or to
 * ChooseActivity to pick one), and to the password reset, which starts by sending an OTP.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.etMobile)
    EditText etMobile;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.btnForgotPassword)
    Button btnForgotPassword;

    @BindView(R.id.btnSignup)
    Button btnSignup;

    @BindString(R.string.no_internet_available)
    String no_internet;

    /**
     * Log tag under which the Firebase token is written once it arrives.
     */
    public static final String FIREBASE_TOKEN = "FIREBASE-TOKEN";
    /**
     * Set only by the Firebase success listener. It is null until then, and actionLogin sends it
     * as GCMId.
     */
    private String newToken;
    private Activity mActivity;
    private Context mContext;
    private PrefManager prefManager;
    /**
     * Compared only against 0 in the signup listener; any other value is passed on unchanged.
     */
    private int selectedUserType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = LoginActivity.this;
        mContext = LoginActivity.this;
        prefManager = new PrefManager(this);
        // Runs before setContentView, so the layout is inflated after the stored language has been
        // applied.
        Common.setLocale(mContext, prefManager.getLanguage());
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binding looks views up from the window's decor
        // view and throws if one is missing. It must also precede initListener, which uses the
        // bound buttons.
        ButterKnife.bind(mActivity);

        // 0 when opened without a type, as after a logout or a password reset.
        selectedUserType = getIntent().getIntExtra("user_type", 0);

        // The listener is tied to this activity and is dropped once the activity stops. A failed
        // lookup reaches no listener and leaves newToken null.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(mActivity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                newToken = instanceIdResult.getToken();
                Common.errorLog(FIREBASE_TOKEN, newToken);
            }
        });

        initListener();
    }

    private void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Common.isConnectingToInternet(mContext)) {
                    Common.showToast(mContext, no_internet);
                } else if (validateMobile()) {
                    // The password is trimmed neither here nor when it is sent, so a password of
                    // only spaces passes this check; the mobile number, by contrast, is always
                    // trimmed.
                    if (etPassword.getText().toString().equals("")) {
                        Common.showToast(mContext, "Please enter password");
                    } else {
                        actionLogin();
                    }
                }
            }
        });
        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Common.isConnectingToInternet(mContext)) {
                    Common.showToast(mContext, no_internet);
                } else if (validateMobile()) {
                    actionForgotPassword();
                }
            }
        });
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signup needs a user type; without one it is picked first.
                if (selectedUserType != 0) {
                    startActivity(new Intent(mContext, SignupActivity.class).putExtra("user_type", selectedUserType));
                } else {
                    startActivity(new Intent(mContext, ChooseActivity.class));
                }
            }
        });
    }

    /**
     * Reports the first problem it finds as a toast and returns false. Only the trimmed length is
     * checked: a pasted "98765 43210" keeps its inner space after trim, so it is 11 characters
     * long and is refused when MOBILE_LENGTH is 10, as the message says.
     */
    private boolean validateMobile() {
        if (etMobile.getText().toString().trim().equals("")) {
            Common.showToast(mContext, "Please enter mobile number");
            return false;
        } else if (etMobile.getText().toString().trim().length() != Common.MOBILE_LENGTH) {
            Common.showToast(mContext, "Mobile number length should be 10 number");
            return false;
        }
        return true;
    }

    private void actionLogin() {
        // Shown here and dismissed as the first step of both callbacks, so it closes whatever the
        // outcome.
        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mobile", etMobile.getText().toString().trim());
            jsonObject.put("Password", etPassword.getText().toString());
            // JSONObject.put drops the key when the value is null, so a login made before the
            // Firebase token arrived carries no GCMId at all.
            jsonObject.put("GCMId", newToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<LoginResponse> call = API.user().getLoginResponse(body);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Common.dismissDialog();
                // Retrofit leaves the body null for a non-2xx HTTP reply; then the dialog just
                // closes and no toast appears.
                if (response.body() != null) {
                    LoginResponse resource = response.body();
                    // Any code other than STATUS_OK or STATUS_ERROR gets the generic refusal
                    // toast, including the 500 that StatusResponse describes for an invalid
                    // session.
                    if (resource.getStatusCode() == Common.STATUS_OK) {
                        Common.showToast(mContext, resource.getMessage());
                        // Token and user are saved before MainActivity starts, because its
                        // onCreate reads the user from PrefManager straight away.
                        prefManager.addToken(resource.getToken());
                        prefManager.saveUserDetails(resource.getData());
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                        // finishAffinity also closes the screens below this one in the task, so
                        // Back from MainActivity leaves the app instead of returning to login.
                        finishAffinity();
                    } else if (resource.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, resource.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

    private void actionForgotPassword() {
        Common.showProgressDialog(mContext);

        // Captured once, so the callback passes on the number that was sent even if the field is
        // edited while the call runs.
        final String mobile = etMobile.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<ForgotPassResponse> call = API.user().getForgotPassResponse(body);
        call.enqueue(new Callback<ForgotPassResponse>() {
            @Override
            public void onResponse(Call<ForgotPassResponse> call, Response<ForgotPassResponse> response) {
                Common.dismissDialog();
                if (response.body() != null) {
                    ForgotPassResponse resource = response.body();
                    if (resource.getStatusCode() == Common.STATUS_OK) {
                        Common.showToast(mContext, resource.getMessage());
                        // This screen is not finished, so Back from the password update returns
                        // here. The number goes on as the "username" extra.
                        startActivity(new Intent(mContext, UpdatePasswordActivity.class).putExtra("username", mobile));
                    } else if (resource.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, resource.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgotPassResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }
}

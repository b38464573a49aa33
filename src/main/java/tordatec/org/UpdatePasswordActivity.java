/*
 * Lets a user set a new password by sending their mobile number, the OTP they received and the new
 * password to the user API, with a timed resend-OTP button. onCreate fills the username from the
 * launching intent, starts the resend countdown and wires the two buttons. Submit posts the update
 * and, on success, opens the login screen and closes the task below it. The countDown counter, the
 * runnable and the isResend flag are shared by the timer and the resend click: a resend is only
 * sent after the timer has run out, and each server reply to a resend starts a new wait.
 */
package tordatec.org;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tordatec.org.gsonmodel.ResendOTPResponse;
import tordatec.org.gsonmodel.UpdatePassResponse;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class UpdatePasswordActivity extends AppCompatActivity {

    @BindView(R.id.etUsername)
    EditText etUsername;

    @BindView(R.id.etOTP)
    EditText etOTP;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.etCPassword)
    EditText etCPassword;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.btnResend)
    Button btnResend;

    @BindString(R.string.err_password_not_match)
    String errPassword;

    private Activity mActivity;
    private Context mContext;
    private PrefManager prefManager;
    /**
     * Created with the activity, so it posts to the looper of the thread that built it, and the
     * runnable can update the buttons directly.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Length of one resend wait in seconds; the runnable ticks once a second.
     */
    private final int RESEND_TIME_OUT = 60;
    /**
     * Mobile number sent in every request. It stays empty if the intent has no username extra, and
     * edits made to etUsername are never read back into it.
     */
    private String username = "";
    /**
     * True only after a countdown reaches zero; it gates the resend button.
     */
    private boolean isResend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = UpdatePasswordActivity.this;
        mContext = UpdatePasswordActivity.this;
        prefManager = new PrefManager(this);
        Common.setLocale(mContext, prefManager.getLanguage());
        setContentView(R.layout.activity_update_password);
        // Must come after setContentView, because the views are looked up in the inflated layout;
        // the bound fields are null before this call.
        ButterKnife.bind(mActivity);
        Intent intent = getIntent();
        if (intent.hasExtra("username")) {
            username = intent.getStringExtra("username");
            etUsername.setText(username);
        }

        // Starts the first wait at once, so resend stays locked right after the screen opens.
        countDownStart();
        initListener();
    }

    private void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handled only when Common.isConnectingToInternet returns true.
                if (Common.isConnectingToInternet(mContext)) {
                    // The only local check is that both password fields hold the same text, so two
                    // empty fields pass.
                    if (etCPassword.getText().toString().equals(etPassword.getText().toString())) {
                        actionUpdatePassword();
                    } else {
                        Common.showToast(mContext, errPassword);
                    }
                }
            }
        });
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnectingToInternet(mContext)) {
                    // While the timer runs, the tap only shows the current label, for example
                    // "Resend in 42".
                    if (isResend) {
                        actionResendOTP();
                    } else {
                        Common.showToast(mContext, btnResend.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Builds a JSON body from username, the typed OTP and the new password and posts it
     * asynchronously. The progress dialog shown here is dismissed in both callbacks.
     */
    private void actionUpdatePassword() {
        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        // JSONObject.put throws only for a null name or a non-finite number, so with these fixed
        // keys the catch is not expected to run.
        try {
            jsonObject.put("Mobile", username);
            jsonObject.put("MobileOTP", etOTP.getText().toString());
            jsonObject.put("Password", etPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<UpdatePassResponse> call = API.user().getUpdatePassResponse(body);
        call.enqueue(new Callback<UpdatePassResponse>() {
            @Override
            public void onResponse(Call<UpdatePassResponse> call, Response<UpdatePassResponse> response) {
                Common.dismissDialog();
                // A null body, as Retrofit gives for a non-2xx HTTP status, closes the dialog
                // without showing any message.
                if (response.body() != null) {
                    UpdatePassResponse resource = response.body();
                    // Any status code other than Common's OK and ERROR values is reported as an
                    // unauthorized user.
                    if (resource.getStatusCode() == Common.STATUS_OK) {
                        Common.showToast(mContext, resource.getMessage());
                        startActivity(new Intent(mContext,LoginActivity.class));
                        finish();
                        // finishAffinity also finishes the activities below this one in the task,
                        // so Back from the login screen does not lead back into the reset flow.
                        finishAffinity();
                    } else if (resource.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, resource.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdatePassResponse> call, Throwable t) {
                //handle failure case (e.g. weak or no internet)
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

    /**
     * Asks for a new OTP by posting only the mobile number; the click handler calls this only
     * while isResend is true.
     */
    private void actionResendOTP() {
        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mobile", username);
            Common.errorLog("DATA-x", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<ResendOTPResponse> call = API.user().getResendOTPResponse(body);
        call.enqueue(new Callback<ResendOTPResponse>() {
            @Override
            public void onResponse(Call<ResendOTPResponse> call, Response<ResendOTPResponse> response) {
                Common.dismissDialog();
                // The timer restarts on any HTTP reply, before the body is checked. onFailure does
                // not restart it, so isResend stays true and the user can retry at once.
                countDownStart();
                if (response.body() != null) {
                    ResendOTPResponse resource = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(resource));
                    if (resource.getStatusCode() == Common.STATUS_OK) {
                        Common.showToast(mContext, resource.getMessage());
                    } else if (resource.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, resource.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResendOTPResponse> call, Throwable t) {
                //handle failure case (e.g. weak or no internet)
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

    /**
     * Seconds left in the current wait. It carries over between ticks and is reset to
     * RESEND_TIME_OUT only when a wait ends.
     */
    private int countDown = RESEND_TIME_OUT;

    /**
     * Clears isResend and posts a runnable that runs at once and then every second. Example: the
     * first run lowers countDown from 60 to 59 and shows "Resend in 59". At 58 s it shows 1, and
     * the run at 59 s reaches 0, resets the counter to 60, sets isResend and shows RESEND.
     */
    private void countDownStart() {
        isResend = false;
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    countDown--;
                    if (countDown > 0) {
                        btnResend.setBackgroundColor(getResources().getColor(R.color.grey));
                        btnResend.setText("Resend in " + countDown);
                        // Each tick schedules the next one; the chain stops in the else branch
                        // below because nothing is reposted there.
                        handler.postDelayed(this, 1000);
                    } else {
                        countDown = RESEND_TIME_OUT;
                        isResend = true;
                        btnResend.setText("RESEND");
                        btnResend.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would go on updating the views of a closed screen.
        handler.removeCallbacks(runnable);
    }
}

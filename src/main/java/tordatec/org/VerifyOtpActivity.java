/*
 * Checks the OTP sent to a user's mobile number. When the server accepts it, the returned token
 * and user details are stored and the main screen opens. onCreate fills the username from the
 * launching intent, asks Firebase for the instance token that is sent as GCMId, starts the resend
 * countdown and wires the submit and resend buttons. The timer and the resend click share
 * countDown, the runnable and isResend: resend is allowed only after a wait ends, and a server
 * reply to a resend starts a new wait.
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

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tordatec.org.gsonmodel.ResendOTPResponse;
import tordatec.org.gsonmodel.VerifyOTPResponse;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class VerifyOtpActivity extends AppCompatActivity {

    @BindView(R.id.etUsername)
    EditText etUsername;

    @BindView(R.id.etOTP)
    EditText etOTP;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.btnResend)
    Button btnResend;

    @BindString(R.string.no_internet_available)
    String no_internet;

    /**
     * Log tag used when the Firebase token arrives.
     */
    public static final String FIREBASE_TOKEN = "FIREBASE-TOKEN";
    /**
     * Stays null until the Firebase request succeeds.
     */
    private String newToken;
    private Activity mActivity;
    private Context mContext;
    private PrefManager prefManager;
    private Handler handler = new Handler();
    private Runnable runnable;
    private final int RESEND_TIME_OUT = 60;
    /**
     * Mobile number sent in every request. It stays empty without a username extra, and edits to
     * etUsername are not read back into it.
     */
    private String username = "";
    /**
     * True only after a countdown reaches zero; it gates the resend button.
     */
    private boolean isResend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = VerifyOtpActivity.this;
        mContext = VerifyOtpActivity.this;
        prefManager = new PrefManager(this);
        Common.setLocale(mContext, prefManager.getLanguage());
        setContentView(R.layout.activity_verify_otp);
        // Must follow setContentView, because the views are found in the inflated layout.
        ButterKnife.bind(mActivity);
        Intent intent = getIntent();
        if (intent.hasExtra("username")) {
            username = intent.getStringExtra("username");
            etUsername.setText(username);
        }

        //  Fetch the firebase token
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(VerifyOtpActivity.this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                newToken = instanceIdResult.getToken();
                Common.errorLog(FIREBASE_TOKEN, newToken);
            }
        });

        // Starts the first wait at once, so resend is locked when the screen opens.
        countDownStart();
        initListener();
    }

    private void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnectingToInternet(mContext)) {
                    // An OTP made only of whitespace is rejected, but the untrimmed text is what
                    // actually gets sent.
                    if (!etOTP.getText().toString().trim().equals("")) {
                        actionVerifyOTP();
                    } else {
                        Common.showToast(mContext, "Please enter OTP");
                    }
                } else {
                    Common.showToast(mContext, no_internet);
                }
            }
        });
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isConnectingToInternet(mContext)) {
                    // Before the timer ends, the tap only shows the countdown label, for example
                    // "Resend in 42".
                    if (isResend) {
                        actionResendOTP();
                    } else {
                        Common.showToast(mContext, btnResend.getText().toString());
                    }
                } else {
                    Common.showToast(mContext, no_internet);
                }
            }
        });
    }

    /**
     * Asks for a new OTP with only the mobile number; reached only while isResend is true.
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
                // The wait restarts on any HTTP reply, before the body is checked. After
                // onFailure, isResend stays true, so resend can be tapped again at once.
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
     * Seconds left in the current wait; reset to RESEND_TIME_OUT only when a wait finishes.
     */
    private int countDown = RESEND_TIME_OUT;

    /**
     * Each run lowers countDown and reposts itself a second later while it stays above zero.
     * Starting from 60, the label shows 59 at once and 1 at 58 s. The run at 59 s resets the
     * counter to 60, sets isResend and shows RESEND.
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

    /**
     * Sends the mobile number, the OTP and the Firebase token. If newToken is still null,
     * JSONObject.put removes the key, so the body carries no GCMId.
     */
    private void actionVerifyOTP() {
        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mobile", username);
            jsonObject.put("MobileOTP", etOTP.getText().toString());
            jsonObject.put("GCMId", newToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<VerifyOTPResponse> call = API.user().getVerifyOTPResponse(body);
        call.enqueue(new Callback<VerifyOTPResponse>() {
            @Override
            public void onResponse(Call<VerifyOTPResponse> call, Response<VerifyOTPResponse> response) {
                Common.dismissDialog();
                // A null body, as Retrofit gives for a non-2xx status, only closes the dialog.
                if (response.body() != null) {
                    VerifyOTPResponse resource = response.body();
                    if (resource.getStatusCode() == Common.STATUS_OK) {
                        Common.showToast(mContext, resource.getMessage());
                        // The returned token and user data are stored through PrefManager before
                        // MainActivity is started.
                        prefManager.addToken(resource.getToken());
                        prefManager.saveUserDetails(resource.getData());
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                        // Also finishes the activities below this one in the task, so Back from
                        // the main screen does not return to OTP entry.
                        finishAffinity();
                    } else if (resource.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, resource.getMessage());
                    } else {
                        // Any status code other than Common's OK and ERROR values is reported as
                        // an unauthorized user.
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyOTPResponse> call, Throwable t) {
                //handle failure case (e.g. weak or no internet)
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }
}

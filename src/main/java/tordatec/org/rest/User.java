/*
 * Declares the account endpoints as a Retrofit interface obtained from API.user(): signup, login,
 * forgot password, OTP resend and verify, password update, and the NGO list. Each method POSTs a
 * caller-built RequestBody with a JSON Content-Type and returns an unexecuted Call typed to its
 * own response model.
 */
package tordatec.org.rest;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import tordatec.org.gsonmodel.ForgotPassResponse;
import tordatec.org.gsonmodel.LoginResponse;
import tordatec.org.gsonmodel.NGOResponse;
import tordatec.org.gsonmodel.ResendOTPResponse;
import tordatec.org.gsonmodel.SignupResponse;
import tordatec.org.gsonmodel.UpdatePassResponse;
import tordatec.org.gsonmodel.VerifyOTPResponse;
import tordatec.org.util.Common;

public interface User {
    /**
     * Signup, login, the password steps and the OTP steps carry no Authorization header, so they
     * can run before any token is stored.
     */
    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.SIGNUP_URL)
    Call<SignupResponse> getSignupResponse(@Body RequestBody map);

    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.LOGIN_URL)
    Call<LoginResponse> getLoginResponse(@Body RequestBody map);

    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.FORGOT_PASS_URL)
    Call<ForgotPassResponse> getForgotPassResponse(@Body RequestBody map);

    /**
     * Resending and verifying the OTP are separate calls, and each has its own response type.
     */
    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.RESEND_OTP_URL)
    Call<ResendOTPResponse> getResendOTPResponse(@Body RequestBody map);

    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.VERIFY_OTP_URL)
    Call<VerifyOTPResponse> getVerifyOTPResponse(@Body RequestBody map);

    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.UPDATE_PASS_URL)
    Call<UpdatePassResponse> getUpdatePassResponse(@Body RequestBody map);

    /**
     * The NGO list is the only endpoint in this interface that needs the Authorization header. The
     * value is sent as passed, so the caller supplies the full "Bearer " plus token string.
     */
    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.NGOs_URL)
    Call<NGOResponse> getNGOResponse(@Header(Common.Headers.AUTH_KEY) String auth, @Body RequestBody map);
}

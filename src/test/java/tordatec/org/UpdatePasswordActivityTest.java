/*
 * Covers resetting a password. A forgot-password call first puts an OTP on the account. The update
 * screen refuses passwords that differ, with the app's own mismatch string. With matching
 * passwords it starts login, and a direct login call with the new password then returns status
 * 200.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import tordatec.org.rest.API;

/** J8: a new password with the OTP (a mismatch refused); login opens and takes the new password. */
public class UpdatePasswordActivityTest extends AppTestBase {

    private static void type(UpdatePasswordActivity reset, int id, String text) {
        ((EditText) reset.findViewById(id)).setText(text);
    }

    @Test
    public void resetNeedsMatchingPasswordsAndTheOtp() throws Exception {
        signUp("9000000001", 4, "Asha");
        // The forgot-password call goes straight through the API client, so an OTP exists before
        // the screen opens; backend.otp then reads it.
        API.user().getForgotPassResponse(json("Mobile", "9000000001")).execute();
        UpdatePasswordActivity reset = launch(UpdatePasswordActivity.class,
                new Intent(app, UpdatePasswordActivity.class).putExtra("username", "9000000001"));
        type(reset, R.id.etOTP, backend.otp("9000000001"));
        type(reset, R.id.etPassword, "newpass");
        // "newpas" lacks the final letter of "newpass", so the two password fields differ.
        type(reset, R.id.etCPassword, "newpas");
        click(reset, R.id.btnSubmit);
        assertEquals(reset.getString(R.string.err_password_not_match), waitForToast());

        type(reset, R.id.etCPassword, "newpass");
        click(reset, R.id.btnSubmit);
        assertEquals(LoginActivity.class.getName(), waitForNext(reset).getComponent().getClassName());
        // Success is read from the reply body's statusCode field, checked to be 200.
        assertEquals(200, API.user().getLoginResponse(json("Mobile", "9000000001", "Password", "newpass"))
                .execute().body().getStatusCode());
    }
}

/*
 * Checks the OTP screen against the backend. It must show the mobile passed as "username". Resend
 * is refused while its countdown runs and allowed once the button reads "RESEND". A wrong code
 * gives "Invalid OTP", and the right one logs in and opens home. The stored user type must be "2",
 * and the push token must have been sent with the verification.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;

import tordatec.org.rest.API;

/** J6: the OTP logs in and opens home; resend works only after the countdown. */
public class VerifyOtpActivityTest extends AppTestBase {

    @Test
    public void verifyLogsInAndResendWaitsForTheCountdown() throws Exception {
        // A signup call made through the API client creates the type-2 account and its OTP before
        // the screen is launched.
        API.user().getSignupResponse(json("UsersType", 2, "FullName", "Asha", "Mobile", "9000000001",
                "Password", "secret1", "Address", "Street 1", "CityId", "1", "CityAreaId", "1")).execute();
        VerifyOtpActivity verify = launch(VerifyOtpActivity.class,
                new Intent(app, VerifyOtpActivity.class).putExtra("username", "9000000001"));
        assertEquals("9000000001", ((EditText) verify.findViewById(R.id.etUsername)).getText().toString());

        Button resend = verify.findViewById(R.id.btnResend);
        // This click comes right after launch, while the countdown runs, so it only reports the
        // seconds left.
        resend.performClick();
        assertEquals("Resend in 59", waitForToast());
        // Virtual time advances in 59 one-second steps, matching the seconds the toast above
        // reported.
        for (int second = 0; second < 59; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("RESEND", resend.getText().toString());
        resend.performClick();
        assertEquals("OTP sent to your mobile number", waitForToast());

        ((EditText) verify.findViewById(R.id.etOTP)).setText("99999");
        // "99999" has five digits and the OTPs here have four, so it cannot match.
        click(verify, R.id.btnSubmit);
        assertEquals("Invalid OTP", waitForToast());

        ((EditText) verify.findViewById(R.id.etOTP)).setText(backend.otp("9000000001"));
        click(verify, R.id.btnSubmit);
        assertEquals(MainActivity.class.getName(), waitForNext(verify).getComponent().getClassName());
        assertTrue(prefs().isUserLoggedIn());
        // The stored user type is the string "2", not a number.
        assertEquals("2", prefs().getUserDetails().getUsersType());
        // Verification must also store the device's push token for this mobile.
        assertEquals(pushToken(), backend.gcmId("9000000001"));
    }
}

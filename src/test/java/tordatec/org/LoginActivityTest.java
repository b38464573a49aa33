/*
 * Drives the login screen with typed mobile numbers and passwords. A wrong password toasts the
 * server's message, and the right one opens home, stores the session and hands the push token to
 * the backend. A five-digit number is refused with a length message, and forgot password leads to
 * the reset screen with the mobile number. Signup passes on the chosen type, or sends the user to
 * choose one.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

/** J4 log in, J7 forgot password, and the way to signup. */
public class LoginActivityTest extends AppTestBase {

    /**
     * Each attempt launches a new login screen with both fields filled.
     */
    private LoginActivity loginWith(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        waitFor(() -> true); // the push token is handed over on the main thread
        return login;
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndRightOneOpensHome() throws Exception {
        signUp("9000000001", 4, "Asha");
        LoginActivity login = loginWith("9000000001", "wrong");
        click(login, R.id.btnSubmit);
        // Accounts made by signUp have the password secret1, so "wrong" must fail with the
        // server's text.
        assertEquals("Invalid mobile number or password", waitForToast());

        login = loginWith("9000000001", "secret1");
        click(login, R.id.btnSubmit);
        assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        assertTrue(prefs().isUserLoggedIn());
        assertEquals("Asha", prefs().getUserDetails().getFullName());
        // The push token must reach the backend as the account's GCMId during login.
        assertEquals(pushToken(), backend.gcmId("9000000001"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void mobileMustHaveTenDigits() {
        // Only five digits, so the screen must refuse it with the length message.
        LoginActivity login = loginWith("98765", "secret1");
        click(login, R.id.btnSubmit);
        assertEquals("Mobile number length should be 10 number", waitForToast());
    }

    @Test
    public void forgotPasswordSendsAnOtpAndOpensTheResetScreen() throws Exception {
        signUp("9000000001", 4, "Asha");
        // The password is left empty, since forgot password uses only the mobile number.
        LoginActivity login = loginWith("9000000001", "");
        click(login, R.id.btnForgotPassword);
        Intent reset = waitForNext(login);
        assertEquals(UpdatePasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("9000000001", reset.getStringExtra("username"));
        assertTrue(backend.otp("9000000001") != null);
    }

    @Test
    public void signupTakesTheChosenTypeOrAsksForOne() {
        // With the "user_type" extra, signup receives the same value; without it, the user is sent
        // to ChooseActivity.
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("user_type", 3));
        click(login, R.id.btnSignup);
        Intent signup = waitForNext(login);
        assertEquals(SignupActivity.class.getName(), signup.getComponent().getClassName());
        assertEquals(3, signup.getIntExtra("user_type", 0));

        login = launch(LoginActivity.class);
        click(login, R.id.btnSignup);
        assertEquals(ChooseActivity.class.getName(), waitForNext(login).getComponent().getClassName());
    }
}

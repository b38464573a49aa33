/*
 * Exercises the sign-up form for user type 3 against the backend. The state, city and area
 * spinners load in turn. Choosing another state reloads its cities and then the areas of its first
 * city. Submit refuses the form one missing field at a time before it opens the OTP screen. A
 * second test picks a state with no cities and expects a toast, then a refusal for the missing
 * city. firstTitle reads a spinner's first row through its adapter, and type only sets a field's
 * text.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J5: states, then cities, then areas load; the form is checked; the OTP screen opens. */
public class SignupActivityTest extends AppTestBase {

    private static String firstTitle(Spinner spinner) {
        // getView with a null convert view builds a fresh row, so the adapter's first title can be
        // read without opening the spinner.
        return ((TextView) spinner.getAdapter().getView(0, null, spinner).findViewById(R.id.tvTitle)).getText().toString();
    }

    private static void type(SignupActivity signup, int id, String text) {
        ((EditText) signup.findViewById(id)).setText(text);
    }

    @Test
    public void cascadeThenCheckedFormOpensOtpScreen() {
        SignupActivity signup = launch(SignupActivity.class, new Intent(app, SignupActivity.class).putExtra("user_type", 3));
        Spinner states = signup.findViewById(R.id.spStates);
        Spinner cities = signup.findViewById(R.id.spCities);
        Spinner areas = signup.findViewById(R.id.spCityAreas);
        // The areas adapter is filled last in the cascade, so waiting on it means states and
        // cities are loaded too.
        waitFor(() -> areas.getAdapter() != null);
        // States, cities and areas are counted right after load, while each spinner still holds
        // its first entry.
        assertEquals(3, states.getAdapter().getCount());
        assertEquals(2, cities.getAdapter().getCount());
        assertEquals(2, areas.getAdapter().getCount());

        // Choosing index 1 must reload cities for that state and then areas for its first city;
        // the wait checks the first title of both.
        states.setSelection(1);
        waitFor(() -> "Mumbai".equals(firstTitle(cities)) && "Andheri".equals(firstTitle(areas)));

        type(signup, R.id.etMobile, "9000000001");
        type(signup, R.id.etPassword, "secret1");
        type(signup, R.id.etCPassword, "secret1");
        type(signup, R.id.etAddress, "Street 1");
        // Every field but the full name is filled, so the name check is the one that must fail.
        click(signup, R.id.btnSubmit);
        assertEquals("Please enter full name", waitForToast());

        type(signup, R.id.etFullName, "Helping Hands");
        // A type-3 user also needs an NGO name, so the form is refused again even though the name
        // is now set.
        click(signup, R.id.btnSubmit);
        assertEquals("Please enter NGO/Community Name", waitForToast());

        type(signup, R.id.etNgoName, "Helping Hands Trust");
        type(signup, R.id.etNgoRegistrationNo, "REG-1");
        click(signup, R.id.btnSubmit);
        Intent otp = waitForNext(signup);
        assertEquals(VerifyOtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("9000000001", otp.getStringExtra("username"));
        // backend.otp reads the code held for this mobile after signup; it must have 4 characters.
        assertEquals(4, backend.otp("9000000001").length());
        // The stored GCMId equals the device's push token, so signup sent it along with the form.
        assertEquals(pushToken(), backend.gcmId("9000000001"));
    }

    @Test
    public void aStateWithoutCitiesLeavesNoCityChosen() {
        SignupActivity signup = launch(SignupActivity.class, new Intent(app, SignupActivity.class).putExtra("user_type", 3));
        Spinner states = signup.findViewById(R.id.spStates);
        Spinner areas = signup.findViewById(R.id.spCityAreas);
        waitFor(() -> areas.getAdapter() != null);
        // Index 2 is a state with no cities, so the city load gives the "No city found" toast and
        // no city stays chosen.
        states.setSelection(2);
        assertEquals("No city found", waitForToast());
        type(signup, R.id.etFullName, "Helping Hands");
        type(signup, R.id.etMobile, "9000000001");
        type(signup, R.id.etPassword, "secret1");
        type(signup, R.id.etCPassword, "secret1");
        type(signup, R.id.etAddress, "Street 1");
        click(signup, R.id.btnSubmit);
        // showedToast searches every toast shown in this test, not only the latest one.
        assertTrue(ShadowToast.showedToast("Please enter city"));
    }
}

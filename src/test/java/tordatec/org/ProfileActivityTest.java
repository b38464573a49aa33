/*
 * Checks that the profile screen fills its fields from the logged-in user's stored details. A
 * type-3 account keeps the bank account field visible. A type-2 account hides all six NGO and bank
 * fields, while its address is still shown.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

/** J17: the stored user's details; NGO and bank fields hidden for type 2. */
public class ProfileActivityTest extends AppTestBase {

    @Test
    public void showsTheStoredUser() throws Exception {
        // Type 3 is the account kind whose NGO name and bank fields are shown.
        logIn("9000000003", 3, "Mira");
        ProfileActivity profile = launch(ProfileActivity.class);
        assertEquals("Mira", ((EditText) profile.findViewById(R.id.etFullName)).getText().toString());
        assertEquals("9000000003", ((EditText) profile.findViewById(R.id.etMobile)).getText().toString());
        assertEquals("Mira Trust", ((EditText) profile.findViewById(R.id.etNgoName)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.etBankAccountNo).getVisibility());
    }

    @Test
    public void hidesNgoAndBankFieldsForFoodNeed() throws Exception {
        logIn("9000000002", 2, "Ravi");
        ProfileActivity profile = launch(ProfileActivity.class);
        assertEquals("Ravi Street", ((EditText) profile.findViewById(R.id.etAddress)).getText().toString());
        // Each of the six NGO and bank field ids must be GONE, not merely INVISIBLE, so the hidden
        // fields take no space in the form.
        for (int id : new int[]{R.id.etNgoName, R.id.etNgoRegistrationNo, R.id.etBankAccountName,
                R.id.etBankAccountNo, R.id.etBankIFSCCode, R.id.etBankBranchName}) {
            assertEquals(View.GONE, profile.findViewById(id).getVisibility());
        }
    }
}

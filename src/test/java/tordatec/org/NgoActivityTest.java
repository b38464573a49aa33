package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J16: the NGO directory, its details dialog, and call opening the dialer. */
public class NgoActivityTest extends AppTestBase {

    @Test
    public void listsNgosWithDetailsAndCall() throws Exception {
        signUp("9000000003", 3, "Mira");
        signUp("12345", 3, "Dev");
        signUp("9000000004", 4, "Ravi");
        logIn("9000000001", 2, "Asha");
        NgoActivity ngos = launch(NgoActivity.class);
        RecyclerView list = ngos.findViewById(R.id.rvNGOsList);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder mira = list.findViewHolderForAdapterPosition(0);
        assertEquals("Mira Trust", ((TextView) mira.itemView.findViewById(R.id.tvName)).getText().toString());
        mira.itemView.findViewById(R.id.ivInfo).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Mira", ((TextView) details.findViewById(R.id.tvCPName)).getText().toString());
        assertEquals("REG-9000000003", ((TextView) details.findViewById(R.id.tvNGORegNo)).getText().toString());

        mira.itemView.findViewById(R.id.tvCall).performClick();
        Intent dial = shadowOf(ngos).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000003", dial.getDataString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCall).performClick();
        assertEquals("Invalid phone number", waitForToast());
    }
}

/*
 * Covers the NGO list screen and its adapter. Only the type-3 accounts signed up earlier appear,
 * in sign-up order. Each row opens a details dialog, and its call button opens the dialer or, for
 * an unusable number, shows a toast. A second test binds the adapter by hand to check that a row
 * reused for an NGO with no image shows the placeholder. A third signs up 25 NGOs and hands the
 * list to the shared paging check in FoodRequestListsTest.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tordatec.org.adapter.NGOAdapter;
import tordatec.org.gsonmodel.NGO;

/** J16: the NGO directory, its details dialog, and call opening the dialer. */
public class NgoActivityTest extends AppTestBase {

    @Test
    public void listsNgosWithDetailsAndCall() throws Exception {
        // Two of the three sign-ups are type 3 and the type-4 one must be left out, so the count
        // below is 2. "12345" gives the second row a short number.
        signUp("9000000003", 3, "Mira");
        signUp("12345", 3, "Dev");
        signUp("9000000004", 4, "Ravi");
        logIn("9000000001", 2, "Asha");
        NgoActivity ngos = launch(NgoActivity.class);
        RecyclerView list = ngos.findViewById(R.id.rvNGOsList);
        // Waits until the adapter is set and the second row is laid out, since both rows are used
        // below.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is Mira, the first type-3 sign-up.
        RecyclerView.ViewHolder mira = list.findViewHolderForAdapterPosition(0);
        assertEquals("Mira Trust", ((TextView) mira.itemView.findViewById(R.id.tvName)).getText().toString());
        mira.itemView.findViewById(R.id.ivInfo).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Mira", ((TextView) details.findViewById(R.id.tvCPName)).getText().toString());
        // The details dialog must show the contact person's name and the registration number
        // stored for that account.
        assertEquals("REG-9000000003", ((TextView) details.findViewById(R.id.tvNGORegNo)).getText().toString());

        mira.itemView.findViewById(R.id.tvCall).performClick();
        Intent dial = shadowOf(ngos).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the row's mobile as a tel: URI and is not placed as a call.
        assertEquals("tel:9000000003", dial.getDataString());

        // Row 1 is Dev, signed up with "12345", so the click must give the invalid-number toast
        // instead of a dialer intent.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCall).performClick();
        assertEquals("Invalid phone number", waitForToast());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRowBoundAgainWithoutAnImageShowsThePlaceholder() throws Exception {
        // A real 20 by 10 PNG on disk gives the first NGO an image path that can be loaded.
        File picture = File.createTempFile("ngo", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", picture);
        Gson gson = new Gson();
        List<NGO> ngos = Arrays.asList(gson.fromJson("{\"ImagePath\":\"" + picture.getPath() + "\"}", NGO.class),
                gson.fromJson("{}", NGO.class));
        RecyclerView.Adapter adapter = new NGOAdapter(app, ngos);
        // A FrameLayout serves as parent and 0 as view type to build one row holder, which both
        // binds below reuse.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        ImageView image = row.itemView.findViewById(R.id.ivImage);
        adapter.onBindViewHolder(row, 0);
        // The first bind is done once the bitmap is 24 high. The placeholder asserted below is 48
        // high, so the two can be told apart.
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 24);
        adapter.onBindViewHolder(row, 1);
        waitFor(() -> true);
        // The second bind must replace the first row's picture, so the placeholder height 48 is
        // required, not the 24 of the loaded file.
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void ngosPageAfterAFailureAndAfterARefresh() throws Exception {
        // i runs from 10 to 34, so there are 25 NGOs with mobiles "9000000110" to "9000000134" and
        // distinct names.
        for (int i = 10; i < 35; i++) {
            signUp("90000001" + i, 3, "Ngo" + i);
        }
        logIn("9000000001", 2, "Asha");
        RecyclerView list = launch(NgoActivity.class).findViewById(R.id.rvNGOsList);
        waitFor(() -> list.getAdapter() != null);
        // The paging rules themselves live in FoodRequestListsTest, and this test passes it the
        // backend and the loaded list.
        FoodRequestListsTest.pagesAfterAFailureAndAfterARefresh(backend, list);
    }
}

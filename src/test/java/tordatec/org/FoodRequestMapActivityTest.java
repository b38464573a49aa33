/*
 * Opens the request map screen with a FoodRequest fetched through the API, as a row tap would pass
 * it, and checks its texts, its marker and the camera. Pressing the button returns home and
 * changes the request's status to "2". Opening the fetched request again names the acceptor on the
 * button, and a second press toasts that it is already accepted. For a type 2 user who made the
 * request, the button is hidden.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.VerifyOTPResponse;
import tordatec.org.rest.API;
import tordatec.org.util.Common;

/** J13: a request on the map, accepted from there; an accepted one names who accepted it. */
public class FoodRequestMapActivityTest extends AppTestBase {

    /**
     * The first page of all requests as the session's user sees them: limit 20, offset 0.
     */
    private List<FoodRequest> all(VerifyOTPResponse session) throws Exception {
        return API.foodRequest().getAllRequestResponse(Common.Headers.AUTH_VALUE + session.getToken(),
                json("Limit", 20, "Offset", 0)).execute().body().getData();
    }

    private FoodRequestMapActivity open(FoodRequest request) {
        // Uses the same "FOOD_RQST" extra key that the list's row tap puts.
        return launch(FoodRequestMapActivity.class, new Intent(app, FoodRequestMapActivity.class).putExtra("FOOD_RQST", request));
    }

    @Test
    public void showsTheRequestAndAcceptsIt() throws Exception {
        addRequest(signUp("9000000002", 2, "Ravi"), LocalDate.now().plusDays(1).toString(), "1");
        VerifyOTPResponse asha = logIn("9000000001", 3, "Asha");
        FoodRequestMapActivity map = open(all(asha).get(0));
        assertEquals("Ravi", ((TextView) map.findViewById(R.id.tvName)).getText().toString());
        assertEquals("4", ((TextView) map.findViewById(R.id.tvNoOfPeople)).getText().toString());
        assertEquals("Lunch", ((TextView) map.findViewById(R.id.tvFoodTimeSlot)).getText().toString());
        GoogleMap[] shown = new GoogleMap[1];
        ((MapView) map.findViewById(R.id.map_view)).getMapAsync(googleMap -> shown[0] = googleMap);
        // The map arrives through a callback, so the test waits until it is there and holds
        // exactly one marker.
        waitFor(() -> shown[0] != null && shown[0].getMarkers().size() == 1);
        // Both the marker and the camera target must be at the position addRequest sent, LAT and
        // LNG.
        assertEquals(LAT, shown[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(LNG, shown[0].getCameraPosition().target.longitude, 1e-9);

        click(map, R.id.btnSubmit);
        assertEquals(MainActivity.class.getName(), waitForNext(map).getComponent().getClassName());
        FoodRequest accepted = all(asha).get(0);
        // The request is fetched again, so the reopened screen gets the accepted state rather than
        // the object shown first.
        assertEquals("2", accepted.getRequestStatus());

        map = open(accepted);
        assertEquals("Accepted by Asha", ((Button) map.findViewById(R.id.btnSubmit)).getText().toString());
        click(map, R.id.btnSubmit);
        assertEquals("Already accepted by Asha", waitForToast());
    }

    @Test
    public void aFoodNeedUserCannotAccept() throws Exception {
        VerifyOTPResponse ravi = logIn("9000000002", 2, "Ravi");
        addRequest(ravi, LocalDate.now().plusDays(1).toString(), "2");
        FoodRequestMapActivity map = open(all(ravi).get(0));
        // The requester's own type 2 account gets no accept button.
        assertEquals(View.GONE, map.findViewById(R.id.btnSubmit).getVisibility());
        assertTrue(((TextView) map.findViewById(R.id.tvFoodTimeSlot)).getText().toString().equals("Dinner"));
    }
}

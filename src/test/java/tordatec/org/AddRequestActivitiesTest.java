/*
 * Drives both add-request screens from start to finish. Each test logs a user in, launches the
 * screen, fills it through fillRequest and a slot button, and submits. It then checks that the
 * next screen is MainActivity and that the server's request list holds what was entered.
 * fillRequest picks the people count, sets the date through the real picker, and moves the map
 * marker with a synthetic tap. It returns the new longitude so the caller can compare it with the
 * stored one.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.VerifyOTPResponse;
import tordatec.org.rest.API;
import tordatec.org.util.Common;

/** J14 an own request and J15 one for someone else: people, date, slot, map point, note. */
public class AddRequestActivitiesTest extends AppTestBase {

    /**
     * Computed once when the class loads, so the date set in the picker and the date asserted are
     * the same string.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    /** Waits for the map to show the stored position, then taps right of its centre. */
    private static GoogleMap tapMap(Activity screen) {
        MapView view = screen.findViewById(R.id.mvFoodLocation);
        GoogleMap[] shown = new GoogleMap[1];
        // A one-slot array lets the callback hand the map out of the lambda, whose captured locals
        // must stay final.
        view.getMapAsync(googleMap -> shown[0] = googleMap);
        waitFor(() -> shown[0] != null && shown[0].getMarkers().size() == 1);
        assertEquals(LAT, shown[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        long now = SystemClock.uptimeMillis();
        // 100 pixels right of centre, so the tap lands away from the marker, which starts at the
        // stored point.
        float x = view.getWidth() / 2f + 100, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, shown[0].getMarkers().size());
        return shown[0];
    }

    /** People, date through the picker, and the map tap; the slot is left to the caller. */
    private static double fillRequest(Activity screen) {
        ((Spinner) screen.findViewById(R.id.spNoOfPeople)).setSelection(3);
        click(screen, R.id.etFoodRequestDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 while LocalDate's start at 1, so March, month 3, is set as
        // 2.
        picker.updateDate(TOMORROW.getYear(), TOMORROW.getMonthValue() - 1, TOMORROW.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
        assertEquals(TOMORROW.toString(), ((EditText) screen.findViewById(R.id.etFoodRequestDate)).getText().toString());
        double longitude = tapMap(screen).getMarkers().get(0).getPosition().longitude;
        // A difference above 1e-6 shows that the tap moved the marker off the stored longitude.
        assertNotEquals(LNG, longitude, 1e-6);
        return longitude;
    }

    /**
     * Fetches the first 20 requests synchronously with the session token and returns the first
     * one; the tests expect the new request to be the only one.
     */
    private FoodRequest onlyRequest(VerifyOTPResponse session) throws Exception {
        return API.foodRequest().getAllRequestResponse(Common.Headers.AUTH_VALUE + session.getToken(),
                json("Limit", 20, "Offset", 0)).execute().body().getData().get(0);
    }

    @Test
    public void addsAnOwnRequestOnceASlotIsChosen() throws Exception {
        VerifyOTPResponse ravi = logIn("9000000002", 2, "Ravi");
        AddRequestActivity add = launch(AddRequestActivity.class);
        double longitude = fillRequest(add);
        // Today stays the earliest day when the picker opens again.
        click(add, R.id.etFoodRequestDate);
        DatePickerDialog again = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's minimum date is in epoch milliseconds, so it is turned into a local date in
        // the system zone before it is compared with today.
        assertEquals(LocalDate.now(), Instant.ofEpochMilli(again.getDatePicker().getMinDate()).atZone(ZoneId.systemDefault()).toLocalDate());
        again.dismiss();
        click(add, R.id.btnSubmit);
        // Submitting with no slot chosen is refused with this toast, and the screen stays open.
        assertEquals("Please select food time slot lunch or dinner", waitForToast());

        click(add, R.id.btnDinner);
        click(add, R.id.btnSubmit);
        assertEquals(MainActivity.class.getName(), waitForNext(add).getComponent().getClassName());
        FoodRequest request = onlyRequest(ravi);
        assertEquals("Ravi", request.getFullName());
        // Spinner index 3, set in fillRequest, comes back as the count "3".
        assertEquals("3", request.getNoOfPeople());
        // btnDinner gives slot "2", the dinner code of FoodRequest.
        assertEquals("2", request.getFoodTimeSlot());
        assertEquals(TOMORROW.toString(), request.getFoodRequestDate());
        // The stored longitude, parsed from its string, must match the tapped one to within 1e-9.
        assertEquals(longitude, Double.parseDouble(request.getLongtitude()), 1e-9);
    }

    @Test
    public void addsARequestForSomeoneElse() throws Exception {
        VerifyOTPResponse asha = logIn("9000000001", 4, "Asha");
        AddOtherRequestActivity add = launch(AddOtherRequestActivity.class);
        Spinner areas = add.findViewById(R.id.spCityAreas);
        // Waits until the area list has loaded into the spinner before the form is filled.
        waitFor(() -> areas.getAdapter() != null);
        fillRequest(add);
        click(add, R.id.btnLunch);
        ((EditText) add.findViewById(R.id.etFullName)).setText("Gopal");
        ((EditText) add.findViewById(R.id.etMobile)).setText("9000000009");
        ((EditText) add.findViewById(R.id.etAddress)).setText("Bus stand");
        click(add, R.id.btnSubmit);
        assertEquals(MainActivity.class.getName(), waitForNext(add).getComponent().getClassName());
        FoodRequest request = onlyRequest(asha);
        assertEquals("Gopal", request.getFullName());
        assertEquals("Bus stand", request.getAddress());
        // btnLunch gives slot "1".
        assertEquals("1", request.getFoodTimeSlot());
    }
}

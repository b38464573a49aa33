/*
 * Drives the home screen's all, my and pending request tabs, and the standalone my-requests
 * screen, against the backend replacement. Requests are seeded through the app's API, a user is
 * logged in, the screen is launched and the RecyclerView is awaited. Paging is driven by synthetic
 * finger drags, and refresh by calling the SwipeRefreshLayout listener directly.
 * pagesAfterAFailureAndAfterARefresh is the shared paging scenario: 25 seeded rows in pages of 20,
 * a failed page, the end reached, then a refresh. The other tests cover row text, rebinding, the
 * empty text, ended sessions and the tap that opens the map.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.Backend;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tordatec.org.adapter.FoodRequestAdapter;
import tordatec.org.adapter.MyFoodRequestAdapter;
import tordatec.org.adapter.PendingRequestAdapter;
import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.VerifyOTPResponse;
import tordatec.org.rest.API;
import tordatec.org.util.Common;

/** J10 all, J11 my and J12 pending requests, in the home tabs and in their own screen. */
public class FoodRequestListsTest extends AppTestBase {

    /**
     * Computed once when the class loads, from the JVM clock; rowsShowSlotStatusAndWhoAccepted
     * uses yesterday instead to get an Expired row.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /**
     * Tab pages create their views later, so findViewById can return null at first; the wait also
     * covers the adapter being set.
     */
    private static RecyclerView list(MainActivity main, int id) {
        waitFor(() -> main.findViewById(id) != null && ((RecyclerView) main.findViewById(id)).getAdapter() != null);
        return main.findViewById(id);
    }

    /**
     * Returns the text of one TextView in the row at the given adapter position, forcing a layout
     * pass and then waiting until that row is bound.
     */
    private static String text(RecyclerView list, int position, int id) {
        // A list shown in a later tab can be left waiting for a layout pass here; give it one.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Reuses the list's current size and bounds, so the pass only binds rows and does not move
        // or resize the list.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A finger drag from the bottom of the list to its top. */
    private static void drag(View view) {
        // From 90% to 10% of the height the content moves up, as when scrolling towards the end of
        // the list.
        drag(view, 0.9f, 0.1f);
    }

    /** A finger drag between two heights, given as parts of the view's height. */
    private static void drag(View view, float fromPart, float toPart) {
        long start = SystemClock.uptimeMillis();
        // For a view 1000 px high, the default drag runs from y=900 to y=100 along the vertical
        // centre line.
        float x = view.getWidth() / 2f, from = view.getHeight() * fromPart, to = view.getHeight() * toPart;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a tenth each, 10 ms apart; with from=900 and to=100, step 3 lands at
            // 900 + (100 - 900) * 3 / 10 = 660.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        // The UP event at 200 ms ends the gesture exactly at the target height.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, to, 0));
        // A page asked for shows the progress dialog until its reply is in.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Drags the list towards its end until the condition holds. */
    private static void dragUntil(RecyclerView list, BooleanSupplier done) {
        // At most 20 drags; the condition is checked before each one, so no drag is made if it
        // already holds.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            drag(list);
        }
        // Fails the test when 20 drags were not enough.
        assertTrue(done.getAsBoolean());
    }

    /** The pull-down gesture ends in the library's refresh listener; call it as the gesture does. */
    private static SwipeRefreshLayout.OnRefreshListener refresher(View swipeRefresh) throws Exception {
        // This is SwipeRefreshLayout's private field, so getDeclaredField throws
        // NoSuchFieldException if the library renames it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh);
    }

    /**
     * From a first page of 20 of 25 rows: a page whose request fails comes on the next drag, and
     * once the end (a 400) has stopped paging, a refresh starts it again.
     */
    static void pagesAfterAFailureAndAfterARefresh(Backend backend, RecyclerView list) throws Exception {
        // Precondition: the first page already holds 20 of the 25 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        // Clears earlier toasts, so the check below only matches a toast shown after the failure.
        ShadowToast.reset();
        // The next call, which is the second-page request, fails: the retry toast must appear and
        // the count must stay at 20.
        backend.failNext();
        dragUntil(list, () -> "Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, list.getAdapter().getItemCount());
        // One drag the opposite way, from top to bottom, before dragging towards the end again,
        // where the failed page must then arrive.
        drag(list, 0.1f, 0.9f);
        // 25 means the remaining 5 rows came as the second page.
        dragUntil(list, () -> list.getAdapter().getItemCount() == 25);
        // Further drags reach the end, whose reply must toast a message starting with "No ", after
        // which paging stops.
        dragUntil(list, () -> ShadowToast.getTextOfLatestToast().startsWith("No "));
        // The SwipeRefreshLayout is the list's direct parent in every screen this scenario runs
        // on.
        refresher((View) list.getParent()).onRefresh();
        // Refresh reloads from the first page, so the count drops back to 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Paging works again after the refresh, up to all 25 rows.
        dragUntil(list, () -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void allRequestsLoadPageByPageOnScrollAndRefresh() throws Exception {
        // 25 requests from another user make one page of 20 and one of 5.
        VerifyOTPResponse needy = signUp("9000000002", 2, "Ravi");
        for (int i = 0; i < 25; i++) {
            addRequest(needy, TOMORROW, "1");
        }
        logIn("9000000001", 4, "Asha");
        MainActivity main = launch(MainActivity.class);
        RecyclerView all = list(main, R.id.rvPeopleRequest);
        pagesAfterAFailureAndAfterARefresh(backend, all);

        // A newer request from a third user must appear at position 0 after the refresh, so the
        // list is expected newest first.
        addRequest(signUp("9000000003", 2, "Gopal"), TOMORROW, "2");
        refresher(main.findViewById(R.id.swipeRefresh)).onRefresh();
        waitFor(() -> all.getAdapter().getItemCount() == 20);
        assertEquals("Gopal", text(all, 0, R.id.tvName));
    }

    @Test
    public void rowsShowSlotStatusAndWhoAccepted() throws Exception {
        VerifyOTPResponse needy = signUp("9000000002", 2, "Ravi");
        // One request dated yesterday in slot 1 and one dated tomorrow in slot 2.
        addRequest(needy, LocalDate.now().minusDays(1).toString(), "1");
        addRequest(needy, TOMORROW, "2");
        VerifyOTPResponse asha = logIn("9000000001", 4, "Asha");
        // Request id 2 is the second one created, tomorrow's slot 2 request; the test relies on
        // ids following creation order.
        API.foodRequest().acceptFoodRequestResponse(Common.Headers.AUTH_VALUE + asha.getToken(),
                json("UsersId", asha.getData().getUsersId(), "FoodRequestId", "2")).execute();
        RecyclerView all = list(launch(MainActivity.class), R.id.rvPeopleRequest);
        // Position 0 is the later request: slot 2 reads Dinner and names its acceptor.
        assertEquals("Dinner", text(all, 0, R.id.tvTimeSlot));
        assertEquals("Accepted by Asha", text(all, 0, R.id.tvAction));
        assertEquals("Lunch", text(all, 1, R.id.tvTimeSlot));
        // Yesterday's slot 1 request reads Lunch and shows the Expired status.
        assertEquals("Expired", text(all, 1, R.id.tvRequestStatus));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRowBoundAgainShowsItsOwnRequest() throws Exception {
        logIn("9000000002", 2, "Ravi");
        Gson gson = new Gson();
        // Two rows built straight from JSON with the server's field names: the first has an ISO
        // date and status 1, the second a dd/MM/yyyy date and status 3.
        List<FoodRequest> rows = Arrays.asList(
                gson.fromJson("{\"FoodTimeSlot\":\"1\",\"FoodRequestDate\":\"2026-12-18\",\"RequestStatus\":\"1\"}", FoodRequest.class),
                gson.fromJson("{\"FoodTimeSlot\":\"1\",\"FoodRequestDate\":\"18/12/2026\",\"RequestStatus\":\"3\"}", FoodRequest.class));
        // A parent used only for inflating the rows; it is never shown.
        FrameLayout parent = new FrameLayout(app);
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new FoodRequestAdapter(app, rows),
                new PendingRequestAdapter(app, rows), new MyFoodRequestAdapter(app, rows)}) {
            // The same holder is bound to row 0 and then to row 1, as when a row is recycled, for
            // each of the three adapters in turn.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            // After rebinding, the date must be row 1's date as given and the action view must be
            // visible, whatever row 0 set.
            assertEquals("18/12/2026", ((TextView) row.itemView.findViewById(R.id.tvDateTime)).getText().toString());
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvAction).getVisibility());
        }
    }

    @Test
    public void noRequestsShowsTheEmptyText() throws Exception {
        logIn("9000000001", 4, "Asha");
        MainActivity main = launch(MainActivity.class);
        // tvError may sit in a tab page's view that is not created yet, hence the null check.
        waitFor(() -> main.findViewById(R.id.tvError) != null && main.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        assertEquals("Record not found", ((TextView) main.findViewById(R.id.tvError)).getText().toString());
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        logIn("9000000001", 4, "Asha");
        // After the reset, the token stored by logIn is no longer known to the backend, so home's
        // first call must end the login and open LoginActivity.
        backend.reset();
        MainActivity main = launch(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForNext(main).getComponent().getClassName());
        assertFalse(prefs().isUserLoggedIn());
    }

    @Test
    public void aSessionEndingAfterTheScreenIsGoneLogsOutQuietly() throws Exception {
        addRequest(signUp("9000000002", 2, "Ravi"), TOMORROW, "1");
        logIn("9000000001", 4, "Asha");
        // Built through the controller so the activity can be destroyed while a request is
        // outstanding.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        list(main, R.id.rvPeopleRequest);
        backend.reset();
        // holdNext gives a latch that holds back the next reply until it is counted down.
        CountDownLatch reply = backend.holdNext();
        refresher(main.findViewById(R.id.swipeRefresh)).onRefresh();
        // The refresh's request is still held while the activity is paused, stopped and destroyed.
        home.pause().stop().destroy();
        // Releasing the reply now means the ended session arrives at a destroyed screen; the
        // stored login must still be cleared.
        reply.countDown();
        waitFor(() -> !prefs().isUserLoggedIn());
        // Yet no login screen may be started from the destroyed activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myRequestsPageAfterAFailureAndAfterARefresh() throws Exception {
        // The same 25 own requests feed both the tab and, later, MyRequestActivity.
        VerifyOTPResponse asha = logIn("9000000001", 2, "Asha");
        for (int i = 0; i < 25; i++) {
            addRequest(asha, TOMORROW, "1");
        }
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        pagesAfterAFailureAndAfterARefresh(backend, list(main, R.id.rvMyRequest));

        // The same scenario runs again in the standalone screen against the same 25 rows.
        RecyclerView mine = launch(MyRequestActivity.class).findViewById(R.id.rvMyRequest);
        waitFor(() -> mine.getAdapter() != null);
        pagesAfterAFailureAndAfterARefresh(backend, mine);
    }

    @Test
    public void pendingRequestsPageAfterAFailureAndAfterARefresh() throws Exception {
        VerifyOTPResponse needy = signUp("9000000002", 2, "Ravi");
        // 25 slot 2 requests from another user, none of them accepted.
        for (int i = 0; i < 25; i++) {
            addRequest(needy, TOMORROW, "2");
        }
        logIn("9000000001", 4, "Asha");
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        pagesAfterAFailureAndAfterARefresh(backend, list(main, R.id.rvPendingRequest));
    }

    @Test
    public void myRequestsInTheTabAndInTheirScreen() throws Exception {
        // Ravi's request must stay out of Asha's own list, so the counts below are 2.
        addRequest(signUp("9000000002", 2, "Ravi"), TOMORROW, "1");
        VerifyOTPResponse asha = logIn("9000000001", 2, "Asha");
        addRequest(asha, TOMORROW, "1");
        addRequest(asha, TOMORROW, "2");
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(2, list(main, R.id.rvMyRequest).getAdapter().getItemCount());

        MyRequestActivity mine = launch(MyRequestActivity.class);
        waitFor(() -> ((RecyclerView) mine.findViewById(R.id.rvMyRequest)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.rvMyRequest)).getAdapter().getItemCount());
    }

    @Test
    public void pendingShowsNewRequestsAndATapOpensTheMap() throws Exception {
        VerifyOTPResponse needy = signUp("9000000002", 2, "Ravi");
        addRequest(needy, TOMORROW, "1");
        addRequest(needy, TOMORROW, "2");
        VerifyOTPResponse other = signUp("9000000003", 3, "Mira");
        // A third user accepts request 1, so only request 2 must stay pending.
        API.foodRequest().acceptFoodRequestResponse(Common.Headers.AUTH_VALUE + other.getToken(),
                json("UsersId", other.getData().getUsersId(), "FoodRequestId", "1")).execute();
        logIn("9000000001", 4, "Asha");
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView pending = list(main, R.id.rvPendingRequest);
        assertEquals(1, pending.getAdapter().getItemCount());
        // Called only to lay out and bind the first row, so its view holder exists for the click.
        text(pending, 0, R.id.tvName);
        pending.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(FoodRequestMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the tapped row's FoodRequest as a serializable extra under
        // "FOOD_RQST".
        assertEquals("2", ((FoodRequest) map.getSerializableExtra("FOOD_RQST")).getFoodRequestId());
    }
}

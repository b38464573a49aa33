package tordatec.org;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import backend.Backend;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import tordatec.org.gsonmodel.VerifyOTPResponse;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

/**
 * Runs the app in Robolectric against the backend replacement: a fresh backend and fresh stored
 * state for each test, the splash's permissions granted and a last known position.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final double LAT = 23.0225, LNG = 72.5714;
    protected Backend backend;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        // Frames run only as the tests advance the clock: with a GONE EditText inside a
        // TextInputLayout (signup and profile for some user types) the library relayouts on every
        // frame, which would otherwise keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        backend = Backend.start();
        backend.reset();
        setStatic(PrefManager.class, "pref", null);
        setStatic(Common.class, "progressDialog", null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setAccuracy(5);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The push token the app sends as GCMId. */
    protected static String pushToken() {
        return FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
    }

    protected PrefManager prefs() {
        return new PrefManager(app);
    }

    /** Idles the main looper until the condition holds; network replies come from OkHttp's thread. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static RequestBody json(Object... keysAndValues) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
    }

    /** Signs a user up and verifies the OTP through the app's own API, as the signup screens do. */
    protected VerifyOTPResponse signUp(String mobile, int type, String name) throws Exception {
        API.user().getSignupResponse(json("UsersType", type, "FullName", name, "Mobile", mobile, "Password", "secret1",
                "Address", name + " Street", "CityId", "1", "CityAreaId", "1", "NgoName", name + " Trust",
                "NgoRegistrationNo", "REG-" + mobile)).execute();
        return API.user().getVerifyOTPResponse(json("Mobile", mobile, "MobileOTP", backend.otp(mobile))).execute().body();
    }

    /** Signs up and stores the session as the app does after login. */
    protected VerifyOTPResponse logIn(String mobile, int type, String name) throws Exception {
        VerifyOTPResponse session = signUp(mobile, type, name);
        prefs().addToken(session.getToken());
        prefs().saveUserDetails(session.getData());
        return session;
    }

    /** Sends an own food request for the session's user. */
    protected void addRequest(VerifyOTPResponse session, String date, String slot) throws Exception {
        API.foodRequest().addMyRequestResponse(Common.Headers.AUTH_VALUE + session.getToken(), json("UsersId",
                session.getData().getUsersId(), "Latitude", "" + LAT, "Longtitude", "" + LNG, "FoodRequestDate", date,
                "FoodTimeSlot", slot, "NoOfPeople", "4", "Note", "")).execute();
    }
}

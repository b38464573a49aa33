/*
 * Checks the splash screen's routing and its stored location. routeAfterSplash launches a fresh
 * splash, advances the main looper two seconds and returns the activity it started. Called three
 * times, its expected target moves from the intro to the choose screen once the intro is skipped,
 * then to home once a user is logged in. The second test denies fine location first. It expects a
 * request for six permissions and a latitude still at "0". It then grants fine location and
 * replays the result to see routing resume and the latitude stored.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

/** J1: the splash routes to the intro, to choose once the intro is seen, and home when logged in. */
public class SplashActivityTest extends AppTestBase {

    private String routeAfterSplash() {
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesByIntroAndLoginAndStoresLocation() throws Exception {
        assertEquals(IntroActivity.class.getName(), routeAfterSplash());
        // The latitude is stored as a string, hence the concatenation with LAT.
        assertEquals("" + LAT, prefs().getLatitude());

        // The splash routing depends on prefs state set between runs: first no intro skip, then an
        // intro skip, then a login as well.
        prefs().skipIntro();
        assertEquals(ChooseActivity.class.getName(), routeAfterSplash());

        logIn("9000000001", 4, "Asha");
        assertEquals(MainActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void asksForThePermissionsFirstThenRoutes() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = launch(SplashActivity.class);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(6, asked.length);
        // While the permission is denied, the latitude must stay at "0".
        assertEquals("0", prefs().getLatitude());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric records the permission request without answering it, so the result is passed
        // in by hand with request code 100.
        splash.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("" + LAT, prefs().getLatitude());
    }
}

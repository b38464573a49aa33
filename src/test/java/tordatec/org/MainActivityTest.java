/*
 * Checks the home screen under Robolectric after a stored login. It expects three tabs with fixed
 * captions, and each of six menu items must start its own screen. The logout item must start login
 * and clear the logged-in flag. The parallel arrays items and screens pair each menu id with the
 * activity it must start, so their order must match. After logout, a fresh splash must route to
 * the intro instead of home.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;

/** J9: home shows the three request tabs, its menu opens every other screen, and logout ends the session. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsMenuAndLogout() throws Exception {
        logIn("9000000001", 4, "Asha");
        MainActivity main = launch(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("ALL REQUESTS", tabs.getTabAt(0).getText().toString());
        assertEquals("MY REQUESTS", tabs.getTabAt(1).getText().toString());
        assertEquals("PENDING", tabs.getTabAt(2).getText().toString());

        int[] items = {R.id.action_add_request, R.id.action_add_other_request, R.id.action_my_request,
                R.id.action_ngo, R.id.action_profile, R.id.action_how_works};
        Class<?>[] screens = {AddRequestActivity.class, AddOtherRequestActivity.class, MyRequestActivity.class,
                NgoActivity.class, ProfileActivity.class, HowWorksActivity.class};
        // Each click records one started intent, and getNextStartedActivity consumes it, so every
        // assertion reads the intent from the click just before it.
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().isUserLoggedIn());
        SplashActivity splash = launch(SplashActivity.class);
        // The main looper is advanced two seconds of virtual time before the splash's started
        // intent is read, as in the splash test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The intro is expected here, so after logout the splash no longer routes home.
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

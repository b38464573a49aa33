/*
 * Checks two Common helpers against the Robolectric location and connectivity shadows. The
 * last-known-position helper must prefer the more accurate of two enabled providers, store that
 * longitude in the preferences, and return null once fine location is denied. With no active
 * network, the offline check must be false and the my-requests screen must show the no-internet
 * text in its error view.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import tordatec.org.util.Common;

/** The shared rules the jobs rest on: the best last known position, and the offline check. */
public class CommonTest extends AppTestBase {

    @Test
    public void lastKnownLocationIsTheMostAccurateAndNeedsPermission() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location rough = new Location(LocationManager.NETWORK_PROVIDER);
        rough.setLatitude(10);
        rough.setLongitude(20);
        // This fix is 500 m against the base class's 5 m GPS fix, so the GPS fix must win:
        // latitude stays LAT, not 10.
        rough.setAccuracy(500);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, rough);
        assertEquals(LAT, Common.getLastKnownLocations(app).getLatitude(), 1e-9);
        assertEquals("" + LNG, prefs().getLongitude());

        // Only fine location is denied here; coarse stays granted, yet the helper must still
        // return null.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(Common.getLastKnownLocations(app));
    }

    @Test
    public void offlineListsShowTheNoInternetText() throws Exception {
        logIn("9000000001", 4, "Asha");
        // A null active network makes the device look offline before the screen is launched, so
        // the screen's very first load already sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Common.isConnectingToInternet(app));
        MyRequestActivity mine = launch(MyRequestActivity.class);
        TextView error = mine.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(mine.getString(R.string.no_internet_available), error.getText().toString());
    }
}

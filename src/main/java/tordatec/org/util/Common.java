/*
 * Holds app-wide constants and static UI and device helpers. The constants cover input lengths,
 * response status codes, user types, request statuses, meal-time codes and HTTP header names. The
 * helpers set the locale, log for debugging, show toasts and a blocking progress dialog, and check
 * connectivity, location and permissions. The current toast and progress dialog live in static
 * fields, so each new one first cancels or dismisses the previous one. getLastKnownLocations also
 * stores the position it finds through PrefManager.
 */
package tordatec.org.util;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

public class Common {
    /**
     * While this is false, errorLog is a no-op. Setting it true prints every errorLog call at
     * error level.
     */
    private static final boolean IS_LOG = false;
    public static final int MOBILE_LENGTH=10;
    public static final int PASSWORD_LENGTH=6;
    public static final int NEW_REQUEST=1;
    public static final int ACCEPT_REQUEST=2;
    private static ProgressDialog progressDialog;
    private static Toast toast;
    /**
     * This is the SharedPreferences file name that PrefManager opens. Changing it points the app
     * at a different, empty file, so stored login data would no longer be found.
     */
    private static final String prefName = "TordaTec-ORG";
    public static final int STATUS_OK = 200;
    public static final int STATUS_LOGOUT = 500;
    public static final int STATUS_ERROR = 400;

    private static final String no_internet_msg = "No Internet Connection!!!";
    public static final String LUNCH_TIME = "1";
    public static final String LUNCH_TIME_TXT = "Lunch (before 9 AM)";
    public static final String DINNER_TIME = "2";
    public static final String DINNER_TIME_TXT = "Dinner (before 2 PM)";

    public static void setLocale(Context context, String lang) {
        // lang is a language code such as "en", the default returned by PrefManager.getLanguage.
        // Only resources loaded after this call use the new language.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }

    public static void errorLog(String tag, String message) {
        if (IS_LOG)
            Log.e(tag, message);
    }

    public static void showToast(Context context, String str) {
        // Only the latest toast is tracked, so rapid calls replace the visible message instead of
        // queuing behind it.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static String getPrefName() {
        return prefName;
    }


    public static void showProgressDialog(Context context) {
        // Dismissing first stops an earlier dialog from being left on screen behind the new one.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled by the user, so it stays until dismissDialog runs or
        // another showProgressDialog replaces it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    public static void dismissDialog() {
        // The field is not cleared after dismissing, so later calls find the dialog not showing
        // and do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static class Headers {
        public static final String AUTH_KEY = "Authorization";
        /**
         * The value ends with a space, so appending a token gives "Bearer " followed by the token.
         */
        public static final String AUTH_VALUE = "Bearer ";
        public static final String ACCEPT_KEY = "Accept";
        public static final String ACCEPT_VALUE = "application/json";
    }

    public static class User {
        /**
         * User type codes start at 2. They are compared as ints, unlike RequestStatus, whose codes
         * are strings.
         */
        public static final int FOOD_NEED = 2;
        public static final int NGO = 3;
        public static final int INDIVIDUAL = 4;
        public static final int COMMUNITY = 5;
    }

    public static class RequestStatus {
        public static final String NEW = "1";
        public static final String ACCEPT = "2";
        public static final String EXPIRE = "3";
    }


    /**
     * Check whether device is connected to internet or not
     *
     * @param context : Accepts context of the calling class
     * @return true if the device is connected
     */

    public static boolean isConnectingToInternet(Context context) {

        boolean isNetworkConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // With no active network, info is null and the result stays false.
        if (info != null)
            isNetworkConnected = info.isConnected() && info.isAvailable();

        if (!isNetworkConnected) {
            // A failed check also shows the no-internet toast, so callers do not need to report it
            // themselves.
            Common.showToast(context, no_internet_msg);
        }

        return isNetworkConnected;

    }

    public static Location getLastKnownLocations(Context context) {
        LocationManager mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Passing true lists only enabled providers, so with all of them off the loop is skipped
        // and null is returned.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = null;
            // Without the fine-location permission, every provider yields null and the method
            // returns null.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                l = mLocationManager.getLastKnownLocation(provider);
            }
            if (l == null) {
                continue;
            }
            // A smaller accuracy value is a tighter radius in metres. For example, a GPS fix at 8
            // m replaces a network fix at 40 m.
            if (bestLocation == null
                    || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            // Coordinates are stored as strings, so 12.97 becomes "12.97". Nothing is saved when
            // no fix is found, which leaves any earlier saved location in place.
            new PrefManager(context).saveLocation("" + bestLocation.getLatitude(), "" + bestLocation.getLongitude());
        }
        return bestLocation;
    }

    /**
     * Check Permission of manifest name
     *
     * @param context : Accepts context of the calling class
     * @param name:   Accepts name of the permission
     * @return true if the permission is granted or nothing can be checked
     */

    public static boolean checkPermissions(Context context, String name) {

        if (context == null) {
            return true;
        }

        if (name == null) {
            return true;
        }

        return (ActivityCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED);
    }
}

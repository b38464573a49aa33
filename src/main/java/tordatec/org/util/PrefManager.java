/*
 * Wraps a single SharedPreferences file, named by Common.getPrefName, holding the intro flag,
 * login flag, auth token, last location, user JSON and language. The preferences handle is static:
 * the first PrefManager to be constructed opens it, and every later instance reuses it, so all
 * instances share the same data. Writes use apply(), which updates memory at once and saves to
 * disk in the background.
 */
package tordatec.org.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import tordatec.org.gsonmodel.User;

public class PrefManager {

    /**
     * Once this is set, the context passed to later constructors is not used.
     */
    private static SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * These are the stored key names. Renaming one leaves the values saved under the old key
     * unreadable.
     */
    private final String SKIP_INTRO_PREF = "intro",
            LOGGED_IN_PREF = "user_loggedin",
            USER_PREF = "user-roti-x",
            LAT_PREF = "lat-x",
            LNG_PREF = "lng-x",
            TOKEN_PREF = "token-roti-x",
            LANGUAGE_PREF = "language-roti-x";

    public PrefManager(Activity context) {
        if (pref == null)
            pref = context.getSharedPreferences(Common.getPrefName(), Context.MODE_PRIVATE);

    }

    public PrefManager(Context context) {
        if (pref == null)
            pref = context.getSharedPreferences(Common.getPrefName(), Context.MODE_PRIVATE);

    }

    /**
     * Returns a new object on every call, but each one shares the static preferences handle.
     */
    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }


    //Skip Intro Methods
    public void skipIntro() {
        if (pref != null) {
            editor = pref.edit();
            editor.putBoolean(SKIP_INTRO_PREF, true);
            editor.apply();
        }
    }

    public boolean isSkipIntro() {
        if (pref != null) {
            return pref.getBoolean(SKIP_INTRO_PREF, false);
        } else
            return false;
    }

    public boolean isUserLoggedIn() {
        if (pref != null) {
            return pref.getBoolean(LOGGED_IN_PREF, false);
        } else
            return false;
    }

    public void addToken(String token) {
        // An empty token is ignored, so it cannot overwrite a stored one. A null token throws
        // NullPointerException on the equals call.
        if (!token.equals("")) {
            editor = pref.edit();
            editor.putString(TOKEN_PREF, token);
            editor.apply();
        }
    }

    public String getToken() {
        // The default "" means no token, which MyFirebaseMessagingService treats as logged out.
        return pref.getString(TOKEN_PREF, "");
    }

    public void saveLocation(String lat, String lng) {
        if (pref != null) {
            editor = pref.edit();
            editor.putString(LAT_PREF, lat);
            editor.putString(LNG_PREF, lng);
            editor.apply();
        }
    }

    public String getLatitude() {
        // Returns "0" when no location has been saved. The longitude getter uses the same default.
        return pref.getString(LAT_PREF, "0");
    }

    public String getLongitude() {
        return pref.getString(LNG_PREF, "0");
    }

    public void saveUserDetails(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        if (pref != null) {
            editor = pref.edit();
            editor.putString(USER_PREF, json);
            // Saving the user also sets the logged-in flag, and only logout clears it.
            editor.putBoolean(LOGGED_IN_PREF, true);
            editor.apply();
        }
    }

    public User getUserDetails() {
        User user = new User();
        if (pref != null) {
            Gson gson = new Gson();
            // The "{}" default makes Gson return a User with default field values instead of null.
            // The User created above is returned only when no preferences handle exists.
            return gson.fromJson(pref.getString(USER_PREF, "{}"), User.class);
        }
        return user;
    }

    /**
     * Clears the login flag, user, token and intro flag, but keeps the saved location and
     * language.
     */
    public void logout() {
        if (pref != null) {
            editor = pref.edit();
            editor.remove(LOGGED_IN_PREF);
            editor.remove(USER_PREF);
            editor.remove(TOKEN_PREF);
            editor.remove(SKIP_INTRO_PREF);
            editor.apply();
        }
    }

    public String getLanguage() {
        // Falls back to "en" when no language has been chosen, which is the code passed to
        // Common.setLocale.
        return pref.getString(LANGUAGE_PREF, "en");
    }

    public void setLanguage(String language) {
        if (pref != null) {
            editor = pref.edit();
            editor.putString(LANGUAGE_PREF, language);
            editor.apply();
        }
    }
}

/*
 * Shows a splash layout, then routes to the intro, choose or main screen once the needed
 * permissions are granted. If all six permissions are already held, the route runs after a
 * two-second delay; otherwise they are requested and the same route runs after the delay when the
 * first result is a grant. Logged-in state wins over the skip-intro flag. The handler holds the
 * delayed route so onDestroy can cancel it.
 */
package tordatec.org;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class SplashActivity extends AppCompatActivity {

    /**
     * Lets onRequestPermissionsResult tell this screen's permission request apart from others.
     */
    private final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Delay in milliseconds passed to postDelayed before routing.
     */
    private final int SPLASH_TIME_OUT = 2000;
    /**
     * Kept as a field so onDestroy can remove the pending route posted on it.
     */
    private final Handler handler = new Handler();
    private Context mContext;
    private PrefManager prefManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = SplashActivity.this;
        prefManager = new PrefManager(mContext);
        Common.setLocale(mContext, prefManager.getLanguage());
        Common.getLastKnownLocations(mContext);
        setContentView(R.layout.activity_splash);
        if (checkPermission()) {
            // Routing is checked in order and the later check wins: with skip-intro true and a
            // logged-in user, MainActivity opens; with neither, IntroActivity opens.
            handler.postDelayed(() -> {
                Intent introIntent = new Intent(mContext, IntroActivity.class);
                if (prefManager.isSkipIntro()) {
                    introIntent = new Intent(mContext, ChooseActivity.class);
                }
                if (prefManager.isUserLoggedIn()) {
                    introIntent = new Intent(mContext, MainActivity.class);
                }
                startActivity(introIntent);
                finish();
            }, SPLASH_TIME_OUT);
        } else {
            requestPermission();
        }
    }

    /**
     * Returns true only when every permission in the array is granted; the loop stops at the first
     * one that is not, so for example a missing storage permission returns false without checking
     * the location ones.
     */
    private boolean checkPermission() {
        boolean flag = false;
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, p) == PackageManager.PERMISSION_GRANTED)
                flag = true;
            else {
                flag = false;
            }
            if (!flag) {
                break;
            }
        }
        return flag;
    }


    private void requestPermission() {
        // The cast holds because mContext was set to this activity in onCreate.
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                        Manifest.permission.INTERNET
                        , Manifest.permission.ACCESS_NETWORK_STATE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                },
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first entry, the INTERNET result, is looked at; an empty array, which
            // Android returns when the request is interrupted, or a denial leaves the splash
            // showing with no route.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handler.postDelayed(() -> {
                    Intent introIntent = new Intent(mContext, IntroActivity.class);
                    if (prefManager.isSkipIntro()) {
                        introIntent = new Intent(mContext, ChooseActivity.class);
                    }
                    if (prefManager.isUserLoggedIn()) {
                        introIntent = new Intent(mContext, MainActivity.class);
                    }
                    // Location is read again only when fine location is now granted.
                    if (Common.checkPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Common.getLastKnownLocations(mContext);
                    }
                    startActivity(introIntent);
                    finish();
                }, SPLASH_TIME_OUT);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed before its delay, with Back, opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }
}

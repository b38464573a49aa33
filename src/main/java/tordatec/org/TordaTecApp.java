/*
 * Application subclass whose onCreate adds nothing beyond the superclass call.
 */
package tordatec.org;

import android.app.Application;

public class TordaTecApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

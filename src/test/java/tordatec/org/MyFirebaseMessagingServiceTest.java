/*
 * Drives the push-message service directly and inspects what the notification manager recorded.
 * deliver() first checks that the manifest routes the messaging event in this package to this
 * service. It then feeds one message with a title and body, checks both on the first notification
 * shown, and returns it. opens() reads which activity that notification's content intent targets,
 * without sending it. The tests expect home when a user is logged in and login otherwise. A
 * message built only from a data map must still show a notification that opens home.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import tordatec.org.services.MyFirebaseMessagingService;

/** J19: a push message becomes a notification that opens home when logged in, else login. */
public class MyFirebaseMessagingServiceTest extends AppTestBase {

    private Notification deliver() {
        // The query must find this service for the messaging event action inside the app's own
        // package; get(0) throws if nothing matches.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        // setupService creates the service and runs its lifecycle start, so onMessageReceived is
        // called on a ready instance.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("Request accepted", "Asha accepted your request", new HashMap<>()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Request accepted", shadowOf(notification).getContentTitle().toString());
        assertEquals("Asha accepted your request", shadowOf(notification).getContentText().toString());
        return notification;
    }

    private static String opens(Notification notification) {
        // The saved intent is the one wrapped by the pending intent, read without sending it, so
        // no activity starts here.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void opensHomeWhenLoggedIn() throws Exception {
        logIn("9000000002", 2, "Ravi");
        assertEquals(MainActivity.class.getName(), opens(deliver()));
    }

    @Test
    public void eachMessageOpensItsOwnScreenAndDataOnlyOnesShowToo() throws Exception {
        logIn("9000000002", 2, "Ravi");
        // One service instance receives both messages in turn, and both must appear in the
        // notification manager.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("Request accepted", "Asha accepted your request", new HashMap<>()));
        // This message has a data map and no title or body, yet the count below expects it to be
        // shown as a second notification.
        service.onMessageReceived(new RemoteMessage(new HashMap<>()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            // Sending the pending intent starts its activity through the application, so the
            // started intent is read from app, not from an activity.
            notification.contentIntent.send();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void opensLoginOtherwise() {
        // There is no logIn call here, so the notification must target the login screen.
        assertEquals(LoginActivity.class.getName(), opens(deliver()));
    }
}

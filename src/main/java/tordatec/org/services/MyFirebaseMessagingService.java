/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived passes the message's notification part and data map to showNotification. That
 * method picks the screen to open from the stored login token and the data keys, and wraps it in a
 * one-shot PendingIntent. It downloads an image when the data has a picture_url, makes sure the
 * notification channel exists on Android O and later, and posts the notification under a random
 * id.
 */
package tordatec.org.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import tordatec.org.LoginActivity;
import tordatec.org.MainActivity;
import tordatec.org.R;
import tordatec.org.SplashActivity;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These fields are reused across messages. builder is replaced on every call, but type and
     * businessId change only when both business keys are present, so otherwise they keep an
     * earlier message's values.
     */
    private String type = "";
    private String businessId;
    private NotificationCompat.Builder builder;

    private static final String NOTIFICATION_CHANNEL_ID = "MyNotifications";
    private static final CharSequence NOTIFICATION_CHANNEL_NAME = "Food Share Notification";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Common.errorLog prints nothing while Common.IS_LOG is false, and logging is the only
        // thing done with the new token here.
        Common.errorLog("NEW_TOKEN", s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // getNotification() is null for data-only messages, and the builder below handles that by
        // passing null title and body.
        if (remoteMessage != null)
            showNotification(remoteMessage.getNotification(), remoteMessage.getData());
    }

    public void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        PrefManager prefManager = new PrefManager(getApplicationContext());
        Intent intent;

        // A non-empty stored token counts as logged in. With no token, the tap opens
        // LoginActivity.
        if (prefManager.getToken() != null && !prefManager.getToken().equals("")) {
            // This branch needs both the UsersType and BUSINESS_ID keys, yet the type value read
            // next comes from the separate "type" key. That key may be absent, which gives null.
            if (data.containsKey("UsersType") && data.containsKey("BUSINESS_ID")) {
                type = data.get("type");
                businessId = data.get("BUSINESS_ID");
                intent = new Intent(getApplicationContext(), SplashActivity.class);
                // If SplashActivity is already in the task, the activities above it are closed
                // instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (type != null && !type.isEmpty()) {
                    //Business
                    Log.e("data", "showNotification: " + type);
                    // The extra is always the fixed string "business", not the received type
                    // value.
                    intent.putExtra("type", "business");
                }

                // An empty business id adds no extra, so the splash screen sees no BUSINESS_ID.
                if (!businessId.equals("")) {
                    Log.e("data", "showNotification: " + businessId);
                    intent.putExtra("BUSINESS_ID", businessId);
                }

            } else {
                Log.e("intent", "else: ");
                intent = new Intent(getApplicationContext(), SplashActivity.class);
                // The outer check already required a non-empty token, so this test always passes
                // and the intent becomes MainActivity.
                if (!prefManager.getToken().equals(""))
                    intent = new Intent(getApplicationContext(), MainActivity.class);
            }
        } else {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        }


        Random random = new Random();
        // nextInt(8999) gives 0 to 8998, so ids run from 1000 to 9999. If two ids match, the newer
        // notification replaces the older one.
        int notificationId = random.nextInt(8999) + 1000;

        // FLAG_ONE_SHOT lets this pending intent be sent only once, so a second tap does nothing.
        // The notification's id as request code gives each notification a pending intent of its
        // own.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        // The small icon, colour and auto-cancel are fixed. Only the title, body and optional
        // image come from the message.
        builder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setContentTitle(notification != null ? notification.getTitle() : null)
                .setSmallIcon(R.drawable.ic_small_notification)
                .setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setColorized(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
                .setContentText(notification != null ? notification.getBody() : null);
        try {
            // The image is fetched on the current thread before notify runs, so a slow download
            // delays the notification.
            String picture_url = data.get("picture_url");
            Common.errorLog("pic_url", "showNotification: " + picture_url);

            if (picture_url != null && !"".equals(picture_url)) {
                URL url = new URL(picture_url);
                try (InputStream in = url.openConnection().getInputStream()) {
                    Bitmap bigPicture = BitmapFactory.decodeStream(in);
                    builder.setLargeIcon(bigPicture)/*Notification icon image*/.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture));
                }
            }
        } catch (IOException e) {
            // A bad URL or a failed read lands here (MalformedURLException is an IOException), and
            // the notification is still posted without an image.
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating a channel that already exists
        // keeps the settings the user has changed, so repeating this on every message does no
        // harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("channel description");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates wait and vibrate times in milliseconds: wait 100, vibrate
            // 200, wait 300, vibrate 400, wait 500.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The same random id serves as the PendingIntent request code, which keeps each
        // notification's tap target separate.
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Returns ic_notification on Lollipop (API 21) and later, and ic_small_notification on older
     * versions.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_notification;
        } else {
            return R.drawable.ic_small_notification;
        }
    }
}

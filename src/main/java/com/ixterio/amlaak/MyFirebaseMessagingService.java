/*
 * Receives cloud messages and posts its own heads-up notification for each one, instead of leaving
 * display to the messaging library. Token refreshes are stored in user preferences through
 * onNewToken. handleIntent reads the title, body and a target screen name from the message extras
 * and builds an intent to one of three activities. It then makes sure a high-importance channel
 * exists on Android 8 and later, and posts the notification under an ID taken from the current
 * time. A private helper can cancel notifications whose tag marks them as the library's own.
 */
package com.ixterio.amlaak;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.KomissionEjareh;
import com.ixterio.amlaak.view.activity.NotificationsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static int notificationCount = 0;

    /**
     * Runs with each new registration token, and keeps it in UserSharedPref so that it persists
     * across launches.
     */
    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        new UserSharedPref(this).setFireBaseToken(newToken);
        Log.e("fcm_token", "onNewToken: " + newToken);
    }


    @Override
    public void handleIntent(Intent intent) {
        Log.d("FCM", "handleIntent");
        // A refreshed token also arrives here; the library's own handling passes it to onNewToken.
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            super.handleIntent(intent);
            return;
        }
        // A message with no extras carries no title or body, so nothing is posted.
        if (intent.getExtras() == null)
            return;
        // These keys are the notification payload fields as they appear in the intent extras. A
        // missing key gives null, and the notification is then built with a null title or text.
        String notificationTitle = intent.getExtras().getString("gcm.notification.title");
        String notificationText = intent.getExtras().getString("gcm.notification.body");
        String targetPageName = intent.getExtras().getString("gcm.notification.click_action");
        String CHANNEL_ID = "HEADS_UP_NOTIFICATION";
        String CHANNEL_NAME = "Heads Up Notification";
        int notificationId = createID();
        Intent targetIntent = null;
        // click_action picks the screen: "KomissionEjareh" and "DigitalOffice" map to those
        // activities, and anything else, including null, opens NotificationsActivity. equals is
        // called on the constant, so a null name simply falls through to the last branch.
        if ("KomissionEjareh".equals(targetPageName))
            targetIntent = new Intent(this, KomissionEjareh.class);
        else if ("DigitalOffice".equals(targetPageName))
            targetIntent = new Intent(this, DigitalOffice.class);
        else
            targetIntent = new Intent(this, NotificationsActivity.class);
        // NEW_TASK is needed because a service, not an activity, starts the screen; CLEAR_TASK
        // makes the target the only activity in that task.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents from API 31 onward.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_IMMUTABLE);


        // From Android 8 onward, a notification whose channel does not exist is not shown.
        // Creating a channel with an ID that already exists keeps the existing one, so repeating
        // this for each message changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            NotificationChannel channel = null;
            channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationText)
                        .setSmallIcon(R.drawable.logoblue)
                        .setSound(defaultSoundUri)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // Because the ID is time-based, a later message replaces an earlier one only when both get
        // the same day-and-time digits.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public boolean handleIntentOnMainThread(Intent intent) {
        return super.handleIntentOnMainThread(intent);
    }

    /**
     * Formats the current time as day, hour, minute and second, then parses the digits. For
     * example, the 7th at 14:05:09 gives "07140509", which becomes 7140509. The largest value,
     * "31235959", fits in an int, and the same IDs come round again each month.
     */
    public int createID() {
        Date now = new Date();
        int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
        return id;
    }

    /**
     * Cancels active notifications whose tag contains FCM-Notification, leaving the ones posted
     * above, which have no tag. getActiveNotifications needs API 23, hence the early return before
     * it.
     */
    private void removeFirebaseOrigianlNotificaitons() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        if (activeNotifications == null)
            return;
        for (StatusBarNotification so : activeNotifications) {
            Log.d("FCM StatusBarNotification", "tag/id: " + so.getTag() + " / " + so.getId());
            String tag = so.getTag();
            int id = so.getId();
            boolean isFCMNotification = tag != null && tag.contains("FCM-Notification");
            if (isFCMNotification)
                notificationManager.cancel(tag, id);
        }
    }
}

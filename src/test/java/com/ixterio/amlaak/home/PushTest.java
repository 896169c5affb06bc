/*
 * Robolectric tests for push messaging, in two parts. The first two tests install PlayServices,
 * start Firebase and then build the home screen, which must get a token and send it to the stub
 * server keyed by client id. The other two feed intents straight into the app's messaging service
 * through deliverPush. They check that a refreshed token is stored and that a message posts a
 * notification whose tap opens the activity its click action names.
 */
package com.ixterio.amlaak.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.stubgms.PlayServices;
import com.ixterio.amlaak.stubserver.HomeApi;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.KomissionEjareh;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.NotificationsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Push: the home screen asks for a token, the service keeps refreshed ones and posts messages (jobs 6, 15). */
public class PushTest extends HomeTestBase {

    @Test
    public void homeAsksForPermissionThenSendsTheToken() {
        // Play services and Firebase come before home, since the token is requested while the home
        // screen builds.
        PlayServices.install(app);
        startFirebase();
        UserSharedPref prefs = login(AGENCY);
        MainActivity m = home();
        // The home screen asks only for POST_NOTIFICATIONS.
        ShadowActivity.PermissionsRequest ask = shadowOf(m).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, ask.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The grant is recorded and then fed back through the activity's callback, as the system
        // would do.
        m.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("0", prefs.getFirstTokenGoogleFirebase());   // asked once

        // firebase-messaging gets its token from Google Play services and the app sends it on
        int client = server.state().confirmedByMobile(AGENCY).id;
        // Waits up to 30 s for the server to hold a push token for this client, and that token
        // must equal the one stored in prefs.
        assertTrue(TestSupport.waitUntil(() -> HomeApi.pushTokens(server.state()).get(client) != null, 30000));
        assertEquals(prefs.getFireBaseToken(), HomeApi.pushTokens(server.state()).get(client));
        // String.valueOf keeps a missing toast from throwing while the wait polls.
        assertTrue(TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("برای این دستگاه فعال شد."), 5000));
    }

    @Test
    public void homeSendsTheTokenWhenNotificationsAreAlreadyAllowed() {
        PlayServices.install(app);
        startFirebase();
        login(AGENCY);
        // With the permission already granted before home, the token must still reach the server
        // without any callback.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        home();
        int client = server.state().confirmedByMobile(AGENCY).id;
        assertTrue(TestSupport.waitUntil(() -> HomeApi.pushTokens(server.state()).get(client) != null, 30000));
    }

    @Test
    public void refreshedTokenIsSavedByTheService() {
        // A NEW_TOKEN intent makes the service store the token in prefs and post no notification.
        deliverPush(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-2"));
        assertEquals("fcm-token-2", new UserSharedPref(app).getFireBaseToken());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void messageOpensTheScreenItsClickActionNames() {
        // Each pair maps a click action to the activity it should open, and a null action falls
        // back to NotificationsActivity.
        String[][] cases = {{"KomissionEjareh", KomissionEjareh.class.getName()},
                {"DigitalOffice", DigitalOffice.class.getName()}, {null, NotificationsActivity.class.getName()}};
        for (String[] c : cases) {
            // Each case's title differs, so the lookup finds this case's notification among those
            // posted earlier.
            String title = "پیام " + c[0];
            deliverPush(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.notification.title", title)
                    .putExtra("gcm.notification.body", "متن").putExtra("gcm.notification.click_action", c[0]));
            Notification posted = null;
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) posted = n;
            // The notification's pending intent must target the expected activity and carry
            // FLAG_ACTIVITY_CLEAR_TASK.
            Intent open = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(c[1], open.getComponent().getClassName());
            assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }
}

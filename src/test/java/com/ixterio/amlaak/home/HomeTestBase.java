package com.ixterio.amlaak.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ixterio.amlaak.MyFirebaseMessagingService;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.MainActivity;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared setup of the home-area tests: the stand-in server, a signed-in seed client and small screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    /**
     * Seed mobiles; login() looks them up in the server's clients.
     */
    static final String AGENCY = "09120000001", GUEST = "09120000002";
    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        // reset() runs on every test, so each one starts from the seeded state.
        server.reset();
        // Config.user is static and outlives a test. home() waits for it to become non-null, so it
        // must be cleared here or that wait passes at once.
        Config.user = null;
    }

    @After
    public void dropFirebase() {
        // FirebaseApp instances live across tests in one JVM; clearing them lets startFirebase
        // initialise again.
        FirebaseApp.clearInstancesForTest();
    }

    /** Leaves the prefs as a finished sign-in (verify-login) does: token, client type, mobile and its confirmation. */
    UserSharedPref login(String mobile) {
        // If no client has this mobile, c stays null and saveUserToken below throws a
        // NullPointerException. If two clients share it, the last one wins.
        State.Client c = null;
        for (State.Client x : server.state().clients.values()) if (mobile.equals(x.mobile)) c = x;
        UserSharedPref p = new UserSharedPref(app);
        p.saveIsFirstLaunch(false);
        p.saveUserToken(c.apiToken);
        p.setClientType(c.clientType);
        p.setUserMobile(mobile);
        p.isMobileConfirmed(c.mobileConfirmed);
        return p;
    }

    /** The home screen as the launcher opens it for a signed-in user, once client-info has answered. */
    MainActivity home() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 10 s for client-info to fill Config.user.
        assertTrue("client-info", TestSupport.waitUntil(() -> Config.user != null, 10000));
        while (shadowOf(app).getNextStartedActivity() != null) ;   // drop the notification-permission request
        return m;
    }

    /** Opens the menu sheet from the home screen's menu icon and returns its view. */
    View drawer(MainActivity m) {
        TestSupport.advance(1500);   // the icon ignores taps within a second of the clock's start
        m.findViewById(com.ixterio.amlaak.R.id.Open_Navigation_Drawer).performClick();
        // Lets the sheet fragment attach so that getView() is non-null.
        TestSupport.settle(100);
        assertNotNull("menu sheet", m.bottomSheetDialogFragment.getView());
        return m.bottomSheetDialogFragment.getView();
    }

    /** The last shown dialog of this type. */
    static <D extends Dialog> D dialog(Class<D> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog, so the last one shown wins. With none shown, the test
        // fails with the type's name.
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Clicks the visible view of the dialog whose text is {@code text}. */
    static void clickText(Dialog d, String text) {
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull("no " + text, v);
        v.performClick();
        TestSupport.settle(50);
    }

    private static View find(View v, String text) {
        // Hidden subtrees are skipped, so a GONE view with the same text is never clicked. The
        // search is depth-first and the first match wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A pull-to-refresh gesture: runs the layout's refresh listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private field mListener, so this breaks if SwipeRefreshLayout renames it. It
        // calls the listener directly, without the spinner, and throws if no listener is set.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Runs r, which must end the process with System.exit; returns the exit status instead of exiting. */
    @SuppressWarnings("removal")
    static int exitStatus(Runnable r) {
        // Status stays -1 if r never calls System.exit.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        // checkPermission allows everything, so only exit is intercepted. checkExit records the
        // status and throws, which stops System.exit. On Java 18+ setSecurityManager throws unless
        // the JVM runs with java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException("exit " + s);
            }
        });
        try {
            // Only the SecurityException thrown by checkExit is swallowed; anything else from r
            // propagates, and the old manager is restored either way.
            r.run();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    static boolean leftForHome(Activity a) {
        // The app leaves by starting the launcher (MAIN with CATEGORY_HOME) and finishing the
        // activity; both are required.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null && Intent.ACTION_MAIN.equals(i.getAction()) && i.hasCategory(Intent.CATEGORY_HOME) && a.isFinishing();
    }

    /** Starts Firebase as FirebaseInitProvider does when the app's process starts (Robolectric runs no providers). */
    void startFirebase() {
        // The authority must match the provider's manifest entry, the package name plus
        // ".firebaseinitprovider".
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
    }

    /**
     * Hands an intent to the app's push service the way firebase-messaging does on Android 8+:
     * FcmBroadcastProcessor binds to the MESSAGING_EVENT service and passes the intent through its binder.
     */
    void deliverPush(Intent intent) {
        // The action and package must match the service's intent filter. The binder is registered
        // with the shadow so that FcmBroadcastProcessor's bindService reaches this service
        // instance.
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        IBinder binder = Robolectric.buildService(MyFirebaseMessagingService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MyFirebaseMessagingService.class), binder);
        // Drops any connection kept from an earlier delivery, so each call binds to the new
        // service.
        FcmBroadcastProcessor.reset();
        Task<Integer> t = new FcmBroadcastProcessor(app).process(intent);
        // Waits up to 5 s for the service to finish handling the intent.
        assertTrue("push delivered", TestSupport.waitUntil(t::isComplete, 5000));
    }
}

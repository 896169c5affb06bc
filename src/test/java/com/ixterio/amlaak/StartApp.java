package com.ixterio.amlaak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubgms.PlayServices;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.Intro;
import com.ixterio.amlaak.view.activity.LoginActivity;
import com.ixterio.amlaak.view.activity.LoginVerifyActivity;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.SelectLocationActivity;
import com.ixterio.amlaak.view.activity.SelectPartnerType;
import com.ixterio.amlaak.view.activity.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): starts the stand-in backend, launches the manifest's launcher
 * activity under Robolectric and follows the screens it opens by itself. For each screen it prints
 * the activity's name and visible texts and writes a screenshot to target/start-shots/.
 * With -Dstart.flow=register it signs up as an agency (first state, city and region); with
 * -Dstart.flow=login it logs in as the seed agency 09120000001 with the code the server logged; on
 * the home screen it then allows notifications, so the push registration sends its token (through
 * the Google Play services stand-in) and the server's reply shows as a toast.
 * Not a test: surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final File SHOTS = new File("target/start-shots");
    /**
     * An empty flow only follows the screens and gives no input. MOBILE must be the seed agency's
     * number.
     */
    static final String FLOW = System.getProperty("start.flow", ""), MOBILE = "09120000001";

    @Test
    public void start() throws Exception {
        // Started before any screen, so the first requests find it running.
        StubServer.start();
        // as on a device: Google Play services is installed, and the process start runs Firebase's provider
        PlayServices.install(RuntimeEnvironment.getApplication());
        // Runs Firebase's initialisation as the process start would, before any screen uses it.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ixterio.amlaak.firebaseinitprovider");
        // The launcher action and category make the splash receive the same intent as a start from
        // the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixterio.amlaak", SplashActivity.class.getName());
        Activity a = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // At most 8 screens. The walk stops early once a screen opens nothing.
        for (int step = 1; a != null && step <= 8; step++) {
            // Real-time waits let background work finish. The 800 ms of clock is then stepped in
            // 100 ms slices, so scheduled work runs in order.
            TestSupport.settle(1500);
            for (int ms = 0; ms < 800; ms += 100) {   // what runs on the clock, such as loading the slides and their fade-in
                TestSupport.advance(100);
                TestSupport.settle(30);
            }
            show(step, a);
            if (a instanceof Intro) TestSupport.click(a, "Start_App");   // the intro waits for its button
            if (!FLOW.isEmpty()) act(a);
            // 6000 ms passes the splash's 5 s wait with room to spare.
            TestSupport.advance(6000);   // timers such as the splash's 5 s wait
            // An effectively final copy, because the lambda cannot capture a, which changes.
            Activity from = a;
            // peek leaves the intent queued. The getNextStartedActivity call below takes it.
            TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 3000);
            Intent next = shadowOf(a).getNextStartedActivity();
            // No next screen, or an intent without a component, ends the walk.
            if (next == null || next.getComponent() == null) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            a = Robolectric.buildActivity(c, next).setup().get();
        }
        System.out.println("screenshots in " + SHOTS.getAbsolutePath());
    }

    /** The start.flow's input on the sign-up and login screens. */
    static void act(Activity a) {
        if (a instanceof SelectPartnerType) {
            TestSupport.click(a, FLOW.equals("login") ? "GO_TO_LOGIN" : "Go_To_Amlak");
        } else if (a instanceof SelectLocationActivity) {
            SelectLocationActivity l = (SelectLocationActivity) a;
            // State, city and region go in order. Each spinner is awaited until it has a click
            // listener, then the first row of its dialog is picked.
            for (TextView spinner : new TextView[]{l.statesSpinner, l.citiesSpinner, l.regionsSpinner}) {
                TestSupport.waitUntil(spinner::hasOnClickListeners, 10000);
                spinner.performClick();
                RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_region_recycler);
                TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
            TestSupport.click(a, "Go_To_Main_Activity");
        } else if (a instanceof LoginActivity) {
            ((EditText) a.findViewById(R.id.login_phone_edit_text)).setText(MOBILE);
            TestSupport.click(a, "Login");
        } else if (a instanceof LoginVerifyActivity) {
            // Waits up to 10 s for the login request to reach the server and its code to be
            // logged.
            TestSupport.waitUntil(() -> StubServer.start().lastCode(MOBILE) != null, 10000);
            ((EditText) a.findViewById(R.id.login_verification_code_input)).setText(StubServer.start().lastCode(MOBILE));
            TestSupport.click(a, "Login");
        } else if (a instanceof MainActivity && shadowOf(a).getLastRequestedPermission() != null) {
            // the user allows notifications; the push registration then sends its token to the server
            ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
            shadowOf(a.getApplication()).grantPermissions(ask.requestedPermissions);
            // new int[n] is filled with 0, which is PackageManager.PERMISSION_GRANTED, so every
            // permission reads as allowed.
            a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
            // Waits up to 30 s for the saved token to change from "0", the value before one is
            // stored.
            TestSupport.waitUntil(() -> !"0".equals(new UserSharedPref(a).getFireBaseToken()), 30000);
            // Gives the server's reply time to show as a toast.
            TestSupport.settle(2000);
            System.out.println("   push token " + new UserSharedPref(a).getFireBaseToken() + ", toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void show(int step, Activity a) throws Exception {
        String name = a.getClass().getSimpleName();
        // Files are named by step and screen, for example "3-LoginActivity".
        File f = TestSupport.shot(a, SHOTS, step + "-" + name);
        System.out.println("== screen " + step + ": " + a.getClass().getName() + " (" + f.getName() + ")");
        for (String t : TestSupport.texts(a.getWindow().getDecorView())) System.out.println("   " + t);
    }
}

/*
 * Shared base of the hand-over and contract tests. Before each test the stub server is started and
 * reset, and two clients are set up: the seed agency, found by mobile, and a new ordinary owner.
 * Helpers sign the app in by writing a client's token, type, mobile and confirmation into
 * UserSharedPref, open activities from started intents, find shown dialogs, tap list rows and fill
 * fields. api calls the stub server with the auth headers the app sends; handedOver uses it to
 * create and send a hand-over without the UI.
 */
package com.ixterio.amlaak.handover;

import static com.ixterio.amlaak.TestSupport.next;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.ixterio.amlaak.Classes.Vars;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Hand-over tests: an ordinary owner in Tehran and the seed agency of regions 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public abstract class HandoverTestBase {
    protected StubServer server;
    /**
     * Set in startServer; tests use their apiToken, id and mobile.
     */
    protected State.Client agency, owner;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
        // Holds the server's monitor while editing its state, so the edits stay together against
        // any code that locks the same object.
        synchronized (server) {
            agency = server.state().confirmedByMobile("09120000001");
            // Type 2 is the ordinary-user type, as in the register tests.
            owner = server.state().newClient(2, 1, "owner-device");
            owner.name = "مالک نمونه";
            owner.mobile = "09120000009";
            // Copied into prefs by signIn, so the owner starts out confirmed.
            owner.mobileConfirmed = 1;
        }
    }

    /** Signs the app in as c. */
    protected static void signIn(State.Client c) {
        // Uses the application context, so every activity built afterwards reads the same prefs.
        UserSharedPref p = new UserSharedPref(RuntimeEnvironment.getApplication());
        p.saveUserToken(c.apiToken);
        p.setClientType(c.clientType);
        p.isMobileConfirmed(c.mobileConfirmed);
        p.setUserMobile(c.mobile);
    }

    /** Signs the app in as c and opens the home screen. */
    protected static MainActivity home(State.Client c) {
        signIn(c);
        // Built after signIn, so the home screen finds the session already in place.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity {@code from} started, created and resumed, with its controller. */
    protected static <A extends Activity> ActivityController<A> open(Activity from, Class<A> type) {
        // Takes and removes the next started intent; the class check fails the test on any other
        // screen.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Returns the controller, not the activity, so a test can drive its lifecycle further.
        return Robolectric.buildActivity(type, i).setup();
    }

    /** The activity a started, once the network callbacks have started it. */
    protected <A extends Activity> A nextWhenStarted(Activity a, Class<A> type) {
        // A one-element array so the lambda can hand the intent back.
        Intent[] found = {null};
        // Each poll drains every started intent, keeping the last one for the expected class.
        assertTrue(type.getSimpleName() + " not started from " + a.getClass().getSimpleName(), waitUntil(() -> {
            // skips what else was started before it: the image picker, the permission request
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        }, 8000));
        // Built from the found intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    protected static <D extends Dialog> D shownDialog(Class<D> type) {
        // The first dialog of that type that is still showing; a dismissed one is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    protected static void clickRow(RecyclerView list, int position) {
        // Measures 1080 wide and at most 1920 tall, so the list lays out its rows and the holder
        // below exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Layout ran synchronously above, so the row's holder can be read without waiting.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * setText only: no key events, but text watchers on the field still run.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A v3 call as the app makes it (token, username, password), for setting up state; the body. */
    protected static String api(String method, String path, String token, Map<String, String> form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/public/api/" + path).openConnection();
        c.setRequestMethod(method);
        // The auth token, username and password headers match the ones the app sends.
        c.setRequestProperty(Vars.KEY_AUTH, token);
        c.setRequestProperty(Vars.KEY_USERNAME, Vars.USERNAME);
        c.setRequestProperty(Vars.KEY_PASSWORD, Vars.PASSWORD);
        if (form != null) {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet())
                b.append(b.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(b.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // Below 400 the body is read, otherwise the error stream, so a failed call still returns
        // its body.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The owner hands a sale over to region 1 and sends it to the agency; the property id. */
    protected String handedOver(String title) throws Exception {
        // Sent with the price in the same grouped form the app's form uses, and region 1, which
        // the agency serves.
        String created = api("POST", "v3/PropertyAssignment", owner.apiToken, Map.of("type", "آپارتمان", "title", title,
                "meter", "120", "address", "ونک، خیابان ملاصدرا", "description", "نوساز", "phone", owner.mobile,
                "price", "9,000,000,000", "region[0]", "1"));
        // The new property's id is read from query.id in the reply.
        String id = com.google.gson.JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("query").get("id").getAsString();
        // clients[0] names the agency the property is sent to.
        api("POST", "v3/PropertyAssignment/clients", owner.apiToken, Map.of("property", id, "clients[0]", String.valueOf(agency.id)));
        return id;
    }
}

package com.ixterio.amlaak.support;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.tickets.SendQuastionActivity;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signed in as the seed agency 09120000001; helpers for the support screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class SupportBase {
    /**
     * Read when the instance is built, before any test calls clockAt, so restoreClock puts back
     * the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();
    StubServer server;
    State.Client client;

    @Before
    public void signIn() {
        server = StubServer.start();
        server.reset();
        client = server.state().confirmedByMobile("09120000001");
        UserSharedPref pref = new UserSharedPref(RuntimeEnvironment.getApplication());
        pref.saveIsFirstLaunch(false);
        pref.saveUserToken(client.apiToken);
        pref.isMobileConfirmed(1);
        // Cleared so home() waits for this test's client-info call; a user left in the static
        // field by an earlier test would pass the wait at once.
        Config.user = null;
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /** Sets the device's local time to about hh:00 (through its time zone; the code reads new Date()). */
    static void clockAt(int hour) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        // Offset in minutes from UTC, wrapped into -720..719. Example: now 14:30 UTC, hour 18
        // gives 1080 - 870 = 210, so UTC+03:30 and local 18:00; seconds are ignored.
        int offset = Math.floorMod(hour * 60 - (now.getHour() * 60 + now.getMinute()) + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
    }

    /** The home screen, once its client-info call has filled Config.user. */
    MainActivity home() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> Config.user != null, 5000));
        return m;
    }

    /** Fills in and sends a ticket from the compose screen; true once the server has stored it. */
    boolean sendTicket(SendQuastionActivity a, String title, String text) {
        ((EditText) a.findViewById(R.id.editText_title_sendTicket)).setText(title);
        ((EditText) a.findViewById(R.id.editText_text_sendTicket)).setText(text);
        TestSupport.click(a, "sendTikit");
        // Succeeds only when the compose screen finishes itself; a refused send leaves it open.
        return TestSupport.waitUntil(a::isFinishing, 5000);
    }
}

package com.ixterio.amlaak.wallet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.stubserver.WalletApi;
import com.ixterio.amlaak.view.activity.CashActivity;
import com.ixterio.amlaak.view.activity.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signed in as the seed agency 09120000001 (mobile confirmed); helpers for the wallet screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class WalletBase {
    /**
     * Digits only; badIbanRefused uses the same number with just the first digit changed.
     */
    static final String IBAN = "590170000000100324200007";
    StubServer server;
    State.Client client;
    UserSharedPref pref;

    @Before
    public void signIn() {
        server = StubServer.start();
        server.reset();
        client = server.state().confirmedByMobile("09120000001");
        pref = new UserSharedPref(RuntimeEnvironment.getApplication());
        pref.saveIsFirstLaunch(false);
        pref.saveUserToken(client.apiToken);
        pref.isMobileConfirmed(1);
        // Cleared so home() and cash() wait for this test's client-info call, not a user left by
        // an earlier test.
        Config.user = null;
    }

    WalletApi.Wallet wallet() {
        return WalletApi.of(server.state());
    }

    /** The home screen, once its client-info call has filled Config.user. */
    MainActivity home() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> Config.user != null, 5000));
        return m;
    }

    /** The browser hands the payment result back through the deep link. */
    MainActivity paymentReturn(String status) {
        // Tests here send "ok" for a paid return and "nok" for a failed one.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("amlaak://payment?status=" + status));
        return Robolectric.buildActivity(MainActivity.class, back).setup().get();
    }

    /** The wallet screen with the balance loaded (it also stores the credit in the prefs). */
    CashActivity cash() {
        CashActivity a = Robolectric.buildActivity(CashActivity.class).setup().get();
        // Compares with the server's credit, so setCredit must come before this call.
        assertTrue(TestSupport.waitUntil(() -> Config.user != null && pref.getCredit().equals(String.valueOf(client.credit)), 5000));
        return a;
    }

    /** Waits for an activity started from a whose intent fits; others started before it are skipped. */
    static Intent started(Activity a, java.util.function.Predicate<Intent> fits) {
        // One-element array, because the lambda can only change effectively final locals.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            // Drains every started intent: ones that do not fit are lost to later calls, and if
            // several fit the last one wins.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (fits.test(i)) found[0] = i;
            return found[0] != null;
        }, 5000);
        // The wait's result is ignored; this assertion gives the failure a message.
        assertNotNull("nothing fitting was started", found[0]);
        return found[0];
    }

    static Intent started(Activity a, Class<?> c) {
        return started(a, i -> i.getComponent() != null && i.getComponent().getClassName().equals(c.getName()));
    }

    /** The browser intent for a link of the stand-in's payment page. */
    static Intent browser(Activity a) {
        return started(a, i -> Intent.ACTION_VIEW.equals(i.getAction()) && i.getDataString().startsWith("https://api.example/pay/"));
    }

    /** The visible texts of the dialog shown last (none yet: empty). */
    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? List.of() : TestSupport.texts(d.getWindow().getDecorView());
    }

    /** Opens the checkout dialog and sends this IBAN. */
    static void checkout(CashActivity a, String iban) {
        TestSupport.click(a, "Checkout_Wallet");
        // Expects the checkout dialog to be the latest; under 25000 credit another dialog opens
        // and its findViewById gives null.
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.dialog_checkout_shaba)).setText(iban);
        d.findViewById(R.id.dialog_checkout_btn).performClick();
    }
}

/*
 * Drives the sign-in screens end to end against the stub server held in server. Each test starts
 * at SelectPartnerType, follows the intent each screen starts, reads the code the server recorded
 * with server.lastCode, and then checks UserSharedPref and the server's state. Screens are reached
 * one after another, so the steps must run in the order shown. Server answers arrive
 * asynchronously, so every wait goes through TestSupport.waitUntil with a 10000 ms limit, and the
 * assertion fails if that limit runs out.
 */
package com.ixterio.amlaak.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.view.activity.LoginActivity;
import com.ixterio.amlaak.view.activity.LoginVerifyActivity;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.SelectLocationActivity;
import com.ixterio.amlaak.view.activity.SelectPartnerType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: sign in again with the code the server sent, and the refusals on the way. */
public class LoginTest extends AccountTest {
    /**
     * Mobile of a seeded client. The invited-number test finds it in server.state().clients and
     * expects the app to end up with that same record's token.
     */
    static final String GUEST = "09120000002";

    /** SelectPartnerType → LoginActivity → is-guest → LoginVerifyActivity, which asks for the code. */
    LoginVerifyActivity loginWith(String mobile) {
        // Each call builds a fresh first screen, so the helper carries no activity over from an
        // earlier call.
        SelectPartnerType start = Robolectric.buildActivity(SelectPartnerType.class).setup().get();
        TestSupport.click(start, "GO_TO_LOGIN");
        LoginActivity login = TestSupport.next(start, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_edit_text)).setText(mobile);
        TestSupport.click(login, "Login");
        // Returns the verify screen before any code is typed; callers wait for the server to
        // record one first.
        return started(login, LoginVerifyActivity.class);
    }

    void enterCode(LoginVerifyActivity verify, String code) {
        ((EditText) verify.findViewById(R.id.login_verification_code_input)).setText(code);
        TestSupport.click(verify, "Login");
    }

    @Test
    public void loginWithSentCodeReachesHome() {
        LoginVerifyActivity verify = loginWith(AGENCY);
        // lastCode stays null until the server has issued a code for this number, so typing waits
        // for it.
        assertTrue(TestSupport.waitUntil(() -> server.lastCode(AGENCY) != null, 10000));
        enterCode(verify, server.lastCode(AGENCY));

        MainActivity main = started(verify, MainActivity.class);
        UserSharedPref pref = new UserSharedPref(main);
        // The saved token must be the one the server holds for the confirmed agency, so a token
        // from any other client fails here.
        assertEquals(server.state().confirmedByMobile(AGENCY).apiToken, pref.getUserToken());
        assertEquals(AGENCY, pref.getUserMobile());
        assertEquals(1, pref.getClientType());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginVerifyActivity verify = loginWith(AGENCY);
        assertTrue(TestSupport.waitUntil(() -> server.lastCode(AGENCY) != null, 10000));
        // Picks a code that cannot match: if the server sent 1111 the test types 2222, and
        // otherwise it types 1111.
        String wrong = server.lastCode(AGENCY).equals("1111") ? "2222" : "1111";
        enterCode(verify, wrong);

        assertTrue(TestSupport.waitUntil(() -> "کد وارد شده صحیح نمی باشد.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Being refused means no next screen was started and no token was saved.
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertTrue(new UserSharedPref(verify).getUserToken().isEmpty());
    }

    @Test
    public void unknownMobileLeadsToNotFoundDialog() {
        // A number with no client on the server; its dialog must appear, and its button leads back
        // to SelectPartnerType.
        LoginVerifyActivity verify = loginWith("09129999999");
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains("شما تا کنون ثبت نام نکرده اید ! برای ادامه لطفا ثبت نام کنید :)"), 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_single_button_try).performClick();
        TestSupport.next(verify, SelectPartnerType.class);
    }

    /** A number someone invited signs up as that invited client, in the role and city chosen. */
    @Test
    public void invitedNumberSignsUpAsTheInvitedClient() {
        // Fixes the ANDROID_ID the app reads, so the server sees the same device on each run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "7c2e9f0a1b3d4e56");
        State.Client guest = server.state().clients.values().stream().filter(c -> GUEST.equals(c.mobile)).findFirst().get();
        // Counted before sign-up, so the later equal count shows the invited record was reused and
        // no new client was added.
        int clients = server.state().clients.size();
        SelectPartnerType start = Robolectric.buildActivity(SelectPartnerType.class).setup().get();
        TestSupport.click(start, "GO_TO_LOGIN");
        LoginActivity login = TestSupport.next(start, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_edit_text)).setText(GUEST);
        TestSupport.click(login, "Login");
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_amlak_user) != null, 10000));
        // Chooses the role offered by btn_amlak_user; the test later expects clientType 1 on the
        // record.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_amlak_user).performClick();

        SelectLocationActivity loc = TestSupport.next(login, SelectLocationActivity.class);
        // Each spinner is picked only after its prompt shows, because its list loads from the
        // server and depends on the choice before it; the first entries give region id 1.
        waitForText(loc.statesSpinner, "استان خود را انتخاب کنید");
        pick(loc.statesSpinner, 0);
        waitForText(loc.citiesSpinner, "شهر خود را انتخاب کنید");
        pick(loc.citiesSpinner, 0);
        waitForText(loc.regionsSpinner, "افزودن منطقه فعالیت");
        pick(loc.regionsSpinner, 0);
        TestSupport.click(loc, "Go_To_Main_Activity");
        MainActivity main = started(loc, MainActivity.class);
        assertEquals(guest.apiToken, new UserSharedPref(main).getUserToken());
        assertEquals(clients, server.state().clients.size());
        // Signing up clears the invited flag and stores the chosen role and region on the same
        // server record.
        assertEquals(0, guest.invited);
        assertEquals(1, guest.clientType);
        assertEquals(java.util.List.of(1), guest.regionIds);
    }

    /** Job 2: an account confirmed on this device is offered when registering again. */
    @Test
    public void accountFoundOnDeviceSignsInWithCode() {
        // A different device id than in the invited test. Here the account picker opens without a
        // typed number and lists AGENCY.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1d0c9e7b3f2a48");
        SelectPartnerType start = Robolectric.buildActivity(SelectPartnerType.class).setup().get();
        TestSupport.click(start, "Go_To_User");
        SelectLocationActivity loc = TestSupport.next(start, SelectLocationActivity.class);
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_account_recycler) != null, 10000));
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("شماره موبایل: " + AGENCY));
        // Choosing the listed account skips typing the number and goes straight to the code
        // screen.
        pickRow(R.id.dialog_select_account_recycler, 0);

        LoginVerifyActivity verify = TestSupport.next(loc, LoginVerifyActivity.class);
        assertTrue(TestSupport.waitUntil(() -> server.lastCode(AGENCY) != null, 10000));
        enterCode(verify, server.lastCode(AGENCY));
        MainActivity main = started(verify, MainActivity.class);
        assertEquals(server.state().confirmedByMobile(AGENCY).apiToken, new UserSharedPref(main).getUserToken());
    }
}

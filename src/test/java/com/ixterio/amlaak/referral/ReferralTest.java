package com.ixterio.amlaak.referral;

import static com.ixterio.amlaak.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixterio.amlaak.Classes.NewDialogFeedBack;
import com.ixterio.amlaak.Classes.Vars;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.ReferralApi;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.AddNewrefer;
import com.ixterio.amlaak.view.activity.ReferArchiveActivity;
import com.ixterio.amlaak.view.activity.ReferredsActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the referral tests: the seeded agency signed in, the referral screen opened as
 * the app opens it, and the server's view of the agency's referrals read through its own API.
 * Seed: an admin-sent buy request, a rent request (رضا احمدی), an expired buy request and one
 * archived referral, so the free limit of 5 is one referral away.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReferralTest {
    static final String AGENCY = "09120000001";
    static final String ADMIN = "خریدار معرفی شده", REZA = "رضا احمدی", MARYAM = "مریم کریمی", NAHID = "ناهید رستمی";
    static final String BUY_PLAN_MASK = "نیاز به خرید اشتراک.";

    StubServer server;
    String token;
    UserSharedPref pref;
    ActivityController<ReferredsActivity> controller;

    @Before
    public void signIn() {
        server = StubServer.start();
        server.reset();
        token = server.state().confirmedByMobile(AGENCY).apiToken;
        pref = new UserSharedPref(RuntimeEnvironment.getApplication());
        pref.saveUserToken(token);
        pref.isMobileConfirmed(1);
        ReferredsActivity.addRefer = false;
        ReferredsActivity.status = false;
        Config.PHONE_STATE_REFFERS = false;
        NewDialogFeedBack.dialog_dis = null;
    }

    /** Opens the referral list and waits for the server's list to be shown. */
    ReferredsActivity open(String... shown) {
        controller = Robolectric.buildActivity(ReferredsActivity.class).setup();
        ReferredsActivity a = controller.get();
        waitNames(a, shown);
        return a;
    }

    /** Back from a screen the list started: the list restarts and resumes as on a device. */
    void comeBack() {
        controller.pause().stop().restart().start().resume();
        TestSupport.settle(50);
    }

    static ExpandableListView list(Activity a) {
        return a.findViewById(a instanceof ReferArchiveActivity ? R.id.listArchiveRefer : R.id.listView_referreds);
    }

    static List<String> names(Activity a) {
        ExpandableListAdapter ad = list(a).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getGroupCount(); i++) out.add((String) ad.getGroup(i));
        return out;
    }

    static void waitNames(Activity a, String... expected) {
        List<String> want = List.of(expected);
        assertTrue("list shows " + names(a) + ", expected " + want, TestSupport.waitUntil(() -> names(a).equals(want), 10000));
    }

    /** As waitNames, in any order: where a row added on this screen stands depends on whether its add or the list load reached the server first. */
    static void waitNamesInAnyOrder(Activity a, String... expected) {
        List<String> want = new ArrayList<>(List.of(expected));
        want.sort(null);
        assertTrue("list shows " + names(a) + ", expected " + want, TestSupport.waitUntil(() -> {
            List<String> shown = names(a);
            shown.sort(null);
            return shown.equals(want);
        }, 10000));
    }

    /** The child row (details and actions) of the referral named {@code name}, as the list builds it. */
    static View child(Activity a, String name) {
        ExpandableListView l = list(a);
        return l.getExpandableListAdapter().getChildView(names(a).indexOf(name), 0, true, null, l);
    }

    static View group(Activity a, String name) {
        ExpandableListView l = list(a);
        return l.getExpandableListAdapter().getGroupView(names(a).indexOf(name), false, null, l);
    }

    /** Long-presses the row of {@code name}, which opens its action dialog. */
    static Dialog longPress(Activity a, String name) {
        ExpandableListView l = list(a);
        int g = names(a).indexOf(name);
        l.getOnItemLongClickListener().onItemLongClick(l, null, g, ExpandableListView.getPackedPositionForGroup(g));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps "yes" in the confirmation dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        TestSupport.settle(50);
    }

    static boolean buyPlanShown() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.button_plan1_buyPlan_dialog) != null) return true;
        return false;
    }

    static void dismissDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        TestSupport.settle(20);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Adds a rent request through Add_Refer and the add screen, and comes back to the list. */
    void addRent(ReferredsActivity a, String name, String mobile) {
        TestSupport.click(a, "Add_Refer");
        AddNewrefer add = TestSupport.next(a, AddNewrefer.class);
        pick(add.findViewById(R.id.add_refer_spinner), 1);
        pick(add.findViewById(R.id.add_refer_sell_type), 1);
        type(add, R.id.editText_name_addRefer, name);
        type(add, R.id.editText_phone_addRefer, mobile);
        type(add, R.id.editText_mortgagePrice_addRefer, "200000000");
        type(add, R.id.editText_rentPrice_addRefer, "8000000");
        add.findViewById(R.id.noboReferButton).performClick();
        assertTrue(add.isFinishing());
        comeBack();
    }

    /** The add and the list load on the way back race; once the add is on the server and the list load has answered, the sync control loads the list again. */
    void reloadOnceSent(ReferredsActivity a, String name) {
        assertTrue(eventually(() -> onServer(name) != null && !loadingShown()));
        TestSupport.click(a, "isSyncRefer");
    }

    static boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- the server's view, read through its own API with the agency's token ----

    /** Calls the server as the agency; {@code form} is name, value, name, value, … for a POST body. */
    JsonObject api(String method, String path, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/public/api/v2/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty(Vars.KEY_AUTH, token);
            c.setRequestProperty(Vars.KEY_USERNAME, Vars.USERNAME);
            c.setRequestProperty(Vars.KEY_PASSWORD, Vars.PASSWORD);
            if (method.equals("POST")) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < form.length; i += 2)
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            assertEquals(path, 200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The agency's referral named {@code name} on the server (archived ones too), or null. */
    JsonObject onServer(String name) {
        for (JsonArray rows : new JsonArray[]{api("POST", "referred/").getAsJsonArray("dataset"),
                api("GET", "referred/archived-referreds").getAsJsonArray("data")})
            for (JsonElement e : rows)
                if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject();
        return null;
    }

    List<String> feedbacks(String name) {
        JsonObject ref = onServer(name);
        assertNotNull(name, ref);
        List<String> out = new ArrayList<>();
        for (JsonElement e : api("GET", "feedbacks/" + ref.get("id").getAsString() + "?typeOfId=referred").getAsJsonArray("feedbacks"))
            out.add(e.getAsJsonObject().get("feedback").getAsString());
        return out;
    }

    static boolean eventually(BooleanSupplier cond) {
        return TestSupport.waitUntil(cond, 10000);
    }
}

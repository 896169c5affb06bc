/*
 * Runs property search requests and suggestions end to end against StubServer. A user registers a
 * request in MakeSearchMelkActivity and answers suggestions in GetSuggestionsActivity; the agency
 * browses customers' requests and suggests files in SetSuggestionsActivity. start seeds the agency
 * and a second client, and replaces the stored files with three: house of 120 m, bigHouse of 400 m
 * and an apartment offered for rent. Setup that is not under test, such as a request or a
 * suggestion, is posted straight to the server through call with the client's token. signIn writes
 * a client's session into UserSharedPref before an activity is built, so the screen acts as that
 * client.
 */
package com.ixterio.amlaak.search;

import static com.ixterio.amlaak.TestSupport.advance;
import static com.ixterio.amlaak.TestSupport.click;
import static com.ixterio.amlaak.TestSupport.texts;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixterio.amlaak.Classes.Vars;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.PropertyStore;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.AddNewFile;
import com.ixterio.amlaak.view.activity.searchMelky.GetSuggestionsActivity;
import com.ixterio.amlaak.view.activity.searchMelky.MakeSearchMelkActivity;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Jobs 51–54: search requests and suggestions. The agency is seed client 09120000001 (Tehran); seed
 * customers' requests in Tehran number PAGE + 1, the newest a purchase of a "منزل مسکونی" of 100–200 m
 * that only the agency's stored file 1 fits.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * USER becomes the mobile of the client created in start.
     */
    static final String AGENCY = "09120000001", USER = "09120000003", HOUSE = "منزل مسکونی";
    /**
     * The form body for a purchase of a HOUSE of 100 to 200 m priced 5,000,000,000 to
     * 10,000,000,000; house fits these ranges and bigHouse does not.
     */
    static final String HOUSE_REQUEST = "name=x&mobile=" + USER + "&property_type=" + enc(HOUSE) + "&transfer_type=" + enc("درخواست خرید")
            + "&sale_price_from=5,000,000,000&sale_price_to=10,000,000,000&expected_area_from=100&expected_area_to=200"
            + "&end_date=2025-01-01&description=x&regions[0]=1&city_id=";
    StubServer server;
    State.Client agency, user;
    /**
     * Server ids of the two house files, used in suggestions and compared with the ids returned in
     * suggestions.
     */
    String house, bigHouse;

    @Before
    public void start() {
        server = StubServer.start();
        server.reset();
        // Both clients are created and filled while holding the server object's monitor, so other
        // code that locks the same object never sees them half set.
        synchronized (server) {
            agency = server.state().confirmedByMobile(AGENCY);
            user = server.state().newClient(2, 1, "device-3");
            user.name = "کاربر آزمون";
            user.mobile = USER;
            user.mobileConfirmed = 1;
        }
        SetSuggestionsActivity.property_id = "0";   // a static a fresh process starts with
        PropertyStore ps = PropertyStore.of(server.state());
        // After clearing, only the three files below exist, so suggestions and similarity checks
        // see no other files.
        ps.properties.clear();
        house = file(ps, HOUSE, "منزل نوساز ونک", "120", "9,000,000,000", null, null);
        bigHouse = file(ps, HOUSE, "منزل بزرگ تجریش", "400", "30,000,000,000", null, null);
        // The apartment has a mortgage and rent but no price, so it is a rent file of another
        // type.
        file(ps, "آپارتمان", "آپارتمان نارمک", "80", null, "500,000,000", "10,000,000");
    }

    /** One of the agency's office files on the server. */
    private String file(PropertyStore ps, String type, String title, String meter, String price, String mortgage, String rent) {
        // Builds the JSON the store keeps and returns the new id as a string; with Gson, a null
        // price, mortgage or rent is stored as JSON null.
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("title", title);
        f.addProperty("meter", meter);
        f.addProperty("price", price);
        f.addProperty("mortgage_price", mortgage);
        f.addProperty("monthly_rent_price", rent);
        return String.valueOf(ps.add(agency.id, f).id);
    }

    @Test
    public void userRegistersSearchRequestForRegionsOfACity() {
        signIn(user);
        MakeSearchMelkActivity a = Robolectric.buildActivity(MakeSearchMelkActivity.class).setup().get();
        // Both the signed-in user in Config and the buy tab appear only after the screen's own
        // loading finishes, so they are polled.
        assertTrue(waitUntil(() -> Config.user != null && USER.equals(Config.user.getMobile())
                && a.findViewById(R.id.tab2_decideToBuy).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab1_decideToRent).getVisibility());
        a.findViewById(R.id.tab2_decideToBuy).performClick();

        // Picking the state loads the cities and opens the city dialog by itself, so the next pick
        // passes no opener.
        pickFrom(a.statesSpinner, "انتخاب استان", "تهران");
        pickFrom(null, "انتخاب شهر", "تهران");   // this dialog opens by itself when the cities arrive
        // The region spinner shows this hint only once a city is chosen, so it is polled before
        // tapping.
        assertTrue(waitUntil(() -> "انتخاب منطقه مورد نظر".contentEquals(a.regionsSpinner.getText()), 5000));
        pickFrom(a.regionsSpinner, "انتخاب منطقه مورد نظر", "ونک");
        MaterialSpinner type = a.findViewById(R.id.property_type_sm);
        type.performClick();
        // Item 1 of the type spinner is HOUSE, as the next assertion checks.
        type.getListView().performItemClick(null, 1, 1);
        assertEquals(HOUSE, type.getText().toString());
        // Prices are typed without separators; the request read back holds the grouped form.
        type(a, R.id.price_from, "5000000000");
        type(a, R.id.price_to, "10000000000");
        type(a, R.id.meter_from, "100");
        type(a, R.id.meter_to, "200");
        type(a, R.id.info_search_dis, "حیاط دار");
        advance(3000);   // the button ignores taps within 3 s of the last one
        a.findViewById(R.id.nobo_button_vagozrti_next_part).performClick();

        // The accept dialog's title confirms the save, and the request read back is the user's
        // only one.
        assertTrue(waitUntil(() -> dialogText(R.id.dialog_accept_title).equals("تقاضای ملک"), 5000));
        JsonObject mine = requests(user).get(0).getAsJsonObject();
        assertEquals("درخواست خرید", mine.get("transfer_type").getAsString());
        assertEquals(HOUSE, mine.get("property_type").getAsString());
        assertEquals("5,000,000,000", mine.get("sale_price_from").getAsString());
        // The picked region comes back as the string form of an id list.
        assertEquals("[1]", mine.get("regions").getAsString());
    }

    @Test
    public void userSeesSuggestionAndAsksForAVisitOnce() throws IOException {
        suggestHouseToNewRequest();
        signIn(user);
        GetSuggestionsActivity a = Robolectric.buildActivity(GetSuggestionsActivity.class).setup().get();
        ListView results = a.findViewById(R.id.GetSuggestionsResultAdapter);
        // Exactly one suggestion is listed: house, the one suggested in setup.
        assertTrue(waitUntil(() -> results.getChildCount() == 1, 5000));
        assertTrue(texts(results).contains("منزل نوساز ونک"));

        // The first tap asks for a visit, and its dialog is closed with its single button; a
        // second tap on the same file gets the already-requested message, so a visit is asked once
        // per file.
        results.getChildAt(0).findViewById(R.id.setSeen_res).performClick();
        assertTrue(waitUntil(() -> dialogText(R.id.dialog_exit_dis_try).startsWith("درخواست بازدید شما"), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_button_try).performClick();
        results.getChildAt(0).findViewById(R.id.setSeen_res).performClick();
        assertTrue(waitUntil(() -> dialogText(R.id.dialog_exit_dis_try).equals("متاسفانه برای این فایل قبلا بازدید زده شده."), 5000));
    }

    @Test
    public void eachRequestShowsItsOwnSuggestions() throws IOException {
        suggestHouseToNewRequest();
        call("POST", "v3/request-properties", user, HOUSE_REQUEST);
        // The second entry of the server's list is the request that gets bigHouse, so the two
        // requests differ only in their suggestions.
        JsonObject second = requests(user).get(1).getAsJsonObject();
        call("POST", "v3/property-suggetions", agency, "property_id=" + bigHouse + "&request_property_id=" + second.get("id").getAsString());
        signIn(user);
        GetSuggestionsActivity a = Robolectric.buildActivity(GetSuggestionsActivity.class).setup().get();
        ListView mine = a.findViewById(R.id.listView_get_suggetions), results = a.findViewById(R.id.GetSuggestionsResultAdapter);
        // On entry, the results show house, the first request's suggestion.
        assertTrue(waitUntil(() -> mine.getCount() == 2 && texts(results).contains("منزل نوساز ونک"), 5000));

        mine.setSelection(1);   // scrolling to the second request leaves the first one's suggestions
        assertTrue(waitUntil(() -> mine.getLastVisiblePosition() == 1, 5000));
        assertTrue(texts(results).contains("منزل نوساز ونک"));
        // getChildAt counts only visible children, so the first visible position is subtracted to
        // reach list position 1.
        mine.getChildAt(1 - mine.getFirstVisiblePosition()).performClick();
        assertTrue(waitUntil(() -> texts(results).contains("منزل بزرگ تجریش") && !texts(results).contains("منزل نوساز ونک"), 5000));
    }

    @Test
    public void cancelledRequestDisappears() throws IOException {
        suggestHouseToNewRequest();
        signIn(user);
        GetSuggestionsActivity a = Robolectric.buildActivity(GetSuggestionsActivity.class).setup().get();
        ListView mine = a.findViewById(R.id.listView_get_suggetions);
        assertTrue(waitUntil(() -> mine.getChildCount() == 1, 5000));

        // Confirming the delete cancels the request, closes the screen with a toast and leaves the
        // user no requests on the server.
        mine.getChildAt(0).findViewById(R.id.getSeenProperty_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        assertTrue(waitUntil(a::isFinishing, 5000));
        assertEquals("جستجو لغو شد.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(user).size());
        GetSuggestionsActivity again = Robolectric.buildActivity(GetSuggestionsActivity.class).setup().get();
        assertTrue(waitUntil(() -> again.findViewById(R.id.showSuggestedIsEmpty).getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, ((ListView) again.findViewById(R.id.listView_get_suggetions)).getCount());
    }

    @Test
    public void agencyBrowsesCustomersRequestsAndScrollingLoadsTheNextPage() {
        signIn(agency);
        SetSuggestionsActivity a = Robolectric.buildActivity(SetSuggestionsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.listView_amlaks_flow_search_simple_user);
        // Five rows are the first page; the first row is recognised by a customer name in its
        // text.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 5000));
        assertTrue(texts(list.getChildAt(0)).toString().contains("نرگس"));
        assertEquals(View.GONE, a.findViewById(R.id.parent_suggested_userAmlak).getVisibility());

        // Scrolling past the end loads the next page; with PAGE + 1 requests in Tehran, one more
        // row arrives, making 6.
        list.scrollBy(0, 100000);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 6, 5000));
    }

    @Test
    public void agencySuggestsOwnFileOnceAndOffersANewFile() throws IOException {
        // A local PropertyTable row for house puts it in the dialog's list of the agency's own
        // files.
        PropertyTable file = new PropertyTable();
        file.propertyid = house;
        file.title = "منزل نوساز ونک";
        file.type = HOUSE;
        file.meter = "120";
        file.price = "9,000,000,000";
        file.deleted_at = file.archived = file.add_sync = "0";
        file.save();
        Dialog dialog = openSuggestionDialog();
        RecyclerView mine = dialog.findViewById(R.id.myFilesLists);
        // Without a layout pass the RecyclerView has no child views and getChildAt returns null.
        layout(mine);
        mine.getChildAt(0).findViewById(R.id.radioButton_selceting_sug).performClick();

        dialog.findViewById(R.id.sug_btn).performClick();
        assertTrue(waitUntil(() -> dialogText(R.id.dialog_exit_title).equals("ثبت موفقیت آمیز"), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();   // "suggest another file"
        // Sending the same file again is refused, and the server's suggestion count stays at 1.
        dialog.findViewById(R.id.sug_btn).performClick();
        assertTrue(waitUntil(() -> dialogText(R.id.dialog_exit_dis_try).equals("این فایل قبلا به مشتری ارسال شده است!"), 5000));
        assertEquals("1", newestSeedRequest().get("property_suggetions_count").getAsString());

        dialog.findViewById(R.id.addFileAndSug).performClick();
        // The started intent is read from the application's shadow, where this start is recorded.
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddNewFile.class.getName(), add.getComponent().getClassName());
        assertEquals("true", add.getStringExtra("addNewFileToSuggestion"));
    }

    @Test
    public void agencySuggestsASimilarStoredFile() throws IOException {
        Dialog dialog = openSuggestionDialog();
        RecyclerView similar = dialog.findViewById(R.id.similarPropertiesList);
        // The similar-files adapter is set only after its load answers.
        assertTrue(waitUntil(() -> similar.getAdapter() != null, 5000));
        assertEquals(1, similar.getAdapter().getItemCount());   // file 2 is too large, file 3 another type
        layout(similar);
        assertTrue(texts(similar).contains("منزل نوساز ونک"));
        similar.getChildAt(0).findViewById(R.id.radioButton_selceting_sug).performClick();

        dialog.findViewById(R.id.sug_btn).performClick();
        assertTrue(waitUntil(() -> dialogText(R.id.dialog_exit_title).equals("ثبت موفقیت آمیز"), 5000));
        // The first suggestion of the newest seed request now refers to house.
        JsonObject sent = newestSeedRequest().getAsJsonArray("property_suggetions").get(0).getAsJsonObject();
        assertEquals(house, sent.getAsJsonObject("property").get("id").getAsString());
    }

    /** As the agency: SetSuggestionsActivity, then the suggestion dialog of the newest request (the house). */
    private Dialog openSuggestionDialog() {
        signIn(agency);
        SetSuggestionsActivity a = Robolectric.buildActivity(SetSuggestionsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.listView_amlaks_flow_search_simple_user);
        assertTrue(waitUntil(() -> list.getChildCount() > 0, 5000));
        list.getChildAt(0).findViewById(R.id.setSuggestions).performClick();
        // Runs the main looper's queued tasks, so the dialog is shown before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The user registers the house request (through the endpoint the app posts to); the agency suggests file 1. */
    private void suggestHouseToNewRequest() throws IOException {
        call("POST", "v3/request-properties", user, HOUSE_REQUEST);
        String id = requests(user).get(0).getAsJsonObject().get("id").getAsString();
        // The agency suggests house for the request the user just created.
        call("POST", "v3/property-suggetions", agency, "property_id=" + house + "&request_property_id=" + id);
    }

    /**
     * Reads the client's requests, with their suggestions, from the property_requsts array; the
     * IOException is rethrown unchecked so polling lambdas can call this.
     */
    private JsonArray requests(State.Client c) {
        try {
            return call("GET", "v3/request-properties/suggetions", c, null).getAsJsonArray("property_requsts");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private JsonObject newestSeedRequest() {
        // Takes the last request of the client at index 2 of the server's list, which the class
        // comment calls the newest.
        JsonArray all = requests(server.state().clients.get(2));
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /**
     * The path carries its own API version. The form must already be URL-encoded. No status check
     * is made, but HttpURLConnection.getInputStream throws an IOException on an error status.
     */
    private static JsonObject call(String method, String path, State.Client c, String form) throws IOException {
        HttpURLConnection h = (HttpURLConnection) new URL("https://api.example/public/api/" + path).openConnection();
        h.setRequestMethod(method);
        h.setRequestProperty(Vars.KEY_AUTH, c.apiToken);
        h.setRequestProperty(Vars.KEY_USERNAME, Vars.USERNAME);
        h.setRequestProperty(Vars.KEY_PASSWORD, Vars.PASSWORD);
        if (form != null) {
            h.setDoOutput(true);
            h.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = h.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(h.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Writes preferences only; screens built afterwards read them as the signed-in session.
     */
    private static void signIn(State.Client c) {
        UserSharedPref p = new UserSharedPref(RuntimeEnvironment.getApplication());
        p.saveUserToken(c.apiToken);
        p.isMobileConfirmed(1);
        p.setUserMobile(c.mobile);
        p.setUser(c.name);
        p.setClientType(c.clientType);
    }

    /** Taps opener (if any), waits for the place dialog titled title and picks its row named name. */
    private static void pickFrom(View opener, String title, String name) {
        // Waits for a click listener before tapping, because a tap on the opener before then would
        // do nothing.
        if (opener != null) assertTrue(waitUntil(opener::hasOnClickListeners, 5000));
        if (opener != null) opener.performClick();
        // Matching the title makes sure an earlier place dialog is not mistaken for the expected
        // one.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && dialogText(R.id.dialog_select_region_title).equals(title), 5000));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_region_recycler);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        // On failure, the message lists the row texts that were shown.
        throw new AssertionError(name + " not in " + texts(rows));
    }

    /**
     * Gives the list a fixed 480 by 800 size and lays it out, so its rows exist as child views.
     */
    private static void layout(RecyclerView v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns an empty string when there is no dialog or no such view, so polling conditions can
     * compare without null checks.
     */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    /**
     * Encodes place and type names for form bodies as UTF-8.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}

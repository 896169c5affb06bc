/*
 * Shared setup for the office-sharing tests. Each test starts with an empty property store on a
 * reset stub server, the agency client signed in through UserSharedPref, and cleared statics in
 * Config and DigitalOffice. Tests then add server files with file() and open the office with
 * openOffice(). They reach rows and dialogs through expandFirst(), dialogWith() and click(), which
 * wait for asynchronous answers rather than assume they are immediate.
 */
package com.ixterio.amlaak.officeshare;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.PropertyStore;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.DigitalOffice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared setup of the office-sharing tests: the seed agency signed in, with files on the server. */
@RunWith(RobolectricTestRunner.class)
public abstract class OfficeShareTestBase {
    /**
     * AGENCY is the client signed in by default. GUEST is a second mobile that the share tests
     * send to and look up in server state.
     */
    static final String AGENCY = "09120000001", GUEST = "09120000002";
    StubServer server;
    State.Client agency;
    ActivityController<DigitalOffice> officeController;

    @Before
    public void signIn() {
        server = StubServer.start();
        server.reset();
        PropertyStore.of(server.state()).properties.clear();   // each test adds the files it needs
        Config.PHONE_STATE_FILES = false;
        // groupsList starts empty because the share tests wait for it to be filled. A list left
        // from an earlier test would end that wait at once.
        Config.groupsList = new ArrayList<>();
        DigitalOffice.status = false;
        agency = server.state().confirmedByMobile(AGENCY);
        signInAs(agency);
    }

    /**
     * Writes the client's token, mobile, type and confirmation into shared preferences, so
     * activities built afterwards run as that client. Switching clients means calling this again
     * before building the next activity.
     */
    void signInAs(State.Client c) {
        UserSharedPref p = new UserSharedPref(RuntimeEnvironment.getApplication());
        p.saveIsFirstLaunch(false);
        p.saveUserToken(c.apiToken);
        p.setUserMobile(c.mobile);
        p.setClientType(c.clientType);
        p.isMobileConfirmed(c.mobileConfirmed);
    }

    /** A file of the agency on the server. */
    PropertyStore.Property file(String title, boolean archived) {
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("type", "آپارتمان");
        f.addProperty("meter", "120");
        f.addProperty("price", "9000000000");
        f.addProperty("address", "تهران، ونک، خیابان ملاصدرا");
        f.addProperty("owner", "رضا کریمی");
        f.addProperty("phone", "09121112233");
        // add stores the JSON under the agency's id. archived is set on the returned Property, not
        // in the JSON, and tests later read and compare that same object.
        PropertyStore.Property p = PropertyStore.of(server.state()).add(agency.id, f);
        p.archived = archived;
        return p;
    }

    /** The office list, opened and loaded from the server (its search hint then counts the files). */
    DigitalOffice openOffice() {
        officeController = Robolectric.buildActivity(DigitalOffice.class).setup();
        DigitalOffice office = officeController.get();
        EditText search = office.findViewById(R.id.txt_search_file);
        // The load counts as done once the hint contains the count word the list writes. The short
        // settle then lets the rows lay out.
        assertTrue(TestSupport.waitUntil(() -> search.getHint() != null && search.getHint().toString().contains("مورد"), 10000));
        TestSupport.settle(300);
        return office;
    }

    /** The child (detail) view of the first row, expanded. */
    static View expandFirst(ExpandableListView list) {
        // After expanding, the list's children are scanned for one holding either detail layout
        // id, since the expanded child sits among group rows. Only views already laid out can be
        // found.
        list.expandGroup(0);
        TestSupport.settle(100);
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.layout_property_content_root_layout) != null
                    || list.getChildAt(i).findViewById(R.id.layout_property_status) != null)
                return list.getChildAt(i);
        throw new AssertionError("no expanded row");
    }

    /** The showing dialog that holds this view id, waited for while the network answers. */
    static Dialog dialogWith(int id) {
        // A one-slot array lets the lambda record the match. Dialogs are searched newest first, so
        // a later dialog with the same id wins, and only showing ones count. The wait's result is
        // ignored; the assertion reports a missing id by its resource name.
        Dialog[] found = new Dialog[1];
        TestSupport.waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--)
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) found[0] = shown.get(i);
            return found[0] != null;
        }, 5000);
        assertNotNull("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), found[0]);
        return found[0];
    }

    /**
     * Asserts the view exists before clicking, then settles briefly so handlers posted by the
     * click run.
     */
    static void click(Dialog d, int id) {
        View v = d.findViewById(id);
        assertNotNull(v);
        v.performClick();
        TestSupport.settle(50);
    }
}

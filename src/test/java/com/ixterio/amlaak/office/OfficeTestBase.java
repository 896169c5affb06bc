package com.ixterio.amlaak.office;

import static com.ixterio.amlaak.TestSupport.pick;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;


import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.PropertyStore;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.AddNewFile;
import com.ixterio.amlaak.view.activity.DigitalOffice;

import java.util.LinkedHashMap;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shared setup of the office tests: the seeded agency signed in, its four seeded files on the server. */
@RunWith(RobolectricTestRunner.class)
public abstract class OfficeTestBase {
    static final String AGENCY = "09120000001";
    StubServer server;
    State.Client agency;
    ActivityController<DigitalOffice> office;

    @Before
    public void signIn() {
        server = StubServer.start();
        server.reset();
        agency = server.state().confirmedByMobile(AGENCY);
        // DigitalOffice keeps these flags in statics; each test starts as a fresh app would.
        DigitalOffice.status = false;
        DigitalOffice.files = false;
        DigitalOffice.addNewFile = false;
        Config.PHONE_STATE_FILES = false;
        UserSharedPref pref = new UserSharedPref(RuntimeEnvironment.getApplication());
        pref.saveUserToken(agency.apiToken);
        pref.setClientType(1);
        pref.isMobileConfirmed(1);
    }

    /** The server's files (id → file as the app reads it) and feedback, from its property store. */
    static final class Office {
        final Map<Integer, Map<String, Object>> files = new LinkedHashMap<>();
        final List<Map<String, Object>> feedbacks = new ArrayList<>();
    }

    Office office() {
        PropertyStore ps = PropertyStore.of(server.state());
        Office o = new Office();
        for (PropertyStore.Property p : ps.properties.values()) o.files.put(p.id, ps.json(p));
        for (PropertyStore.Feedback f : ps.feedbacks) {
            Map<String, Object> m = ps.json(f);
            m.put("property_id", f.propertyId == null ? null : Integer.valueOf(f.propertyId));
            o.feedbacks.add(m);
        }
        return o;
    }

    /** Opens the office as the office chooser does and waits for the server's list. */
    DigitalOffice openOffice(int rows) {
        office = Robolectric.buildActivity(DigitalOffice.class).setup();
        DigitalOffice a = office.get();
        assertTrue("office list never showed " + rows + " files", TestSupport.waitUntil(() -> titles(a).size() == rows && synced(), 10000));
        return a;
    }

    /** Taps sync and waits for its list load to answer: an add or archive and the list load sent with it race, so the next load shows the server's view. */
    static void syncAndWaitForTheList(DigitalOffice a) {
        TestSupport.click(a, "isSynFile");
        Dialog listLoad = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.waitUntil(() -> !listLoad.isShowing(), 10000));
    }

    /** No local row waits for the server any more. */
    static boolean synced() {
        return PropertyTable.count(PropertyTable.class, "ADDSYNC = '1' or UPDATEDAT = '1' or DELETEDAT = '1' or ARCHIVEDSTATUS = '1'", null) == 0;
    }

    static ExpandableListView list(DigitalOffice a) {
        return a.findViewById(R.id.ListView_DigitalFile);
    }

    /** The titles of the listed files, as their rows show them. */
    static List<String> titles(DigitalOffice a) {
        ExpandableListView list = list(a);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            View row = adapter.getGroupView(i, false, null, list);
            out.add(((TextView) row.findViewById(R.id.layout_digita_title)).getText().toString());
        }
        return out;
    }

    /** The expanded detail view of the listed file with this title. */
    static View details(DigitalOffice a, String title) {
        int i = titles(a).indexOf(title);
        assertTrue("no row " + title, i >= 0);
        list(a).expandGroup(i);
        return list(a).getExpandableListAdapter().getChildView(i, 0, true, null, list(a));
    }

    static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(id));
    }

    /** Saves an apartment for sale through AddNewFile, opened from the office's add control. */
    static void addApartmentForSale(DigitalOffice a, String title) {
        TestSupport.click(a, "Go_To_Add_File");
        AddNewFile add = TestSupport.next(a, AddNewFile.class);
        pick(add.findViewById(R.id.add_file_spinner), 0);
        pick(add.findViewById(R.id.add_file_sell_type), 0);
        ((EditText) add.findViewById(R.id.add_new_file_aparteman_title)).setText(title);
        ((EditText) add.findViewById(R.id.add_new_file_aparteman_metrajh)).setText("95");
        ((EditText) add.findViewById(R.id.add_new_file_aparteman_price)).setText("4500000000");
        ((EditText) add.findViewById(R.id.add_new_file_aparteman_name_malek)).setText("سارا محمدی");
        ((EditText) add.findViewById(R.id.add_new_file_aparteman_phone_malek)).setText("09125555555");
        TestSupport.click(add, "Save_File");
        assertTrue("AddNewFile did not save", add.isFinishing());
    }

    /** A local apartment-for-sale row with every sync flag "0" but archived and add_sync as given. */
    static void saveLocalRow(String propertyId, String title, String archived, String addSync) {
        PropertyTable r = new PropertyTable();
        r.propertyid = propertyId;
        r.title = title;
        r.type = "آپارتمان";
        r.price = "1,000,000,000";
        r.transfer_types = "فروش";
        r.status = "موجود";
        r.archived = archived;
        r.add_sync = addSync;
        r.updated_at = r.deleted_at = r.archived_status = r.archivedrestore = "0";
        r.save();
    }

    static PropertyTable localRow(String title) {
        List<PropertyTable> rows = PropertyTable.find(PropertyTable.class, "title = ?", title);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The client's file on the server with this title, or null. */
    Map<String, Object> serverFile(String title) {
        for (Map<String, Object> f : office().files.values()) if (title.equals(f.get("title"))) return f;
        return null;
    }
}

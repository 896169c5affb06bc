/*
 * Drives adding, editing, changing the status of and deleting office files through the screens,
 * and checks both the local PropertyTable row and the stub server's store. Each test opens the
 * office at its expected row count: four seeded files, or five when a house is added to the server
 * first. It then acts through the base-class helpers, taps the isSynFile handler, and polls until
 * the server state and synced() agree. Local flags such as add_sync, updated_at and deleted_at set
 * to "1" mark rows that wait for the next sync.
 */
package com.ixterio.amlaak.office;

import static com.ixterio.amlaak.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.stubserver.PropertyStore;
import com.ixterio.amlaak.view.activity.AddNewFile;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.EditFileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 21–24: add, edit, change the status of and delete a file. */
public class OfficeFileTest extends OfficeTestBase {

    @Test
    public void addedFileIsSentOnTheNextSyncAndListed() {
        DigitalOffice a = openOffice(4);
        addApartmentForSale(a, "آپارتمان سعادت آباد");
        // Saving only marks the row locally: add_sync "1" means it waits for a sync, and the
        // chosen sale type is kept in transfer_types.
        assertEquals("1", localRow("آپارتمان سعادت آباد").add_sync);
        assertEquals("فروش", localRow("آپارتمان سعادت آباد").transfer_types);

        // Pausing and resuming the office is enough to send the pending row. The wait that follows
        // checks that the server has it before any sync tap.
        office.pause().resume();
        assertTrue(TestSupport.waitUntil(() -> serverFile("آپارتمان سعادت آباد") != null, 10000));
        TestSupport.click(a, "isSynFile");
        // The list must hold the four seeded files plus the new one, and no row may still be
        // pending.
        assertTrue(TestSupport.waitUntil(() -> titles(a).size() == 5 && synced(), 10000));
        assertTrue(titles(a).contains("آپارتمان سعادت آباد"));
        // The price was typed as 4500000000 and arrives grouped as 4,500,000,000.
        assertEquals("4,500,000,000", serverFile("آپارتمان سعادت آباد").get("price"));
        Object id = serverFile("آپارتمان سعادت آباد").get("id");
        // The server also records a feedback entry tied to the new file's id. It may land after
        // the file itself, so it is polled separately.
        assertTrue(TestSupport.waitUntil(() -> office().feedbacks.stream().anyMatch(f -> id.equals(f.get("property_id")) && "فایل ثبت شد.".equals(f.get("feedback"))), 10000));
    }

    @Test
    public void aTitleWithAnAmpersandReachesTheServerWhole() {
        DigitalOffice a = openOffice(4);
        // The lookup uses the full title, so a title cut at the '&' on its way to the server would
        // never match and the wait would fail.
        addApartmentForSale(a, "آپارتمان نور & شمس");
        TestSupport.click(a, "isSynFile");
        assertTrue(TestSupport.waitUntil(() -> serverFile("آپارتمان نور & شمس") != null, 10000));
    }

    @Test
    public void editOpensWithTheFilesValuesAndTheSyncSendsTheChange() {
        DigitalOffice a = openOffice(4);
        EditFileActivity edit = openEdit(a, "آپارتمان ونک");
        EditText title = edit.findViewById(R.id.edit_file_aparteman_title);
        assertEquals("آپارتمان ونک", title.getText().toString());
        assertEquals("8,500,000,000", ((EditText) edit.findViewById(R.id.edit_file_aparteman_price)).getText().toString());
        assertEquals("رضا احمدی", ((EditText) edit.findViewById(R.id.edit_file_aparteman_name_malek)).getText().toString());

        title.setText("آپارتمان ونک بازسازی شده");
        TestSupport.click(edit, "Save_File");
        // Saving the edit sets updated_at to "1" on the renamed row, marking it for the next sync,
        // and the sale type stays in transfer_types.
        assertEquals("1", localRow("آپارتمان ونک بازسازی شده").updated_at);
        assertEquals("فروش", localRow("آپارتمان ونک بازسازی شده").transfer_types);

        TestSupport.click(a, "isSynFile");
        // Requiring the new title in the list as well proves the office reloaded after the send,
        // not only that the server changed.
        assertTrue(TestSupport.waitUntil(() -> serverFile("آپارتمان ونک بازسازی شده") != null && synced()
                && titles(a).contains("آپارتمان ونک بازسازی شده"), 10000));
        assertEquals("8,500,000,000", serverFile("آپارتمان ونک بازسازی شده").get("price"));
    }

    @Test
    public void aSuiteIsSavedWithItsDailyRentAndEditedFromIt() {
        DigitalOffice a = openOffice(4);
        TestSupport.click(a, "Go_To_Add_File");
        AddNewFile add = TestSupport.next(a, AddNewFile.class);
        pick(add.findViewById(R.id.add_file_spinner), 0);
        pick(add.findViewById(R.id.add_file_sell_type), 0);   // an apartment for sale first, then the suite
        // Switching add_file_spinner to index 2 brings up the suite fields filled in below.
        pick(add.findViewById(R.id.add_file_spinner), 2);
        ((EditText) add.findViewById(R.id.add_new_file_sueet_title)).setText("سوئیت کیش");
        ((EditText) add.findViewById(R.id.add_new_file_sueet_ejare)).setText("900000");
        TestSupport.click(add, "Save_File");
        assertTrue(add.isFinishing());
        // The daily rent typed as 900000 is stored grouped as 900,000. A suite carries no transfer
        // type, so transfer_types stays null.
        assertEquals("900,000", localRow("سوئیت کیش").daily_rent_price);
        assertNull(localRow("سوئیت کیش").transfer_types);

        TestSupport.click(a, "isSynFile");
        assertTrue(TestSupport.waitUntil(() -> serverFile("سوئیت کیش") != null && synced(), 10000));
        syncAndWaitForTheList(a);   // lists the file with its server id
        assertTrue(titles(a).contains("سوئیت کیش"));
        // The edit screen reads the rent back grouped. The new value is saved exactly as typed.
        EditFileActivity edit = openEdit(a, "سوئیت کیش");
        EditText rent = edit.findViewById(R.id.edit_file_sueet_ejare);
        assertEquals("900,000", rent.getText().toString());
        rent.setText("1,100,000");
        TestSupport.click(edit, "Save_File");
        assertEquals("1,100,000", localRow("سوئیت کیش").daily_rent_price);
    }

    @Test
    public void aHouseKeepsItsEditedBuildYear() {
        // The house is put straight into the server's PropertyStore before the office opens, which
        // is why openOffice waits for five rows.
        JsonObject house = new JsonObject();
        house.addProperty("type", "منزل مسکونی");
        house.addProperty("title", "منزل شمیران");
        house.addProperty("year", "1390");
        house.addProperty("price", "12,000,000,000");
        PropertyStore.of(server.state()).add(agency.id, house);
        DigitalOffice a = openOffice(5);
        EditFileActivity edit = openEdit(a, "منزل شمیران");
        EditText year = edit.findViewById(R.id.edit_file_manzel_sal_sakht);
        assertEquals("1390", year.getText().toString());
        year.setText("1398");
        TestSupport.click(edit, "Save_File");
        TestSupport.click(a, "isSynFile");
        // The edited build year must reach the server's year field, which shows that the house
        // form's year is part of the synced edit.
        assertTrue(TestSupport.waitUntil(() -> "1398".equals(serverFile("منزل شمیران").get("year")) && synced(), 10000));
    }

    @Test
    public void statusChangeIsSentAndTheOfficeReloads() {
        DigitalOffice a = openOffice(4);
        click(details(a, "آپارتمان ونک").findViewById(R.id.layout_property_status));
        Dialog d = ShadowDialog.getLatestDialog();
        // Index 1 of the status spinner is picked, and the server's status for the file is
        // expected to become the value asserted below.
        pick(d.findViewById(R.id.layout_change_status_spinner), 1);
        click(d.findViewById(R.id.layout_change_status_btn));
        // Sending the status finishes the office. The next started activity is a new
        // DigitalOffice, so the screen reloads by starting itself again.
        assertTrue(TestSupport.waitUntil(a::isFinishing, 10000));
        assertEquals("واگذار شده", serverFile("آپارتمان ونک").get("status"));
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(DigitalOffice.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void deletedSyncedFileIsRemovedOnTheServerAtTheNextSync() {
        DigitalOffice a = openOffice(4);
        click(details(a, "مغازه نارمک").findViewById(R.id.layout_property_delete));
        clickInDialog(R.id.dialog_exit);
        assertFalse(titles(a).contains("مغازه نارمک"));
        // A synced file is only flagged with deleted_at "1" and stays on the server until the sync
        // sends the delete.
        assertEquals("1", localRow("مغازه نارمک").deleted_at);
        assertTrue(serverFile("مغازه نارمک") != null);

        TestSupport.click(a, "isSynFile");
        // After the sync, the server copy is gone and three files remain, four seeded minus this
        // one; the local row is then removed too.
        assertTrue(TestSupport.waitUntil(() -> serverFile("مغازه نارمک") == null && synced() && titles(a).size() == 3, 10000));
        assertNull(localRow("مغازه نارمک"));
    }

    @Test
    public void deletedUnsyncedFileNeverReachesTheServer() {
        DigitalOffice a = openOffice(4);
        addApartmentForSale(a, "فایل آفلاین");
        click(((android.view.ViewGroup) a.findViewById(R.id.switchmultibuttonFiles)).getChildAt(0));
        click(details(a, "فایل آفلاین").findViewById(R.id.layout_property_delete));
        clickInDialog(R.id.dialog_exit);
        // A file that was never sent is removed outright, with no local row left behind rather
        // than one flagged deleted_at.
        assertNull(localRow("فایل آفلاین"));

        TestSupport.click(a, "isSynFile");
        assertTrue(TestSupport.waitUntil(() -> titles(a).size() == 4 && synced(), 10000));
        // The pause gives any late request time to arrive. The server must then still hold only
        // its four seeded files and no feedback at all.
        TestSupport.settle(500);
        assertNull(serverFile("فایل آفلاین"));
        assertEquals(4, office().files.size());
        assertTrue(office().feedbacks.isEmpty());
    }

    /** Taps the edit button of the file with that title and returns the edit screen. */
    private static EditFileActivity openEdit(DigitalOffice a, String title) {
        // details asserts that the title is listed and expands its row, so a missing file fails
        // here before the edit screen is awaited.
        click(details(a, title).findViewById(R.id.layout_property_edit));
        return TestSupport.next(a, EditFileActivity.class);
    }
}

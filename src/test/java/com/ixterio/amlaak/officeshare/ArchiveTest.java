/*
 * Exercises the archive screen reached from the office. The tests restore an archived file to the
 * office list and sync that to the server, delete an archived file locally and on the server, and
 * delete a local archived row that was never sent. Server files come from file(), which places
 * each under the agency with the given archived flag. openArchive waits until the archive list
 * holds an expected number of groups.
 */
package com.ixterio.amlaak.officeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.stubserver.PropertyStore;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.DigitalOfficeArchive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 34: the file archive: its list, restoring a file to the office, deleting one, calling its owner. */
public class ArchiveTest extends OfficeShareTestBase {
    DigitalOffice office;

    /**
     * Polls up to five seconds for the adapter and the group count, then settles briefly so row
     * views exist for getChildAt.
     */
    DigitalOfficeArchive openArchive(int rows) {
        TestSupport.click(office, "goToFileArchive");
        DigitalOfficeArchive archive = TestSupport.next(office, DigitalOfficeArchive.class);
        ExpandableListView list = archive.findViewById(R.id.listViewArchiveFile);
        assertTrue(TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == rows, 5000));
        TestSupport.settle(300);
        return archive;
    }

    static int groups(ExpandableListView list) {
        return list.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void restoredFileReturnsToTheOfficeAndLeavesTheArchive() {
        // One active and one archived file, so the office list shows one group and the archive
        // shows one.
        file("آپارتمان ونک", false);
        PropertyStore.Property shop = file("مغازه تجریش", true);
        office = openOffice();
        ExpandableListView files = office.findViewById(R.id.ListView_DigitalFile);
        assertEquals(1, groups(files));

        DigitalOfficeArchive archive = openArchive(1);
        assertTrue(ShadowToast.showedToast("لطفا ابتدا اقدام  به خرید اشتراک نمایید."));
        ExpandableListView list = archive.findViewById(R.id.listViewArchiveFile);
        assertEquals("مغازه تجریش", ((TextView) list.getChildAt(0).findViewById(R.id.layout_digita_title)).getText().toString());
        // A ReferredsTable row is saved under the same local id as the archived file, with
        // archived "1". The check near the end shows that restoring the file leaves this row's
        // flag unchanged.
        long row = PropertyTable.find(PropertyTable.class, "propertyid = ?", String.valueOf(shop.id)).get(0).getId();
        ReferredsTable referral = new ReferredsTable();
        referral.setId(row);
        referral.archived = "1";
        referral.save();

        // The long-press listener is invoked directly with row 0's view and id. The action in the
        // resulting event dialog is clicked, then the confirmation, after which the archive list
        // is empty.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        click(dialogWith(R.id.dialog_property_archive_event_share), R.id.dialog_property_archive_event_share);
        click(dialogWith(R.id.dialog_exit), R.id.dialog_exit);
        assertEquals(0, groups(list));
        TestSupport.click(archive, "Finish_fileArchive");

        // Cycling the office through stop and restart makes it reread local rows, so the restored
        // file shows as a second group before any sync.
        officeController.pause().stop().restart().start().resume();
        assertEquals(2, groups(files));
        // The first sync sends the restore, which clears the server's archived flag. The second
        // sync reloads the list, and the wait ends when no local row keeps archivedrestore "1".
        TestSupport.click(office, "isSynFile");
        assertTrue(TestSupport.waitUntil(() -> !shop.archived, 5000));
        TestSupport.click(office, "isSynFile");
        assertTrue(TestSupport.waitUntil(() -> groups(files) == 2 && PropertyTable.count(PropertyTable.class,
                "archivedrestore = ?", new String[]{"1"}) == 0, 5000));
        assertEquals("1", ReferredsTable.findById(ReferredsTable.class, row).archived);
        // The archive, opened again, must now be empty.
        openArchive(0);
    }

    @Test
    public void deletedFileLeavesTheArchiveAndTheServer() {
        PropertyStore.Property shop = file("مغازه تجریش", true);
        office = openOffice();
        DigitalOfficeArchive archive = openArchive(1);
        ExpandableListView list = archive.findViewById(R.id.listViewArchiveFile);
        // The arrow on the archived row starts a dial intent.
        list.getChildAt(0).findViewById(R.id.layout_digita_arrow).performClick();
        Intent dial = shadowOf(archive).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        // Deleting and confirming removes the row from the list at once. The server copy goes only
        // after the archive's own sync, and the local row goes after that.
        expandFirst(list).findViewById(R.id.layout_property_delete_fa).performClick();
        click(dialogWith(R.id.dialog_exit), R.id.dialog_exit);
        assertEquals(0, groups(list));
        TestSupport.click(archive, "isSynFileArchive");
        PropertyStore store = PropertyStore.of(server.state());
        assertTrue(TestSupport.waitUntil(() -> store.properties.isEmpty(), 5000));
        assertTrue(TestSupport.waitUntil(() -> PropertyTable.count(PropertyTable.class) == 0, 5000));
    }

    @Test
    public void deletedArchivedFileThatWasNeverSentStaysDeleted() {
        // A row with propertyid "0" and add_sync "1" has never reached the server, so deleting it
        // removes the local row with no sync.
        PropertyTable row = new PropertyTable();
        row.propertyid = "0";
        row.title = "انبار شهرری";
        row.type = "مغازه";
        row.archived = row.archived_status = row.add_sync = "1";
        row.archiveddell = row.deleted_at = row.updated_at = row.archivedrestore = "0";
        row.save();
        // The archive is built directly, without the office or a server load, so a fixed settle
        // stands in for waiting on its list.
        DigitalOfficeArchive archive = Robolectric.buildActivity(DigitalOfficeArchive.class).setup().get();
        ExpandableListView list = archive.findViewById(R.id.listViewArchiveFile);
        TestSupport.settle(1000);
        assertEquals(1, groups(list));

        expandFirst(list).findViewById(R.id.layout_property_delete_fa).performClick();
        click(dialogWith(R.id.dialog_exit), R.id.dialog_exit);
        assertEquals(0, PropertyTable.count(PropertyTable.class));
    }
}

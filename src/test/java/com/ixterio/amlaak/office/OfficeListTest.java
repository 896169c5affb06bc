/*
 * Checks the office list against the stub server. A load must store local copies of the four
 * server files, and the sync button must send rows flagged as added, edited, deleted or archived,
 * then clear those flags. Local rows are PropertyTable records found by title; server state is
 * read through office() and serverFile() from OfficeTestBase.
 */
package com.ixterio.amlaak.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.DigitalOffice;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/** Jobs 20 (list and sync) and the sync of pending changes. */
public class OfficeListTest extends OfficeTestBase {

    @Test
    public void listsTheServersFilesWithHintBadgeAndLocalCopies() {
        DigitalOffice a = openOffice(4);
        assertEquals(new HashSet<>(Arrays.asList("آپارتمان ونک", "آپارتمان تجریش", "مغازه نارمک", "دفتر کار اداری")),
                new HashSet<>(titles(a)));
        // The search hint carries the file count, and the archive counter reads 0 after this load.
        assertTrue(((EditText) a.findViewById(R.id.txt_search_file)).getHint().toString().contains("4 مورد"));
        assertEquals("0", ((TextView) a.findViewById(R.id.countArchiveFile)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.digital_office_not_found_root_layout).getVisibility());
        PropertyTable shop = localRow("مغازه نارمک");
        // The local row's propertyid holds the server id as a string, and transfer_types is stored
        // as its text label.
        assertEquals(String.valueOf(serverFile("مغازه نارمک").get("id")), shop.propertyid);
        assertEquals("فروش", shop.transfer_types);
        assertEquals("رهن و اجاره", localRow("آپارتمان تجریش").transfer_types);
    }

    @Test
    public void syncSendsPendingChangesOnceAndClearsTheirFlags() {
        DigitalOffice a = openOffice(4);
        // Four pending changes are staged in local rows. There is a new row with add_sync "1" and
        // propertyid "0", an edit flagged by updated_at, a delete flagged by deleted_at, and an
        // archive flagged by archived_status.
        saveLocalRow("0", "فایل تازه", "0", "1");
        PropertyTable edited = localRow("آپارتمان تجریش");
        edited.title = "آپارتمان تجریش نوساز";
        edited.updated_at = "1";
        edited.save();
        PropertyTable deleted = localRow("مغازه نارمک");
        deleted.deleted_at = "1";
        deleted.save();
        PropertyTable archived = localRow("دفتر کار اداری");
        archived.archived = "1";
        archived.archived_status = "1";
        archived.save();
        Object archivedId = serverFile("دفتر کار اداری").get("id");

        // The first sync must create, rename, remove and archive on the server and post one
        // archive feedback. The wait ends only when synced() finds no flag left.
        TestSupport.click(a, "isSynFile");
        assertTrue(TestSupport.waitUntil(() -> serverFile("فایل تازه") != null && serverFile("آپارتمان تجریش نوساز") != null
                && serverFile("مغازه نارمک") == null && office().files.get(archivedId).get("archived").equals(1)
                && archiveFeedbacks() == 1 && synced(), 10000));
        // A second sync reloads the list so the new file shows. The settle lets any late request
        // land before counting: four server files and still one feedback prove nothing was sent
        // twice.
        TestSupport.click(a, "isSynFile");
        assertTrue(TestSupport.waitUntil(() -> titles(a).contains("فایل تازه") && synced(), 10000));
        TestSupport.settle(500);

        assertEquals(4, office().files.size());
        assertEquals(1, archiveFeedbacks());
        assertEquals(new HashSet<>(Arrays.asList("آپارتمان ونک", "آپارتمان تجریش نوساز", "فایل تازه")), new HashSet<>(titles(a)));
        // The archived row stays local with archived "1" while its archived_status falls back to
        // "0". The deleted row is gone, and the new row has received a propertyid.
        assertEquals("1", localRow("دفتر کار اداری").archived);
        assertEquals("0", localRow("دفتر کار اداری").archived_status);
        assertNull(localRow("مغازه نارمک"));
        assertNotNull(localRow("فایل تازه").propertyid);
    }

    @Test
    public void aListArrivingWhileAFileWaitsToBeSentKeepsThatFile() {
        DigitalOffice a = openOffice(4);
        // A pending row with a null type is staged. The server credit reaching the prefs signals
        // that the sync's answer arrived; after that, the row must keep add_sync "1" and stay
        // listed.
        saveLocalRow("0", "فایل بی نوع", "0", "1");
        PropertyTable pending = localRow("فایل بی نوع");
        pending.type = null;
        pending.save();
        server.setCredit(AGENCY, 12345);
        TestSupport.click(a, "isSynFile");
        assertTrue(TestSupport.waitUntil(() -> "12345".equals(new UserSharedPref(a).getCredit()), 10000));
        assertEquals("1", localRow("فایل بی نوع").add_sync);
        assertTrue(titles(a).contains("فایل بی نوع"));
    }

    private long archiveFeedbacks() {
        // Counts only feedback entries whose text equals the archive message exactly.
        return office().feedbacks.stream().filter(f -> "فایل بایگانی شد.".equals(f.get("feedback"))).count();
    }
}

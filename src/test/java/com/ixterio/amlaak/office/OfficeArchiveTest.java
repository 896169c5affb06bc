/*
 * Archives office files against the stub server. The first test archives a seeded file through its
 * detail row and the confirmation dialog. It checks that the file leaves the list and the archive
 * counter reads 1, then syncs and waits until the server holds the archived state. The second test
 * seeds eleven archived local rows, with no plan, and checks that archiving one more opens the
 * buy-plan dialog and leaves the file unarchived and listed.
 */
package com.ixterio.amlaak.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.view.activity.DigitalOffice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 25: archiving a file, and the paid gate past the free archive count. */
public class OfficeArchiveTest extends OfficeTestBase {

    @Test
    public void archivedFileLeavesTheListAndIsArchivedOnTheServerAtTheNextSync() {
        DigitalOffice a = openOffice(4);
        Object id = serverFile("دفتر کار اداری").get("id");
        click(details(a, "دفتر کار اداری").findViewById(R.id.layout_property_digital));
        clickInDialog(R.id.dialog_exit);
        assertFalse(titles(a).contains("دفتر کار اداری"));
        assertEquals("1", ((TextView) a.findViewById(R.id.countArchiveFile)).getText().toString());

        TestSupport.click(a, "isSynFile");
        // All three must hold together: the server's archived flag is 1, no local row is pending,
        // and a feedback tied to this id exists. This proves the sync sent the archive, not just
        // the local change.
        assertTrue(TestSupport.waitUntil(() -> office().files.get(id).get("archived").equals(1) && synced()
                && office().feedbacks.stream().anyMatch(f -> id.equals(f.get("property_id")) && "فایل بایگانی شد.".equals(f.get("feedback"))), 10000));
        // The archive send and the list load of the first sync race, so a second sync is needed.
        // Only that next load reflects the server, which gives four seeded files minus the
        // archived one, 3.
        syncAndWaitForTheList(a);
        assertEquals(3, titles(a).size());
    }

    @Test
    public void archivingPastElevenArchivedFilesWithoutAPlanShowsTheBuyPlanDialog() {
        DigitalOffice a = openOffice(4);
        // Eleven rows with ids 100 to 110 are saved with archived "1" and add_sync "0". They count
        // toward the archive total but have nothing to send.
        for (int i = 0; i < 11; i++) saveLocalRow(String.valueOf(100 + i), "بایگانی " + i, "1", "0");
        click(details(a, "آپارتمان ونک").findViewById(R.id.layout_property_digital));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_plan1_buyPlan_dialog));
        assertEquals("0", localRow("آپارتمان ونک").archived);
        assertTrue(titles(a).contains("آپارتمان ونک"));
    }
}

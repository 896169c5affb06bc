/*
 * Tests for changing referrals from the list screen, each kept locally first and sent by the next
 * sync. Each test opens the list with the seeded rows in their expected order, then changes one
 * row through its child-row controls or its long-press dialog. It checks the local table or the
 * archive counter, taps the sync control, and polls the stub server through its own API until the
 * change shows there or is known to be absent.
 */
package com.ixterio.amlaak.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.view.activity.EditReferActitvity;
import com.ixterio.amlaak.view.activity.ReferredsActivity;

import org.junit.Test;

/** Jobs 37, 38 and 40: edit, delete and archive, each kept locally and sent by the next sync. */
public class ReferralChangeTest extends ReferralTest {

    @Test
    public void editIsSentByTheNextSync() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        // The edit icon on the REZA child row opens the edit screen, which the next line picks up.
        child(a, REZA).findViewById(R.id.imageView_edit_itemReferredChild2).performClick();
        EditReferActitvity e = TestSupport.next(a, EditReferActitvity.class);
        // The edit screen starts out filled with the row's current name.
        assertEquals(REZA, ((TextView) e.findViewById(R.id.edt_name_edit_addRefer)).getText().toString());
        type(e, R.id.edt_name_edit_addRefer, "رضا احمدی نیا");
        // Only the name and rent change, so the mortgage check after sync proves that untouched
        // fields keep their seeded values.
        type(e, R.id.edt_rentPrice_edit_addRefer, "12000000");
        e.findViewById(R.id.noboEditReferButton).performClick();
        assertTrue(e.isFinishing());
        // The row is looked up by its new name, so the rename is already stored locally, and
        // edited is "1" while it waits for sync.
        assertEquals("1", ReferredsTable.find(ReferredsTable.class, "NAME = ?", "رضا احمدی نیا").get(0).edited);
        comeBack();

        // The sync control sends the pending edit before it reloads the list.
        TestSupport.click(a, "isSyncRefer");
        assertTrue(eventually(() -> onServer("رضا احمدی نیا") != null));
        // The server returns prices with thousands separators, so the typed 12000000 comes back as
        // 12,000,000.
        assertEquals("12,000,000", onServer("رضا احمدی نیا").get("rent_price").getAsString());
        assertEquals("300,000,000", onServer("رضا احمدی نیا").get("mortgage_price").getAsString());
    }

    @Test
    public void deletedSyncedReferralIsDeletedOnServer() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        child(a, REZA).findViewById(R.id.imageView_remove_itemReferredChild).performClick();
        confirm();
        // The row leaves the list at once, before any sync.
        waitNames(a, ADMIN, MARYAM);
        TestSupport.click(a, "isSyncRefer");
        // onServer searches both the active and the archived lists, so null means the row was
        // removed on the server and not just archived.
        assertTrue(eventually(() -> onServer(REZA) == null));
        // The reload after the sync does not bring the deleted row back.
        waitNames(a, ADMIN, MARYAM);
    }

    @Test
    public void deletedUnsyncedReferralIsOnlyDeletedLocally() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        pref.saveUserToken("expired-session"); // the server refuses the add, so the row stays unsynced
        addRent(a, "سارا نوری", "09125550000");
        waitNames(a, ADMIN, REZA, MARYAM, "سارا نوری"); // its end date is today: expired rows go last
        // Deleting from the long-press dialog needs no confirm step here.
        longPress(a, "سارا نوری").findViewById(R.id.dialog_refer_event_delete).performClick();
        waitNames(a, ADMIN, REZA, MARYAM);
        assertTrue(ReferredsTable.find(ReferredsTable.class, "NAME = ?", "سارا نوری").isEmpty());

        // The valid token is restored so that this sync actually reaches the server.
        pref.saveUserToken(token);
        TestSupport.click(a, "isSyncRefer");
        // The test waits for something to be absent, which cannot be polled, so it waits a fixed
        // time instead.
        TestSupport.settle(1500);
        assertNull(onServer("سارا نوری"));
        waitNames(a, ADMIN, REZA, MARYAM);
    }

    @Test
    public void archiveIsSentWithItsFeedbackAndLimitedWithoutPlan() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        child(a, REZA).findViewById(R.id.AddReferToArchive).performClick();
        confirm();
        waitNames(a, ADMIN, MARYAM);
        // The local archive counter is raised as soon as the archive is confirmed, without waiting
        // for a sync.
        assertEquals(1, pref.getCountReferArchive());
        TestSupport.click(a, "isSyncRefer");
        // The archive reaches the server with archived set to "1" and a feedback entry added to
        // the referral.
        assertTrue(eventually(() -> onServer(REZA) != null && onServer(REZA).get("archived").getAsString().equals("1")
                && feedbacks(REZA).contains("مراجعه کننده بایگانی شد.")));

        // Without a plan the local archive counter allows 12 archives; the 13th shows the buy-plan dialog.
        pref.setCountReferArchive(12);
        child(a, MARYAM).findViewById(R.id.AddReferToArchive).performClick();
        confirm();
        // With the counter already at 12, the archive is refused and the buy-plan dialog opens.
        assertTrue(buyPlanShown());
        // MARYAM stays in the active list, so nothing was archived.
        waitNames(a, ADMIN, MARYAM);
    }
}

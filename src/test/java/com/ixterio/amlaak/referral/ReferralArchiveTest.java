/*
 * Checks the referral archive screen and the masking of details once the free limit is used up.
 * Each test opens the list showing ADMIN, REZA and MARYAM, then enters the archive, where NAHID is
 * the only row. It acts on that row and checks the result on the server through onServer. Because
 * sends run asynchronously, server checks poll with eventually. The masking test spends the last
 * free referral with addRent, then checks that both the list and the archive show BUY_PLAN_MASK in
 * place of details.
 */
package com.ixterio.amlaak.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.view.activity.ReferArchiveActivity;
import com.ixterio.amlaak.view.activity.ReferredsActivity;

import org.junit.Test;

/** Job 43: the referral archive, and the details masked once the free limit is used up without a plan. */
public class ReferralArchiveTest extends ReferralTest {

    /**
     * Taps the list's archive control, takes the started ReferArchiveActivity and waits until it
     * shows exactly NAHID, so callers can find rows by name.
     */
    private ReferArchiveActivity openArchive(ReferredsActivity a) {
        TestSupport.click(a, "goToReferArchive");
        ReferArchiveActivity ar = TestSupport.next(a, ReferArchiveActivity.class);
        waitNames(ar, NAHID);
        return ar;
    }

    @Test
    public void archivedReferralIsCalledAndRestored() {
        ReferArchiveActivity ar = openArchive(open(ADMIN, REZA, MARYAM));
        assertEquals("مغازه در خیابان اصلی", text(child(ar, NAHID), R.id.textView_comment_itemReferredChildArchive));
        // Robolectric records the dial intent instead of dialing, so getNextStartedActivity reads
        // it back.
        group(ar, NAHID).findViewById(R.id.imageView_callOwner_itemReferredArchive).performClick();
        Intent dial = shadowOf(ar).getNextStartedActivity();
        assertEquals("tel:09121110004", dial.getDataString());

        // Restore comes from the long-press action dialog; afterwards the archive must be empty,
        // which waitNames with no names asserts.
        longPress(ar, NAHID).findViewById(R.id.dialog_referA_event_archive_restor).performClick();
        waitNames(ar);
        // The server is checked only after the archive's sync control is tapped; an archived value
        // of "0" means the referral is active again.
        TestSupport.click(ar, "isSyncReferArchive");
        assertTrue(eventually(() -> {
            JsonObject restored = onServer(NAHID);   // null while the restore falls between its two reads
            return restored != null && restored.get("archived").getAsString().equals("0");
        }));
    }

    @Test
    public void archivedReferralIsDeletedOnServer() {
        ReferArchiveActivity ar = openArchive(open(ADMIN, REZA, MARYAM));
        child(ar, NAHID).findViewById(R.id.imageView_remove_itemReferredChildArchive).performClick();
        confirm();
        waitNames(ar);
        TestSupport.click(ar, "isSyncReferArchive");
        // onServer searches both the active and the archived lists, so null means the referral is
        // gone from both, not merely moved.
        assertTrue(eventually(() -> onServer(NAHID) == null));
    }

    @Test
    public void usedUpFreeLimitMasksDetails() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        // The real comment is read first, so the later mask is a change caused by the add.
        assertEquals("دو خوابه نزدیک مترو", text(child(a, REZA), R.id.textView_comment_itemReferredChild));
        // The seed leaves the free limit one referral away, so this add uses it up.
        addRent(a, "سارا نوری", "09125550000");
        reloadOnceSent(a, "سارا نوری");
        assertTrue(eventually(() -> "false".equals(pref.getAddStatus())));
        dismissDialogs();
        // Polled because the rows are rebuilt only after the sync started by reloadOnceSent has
        // answered.
        assertTrue(eventually(() -> BUY_PLAN_MASK.equals(text(child(a, REZA), R.id.textView_comment_itemReferredChild))));
        assertEquals(BUY_PLAN_MASK, text(child(a, REZA), R.id.textView_metric_itemReferredChild));

        ReferArchiveActivity ar = openArchive(a);
        assertEquals(BUY_PLAN_MASK, text(child(ar, NAHID), R.id.textView_comment_itemReferredChildArchive));
        assertEquals(BUY_PLAN_MASK, text(child(ar, NAHID), R.id.textView_phone_itemReferredChildArchive));
    }

    /**
     * Rows from child are built fresh by the adapter, so the text is read from that view rather
     * than from the screen.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

/*
 * Tests calling a file's owner and the feedback that follows, against the stub server's
 * PropertyStore. callAndReturn opens the office, taps the call control of the first expanded file
 * and checks the dial intent. It then drives the office through a stop-and-restart lifecycle and
 * returns the feedback dialog. The tests pick a feedback option and accept it, then check the
 * server store, the local FeedBackTable SYNC flag, or the per-file history screen.
 */
package com.ixterio.amlaak.officeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackTable;
import com.ixterio.amlaak.stubserver.PropertyStore;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.DigitalOfficeFeedbackActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 28–29: calling a file's owner, the call's feedback, and a file's feedback history. */
public class FeedbackTest extends OfficeShareTestBase {
    /**
     * The server's property store, read by the assertions. It is set before use, either in
     * callAndReturn or at the start of the test.
     */
    PropertyStore store;

    /** Opens the office, calls the first file's owner and comes back to the feedback dialog. */
    Dialog callAndReturn() {
        store = PropertyStore.of(server.state());
        DigitalOffice office = openOffice();
        expandFirst(office.findViewById(R.id.ListView_DigitalFile)).findViewById(R.id.layout_property_call).performClick();
        Intent dial = shadowOf(office).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09121112233", dial.getData().toString());
        // This lifecycle stands for leaving to the dialer and coming back, which is when the
        // feedback dialog is expected to show.
        officeController.pause().stop().restart().start().resume();
        return dialogWith(R.id.dialog_accepted);
    }

    @Test
    public void callOwnerThenFeedbackIsStored() {
        PropertyStore.Property p = file("آپارتمان ونک", false);
        Dialog feedback = callAndReturn();
        click(feedback, R.id.feedback_shapes2_file);
        click(feedback, R.id.dialog_accepted);
        // Sending is asynchronous, so this waits for the server to store the feedback. The stored
        // propertyId is the file's id as a string.
        assertTrue(TestSupport.waitUntil(() -> !store.feedbacks.isEmpty(), 5000));
        assertEquals(String.valueOf(p.id), store.feedbacks.get(0).propertyId);
        assertEquals("فایل همچنان موجود است.", store.feedbacks.get(0).text);
        assertTrue(TestSupport.waitUntil(() -> "بازخورد ثبت شد.".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    @Test
    public void failedFeedbackIsKeptAndSentByTheNextSync() {
        file("آپارتمان ونک", false);
        Dialog feedback = callAndReturn();
        // With the server down, the send fails and the feedback is kept locally with SYNC "1"
        // instead of being lost.
        server.setDown(true);
        click(feedback, R.id.feedback_shapes1_file);
        click(feedback, R.id.dialog_accepted);
        assertTrue(TestSupport.waitUntil(() -> FeedBackTable.count(FeedBackTable.class, "SYNC = ?", new String[]{"1"}) == 1, 5000));
        assertTrue(store.feedbacks.isEmpty());

        server.setDown(false);
        // Two quick taps: the second sync starts before the first send has answered.
        TestSupport.handler(officeController.get(), "isSynFile").performClick();
        TestSupport.handler(officeController.get(), "isSynFile").performClick();
        // Both overlapping syncs together must send the kept feedback exactly once. SYNC drops to
        // 0, and the pause lets any duplicate send land before the count of one is checked.
        assertTrue(TestSupport.waitUntil(() -> FeedBackTable.count(FeedBackTable.class, "SYNC = ?", new String[]{"1"}) == 0, 5000));
        TestSupport.settle(500);
        assertEquals(1, store.feedbacks.size());
        assertEquals("مالک پاسخ نداد.", store.feedbacks.get(0).text);
    }

    @Test
    public void historyOfTheTappedFileShows() {
        PropertyStore.Property p = file("آپارتمان ونک", false);
        PropertyStore.Property shop = file("مغازه تجریش", false);
        store = PropertyStore.of(server.state());
        // The feedback exists only on the server before the office opens, so the history screen
        // must load it from there.
        PropertyStore.Feedback sent = store.addFeedback(agency.id, String.valueOf(p.id), null, "مالک تمایل به فروش دارد.");
        DigitalOffice office = openOffice();
        expandFirst(office.findViewById(R.id.ListView_DigitalFile)).findViewById(R.id.list_feedback_files).performClick();
        DigitalOfficeFeedbackActivity history = TestSupport.next(office, DigitalOfficeFeedbackActivity.class);
        RecyclerView list = history.findViewById(R.id.listViewHistoryFile);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000));
        TestSupport.settle(100);
        assertTrue(TestSupport.texts(list).contains("مالک تمایل به فروش دارد."));
        assertEquals(View.GONE, history.findViewById(R.id.txtEmptyListFile).getVisibility());
        // Loading the history stores the server's feedback locally, with the server's id kept as
        // feedback_id.
        assertEquals(String.valueOf(sent.id), FeedBackTable.listAll(FeedBackTable.class).get(0).feedback_id);

        // a file with no feedback says so
        Intent none = new Intent(history, DigitalOfficeFeedbackActivity.class).putExtra("propertyid", String.valueOf(shop.id)).putExtra("mode", "property");
        // Built directly with the propertyid and mode "property" extras, for the shop, which has
        // no feedback, so the empty-list text must appear.
        DigitalOfficeFeedbackActivity empty = Robolectric.buildActivity(DigitalOfficeFeedbackActivity.class, none).setup().get();
        assertTrue(TestSupport.waitUntil(() -> empty.findViewById(R.id.txtEmptyListFile).getVisibility() == View.VISIBLE, 5000));
    }
}

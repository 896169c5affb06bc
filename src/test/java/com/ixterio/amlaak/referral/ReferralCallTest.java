/*
 * Checks calling a referral, sending feedback after the call, and the feedback history screen.
 * callReza dials from REZA's row, checks the dial intent and returns through comeBack, after which
 * the feedback dialog is expected to be open. sendFeedback then fills that dialog through the
 * static NewDialogFeedBack.dialog_dis field and accepts it. Results are read on the server with
 * feedbacks. A send that failed is found in the local FeedBackRefferTable rows whose SYNC column
 * is "1".
 */
package com.ixterio.amlaak.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.NewDialogFeedBack;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackRefferTable;
import com.ixterio.amlaak.view.activity.ReferredsActivity;
import com.ixterio.amlaak.view.activity.ReffersFeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 39 and 41: a call and its feedback, and a referral's feedback history. */
public class ReferralCallTest extends ReferralTest {
    /**
     * Used both as the text sent and as the newest entry expected in the history.
     */
    static final String NOTE = "فردا برای بازدید می آید";

    /** Dials REZA from his row and comes back to the feedback dialog. */
    private ReferredsActivity callReza() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        group(a, REZA).findViewById(R.id.imageView_callOwner_itemReferred).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09121110002", dial.getDataString());
        // sendFeedback relies on the dialog this return brings up, since signIn resets dialog_dis
        // to null.
        comeBack();
        return a;
    }

    private static void sendFeedback() {
        NewDialogFeedBack.dialog_dis.setText(NOTE);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_accepted).performClick();
    }

    @Test
    public void feedbackAfterCallIsPosted() {
        callReza();
        sendFeedback();
        assertTrue(eventually(() -> feedbacks(REZA).equals(java.util.List.of(NOTE))));
        // This toast has a trailing period, which the toast after a failed send lacks, so the two
        // outcomes are told apart.
        assertTrue(TestSupport.waitUntil(() -> "بازخورد ثبت شد.".equals(lastToast()), 5000));
    }

    @Test
    public void failedFeedbackIsKeptAndSentByTheNextSync() {
        ReferredsActivity a = callReza();
        // The server rejects this unknown token, so the feedback must stay in the local table.
        pref.saveUserToken("expired-session");
        sendFeedback();
        // The toast still appears; the kept row with SYNC "1" and the empty server list show that
        // nothing was sent.
        assertTrue(TestSupport.waitUntil(() -> "بازخورد ثبت شد".equals(lastToast()), 10000));
        assertEquals(1, FeedBackRefferTable.find(FeedBackRefferTable.class, "SYNC = ?", "1").size());
        assertTrue(feedbacks(REZA).isEmpty());

        // With the real token back, the next sync can send the stored row.
        pref.saveUserToken(token);
        // Two quick taps: the second sync starts before the first send has answered.
        TestSupport.handler(a, "isSyncRefer").performClick();
        TestSupport.handler(a, "isSyncRefer").performClick();
        // The row leaves the table once a sync has sent it; the settle gives the second sync time
        // to finish, so a duplicate post would show on the server.
        assertTrue(TestSupport.waitUntil(() -> FeedBackRefferTable.find(FeedBackRefferTable.class, "SYNC = ?", "1").isEmpty(), 10000));
        TestSupport.settle(500);
        // Exactly one NOTE means the two overlapping syncs did not post it twice.
        assertEquals(java.util.List.of(NOTE), feedbacks(REZA));
    }

    @Test
    public void historyShowsTheServerFeedbackAndCachesIt() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        // The referral's server id links the feedbacks posted directly through the API below.
        String id = onServer(REZA).get("id").getAsString();
        api("POST", "feedbacks", "referred_id", id, "feedback", "اول تماس گرفته شد");
        api("POST", "feedbacks", "referred_id", id, "feedback", NOTE);

        child(a, REZA).findViewById(R.id.historyReffer).performClick();
        ReffersFeedbackActivity h = TestSupport.next(a, ReffersFeedbackActivity.class);
        RecyclerView rows = h.findViewById(R.id.listViewHistoryRefer);
        assertTrue(TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 10000));
        // Lets the RecyclerView lay out, so findViewHolderForAdapterPosition(0) returns a holder
        // instead of null.
        TestSupport.settle(50);
        TextView newest = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.disFeedback_reffer);
        // NOTE was posted last, so it must be the first row.
        assertEquals(NOTE, newest.getText().toString());
        // Counting distinct non-null feedback ids shows that both server feedbacks were cached
        // locally, and a duplicate row of one feedback cannot raise the count.
        assertEquals(2, FeedBackRefferTable.find(FeedBackRefferTable.class, "REFERREDID = ?", id).stream()
                .map(f -> f.feedback_id).filter(java.util.Objects::nonNull).distinct().count());
    }
}

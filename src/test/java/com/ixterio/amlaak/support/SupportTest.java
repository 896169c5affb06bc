/*
 * Tests the support screens against the stub server: sending a ticket from the drawer, reading,
 * answering and closing one, and reaching an expert. SupportBase signs in the seeded agency and
 * shifts the default time zone so the app's hour check sees the hour a test chooses. Screens a tap
 * starts are either picked up with TestSupport.next or built from the captured intent.
 */
package com.ixterio.amlaak.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.CashActivity;
import com.ixterio.amlaak.view.activity.LimitServices;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.SupportProfileActivity;
import com.ixterio.amlaak.view.activity.SupportsActivity;
import com.ixterio.amlaak.view.activity.tickets.SendQuastionActivity;
import com.ixterio.amlaak.view.activity.tickets.TicketListActivity;
import com.ixterio.amlaak.view.activity.tickets.TicketResponseListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 48–50: send a ticket, read and answer it, contact an expert. */
public class SupportTest extends SupportBase {

    @Test
    public void drawerTicketIsSentAndListed() {
        MainActivity home = home();
        TestSupport.advance(1000);
        home.findViewById(R.id.Open_Navigation_Drawer).performClick();
        TestSupport.settle(200);
        // The drawer is a bottom-sheet fragment, and its ticket entry starts the ticket list.
        home.bottomSheetDialogFragment.getView().findViewById(R.id.answer_quastion).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The list is built from the captured intent so that it receives whatever extras the
        // drawer put there.
        ActivityController<TicketListActivity> list = Robolectric.buildActivity(TicketListActivity.class, open).setup();
        ListView rows = list.get().findViewById(R.id.list_ticket);
        // The freshly reset agency has no tickets, so the loaded adapter is empty.
        assertTrue(TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().isEmpty(), 5000));

        list.get().findViewById(R.id.button_new_ticket).performClick();
        SendQuastionActivity send = TestSupport.next(list.get(), SendQuastionActivity.class);
        // Sending with both fields blank shows a toast and keeps the compose screen open.
        TestSupport.click(send, "sendTikit");
        assertEquals("متن یا عنوان تیکت خالی است", ShadowToast.getTextOfLatestToast());
        assertTrue(sendTicket(send, "ثبت فایل", "فایل جدید ذخیره نمی شود"));
        // The stub numbers the first ticket 100001, and the toast shows that number.
        assertEquals("تیکت شما با شماره 100001 ثبت شد.", ShadowToast.getTextOfLatestToast());

        // Restarting the list screen reloads it, and the same ListView receives the new adapter.
        list.pause().stop().restart().start().resume();
        assertTrue(TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 1, 5000));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("ثبت فایل", ((TextView) row.findViewById(R.id.txtSubject)).getText().toString());
        // A new ticket is shown in the list with its registered state text.
        assertEquals("ثبت شده", ((TextView) row.findViewById(R.id.txtState)).getText().toString());
    }

    @Test
    public void ticketAnswerIsReadRepliedAndClosed() {
        assertTrue(sendTicket(Robolectric.buildActivity(SendQuastionActivity.class).setup().get(), "قرارداد", "نمونه قرارداد اجاره"));
        // The stub adds a staff answer to ticket 1 while keeping the ticket open.
        server.answerTicket(1, "نمونه در بخش قراردادها است.", false);

        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_ticket);
        assertTrue(TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        View row = rows.getAdapter().getView(0, null, rows);
        // A long press copies the ticket number, not its title, to the clipboard.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
        ClipboardManager clip = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        rows.performItemClick(row, 0, 0);
        TicketResponseListActivity talk = TestSupport.next(list, TicketResponseListActivity.class);
        ListView lines = talk.findViewById(R.id.listView_ticket_response);
        // The conversation holds two lines: the ticket text and the staff answer.
        assertTrue(TestSupport.waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2, 5000));
        ((EditText) talk.findViewById(R.id.editText_text_ticket_response)).setText("ممنون");
        talk.findViewById(R.id.imageView_send_ticket_response).performClick();
        // The reply is added as a third line.
        assertTrue(TestSupport.waitUntil(() -> lines.getAdapter().getCount() == 3, 5000));

        // Closing the ticket adds no line: the count stays at 3, the closed banner shows and the
        // input field is hidden.
        server.answerTicket(1, null, true);
        // A new list screen is built so that it loads the now-closed ticket.
        list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        ListView again = list.findViewById(R.id.list_ticket);
        assertTrue(TestSupport.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1, 5000));
        again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
        talk = TestSupport.next(list, TicketResponseListActivity.class);
        ListView closed = talk.findViewById(R.id.listView_ticket_response);
        assertTrue(TestSupport.waitUntil(() -> closed.getAdapter() != null && closed.getAdapter().getCount() == 3, 5000));
        assertEquals(View.VISIBLE, talk.findViewById(R.id.rootCloeed).getVisibility());
        assertEquals(View.GONE, talk.findViewById(R.id.editText_text_ticket_response).getVisibility());
    }

    @Test
    public void inSupportHoursExpertIsFoundAndDialled() {
        // The local time is set to about 18:00, an hour at which the support screen opens.
        clockAt(18);
        MainActivity home = home();
        home.Go_To_Support(null);
        SupportsActivity supports = TestSupport.next(home, SupportsActivity.class);
        RecyclerView types = supports.findViewById(R.id.supports_recycler);
        assertTrue(TestSupport.waitUntil(() -> {
            types.measure(0, 0);
            // Robolectric does not lay out views, so the RecyclerView is measured and laid out by
            // hand on each poll until its two rows exist.
            types.layout(0, 0, 1000, 2000);
            View first = types.getChildCount() == 2 ? types.getChildAt(0).findViewById(R.id.layout_support_txt) : null;
            return first != null && ((TextView) first).getText().toString().equals("مشاور حقوقی");
        }, 5000));
        types.getChildAt(0).findViewById(R.id.layout_support_txt).performClick();

        // Tapping a support type opens a dialog listing its experts, which also needs a manual
        // layout.
        RecyclerView experts = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_expert_recycler);
        experts.measure(0, 0);
        experts.layout(0, 0, 1000, 1000);
        assertEquals(2, experts.getChildCount());
        experts.getChildAt(0).performClick();
        // Picking the first expert opens that expert's profile.
        SupportProfileActivity profile = TestSupport.next(supports, SupportProfileActivity.class);
        assertTrue(TestSupport.texts(profile.getWindow().getDecorView()).contains("زهرا احمدی"));
        TestSupport.click(profile, "Call_With_Support");
        Intent dial = shadowOf(profile).getNextStartedActivity();
        // The call button only opens the dialer with the number filled in; it does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09121110001", dial.getDataString());
    }

    @Test
    public void outsideSupportHoursShowsLimitServices() {
        // At about 10:00 the support request goes to LimitServices instead of SupportsActivity.
        clockAt(10);
        MainActivity home = home();
        home.Go_To_Support(null);
        LimitServices notice = TestSupport.next(home, LimitServices.class);
        // the quick consultation is paid from the wallet; MainActivity sends it on the payment's return
        TestSupport.click(notice, "Go_To_Expert");
        TestSupport.next(notice, CashActivity.class);
        // The wallet screen opens with the target stored as "expert", so the return from payment
        // can be routed.
        assertEquals("expert", new UserSharedPref(notice).getTarget());
        // Finish_limit closes the notice itself.
        TestSupport.click(notice, "Finish_limit");
        assertTrue(notice.isFinishing());
    }
}

/*
 * Covers sending a file from the office: to one mobile number picked from contacts or typed, to
 * every member of a list, and to other apps for a credit charge. It also covers the screen of
 * files shared with the signed-in client. share() adds one server file, opens the office, expands
 * the first row and passes the name choice; shareToNumber() continues to the phone field. Outcomes
 * are read from OfficeShareApi's share records and the agency's credit in server state.
 */
package com.ixterio.amlaak.officeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.stubserver.OfficeShareApi;
import com.ixterio.amlaak.stubserver.PropertyStore;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.view.activity.CashActivity;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.SharedToMePropertiesActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 30–33: sending a file to a mobile number, to a list and to other apps; files shared with me. */
public class ShareTest extends OfficeShareTestBase {
    /**
     * Set by share(), so a test that calls it can reach the office and the shared file afterwards.
     */
    DigitalOffice office;
    PropertyStore.Property file;

    /** The contacts app's answer: one contact with a +98 number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME});
            c.addRow(new Object[]{"+98 912 000 0002", "مهمان"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The share dialog of the first file, past the name choice, at in-app / other apps. */
    Dialog share(boolean withName) {
        // Each call adds a new server file, so share() suits tests that need a single file.
        file = file("آپارتمان ونک", false);
        office = openOffice();
        expandFirst(office.findViewById(R.id.ListView_DigitalFile)).findViewById(R.id.layout_property_share).performClick();
        // The group lists arrive from the server after the share tap. Waiting here keeps the list
        // test from finding an empty spinner.
        assertTrue(TestSupport.waitUntil(() -> !Config.groupsList.isEmpty(), 5000));
        Dialog d = dialogWith(R.id.dialog_share_property_with_name);
        // Both name buttons live in the dialog that the later steps keep using, so it is returned
        // for them.
        click(d, withName ? R.id.dialog_share_property_with_name : R.id.dialog_share_property_without_name);
        return d;
    }

    Dialog shareToNumber() {
        Dialog d = share(true);
        // Choosing in-app sending, then the phone route, reveals the phone field and its send
        // button in the same dialog.
        click(d, R.id.dialog_share_property_with_app);
        click(d, R.id.dialog_share_property_with_phone);
        return d;
    }

    @Test
    public void fileGoesToAContactsNumber() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Dialog d = shareToNumber();
        EditText phone = d.findViewById(R.id.dialog_share_property_phone);
        long t = SystemClock.uptimeMillis();
        // A down and up touch on the field, not a click, is what opens the contact picker.
        phone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 10, 0));
        phone.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 10, 0));
        // The picker intent is answered with a data uri into Phone.CONTENT_URI, which the Contacts
        // provider serves. The +98 number must come back in the field in the local form equal to
        // GUEST.
        Intent pick = shadowOf(office).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(office).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")));
        assertEquals(GUEST, phone.getText().toString());

        // After share(true), the recorded share carries anonymous "1"; the list test, which passes
        // false, expects "0". The dialog closes once the server answers.
        click(d, R.id.dialog_share_property_btn_with_phone);
        List<OfficeShareApi.Share> shares = OfficeShareApi.shares(server.state());
        assertTrue(TestSupport.waitUntil(() -> shares.size() == 1, 5000));
        assertEquals(file.id, shares.get(0).propertyId);
        assertEquals(guest().id, shares.get(0).toClientId);
        assertEquals("1", shares.get(0).anonymous);
        assertTrue(TestSupport.waitUntil(() -> !d.isShowing(), 2000));
    }

    @Test
    public void ownNumberIsRefused() {
        Dialog d = shareToNumber();
        EditText phone = d.findViewById(R.id.dialog_share_property_phone);
        // Entering the agency's own number sets an error on the field, sends nothing and keeps the
        // dialog open. The settle gives any stray request time to reach the server before the
        // check.
        phone.setText(AGENCY);
        click(d, R.id.dialog_share_property_btn_with_phone);
        assertEquals(office.getString(R.string.file_send_dialog_samenumber_with_hisself_phonenumber), String.valueOf(phone.getError()));
        TestSupport.settle(500);
        assertTrue(OfficeShareApi.shares(server.state()).isEmpty());
        assertTrue(d.isShowing());
    }

    @Test
    public void fileGoesToEveryoneOnAList() {
        Dialog d = share(false);
        click(d, R.id.dialog_share_property_with_app);
        click(d, R.id.dialog_share_property_with_group);
        // The spinner shows its prompt text until item 0 is clicked, then shows that list's name.
        // That list on the server contains GUEST, as the recorded share shows.
        MaterialSpinner lists = d.findViewById(R.id.dialog_share_property_spinner_groups);
        assertEquals(d.getContext().getString(R.string.share_pick_group), lists.getText().toString());
        lists.getListView().performItemClick(null, 0, 0);
        assertEquals("مشتریان ونک", lists.getText().toString());
        click(d, R.id.dialog_share_property_btn_with_group);
        List<OfficeShareApi.Share> shares = OfficeShareApi.shares(server.state());
        assertTrue(TestSupport.waitUntil(() -> shares.size() == 1, 5000));
        assertEquals(guest().id, shares.get(0).toClientId);
        assertEquals("0", shares.get(0).anonymous);
        assertTrue(TestSupport.waitUntil(() -> "فایل برای 1 نفر از اعضای لیست ارسال شد.".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    @Test
    public void paidShareSendsTheFilesText() {
        // With credit 5000, the social share charges 2000 and leaves 3000. The send intent is
        // polled because it starts only after the charge returns.
        server.setCredit(AGENCY, 5000);
        Dialog d = share(true);
        click(d, R.id.dialog_share_property_with_social);
        assertTrue(TestSupport.waitUntil(() -> agency.credit == 3000, 5000));
        Intent send = waitForStarted(Intent.ACTION_SEND);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("تهران، ونک، خیابان ملاصدرا") && text.contains("رضا کریمی"));
        // The shared text contains the file's address and owner fields and ends with a fixed
        // trailer.
        assertTrue(text.endsWith("یک دو سه ملک"));
    }

    @Test
    public void paidShareWithoutCreditLeadsToTheCashScreen() {
        // With no credit set, a confirmation dialog appears and accepting it opens CashActivity.
        // The agency's credit stays 0.
        Dialog d = share(false);
        click(d, R.id.dialog_share_property_with_social);
        click(dialogWith(R.id.dialog_exit), R.id.dialog_exit);
        TestSupport.next(office, CashActivity.class);
        assertEquals(0, agency.credit);
    }

    @Test
    public void filesSharedWithMeShowAndOneIsDeleted() {
        // Two files are shared to GUEST: the first with its status changed and anonymous "1", the
        // second with "0". The screen is then built signed in as GUEST, and row 0 shows the second
        // file shared.
        PropertyStore.Property sold = file("آپارتمان ونک", false), shop = file("مغازه تجریش", false);
        sold.status = "واگذار شده";
        OfficeShareApi.share(server.state(), sold, guest(), "1");
        OfficeShareApi.share(server.state(), shop, guest(), "0");
        signInAs(guest());
        SharedToMePropertiesActivity mine = Robolectric.buildActivity(SharedToMePropertiesActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.digital_office_recycler);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 5000));
        TestSupport.settle(100);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("مغازه تجریش", ((TextView) first.findViewById(R.id.layout_property_title)).getText().toString());

        // Tapping the row expands it, and the call control stays hidden there. Deleting and
        // confirming removes that share on the server, leaving only the other file's share.
        first.performClick();
        assertEquals(View.GONE, first.findViewById(R.id.layout_property_call).getVisibility());
        first.findViewById(R.id.layout_property_delete).performClick();
        click(dialogWith(R.id.dialog_exit), R.id.dialog_exit);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertEquals(1, OfficeShareApi.shares(server.state()).size());
        assertEquals(sold.id, OfficeShareApi.shares(server.state()).get(0).propertyId);
    }

    /**
     * Drains started activities until one with the given action appears, since other intents may
     * start before it. Intents skipped on the way are not kept.
     */
    Intent waitForStarted(String action) {
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            Intent i = shadowOf(office).getNextStartedActivity();
            if (i != null && action.equals(i.getAction())) found[0] = i;
            return found[0] != null;
        }, 5000);
        assertNotNull("no " + action, found[0]);
        return found[0];
    }

    /**
     * Finds the client with GUEST's mobile among all server clients, and fails the test if there
     * is none.
     */
    State.Client guest() {
        for (State.Client c : server.state().clients.values())
            if (GUEST.equals(c.mobile)) return c;
        throw new AssertionError();
    }
}

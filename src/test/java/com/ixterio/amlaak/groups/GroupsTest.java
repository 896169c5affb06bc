/*
 * Exercises the group screens against a StubServer that is started and reset before every test.
 * The seed agency's token, confirmed flag and mobile are written into UserSharedPref, so each
 * screen opens signed in. Tests drive ListGroups, MakeGroup and GroupDetails through clicks and
 * dialogs, then read the server's groups through groups(), which copies them under the server's
 * lock. Adding members goes through a dialog that checks each typed or picked number against the
 * owner and the numbers already added, then a report dialog of added and failed numbers.
 */
package com.ixterio.amlaak.groups;

import static com.ixterio.amlaak.TestSupport.click;
import static com.ixterio.amlaak.TestSupport.next;
import static com.ixterio.amlaak.TestSupport.texts;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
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
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.Settings;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.GroupsApi;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.groups.GroupDetails;
import com.ixterio.amlaak.view.activity.groups.ListGroups;
import com.ixterio.amlaak.view.activity.groups.MakeGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 44–47: groups of clients, as the confirmed agency 09120000001 (seed groups 1 "مشتریان ونک" with 09120000002, 2 empty). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * OWNER is the signed-in agency and GUEST is a seeded client already in group 1. STRANGER ends
     * up among the failed numbers when added.
     */
    static final String OWNER = "09120000001", GUEST = "09120000002", STRANGER = "09129999999";
    StubServer server;
    State.Client owner;

    @Before
    public void signIn() {
        // reset brings back the seed clients and groups, so deletions in one test do not reach the
        // next.
        server = StubServer.start();
        server.reset();
        owner = server.state().confirmedByMobile(OWNER);
        UserSharedPref p = new UserSharedPref(RuntimeEnvironment.getApplication());
        p.saveUserToken(owner.apiToken);
        // Marks the mobile as confirmed, as a finished sign-in leaves it.
        p.isMobileConfirmed(1);
        p.setUserMobile(OWNER);
        GroupDetails.id = null;   // statics a fresh process starts without
        GroupDetails.firstMakeChannel = false;
        ListGroups.refreshed = false;
    }

    @Test
    public void createGroupFromSettingsOpensItInAddNumbersMode() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        click(settings, "go_to_make_group");
        ListGroups list = next(settings, ListGroups.class);
        click(list, "goto_make_groups");
        MakeGroup make = next(list, MakeGroup.class);
        ((EditText) make.findViewById(R.id.editText_channel_name)).setText("خریداران شمال");
        ((EditText) make.findViewById(R.id.editText_channel_descriptions)).setText("مشتریان منطقه یک");
        click(make, "ser_make_group");

        // MakeGroup finishes after the server creates the group, and it starts GroupDetails for
        // the new group.
        assertTrue(waitUntil(make::isFinishing, 5000));
        GroupDetails details = next(make, GroupDetails.class);
        // The bar title shows that GroupDetails opened in add-numbers mode.
        assertEquals("افزودن شماره به لیست", text(details, R.id.groupDetails_bar_text));
        // Taken as the last group in the server's map, where the test expects the new one.
        GroupsApi.Group made = groups().get(groups().size() - 1);
        assertEquals("خریداران شمال", made.name);
        assertEquals("مشتریان منطقه یک", made.description);
        assertEquals(owner.id, made.ownerId);
    }

    @Test
    public void listShowsGroupsAndDeletesOne() {
        ListGroups list = Robolectric.buildActivity(ListGroups.class).setup().get();
        // Both seed groups must be drawn before a row can be pressed.
        assertTrue(waitUntil(() -> list.group_list.getChildCount() == 2, 5000));
        assertTrue(texts(list.group_list).contains("مشتریان ونک"));

        list.group_list.getChildAt(0).findViewById(R.id.btnDell).performClick();
        // Deletion waits for the confirm dialog; afterwards only group 2 is left.
        confirm();
        assertTrue(waitUntil(() -> list.group_list.getAdapter().getCount() == 1, 5000));
        assertEquals(1, groups().size());
        assertEquals("همکاران", groups().get(0).name);
    }

    @Test
    public void addMembersTypedAndFromContactsReportsAddedAndFailedNumbers() {
        // Registers the one-contact provider under the contacts authority, so the picked Uri below
        // can be queried.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Group 2 starts empty, so GUEST can be added to it here.
        GroupDetails details = open("2");
        click(details, "addClientsToGroup");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.dialog_phone_client);
        RecyclerView picked = dialog.findViewById(R.id.listPhones);

        // Numbers are checked as soon as the text is set, and the owner's own number is refused at
        // once.
        phone.setText(OWNER);
        assertEquals("این شماره خودتان است.", ShadowToast.getTextOfLatestToast());
        // The first GUEST is accepted into the pending list; the same number set again is refused
        // as a duplicate.
        phone.setText(GUEST);
        phone.setText(GUEST);
        assertEquals("کاربر قبلا به گروه اضافه شده است.", ShadowToast.getTextOfLatestToast());
        // The field's left drawable opens the contact picker; the picked number joins the list.
        phone.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 5, 0));
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a Phone Uri, which the provider answers with +98 912 999 9999; the report
        // later lists that number as STRANGER.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        // GUEST plus the picked contact.
        assertEquals(2, picked.getAdapter().getItemCount());

        dialog.findViewById(R.id.dialog_add_client).performClick();
        // The report is a new dialog, so the wait skips the input dialog, which may still be the
        // latest.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.correctText) != null, 5000));
        Dialog report = ShadowDialog.getLatestDialog();
        // One number was added, and the picked contact is listed as failed.
        assertTrue(text(report, R.id.correctText).startsWith("1"));
        assertTrue(text(report, R.id.ErrorText).contains(STRANGER));
        assertTrue(waitUntil(() -> texts(details.findViewById(R.id.group_details_list)).contains(GUEST), 5000));
        // Group 2 now has GUEST as its single member.
        assertEquals(1, groups().get(1).memberIds.size());
    }

    @Test
    public void numbersAlreadyInTheGroupOrOwnAreRefused() {
        // Group 1 already holds GUEST.
        GroupDetails details = open("1");
        click(details, "addClientsToGroup");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.dialog_phone_client);
        RecyclerView picked = dialog.findViewById(R.id.listPhones);

        phone.setText(GUEST);
        assertEquals("کاربر قبلا به گروه اضافه شده است.", ShadowToast.getTextOfLatestToast());
        phone.setText(OWNER);
        assertEquals("این شماره خودتان است.", ShadowToast.getTextOfLatestToast());
        // STRANGER is accepted once into the pending list and refused the second time, which
        // leaves a single entry.
        phone.setText(STRANGER);
        phone.setText(STRANGER);
        assertEquals("کاربر قبلا به گروه اضافه شده است.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, picked.getAdapter().getItemCount());
    }

    @Test
    public void removeMemberThenLeavingTheEmptyGroupOffersToDeleteIt() {
        GroupDetails details = open("1");
        ListView members = details.findViewById(R.id.group_details_list);
        assertTrue(waitUntil(() -> members.getChildCount() == 1, 5000));

        // Removes GUEST, the only member of group 1, once confirmed.
        members.getChildAt(0).findViewById(R.id.btnDell_clients).performClick();
        confirm();
        assertTrue(waitUntil(() -> members.getAdapter().getCount() == 0, 5000));
        assertTrue(groups().get(0).memberIds.isEmpty());

        // Leaving with no members opens the empty-list dialog. Confirming it deletes the group and
        // closes the screen, and only group 2 is left.
        click(details, "Finish_details_group");
        assertEquals("لیست خالی", text(ShadowDialog.getLatestDialog(), R.id.dialog_exit_title));
        confirm();
        assertTrue(waitUntil(details::isFinishing, 5000));
        assertEquals("همکاران", groups().get(0).name);
    }

    /** GroupDetails as a ListGroups row opens it. */
    private GroupDetails open(String groupId) {
        // The same extras a ListGroups row passes: the group id and the owner's client id, both as
        // strings.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupDetails.class).putExtra("groupId", groupId)
                .putExtra("client_id", String.valueOf(owner.id));
        GroupDetails details = Robolectric.buildActivity(GroupDetails.class, i).setup().get();
        // Waits up to 5 s for the member load to set clients_phones.
        waitUntil(() -> details.clients_phones != null, 5000);
        return details;
    }

    private List<GroupsApi.Group> groups() {
        synchronized (server) {
            // Copied under the server's lock, so callers work on a snapshot.
            return new ArrayList<>(GroupsApi.groups(server.state()).values());
        }
    }

    /** Presses the confirm button of the NewDialogError shown last. */
    private static void confirm() {
        // Presses confirm, then runs the main looper so the posted work and any follow-up dialog
        // are done before the caller checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The phone book: one contact, as the picker hands it back. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same single row, with a number and a display name, whatever the
            // Uri or selection.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{"+98 912 999 9999", "سینا"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The other operations do nothing; the picker only queries.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

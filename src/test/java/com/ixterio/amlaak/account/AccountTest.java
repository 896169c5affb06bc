package com.ixterio.amlaak.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Shared setup of the account tests: a fresh stand-in server and the pickers' dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTest {
    static final String AGENCY = "09120000001";
    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
    }

    /** Waits until the text view shows {@code text}. */
    static void waitForText(TextView v, String text) {
        assertTrue("waiting for '" + text + "', shows '" + v.getText() + "'",
                TestSupport.waitUntil(() -> v.getText().toString().equals(text), 10000));
    }

    /** Taps row {@code index} of the list in the dialog opened last and returns the dialog. */
    static Dialog pickRow(int recyclerId, int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        RecyclerView list = d.findViewById(recyclerId);
        assertTrue(TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(index) != null, 5000));
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        TestSupport.settle(50);
        return d;
    }

    /** Opens the picker behind {@code spinner} and taps row {@code index}. */
    static void pick(TextView spinner, int index) {
        spinner.performClick();
        pickRow(R.id.dialog_select_region_recycler, index);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <A extends Activity> A started(Activity from, Class<A> c) {
        assertTrue("nothing started from " + from.getClass().getSimpleName(),
                TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
        return TestSupport.next(from, c);
    }
}

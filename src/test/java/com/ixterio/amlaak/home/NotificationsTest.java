/*
 * Robolectric tests for the notifications list opened from the home screen's bell. openFromHome
 * signs in, opens the list and waits until loading ends. The agency is seeded with two messages,
 * one of them carrying a link, and the guest with none.
 */
package com.ixterio.amlaak.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.NotificationsActivity;

import org.junit.Test;

/** The notifications list from the home screen's bell (job 14). */
public class NotificationsTest extends HomeTestBase {

    /**
     * Waits up to 10 s for the progress view to go GONE, which marks the end of loading whether or
     * not messages arrived.
     */
    NotificationsActivity openFromHome(String mobile) {
        login(mobile);
        MainActivity m = home();
        m.findViewById(R.id.notificationsIcon).performClick();
        NotificationsActivity n = TestSupport.next(m, NotificationsActivity.class);
        assertTrue(TestSupport.waitUntil(() -> n.findViewById(R.id.notification_progress).getVisibility() == View.GONE, 10000));
        return n;
    }

    @Test
    public void listShowsMessagesAndARowOpensItsLink() {
        NotificationsActivity n = openFromHome(AGENCY);
        RecyclerView list = n.findViewById(R.id.notifications_recyclerview);
        // The agency's two seeded messages must be bound as two child rows.
        assertTrue(TestSupport.waitUntil(() -> list.getChildCount() == 2, 5000));
        // The first text in row 0 is that message's title.
        assertEquals("به روز رسانی قیمت‌ها", TestSupport.texts(list.getChildAt(0)).get(0));
        assertEquals(View.GONE, n.findViewById(R.id.notifications_not_found_root_layout).getVisibility());

        list.getChildAt(1).performClick();   // no link: nothing opens
        assertNull(shadowOf(n).getNextStartedActivity());
        // A row with a link opens it in an ACTION_VIEW intent.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(n).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://site.example/prices", open.getDataString());
    }

    @Test
    public void emptyListShowsNotFound() {
        // With no messages the not-found layout shows and no adapter is ever set.
        NotificationsActivity n = openFromHome(GUEST);
        assertEquals(View.VISIBLE, n.findViewById(R.id.notifications_not_found_root_layout).getVisibility());
        assertNull(((RecyclerView) n.findViewById(R.id.notifications_recyclerview)).getAdapter());
    }
}

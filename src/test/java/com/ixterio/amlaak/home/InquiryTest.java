/*
 * A Robolectric test that opens the inquiry carousel from the home screen's bottom bar as the
 * guest. It checks the four page fragments, the arrow buttons that move the pager, the bell and
 * menu in its top bar, and its own bottom bar. The steps run in one test because each check
 * follows on from the same InquiryActivity.
 */
package com.ixterio.amlaak.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.view.activity.InquiryActivity;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.NotificationsActivity;
import com.ixterio.amlaak.view.activity.SharedToMePropertiesActivity;
import com.ixterio.amlaak.view.fragment.BottomSheetDrawerDialog;
import com.ixterio.amlaak.view.fragment.FragmentAmlak;
import com.ixterio.amlaak.view.fragment.FragmentBank;
import com.ixterio.amlaak.view.fragment.FragmentCode;
import com.ixterio.amlaak.view.fragment.FragmentDocuments;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The inquiry carousel from the bottom bar, with its own bar and menu (job 16). */
public class InquiryTest extends HomeTestBase {

    @Test
    public void carouselShowsFourPagesAndItsBarsWork() {
        login(GUEST);
        MainActivity m = home();
        m.findViewById(R.id.inquiry_button).performClick();
        InquiryActivity q = TestSupport.next(m, InquiryActivity.class);
        // Opening the carousel shows the proxy-check toast straight away.
        assertEquals(q.getString(R.string.proxy_on_check_toast), ShadowToast.getTextOfLatestToast());
        // Lets the pager attach its fragments before they are counted.
        TestSupport.settle(100);

        List<Fragment> pages = q.getSupportFragmentManager().getFragments();
        // There are exactly four pages, in this order: documents, property, bank, code.
        assertEquals(4, pages.size());
        Class<?>[] kinds = {FragmentDocuments.class, FragmentAmlak.class, FragmentBank.class, FragmentCode.class};
        for (int i = 0; i < 4; i++) {
            assertTrue(kinds[i].isInstance(pages.get(i)));
            assertNotNull(pages.get(i).getView());
        }
        // The first page sits raised at elevation 8.
        assertEquals(8f, ViewCompat.getElevation(pages.get(0).getView()), 0f);

        ViewPager pager = q.findViewById(R.id.inquiry_pager);
        // The right arrow moves forward to page 1, and the left arrow moves back to page 0.
        q.findViewById(R.id.right_nav).performClick();
        assertEquals(1, pager.getCurrentItem());
        q.findViewById(R.id.left_nav).performClick();
        assertEquals(0, pager.getCurrentItem());

        TestSupport.click(q, "go_to_notification");
        assertEquals(NotificationsActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        // The menu here adds a BottomSheetDrawerDialog fragment, which must have a view once it
        // has settled.
        TestSupport.click(q, "drawer");
        TestSupport.settle(100);
        assertTrue(q.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomSheetDrawerDialog && f.getView() != null));

        // The bottom bar here: an ordinary user's office button opens the received files; home goes back home.
        assertEquals(q.getString(R.string.recieved_files), ((TextView) q.findViewById(R.id.bottom_navigation_digital_office_txt)).getText().toString());
        // For the guest, the office button's label is the received-files string, and tapping it
        // opens SharedToMePropertiesActivity.
        q.findViewById(R.id.digital_office_button).performClick();
        assertEquals(SharedToMePropertiesActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        // Home starts MainActivity and also finishes the carousel.
        q.findViewById(R.id.home_button).performClick();
        Intent home = shadowOf(q).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(q.isFinishing());
    }
}

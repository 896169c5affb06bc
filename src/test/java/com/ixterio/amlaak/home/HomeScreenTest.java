/*
 * Robolectric tests for the home screen as the seed clients see it. These cover the dashboard
 * filled from the stub server, the slider, pull-to-refresh, the update dialog, Back to exit and
 * the bottom bar. Each test first sets any server state it needs, such as credit or the latest
 * version. It then calls login and home, because home waits for client-info and the screen reads
 * those values while it builds. The static slide helper turns an empty slider into null, so waits
 * can poll for the first slide.
 */
package com.ixterio.amlaak.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSelectingOwnOfficeDialog;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.InquiryActivity;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.SharedToMePropertiesActivity;
import com.kinda.alert.KAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen: dashboard, update prompt, Back to exit and the bottom bar (jobs 13, 5, 7). */
public class HomeScreenTest extends HomeTestBase {

    @Test
    public void dashboardFillsFromServerAndRefreshes() throws Exception {
        UserSharedPref prefs = login(AGENCY);
        MainActivity m = home();
        // Config.user is filled once client-info answers, which home already waited for.
        assertEquals("مشاور املاک نمونه", Config.user.getName());
        assertEquals("0", prefs.getIsFirstFile());   // the office was seeded on this first run (v1/properties-new)
        // The ad web view loads its page as the screen builds, and the URL is compared exactly.
        assertEquals("https://ads.example/adver.html", shadowOf((WebView) m.findViewById(R.id.adWebView)).getLastLoadedUrl());

        // The slider holds v1/sliders; its first slide (the slider turns by itself, so go back to it) opens its link.
        assertTrue(TestSupport.waitUntil(() -> slide(m) != null, 5000));
        // Jumps back to slide 0 with no animation, so the link checked below is the first slide's.
        m.mDemoSlider.setCurrentPosition(0, false);
        slide(m).getView().performClick();
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The slide's link is handed on unescaped as the data of an ACTION_VIEW intent.
        assertEquals("https://site.example/مقالات/", open.getData().toString());

        // Tehran has hand-over on and the agency has no search request: search and hand-over cards show.
        server.setCredit(AGENCY, 5000);
        pull((SwipeRefreshLayout) m.findViewById(R.id.refreshMainScreen));
        assertTrue(TestSupport.waitUntil(() -> "5000".equals(prefs.getCredit())
                && m.findViewById(R.id.main_page_card4_new).getVisibility() == View.VISIBLE, 10000));
        // After the refresh, the search card shows and its alternative card2_new1 stays gone.
        assertEquals(View.VISIBLE, m.findViewById(R.id.main_page_card2_new).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.main_page_card2_new1).getVisibility());
    }

    /** The slide on show, or null while the slider is empty. */
    static BaseSliderView slide(MainActivity m) {
        // getCurrentSlider throws while no slide is loaded, so the exception is mapped to null for
        // waitUntil to poll on.
        try {
            return m.mDemoSlider.getCurrentSlider();
        } catch (RuntimeException empty) {
            return null;
        }
    }

    @Test
    public void updatePromptOffersLater() {
        // Announces version 150 as not forced, so the dialog keeps its later button.
        server.setLatestVersion(150, false);
        login(GUEST);
        MainActivity m = home();
        // The update dialog shows after a server reply, so the test waits up to 5 s for any
        // dialog.
        assertTrue(TestSupport.waitUntil(() -> !ShadowDialog.getShownDialogs().isEmpty(), 5000));
        KAlertDialog d = dialog(KAlertDialog.class);
        assertTrue(TestSupport.texts(d.getWindow().getDecorView()).contains("بعدا"));
        // Pressing the update-now text opens the apk link as an ACTION_VIEW intent.
        clickText(d, "همین الان بروزرسانی کنید");
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://files-host.example/storage/app/public/app/latest.apk", open.getDataString());
    }

    @Test
    public void forcedUpdateHidesLater() {
        // A forced version drops the later button and makes the dialog not cancelable.
        server.setLatestVersion(150, true);
        login(GUEST);
        home();
        assertTrue(TestSupport.waitUntil(() -> !ShadowDialog.getShownDialogs().isEmpty(), 5000));
        KAlertDialog d = dialog(KAlertDialog.class);
        assertFalse(TestSupport.texts(d.getWindow().getDecorView()).contains("بعدا"));
        assertFalse(shadowOf(d).isCancelable());
    }

    @Test
    public void backOnHomeAsksThenExits() {
        login(GUEST);
        MainActivity m = home();
        // Back on the home screen asks before exiting instead of finishing at once.
        m.onBackPressed();
        NewDialogError ask = dialog(NewDialogError.class);
        assertEquals(0, exitStatus(() -> ask.findViewById(R.id.dialog_exit).performClick()));
        assertTrue(leftForHome(m));
    }

    @Test
    public void bottomBarStartsItsScreens() {
        login(AGENCY);
        MainActivity m = home();
        // Home is already on screen, so its button only shows a toast.
        m.findViewById(R.id.home_button).performClick();
        assertEquals(m.getString(R.string.being_in_mainpage_allert), ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.inquiry_button).performClick();
        assertEquals(InquiryActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.findViewById(R.id.digital_office_button).performClick();
        // The agency's office button first asks which office, and choosing its own office starts
        // DigitalOffice.
        dialog(NewSelectingOwnOfficeDialog.class).findViewById(R.id.btn_my_office).performClick();
        assertEquals(DigitalOffice.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        // An ordinary user's office button opens the files shared with them.
        login(GUEST);
        // Switching to the guest needs a fresh home screen, because the bottom bar reads the
        // client type while it builds.
        MainActivity g = home();
        g.findViewById(R.id.digital_office_button).performClick();
        Intent shared = shadowOf(g).getNextStartedActivity();
        assertNotNull(shared);
        assertEquals(SharedToMePropertiesActivity.class.getName(), shared.getComponent().getClassName());
    }
}

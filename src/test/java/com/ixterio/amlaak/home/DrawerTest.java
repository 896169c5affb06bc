/*
 * Robolectric tests for the menu sheet that opens from the home screen. Each test picks a seed
 * client with login, builds the home screen with home and opens the sheet with drawer. It clicks
 * menu items and then checks either the activity that starts next or the intent the activity
 * recorded. The agency and guest clients take different paths through settings, depending on
 * whether their mobile is confirmed.
 */
package com.ixterio.amlaak.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixterio.amlaak.AboutUs;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.ContactUs;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.Settings;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.MyProfileActivity;
import com.ixterio.amlaak.view.activity.WebViewActivity;
import com.ixterio.amlaak.view.activity.groups.ListGroups;

import org.junit.Test;

/** The menu sheet: site articles, about and contact us, sharing the app, settings and exit (jobs 17, 18, 7). */
public class DrawerTest extends HomeTestBase {

    @Test
    public void menuOpensPagesAndSharesTheApp() {
        login(AGENCY);
        MainActivity m = home();
        View menu = drawer(m);
        // The greeting is compared exactly, including its leading space and the seeded agency
        // name.
        assertEquals(" خوش آمدید مشاور املاک نمونه", ((TextView) menu.findViewById(R.id.profile_name)).getText().toString());

        menu.findViewById(R.id.site_article).performClick();
        WebViewActivity web = TestSupport.next(m, WebViewActivity.class);
        assertEquals(m.getString(R.string.site_articals), ((TextView) web.findViewById(R.id.web_view_title)).getText().toString());
        // The web view's last loaded URL is compared exactly in its escaped form.
        assertEquals("https://site.example/%d9%85%d9%82%d8%a7%d9%84%d8%a7%d8%aa/",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        menu.findViewById(R.id.about_us).performClick();
        AboutUs about = TestSupport.next(m, AboutUs.class);
        // Going to contact us from the about page starts ContactUs and also finishes the about
        // page.
        TestSupport.click(about, "goto_contactus");
        TestSupport.next(about, ContactUs.class);
        assertTrue(about.isFinishing());

        menu.findViewById(R.id.contact_us_navigation).performClick();
        TestSupport.next(m, ContactUs.class);

        // Sharing starts a chooser that wraps an ACTION_SEND intent whose text is the app's share
        // string.
        menu.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(m.getString(R.string.shahring_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsOpensListsBehindTheMobileGate() {
        login(AGENCY);
        MainActivity m = home();
        drawer(m).findViewById(R.id.setting_navigation).performClick();
        Settings settings = TestSupport.next(m, Settings.class);
        TestSupport.click(settings, "go_to_make_group");
        // The agency's mobile is confirmed, so making a group opens ListGroups directly.
        assertEquals(ListGroups.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(settings, "Finish_Settings");
        assertTrue(settings.isFinishing());

        // Without a confirmed mobile the lists wait for the profile's confirmation.
        login(GUEST);
        MainActivity g = home();
        drawer(g).findViewById(R.id.setting_navigation).performClick();
        Settings gate = TestSupport.next(g, Settings.class);
        TestSupport.click(gate, "go_to_make_group");
        // Pressing the dialog's exit button goes to MyProfileActivity, and the target extra
        // "newGroup" names where the gate was hit.
        dialog(NewDialogError.class).findViewById(R.id.dialog_exit).performClick();
        Intent profile = shadowOf(gate).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("newGroup", profile.getStringExtra("target"));
    }

    @Test
    public void exitFromMenuAsksThenExits() {
        login(GUEST);
        MainActivity m = home();
        drawer(m).findViewById(R.id.exit_from_application).performClick();
        TestSupport.settle(100);   // the menu sheet is gone before the question is answered
        NewDialogError ask = dialog(NewDialogError.class);
        // exitStatus catches the System.exit call, so the test runner survives, and status 0 is
        // expected.
        assertEquals(0, exitStatus(() -> ask.findViewById(R.id.dialog_exit).performClick()));
        // leftForHome needs a HOME-category MAIN intent to have been started and the activity to
        // be finishing.
        assertTrue(leftForHome(m));
    }
}

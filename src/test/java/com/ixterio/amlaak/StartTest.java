/*
 * Walks the launcher's start path: splash, then the intro on a fresh install or straight to the
 * partner-type chooser once the first launch is recorded as over. Each test moves the main
 * looper's clock 5000 ms so the splash's delayed step runs, and TestSupport.next asserts which
 * screen was started.
 */
package com.ixterio.amlaak;

import static org.junit.Assert.assertFalse;

import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.Intro;
import com.ixterio.amlaak.view.activity.SelectPartnerType;
import com.ixterio.amlaak.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start path: the launcher's splash, the first-launch intro, then the partner-type chooser. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallReachesIntroThenPartnerType() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs anything the splash posted with a delay of up to 5000 ms; nothing is started before
        // this.
        TestSupport.advance(5000);
        Intro intro = TestSupport.next(splash, Intro.class);

        TestSupport.click(intro, "Start_App");
        // Pressing Start_App must already have written the first-launch flag as false, read back
        // through a fresh UserSharedPref.
        assertFalse(new UserSharedPref(intro).getIsFirstLaunch());
        TestSupport.next(intro, SelectPartnerType.class);
    }

    @Test
    public void laterStartWithoutTokenReachesPartnerType() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Written after setup but before the clock moves, so the flag is in place when the
        // splash's delayed step runs.
        new UserSharedPref(splash).saveIsFirstLaunch(false);
        TestSupport.advance(5000);
        // No token was ever saved here, so the splash goes to the partner-type chooser.
        TestSupport.next(splash, SelectPartnerType.class);
    }
}

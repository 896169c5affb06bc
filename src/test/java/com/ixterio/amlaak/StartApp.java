package com.ixterio.amlaak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixterio.amlaak.stubserver.StubServer;
import com.ixterio.amlaak.view.activity.Intro;
import com.ixterio.amlaak.view.activity.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in backend, launches the manifest's launcher
 * activity under Robolectric and follows the screens it opens by itself. For each screen it prints
 * the activity's name and visible texts and writes a screenshot to target/start-shots/.
 * Not a test: surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final File SHOTS = new File("target/start-shots");

    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixterio.amlaak", SplashActivity.class.getName());
        Activity a = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int step = 1; a != null && step <= 8; step++) {
            TestSupport.settle(1500);
            show(step, a);
            if (a instanceof Intro) TestSupport.click(a, "Start_App");   // the intro waits for its button
            TestSupport.advance(6000);   // timers such as the splash's 5 s wait
            TestSupport.settle(500);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            a = Robolectric.buildActivity(c, next).setup().get();
        }
        System.out.println("screenshots in " + SHOTS.getAbsolutePath());
    }

    static void show(int step, Activity a) throws Exception {
        String name = a.getClass().getSimpleName();
        File f = TestSupport.shot(a, SHOTS, step + "-" + name);
        System.out.println("== screen " + step + ": " + a.getClass().getName() + " (" + f.getName() + ")");
        for (String t : TestSupport.texts(a.getWindow().getDecorView())) System.out.println("   " + t);
    }
}

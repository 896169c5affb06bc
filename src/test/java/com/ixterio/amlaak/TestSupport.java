package com.ixterio.amlaak;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Helpers shared by the tests and the start command: looper waits, screen hops, texts and screenshots. */
public final class TestSupport {
    private TestSupport() {}

    /** Runs the main looper (and lets network threads deliver) until cond holds or ms pass. */
    public static boolean waitUntil(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** Lets the looper and network threads run for ms. */
    public static void settle(long ms) {
        waitUntil(() -> false, ms);
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Picks item {@code index} of a MaterialSpinner as a tap in its drop-down does (without a hint it hides the shown item). */
    public static void pick(MaterialSpinner spinner, int index) {
        ListView items = spinner.getListView();
        int row = items.getAdapter().getCount() < spinner.getItems().size() && index > spinner.getSelectedIndex() ? index - 1 : index;
        items.performItemClick(null, row, row);
        settle(20);
    }

    /** The activity that {@code from} started, of the expected class, created and resumed. */
    public static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(expected, i).setup().get();
    }

    /** The view wired in the layout to the android:onClick handler {@code handler}. */
    public static View handler(Activity a, String handler) {
        View v = findHandler(a.getWindow().getDecorView(), handler);
        assertNotNull("no view for " + handler, v);
        return v;
    }

    private static View findHandler(View v, String handler) {
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        if (l != null && l.getClass().getName().endsWith("DeclaredOnClickListener")) {
            try {
                java.lang.reflect.Field f = l.getClass().getDeclaredField("mMethodName");
                f.setAccessible(true);
                if (handler.equals(f.get(l))) return v;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findHandler(g.getChildAt(i), handler);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view wired to the android:onClick handler. */
    public static void click(Activity a, String handler) {
        handler(a, handler).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File shot(Activity a, File dir, String name) throws Exception {
        dir.mkdirs();
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}

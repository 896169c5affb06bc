package com.ixterio.amlaak.contract;

import static com.ixterio.amlaak.TestSupport.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.handover.HandoverTestBase;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.KomissionEjareh;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.fragment.BottomSheetKomissionDialog;

import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Calculator and invoice tests, signed in as the seed agency; the sign-in and call helpers are the
 * hand-over tests'. Native graphics, so bitmaps, JPEGs and PDFs are real.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ContractTestBase extends HandoverTestBase {

    /**
     * Home screen of the seed agency, which signs the app in as that agency first.
     */
    protected MainActivity agencyHome() {
        return home(agency);
    }

    /** Home → the calculators' bottom sheet → one of its entries. */
    protected static void fromCalculatorSheet(MainActivity main, int entry) {
        main.Go_To_komission(null);
        // Runs the posted fragment transaction so the bottom sheet exists before the loop looks
        // for it. Without this no BottomSheetKomissionDialog is found and nothing is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof BottomSheetKomissionDialog) f.getView().findViewById(entry).performClick();
    }

    /** The calculator in sale mode (home's Go_To_Rahn) with its commission computed for price. */
    protected KomissionEjareh saleCommission(MainActivity main, String price) {
        new UserSharedPref(main).saveFirstKomission(1);
        main.Go_To_Rahn(null);
        KomissionEjareh k = next(main, KomissionEjareh.class);
        type(k, R.id.komission_price, price);
        com.ixterio.amlaak.TestSupport.click(k, "Calculate_Komission");
        return k;
    }

    /**
     * On a device Retrofit calls back on the main thread. It decides that once, from java.vm.name
     * ("Dalvik"); under the JVM it would call back on OkHttp's thread, so it is made to decide as on
     * a device.
     */
    protected static void retrofitAsOnDevice() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize=true runs Platform's static initializer now, while the property reads
            // "Dalvik". A class already initialized in this class loader is not initialized again,
            // so this has no effect after Retrofit has been loaded.
            Class.forName("retrofit2.Platform", true, ContractTestBase.class.getClassLoader());
        } finally {
            // Restored in finally so the real VM name comes back even if loading fails.
            System.setProperty("java.vm.name", vm);
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asserts that f is a PDF with one page that shows a JPEG image. */
    protected static void assertOnePagePdf(File f) throws Exception {
        assertTrue(f + " missing", f.isFile());
        String pdf = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        // "/Count 1" is the page count, so exactly one page.
        assertTrue(pdf.contains("/Type /Pages /Kids [3 0 R] /Count 1") && pdf.contains("/Type /Page /Parent"));
        assertTrue(pdf.contains("/Filter /DCTDecode") && pdf.contains("stream\n\u00ff\u00d8") && pdf.trim().endsWith("%%EOF"));
    }
}

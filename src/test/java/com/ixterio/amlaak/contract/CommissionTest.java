/*
 * Runs the commission calculator KomissionEjareh, opened from the home screen's calculator sheet.
 * The rent test picks a province, types the mortgage and the rent, checks the three result lines
 * and sends the total by SMS. The sale test works from a single price. The rotation test recreates
 * MainActivity while the sheet is shown and presses a button on the restored sheet.
 */
package com.ixterio.amlaak.contract;

import static com.ixterio.amlaak.TestSupport.click;
import static com.ixterio.amlaak.TestSupport.next;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.KomissionEjareh;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.fragment.BottomSheetKomissionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 59: the commission calculator in both modes, and its result sent by SMS. */
public class CommissionTest extends ContractTestBase {

    @Test
    public void rentCommissionForAProvinceIsSentBySms() {
        MainActivity main = agencyHome();
        fromCalculatorSheet(main, R.id.cal_rahn_ejareh);
        KomissionEjareh k = next(main, KomissionEjareh.class);
        // first run: the province picker opens by itself
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_region_recycler) != null, 8000));
        // The picker's first row sets the province shown in the spinner and stores its id, 1, in
        // the preferences.
        clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_region_recycler), 0);
        assertEquals("تهران", k.spinner.getText().toString());
        assertEquals(1, new UserSharedPref(k).getCommissionSelectedCity());

        type(k, R.id.komission_rahn, "100000000");
        type(k, R.id.komission_ejareh, "5000000");
        click(k, "Calculate_Komission");
        // one month's rent with the mortgage converted: 5,000,000 + 100 × 30,000 = 8,000,000; a quarter
        assertEquals("حق کمیسیون: 2,000,000 تومان", text(k, R.id.komission_result_commission));
        // Value added tax is 10% of the commission: 2,000,000 × 0.1 = 200,000, which makes the
        // total 2,200,000.
        assertEquals("ارزش افزوده: 200,000 تومان", text(k, R.id.komission_result_tax));
        assertEquals("مبلغ نهایی: 2,200,000 تومان", text(k, R.id.komission_result_total));

        type(k, R.id.komission_mobile, "09121234567");
        click(k, "Share_Sms");
        // String.valueOf keeps the check from throwing while no toast has been shown yet.
        assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("به 09121234567 پیامک شد."), 8000));
        // The SMS text carries the total without separators.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2200000"));
    }

    @Test
    public void theCalculatorSheetOutlivesARotation() {
        signIn(agency);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Opens the sheet as its button would, with a null view passed to the handler.
        home.get().Go_To_komission(null);
        // Running the main looper commits the sheet's fragment transaction before the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle();
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet found here is the one restored into the recreated activity, and its sale
        // button must still start the calculator.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments())
            if (f instanceof BottomSheetKomissionDialog) f.requireView().findViewById(R.id.cal_frosh_xarid).performClick();
        assertEquals("Sell", next(home.get(), KomissionEjareh.class).getIntent().getStringExtra("Activity_Type"));
    }

    @Test
    public void saleCommissionIsHalfAPercentOfThePrice() {
        // Half a percent of 2,000,000,000 is 10,000,000; adding 10% tax of 1,000,000 gives
        // 11,000,000.
        KomissionEjareh k = saleCommission(agencyHome(), "2000000000");
        assertEquals("محاسبه کمیسیون خرید و فروش", text(k, R.id.komission_title));
        assertEquals("حق کمیسیون: 10,000,000 تومان", text(k, R.id.komission_result_commission));
        assertEquals("مبلغ نهایی: 11,000,000 تومان", text(k, R.id.komission_result_total));
    }
}

/*
 * Adds referrals through AddNewrefer, opened from the referrals screen, and checks what is saved
 * locally and sent to the server. The first test fills in a rent referral, sets its end date a
 * year ahead through the Persian date picker, saves it, and checks the fields and feedback that
 * reach the server. The second test checks that the type spinners start on their hint and block
 * saving until an item, including the first, is picked. The third test checks that the free limit
 * leads to the buy-plan prompt.
 */
package com.ixterio.amlaak.referral;

import static com.ixterio.amlaak.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.view.activity.AddNewrefer;
import com.ixterio.amlaak.view.activity.ReferredsActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.Test;

/** Job 36: adding a referral, behind the free limit of 5 without a plan. */
public class ReferralAddTest extends ReferralTest {

    @Test
    public void addedReferralIsSentWithItsFeedback() {
        // The screen opens with three referrals listed, and the new one later joins them.
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        TestSupport.click(a, "Add_Refer");
        AddNewrefer add = TestSupport.next(a, AddNewrefer.class);
        // Type index 6 and sell type 1 are the choices whose server values are checked after the
        // save. This sell type hides the sale-price block.
        pick(add.findViewById(R.id.add_refer_spinner), 6);
        pick(add.findViewById(R.id.add_refer_sell_type), 1);
        assertEquals(View.GONE, add.findViewById(R.id.constraintLayout_sale_addRefer).getVisibility());
        type(add, R.id.editText_name_addRefer, "سارا نوری");
        type(add, R.id.editText_phone_addRefer, "09125550000");
        type(add, R.id.editText_mortgagePrice_addRefer, "100000000");
        type(add, R.id.editText_rentPrice_addRefer, "5000000");

        // The end date comes from the Persian date picker: one year after today.
        add.findViewById(R.id.cardView_endDate_addRefer).performClick();
        // The picker is shown as a fragment, and pending transactions must run before
        // findFragmentByTag can find it.
        add.getFragmentManager().executePendingTransactions();
        AlertDialog picker = (AlertDialog) ((DatePickerDialog) add.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog();
        PersianCalendar now = new PersianCalendar();
        // The first NumberPicker found depth-first in the dialog's view tree is taken as the year
        // picker.
        NumberPicker year = firstPicker(picker.getWindow().getDecorView());
        year.setValue(now.getPersianYear() + 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle(20);
        // The field shows year-month-day, with the month shifted up by one from PersianCalendar's
        // value, so the expected text is built the same way.
        String shownEnd = (now.getPersianYear() + 1) + "-" + (now.getPersianMonth() + 1) + "-" + now.getPersianDay();
        assertEquals(shownEnd, ((TextView) add.findViewById(R.id.textView_endDate_addRefer)).getText().toString());

        add.findViewById(R.id.noboReferButton).performClick();
        assertTrue(add.isFinishing());
        comeBack();

        // Both the referral and its feedback must be on the server, since they can arrive at
        // different times.
        assertTrue(eventually(() -> onServer("سارا نوری") != null && feedbacks("سارا نوری").contains("مراجعه کننده ثبت شد.")));
        JsonObject sent = onServer("سارا نوری");
        assertEquals("باغ", sent.get("property_type").getAsString());
        assertEquals("رهن و اجاره", sent.get("transfer_type").getAsString());
        // The end date is sent in Gregorian form: the shown Persian date at midnight, converted
        // through DateConvert.
        assertEquals(new DateConvert().persianToGregorian(shownEnd + " 00:00:00"), sent.get("end_date").getAsString());
        assertEquals("100,000,000", sent.get("mortgage_price").getAsString());
        // The reloaded list must contain the new name alongside the three others, in any order.
        waitNamesInAnyOrder(a, ADMIN, REZA, "سارا نوری", MARYAM);
    }

    @Test
    public void typeSpinnersStartAtTheirHintAndTakeTheFirstItem() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        TestSupport.click(a, "Add_Refer");
        AddNewrefer add = TestSupport.next(a, AddNewrefer.class);
        MaterialSpinner kind = add.findViewById(R.id.add_refer_spinner);
        // Before any pick, the spinner's text is the office_pick_type hint, not the first item.
        assertEquals(add.getString(R.string.office_pick_type), kind.getText().toString());
        type(add, R.id.editText_name_addRefer, "سارا نوری");
        type(add, R.id.editText_phone_addRefer, "09125550000");
        add.findViewById(R.id.noboReferButton).performClick();
        TestSupport.settle(50);
        // Saving without a type shows the fill-in message and keeps the screen open.
        assertTrue(TestSupport.texts(add.getWindow().getDecorView()).contains(add.getString(R.string.to_enforce_field_completing)));
        assertFalse(add.isFinishing());

        // Index 0 of both spinners must count as a real choice and not the hint: it is saved as
        // the apartment title and sale.
        pick(kind, 0);
        pick(add.findViewById(R.id.add_refer_sell_type), 0);
        add.findViewById(R.id.noboReferButton).performClick();
        assertTrue(add.isFinishing());
        ReferredsTable saved = ReferredsTable.find(ReferredsTable.class, "name = ?", "سارا نوری").get(0);
        assertEquals(add.getString(R.string.appartment_title), saved.property_type);
        assertEquals("فروش", saved.transfer_type);
    }

    @Test
    public void sixthReferralWithoutPlanShowsBuyPlan() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        addRent(a, "سارا نوری", "09125550000");
        reloadOnceSent(a, "سارا نوری");
        // With the archived one that makes 5: the list load reports the free limit reached.
        assertTrue(eventually(() -> "false".equals(pref.getAddStatus())));
        // The limit is reported three ways: the add status flips to "false", a toast appears, and
        // the buy-plan dialog shows.
        assertEquals("لطفا ابتدا اقدام  به خرید اشتراک نمایید.", lastToast());
        assertTrue(buyPlanShown());
        dismissDialogs();
        TestSupport.click(a, "Add_Refer");
        assertTrue(buyPlanShown());
        // After the dialogs are dismissed, a new add attempt shows buy-plan again and starts no
        // activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Searches the view tree depth-first in child order and returns the first NumberPicker, or
     * null when there is none.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }
}

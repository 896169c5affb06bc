/*
 * Checks the referral list's filters: the tabs, the category dialog, the text search, the
 * advance-search price ranges and the bottom filter sheet. Each test opens the list with the
 * seeded ADMIN, REZA and MARYAM rows. After each filter, waitNames asserts exactly which rows are
 * shown and in what order. advanceSearch opens the advance dialog with every property type and the
 * chosen deal type, type fills its price fields, and the dialog's search button applies the
 * filter.
 */
package com.ixterio.amlaak.referral;

import static com.ixterio.amlaak.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.view.activity.AddNewrefer;
import com.ixterio.amlaak.view.activity.ReferredsActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 42: each filter keeps exactly the matching rows. */
public class ReferralFilterTest extends ReferralTest {

    @Test
    public void tabsAndCategoryKeepMatchingRows() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        TabLayout tabs = a.findViewById(R.id.switchmultibuttonRefers);
        // Tab 1 keeps only REZA and tab 2 only ADMIN and MARYAM; tab 0 restores all three in their
        // first order.
        tabs.getTabAt(1).select();
        waitNames(a, REZA);
        tabs.getTabAt(2).select();
        waitNames(a, ADMIN, MARYAM);
        tabs.getTabAt(0).select();
        waitNames(a, ADMIN, REZA, MARYAM);

        TestSupport.click(a, "selected_document_refer");
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_documents_type_list);
        // With a null view, the dialog's listener still gets position 9 and id 9, which picks the
        // category by its place in the list.
        types.performItemClick(null, 9, 9);
        waitNames(a, MARYAM);
        // The label starts with a space, and the comparison includes it.
        assertEquals(" دسته : ویلایی", ((TextView) a.findViewById(R.id.labelTypeText)).getText().toString());
    }

    @Test
    public void textAndPriceSearchKeepMatchingRows() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        TextView search = a.findViewById(R.id.referreds_search_edit_text);
        search.setText("مترو");
        waitNames(a, REZA);
        // Clearing the text brings back all three rows, so the filter is recomputed from the full
        // list rather than narrowed further.
        search.setText("");
        waitNames(a, ADMIN, REZA, MARYAM);

        Dialog d = advanceSearch(a, 1);
        // With a buy range of 1,000,000,000 to 10,000,000,000, only MARYAM is left.
        type(d, R.id.priceReferFrom, "1000000000");
        type(d, R.id.priceReferTO, "10000000000");
        d.findViewById(R.id.noboRefersButtonSearchRefer).performClick();
        waitNames(a, MARYAM);

        // Rent: the mortgage range is checked against the mortgage and the rent range against the rent.
        d = advanceSearch(a, 0);
        // REZA's mortgage and rent both fall inside their ranges, so he stays.
        type(d, R.id.mortragePriceReferFrom, "200000000");
        type(d, R.id.mortragePriceReferGTo, "400000000");
        type(d, R.id.rentPriceFrom, "5000000");
        type(d, R.id.rentPriceTo, "20000000");
        d.findViewById(R.id.noboRefersButtonSearchRefer).performClick();
        waitNames(a, REZA);
        // A fresh search with only the rent floor raised to 11,000,000 leaves no rows, which shows
        // that REZA's rent lies below that floor and is compared with the rent range.
        d = advanceSearch(a, 0);
        type(d, R.id.rentPriceFrom, "11000000");
        type(d, R.id.rentPriceTo, "20000000");
        d.findViewById(R.id.noboRefersButtonSearchRefer).performClick();
        waitNames(a);
    }

    @Test
    public void rentSearchCountsAnEmptyPriceAsZero() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        TestSupport.click(a, "Add_Refer");
        AddNewrefer add = TestSupport.next(a, AddNewrefer.class);
        // No mortgage or rent price is entered for NAHID, so her request has empty prices.
        pick(add.findViewById(R.id.add_refer_spinner), 0);
        pick(add.findViewById(R.id.add_refer_sell_type), 1);
        type(add, R.id.editText_name_addRefer, NAHID);
        type(add, R.id.editText_phone_addRefer, "09125550000");
        add.findViewById(R.id.noboReferButton).performClick();
        comeBack();
        // The order is not fixed because the add and the list reload race to the server.
        waitNamesInAnyOrder(a, ADMIN, REZA, MARYAM, NAHID);
        assertTrue(eventually(() -> !loadingShown()));   // the list load's answer shows the buy-plan dialog
        // Clears the buy-plan dialog before the search dialogs are opened.
        dismissDialogs();

        Dialog d = advanceSearch(a, 0);
        type(d, R.id.rentPriceFrom, "5000000");
        type(d, R.id.rentPriceTo, "20000000");
        d.findViewById(R.id.noboRefersButtonSearchRefer).performClick();
        // NAHID's empty price counts as zero, which is below the 5,000,000 floor, so only REZA
        // remains.
        waitNames(a, REZA);
        advanceSearch(a, 0).findViewById(R.id.noboRefersButtonSearchRefer).performClick();   // no price given
        // With no range given, NAHID's zero price passes and she joins REZA.
        waitNames(a, REZA, NAHID);
    }

    @Test
    public void filterSheetShowsItsFieldsAndLeavesTheList() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        a.findViewById(R.id.imgBottomSheet_searchFilter_refer).performClick();
        // Lets the fragment transaction run, so requireView returns the sheet's view.
        TestSupport.settle(50);
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("FilterBaseRefer")).requireView();
        MaterialSpinner deal = sheet.findViewById(R.id.spinner_type_vagozry);
        // The deal spinner stays hidden until a property type is picked.
        assertEquals(View.GONE, deal.getVisibility());
        pick(sheet.findViewById(R.id.spinner_type_melke), 1);
        assertEquals(View.VISIBLE, deal.getVisibility());
        pick(deal, 2);
        // Picks in the sheet are not applied to the list: ADMIN is still first and all three rows
        // stay.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.parent_searchRefer).getVisibility());
        assertEquals(ADMIN, names(a).get(0));
        waitNames(a, ADMIN, REZA, MARYAM);
    }

    /** Opens the advance search for all property types and the deal type (0 rent, 1 buy). */
    private static Dialog advanceSearch(ReferredsActivity a, int deal) {
        // The dialog is taken as the latest one shown; picking 0 on the property spinner selects
        // all types.
        TestSupport.click(a, "searhAdvanceRefer");
        Dialog d = ShadowDialog.getLatestDialog();
        MaterialSpinner type = d.findViewById(R.id.spinner_property_type), transfer = d.findViewById(R.id.spinner_transfer_type);
        pick(type, 0);
        pick(transfer, deal);
        return d;
    }

    /**
     * Setting text through the dialog's view lets the search button read it as if it had been
     * typed.
     */
    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }
}

/*
 * Takes the seed agency from home through the sale-commission calculator to AddContractActivity,
 * fills in an invoice and checks its figures, the saved ContractTable row, the PDF and the share
 * chooser. The row is saved with add_sync "1"; opening home again must upload it, flip the flag to
 * "0" and make the invoice visible through the server's contract endpoint. A second test checks
 * the final figure for a very large sale price.
 */
package com.ixterio.amlaak.contract;

import static com.ixterio.amlaak.TestSupport.click;
import static com.ixterio.amlaak.TestSupport.next;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.sugar_orm.ContractTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.KomissionEjareh;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.contract.AddContractActivity;
import com.ixterio.amlaak.view.activity.contract.PdfLayoutGenrate;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Job 62: an invoice from the calculator, with discount and VAT, exported as PDF and synced. */
public class AddContractTest extends ContractTestBase {

    @Test
    public void invoiceWithDiscountAndVatIsExportedAndSynced() throws Exception {
        MainActivity main = agencyHome();
        // Stored before the calculator opens, so the contract hop is taken with this registration
        // flag at 1.
        new UserSharedPref(main).setRealStateRegistered(1);
        KomissionEjareh k = saleCommission(main, "2000000000");
        click(k, "Go_To_Contract");
        AddContractActivity add = next(k, AddContractActivity.class);
        // A 2,000,000,000 sale price arrives here as a 10,000,000 commission, 0.5 % of the price.
        assertEquals("10,000,000", text(add, R.id.add_contract_price_comission));

        type(add, R.id.add_contract_price_discount, "1000000");
        // The figures below change only on this click, not while typing.
        add.findViewById(R.id.add_contract_calculate).performClick();
        // 10,000,000 − 1,000,000 = 9,000,000; 10 % VAT 900,000; 9,900,000 in all
        assertEquals("9,000,000", text(add, R.id.priceKomission));
        assertEquals("900,000", text(add, R.id.priceAfzude));
        assertEquals("9,900,000", text(add, R.id.priceFinal));
        // The discount is echoed with group separators, like every figure on the screen.
        assertEquals("1,000,000", text(add, R.id.priceDiscount));

        type(add, R.id.add_contract_name_user, "رضا کریمی");
        type(add, R.id.add_contract_phone_user, "09121112233");
        ((MaterialSpinner) add.findViewById(R.id.spinner_payment_type)).getListView().performItemClick(null, 1, 1);
        add.findViewById(R.id.contract_time).performClick();
        // contract_time opens a date dialog; its positive button accepts the preset date.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 2000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's callback so the date is on the form before saving.
        shadowOf(Looper.getMainLooper()).idle();
        type(add, R.id.contract_number, "17");
        type(add, R.id.add_contract_dis, "کمیسیون فروش آپارتمان");
        // Saving writes the local row and starts the PDF screen in the same click.
        click(add, "saveFactor");

        List<ContractTable> rows = ContractTable.listAll(ContractTable.class);
        assertEquals(1, rows.size());
        // "1" marks the row as not yet sent to the server.
        assertEquals("1", rows.get(0).add_sync);
        PdfLayoutGenrate pdf = next(add, PdfLayoutGenrate.class);
        // The PDF title shows the commission after the discount, 9,000,000, not the 9,900,000
        // total with VAT.
        assertTrue(text(pdf, R.id.contract_main_title).contains("مبلغ 9,000,000 تومان"));
        // The file is written under the app's external files dir with a fixed name; the check
        // wants one page holding a JPEG.
        assertOnePagePdf(new File(pdf.getExternalFilesDir(null), "123amlak.pdf"));
        // The next start from the PDF screen is the chooser that shares the file.
        Intent share = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("application/pdf", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // the next home screen sends it
        agencyHome();
        // The upload runs from the new home screen; up to 8 s for the flag to turn to "0".
        assertTrue(waitUntil(() -> "0".equals(ContractTable.listAll(ContractTable.class).get(0).add_sync), 8000));
        String onServer = api("GET", "contract", agency.apiToken, null);
        // The server holds the total with VAT, 9,900,000, as a plain digit string.
        assertTrue(onServer, onServer.contains("\"amount\":\"9900000\"") && onServer.contains("\"user_name\":\"رضا کریمی\""));
    }

    @Test
    public void aCommissionAboveTwoBillionKeepsItsFinalPrice() {
        MainActivity main = agencyHome();
        new UserSharedPref(main).setRealStateRegistered(1);
        // No discount is typed, so priceFinal is the commission plus 10 % VAT; 2,200,000,000 means
        // a 2,000,000,000 commission.
        KomissionEjareh k = saleCommission(main, "400000000000");
        click(k, "Go_To_Contract");
        AddContractActivity add = next(k, AddContractActivity.class);
        add.findViewById(R.id.add_contract_calculate).performClick();
        assertEquals("2,200,000,000", text(add, R.id.priceFinal));
    }
}

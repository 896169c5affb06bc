/*
 * Seeds invoices on the stub server or in the local ContractTable, then opens
 * ContractsListActivity as the signed-in agency. The first test posts one invoice through the API
 * and waits for the list to show it. It exports the invoice again through PdfLayoutGenrate, checks
 * the one-page PDF, and opens a blank invoice for a typed name. The second test leaves one local
 * invoice waiting to be sent and checks that loading the list keeps it.
 */
package com.ixterio.amlaak.contract;

import static com.ixterio.amlaak.TestSupport.next;
import static com.ixterio.amlaak.TestSupport.settle;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.sugar_orm.ContractTable;
import com.ixterio.amlaak.view.activity.contract.ContractsListActivity;
import com.ixterio.amlaak.view.activity.contract.PdfLayoutGenrate;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Job 63: the agency's invoices from the server, one exported again as PDF; the blank invoice button. */
public class ContractsListTest extends ContractTestBase {

    @Test
    public void listedInvoiceIsExportedAgainAndTheBlankInvoiceOpens() throws Exception {
        // Map.of takes at most ten pairs, so the first ten go in here and the other three are
        // added with putAll into the mutable HashMap.
        Map<String, String> k = new HashMap<>(Map.of("user_name", "مریم احمدی", "user_phone", "09123334455",
                "contract_type", " اجاره نامه", "registration_number", "13751107", "time", "1403-05-12T12:46:44.000000Z",
                "amount", "2200000", "comission", "2000000", "arzesh_afzude", "200000", "discount", "0", "payment_type", "نقد"));
        k.putAll(Map.of("description", "اجاره واحد ۴", "contract_time", "1403-05-12T12:46:44.000000Z", "contract_number", "8"));
        // Takes the new invoice's id from the contract object of the POST answer, to match it
        // against the local copy later.
        String id = com.google.gson.JsonParser.parseString(api("POST", "contract", agency.apiToken, k)).getAsJsonObject()
                .getAsJsonObject("contract").get("id").getAsString();
        signIn(agency);

        ContractsListActivity list = Robolectric.buildActivity(ContractsListActivity.class).setup().get();
        ExpandableListView contracts = list.findViewById(R.id.listView_contracts);
        assertTrue(waitUntil(() -> contracts.getExpandableListAdapter().getGroupCount() == 1, 8000));
        ExpandableListAdapter rows = contracts.getExpandableListAdapter();
        // Builds the first invoice's child row straight from the adapter instead of expanding the
        // group on screen.
        View detail = rows.getChildView(0, 0, true, null, contracts);
        assertEquals("2,200,000 تومان", ((android.widget.TextView) detail.findViewById(R.id.item_contract_amount)).getText().toString().trim());
        // The loaded invoice is stored locally with ADDSYNC 0 and carries the server's id.
        assertEquals(id, ContractTable.find(ContractTable.class, "ADDSYNC = ?", "0").get(0).contract_id);

        detail.findViewById(R.id.exportPdf).performClick();
        PdfLayoutGenrate pdf = next(list, PdfLayoutGenrate.class);
        // Only the date part of the stored time is shown: 1403-05-12T12:46:44.000000Z becomes
        // 1403-05-12.
        assertEquals("1403-05-12", text(pdf, R.id.view_date));
        assertTrue(text(pdf, R.id.contract_main_title).contains("مبلغ 2,000,000 تومان"));
        // The export writes 123amlak.pdf into the app's external files dir.
        assertOnePagePdf(new File(pdf.getExternalFilesDir(null), "123amlak.pdf"));

        type(list, R.id.editTextTextPersonName, "علی رضایی");
        list.findViewById(R.id.button3).performClick();
        // The blank invoice shows the name typed in the list screen.
        assertEquals("نام مشتری : علی رضایی", text(next(list, PdfLayoutGenrate.class), R.id.contract_name_customer));
    }

    @Test
    public void anInvoiceWaitingToBeSentStaysWhenTheServerHasNone() {
        signIn(agency);
        new ContractTable("0", "مریم احمدی", "09123334455", " اجاره نامه", "13751107", "1403-05-12 12:00:00", "نامعلوم",
                "2,000,000", "200,000", "0", "نقد", "", "1403-05-12 12:00:00", "8", "1").save();
        Robolectric.buildActivity(ContractsListActivity.class).setup();
        // Lets the load from the server finish before counting; the server has no invoice for this
        // agency.
        settle(1500);
        // The locally saved invoice must still be the single row with ADDSYNC 1 after the load.
        assertEquals(1, ContractTable.count(ContractTable.class, "ADDSYNC = ?", new String[]{"1"}));
    }
}

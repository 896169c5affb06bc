/*
 * Drives the office list's filters through their widgets: the tab strip, the category dialog, the
 * search text and the advanced search dialog. Each time it reads back the titles the list shows.
 * Every test starts from openOffice(4), the four files loaded from the stub server, so each
 * expected set below is a subset of those four titles.
 */
package com.ixterio.amlaak.office;

import static com.ixterio.amlaak.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.view.activity.DigitalOffice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 26 (tabs, category, text) and 27 (advanced search). */
public class OfficeFilterTest extends OfficeTestBase {

    @Test
    public void eachFilterKeepsExactlyTheMatchingRows() {
        DigitalOffice a = openOffice(4);
        ViewGroup tabs = a.findViewById(R.id.switchmultibuttonFiles);
        // Tabs are clicked by child position. Child 2 and child 1 each keep two files, the two
        // sets share no title, and child 0 shows all four again.
        click(tabs.getChildAt(2));
        assertEquals(set("آپارتمان ونک", "مغازه نارمک"), new HashSet<>(titles(a)));
        click(tabs.getChildAt(1));
        assertEquals(set("آپارتمان تجریش", "دفتر کار اداری"), new HashSet<>(titles(a)));
        click(tabs.getChildAt(0));
        assertEquals(4, titles(a).size());

        // Category row 1 keeps two files and writes the category into the label. Row 9 matches
        // none, which empties the list and shows the not-found layout.
        pickCategory(a, 1);
        assertEquals(set("آپارتمان ونک", "آپارتمان تجریش"), new HashSet<>(titles(a)));
        assertEquals(" دسته : آپارتمان", ((TextView) a.findViewById(R.id.labelTypeText)).getText().toString());
        pickCategory(a, 9);
        assertTrue(titles(a).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.digital_office_not_found_root_layout).getVisibility());

        // Back on tab 0, the text filter answers after the click, so it is polled for up to five
        // seconds. The second expected title does not contain the search text, so the match
        // reaches beyond the shown title.
        click(tabs.getChildAt(0));
        ((EditText) a.findViewById(R.id.txt_search_file)).setText("ونک");
        assertTrue(TestSupport.waitUntil(() -> set("آپارتمان ونک", "دفتر کار اداری").equals(new HashSet<>(titles(a))), 5000));
    }

    @Test
    public void advancedSearchKeepsTheFilesInThePriceAndAreaRanges() {
        DigitalOffice a = openOffice(4);
        // With transfer 1 and price bounds, one file remains. The second search uses transfer 0
        // with mortgage, rent and area bounds, all given as plain digit strings.
        search(a, 1, new String[]{"priceFileFrom", "1000000000", "priceFileTo", "5000000000"});
        assertEquals(List.of("مغازه نارمک"), titles(a));
        search(a, 0, new String[]{"mortragePriceFileFrom", "0", "mortragePriceFileTo", "400000000",
                "rentPriceFileFrom", "0", "rentPriceFileTo", "50000000", "meterFileFrom", "50", "meterFileTo", "100"});
        assertEquals(List.of("دفتر کار اداری"), titles(a));
    }

    /** Picks row {@code index} of the category dialog ("همه", then the property types). */
    private static void pickCategory(DigitalOffice a, int index) {
        TestSupport.click(a, "selected_document");
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_documents_type_list);
        // performItemClick with a null view fires the dialog list's item listener, with index
        // serving as both position and id.
        types.performItemClick(null, index, index);
    }

    /** One advanced search over all types; transfer 0 is rent and mortgage, 1 is sale; fields are id, text pairs. */
    private static void search(DigitalOffice a, int transfer, String[] fields) {
        TestSupport.click(a, "advanceSearchFile");
        Dialog d = ShadowDialog.getLatestDialog();
        pick(d.findViewById(R.id.spinner_property_type_file), 0);
        pick(d.findViewById(R.id.spinner_transfer_type_file), transfer);
        for (int i = 0; i < fields.length; i += 2)
            ((EditText) d.findViewById(a.getResources().getIdentifier(fields[i], "id", a.getPackageName()))).setText(fields[i + 1]);
        click(d.findViewById(R.id.noboRefersButtonSearchFiles));
    }

    private static Set<String> set(String... titles) {
        return new HashSet<>(Arrays.asList(titles));
    }
}

/*
 * An ordinary owner fills in the hand-over form for a sale, and the app lists the agencies that
 * serve the chosen area. formSent goes home, then list, then form: it takes the sale option in the
 * opening dialog, fills the fields, picks region row 0 or the whole city, and waits for the
 * network reply to start SelectedAmlakByUserActivity. One test selects every agency and sends,
 * then checks through the API that the agency sees the property. The other sends with nothing
 * selected and checks for a refusal toast and an empty list on the server.
 */
package com.ixterio.amlaak.handover;

import static com.ixterio.amlaak.TestSupport.click;
import static com.ixterio.amlaak.TestSupport.next;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.NewDialogAccepted;
import com.ixterio.amlaak.Classes.NewDialogVagozari;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListVagozaryActvity;
import com.ixterio.amlaak.view.activity.vagozariMelk.makeVagozary.MakeVagozariUserActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.makeVagozary.SelectedAmlakByUserActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 55: an ordinary user hands a sale over to the agencies of a region. */
public class HandOverTest extends HandoverTestBase {

    /** Home → list → form (sale; region ونک or the whole city) → the agencies there, ready to choose. */
    private SelectedAmlakByUserActivity formSent(boolean wholeCity) {
        MainActivity main = home(owner);
        main.Go_To_Vagozari(null);
        ListVagozaryActvity list = next(main, ListVagozaryActvity.class);
        click(list, "go_to_make_vagozari");
        MakeVagozariUserActivity make = next(list, MakeVagozariUserActivity.class);
        // The form opens with NewDialogVagozari shown; this entry chooses the sale form.
        shownDialog(NewDialogVagozari.class).findViewById(R.id.tHeader_gast_frosh).performClick();
        ((MaterialSpinner) make.findViewById(R.id.vagozari_spinner)).getListView().performItemClick(null, 0, 0);
        type(make, R.id.vagozari_title_doc, "آپارتمان نوساز ونک");
        type(make, R.id.vagozari_meter_doc, "120");
        // Typed without separators; setText goes through any watchers on the field.
        type(make, R.id.vagozari_price_frosh, "9000000000");
        type(make, R.id.vagozari_address, "ونک، خیابان ملاصدرا");
        type(make, R.id.vagozari_description, "طبقه سوم، آسانسور دار");
        TextView regions = make.findViewById(R.id.spinner3_select_location_vagozari);
        // The region spinner shows this prompt once the regions have loaded; up to 8 s.
        assertTrue(waitUntil(() -> regions.getText().toString().startsWith("انتخاب منطقه"), 8000));
        if (wholeCity) {
            // The whole-city button stands in for the region picker.
            make.findViewById(R.id.allRegionVagozari).performClick();
        } else {
            regions.performClick();
            // Row 0 of the region dialog's list; clickRow lays the list out first so the row
            // exists.
            clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_region_recycler), 0);
        }
        make.findViewById(R.id.nobo_button_vagozrti_next_part).performClick();
        // The next screen is started from a network callback, so it is polled for rather than read
        // at once.
        return nextWhenStarted(make, SelectedAmlakByUserActivity.class);
    }

    @Test
    public void handOverSaleToTheAgenciesOfARegion() throws Exception {
        SelectedAmlakByUserActivity select = formSent(false);
        RecyclerView agencies = select.findViewById(R.id.vagozariSelectedAmlak);
        // Only the seed agency serves this region.
        assertEquals(1, agencies.getAdapter().getItemCount());

        // Selects every listed agency before sending.
        select.findViewById(R.id.allItemSelected).performClick();
        click(select, "sabth_melek_dar_system");
        // The confirmation dialog appears only after the server accepted the hand-over.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NewDialogAccepted, 8000));
        // The agency's list of handed-over properties now holds the new title.
        assertTrue(api("GET", "v3/PropertyAssignment/client-properties", agency.apiToken, null).contains("آپارتمان نوساز ونک"));
    }

    @Test
    public void handingOverToTheWholeCityWithNoAgencyChosenIsRefused() throws Exception {
        SelectedAmlakByUserActivity select = formSent(true);
        // The whole city still lists the one agency, but none is selected.
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.vagozariSelectedAmlak)).getAdapter().getItemCount());
        click(select, "sabth_melek_dar_system");
        // The refusal is a toast shown within the click, before any network call.
        assertEquals("هیچ موردی انخاب نشده است", ShadowToast.getTextOfLatestToast());
        // Waits 500 ms so a request sent anyway would have reached the server before it is
        // checked.
        waitUntil(() -> false, 500);
        // An empty JSON array: nothing was handed over to the agency.
        assertEquals("[]", api("GET", "v3/PropertyAssignment/client-properties", agency.apiToken, null));
    }
}

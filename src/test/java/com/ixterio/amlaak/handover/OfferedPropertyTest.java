/*
 * Robolectric tests for an agency reviewing a property that an owner has handed over to it, then
 * accepting or rejecting it. Both tests start from openOffer, which seeds one handed-over property
 * and signs in as the agency. It then goes from home to the offered-properties list and opens that
 * property's detail screen. The list's controller is kept in a field so that, once the detail
 * screen has finished, each test can drive the list again and check that the server state and the
 * list match the decision.
 */
package com.ixterio.amlaak.handover;

import static com.ixterio.amlaak.TestSupport.click;
import static com.ixterio.amlaak.TestSupport.next;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.stubserver.HandoverApi;
import com.ixterio.amlaak.stubserver.PropertyStore;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.DenayAmlakActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListSuggestedActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ShowViewSuggestedToAmlakActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 57 and 58: the agency reviews a property handed over to it and accepts or rejects it. */
public class OfferedPropertyTest extends HandoverTestBase {
    /**
     * Set by openOffer, so a test must call openOffer before touching it; it lets a test return to
     * the list after the detail screen closes.
     */
    private ActivityController<ListSuggestedActivity> list;

    /** Home → offered properties → the one offered, opened. */
    private ActivityController<ShowViewSuggestedToAmlakActivity> openOffer() throws Exception {
        handedOver("ویلا لواسان");
        MainActivity main = home(agency);
        main.Go_To_Vagozari(null);
        list = open(main, ListSuggestedActivity.class);
        ListView rows = list.get().findViewById(R.id.listViewVagozariAmlak);
        // Waits up to 8000 ms for the adapter to hold exactly one row, the property seeded above;
        // any other count fails the test.
        assertTrue(waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 8000));
        // Builds row 0 with no view to recycle and clicks it, so the row's own click listener
        // opens the detail screen.
        rows.getAdapter().getView(0, null, rows).performClick();
        return open(list.get(), ShowViewSuggestedToAmlakActivity.class);
    }

    @Test
    public void acceptedPropertyJoinsTheOfficeAndTheOwnersList() throws Exception {
        ShowViewSuggestedToAmlakActivity show = openOffer().get();
        click(show, "show_more_suggested_info");
        assertEquals(View.VISIBLE, show.findViewById(R.id.layout_show_more).getVisibility());
        click(show, "accepted_add_to_office");
        // Accepting finishes the detail screen once the server has answered.
        assertTrue(waitUntil(show::isFinishing, 8000));

        // Walks the list through the lifecycle of coming back to it, then presses the try button
        // on the NewSingleDialogError it shows.
        list.pause().stop().restart().resume();
        shownDialog(NewSingleDialogError.class).findViewById(R.id.dialog_single_button_try).performClick();
        // Reads the stub server's state while holding the server's monitor.
        synchronized (server) {
            // The accepted property must now be among the agency's stored properties, matched by
            // its exact title.
            assertTrue(PropertyStore.of(server.state()).list(agency, false).stream()
                    .anyMatch(f -> "ویلا لواسان".equals(((java.util.Map<?, ?>) f).get("title"))));
        }
        // From the owner's side, the accepted-clients response must contain the agency's name.
        assertTrue(api("GET", "v3/PropertyAssignment/acceptedClients", owner.apiToken, null).contains(agency.name));
    }

    @Test
    public void rejectedWithAReasonLeavesTheAgencysList() throws Exception {
        ActivityController<ShowViewSuggestedToAmlakActivity> show = openOffer();
        click(show.get(), "denay_amlak");
        DenayAmlakActivity deny = next(show.get(), DenayAmlakActivity.class);
        // Picks the price reason before sending the rejection.
        deny.findViewById(R.id.denay_reason_price).performClick();
        click(deny, "denyProperty");
        assertTrue(waitUntil(deny::isFinishing, 8000));
        // The exact toast text is compared after the rejection succeeds.
        assertEquals("آگهی حذف شد.", ShadowToast.getTextOfLatestToast());
        // Cycling the detail screen after the rejection must leave it finishing.
        show.pause().resume();
        assertTrue(show.get().isFinishing());

        // Reloading the list must show its empty view and an adapter with zero rows, because the
        // rejected property was the only one.
        click(list.get(), "reloadSuggestion");
        assertTrue(waitUntil(() -> list.get().findViewById(R.id.showSuggestedIsEmpty).getVisibility() == View.VISIBLE, 8000));
        assertEquals(0, ((ListView) list.get().findViewById(R.id.listViewVagozariAmlak)).getAdapter().getCount());
    }
}

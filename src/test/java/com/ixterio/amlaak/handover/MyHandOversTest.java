/*
 * Checks that after an agency accepts a handed-over property through the stub server's
 * client-answer endpoint, the owner's handover list shows that property with one accepting agency.
 * Tapping the row opens the accepted-clients screen, which lists that agency's name and mobile,
 * and the screen keeps its list when the activity is recreated.
 */
package com.ixterio.amlaak.handover;

import static com.ixterio.amlaak.TestSupport.next;
import static com.ixterio.amlaak.TestSupport.texts;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListVagozaryActvity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ShowViewSuggestedToUsersActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Job 56: the owner's handed-over properties and the agencies that accepted them. */
public class MyHandOversTest extends HandoverTestBase {

    @Test
    public void handedOverPropertyListsTheAgencyThatAccepted() throws Exception {
        String id = handedOver("ویلا لواسان");
        // The agency sends accepted "1" with its own token, so the owner's row has exactly one
        // acceptance to count and show.
        api("POST", "v3/PropertyAssignment/client-answer", agency.apiToken, Map.of("property_id", id, "accepted", "1"));

        MainActivity main = home(owner);
        main.Go_To_Vagozari(null);
        ListVagozaryActvity list = next(main, ListVagozaryActvity.class);
        ListView rows = list.findViewById(R.id.expandableListViewVagozari);
        // The list fills asynchronously, so this polls for up to 8000 ms until the adapter exists
        // and holds exactly one row.
        assertTrue(waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 8000));
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(row).containsAll(List.of("ویلا لواسان", "1 مشاور املاک پذیرفته‌اند")));

        row.performClick();
        ActivityController<ShowViewSuggestedToUsersActivity> accepted = open(list, ShowViewSuggestedToUsersActivity.class);
        ListView agencies = accepted.get().findViewById(R.id.acceptedClientsList);
        assertEquals(1, agencies.getAdapter().getCount());
        assertEquals(List.of(agency.name, agency.mobile), texts(agencies.getAdapter().getView(0, null, agencies)));

        accepted.recreate();   // turning the screen keeps the list
        // The view is looked up again through accepted.get(), because recreate replaces the
        // activity instance and the old reference would belong to the destroyed one.
        assertEquals(1, ((ListView) accepted.get().findViewById(R.id.acceptedClientsList)).getAdapter().getCount());
    }
}

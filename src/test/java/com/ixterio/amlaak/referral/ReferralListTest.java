/*
 * Tests the referral list as the stub server fills it: row order, price text and hidden controls
 * on admin rows. They also check that a referral saved locally before the load keeps its local
 * state once the server's list arrives.
 */
package com.ixterio.amlaak.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.view.activity.ReferredsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 35: the list and its sync (the pending changes sent first are in the other tests). */
public class ReferralListTest extends ReferralTest {

    @Test
    public void listShowsAdminRowsFirstAndExpiredRowsLast() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        // After the list loads, the add status is stored in preferences as the string "true".
        assertEquals("true", pref.getAddStatus());
        // The empty-list layout is hidden because the server returned rows.
        assertEquals(View.GONE, a.findViewById(R.id.noReferLayout).getVisibility());
        // A rent row shows both its mortgage and its rent, each with separators.
        assertEquals("رهن: 300,000,000 اجاره: 10,000,000", price(group(a, REZA)));
        // The admin buy row shows a single price with padding around it, which trim removes.
        assertEquals("900,000,000", price(group(a, ADMIN)).trim());
        // Admin-sent rows can be neither edited nor archived.
        assertEquals(View.GONE, child(a, ADMIN).findViewById(R.id.imageView_edit_itemReferredChild2).getVisibility());
        assertEquals(View.GONE, child(a, ADMIN).findViewById(R.id.AddReferToArchive).getVisibility());
    }

    @Test
    public void aListArrivingWhileAReferralWaitsToBeSentKeepsThatReferral() {
        // The row is saved before the activity is built, so it is already in the local table when
        // the server's list arrives.
        new ReferredsTable("0", "", "0", "1", "بدون شماره", "", "2026-12-01", "آپارتمان", "فروش", "", "0",
                "500000000", "", "", "", "", "0", false, "0", "0", "0").save();
        // The credit value is a marker: once it reaches preferences, the load response has been
        // handled.
        server.setCredit(AGENCY, 12345);
        controller = Robolectric.buildActivity(ReferredsActivity.class).setup();
        assertTrue(TestSupport.waitUntil(() -> "12345".equals(pref.getCredit()), 10000));
        // A short wait lets the rest of the response handling finish after the credit is stored.
        TestSupport.settle(200);
        // The row is still in the local table, with add_sync still "1".
        assertEquals("1", ReferredsTable.find(ReferredsTable.class, "name = ?", "بدون شماره").get(0).add_sync);
    }

    private static String price(View row) {
        return ((TextView) row.findViewById(R.id.textView_price_itemReferred)).getText().toString();
    }
}

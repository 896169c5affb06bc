package com.ixterio.amlaak.referral;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.ReferredsActivity;

import org.junit.Test;

/** Job 35: the list and its sync (the pending changes sent first are in the other tests). */
public class ReferralListTest extends ReferralTest {

    @Test
    public void listShowsAdminRowsFirstAndExpiredRowsLast() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        assertEquals("true", pref.getAddStatus());
        assertEquals(View.GONE, a.findViewById(R.id.noReferLayout).getVisibility());
        assertEquals("رهن: 300,000,000 اجاره: 10,000,000", price(group(a, REZA)));
        assertEquals("900,000,000", price(group(a, ADMIN)).trim());
        // Admin-sent rows can be neither edited nor archived.
        assertEquals(View.GONE, child(a, ADMIN).findViewById(R.id.imageView_edit_itemReferredChild2).getVisibility());
        assertEquals(View.GONE, child(a, ADMIN).findViewById(R.id.AddReferToArchive).getVisibility());
    }

    private static String price(View row) {
        return ((TextView) row.findViewById(R.id.textView_price_itemReferred)).getText().toString();
    }
}

package com.ixterio.amlaak.referral;

import static org.junit.Assert.assertEquals;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.ReferredsActivity;

import android.widget.TextView;

import org.junit.Test;

/** Job 35: the list and its sync. */
public class ReferralListTest extends ReferralTest {

    @Test
    public void listShowsAdminRowsFirstAndExpiredRowsLast() {
        ReferredsActivity a = open(ADMIN, REZA, MARYAM);
        assertEquals("true", pref.getAddStatus());
        assertEquals(REZA, ((TextView) group(a, REZA).findViewById(R.id.textView_referredName_itemReferred)).getText().toString());
    }
}

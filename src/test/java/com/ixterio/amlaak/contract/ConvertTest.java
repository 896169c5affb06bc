/*
 * Opens the mortgage/rent converter from home's calculator sheet, enters 10,000,000 mortgage and
 * 2,000,000 rent, and moves the seek bar. Progress counts the mortgage in millions and starts at
 * 10. Raising it to 20, 10,000,000 more, brings the rent from 2,000,000 down to 1,700,000: 300,000
 * less, or 30,000 per extra million. Sharing sends the new pair as text through a chooser.
 */
package com.ixterio.amlaak.contract;

import static com.ixterio.amlaak.TestSupport.click;
import static com.ixterio.amlaak.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.ConvertRahnVasEjareh;
import com.ixterio.amlaak.view.activity.MainActivity;

import org.junit.Test;

/** Job 60: mortgage ⇄ rent conversion with the seek bar, then shared. */
public class ConvertTest extends ContractTestBase {

    @Test
    public void moreMortgageLowersTheRentAndIsShared() {
        MainActivity main = agencyHome();
        fromCalculatorSheet(main, R.id.convert_rahn_vas_ejareh);
        ConvertRahnVasEjareh c = next(main, ConvertRahnVasEjareh.class);
        type(c, R.id.etRahn, "10000000");
        type(c, R.id.etEjare, "2000000");
        click(c, "Calculate");
        // The result card becomes visible only after Calculate.
        assertEquals(View.VISIBLE, c.findViewById(R.id.card_root).getVisibility());
        SeekBar bar = c.findViewById(R.id.seekBar);
        assertEquals(10 + 66, bar.getMax());
        // Starts at the entered mortgage, 10,000,000, as 10 millions.
        assertEquals(10, bar.getProgress());

        // setProgress calls the bar's listener at once, so the texts below are already updated.
        bar.setProgress(20);
        assertEquals("20,000,000", text(c, R.id.textRahnLast));
        assertEquals("1,700,000", text(c, R.id.textEjareLast));
        assertEquals("20 میلیون تومان", text(c, R.id.textRahn));

        click(c, "ShareThis");
        Intent chooser = shadowOf(c).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent whose text is checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("معادل 20,000,000 رهن و 1,700,000 اجاره"));
    }
}

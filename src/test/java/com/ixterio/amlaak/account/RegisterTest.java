/*
 * Registers through SelectPartnerType and SelectLocationActivity against the stub server, then
 * reads back the client the server created. chooseCity opens the chooser through an onClick
 * handler and waits for each spinner to show its prompt before picking row 0. save presses the
 * save handler, waits for MainActivity and looks up the stored token in the server's state. An
 * agency registration adds regions; an ordinary user's region spinner stays hidden.
 */
package com.ixterio.amlaak.account;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.SelectLocationActivity;
import com.ixterio.amlaak.view.activity.SelectPartnerType;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: register as an agency (state, city, regions) or an ordinary user and reach the home screen. */
public class RegisterTest extends AccountTest {

    /** SelectPartnerType → {@code handler} → SelectLocationActivity with the first state and city picked. */
    SelectLocationActivity chooseCity(String handler) {
        SelectPartnerType start = Robolectric.buildActivity(SelectPartnerType.class).setup().get();
        TestSupport.click(start, handler);
        SelectLocationActivity loc = TestSupport.next(start, SelectLocationActivity.class);
        // Picks only once the spinner shows this prompt, so the picker opens with rows to tap.
        waitForText(loc.statesSpinner, "استان خود را انتخاب کنید");
        pick(loc.statesSpinner, 0);
        waitForText(loc.citiesSpinner, "شهر خود را انتخاب کنید");
        // First city row; save asserts it became city id 1 on the server.
        pick(loc.citiesSpinner, 0);
        return loc;
    }

    /** Saves, and returns the server's new client behind the token the app stored. */
    State.Client save(SelectLocationActivity loc) {
        TestSupport.click(loc, "Go_To_Main_Activity");
        MainActivity main = started(loc, MainActivity.class);
        UserSharedPref pref = new UserSharedPref(main);
        // The token the app stored is the key into the server's token map, so this finds the very
        // client the registration made.
        State.Client c = server.state().tokens.get(pref.getUserToken());
        assertEquals(c.clientType, pref.getClientType());
        assertEquals(1, c.cityId);
        return c;
    }

    @Test
    public void agencyRegistersWithRegionsAndReachesHome() {
        SelectLocationActivity loc = chooseCity("Go_To_Amlak");
        waitForText(loc.regionsSpinner, "افزودن منطقه فعالیت");
        // Rows 1 and 2 of the region picker come back as region ids 2 and 3, asserted below.
        pick(loc.regionsSpinner, 1);
        pick(loc.regionsSpinner, 2);
        State.Client c = save(loc);
        // Client type 1 for an agency, against 2 for an ordinary user in the next test.
        assertEquals(1, c.clientType);
        assertEquals(List.of(2, 3), c.regionIds);
    }

    @Test
    public void ordinaryUserRegistersWithoutRegions() {
        SelectLocationActivity loc = chooseCity("Go_To_User");
        // Leaves 300 ms for any region loading before checking the region spinner is still GONE.
        TestSupport.settle(300);
        assertEquals(View.GONE, loc.regionsSpinner.getVisibility());
        State.Client c = save(loc);
        assertEquals(2, c.clientType);
        assertEquals(List.of(), c.regionIds);
    }
}

package com.ixterio.amlaak.account;

import static org.junit.Assert.assertEquals;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.SelectLocationActivity;
import com.ixterio.amlaak.view.activity.SelectPartnerType;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: register as an agency (state, city, a region) and reach the home screen. */
public class RegisterTest extends AccountTest {

    @Test
    public void agencyRegistersWithRegionAndReachesHome() {
        SelectPartnerType start = Robolectric.buildActivity(SelectPartnerType.class).setup().get();
        TestSupport.click(start, "Go_To_Amlak");
        SelectLocationActivity loc = TestSupport.next(start, SelectLocationActivity.class);

        waitForText(loc.statesSpinner, "استان خود را انتخاب کنید");
        pick(loc.statesSpinner, 0);
        waitForText(loc.citiesSpinner, "شهر خود را انتخاب کنید");
        pick(loc.citiesSpinner, 0);
        waitForText(loc.regionsSpinner, "افزودن منطقه فعالیت");
        pick(loc.regionsSpinner, 1);
        TestSupport.click(loc, "Go_To_Main_Activity");

        MainActivity main = started(loc, MainActivity.class);
        String token = new UserSharedPref(main).getUserToken();
        State.Client c = server.state().tokens.get(token);
        assertEquals(1, c.clientType);
        assertEquals(1, c.cityId);
        assertEquals(java.util.List.of(2), c.regionIds);
    }
}

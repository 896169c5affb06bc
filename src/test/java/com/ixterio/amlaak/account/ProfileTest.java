/*
 * Checks the profile screen against the stub server. openProfile signs in as the seed agency,
 * loads Config.user through ApiService.getUserInfo, and only then builds MyProfileActivity, which
 * reads that static. Each test edits fields, presses save and checks me, the server's record,
 * whose fields change after the save. A changed mobile goes through
 * ProfileVerificationCodeActivity, using the code the server recorded for the new number.
 */
package com.ixterio.amlaak.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.stubserver.State;
import com.ixterio.amlaak.view.activity.MyProfileActivity;
import com.ixterio.amlaak.view.activity.ProfileVerificationCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 8: view and edit the profile; a changed mobile is confirmed with the code sent to it. */
public class ProfileTest extends AccountTest {
    /**
     * The server's record for the signed-in agency; tests read it after saving to see what the
     * server stored.
     */
    State.Client me;

    /** Signed in as the seed agency, with Config.user loaded as the home screen loads it, then the profile opened. */
    MyProfileActivity openProfile() {
        me = server.state().confirmedByMobile(AGENCY);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new UserSharedPref(home).saveUserToken(me.apiToken);
        // Cleared first because Config.user is static and may hold a user from an earlier test,
        // which would let the wait below pass too soon.
        Config.user = null;
        new ApiService(home).getUserInfo(me.apiToken, new ApiService.OnUserInfoReceived() {
            @Override
            public void onReceived(User user) {
                Config.user = user;
            }

            // An error leaves Config.user null, so the wait below runs out and the test fails
            // there.
            @Override
            public void onError(int statusCode) {
            }
        });
        assertTrue(TestSupport.waitUntil(() -> Config.user != null, 10000));
        return Robolectric.buildActivity(MyProfileActivity.class, new Intent(home, MyProfileActivity.class)).setup().get();
    }

    static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void editNameWithConfirmedMobileIsSaved() {
        MyProfileActivity p = openProfile();
        assertEquals(me.name, text(p, R.id.my_profile_text_of_name));
        assertEquals(AGENCY, text(p, R.id.my_profile_text_of_number));
        TestSupport.click(p, "Edit_My_Profile");
        field(p, R.id.my_profile_edit_text_of_name).setText("املاک تازه");
        TestSupport.click(p, "Save_My_Profile");

        assertTrue(TestSupport.waitUntil(() -> "املاک تازه".equals(text(p, R.id.my_profile_text_of_name)), 10000));
        assertEquals("املاک تازه", me.name);
        // Regions are not edited in this test, so the seed list 1, 2 must come through the save
        // unchanged.
        assertEquals(java.util.List.of(1, 2), me.regionIds);
        // With the mobile unchanged, no verification screen is started.
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void agencyWithNoRegionsAddsOne() {
        // Emptied before opening, so the profile shows an agency with no regions.
        server.state().confirmedByMobile(AGENCY).regionIds = new java.util.ArrayList<>();
        MyProfileActivity p = openProfile();
        TestSupport.click(p, "Edit_My_Profile");
        TextView add = p.findViewById(R.id.my_profile_region_spinner);
        // The add control gets its click listener only once the region list has loaded.
        assertTrue(TestSupport.waitUntil(add::hasOnClickListeners, 10000));
        pick(add, 1);
        TestSupport.click(p, "Save_My_Profile");
        // Picking index 1 is expected to leave region id 2 as the only region.
        assertTrue(TestSupport.waitUntil(() -> java.util.List.of(2).equals(me.regionIds), 10000));
    }

    @Test
    public void changedMobileIsConfirmedWithItsCode() {
        String next = "09121111111";
        MyProfileActivity p = openProfile();
        TestSupport.click(p, "Edit_My_Profile");
        field(p, R.id.my_profile_edit_text_of_number).setText(next);
        TestSupport.click(p, "Save_My_Profile");

        ProfileVerificationCodeActivity v = TestSupport.next(p, ProfileVerificationCodeActivity.class);
        assertTrue(TestSupport.waitUntil(() -> server.lastCode(next) != null, 10000));
        field(v, R.id.profile_verification_code_input).setText(server.lastCode(next));
        TestSupport.click(v, "Confirm_Code");

        // The code screen finishes once the server accepts the code. By then the new mobile is on
        // the record and in the preferences, and the profile screen is finishing as well.
        assertTrue(TestSupport.waitUntil(v::isFinishing, 10000));
        assertEquals(next, me.mobile);
        assertEquals(next, new UserSharedPref(v).getUserMobile());
        assertTrue(p.isFinishing());
    }

    @Test
    public void emptyNameOrMobileIsRefused() {
        MyProfileActivity p = openProfile();
        TestSupport.click(p, "Edit_My_Profile");
        // A name of a single space is refused just as an empty one is.
        field(p, R.id.my_profile_edit_text_of_name).setText(" ");
        TestSupport.click(p, "Save_My_Profile");
        assertNotNull(field(p, R.id.my_profile_edit_text_of_name).getError());

        field(p, R.id.my_profile_edit_text_of_name).setText("املاک تازه");
        field(p, R.id.my_profile_edit_text_of_number).setText("");
        TestSupport.click(p, "Save_My_Profile");
        assertNotNull(field(p, R.id.my_profile_edit_text_of_number).getError());

        // Gives any stray save request time to reach the server before checking that the seed name
        // is unchanged.
        TestSupport.settle(500);
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals("مشاور املاک نمونه", me.name);
    }
}

/*
 * Follows the calculator's contract button to InfoAmlakContractActivity, fills in the phone and
 * address, uploads a logo through the system picker, and saves. Typing waits for the profile load
 * to finish. The uploaded logo must then come back as Base64 in UserSharedPref. The server's
 * stored file and its profile are checked, and after saving the test checks the return to the
 * calculator and the stored phone.
 */
package com.ixterio.amlaak.contract;

import static com.ixterio.amlaak.TestSupport.advance;
import static com.ixterio.amlaak.TestSupport.click;
import static com.ixterio.amlaak.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.KomissionEjareh;
import com.ixterio.amlaak.view.activity.contract.InfoAmlakContractActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Job 61: the invoice profile, opened from the calculator before the first invoice, with a logo upload. */
public class ContractProfileTest extends ContractTestBase {

    @Test
    public void profileWithUploadedLogoIsSavedAndLeadsBackToTheCalculator() throws Exception {
        retrofitAsOnDevice();
        KomissionEjareh k = saleCommission(agencyHome(), "2000000000");
        click(k, "Go_To_Contract");
        InfoAmlakContractActivity info = open(k, InfoAmlakContractActivity.class).get();
        Dialog profileLoad = ShadowDialog.getLatestDialog();   // its answer refills the fields, so typing waits for it
        assertTrue(waitUntil(() -> !profileLoad.isShowing(), 10000));
        type(info, R.id.profile_amlak_phone_title, "02188776655");
        type(info, R.id.profile_amlak_address_title, "تهران، ونک");

        info.findViewById(R.id.img_logo).performClick();
        // The logo tap must start a content picker for a result; its intent is needed to hand the
        // result back.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(info.getCacheDir(), "logo.png");
        // A solid blue 600 by 600 bitmap is written as PNG into the cache dir and returned as a
        // file Uri, as the image the picker chose.
        Bitmap logo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // stored by the server, then fetched back from storage/app/public/ and cached as Base64
        // (Picasso hands its results over after a delay on the looper clock, so the clock runs on)
        UserSharedPref prefs = new UserSharedPref(info);
        assertTrue(waitUntil(() -> {
            advance(250);
            return !prefs.getLogoSrc().isEmpty();
        }, 10000));
        // Reads the profile back through the API to learn the path the server saved the logo
        // under.
        Map<String, Object> profile = new com.google.gson.Gson().fromJson(api("GET", "real-state", agency.apiToken, null), Map.class);
        String path = (String) ((Map<?, ?>) profile.get("real_state")).get("logo_src");
        // The file map is read while holding the server's lock, as the other reads of its state in
        // these tests are.
        synchronized (server) {
            assertTrue(server.state().files.get(path).length > 0);
        }
        assertNotNull(com.ixterio.amlaak.Classes.ConvertingDecodeImage.decodeBase64ToBitmap(prefs.getLogoSrc()));

        click(info, "saveInfo");
        KomissionEjareh back = nextWhenStarted(info, KomissionEjareh.class);
        assertEquals("Sell", back.getIntent().getStringExtra("Activity_Type"));
        assertEquals("بروزرسانی تنظیمات با موفقیت انجام شد!", ShadowToast.getTextOfLatestToast());
        // Saving marks the invoice profile as registered in the preferences.
        assertEquals(1, (int) prefs.getRealStateRegistered());
        // The typed phone reached the server's profile.
        assertTrue(api("GET", "real-state", agency.apiToken, null).contains("\"tel\":\"02188776655\""));
    }
}

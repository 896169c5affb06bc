/*
 * Shows the reasons a user can give for rejecting a suggested property and sends the chosen reason
 * to the server with accepted set to "0". onCreate reads property_id from the launching intent,
 * then runs cast and wires the radio group. Each checked option stores its label in text, or the
 * marker "otherReason", which also reveals the free-text field. denyProperty reads that shared
 * text when tapped and either sends it or sends the typed reason. A "success" reply sets the exit
 * flag of ShowViewSuggestedToAmlakActivity and closes this screen.
 */
package com.ixterio.amlaak.view.activity.vagozariMelk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

public class DenayAmlakActivity extends AppCompatActivity {

    private RadioGroup radioGroup;
    RadioButton items;
    private HashMap<String, String> params;
    private ApiService apiService;
    private UserSharedPref sharedPref;
    /**
     * Holds the chosen reason label or the marker "otherReason"; it stays empty until an option is
     * checked, so denying with nothing selected sends an empty text.
     */
    private String accepted;
    private String text = "";
    private EditText otherReason;
    private String property_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denay_amlak);
        // Any view in the window can carry the light-status-bar flag, and the API 23 guard covers
        // both getColor(int) and that flag.
        View decorView = DenayAmlakActivity.this.findViewById(R.id.suggestedShowView_main_action_bar_text);
        if(Build.VERSION.SDK_INT>=23){
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Must run before the listener below, because radioGroup and otherReason are still null
        // until cast finds them.
        cast();
        ActivityTools a = new ActivityTools(DenayAmlakActivity.this);
        a.changeFont(3);
        Intent i = getIntent();
        if (i != null) {

            // If the extra is absent property_id stays null and is later put into params as null.
            property_id = i.getStringExtra("property_id");

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Hidden on every change so the text field is only visible while the last
                    // option is checked.
                    otherReason.setVisibility(View.GONE);
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    RadioButton selectedButton = findViewById(selectedId);
                   value = selectedButton.getText().toString() ;

                    if (value.equals("قیمت ملک، بالا بود")) {
                        text = "قیمت ملک، بالا بود";
                    } else if (value.equals("منطقه ثبت شده، اشتباه بود")) {
                        text = "منطقه ثبت شده، اشتباه بود";
                    } else if (value.equals("دلایل دیگر")) {
                        otherReason.setVisibility(View.VISIBLE);
                        // A marker, not the reason itself: denyProperty sees it and sends the
                        // EditText content instead.
                        text = "otherReason";
                    }
                }
            });
        }
    }

    String value;
    private void cast() {
        // One map for the whole screen; each send overwrites the same three keys, so repeated taps
        // never pile up entries.
        params = new HashMap<>();
        apiService = new ApiService(DenayAmlakActivity.this);
        sharedPref = new UserSharedPref(DenayAmlakActivity.this);
        radioGroup = (RadioGroup) findViewById(R.id.simpleRadioGroup);
        otherReason = (EditText) findViewById(R.id.otherReason);
    }

    /**
     * Sends the reason for denying the property to the server.
     *
     * @param text
     */
    private void setToApiForDenayRequest(String text) {
        // "0" marks the answer as a rejection.
        params.put("accepted", "0");
        params.put("text", text);
        params.put("property_id", property_id);

        DialogLoading dialogLoading = new DialogLoading(DenayAmlakActivity.this);
        dialogLoading.loading(true);

        apiService.propertyClientsAnswer(sharedPref.getUserToken(), this.params, new ApiService.OnPropertyClientsAnswer() {
            @Override
            public void onReceived(String response) {

                dialogLoading.loading(false);

                Gson gson = new Gson();

                /** specifing the Json and creating the instance object of DataModel Class*/
                BasicApi r = gson.fromJson(response, BasicApi.class);
                // Only the exact value "success" closes the screen; any other reply just hides the
                // loading dialog and leaves the form open.
                if (r.success.equals("success")) {
                    Toast.makeText(DenayAmlakActivity.this, "آگهی حذف شد.", Toast.LENGTH_SHORT).show();
                    // The static flag is set before finish so it is already true when the screen
                    // underneath resumes.
                    ShowViewSuggestedToAmlakActivity.exit = true;
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }


    /***
     *      Denay Property method
     */

    public void denyProperty(View v) {
        // Example: the free-text option is checked and the field is empty, so a toast is shown and
        // nothing is sent; typing any character lets the request go out.
        if (this.text.equals("otherReason")) {

            if (otherReason.getText().length() == 0) {
                Toast.makeText(this, "لطفا دلیل رد کردن آگهی را تکمیل کنید", Toast.LENGTH_SHORT).show();

            } else {
                setToApiForDenayRequest(otherReason.getText().toString());
            }
        } else {

            // Labels are stored exactly as the radio text, so trim only strips outer whitespace.
            setToApiForDenayRequest(this.text.trim().toString());
        }
    }

    /**
     * Closes this screen.
     */

    public void exitDenyProperty(View v) {
        finish();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this screen's view inflation through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

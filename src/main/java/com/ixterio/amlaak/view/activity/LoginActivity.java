/*
 * Takes a mobile number, checks its format, and asks the server through ApiService for guest info
 * tied to the stored user token. Gson parses the JSON reply into ModelApiUserGeust. A "true"
 * status keeps the client's id, invited flag and api token in fields and opens a role dialog that
 * passes the id and token on to SelectLocationActivity. Any other status sends the number to
 * LoginVerifyActivity instead. Fonts, the navigation bar and ViewPump's context wrapping are set
 * up around this flow.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.ModelApiUserGeust;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LoginActivity extends AppCompatActivity {
    
    /*
    *
    * Widgets
    *
    **/
    ActivityTools activityTools;
    private EditText phoneEditText;
    
    
    /**
     * Services
    **/
    private ApiService apiService;
    private UserSharedPref sharedPref;
    /**
     * Set from the server reply in Login just before dialogShowing is called, which is how the
     * dialog buttons can forward the client id and token.
     */
    private String cid ;
    private String regionsId;
    private int invited;
    private String apiToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);
        activityTools.Transparent_NavigationBar();
        View an = findViewById(R.id.textView26);
        // The light status bar flag exists from API 23 on; it turns the status bar icons dark so
        // they stay visible on a light background, and setting it through any view of the window
        // applies to the whole window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
            int flags = an.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            an.setSystemUiVisibility(flags);
        }

        // initViews creates apiService and sharedPref, which Login depends on.
        initViews();
    }
    
    private void initViews () {
        phoneEditText = (EditText) findViewById(R.id.login_phone_edit_text);
        // setMaxEms limits the field's width in ems; it does not cap how many characters can be
        // typed.
        phoneEditText.setMaxEms(11);
        Typeface face= Typeface.createFromAsset(getAssets(),"fonts/IRANYekanBold(FaNum).ttf");
        phoneEditText.setTypeface(face);
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
    }

    public void Login (View view) {
        // Only this empty check trims the text; the pattern below tests the raw text, so "
        // 09123456789" passes here but fails the next check.
        if (phoneEditText.getText().toString().trim().isEmpty()) {
            phoneEditText.setError("شماره موبایل نمیتواند خالی باشد");
            phoneEditText.requestFocus();
        } else if (!phoneEditText.getText().toString().matches("09-?[0-9]{9}")) {
                phoneEditText.setError("شماره موبایل صحیح نیست!");
                phoneEditText.requestFocus();
            } 
            else {
            
            DialogLoading dialogLoading = new DialogLoading(LoginActivity.this);
                dialogLoading.loading(true);
            apiService.getUserGuestInfo(sharedPref.getUserToken(), phoneEditText.getText().toString(),
                new ApiService.GsonetUserGuestInfo() {
                    @Override
                    public void onReceived(String response) {


                        dialogLoading.loading(false);
                        Gson gson = new Gson();
                        ModelApiUserGeust user = gson.fromJson(response, ModelApiUserGeust.class);

                        // status is compared as the string "true"; any other value, including
                        // "false", leads to code verification.
                        if (user.status.equals("true")) {
                            cid = user.client.id;
                            invited = user.client.invited;
                            apiToken = user.client.api_token;
                            
                            
                            dialogShowing();
                        } else {

                          // LoginVerifyActivity reads the number from the "mobile" extra and
                          // requests the verification code itself.
                          Intent intent = new Intent(LoginActivity.this,LoginVerifyActivity.class);
                          intent.putExtra("mobile",phoneEditText.getText().toString().trim());
                          startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String error) {

                        // On failure the spinner is closed and the screen stays as it is, with no
                        // message to the user.
                        dialogLoading.loading(false);

                    }
                });
        }
    }


    /**
     * Role choice dialog: both buttons open location selection, the second with "Activity_Status"
     * set to "Bongah", and close this screen. Both hand on the guest's client id and token, so
     * the sign-up there completes this client.
     */
    private void dialogShowing(){
      
           Dialog dialog = new Dialog(LoginActivity.this,R.style.customDialog);
           dialog.setContentView(R.layout.dialog_showing);

             NoboButton btn_simpile_user = dialog.findViewById(R.id.btn_simpile_user);
             NoboButton btn_amlak_user = dialog.findViewById(R.id.btn_amlak_user);
             ImageView close_showingDialog = dialog.findViewById(R.id.close_showingDialog);

             btn_simpile_user.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(LoginActivity.this,SelectLocationActivity.class)
                             .putExtra("client_id", cid).putExtra("api_token", apiToken);
                     startActivity(intent);
                     // finish removes this screen so Back from location selection does not return
                     // to it, and dismissing the dialog afterwards keeps its window from outliving
                     // the activity.
                     finish();
                     dialog.dismiss();
                 }
             });

        btn_amlak_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,SelectLocationActivity.class)
                        .putExtra("Activity_Status","Bongah")
                        .putExtra("client_id", cid).putExtra("api_token", apiToken);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });


             close_showingDialog.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Closing the dialog keeps the user on this screen and leaves the fetched
                     // client fields in place.
                     dialog.dismiss();

                 }
             });

             dialog.show();

    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

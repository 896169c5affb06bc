/*
 * Verifies a mobile number with a one-time code. On start it reads the number and a token from the
 * launching intent and calls ApiService.login to trigger sending the code. A "number not found"
 * reply turns into a non-cancelable dialog that leads to SelectPartnerType. The Login button posts
 * the number, the entered PIN and the token to verifyLogin. A returned User is saved into
 * UserSharedPref, a device id is registered, and MainActivity replaces the whole task, while a
 * null User only shows the server's message.
 */
package com.ixterio.amlaak.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LoginVerifyActivity extends AppCompatActivity {
    
    /*
    *
    * Widgets
    *
    **/
    ActivityTools activityTools;
    private PinView pinView;


    /**
     * Services
     **/
    private ApiService apiService;
    private UserSharedPref sharedPref;
    private String apiToken;

    /**
     * Receive Data
     **/

    private String mobile;
    private String device_id;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);
        activityTools = new ActivityTools(this);
        activityTools.changeFont_Number_Farsi(3);
        activityTools.changeFont(3);
        activityTools.Transparent_NavigationBar();
        View an = findViewById(R.id.textView26);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
            int flags = an.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            an.setSystemUiVisibility(flags);
        }
        
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        // apiToken is used by both verifyLogin and addDevices; it is null when the launching
        // intent carries no "token" extra.
        apiToken = intent.getStringExtra("token");

        // initViews has to come first because it creates apiService, which sendVerificationCode
        // uses immediately.
        initViews();
        sendVerificationCode();
    }
    
    private void sendVerificationCode () {
        apiService.login(mobile, new ApiService.OnLogin() {
            @Override
            public void onReceived(String result) {
                // The server's "number not found" text is matched exactly; any other result,
                // including a reworded one, is ignored here and the user simply waits for the
                // code.
                if (result.equals("شماره موبایل یافت نشد.")) {

                    NewSingleDialogError ConnectionDialog = new NewSingleDialogError(
                            LoginVerifyActivity.this,
                            new NewSingleDialogError.DialogErrorInterface() {
                                @Override
                                public void setConfirmButton() {

                                    // Registration path: SelectPartnerType is started first, then
                                    // finishAffinity closes this activity and those below it in
                                    // the task.
                                    Intent i = new Intent(LoginVerifyActivity.this, SelectPartnerType.class);
                                            startActivity(i);
                                            finishAffinity();
                                            // Also finishes the SelectPartnerType instance held in
                                            // its static SelectPartnerType_2 field.
                                            SelectPartnerType.SelectPartnerType_2.finish();

                                }
                            }, "result",
                            "شما تا کنون ثبت نام نکرده اید ! برای ادامه لطفا ثبت نام کنید :)",//متن توضیحات
                            "ثبت نام و ادامه",//نوشته ی روی دکمه
                            1
                            );
                    // A transparent window background leaves only the dialog layout's own shape
                    // visible.
                    ConnectionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Back and outside touches cannot close the dialog, so pressing the confirm
                    // button is the only way out.
                    ConnectionDialog.setCancelable(false);
                    ConnectionDialog.show();

                }
            }

            @Override
            public void onError (int code) {

            }
        });
    }
    
    private void initViews () {
        pinView = (PinView) findViewById(R.id.login_verification_code_input);
        Typeface face= Typeface.createFromAsset(getAssets(),"fonts/IRANYekanBold(FaNum).ttf");
        pinView.setTypeface(face);
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
    }

    /*
    *
    * loginVerification section
    *
    **/
    public void Login (View view) {
        // Blocks outside touches until the server answers; the dialog is dismissed in
        // onReceived or onError.
        final ProgressDialog progressDialog = new ProgressDialog(LoginVerifyActivity.this);
        progressDialog.setMessage("درحال اعتبار سنجی ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        
        apiService.verifyLogin(mobile, pinView.getText().toString(), apiToken,
                new ApiService.OnVerifyLogin() {
                    @Override
                    public void onReceived(String result,User user) {
                        device_id = "token";
                        progressDialog.dismiss();
                        
                        // result is the server's message text, which the toast shows in both
                        // branches below.
                        Log.i("result",result.toString());
                        
                        // A null user means the code was rejected; the screen stays open for
                        // another try.
                        if (user == null) {
                            Toast.makeText(LoginVerifyActivity.this, result, Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // The device id is registered under the same apiToken, and its outcome
                            // is not awaited before moving on.
                            addDevices(device_id);
                            Toast.makeText(LoginVerifyActivity.this,  result, Toast.LENGTH_SHORT).show();
                            // The profile fields are written before MainActivity starts, so it
                            // sees the new client type, registration state, mobile, credit date
                            // and name.
                            sharedPref.setClientType(user.getClientType());
                            sharedPref.setRealStateRegistered(user.getRealStateRegistered());
                            sharedPref.setUserMobile(mobile);
                            sharedPref.setCreditDate(user.getCredit_date());
                            sharedPref.setUser(user.getName());
                            startActivity(new Intent(LoginVerifyActivity.this,
                                    MainActivity.class));
                            // finishAffinity removes this activity and every earlier one in the
                            // task, so Back from MainActivity leaves the app instead of returning
                            // to the login screens.
                            finishAffinity();
                        }
                    }

                    @Override
                    public void onError (int code) {
                        // The progress dialog is closed on errors too; otherwise it would keep
                        // blocking the screen.
                        progressDialog.dismiss();
                        Toast.makeText(LoginVerifyActivity.this, "خطا در اعتبار سنجی", Toast.LENGTH_SHORT)
                                .show();
                    }
                });



    }




    /**
     *
     * sends the device id to the server for the current api token
     *
     * */
    private void addDevices (String deviceID) {
        // Both callbacks are empty, so success or failure of the device registration has no effect
        // on this screen.
        apiService.setDeviceId(deviceID, apiToken, new ApiService.SetDeviceId() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onReceived(String response) {
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}

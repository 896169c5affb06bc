package com.ixterio.amlaak.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * SMS-code entry for a changed or unconfirmed mobile, opened by MyProfileActivity.Save_My_Profile.
 * With only "target", update-profile has already run and the code is on its way. With "mobile",
 * "name", "state_id", "city_id" and "regionsId" the profile is sent here first, since the server
 * sends the code on update-profile. Confirming calls verify with the typed code.
 */
public class ProfileVerificationCodeActivity extends AppCompatActivity {
    private ApiService apiService;
    private UserSharedPref sharedPref;
    private EditText codeEditText;
    /**
     * mobile is non-null only on the path that sends the profile from here. It is saved as the
     * user's mobile once the code is confirmed.
     */
    private String target, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_verification_code);
        new ActivityTools(this).changeFont(3);
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
        codeEditText = findViewById(R.id.profile_verification_code_input);
        TextView description = findViewById(R.id.profile_verification_description);

        Intent intent = getIntent();
        target = intent.getStringExtra("target");
        mobile = intent.getStringExtra("mobile");
        // The mobile extra decides both the number shown and whether update-profile runs here.
        // With neither it nor Config.user, the description keeps its layout text.
        if (mobile != null) {
            description.setText(getString(R.string.profile_verification_sent_to, mobile));
            sendProfile(intent);
        } else if (Config.user != null) {
            description.setText(getString(R.string.profile_verification_sent_to, Config.user.getMobile()));
        }
    }

    /**
     * The same update-profile call MyProfileActivity makes for an unchanged, confirmed number.
     */
    private void sendProfile(Intent intent) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("اندکی صبر ...");
        // Outside taps do not close it. Both callbacks dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing state_id or city_id is sent as 0.
        apiService.updateProfile(sharedPref.getUserToken(), mobile, intent.getStringExtra("name"),
                intent.getIntExtra("state_id", 0), intent.getIntExtra("city_id", 0), android_id,
                intent.getStringExtra("regionsId"), new ApiService.OnUpdateProfile() {
                    @Override
                    public void onUpdate(String message, int codeSent, User user) {
                        dialog.dismiss();
                        // Replaced before the check, so mobileConfirmed() marks this new object as
                        // confirmed.
                        Config.user = user;
                        Toast.makeText(ProfileVerificationCodeActivity.this, message, Toast.LENGTH_SHORT).show();
                        // No code is coming when the server already reports the number confirmed.
                        if (codeSent != 1 && user.getMobileConfirmed() == 1)
                            mobileConfirmed();
                    }

                    @Override
                    public void onError(int error) {
                        dialog.dismiss();
                        // 5000: the number belongs to another account (as in MyProfileActivity).
                        if (error == 5000) {
                            NewDialogError newDialogError = new NewDialogError(ProfileVerificationCodeActivity.this, new NewDialogError.DialogErrorInterface() {
                                @Override
                                public void setConfirmButton() {
                                    // Only this screen is finished. The profile screen beneath is
                                    // left as it is.
                                    startActivity(new Intent(ProfileVerificationCodeActivity.this, LoginActivity.class));
                                    finish();
                                }

                                @Override
                                public void setCancelButton() {
                                    finish();
                                }
                            }, "شماره موبایل تکراری است !",
                                    "شما قبلا ثبت نام کرده اید کافی است با شماره موبایل خود وارد شوید!",
                                    "بیخیال", "ورود", 1);
                            // A transparent window lets the dialog layout's own background give it
                            // its shape.
                            newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // Not cancelable, so one of the two buttons must be used.
                            newDialogError.setCancelable(false);
                            newDialogError.show();
                        }
                    }
                });
    }

    public void Confirm_Code(View view) {
        // Persian digits are converted so the server receives ASCII digits.
        String code = DateConvert.farsiToEnglish(codeEditText.getText().toString().trim());
        if (code.isEmpty()) {
            codeEditText.setError(getString(R.string.profile_verification_empty));
            codeEditText.requestFocus();
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("درحال اعتبار سنجی ...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        apiService.verifyCode(sharedPref.getUserToken(), code, new ApiService.OnVerifyCode() {
            @Override
            public void onVerify(String result, boolean isSuccess) {
                dialog.dismiss();
                Toast.makeText(ProfileVerificationCodeActivity.this, result, Toast.LENGTH_SHORT).show();
                if (isSuccess)
                    mobileConfirmed();
            }

            @Override
            public void onError(int status) {
                // The screen stays, so the code can be sent again.
                dialog.dismiss();
            }
        });
    }

    /**
     * Every gate that sends a target (newGroup, newFile, contractProfile, newVagozari, newReffer,
     * SearchForAmlak, SearchForUser) opened MyProfileActivity over its own screen, which reads
     * getIsMobileConfirmed() again on resume. Closing the profile screen and this one returns
     * there; without a target it returns to where the profile was opened from.
     */
    private void mobileConfirmed() {
        // The preference is written before either screen closes, because the screen underneath
        // reads getIsMobileConfirmed() again on resume.
        sharedPref.isMobileConfirmed(1);
        // Without the mobile extra, the saved mobile is left unchanged.
        if (mobile != null)
            sharedPref.setUserMobile(mobile);
        if (Config.user != null)
            Config.user.setMobileConfirmed(1);
        // MyProfileActivity is finished first, so that both screens leave together.
        if (MyProfileActivity.activity != null)
            MyProfileActivity.activity.finish();
        finish();
    }

    public void Finish_verification(View view) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

/*
 * Shows a choice screen: one action opens SelectLocationActivity with an "Activity_Status" extra
 * of "Bongah", another opens it with no extra, and a third opens LoginActivity. onCreate stores
 * the instance in two static fields, styles the font and system bars through ActivityTools, and
 * then asks ApiService for update information. When the reported version is above 143, a
 * KAlertDialog offers the update link, and the force flag decides whether it can be put off. The
 * back button has to be pressed twice to leave.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kinda.alert.KAlertDialog;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.Update;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SelectPartnerType extends AppCompatActivity {
    ActivityTools activityTools;
    /**
     * Starts true, so the first back press only shows a warning toast. Nothing here sets it back
     * to true, so every press after the first one leaves the screen.
     */
    Boolean doubleBackToExitPressedOnce = true;

    /**
     * onCreate sets both static fields to the current instance. The update dialog and the
     * navigation intents below use selectPartnerTypeActivity as their Context.
     */
    static Activity selectPartnerTypeActivity;
    public static Activity SelectPartnerType_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_partner_type);
        selectPartnerTypeActivity = this;
        SelectPartnerType_2 = this;
        activityTools = new ActivityTools(SelectPartnerType.this);
        activityTools.changeFont(3);
        activityTools.Transparent_NavigationBar();
        // The light-status-bar flag is applied through this view so the status bar icons are drawn
        // dark. The flag exists only from API 23 (M), which is why the version check is needed.
        View decor = findViewById(R.id.splash_main_text);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //for check update
        checkUpdate();
    }

    private void checkUpdate() {
        ApiService apiService = new ApiService(this);
        apiService.checkUpdate(new ApiService.OnUpdateReceived() {
            @Override
            public void onReceived(Update update) {
                // The dialog is built only when the server's current version is greater than 143.
                // For any other value the callback does nothing.
                if (update.getCurrentVersion() > 143) {
                    KAlertDialog sDialog = new KAlertDialog(selectPartnerTypeActivity, 3);
                    // A force flag of 1 makes the dialog non-cancelable, and only a flag of 0 adds
                    // the "later" button below. Any other value gets neither setting.
                    if (update.getIsForceUpdate() == 1)
                        sDialog.setCancelable(false);
                    sDialog.setTitleText("بروزرسانی جدید :)");
                    sDialog.setContentText(update.getDescription());
                    sDialog.setConfirmText(update.getDescription());
                    sDialog.setConfirmText("همین الان بروزرسانی کنید");
                    sDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog sweetAlertDialog) {
                            // Hands the update link to ACTION_VIEW, so whichever installed app
                            // handles that URI opens it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getLink()));
                            startActivity(intent);
                        }
                    });
                    if (update.getIsForceUpdate() == 0) {
                        sDialog.setCancelText("بعدا");
                        sDialog.setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog kAlertDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                    }

                    sDialog.show();
                }
            }
        });
    }

    public void Go_To_Amlak(View view) {
        Intent intent = new Intent(selectPartnerTypeActivity, SelectLocationActivity.class);

        // Only this route sends Activity_Status = "Bongah". Go_To_User opens the same screen
        // without the extra, so the receiving screen finds it absent.
        intent.putExtra("Activity_Status", "Bongah");
        startActivity(intent);
    }

    public void Go_To_User(View view) {
        Intent intent = new Intent(selectPartnerTypeActivity, SelectLocationActivity.class);
        startActivity(intent);

    }

    public void GO_TO_LOGIN(View view) {
        Intent intent = new Intent(selectPartnerTypeActivity, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // The first press clears the flag, shows the toast and returns without calling super, so
        // the activity stays open. Only a later press reaches super.onBackPressed().
        if (doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = false;
            Toast.makeText(this, "برای خروج یک بار دیگر بازگشت را فشار دهید!", Toast.LENGTH_SHORT).show();

            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through that library's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

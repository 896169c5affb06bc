/*
 * Settings screen whose exits depend on the static exitedGrouped flag: when the flag is set,
 * leaving clears the task and restarts MainActivity; otherwise the screen simply finishes. Opening
 * group lists requires a confirmed mobile number, and without one a dialog leads to profile
 * editing instead. The base context is wrapped by ViewPump so that its interceptors apply to views
 * inflated here.
 */
package com.ixterio.amlaak;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.MyProfileActivity;
import com.ixterio.amlaak.view.activity.groups.ListGroups;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class Settings extends AppCompatActivity {
ActivityTools activityTools;
/**
 * Being static, the flag outlives this instance. Both exit paths reset it before navigating, so
 * the next visit exits normally.
 */
public static boolean exitedGrouped=false;
UserSharedPref sharedPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activityTools=new ActivityTools(this);
        sharedPref = new UserSharedPref(this);
        View decorView2 = findViewById(R.id.main_activity_action_bar_text);
        // The status bar color and the light-status-bar flag, which switches to dark icons, are
        // applied only from API 23. The flag is set through a view in the layout, and system UI
        // flags set on an attached view apply to its window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility()|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }

    public void Finish_Settings(View view) {
        if(exitedGrouped) {
            exitedGrouped=false;
            Intent intent=new Intent(Settings.this, MainActivity.class);
            startActivity(intent);
            this.finishAffinity();
        }
        else
            this.finish();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void go_to_make_group(View view) {
        // Only the value 1 counts as confirmed; any other value takes the dialog path.
        if(sharedPref.getIsMobileConfirmed()==1) {
            Intent intent = new Intent(Settings.this, ListGroups.class);
            startActivity(intent);
        }else{
            // The back key cannot dismiss this dialog. Confirming opens MyProfileActivity with
            // action "edit" and target "newGroup", and the cancel callback is empty.
            NewDialogError newDialogError=new NewDialogError(Settings.this, new NewDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    Intent intent = new Intent(Settings.this, MyProfileActivity.class);
                    intent.putExtra("action","edit");
                    intent.putExtra("target", "newGroup");
                    startActivity(intent);
                }

                @Override
                public void setCancelButton() {

                }
            },"تکمیل پروفایل","برای ایجاد لیست، لازم است شماره موبایل خود را تایید کنید!","بازگشت","تایید شماره موبایل",1);
            newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            newDialogError.setCancelable(false);
            newDialogError.show();
        }
    }

    @Override
    public void onBackPressed() {
        if(exitedGrouped) {
            exitedGrouped=false;
            Intent intent=new Intent(Settings.this, MainActivity.class);
            startActivity(intent);
            this.finishAffinity();
        }
        else
            super.onBackPressed();
    }
}

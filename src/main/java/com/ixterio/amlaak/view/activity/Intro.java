package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.NoInternet;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * First-launch introduction. SplashActivity opens it while getIsFirstLaunch() is true; the start
 * button clears that flag and routes the way SplashActivity does.
 */
public class Intro extends AppCompatActivity {
    ActivityTools activityTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);
    }

    /**
     * The first-launch flag is cleared before any routing, so the intro is not shown again even if
     * this tap only opens NoInternet.
     */
    public void Start_App(View view) {
        UserSharedPref sharedPref = new UserSharedPref(this);
        sharedPref.saveIsFirstLaunch(false);
        // Without a saved token the user still has to sign up, which needs the connection. With a
        // token, MainActivity opens without checking it.
        if (sharedPref.getUserToken().trim().isEmpty()) {
            // Like SplashActivity: without a connection NoInternet opens on top and this screen
            // stays, so start can be pressed again.
            if (activityTools.Check_Internet_Connection()) {
                startActivity(new Intent(this, SelectPartnerType.class));
                finish();
            } else
                startActivity(new Intent(this, NoInternet.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Wrapping the base context lets ViewPump's interceptors act on every view this screen
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

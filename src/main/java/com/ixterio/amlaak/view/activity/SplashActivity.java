/*
 * Plays the splash animations, then routes the user after a delay. Define_Variables loads the
 * views and animations that onCreate starts. Each onResume posts a five-second check, and onPause
 * cancels it. When UserSharedPref.getF() is "false", lunched picks the next screen from the
 * first-launch flag, the saved token and connectivity: Intro, SelectPartnerType, NoInternet or
 * MainActivity.
 */
package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.eftimoff.androipathview.PathView;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.NoInternet;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SplashActivity extends AppCompatActivity
{

    PathView pathView;
    ImageView splash_logo;
    ActivityTools activityTools;
    Animation animation1, anim3, anim2;

    /**
     * Must run right after setContentView, because onCreate immediately uses activityTools,
     * pathView, splash_logo and the animations loaded here.
     */
    public void Define_Variables()
    {
        activityTools = new ActivityTools(SplashActivity.this);
        activityTools.changeFont(3);
        pathView = (PathView) findViewById(R.id.pathView);
        splash_logo = (ImageView) findViewById(R.id.splash_logo);
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade);
        anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_text);
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
    }

    private UserSharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Define_Variables();


        activityTools.Transparent_NavigationBar();
        View decor = findViewById(R.id.splash_main_text);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        // The path begins drawing after 70 ms and takes 2500 ms, which is well inside the 5000 ms
        // routing delay.
        pathView.getPathAnimator()
                .delay(70)
                .duration(2500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .start();

        splash_logo.startAnimation(animation1);
        pathView.startAnimation(anim2);
        sharedPref = new UserSharedPref(SplashActivity.this);


    }

    /**
     * A blank or whitespace-only token sends a returning user to SelectPartnerType when online, or
     * to NoInternet when offline. Any other token goes to MainActivity.
     */
    private void lunched()
    {
        if (sharedPref.getIsFirstLaunch())
        {
            startActivity(new Intent(SplashActivity.this, Intro.class));
            finish();
        }
        else if (!sharedPref.getIsFirstLaunch() && sharedPref.getUserToken().trim().isEmpty())
        {
            if (activityTools.Check_Internet_Connection())
            {
                startActivity(new Intent(SplashActivity.this, SelectPartnerType.class));
                finish();
            }
            else
                startActivity(new Intent(this, NoInternet.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }

    }


    /**
     * Created on the main thread, so the routing Runnable runs on the UI thread.
     */
    private final Handler routeHandler = new Handler();

    @Override
    protected void onPause() {
        super.onPause();
        routeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume posts a 5-second check; onPause cancels any check still pending.
        routeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Routing happens only when getF() returns exactly "false". Otherwise the splash
                // stays until the next resume posts the check again.
                if ((new UserSharedPref(SplashActivity.this)).getF().equals("false"))
                    lunched();
            }
        }, 5000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

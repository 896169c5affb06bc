/*
 * Shows an about screen: onCreate inflates the layout, looks up its text views, applies fonts
 * through ActivityTools, tints the status bar and flashes the logo. The two View-taking methods
 * are click handlers: one closes the screen, and the other replaces it with ContactUs.
 */
package com.ixterio.amlaak;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixterio.amlaak.Classes.ActivityTools;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AboutUs extends AppCompatActivity {
    ActivityTools activityTools;

    TextView about_us_logo;

    TextView address_header, sub_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        activityTools=new ActivityTools(this);
        address_header=findViewById(R.id.address_header);
        sub_text=findViewById(R.id.sub_text);
        about_us_logo=findViewById(R.id.about_us_logo);

        activityTools.changeFont(3);

        View decorView = findViewById(R.id.main_activity_action_bar_text);
        // getColor(int) and the light status bar flag exist only from API 23, so older devices
        // keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(this.getColor(R.color.MainColor));
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        activityTools.ChangeViewFont((TextView) findViewById(R.id.about_us_header), 3);
        // Each flash cycle runs 2000 ms, starts after a 500 ms delay and repeats 3 times.
        YoYo.with(Techniques.Flash).duration(2000).repeat(3).delay(500).playOn(findViewById(R.id.about_us_lgo));

    }

    public void Finish_about(View v) {
        finish();
    }

    public void goto_contactus(View v)
    {
        startActivity(new Intent(this,ContactUs.class));
        // Finishing right after startActivity replaces this screen, so Back from ContactUs does
        // not return here.
        finish();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}

/*
 * Shows the contact-us layout with the app font applied, and closes the screen through
 * Finish_contact.
 */
package com.ixterio.amlaak;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Contact details (phone, email, site) as plain texts from strings_contactus.xml.
 */
public class ContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Called after setContentView, once the layout's views exist.
        new ActivityTools(this).changeFont(3);
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes this activity.
     */
    public void Finish_contact(View v) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so it can intercept view inflation for this
        // activity. This has to happen here, before any view is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

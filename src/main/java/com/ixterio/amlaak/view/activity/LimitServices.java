package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Notice shown by MainActivity.Go_To_Support outside the support hours (17:00 to 19:00 device
 * time). Its one request is the quick expert consultation: Go_To_Expert sets the payment target
 * "expert" and opens the wallet; the payment's return to MainActivity then sends the request.
 */
public class LimitServices extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_services);
        new ActivityTools(this).changeFont(3);
    }

    /**
     * Closes only this notice.
     */
    public void Finish_limit(View view) {
        finish();
    }

    /**
     * This screen stays open under the wallet and sends nothing itself.
     */
    public void Go_To_Expert(View view) {
        new UserSharedPref(this).setTarget("expert");
        startActivity(new Intent(this, CashActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Notice shown by MainActivity.Go_To_Support outside the support hours (17:00 to 19:00 device
 * time). It only informs; nothing here starts a request or a payment.
 */
public class LimitServices extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_services);
        new ActivityTools(this).changeFont(3);
    }

    public void Finish_limit(View view) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

/*
 * Shows the failed payment layout with Farsi digit fonts and closes itself when Finish_Activity is
 * invoked.
 */
package com.ixterio.amlaak.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;

public class PaymentUnSuccessActivity extends AppCompatActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_un_success);
    
        ActivityTools activityTools = new ActivityTools(this);
        activityTools.changeFont_Number_Farsi(3);
    }

    /**
     * Has the (View) signature of a layout onClick handler; finishing returns to the previous
     * activity in the task.
     */
    public void Finish_Activity (View view) {
        finish();
    }
}

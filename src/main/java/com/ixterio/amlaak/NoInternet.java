/*
 * Blocking screen for when there is no connection. Both back and Check_Internet close it only once
 * a connection is active; otherwise they show a toast. The bold font variant is applied when the
 * screen is created.
 */
package com.ixterio.amlaak;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

public class NoInternet extends AppCompatActivity {
    ActivityTools activityTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        activityTools=new ActivityTools(this);
        activityTools.changeFont(3);
    }
    @Override
    public void onBackPressed() {
        if(activityTools.Check_Internet_Connection())
            this.finish();
        else
            Toast.makeText(NoInternet.this,getResources().getString(R.string.check_access_toast),Toast.LENGTH_SHORT).show();
    }

    public void Check_Internet(View view) {
        if(activityTools.Check_Internet_Connection())
            this.finish();
        else
            Toast.makeText(NoInternet.this,getResources().getString(R.string.check_access_toast),Toast.LENGTH_SHORT).show();
    }
    protected void onDestroy(){
        super.onDestroy();
        UserSharedPref sharedPref=new UserSharedPref(this);
        // Stores "false" through saveF whenever the screen is destroyed, whether or not a
        // connection came back.
        sharedPref.saveF("false");
    }
}

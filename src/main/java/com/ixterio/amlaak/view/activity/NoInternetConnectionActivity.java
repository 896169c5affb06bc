/*
 * Shown when there is no connection. Retry closes the screen only once the system reports a
 * network, and otherwise shows a long toast.
 */
package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;

public class NoInternetConnectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_connection);
    
        ActivityTools activityTools = new ActivityTools(this);
        activityTools.changeFont_Number_Farsi(3);
    }
    
    public void Retry (View view) {
        if (isNetworkConnected()) {
            finish();
        } else {
            Toast.makeText(this,
                    "اتصال شما به اینترنت بر قرار نیست !",
                    Toast.LENGTH_LONG).show();
        }
    }
    
    
    private boolean isNetworkConnected () {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Any non-null active network counts as connected; null means the system has no default
        // network.
        return activeNetworkInfo != null;
    }
    
    /**
     * Left empty so Back does nothing here, which leaves Retry as the only way off this screen.
     */
    @Override
    public void onBackPressed () {

    }
}

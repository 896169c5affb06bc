/*
 * Lists the user's messages, fetched from ApiService.getMessages with the stored token.
 * setupRecycler sets up a vertical list and requests the data. The reply hides the progress bar
 * and either installs a new NotificationsAdapter or, for an empty list, shows the not-found
 * layout. Pull-to-refresh calls setupRecycler again, and a ButtonBarController is built from the
 * stored client type.
 */
package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.NotificationsAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.Message;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class NotificationsActivity extends AppCompatActivity {

    /**
    *
    * Widgets
    *
     * **/

    private RecyclerView notifications_recyclerview;
    private ProgressBar progressBar;
    private LinearLayout notFoundRootLayout;
    private SwipeRefreshLayout refreshPullNotification;
    private View someView;

    /**
     * Initial Controllers
     * */

    private ApiService apiService;
    private UserSharedPref sharedPref;
    private ActivityTools activityTools;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // initViews creates sharedPref and someView, which initActivity reads, so this order must
        // hold.
        initViews();
        initActivity();
        setupRecycler();
        View an = findViewById(R.id.notification_action_bar_text);
        // This runs after initActivity, so the status bar ends up MainColor, replacing the white
        // set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
            Window window = getWindow();
            window.setStatusBarColor(getColor(R.color.MainColor));
            int flags = an.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   //API>=23
            an.setSystemUiVisibility(flags);
        }
    
        refreshPullNotification = findViewById(R.id.refreshPullNotification);
        refreshPullNotification.setNestedScrollingEnabled(false);
        refreshPullNotification.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshPullNotification.setRefreshing(false); // TODO: don't try to close the progressbar before data has received
                        // Each refresh reruns the whole setup: a new layout manager and a new
                        // request.
                        setupRecycler();
                    }
                }
        );
    }



    private void initViews () {
        notifications_recyclerview = (RecyclerView) findViewById(R.id.notifications_recyclerview);
        someView = (View) findViewById(R.id.notifications_actionbar_layout);
        progressBar = (ProgressBar) findViewById(R.id.notification_progress);
        notFoundRootLayout = (LinearLayout) findViewById(R.id.notifications_not_found_root_layout);
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
    }

    private void initActivity () {
        // The controller is not stored; it is given this activity and the saved client type.
        new ButtonBarController(this, sharedPref.getClientType());
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
            int flags = someView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   //API>=23
            someView.setSystemUiVisibility(flags);
        }

    }

    private void setupRecycler () {
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // remeasuring.
        notifications_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notifications_recyclerview.setLayoutManager(layoutManager);
        apiService.getMessages(sharedPref.getUserToken(), new ApiService.OnMessagesReceived() {
            @Override
            public void onReceived(List<Message> messages) {

                // The progress bar is visible only until the first reply; later refreshes find it
                // already gone.
                if(progressBar.getVisibility() == View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }

                // A non-empty list replaces any earlier adapter with a new one, and an empty list
                // shows the placeholder and leaves the current adapter as is.
                if (messages.size() > 0) {
                    NotificationsAdapter adapter = new NotificationsAdapter(messages,
                            NotificationsActivity.this);
                    notifications_recyclerview.setAdapter(adapter);
                } else {
                    if (notFoundRootLayout.getVisibility() == View.GONE) {
                        notFoundRootLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // On error the progress bar is hidden and the placeholder is shown.
            @Override
            public void onError (int code) {
                progressBar.setVisibility(View.GONE);
                notFoundRootLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Has the public void (View) signature that a layout onClick handler requires.
     */
    public void Finish(View view) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

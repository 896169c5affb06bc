/*
 * Lists expert types fetched from ApiService with the saved token, and the SupportsAdapter shows
 * them. Setup creates the tools, views and shared preferences before they are read. With no
 * connection the activity closes immediately. The status bar is colored white and then overridden
 * with the main color.
 */
package com.ixterio.amlaak.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.SupportsAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.ExpertType;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.List;

public class SupportsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ApiService apiService;
    private UserSharedPref sharedPref;
    ActivityTools activityTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supports);

        // onCreate runs on the UI thread, and there runOnUiThread executes the Runnable
        // immediately. So inits still finishes inside onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inits();
            }
        });

    }

    private void inits() {
        activityTools = new ActivityTools(SupportsActivity.this);
        activityTools.changeFont(3);
        // initActivitySettings reads sharedPref, so initViews has to run first.
        initViews();
        initActivitySettings();
        // With no connection the screen simply closes. The status bar code below still runs before
        // it is destroyed.
        if (activityTools.Check_Internet_Connection()) {
            setupRecyclerView();
        } else
            finish();

        View decor = findViewById(R.id.support_actionbar_layout);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This runs after initActivitySettings set the status bar to white, so the main color
            // is the one that remains.
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initActivitySettings() {
        new ButtonBarController(SupportsActivity.this, sharedPref.getClientType());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().setStatusBarColor(Color.WHITE);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.supports_recycler);
        progressBar = (ProgressBar) findViewById(R.id.supports_progress);
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
    }

    private void setupRecyclerView() {
        apiService.getExpertType(sharedPref.getUserToken(), new ApiService.OnExpertTypesReceived() {
            @Override
            public void onReceived(List<ExpertType> expertTypeList) {
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
                // The progress bar is hidden whatever the result. An empty list leaves the
                // recycler without an adapter, and the screen shows no message.
                if (expertTypeList.size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(SupportsActivity.this, RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    SupportsAdapter adapter = new SupportsAdapter(expertTypeList, SupportsActivity.this);
                    recyclerView.setAdapter(adapter);

                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    public void Finish_Support(View view) {
        finish();
    }
}

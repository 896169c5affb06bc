/*
 * Lists properties shared with the current user. ApiService fetches them with the saved token, and
 * any ids stored locally as deleted are removed. The list is then reversed and reordered so that
 * items with the fixed "واگذار شده" status come last. A progress bar and a not-found layout are
 * switched between, depending on the result, errors and connectivity. Pull-to-refresh repeats the
 * whole fetch. The setup order in onCreate matters because later steps read fields that earlier
 * steps create.
 */
package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.SharedToMeAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedToMePropertiesActivity extends AppCompatActivity {
    ActivityTools activityTools;
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout notFoundRootLayout;
    private ApiService apiService;
    private UserSharedPref sharedPref;
    /**
     * This is the swipe container whose refresh gesture re-runs setupRecyclerView.
     */
    private SwipeRefreshLayout pullToRefresh_userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_to_me_properties);
        // initViews has to come first: initActivityTools reads sharedPref, and setupRecyclerView
        // uses activityTools, apiService and sharedPref.
        initViews();
        initActivityTools();
        setupRecyclerView();
        pullToRefresh_userList = findViewById(R.id.pullToRefresh_userList);
        pullToRefresh_userList.setNestedScrollingEnabled(false);
        pullToRefresh_userList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, before the new request finishes. The results
                // then replace the adapter when the callback arrives.
                pullToRefresh_userList.setRefreshing(false);
                setupRecyclerView();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActivityTools() {
        activityTools = new ActivityTools(SharedToMePropertiesActivity.this);
        activityTools.changeFont(3);
        // Reads the client type from sharedPref, so this relies on initViews having already
        // created it.
        new ButtonBarController(SharedToMePropertiesActivity.this, sharedPref.getClientType());

        View decor = findViewById(R.id.digital_office_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.digital_office_search_edit_text);
        recyclerView = (RecyclerView) findViewById(R.id.digital_office_recycler);
        progressBar = (ProgressBar) findViewById(R.id.digital_office_progress);
        notFoundRootLayout = (LinearLayout) findViewById(R.id.digital_office_not_found_root_layout);
        apiService = new ApiService(SharedToMePropertiesActivity.this);
        sharedPref = new UserSharedPref(SharedToMePropertiesActivity.this);
    }

    /**
     * Each call sends a new request and builds a new adapter. An empty result, an error, or no
     * connection shows the not-found layout instead of the list.
     */
    public void setupRecyclerView() {
        if (activityTools.Check_Internet_Connection()) {
            apiService.getSharedToMeProperties(sharedPref.getUserToken(), new ApiService.OnPropertiesReceived() {
                @Override
                public void onReceived(List<Property> propertyList) {
                    // Both status views are hidden first, and each branch below then shows either
                    // the list or the not-found layout.
                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);
                    if (notFoundRootLayout.getVisibility() == View.VISIBLE)
                        notFoundRootLayout.setVisibility(View.GONE);
                    if (propertyList.size() > 0) {
                        // Works on a copy so that entries can be removed without changing the list
                        // the callback received.
                        List<Property> sortList = new ArrayList<>(propertyList);

                        // drop properties whose ids were saved locally as deleted
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(sharedPref.getSharedToMeDeletedIds());
                            if (jsonArray.length() > 0) {
                                // After a removal, i is stepped back so the element that shifted
                                // into slot i is checked too. For example, with ids [5,7,9] and
                                // saved [7], removing 7 at i=1 sets i to 0, and the loop then
                                // checks 9 at index 1.
                                for (int i = 0; i < sortList.size(); i++) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        if (sortList.get(i).getId() == jsonArray.getInt(j)) {
                                            sortList.remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // If the saved ids cannot be parsed, the list, filtered up to that
                            // point, is still shown.
                            e.printStackTrace();
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(SharedToMePropertiesActivity.this, RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        // The reversal runs before sortRecyclerList, and that partition keeps
                        // relative order. So the reversed order survives inside each group.
                        Collections.reverse(sortList);
                        SharedToMeAdapter adapter = new SharedToMeAdapter(sortRecyclerList(sortList), SharedToMePropertiesActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else if (notFoundRootLayout.getVisibility() == View.GONE)
                        notFoundRootLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(int errorCode) {
                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);
                    if (notFoundRootLayout.getVisibility() == View.GONE)
                        notFoundRootLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            if (notFoundRootLayout.getVisibility() == View.GONE)
                notFoundRootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is a stable partition: matching items are moved to the end without any other
     * reordering. For example, [A active, B "واگذار شده", C active] becomes [A, C, B].
     */
    private List<Property> sortRecyclerList(List<Property> properties) {
        List<Property> nonDeletedList = new ArrayList<>();
        List<Property> deletedList = new ArrayList<>();
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).getStatus().equals("واگذار شده"))
                deletedList.add(properties.get(i));
            else
                nonDeletedList.add(properties.get(i));
        }
        nonDeletedList.addAll(deletedList);
        return nonDeletedList;
    }

    public void Finish(View view) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

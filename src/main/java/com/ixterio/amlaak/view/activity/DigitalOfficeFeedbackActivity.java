/*
 * Shows the feedback entries of one property, given by the "propertyid" and "mode" intent extras,
 * in a RecyclerView backed by a Sugar ORM cache in FeedBackTable. allRequest decides per round
 * whether to push local rows still marked SYNC = 1 to the server or to download the server list.
 * Downloading replaces every cached row of the property and marks them synced. Either way the list
 * is drawn from the cache right away. initialize must run before allRequest because every request
 * and query uses the fields it sets, and the sync button simply repeats allRequest.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.DigitalOfficeFeedbackAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.FeedBacks;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackTable;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBacksDataSet;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DigitalOfficeFeedbackActivity extends AppCompatActivity {
    private Activity context;
    private RecyclerView historyList;
    private ImageView sync;
    private DigitalOfficeFeedbackAdapter myAdapter;
    private ActivityTools activityTools;
    private ApiService apiService;
    private UserSharedPref sharedPref;
    private DialogLoading dialogLoading;
    /**
     * myModel holds the last server response; feedBacks holds the list rebuilt from the local
     * cache.
     */
    private FeedBacks myModel, feedBacks;
    private String propertyId;
    private TextView txtEmptyListFile;
    /**
     * The default is replaced by the intent extra in initialize, which is null when the extra is
     * absent.
     */
    private String mode = "property";

    private void casting() {
        historyList = findViewById(R.id.listViewHistoryFile);
        sync = findViewById(R.id.syncFilesHistory);
        txtEmptyListFile = findViewById(R.id.txtEmptyListFile);
    }

    private void initialize() {
        casting();
        context = this;
        activityTools = new ActivityTools(this);
        apiService = new ApiService(context);
        sharedPref = new UserSharedPref(context);
        dialogLoading = new DialogLoading(context);
        feedBacks = new FeedBacks();
        activityTools.changeFont_Number_Farsi(2);
        Intent intent = getIntent();
        propertyId = intent.getStringExtra("propertyid");
        mode = intent.getStringExtra("mode");
    }

    /**
     * On a "true" status the response list is reversed in place before it is shown and cached, so
     * the rows are saved in displayed order. On "false" only the empty message is shown. An error
     * only closes the loading dialog, leaving the cached list on screen.
     */
    private void getFeedBackList() {
        dialogLoading.loading(true);
        apiService.getFeedBACKS(sharedPref.getUserToken(), propertyId,mode, new ApiService.GetFeedBack() {
            @Override
            public void onReceived(String response) {
                Log.i("myResult  -> ", response);
                Gson gson = new Gson();
                myModel = gson.fromJson(response, FeedBacks.class);
                if (myModel.status.equals("true")) {
                    // Records in the shared preferences that the feedback list has been loaded at
                    // least once.
                    sharedPref.setIsFirstFileFeedback("0");
                    dialogLoading.loading(false);
                    txtEmptyListFile.setVisibility(myModel.dataSets.isEmpty() ? View.VISIBLE : View.GONE);

                    LinearLayoutManager linearLayout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    historyList.setLayoutManager(linearLayout);
                    Collections.reverse(myModel.dataSets);
                    myAdapter = new DigitalOfficeFeedbackAdapter(context, myModel.dataSets);
                    historyList.setAdapter(myAdapter);

                    addHistoryPropertyToLocalDB(myModel);
                    myAdapter.notifyDataSetChanged();
                } else if (myModel.status.equals("false")) {
                    dialogLoading.loading(false);
                    txtEmptyListFile.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }

    // replaces the cached feedbacks of this property with the ones from the server
    private void addHistoryPropertyToLocalDB(FeedBacks feedBacks) {
        // The delete matches the activity's propertyId, while each new row takes its property_id
        // from the response item.
        FeedBackTable.deleteAll(FeedBackTable.class, "PROPERTYID = ?", propertyId);
        FeedBackTable feedBackTable = null;
        try {
            for (int i = 0; i < feedBacks.dataSets.size(); i++) {
                // The last two arguments mark each row as synced ("0") and of type "property", so
                // downloaded rows are never picked up by the SYNC = 1 query.
                feedBackTable = new FeedBackTable(
                        feedBacks.dataSets.get(i).id,
                        feedBacks.dataSets.get(i).feedback,
                        feedBacks.dataSets.get(i).property_id,
                        feedBacks.dataSets.get(i).referred_id,
                        feedBacks.dataSets.get(i).client_id,
                        feedBacks.dataSets.get(i).created_at,
                        feedBacks.dataSets.get(i).updated_at,"0","property");
                feedBackTable.save();
            }
        } catch (Exception e) {
        }
    }

    private void loadPropertyListFromLocalDB() {
        // Reads every cached row of the property, synced or not, so entries waiting to be sent are
        // shown too.
        List<FeedBackTable> tasks = FeedBackTable.findWithQuery(FeedBackTable.class, "Select * FROM FEED_BACK_TABLE WHERE PROPERTYID = ?", String.valueOf(propertyId));
        feedBacks.dataSets = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            FeedBacksDataSet dataSet = new FeedBacksDataSet();
            dataSet.id = tasks.get(i).feedback_id;
            dataSet.feedback = tasks.get(i).feedback;
            dataSet.property_id = tasks.get(i).property_id;
            dataSet.referred_id = tasks.get(i).referred_id;
            dataSet.client_id = tasks.get(i).client_id;
            dataSet.created_at = tasks.get(i).created_at;
            dataSet.updated_at = tasks.get(i).updated_at;
            Log.d("TAG", "onErrorResponse: "+dataSet.id);
            feedBacks.dataSets.add(dataSet);
        }

        LinearLayoutManager linearLayout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(linearLayout);
        // Reverses the rebuilt list for display and replaces the adapter, discarding any adapter
        // set by getFeedBackList.
        Collections.reverse(feedBacks.dataSets);
        myAdapter = new DigitalOfficeFeedbackAdapter(context, feedBacks.dataSets);
        historyList.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    // sends the locally stored, not yet synced feedbacks of this property
    private void syncFeedBacks() {
        try {
            List<FeedBackTable> tasks = FeedBackTable.findWithQuery(FeedBackTable.class, "Select * FROM FEED_BACK_TABLE WHERE PROPERTYID = ? AND SYNC = 1", String.valueOf(propertyId));
            for (int i = 0; i < tasks.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("feedback", tasks.get(i).feedback);
                hashMap.put("property_id", tasks.get(i).property_id);
                // The local row id is passed along so the response handler can find and update
                // exactly that row.
                apiAddFeedBacks(hashMap, tasks.get(i).getId(), tasks.get(i).property_id);
            }
        } catch (Exception e){

        }
    }

    /**
     * Each call makes its own DialogLoading and ApiService, so several pending rows mean several
     * parallel dialogs and requests.
     */
    private void apiAddFeedBacks(HashMap<String, String> hashMap, long rowId, String ProId) {
        final DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);
        final ApiService apiService = new ApiService(this);
        apiService.setFeedBACKS(sharedPref.getUserToken(), hashMap, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                BasicApi basicResponse = gson.fromJson(response, BasicApi.class);
                if (basicResponse.status.equals("true")) {
                    Long tsLong = Long.valueOf(rowId);
                    // The row is looked up again by id, so changes saved to it after the request
                    // was sent are kept.
                    FeedBackTable task = FeedBackTable.findById(FeedBackTable.class, tsLong);

                    // the server accepted it, so the local row counts as synced
                    if (task.property_id.equals(ProId)) {
                        task.sync = "0";
                    }
                    // On a status other than "true" or an error, the row keeps SYNC = 1 and is
                    // sent again on the next allRequest.
                    task.save();
                }
            }

            @Override
            public void onError(String error) {
                Log.i("r", error.toString());
                dialogLoading.loading(false);
            }
        });
    }

    private void allRequest() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sync flag is stored as text, hence the string "1".
                    List<FeedBackTable> tasks = FeedBackTable.find(FeedBackTable.class, "SYNC = ? AND propertyid = ?", "1", propertyId);
                    if (tasks.size() > 0) {
                        // A round with pending rows only uploads them; the server list is fetched
                        // on a later round when nothing is pending.
                        syncFeedBacks();
                    } else {
                        getFeedBackList();
                    }

                    // Runs as soon as the requests have been started, so the cached rows are shown
                    // while any response is still being handled.
                    loadPropertyListFromLocalDB();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void Finish_feedback_files(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_office_feedback);
        initialize();
        allRequest();
        loadPropertyListFromLocalDB();
        // Each tap starts a new round of allRequest.
        sync.setOnClickListener(view1 -> allRequest());

    }
}

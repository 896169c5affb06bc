/*
 * Shows the feedback entries for one referral, chosen by the "referred_id" intent extra, and keeps
 * a local Sugar ORM copy of them. At start and on each tap of the sync icon, allRequest checks the
 * local table. If any rows for this referral are flagged SYNC = 1, each is posted to the server.
 * Otherwise the server list is fetched, shown in reversed order and written over the local rows
 * with sync "0". The list is also drawn from the local table each time, and the shared feedBacks
 * field holds whichever list was loaded last.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.ReferFeedbackAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.FeedBacks;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackRefferTable;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBacksDataSet;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReffersFeedbackActivity extends AppCompatActivity {

    private RecyclerView historyList;
    private TextView txtEmptyListRefer;
    private ImageView sync;
    private Activity context;
    private UserSharedPref sharedPref;
    private ApiService apiService;
    /**
     * Holds the last loaded list, whether parsed from the server reply or rebuilt from local rows;
     * each load replaces its dataSets.
     */
    private FeedBacks feedBacks;
    private ReferFeedbackAdapter myAdapter;
    private DialogLoading dialogLoading;
    private ActivityTools activityTools;
    /**
     * Referral whose feedback is shown, read from the "referred_id" extra and used as the
     * REFERREDID filter in every local query and delete.
     */
    private String referId;
    /**
     * Read from the "mode" extra and passed unchanged to the feedback request together with
     * referId.
     */
    private String mode;

    /**
     * Looks up the list, the sync icon and the empty-list text, so it must run after
     * setContentView, as it does in onCreate.
     */
    private void casting() {
        historyList = findViewById(R.id.listViewHistoryRefer);
        sync = findViewById(R.id.syncReferHistory);
        txtEmptyListRefer = findViewById(R.id.txtEmptyListRefer);
    }

    private void initialize() {
        casting();
        // The activity itself serves as the context handed to the API, loading dialog and adapter
        // helpers.
        context = ReffersFeedbackActivity.this;
        activityTools = new ActivityTools(this);
        apiService = new ApiService(context);
        sharedPref = new UserSharedPref(context);
        dialogLoading = new DialogLoading(context);
        feedBacks = new FeedBacks();
        activityTools.changeFont_Number_Farsi(2);
        Intent intent = getIntent();
        referId = intent.getStringExtra("referred_id");
        mode = intent.getStringExtra("mode");
    }

    public void Finish_feedback_refer(View view) {
        finish();
    }

    /**
     * Requests this referral's feedback with the stored user token, shows it and refreshes the
     * local copy; the loading dialog is hidden on a "true" or "false" status and on error.
     */
    private void getFeedBackList() {
        dialogLoading.loading(true);
        apiService.getFeedBACKS(sharedPref.getUserToken(), referId, mode, new ApiService.GetFeedBack() {
            @Override
            public void onReceived(String result) {
                Log.i("myResult  -> ", result);
                Gson gson = new Gson();
                feedBacks = gson.fromJson(result, FeedBacks.class);
                // The status arrives as a string, so it is compared with "true" and "false" rather
                // than read as a boolean.
                if (feedBacks.status.equals("true")) {
                    dialogLoading.loading(false);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    historyList.setLayoutManager(layoutManager);
                    // Reverses in place, so the adapter and the local save both get the reversed
                    // list: a reply of [a, b, c] is shown as c, b, a.
                    Collections.reverse(feedBacks.dataSets);
                    myAdapter = new ReferFeedbackAdapter(context, feedBacks.dataSets);
                    historyList.setAdapter(myAdapter);
                    addHistoryReferToLocalDB(feedBacks);
                    myAdapter.notifyDataSetChanged();
                } else if (feedBacks.status.equals("false")) {
                    dialogLoading.loading(false);
                }
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }

    /**
     * Replaces the local rows for this referral with the given list; deleting first keeps a
     * repeated refresh from doubling the rows.
     */
    private void addHistoryReferToLocalDB(FeedBacks feedback) {
        FeedBackRefferTable.deleteAll(FeedBackRefferTable.class, "REFERREDID = ?", referId);
        // An exception ends the loop without notice, so only the rows saved before it remain.
        try {
            for (int i = 0; i < feedback.dataSets.size(); i++) {
                // Sync "0" marks server rows as already sent, so syncFeedBacks, which selects SYNC
                // = 1, never posts them back.
                new FeedBackRefferTable(
                        feedback.dataSets.get(i).id,
                        feedback.dataSets.get(i).feedback,
                        feedback.dataSets.get(i).property_id,
                        feedback.dataSets.get(i).referred_id,
                        feedback.dataSets.get(i).client_id,
                        feedback.dataSets.get(i).created_at,
                        feedback.dataSets.get(i).updated_at,
                        "0",
                        "referred"
                ).save();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the list from local rows only, copying the stored feedback_id into id, then
     * reverses and shows it like a server reply; with no rows the adapter gets an empty list.
     */
    private void loadReferListFromLocalDB() {
        String SQLITE_Referred = "Select * FROM FEED_BACK_REFFER_TABLE WHERE REFERREDID = ?";
        List<FeedBackRefferTable> referredList = FeedBackRefferTable.findWithQuery(FeedBackRefferTable.class, SQLITE_Referred, String.valueOf(referId));
        // A fresh list is assigned so entries from an earlier server load are not kept alongside
        // the local ones.
        feedBacks.dataSets = new ArrayList<>();
        for (int i = 0; i < referredList.size(); i++) {
            FeedBacksDataSet feedBacksDataSet = new FeedBacksDataSet();
            feedBacksDataSet.id = referredList.get(i).feedback_id;
            feedBacksDataSet.feedback = referredList.get(i).feedback;
            feedBacksDataSet.property_id = referredList.get(i).property_id;
            feedBacksDataSet.referred_id = referredList.get(i).referred_id;
            feedBacksDataSet.client_id = referredList.get(i).client_id;
            feedBacksDataSet.created_at = referredList.get(i).created_at;
            feedBacksDataSet.updated_at = referredList.get(i).updated_at;
            Log.d("TAG", "onErrorResponse: " + feedBacksDataSet.id);
            feedBacks.dataSets.add(feedBacksDataSet);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);
        Collections.reverse(feedBacks.dataSets);
        myAdapter = new ReferFeedbackAdapter(context, feedBacks.dataSets);
        historyList.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Posts each local row for this referral still flagged SYNC = 1, one request per row carrying
     * only its feedback text and referred_id.
     */
    private void syncFeedBacks() {
        try {
            String SQLITE_Referred = "SELECT * FROM FEED_BACK_REFFER_TABLE WHERE REFERREDID = ? AND SYNC = 1";
            List<FeedBackRefferTable> feedBack_Refer_List = FeedBackRefferTable.findWithQuery(FeedBackRefferTable.class, SQLITE_Referred, String.valueOf(referId));
            for (int i = 0; i < feedBack_Refer_List.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("feedback", feedBack_Refer_List.get(i).feedback);
                map.put("referred_id", feedBack_Refer_List.get(i).referred_id);
                // The local row id goes along so the reply can mark that exact row as sent.
                apiAddFeedBacks(map, feedBack_Refer_List.get(i).getId(), feedBack_Refer_List.get(i).referred_id);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each call makes its own loading dialog, so several pending requests each show and hide their
     * own. On success the row is reloaded and set to sync "0" only if it still belongs to the same
     * referral. The server list is not refetched here, so that happens on a later allRequest once
     * no rows are left unsynced.
     */
    private void apiAddFeedBacks(HashMap<String, String> map, long rowID, String refferId) {
        DialogLoading dialogLoading = new DialogLoading(ReffersFeedbackActivity.this);
        dialogLoading.loading(true);
        new ApiService(ReffersFeedbackActivity.this).setFeedBACKS(sharedPref.getUserToken(), map, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String result) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                BasicApi basicApi = gson.fromJson(result, BasicApi.class);
                if (basicApi.status.equals("true")) {
                    // findById returns nothing if the row was deleted meanwhile, for example by
                    // addHistoryReferToLocalDB, so the row is then skipped.
                    FeedBackRefferTable feedBackSQL = FeedBackRefferTable.findById(FeedBackRefferTable.class, rowID);
                    if (feedBackSQL != null && feedBackSQL.referred_id.equals(refferId))
                        feedBackSQL.sync = "0";
                    if (feedBackSQL != null) feedBackSQL.save();
                    // The server's message is shown only on success; a "false" status leaves the
                    // row flagged, and it is posted again on the next sync.
                    Toast.makeText(ReffersFeedbackActivity.this, basicApi.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Log.i("r", error.toString());
                dialogLoading.loading(false);
            }
        });
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread, as it is for both
     * callers here.
     */
    private void allRequest() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Unsynced local feedback is sent first; otherwise the list is fetched from the server
                    List<FeedBackRefferTable> notSync = FeedBackRefferTable.find(FeedBackRefferTable.class, "SYNC = ? AND REFERREDID = ?", "1", referId);
                    if (notSync.size() > 0) syncFeedBacks();
                    else
                        getFeedBackList();
                    // The local rows are drawn after either branch, and whichever adapter is set
                    // last decides what the list shows.
                    loadReferListFromLocalDB();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reffers_feedback);
        initialize();
        allRequest();
        loadReferListFromLocalDB();
        // A tap on the sync icon repeats the same sync-or-fetch step.
        sync.setOnClickListener(v -> allRequest());
    }
}

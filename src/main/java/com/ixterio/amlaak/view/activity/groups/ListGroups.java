/*
 * Loads the user's groups from the server with the stored token, parses the JSON into Groups with
 * Gson and shows the entries through GroupListAdapter, or shows an empty-state label instead.
 * Public static fields carry state between screens: MakeGroup writes a new group's id into
 * groupId, and a true refreshed makes the next onStart fetch again. A failed request opens a
 * dialog whose confirm button repeats the fetch.
 */
package com.ixterio.amlaak.view.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.GroupListAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.Groups;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ListGroups extends AppCompatActivity {

    private DialogLoading dialogLoading;
    public ListView group_list;
    private UserSharedPref sp;
    private Groups groups;
    private GroupListAdapter adapter;
    private ActivityTools activityTools;
    /**
     * This flag is read and cleared in onStart. If it is already true when the screen is created,
     * onCreate and onStart each start a fetch.
     */
    public static boolean refreshed = false;
    public static String groupId;
    public static boolean addClients = false;
    public static boolean getDataStatus = true;


    private TextView emptyListGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_groups);

        // Reset on every creation, so a true value left over from an earlier visit does not carry
        // into this one.
        addClients = false;
        initViews();
        initActivityTools();
        getListGroups();

    }

    private void initViews(){
        dialogLoading = new DialogLoading(ListGroups.this);
        sp = new UserSharedPref(ListGroups.this);
        group_list = findViewById(R.id.group_list);
        emptyListGroups = findViewById(R.id.emptyListGroups);
        View statusLayout = findViewById(R.id.groupList_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            statusLayout.setSystemUiVisibility(statusLayout.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initActivityTools(){
        activityTools = new ActivityTools(ListGroups.this);
        activityTools.changeFont(3);

    }

    /**
     * Public with a single View parameter, which is the form Android requires for a handler named
     * in a layout's onClick attribute.
     */
    public void Finish_make_group(View view) {
        finish();
    }

    public void goto_make_groups(View view) {
        startActivity(new Intent( ListGroups.this , MakeGroup.class));
    }

    private void getListGroups(){
        // The loading dialog opened here is closed first in both callbacks.
        dialogLoading.loading(true);
        ApiService apiService = new ApiService(ListGroups.this);
        apiService.getGroups(sp.getUserToken(), new ApiService.OnGetGroups() {
            @Override
            public void onReceived(String dataApi) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                groups = gson.fromJson(dataApi , Groups.class);
                // Gson leaves a missing dataSets field null, which is treated like an empty list;
                // a list that is missing or empty shows the empty label.
                if (groups.dataSets != null && !groups.dataSets.isEmpty()){

                    // When the list is non-empty but the status is not "true", nothing changes, so
                    // the empty label keeps whatever visibility it had.
                    if (groups.status.equals("true")){
                        emptyListGroups.setVisibility(View.GONE);
                        adapter = new GroupListAdapter(ListGroups.this , groups.dataSets);
                        group_list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else emptyListGroups.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String err) {
                dialogLoading.loading(false);
                // Each failure opens a new DialogLoading whose setConfirm calls getListGroups
                // again, so repeated failures can open repeated dialogs.
                new DialogLoading(ListGroups.this){
                    @Override
                    public void setConfirm() {
                        getListGroups();
                    }
                }.showDialogByDell(getString(R.string.conection_error_announce) , getString(R.string.conection_error_announce) , "تلاش مجدد" , "بستن" , false , 1);
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (refreshed){
            getListGroups();
            refreshed = false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

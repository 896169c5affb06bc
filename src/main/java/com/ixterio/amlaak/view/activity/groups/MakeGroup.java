/*
 * A form that creates a group from a name and a description. ser_make_group checks the connection,
 * then the required fields, then the active network, and only after that does apiMakeGroup send
 * the request with the stored token. When the response status is "true", the new id goes into
 * ListGroups.groupId and GroupDetails.id and GroupDetails.firstMakeChannel is set. GroupDetails
 * then opens and this form closes; any other response shows the server's error text.
 */
package com.ixterio.amlaak.view.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.GroupListAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.GroupId;
import com.ixterio.amlaak.datamodel.Groups;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MakeGroup extends AppCompatActivity {

    private Groups groups;
    private EditText editText_channel_description , editText_channel_name;
    private String channel_name, channel_description;
    private GroupListAdapter adapter;
    private ActivityTools activityTools;
    private UserSharedPref userSharedPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_group);
        initViews();
        initActivityTools();
    }


    private void initViews(){
        userSharedPref = new UserSharedPref(MakeGroup.this);
        editText_channel_name = findViewById(R.id.editText_channel_name);
        editText_channel_description = findViewById(R.id.editText_channel_descriptions);
        View statusLayout = findViewById(R.id.mskrGroup_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            statusLayout.setSystemUiVisibility(statusLayout.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initActivityTools(){
        activityTools = new ActivityTools(MakeGroup.this);
        activityTools.changeFont(3);

    }

    /**
     * Public with a View parameter so that a layout onClick attribute can bind it.
     */
    public void Finishing_make_group(View view) {
        finish();
    }


    /**
     * The check order decides the message: a failed ActivityTools check opens the dialog, empty
     * fields show a Snackbar, and a missing active network shows a toast.
     */
    public void ser_make_group(View view) {
        if (activityTools.Check_Internet_Connection()) {
            // Fields are compared with "" without trimming, so text made only of spaces passes and
            // is sent as "%20" sequences.
            if (editText_channel_name.getText().toString().equals("") || editText_channel_description.getText().toString().equals("")) {
                Snackbar.make(view, getResources().getString(R.string.to_enforce_field_completing), Snackbar.LENGTH_LONG).show();
            } else if (!isNetworkAvailable()) {
                Toast.makeText(getApplicationContext(), "اینترنت در دسترس نیست.", Toast.LENGTH_SHORT).show();
            } else {

                // Only spaces are encoded, so "Sea view" is sent as "Sea%20view" and every other
                // character passes unchanged.
                apiMakeGroup(editText_channel_name.getText().toString().replaceAll(" " , "%20") , editText_channel_description.getText().toString().replaceAll(" " , "%20"));
            }
        } else {
            messageInternetConaction();
        }
    }

    private void apiMakeGroup(String name  , String description) {

        // A new loading dialog is made for each request, and both callbacks close it before doing
        // anything else.
        DialogLoading dialogLoading = new DialogLoading(MakeGroup.this);
        ApiService apiService = new ApiService(MakeGroup.this);

        dialogLoading.loading(true);
        apiService.makeGroup(userSharedPref.getUserToken(), name , description, new ApiService.OnMakeGroup() {
            @Override
            public void onReceived(String dataApi) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                GroupId groupId = gson.fromJson(dataApi , GroupId.class);
                // The response must include a status, which is compared as the string "true".
                if (groupId.status.equals("true")){
                    Toast.makeText(getApplicationContext() , groupId.success , Toast.LENGTH_LONG).show();
                    // These are written before startActivity so the values are in place when
                    // GroupDetails is created. finish() then removes this form from the back
                    // stack, so Back from the details screen does not return here.
                    ListGroups.groupId = groupId.group_id;
                    GroupDetails.id = groupId.group_id;
                    GroupDetails.firstMakeChannel = true;
                    startActivity(new Intent(MakeGroup.this , GroupDetails.class));
                    finish();

                }else{
                    Toast.makeText(getApplicationContext() , groupId.error , Toast.LENGTH_LONG).show();
                }
            }

            // On error the loading dialog is closed and the error text is shown.
            @Override
            public void onError(String err) {
                dialogLoading.loading(false);
                Toast.makeText(getApplicationContext() , err , Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; when there is
     * no active network, getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MakeGroup.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Both callbacks are empty, so the buttons do only what NewDialogError itself does. The dialog
     * cannot be dismissed with Back or an outside touch, and its window background is made
     * transparent.
     */
    private void messageInternetConaction() {
        NewDialogError newDialogError = new NewDialogError(MakeGroup.this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setCancelButton() {

            }

            @Override
            public void setConfirmButton() {

            }
        } ,  getResources().getString(R.string.disconection_error_topic), getString(R.string.disconection_error_description), "بازگشت", getString(R.string.disconection_accept), 1);
        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(false);
        newDialogError.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

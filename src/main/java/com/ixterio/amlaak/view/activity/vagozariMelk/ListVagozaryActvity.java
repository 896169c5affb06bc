/*
 * Lists the user's accepted client assignments and offers a button that opens
 * MakeVagozariUserActivity. inits checks mobile confirmation first: if unconfirmed, a dialog that
 * cannot be dismissed leads to the profile screen or closes this one; otherwise getList fetches
 * the data. getList parses the reply into DataSetAcceptedClients, toggles the empty message and
 * installs a fresh adapter. It is reached from inits, pull-to-refresh, listRefresh and onResume
 * when profileCheckVUSER is set. The static ListVagozariActvityV2 holds this instance for use as
 * the launch context.
 */
package com.ixterio.amlaak.view.activity.vagozariMelk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.VagozariListUserAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.DataSetAcceptedClients;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.MyProfileActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.makeVagozary.MakeVagozariUserActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ListVagozaryActvity extends AppCompatActivity {

    private ActivityTools activityTools;
    private ListView expandableListView;
    private ApiService apiService;
    private UserSharedPref sharedPref;
    /**
     * Static reference to the latest created instance, assigned in cast; go_to_make_vagozari uses
     * it as the intent's context.
     */
    public static Activity ListVagozariActvityV2;
    private TextView showVagozariIsEmpty;
    /**
     * Consumed in onResume: reset to false before the confirmation check, so one setting causes
     * one re-check.
     */
    public static Boolean profileCheckVUSER = false;
    public static boolean fr_refreshed = false;
    public SwipeRefreshLayout pullToRefresh_VagozariUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_vagozari);

        apiService = new ApiService(ListVagozaryActvity.this);
        sharedPref = new UserSharedPref(ListVagozaryActvity.this);

        // onCreate is already on the UI thread, so runOnUiThread executes inits immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inits();
            }
        });

    }

    private void inits() {
        // Zero means the mobile number is unconfirmed; any other value loads the list right away.
        if (sharedPref.getIsMobileConfirmed() == 0) {
            NewDialogError dialog = new NewDialogError(ListVagozaryActvity.this, new NewDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    Intent i = new Intent(ListVagozaryActvity.this, MyProfileActivity.class);
                    i.putExtra("action", "edit");
                    i.putExtra("target", "newVagozari");
                    // This screen stays underneath, so onResume runs again on return and can
                    // re-check when profileCheckVUSER is set.
                    startActivity(i);
                }

                @Override
                public void setCancelButton() {
                    finish();
                }
            }, "تکمیل پروفایل", "برای ثبت فایل جدید لازم است تا شماره موبایل خود را تایید کنید", "بازگشت", "تایید شماره موبایل", 1);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so back or outside taps cannot dismiss it without choosing a button.
            dialog.setCancelable(false);
            dialog.show();

        } else
            getList();

        View decorView = ListVagozaryActvity.this.findViewById(R.id.vagozari_main_actionbar_layout_amlak_list);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Finds the views and sets the static instance reference; the refresh listener below
        // depends on pullToRefresh_VagozariUsers being assigned here.
        cast();
        pullToRefresh_VagozariUsers.setNestedScrollingEnabled(false);
        pullToRefresh_VagozariUsers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; dialogLoading shows progress instead.
                pullToRefresh_VagozariUsers.setRefreshing(false);
                getList();
            }
        });


    }

    private void getList() {
        // A new loading dialog is made for each request and dismissed in both callbacks.
        final DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);
        apiService.acceptedClientsAssignment(sharedPref.getUserToken(), new ApiService.OnAcceptedClientsAssignment() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                // The reply is parsed directly as an object whose property_data list decides
                // whether the empty message shows.
                DataSetAcceptedClients r = gson.fromJson(response, DataSetAcceptedClients.class);

                if (!r.property_data.isEmpty()) {
                    showVagozariIsEmpty.setVisibility(View.GONE);
                } else
                    showVagozariIsEmpty.setVisibility(View.VISIBLE);

                // The adapter receives the whole parsed object, and a new one replaces the old on
                // every load.
                VagozariListUserAdapter vagozariListUserAdapter = new VagozariListUserAdapter(ListVagozaryActvity.this, r);


                expandableListView.setAdapter(vagozariListUserAdapter);
                vagozariListUserAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }

    private void cast() {
        // Keeps the static reference pointing at the instance that most recently ran cast.
        ListVagozariActvityV2 = ListVagozaryActvity.this;
        activityTools = new ActivityTools(ListVagozaryActvity.this);
        activityTools.changeFont(3);
        expandableListView = (ListView) findViewById(R.id.expandableListViewVagozari);
        showVagozariIsEmpty = (TextView) findViewById(R.id.showVagozariIsEmpty);
        pullToRefresh_VagozariUsers = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh_VagozariUsers);
    }

    public void FinishMainVagozsriList(View v) {
        finish();
    }

    public void go_to_make_vagozari(View v) {
        Intent intent = (new Intent(ListVagozariActvityV2, MakeVagozariUserActivity.class));
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the flag is true and the number is now confirmed, so the flag is cleared and
        // getList runs once.
        if (profileCheckVUSER) {
            profileCheckVUSER = false;
            if (sharedPref.getIsMobileConfirmed() == 0) {
                NewDialogError dialog = new NewDialogError(ListVagozaryActvity.this, new NewDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {
                        Intent i = new Intent(ListVagozaryActvity.this, MyProfileActivity.class);
                        i.putExtra("action", "edit");
                        i.putExtra("target", "newVagozari");
                        startActivity(i);
                    }

                    @Override
                    public void setCancelButton() {
                        finish();
                    }
                }, "تکمیل پروفایل", "برای ثبت فایل جدید لازم است تا شماره موبایل خود را تایید کنید", "بازگشت", "تایید شماره موبایل", 1);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.show();

            } else
                getList();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Click handler that reloads the list with the same request as pull-to-refresh.
     */
    public void listRefresh(View v) {
        getList();
    }
}

/*
 * Lists the properties suggested to the user, loaded from the server with the user's token.
 * Loading only starts once the mobile number is confirmed. Otherwise a dialog that cannot be
 * dismissed offers the profile screen or closes this one. Two static flags carry state across
 * screens: profileCheckVAMLAK makes onResume repeat the confirmation check once, and
 * suggestedToAmlak makes onStart show a notice until it is acknowledged. getSuggestedUserToAmlak
 * serves the first load, pull-to-refresh, the reload handler and the onResume re-check, each time
 * replacing the list adapter.
 */
package com.ixterio.amlaak.view.activity.vagozariMelk;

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
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.SuggestedAmlakAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.PropertySuggested;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.MyProfileActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ListSuggestedActivity extends AppCompatActivity {

    private ListView listSuggestedToAmlak;
    private ApiService apiService;
    private DialogLoading dialogLoading;
    private UserSharedPref sharedPref;
    /**
     * Static, so it outlives this instance; while true, each onStart shows the notice again, and
     * only its confirm button clears it.
     */
    public static boolean suggestedToAmlak = false;
    private ActivityTools activityTools;
    private TextView showSuggestedIsEmpty;
    /**
     * Consumed in onResume: it is reset to false before the check, so one setting triggers one
     * re-check.
     */
    public static Boolean profileCheckVAMLAK = false;
    private SwipeRefreshLayout pullToRefresh_VagozariAmlak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_suggested);
        apiService = new ApiService(ListSuggestedActivity.this);
        activityTools = new ActivityTools(ListSuggestedActivity.this);
        sharedPref = new UserSharedPref(ListSuggestedActivity.this);
        // A single loading dialog is reused by every fetch on this screen.
        dialogLoading = new DialogLoading(ListSuggestedActivity.this);

        // onCreate already runs on the UI thread, so runOnUiThread executes inits immediately
        // rather than later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inits();
            }
        });
    }

    private void inits() {
        listSuggestedToAmlak = (ListView) findViewById(R.id.listViewVagozariAmlak);

        View decorView = ListSuggestedActivity.this.findViewById(R.id.suggested_selected_amlak_action_bar_text);
        if(Build.VERSION.SDK_INT>=23){
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Must precede the refresh setup below, since pullToRefresh_VagozariAmlak is null until
        // cast assigns it.
        cast();

        pullToRefresh_VagozariAmlak.setNestedScrollingEnabled(false);

        pullToRefresh_VagozariAmlak.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; progress is shown by dialogLoading during
                // the fetch instead.
                pullToRefresh_VagozariAmlak.setRefreshing(false);
                getSuggestedUserToAmlak();
            }
        });

        // Zero means the number is unconfirmed; any other value goes straight to loading the list.
        if (sharedPref.getIsMobileConfirmed() == 0) {
            NewDialogError dialog = new NewDialogError(ListSuggestedActivity.this, new NewDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    Intent i = new Intent(ListSuggestedActivity.this, MyProfileActivity.class);
                    i.putExtra("action", "edit");
                    i.putExtra("target", "newVagozari");
                    // This screen stays underneath the profile screen, so onResume runs again when
                    // the user comes back.
                    startActivity(i);
                }

                @Override
                public void setCancelButton() {
                    finish();
                }
            }, "تکمیل پروفایل", "برای ثبت فایل جدید لازم است تا شماره موبایل خود را تایید کنید", "بازگشت", "تایید شماره موبایل", 1);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so back or outside taps cannot close it; the user must pick one of
            // the two buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else
            getSuggestedUserToAmlak();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: the flag is true and the number is now confirmed, so the flag is cleared and
        // the list is fetched once; a later resume with the flag false does nothing.
        if (profileCheckVAMLAK) {
            profileCheckVAMLAK = false;
            if (sharedPref.getIsMobileConfirmed() == 0) {
                NewDialogError dialog = new NewDialogError(ListSuggestedActivity.this, new NewDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {
                        Intent i = new Intent(ListSuggestedActivity.this, MyProfileActivity.class);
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
                getSuggestedUserToAmlak();

        }
    }

    private void cast() {
        showSuggestedIsEmpty = (TextView) findViewById(R.id.showSuggestedIsEmpty);
        pullToRefresh_VagozariAmlak = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh_VagozariAmlak);
    }

    private void getSuggestedUserToAmlak() {
        dialogLoading.loading(true);
        apiService.propertyClientsAssignment(sharedPref.getUserToken(), new ApiService.OnPropertyClientsAssignment() {
            @Override
            public void onReceived(String response) {
                // Hidden first and shown again below only when the list is empty.
                showSuggestedIsEmpty.setVisibility(View.GONE);
                dialogLoading.loading(false);
                // wrap the raw list so Gson can map it onto PropertySuggested
                String res = "{\"property_data\":" + response + "}";
                Gson gson = new Gson();
                PropertySuggested r = gson.fromJson(res, PropertySuggested.class);

                // An adapter is set in both branches so an empty reply also replaces any rows left
                // from the previous load.
                if (r.property_data.isEmpty()) {
                    showSuggestedIsEmpty.setVisibility(View.VISIBLE);
                    SuggestedAmlakAdapter db = new SuggestedAmlakAdapter(ListSuggestedActivity.this, r.property_data);
                    listSuggestedToAmlak.setAdapter(db);
                } else if (!r.property_data.isEmpty()) {
                    showSuggestedIsEmpty.setVisibility(View.GONE);
                    SuggestedAmlakAdapter db = new SuggestedAmlakAdapter(ListSuggestedActivity.this, r.property_data);
                    listSuggestedToAmlak.setAdapter(db);
                }
            }

            @Override
            public void onError(String error) {
                // On failure only the loading dialog is dismissed; the current list and empty
                // message stay as they were.
                dialogLoading.loading(false);
            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the notice keeps reappearing until
        // its confirm button is pressed.
        if (suggestedToAmlak) {
            NewSingleDialogError dialog = new NewSingleDialogError(ListSuggestedActivity.this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    suggestedToAmlak = false;
                }
            }, "توجه", "ملک پیشنهاد شده به شما به دفتر کارتان اضافه شد، این پس آن را در قسمت دفتر مجازی مشاهده خواهید کرد!", getString(R.string.disconection_accept), 0);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    public void FinishListSuggested(View v) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Click handler that fetches the list again, showing the loading dialog like the other
     * triggers.
     */
    public void reloadSuggestion(View v) {
        getSuggestedUserToAmlak();
    }
}

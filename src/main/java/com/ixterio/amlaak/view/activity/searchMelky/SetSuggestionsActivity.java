/*
 * Shows a paged list fetched through ApiService.setSugestion, but only for a user whose mobile
 * number is confirmed. Otherwise a blocking dialog offers the profile editor or a way back.
 * getSearchFlow loads the first page and builds a fresh SetSuggestionAdapter. loadMore appends
 * later pages over Volley by following next_page_url whenever the list is scrolled to its end.
 * checkSearch records in searchStatus whether the user already has a request open, and
 * go_to_make_search uses that to refuse a second one. The static flags addNewFileToSuggestion,
 * profileCheck and netIsOn are read and cleared in onRestart and onResume.
 */
package com.ixterio.amlaak.view.activity.searchMelky;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogAccepted;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.Vars;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.SetSuggestionAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.FlowSearchModel;
import com.ixterio.amlaak.datamodel.GetSuggestionsDataSet;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.MyProfileActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetSuggestionsActivity extends AppCompatActivity {



    /**
     * These static fields are shared by every instance and outlive a recreated activity in the
     * same process. onRestart and onResume clear each flag once they act on it, and id and name
     * are passed back to the adapter's suggestion dialog.
     */
    public static  String property_id = "0";
    public static String request_property_id = "0";
    public static boolean addNewFileToSuggestion = false;
    public static String id;
    public static String name;
    public static Boolean netIsOn = false;
    public static Boolean profileCheck = false;
    private RecyclerView listFlowSearch;
    private SetSuggestionAdapter recyclerViewAdapter;
    FlowSearchModel searchModel, searchModelMore;
    String next_page_url;
    ApiService apiService;
    ArrayList<String> rowsArrayList = new ArrayList<>();
    Gson gson;
    boolean isLoading = false;
    boolean firstTime = true;
    int counter = 0;
    List<String> links;
    int lp;
    int cp;
    int minPage;
    UserSharedPref pref;
    DialogLoading dialogLoading;
    String  searchStatus;
    CardView parent_suggested_userAmlak;
    TextView showSuggestedIsEmpty;
    UserSharedPref sharedPref;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flow_for_simple_user);
        listFlowSearch = findViewById(R.id.listView_amlaks_flow_search_simple_user);
        showSuggestedIsEmpty = findViewById(R.id.showSuggestedIsEmpty);
        parent_suggested_userAmlak = findViewById(R.id.parent_suggested_userAmlak);
        apiService = new ApiService(this);
        pref = new UserSharedPref(this);
        dialogLoading = new DialogLoading(this);
        sharedPref = new UserSharedPref(this);
        View decor = this.findViewById(R.id.fllow_activity_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(this.getColor(R.color.MainColor));
            int flags = decor.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        new ActivityTools(this).changeFont(3);

        // Only a value of exactly 1 loads the data and attaches paging. Any other value shows the
        // dialog instead, and the list stays empty.
        if (sharedPref.getIsMobileConfirmed() ==1) {
            checkSearch();
            getSearchFlow();

            listFlowSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(1) turns false once the bottom is reached, and dy != 0
                    // skips callbacks made without movement, such as the one after a layout pass.
                    // Together they mean loadMore runs only on a real scroll at the end of the
                    // list. Any exception it throws is caught and discarded.
                    if (!recyclerView.canScrollVertically(1) && dy != 0) {
                        try {
                            loadMore(next_page_url); //load more items here
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        else {
            // The dialog cannot be cancelled, so the user must choose. Back finishes this screen.
            // Confirm opens MyProfileActivity in edit mode with target SearchForAmlak, leaving
            // this screen underneath.
            NewDialogError acceptedDialog = new NewDialogError(this, new NewDialogError.DialogErrorInterface() {
                @Override
                public void setCancelButton() {
                    finish();
                }

                @Override
                public void setConfirmButton() {
                    Intent intent = new Intent(SetSuggestionsActivity.this, MyProfileActivity.class);
                    intent.putExtra("action", "edit");
                    intent.putExtra("target", "SearchForAmlak");
                    startActivity(intent);
                }


            }, getResources().getString(R.string.ADVANCE_SEARCH_TITLE), getString(R.string.ADVANCE_SEARCH_DIS), "بازگشت", "تایید شماره موبایل", 1);
            acceptedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            acceptedDialog.setCancelable(false);
            acceptedDialog.show();



        }
    }

    private void getUserInfo() {
        // Stores the fetched user in Config.user and its name, mobile, confirmation flag and
        // credit date in shared preferences. onCreate and onResume test that stored flag. Errors
        // are ignored and leave the stored values as they were.
        apiService.getUserInfo(sharedPref.getUserToken(), new ApiService.OnUserInfoReceived() {
            @Override
            public void onReceived(User user) {
                Config.user = user;
                sharedPref.setUser(user.getName());
                sharedPref.setUserMobile(user.getMobile());
                sharedPref.isMobileConfirmed(user.getMobileConfirmed());
                sharedPref.setCreditDate(user.getCredit_date());
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    private void checkSearch() {
        apiService.getSuggetions(sharedPref.getUserToken(), new ApiService.OnGetSuggetions() {
            @Override
            public void onReceived(String result) {
                GetSuggestionsDataSet model = new Gson().fromJson(result, GetSuggestionsDataSet.class);
                // searchStatus becomes "true" when at least one request exists, however many
                // suggestions it has. On error both it and the card keep their previous state.
                if (model.property_requsts.isEmpty()) {
                    parent_suggested_userAmlak.setVisibility(View.GONE);
                    searchStatus = "false";
                }
                else {
                    parent_suggested_userAmlak.setVisibility(View.VISIBLE);
                    searchStatus = "true";
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void getSearchFlow() {
        // Each call starts from the first page. It builds a new layout manager and adapter over
        // searchModel.data, which replaces anything loadMore had appended, and resets
        // next_page_url from the reply.
        dialogLoading.loading(true);
        apiService.setSugestion(pref.getUserToken(), new ApiService.OnGetFlowSearch() {
            @Override
            public void onReceived(String result) {
                dialogLoading.loading(false);
                Log.i(" boz res flow", result);
                gson = new Gson();
                searchModel = gson.fromJson(result, FlowSearchModel.class);
                next_page_url = searchModel.next_page_url;
                listFlowSearch.setLayoutManager(new LinearLayoutManager(SetSuggestionsActivity.this));
                recyclerViewAdapter = new SetSuggestionAdapter(listFlowSearch, SetSuggestionsActivity.this, searchModel.data);
                listFlowSearch.setAdapter(recyclerViewAdapter);

                // Emptiness is judged on the first page only, and loadMore never changes this
                // notice.
                if (searchModel.data.isEmpty()){
                    showSuggestedIsEmpty.setVisibility(View.VISIBLE);
                }
                else {
                    showSuggestedIsEmpty.setVisibility(View.GONE);
                }



            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }


    /**
     * Fetches link with a GET that carries the user's auth token and the fixed username and
     * password headers from Vars. It then appends the page's data to searchModel.data, the list
     * handed to the adapter in getSearchFlow, and notifies the adapter. It depends on
     * getSearchFlow having succeeded first, because searchModel and recyclerViewAdapter are set
     * there.
     */
    public void loadMore(final String link) {

        dialogLoading.loading(true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialogLoading.loading(false);
                gson = new Gson();
                searchModelMore = gson.fromJson(response, FlowSearchModel.class);
                searchModel.data.addAll(searchModelMore.data);
                recyclerViewAdapter.notifyDataSetChanged();
                // Advancing next_page_url after the append means the next scroll to the end asks
                // for the following page.
                next_page_url = searchModelMore.next_page_url;


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoading.loading(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(Vars.KEY_AUTH, pref.getUserToken());
                hashMap.put(Vars.KEY_USERNAME, Vars.USERNAME);
                hashMap.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return hashMap;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public void searchFlowFinish(View view) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

        public void setSuggestionsRefresh(View view) {
            getSearchFlow();
        }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The adapter's static dialog is dismissed first. The flag is cleared before the new
        // dialog appears, so a later restart does not show it again. Confirming refreshes the
        // adapter's static myFilesAdapter and reopens the adapter's suggestion dialog for the
        // stored id and name.
        if (addNewFileToSuggestion){
            SetSuggestionAdapter.dialog.dismiss();
            addNewFileToSuggestion = false;
            NewDialogAccepted acceptedDialog = new NewDialogAccepted(this, new NewDialogAccepted.DialogAcceptedInterface() {
                @Override
                public void setConfirmButton() {
                    SetSuggestionAdapter.myFilesAdapter.notifyDataSetChanged();
                    SetSuggestionAdapter.dialogSuggestions(id, name);

                }
            },"ثبت فایل","فایل شما با موفقیت به لیست اضافه رسید  ","متوجه شدم");
            acceptedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            acceptedDialog.setCancelable(false);
            acceptedDialog.show();

        }

    }

    public void go_to_make_search(View view) {
        // searchStatus stays null until checkSearch() has a reply
        if ("true".equals(searchStatus)){
            Toast.makeText(this, "شما یک جستجو در جریان دارید", Toast.LENGTH_SHORT).show();
        }
        else {
            // This branch is reached for "false" and also for null, so the search screen opens if
            // checkSearch has not replied yet or has failed.
            startActivity(new Intent(SetSuggestionsActivity.this,MakeSearchMelkActivity.class));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so on a fresh start
        // with a confirmed mobile checkSearch is requested from both methods.
        getUserInfo();

        // Nothing in this class sets profileCheck to true. Clearing it first makes the check
        // happen once per setting, and the dialog appears only when the stored flag is exactly 0.
        if (profileCheck) {
            profileCheck = false;
            if (sharedPref.getIsMobileConfirmed() == 0) {
                NewDialogError acceptedDialog = new NewDialogError(this, new NewDialogError.DialogErrorInterface() {
                    @Override
                    public void setCancelButton() {
                        finish();
                    }

                    @Override
                    public void setConfirmButton() {
                        Intent intent = new Intent(SetSuggestionsActivity.this, MyProfileActivity.class);
                        intent.putExtra("action", "edit");
                        intent.putExtra("target", "SearchForAmlak");
                        startActivity(intent);
                    }


                }, getResources().getString(R.string.ADVANCE_SEARCH_TITLE), getString(R.string.ADVANCE_SEARCH_DIS), "بازگشت", "تایید شماره موبایل", 1);
                acceptedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                acceptedDialog.setCancelable(false);
                acceptedDialog.show();
            }
        }

        // netIsOn asks for a full reload of both the request state and the first page. Without it
        // only searchStatus and the card are refreshed, the loaded pages are kept, and checkSearch
        // runs even for an unconfirmed mobile.
        if (netIsOn){
            checkSearch();
            getSearchFlow();
            netIsOn = false;
        }
        else {
            checkSearch();
        }
    }

    public void go_to_search(View view) {
        startActivity(new Intent(SetSuggestionsActivity.this,GetSuggestionsActivity.class));
    }
}

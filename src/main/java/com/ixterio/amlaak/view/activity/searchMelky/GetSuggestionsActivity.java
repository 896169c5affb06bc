/*
 * Shows the user's property requests and the listings suggested for them, and fetches them again
 * each time the screen resumes. onCreate binds the views and styles the status bar. onResume then
 * calls getSuggestionsList, which shows a loading dialog, asks ApiService for suggestions with the
 * stored user token and parses the JSON reply into GetSuggestionsDataSet. setToRecycler fills the
 * list through GetSuggestionsAdapter, which is also handed the second result list, and chooses
 * between the empty notice and the title card with its count.
 */
package com.ixterio.amlaak.view.activity.searchMelky;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.GetSuggestionsAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.GetSuggestionsDataSet;
import com.ixterio.amlaak.datamodel.VisitDataSet;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class GetSuggestionsActivity extends AppCompatActivity {

    private ApiService apiService;
    public ArrayList<GetSuggestionsDataSet> clearProperty;
    private UserSharedPref sharedPref;
    public ImageView EneSearchAmlak;
    public DialogLoading dialogLoading;
    private TextView showSuggestedIsEmpty;
    private ListView suggestionList;
    private ListView GetSuggestionsResultList;
    private TextView topTitle;
    private CardView layoutRootTextTop;
    ArrayList<VisitDataSet> visitDataSets;
    VisitDataSet dataSet;

    /**
     * This must run after setContentView, because every findViewById here searches the inflated
     * activity_get_suggetions layout. It also creates the helpers that getSuggestionsList relies
     * on.
     */
    private void initCast() {
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
        dialogLoading = new DialogLoading(this);
        showSuggestedIsEmpty = findViewById(R.id.showSuggestedIsEmpty);
        suggestionList = findViewById(R.id.listView_get_suggetions);
        GetSuggestionsResultList = findViewById(R.id.GetSuggestionsResultAdapter);
        topTitle = findViewById(R.id.topTitle);
        layoutRootTextTop = findViewById(R.id.parent_suggested);

    }

    private void setFont(){
        // The colour and the light-status-bar flag are applied only on API 23 or later, where
        // getColor(int) exists. The flag is set through this view's system UI visibility.
        View decor = this.findViewById(R.id.getSuggetions_activity_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(this.getColor(R.color.MainColor));
            int flags = decor.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        new ActivityTools(this).changeFont(3);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_suggetions);
        initCast();
        setFont();
    }

    private void getSuggestionsList() {
        // Resets the adapter's static lnSuggestions before a new adapter is built from the reply.
        GetSuggestionsAdapter.lnSuggestions = 0;
        dialogLoading.loading(true);
        apiService.getSuggetions(sharedPref.getUserToken(), new ApiService.OnGetSuggetions() {
            @Override
            public void onReceived(String result) {
                // The loading dialog closes only after the list has been filled. On error it
                // closes without touching the views, so the previous list stays on screen.
                GetSuggestionsDataSet model = new Gson().fromJson(result, GetSuggestionsDataSet.class);
                Log.i("sss", "" + result);
                setToRecycler(model);
                dialogLoading.loading(false);
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }



    private void setToRecycler(GetSuggestionsDataSet model) {
         visitDataSets = new ArrayList<>();
        // When status is anything other than "true", no view changes.
        if (model.status.equals("true")) {
            if (!model.property_requsts.isEmpty()) {
                GetSuggestionsAdapter suggestionsAdapter = new GetSuggestionsAdapter(this, model.property_requsts,GetSuggestionsResultList);
                suggestionList.setAdapter(suggestionsAdapter);
                suggestionsAdapter.notifyDataSetChanged();
                // Every request's count is checked; the empty notice shows only when all are "0".
                if (hasNoSuggestions(model)) {
                    showSuggestedIsEmpty.setVisibility(View.VISIBLE);
                    layoutRootTextTop.setVisibility(View.GONE);
                } else {
                    showSuggestedIsEmpty.setVisibility(View.GONE);
                    // s counts the requests whose suggestion list is non-empty, and the title is
                    // rewritten on each hit, so it ends with the final count. For example, with
                    // three requests where only the first and third have suggestions, s goes to 1
                    // and then 2, and the title shows 2.
                    int s = 0;
                    for (int i = 0; i < model.property_requsts.size(); i++) {
                        if (!model.property_requsts.get(i).property_suggetions.isEmpty()) {
                            layoutRootTextTop.setVisibility(View.VISIBLE);
                            s += 1;
                            String topTitleString = String.format("کاربر گرامی، برای مورد درخواستی شما \n\n تعداد %s عدد ملک از املاکی های یک دو سه پیشنهاد شده", s);
                            topTitle.setText(topTitleString);
                        }
                    }
                }
            } else {
                showSuggestedIsEmpty.setVisibility(View.VISIBLE);
                layoutRootTextTop.setVisibility(View.GONE);

            }
        }
    }


    /**
     * Returns true only when every request's property_suggetions_count is the string "0". A null
     * or any other value counts as having suggestions. It is called only with a non-empty list.
     */
    private boolean hasNoSuggestions(GetSuggestionsDataSet model) {
        for (int i = 0; i < model.property_requsts.size(); i++) {
            if (!"0".equals(model.property_requsts.get(i).property_suggetions_count)) {
                return false;
            }
        }
        return true;
    }

    public void reloadSuggestion(View view) {
        getSuggestionsList();
    }

    public void suggetionsFinishActivity(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate reloads the list on every return to the screen,
        // including the first time it is shown.
        super.onResume();
        //show getSuggetions
        getSuggestionsList();
    }
}

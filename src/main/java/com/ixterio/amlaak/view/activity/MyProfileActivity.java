/*
 * Shows the signed-in user's profile from Config.user and lets the user edit their name, mobile,
 * state, city and up to five activity regions. Read mode and edit mode are the same layout with
 * views swapped between GONE and VISIBLE, and each switch ends by refilling the views through
 * setInformationIntoViews. That refill also starts the city and region downloads for the currently
 * selected ids, which wire the pickers only after data arrives. The picked regions live in the
 * shared result list, which feeds a Cards_Adapter. Saving either calls updateProfile directly or
 * moves on to ProfileVerificationCodeActivity, depending on whether the mobile changed and was
 * already confirmed.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.Cards_Adapter;
import com.ixterio.amlaak.adapters.SelectCityProfileAdapter;
import com.ixterio.amlaak.adapters.SelectRegionsAdapter;
import com.ixterio.amlaak.adapters.SelectStateProfileAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.City;
import com.ixterio.amlaak.datamodel.Region;
import com.ixterio.amlaak.datamodel.State;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListSuggestedActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListVagozaryActvity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyProfileActivity extends AppCompatActivity {

    /**
     * Both fields are overwritten in onCreate by intent extras, so either can end up null; action
     * is compared in a null-safe way, and target is only forwarded as the "target" extra to
     * ProfileVerificationCodeActivity.
     */
    private String action = "";
    private String target = "";

    private ApiService apiService;
    /**
     * Starts empty and is filled only when the getStates call in onCreate answers; the state
     * picker dialog is given this same list and filters it.
     */
    private List<State> states;
    private UserSharedPref sharedPref;
    /**
     * Regions chosen as the user's activity regions, shown as cards in regionRecyclerView.
     * Additions stop at 5 entries. It is set in setInformationIntoViews, changed by
     * createListCards, addRegionInRecyclerView and deleteListCards, and joined into a
     * comma-separated id string on save.
     */
    private List<Region> result;

    /**
     * Both ids stay 0 until the user's stored state and city are read. getCitiesList and
     * getRegionsList fetch only when their id is above 0. Both are public, so code holding this
     * activity can read or change them, and both are sent unchanged on save.
     */
    public int selectedStateId, selectedCityId;

    TextView support_profile_action_bar_text,my_profile_text_of_name,my_profile_text_of_number,my_profile_region;
    TextView my_profile_city,my_profile_state,my_profile_region_title;
    public TextView my_profile_state_spinner, my_profile_city_spinner, my_profile_region_spinner;
    EditText my_profile_edit_text_of_name,my_profile_edit_text_of_samat;
    FloatingActionButton edit_my_profile;
    RecyclerView regionRecyclerView;
    NoboButton save_my_profile;
    /**
     * Holds the most recently created instance so that other classes can reach it. It is set in
     * onCreate and not cleared in this class.
     */
    public static Activity activity;
    ActivityTools activityTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        activity = this;
        
        // Sets static flags on three other activities before anything else runs, so they are
        // already true if this screen is opened.
        SetSuggestionsActivity.profileCheck=true;
        ListSuggestedActivity.profileCheckVAMLAK=true;
        ListVagozaryActvity.profileCheckVUSER=true;

        activityTools = new ActivityTools(MyProfileActivity.this);
        activityTools.changeFont(3);
        
        initViews();

        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        target = intent.getStringExtra("target");

        // Opening with action "edit" goes straight to edit mode. showEditProfileLayout already
        // calls setInformationIntoViews, so in this case the views are filled twice, once here and
        // once on the next line.
        if (action != null && action.equals("edit")) {
            showEditProfileLayout();

        }

        // Must run after initViews, because it uses sharedPref, apiService and the view fields
        // that initViews sets.
        setInformationIntoViews();


        // The state list loads once per activity creation and in the background; the state dialog
        // only filters whatever has arrived in states.
        apiService.getStates(new ApiService.OnStatesReceived() {
            @Override
            public void onReceived(List<State> stateList) {
                states.addAll(stateList);
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    private void initViews() {
        support_profile_action_bar_text=findViewById(R.id.support_profile_action_bar_text);
        my_profile_text_of_name = findViewById(R.id.my_profile_text_of_name);
        my_profile_text_of_number = findViewById(R.id.my_profile_text_of_number);
        my_profile_edit_text_of_name = findViewById(R.id.my_profile_edit_text_of_name);
        my_profile_edit_text_of_samat = findViewById(R.id.my_profile_edit_text_of_number);
        my_profile_state=findViewById(R.id.my_profile_state);
        my_profile_state_spinner = findViewById(R.id.my_profile_state_spinner);
        my_profile_city=findViewById(R.id.my_profile_city);
        my_profile_city_spinner = findViewById(R.id.my_profile_city_spinner);
        my_profile_region=findViewById(R.id.my_profile_region);
        my_profile_region_spinner = findViewById(R.id.my_profile_region_spinner);
        my_profile_region_title=findViewById(R.id.my_profile_region_title);

        regionRecyclerView = findViewById(R.id.my_profile_region_recycler);

        save_my_profile = findViewById(R.id.save_my_profile);
        edit_my_profile = findViewById(R.id.edit_my_profile);

        // The services and the states list are created here rather than in field initialisers
        // because they need this activity as a Context.
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
        states = new ArrayList<>();


    }


    private void setInformationIntoViews() {

        // Config.user, its name and its mobile are dereferenced without null checks, so a user
        // with those values set must be in place before this screen opens.
        User user = Config.user;

        my_profile_text_of_name.setText(user.getName().equals("") ? "نام وارد نشده" : user.getName());
        if (user.getName().equals("")) {
            my_profile_edit_text_of_name.setHint("مثال : املاک علی");
        } else {
            my_profile_edit_text_of_name.setText(user.getName());
        }
        // Emptiness is tested on the trimmed mobile, but the untrimmed value is what gets shown.
        // For example, "  " counts as empty and shows the hint, while " 0912..." is displayed with
        // its spaces.
        if (user.getMobile().trim().isEmpty()) {
            my_profile_edit_text_of_samat.setHint("09123456789");
        } else {
            my_profile_edit_text_of_samat.setText(user.getMobile());
        }
        my_profile_text_of_number.setText(user.getMobile().trim().isEmpty() ? "شماره تماس وارد نشده" : user.getMobile());

        // A null state leaves selectedStateId unchanged (0 on first load), so getCitiesList later
        // skips fetching.
        if (user.getState() != null) {
            my_profile_state.setText(user.getState().getName());
            my_profile_state_spinner.setText(user.getState().getName());
            selectedStateId = user.getStateId();
        }

        if (user.getCity() != null) {
            my_profile_city.setText(user.getCity().getName());
            my_profile_city_spinner.setText(user.getCity().getName());
            selectedCityId = user.getCityId();
            // Passing true makes the city button go back to the user's saved city name once the
            // list loads, instead of showing the prompt to choose a city.
            getCitiesList(true);
        }

       // Client type 2 gets no region UI at all. Because this runs at the end of every mode
       // switch, it also overrides the VISIBLE that showEditProfileLayout sets on the region
       // views.
       if(sharedPref.getClientType()==2){
           regionRecyclerView.setVisibility(View.GONE);
           my_profile_region_title.setVisibility(View.GONE);
           my_profile_region.setVisibility(View.GONE);
           my_profile_region_spinner.setVisibility(View.GONE);
       }

        // Names are joined with " , " and no trailing separator: regions A, B, C give "A , B , C",
        // and a single region gives just its name.
        String Fa_Comma = " , ";
        String regions = "";
        // Regions are shown as a comma list only when the user has at least one. With none, result
        // starts as an empty list, so regions can still be added.
        if(user.getRegionList()!=null&&user.getRegionList().size()>0) {
            // result takes whatever list the user object returns, so later additions and removals
            // act on that list.
            result = user.getRegionList();

            for(int i = 0; i < user.getRegionList().size();i+=1) {
                    regions = regions+ user.getRegionList().get(i).getName();
                    if(i+1 != user.getRegionList().size()) {

                        regions += Fa_Comma;
                    }
            }

            my_profile_region.setText(regions);
        }
        // Because result is replaced only when the user has regions, a call for a user with none
        // keeps any picks made earlier on this screen. It is created here only on the very first
        // call.
        if (result == null) {
            result = new ArrayList<>();
        }

        // A fresh layout manager and adapter are installed on every call. This keeps the cards in
        // step with result after each mode switch or save.
        LinearLayoutManager lm = new LinearLayoutManager (this,LinearLayoutManager.HORIZONTAL,false);
        regionRecyclerView.setLayoutManager(lm);
        Cards_Adapter adapter = new Cards_Adapter(result,MyProfileActivity.this);
        regionRecyclerView.setAdapter(adapter);

        // Region loading depends on selectedCityId, so it has to come after the city block above
        // has set the id.
        getRegionsList();
    }


    /**
     * Adds region to result unless it is already present (checked with equals) or result already
     * holds 5. A notice dialog is shown after the first addition. It always returns result, but it
     * does not refresh the recycler adapter.
     */
    public List<Region> createListCards(Region region){



        if(result != null){
            for(int i=0;i<result.size() ; i+=1){
                if(result.get(i).equals(region) ){
                    NewSingleDialogError newSingleDialogError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                        @Override
                        public void setConfirmButton() {

                        }
                    } , "انتخاب تکراری :)","این منطقه یک بار انتخاب شده است !","متوجه شدم",1);
                    newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    newSingleDialogError.setCancelable(false);
                    newSingleDialogError.show();
                    return  result;
                }
            }

        }



        // The limit check runs only after the duplicate scan, so a repeated pick always gets the
        // duplicate dialog, even when the list is full.
        if(result.size() == 5 ){
            NewSingleDialogError newSingleDialogError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            } , "تعداد غیر مجاز !","نهایتا 5 منطقه فعالیت میتوانید برای خود انتخاب کنید !","متوجه شدم",1);
            newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            newSingleDialogError.setCancelable(false);
            newSingleDialogError.show();
        }else{
            result.add(region);
            // A size of 1 here means this pick was the first one, so the dialog invites more
            // picks.
            if(result.size()==1){
                NewSingleDialogError newSingleDialogError2 = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {

                    }
                } , "مناطق بیشتری انتخاب کنید :)","در صورت تمایل تا 5 منطقه فعالیت می توانید انتخاب کنید","متوجه شدم",1);

                newSingleDialogError2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                newSingleDialogError2.setCancelable(false);
                newSingleDialogError2.show();

            }
        }

        return  result;
    }

    /**
     * id is a list index, not a region id, because List.remove(int) removes by position. For
     * example, with three cards, deleteListCards(1) drops the middle one. A new adapter is then
     * set so the cards redraw.
     */
    public void deleteListCards(int id){

        result.remove(id);
        Cards_Adapter adapter = new Cards_Adapter(result,MyProfileActivity.this);
        regionRecyclerView.setAdapter(adapter);

        Toast.makeText(this,"با موفقیت حذف شد",Toast.LENGTH_SHORT).show();

    }

    /**
     * Each of these public void (View) methods has the shape Android requires for a layout onClick
     * attribute.
     */
    public void Finish_Profile(View view) {
        finish();
    }

    public void Edit_My_Profile(View view) {

        showEditProfileLayout();

    }

    /**
     * Switches to edit mode by hiding the read-only texts and showing the inputs, pickers, region
     * cards and save button. The call at the end reapplies the client-type-2 hiding and restarts
     * the city and region loads.
     */
    private void showEditProfileLayout() {
        my_profile_text_of_number.setVisibility(View.GONE);
        my_profile_text_of_name.setVisibility(View.GONE);
        my_profile_edit_text_of_name.setVisibility(View.VISIBLE);
        my_profile_edit_text_of_samat.setVisibility(View.VISIBLE);
        save_my_profile.setVisibility(View.VISIBLE);

        my_profile_state_spinner.setVisibility(View.VISIBLE);
        my_profile_state.setVisibility(View.GONE);
        my_profile_city_spinner.setVisibility(View.VISIBLE);
        my_profile_city.setVisibility(View.GONE);
        my_profile_region.setVisibility(View.GONE);
        my_profile_region_spinner.setVisibility(View.VISIBLE);
        regionRecyclerView.setVisibility(View.VISIBLE);
        // The edit button is hidden while editing; showNormalLayout shows it again.
        edit_my_profile.hide();

        setInformationIntoViews();
    }

    /**
     * Checks the fields in a fixed order (name not blank, mobile not blank, mobile format) and
     * stops at the first failure, putting the error and focus on that field. Only valid input goes
     * on to saving.
     */
    public void Save_My_Profile(View view) {
        if(my_profile_edit_text_of_name.getText().toString().trim().isEmpty()){
            my_profile_edit_text_of_name.setError("نام و نام خانوادگی نمیتواند خالی باشد");
            my_profile_edit_text_of_name.requestFocus();
        }else if(my_profile_edit_text_of_samat.getText().toString().trim().isEmpty()){
            my_profile_edit_text_of_samat.setError("شماره موبایل نمیتواند خالی باشد");
            my_profile_edit_text_of_samat.requestFocus();
        }else if(!my_profile_edit_text_of_samat.getText().toString().matches("09-?[0-9]{9}")){
            my_profile_edit_text_of_samat.setError("شماره موبایل صحیح نمیباشد");
            my_profile_edit_text_of_samat.requestFocus();
        }else {
            // The server is updated directly only when the mobile is unchanged and already
            // confirmed (getMobileConfirmed()==1). Any other case goes to the verification screen
            // in the else branch.
            if(my_profile_edit_text_of_samat.getText().toString().equals(Config.user.getMobile())&&Config.user.getMobileConfirmed()==1){

                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage("اندکی صبر ...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // The device's ANDROID_ID is sent with the update request.
                String android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // Region ids are sent only for client type 1, joined by "," with no trailing
                // comma: ids 3 and 7 give "3,7". Other client types send an empty string.
                String regionId="";
                if (sharedPref.getClientType() == 1) {
                    if (result != null) {
                        for (int i = 0; i < result.size(); i+=1) {
                            regionId = regionId + result.get(i).getId();
                            if(i + 1 < result.size()) {
                                regionId += ",";
                            }
                        }
                    }
                }

                apiService.updateProfile(
                        sharedPref.getUserToken(),
                        my_profile_edit_text_of_samat.getText().toString(),
                        my_profile_edit_text_of_name.getText().toString(),
                        selectedStateId,
                        selectedCityId,
                        android_id,
                        regionId,
                        new ApiService.OnUpdateProfile() {
                            @Override
                            public void onUpdate(String message, int mobileConfirmed, User user) {
                                dialog.dismiss();
                                Toast.makeText(MyProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                                // The returned user replaces Config.user before any view is
                                // refilled, so the refresh below shows server data rather than the
                                // typed input.
                                Config.user = user;
                                // A mobileConfirmed of 1 in the response sends the user on to
                                // verification and closes this screen. Otherwise the screen
                                // returns to read mode, and setInformationIntoViews runs twice
                                // because showNormalLayout calls it too.
                                if(mobileConfirmed==1){
                                    Intent intent = new Intent(MyProfileActivity.this,ProfileVerificationCodeActivity.class);
                                    intent.putExtra("target",target);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    setInformationIntoViews();
                                    showNormalLayout();
                                }
                            }

                            @Override
                            public void onError(int error) {
                                dialog.dismiss();
                                // Only error 5000 opens a dialog, whose confirm button starts
                                // LoginActivity. For any other code, dismissing the progress
                                // dialog is the only visible effect.
                                if(error==5000){
                                    NewDialogError newDialogError = new NewDialogError(MyProfileActivity.this, new NewDialogError.DialogErrorInterface() {
                                        @Override
                                        public void setConfirmButton() {
                                            startActivity(new Intent(MyProfileActivity.this , LoginActivity.class));
                                        }
                                        @Override
                                        public void setCancelButton() {
                                        }
                                    } , "شماره موبایل تکراری است !" ,
                                            "شما قبلا ثبت نام کرده اید کافی است با شماره موبایل خود وارد شوید!" ,
                                            "بیخیال", "ورود" , 1);

                                    newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    newDialogError.setCancelable(false);
                                    newDialogError.show();
                                }
                            }
                        });

            }else{

                // Reached when the mobile was changed or not yet confirmed. Nothing is sent to the
                // server here; the whole edit is handed to ProfileVerificationCodeActivity as
                // extras, and this screen stays open.
                String regionId="";
                if (sharedPref.getClientType() == 1) {

                    if (result != null) {
                        for (int i = 0; i < result.size(); i+=1) {
                            regionId = regionId + result.get(i).getId();
                            if(i + 1 < result.size()) {
                                regionId += ",";
                            }
                        }
                    }
                }

                // The extras carry the same values the direct update would send (regions as the
                // comma id string, mobile, name and the two ids), except the device id.
                Intent intent = new Intent(MyProfileActivity.this,ProfileVerificationCodeActivity.class);
                intent.putExtra("regionsId",regionId);
                intent.putExtra("target",target);
                intent.putExtra("mobile",my_profile_edit_text_of_samat.getText().toString());
                intent.putExtra("state_id",selectedStateId);
                intent.putExtra("city_id",selectedCityId);
                intent.putExtra("name",my_profile_edit_text_of_name.getText().toString());
                startActivity(intent);


            }
        }
    }


    /**
     * The reverse of showEditProfileLayout: read-only texts and the edit button come back, and
     * inputs, pickers and region cards are hidden. It ends with a refill so the texts match
     * Config.user.
     */
    private void showNormalLayout() {

        my_profile_text_of_number.setVisibility(View.VISIBLE);
        my_profile_text_of_name.setVisibility(View.VISIBLE);
        my_profile_edit_text_of_name.setVisibility(View.GONE);
        my_profile_edit_text_of_samat.setVisibility(View.GONE);
        save_my_profile.setVisibility(View.GONE);
        my_profile_state_spinner.setVisibility(View.GONE);
        my_profile_state.setVisibility(View.VISIBLE);
        my_profile_city_spinner.setVisibility(View.GONE);
        my_profile_city.setVisibility(View.VISIBLE);
        my_profile_region.setVisibility(View.VISIBLE);
        my_profile_region_spinner.setVisibility(View.GONE);
        regionRecyclerView.setVisibility(View.GONE);
        edit_my_profile.show();

        setInformationIntoViews();
    }


    /**
     * Fetches the cities of selectedStateId and, once they arrive, makes the city button open a
     * searchable picker over that list. Nothing happens while the state id is 0. isFirstTime true
     * restores Config.user's city name, which then must not be null; false shows the prompt to
     * choose a city.
     */
    public void getCitiesList(boolean isFirstTime) {
        if (selectedStateId > 0) {
           // This placeholder stays on the button until a response arrives; the error callback
           // does not replace it.
           my_profile_city_spinner.setText("درحال دریافت اطلاعات...");
            apiService.getCities(selectedStateId, new ApiService.OnCitiesReceived() {
                @Override
                public void onReceived(List<City> cityList) {

                    if (isFirstTime) {
                        my_profile_city_spinner.setText(Config.user.getCity().getName());
                    } else {
                        my_profile_city_spinner.setText("شهر خود را انتخاب کنید");
                    }

                    // The click listener is attached only after the list loads, and each reload
                    // replaces it, so the picker always shows the latest state's cities.
                    my_profile_city_spinner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = new Dialog(MyProfileActivity.this,R.style.customDialog);
                            dialog.setContentView(R.layout.dialog_select_region);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.show();


                            TextView title = dialog.findViewById(R.id.dialog_select_region_title);
                            EditText search = dialog.findViewById(R.id.dialog_select_region_search);
                            RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_region_recycler);

                            title.setText("انتخاب شهر");

                            recyclerView.setLayoutManager(new LinearLayoutManager(MyProfileActivity.this,RecyclerView.VERTICAL,false));
                            // The adapter gets the dialog so that it can close the dialog; what it
                            // does on selection lives in SelectCityProfileAdapter.
                            SelectCityProfileAdapter selectCityAdapter = new SelectCityProfileAdapter(MyProfileActivity.this,cityList,dialog);
                            recyclerView.setAdapter(selectCityAdapter);

                            search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                    List<City> searchedCities = new ArrayList<>();

                                    // The search is a case-sensitive substring match on the full
                                    // downloaded list. An empty box matches every city, because
                                    // String.contains("") is true; for example, typing "ab" keeps
                                    // "Tabriz" and "Abadan" but drops "Yazd".
                                    for (int i = 0; i < cityList.size(); i++) {
                                        if (cityList.get(i).getName().contains(editable.toString())) {
                                            searchedCities.add(cityList.get(i));
                                        }
                                    }

                                    selectCityAdapter.updateList(searchedCities);
                                }
                            });


                        }
                    });
                }

                @Override
                public void onError(int error) {

                }
            });
        }
    }

    /**
     * Adds region as a card and redraws. It returns early with a dialog if result is null, if a
     * region with the same getId() is already there, or if 5 are already chosen. Unlike
     * createListCards, it compares by id and refreshes the adapter itself.
     */
    public void addRegionInRecyclerView(Region region) {

        if(result==null) return;
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getId() == region.getId()) {
                NewSingleDialogError newSingleDialogError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {

                    }
                } , "انتخاب تکراری :)","این منطقه یک بار انتخاب شده است !","متوجه شدم",1);

                newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                newSingleDialogError.setCancelable(false);
                newSingleDialogError.show();
                return;
            }
        }

        // With 5 regions the method returns before the adapter refresh at the end, so the cards
        // stay as they were.
        if (result.size() == 5) {
            NewSingleDialogError newSingleDialogError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            } , "مناطق بیشتری انتخاب کنید :)","در صورت تمایل تا 5 منطقه فعالیت می توانید انتخاب کنید","متوجه شدم",1);

            newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            newSingleDialogError.setCancelable(false);
            newSingleDialogError.show();
            return;
        } else {
            // The new region goes to the end of result, so cards keep the order in which they were
            // picked.
            result.add(region);
            if(result.size()==1){
                NewSingleDialogError newSingleDialogError2 = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {

                    }
                } , "مناطق بیشتری انتخاب کنید :)","در صورت تمایل تا 5 منطقه فعالیت می توانید انتخاب کنید","متوجه شدم",0);

                newSingleDialogError2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                newSingleDialogError2.setCancelable(false);
                newSingleDialogError2.show();

            }
        }

        // A new adapter is set instead of notifying the old one, so the redraw covers any change
        // to result.
        Cards_Adapter adapter = new Cards_Adapter(result, MyProfileActivity.this);
        regionRecyclerView.setAdapter(adapter);
    }


    /**
     * Fetches the regions of selectedCityId. A non-empty answer turns the region button into an
     * "add region" picker; an empty answer hides all region views, even in edit mode. Nothing
     * happens while the city id is 0.
     */
    public void getRegionsList() {
        if (selectedCityId > 0) {

            apiService.getRegions(selectedCityId, new ApiService.OnRegionsReceived() {
                @Override
                public void onReceived(List<Region> regionList) {
                    if(regionList.size() > 0 ) {

                        my_profile_region_spinner.setText("افزودن منطقه فعالیت");

                        // This replaces the horizontal layout manager set in
                        // setInformationIntoViews with an equivalent one, so the card layout is
                        // unchanged.
                        LinearLayoutManager lm = new LinearLayoutManager(MyProfileActivity.this);
                        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                        regionRecyclerView.setLayoutManager(lm);

                        my_profile_region_spinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Dialog dialog = new Dialog(MyProfileActivity.this, R.style.customDialog);
                                dialog.setContentView(R.layout.dialog_select_region);
                                dialog.show();
                                EditText search = dialog.findViewById(R.id.dialog_select_region_search);
                                RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_region_recycler);
                                recyclerView.setLayoutManager(new LinearLayoutManager(MyProfileActivity.this, RecyclerView.VERTICAL, false));
                                // The full downloaded list is captured here, so every search
                                // filters the original regions rather than the previous search
                                // result.
                                SelectRegionsAdapter selectRegionsAdapter = new SelectRegionsAdapter(MyProfileActivity.this, regionList, dialog);
                                recyclerView.setAdapter(selectRegionsAdapter);

                                search.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                        List<Region> searchedRegions = new ArrayList<>();

                                        // Same case-sensitive substring filter as the city picker;
                                        // clearing the box restores every region.
                                        for (int i = 0; i < regionList.size(); i++) {
                                            if (regionList.get(i).getName().contains(editable.toString())) {
                                                searchedRegions.add(regionList.get(i));
                                            }
                                        }

                                        selectRegionsAdapter.updateList(searchedRegions);
                                    }
                                });

                            }
                        });

                    }else {

                        // Only these three views are hidden here. my_profile_region_title is
                        // hidden only for client type 2, in setInformationIntoViews.
                        regionRecyclerView.setVisibility(View.GONE);
                        my_profile_region.setVisibility(View.GONE);
                        my_profile_region_spinner.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int error) {

                }
            });
        }
    }


    /**
     * Opens the state picker built from the dialog_select_region layout, with the title changed.
     * The adapter is handed the shared states list itself, not a copy, so the picker shows only
     * the states that have arrived from the server by the time it opens.
     */
    public void Show_select_State_Dialog(View v) {

            Dialog dialog = new Dialog(MyProfileActivity.this,R.style.customDialog);
            dialog.setContentView(R.layout.dialog_select_region);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();


            TextView title = dialog.findViewById(R.id.dialog_select_region_title);
            EditText search = dialog.findViewById(R.id.dialog_select_region_search);
            RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_region_recycler);

            title.setText("انتخاب استان");

            recyclerView.setLayoutManager(new LinearLayoutManager(MyProfileActivity.this,RecyclerView.VERTICAL,false));
            SelectStateProfileAdapter selectStateAdapter = new SelectStateProfileAdapter(MyProfileActivity.this,states,dialog);
            recyclerView.setAdapter(selectStateAdapter);

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    List<State> searchedStates = new ArrayList<>();

                    // The search filters the whole states list each time, so deleting characters
                    // brings states back.
                    for (int i = 0; i < states.size(); i++) {
                        if (states.get(i).getName().contains(editable.toString())) {
                            searchedStates.add(states.get(i));
                        }
                    }

                    selectStateAdapter.updateList(searchedStates);
                }
            });

    }

    
    /**
     * Wrapping the base context with ViewPump lets ViewPump's inflation interceptors act on every
     * view this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    
    public void Call_With_Support(View view) {
    }

}

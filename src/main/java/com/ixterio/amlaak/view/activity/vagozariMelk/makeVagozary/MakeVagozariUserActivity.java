/*
 * Collects a property listing (kind, title, area, sale price or mortgage and rent, address,
 * description) and a target location, then posts it to the server as an assignment. On each resume
 * it loads the province list and the signed-in user's profile. The profile fills in province and
 * city and fetches that city's regions and the province's cities. Picker dialogs let the user
 * change province, city and regions, and picked regions are kept in the static result list. On
 * submit, the form is checked by deal type, sendServer stages the values in info_doc, setParams
 * copies them into params with a city id or indexed region ids, and sendServerVolley sends the
 * request, stores the returned clients and opens SelectedAmlakByUserActivity.
 */
package com.ixterio.amlaak.view.activity.vagozariMelk.makeVagozary;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.CardsVagozari_Adapter;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogVagozari;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.SelectCityVagozariAdapter;
import com.ixterio.amlaak.adapters.SelectRegionsAdapter;
import com.ixterio.amlaak.adapters.SelectRegionsVagozariAdapter;
import com.ixterio.amlaak.adapters.SelectStateVagozariAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.City;
import com.ixterio.amlaak.datamodel.MakeAssignmentApi;
import com.ixterio.amlaak.datamodel.Region;
import com.ixterio.amlaak.datamodel.State;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.datamodel.sugar_orm.ClientsTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListVagozaryActvity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The instance is stored in the static context field during casts, and picked regions live in a
 * static list, so that state is shared by every instance of this class and outlives any single
 * instance.
 */
public class MakeVagozariUserActivity extends AppCompatActivity {
      /**
       * Static, so it holds the most recently created instance. It is set in casts and used as the
       * Context for dialogs, toasts, adapters and the API service, so it must be assigned before
       * any of those are built.
       */
      public static Activity context;
    private LinearLayout regionsRootLayout;
    /**
     * These text views act as pickers. Their text shows the current choice or a loading
     * placeholder, and click handlers installed after each fetch open the selection dialogs. They
     * are public, as are selectedState and selectedCity.
     */
    public TextView statesSpinner;
    public TextView citiesSpinner;
    public TextView regionsSpinner;
    private RecyclerView regionsRecyclerView;
    private MaterialSpinner vagozari_doc_type_spinner;
    private EditText vagozari_title_doc, vagozari_meter_doc, vagozari_price_frosh, vagozari_price_rahn, vagozari_price_ejareh, vagozari_address, vagozari_description;
    private View vagozari_price_frosh_line, vagozari_price_rahn_line, vagozari_price_ejareh_line;
    private NoboButton nobo_button_vagozrti_next_part;
    public State selectedState;
    public City selectedCity;
    private UserSharedPref sharedPref;
    private ApiService apiService;
    private Integer stateId, cityId;
    private ActivityTools activityTools;
    private boolean cityBool = true;
    private String type = "";//هر منتظر مقداری برای بازی با نوع سند است.
    private DialogLoading loading;
    private int selectedPosition = -1;//هر منتظر ایندکس سند مورد نظر است.
    /**
     * Regions of the current city as last fetched. getRegionsList replaces its content, the region
     * callback in getUserInfo adds to it, and vagozari_add_region filters it by name.
     */
    private List<Region> regions = new ArrayList<>();
    /**
     * Static flag read in onResume. While it is false, a notice dialog is shown on each resume,
     * and confirming that dialog sets it back to true.
     */
    static boolean regionsList = true;
    User userConfig;
    boolean firstUserConfig=false;
    /**
     * Request body sent by makeAssignment. It lives as long as the activity, so keys from an
     * earlier attempt stay unless removed: setParams strips old region[...] keys, and the checkbox
     * listener adds or removes "city".
     */
    HashMap<String , String>params = new HashMap<>();
    /**
     * Staging map that sendServer fills under fixed keys and setParams reads back. A price that
     * does not apply is stored as an empty string rather than left out, and setParams relies on
     * that to pick the price keys.
     */
    HashMap<String , String>info_doc = new HashMap<>();
    /**
     * Regions the user has picked, in the order picked, with duplicates rejected by
     * createListCards. It is static and public, so it is shared across instances. It is cleared
     * whenever province or city selection restarts or a city turns out to have no regions.
     */
    public static List<Region> result = new ArrayList<>();
    NewDialogVagozari dialogVagozari;
    CheckBox allCity;
    private LinearLayout checkBoxEnable;
    /**
     * True when the current city has at least one region. setParams uses it to decide whether at
     * least one picked region is required when the all-city box is unchecked.
     */
    private boolean existRegins=false;
    private String textAllCity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_vagozari);

        // Called on the main thread, as onCreate is, runOnUiThread runs the Runnable at once, so
        // inits finishes before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inits();
            }
        });

    }


    private void inits() {
        // Reset to false every time this screen is created; the flag belongs to
        // ListVagozaryActvity.
        ListVagozaryActvity.fr_refreshed=false;
        View s = findViewById(R.id.vagozari_main_action_bar_text);
        // Context.getColor and the light status bar flag both need API 23, so older devices keep
        // the default status bar. The flag is set through the action bar text view and turns the
        // status bar icons dark.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            w.setStatusBarColor(getColor(R.color.MainColor));//set status bar color
            s.setSystemUiVisibility(s.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // casts must run first: it finds every view and builds activityTools, loading and
        // apiService, which the following lines and listeners use.
        casts();
        activityTools.changeFont(3);
        // Shows the deal type dialog at once. Until the user confirms sale or mortgage-and-rent,
        // type stays empty and the price fields keep their layout defaults.
        selectedType();
        selectedPosition = -1;
        // Nine property kinds. The index the user picks is kept in selectedPosition and later
        // turned back into the item's text, which is what gets sent as the "type" param.
        vagozari_doc_type_spinner.setItems(getText(R.string.appartment_title), getText(R.string.manzel_title), getText(R.string.suit_title), getText(R.string.office_title), getText(R.string.store_title), getText(R.string.workshop_title), getText(R.string.bower_title), getText(R.string.Wasteland_title), getText(R.string.villei_title));
        vagozari_doc_type_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                // Stays -1 until the user actually picks an item, so the submit check rejects a
                // form where no kind was chosen.
                selectedPosition = i;
            }
        });

        nobo_button_vagozrti_next_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While type is still empty, neither branch below matches and the click only hides
                // the keyboard.
                hideKeyboard(MakeVagozariUserActivity.this);
                if (type.equals("فروش")) {//بررسی برای قبل روشن بودن حالت فروش است .
                    // Sale path: every visible text field must be non-empty. The mortgage and rent
                    // values are passed as empty strings. For example, picking index 0 and filling
                    // the sale price sends the first item's text as type and "price" as the only
                    // price key.
                    if (selectedPosition != -1 && vagozari_title_doc.length() != 0 && vagozari_meter_doc.length() != 0 && vagozari_price_frosh.length() != 0 && vagozari_address.length() != 0 && vagozari_description.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The index maps back into the spinner's item list, so the text
                                // shown to the user, not the index, becomes the "type" value.
                                String s = vagozari_doc_type_spinner.getItems().get(selectedPosition).toString();
                                sendServer(s, vagozari_title_doc.getText().toString().trim(), vagozari_meter_doc.getText().toString().trim(), vagozari_price_frosh.getText().toString().trim(), "", "", vagozari_address.getText().toString().trim(), vagozari_description.getText().toString().trim());
                            }
                        });
                    } else
                        Toast.makeText(context, "برای رفتن به مرحله بعد مراحل بالا را تکمیل کنید", Toast.LENGTH_SHORT).show();

                } else if (type.equals("رهن و اجاره")) {//قرار دادن مرحله رهن واجاره
                    // Mortgage-and-rent path: both the mortgage and the monthly rent fields are
                    // required, and the sale price is passed as an empty string. setParams then
                    // sends mortgage_price and monthly_rent_price but not price.
                    if (selectedPosition != -1 && vagozari_title_doc.length() != 0 && vagozari_meter_doc.length() != 0 && vagozari_price_rahn.length() != 0 && vagozari_price_ejareh.length() != 0 && vagozari_address.length() != 0 && vagozari_description.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String s = vagozari_doc_type_spinner.getItems().get(selectedPosition).toString();
                                sendServer(s, vagozari_title_doc.getText().toString().trim(), vagozari_meter_doc.getText().toString().trim(), "", vagozari_price_rahn.getText().toString().trim(), vagozari_price_ejareh.getText().toString().trim(), vagozari_address.getText().toString().trim(), vagozari_description.getText().toString().trim());
                            }
                        });
                    } else
                        Toast.makeText(context, "برای رفتن به مرحله بعد مراحل بالا را تکمیل کنید", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Checking the box targets the whole city: the region picker is hidden and a "city" param
        // is written. Unchecking shows the picker again and drops "city", so setParams falls back
        // to picked regions. setChecked calls elsewhere in this class also run this listener
        // whenever they change the box's state.
        allCity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    regionsRootLayout.setVisibility(View.GONE);
                    if(existRegins){
                        // Compares against the placeholder that getCitiesList writes while cities
                        // load. On a match the user is asked to pick a city first.
                        if(citiesSpinner.getText().equals("درحال دریافت اطلاعات ...")){
                            Toast.makeText(context, "لطفا ابتدا شهر مورد نظر را انتخاب کنید", Toast.LENGTH_SHORT).show();
                            // No city chosen yet, so no "city" param is put.
                            return;
                        }else{
                            // The toast names the city exactly as the city picker currently shows
                            // it.
                            textAllCity = String.format("شما همه مشاورین املاک شهر %s را برای ارسال فایل خود انتخاب کردید.", citiesSpinner.getText());
                            Toast.makeText(context, textAllCity , Toast.LENGTH_LONG).show();
                        }
                    }else{
                        if(citiesSpinner.getText().equals("درحال دریافت اطلاعات ...")){
                            Toast.makeText(context, "لطفا ابتدا شهر مورد نظر را انتخاب کنید", Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            textAllCity = String.format("شما همه مشاورین املاک شهر %s را برای ارسال فایل خود انتخاب کردید.", citiesSpinner.getText());
                            Toast.makeText(context, textAllCity , Toast.LENGTH_LONG).show();
                        }

                    }

                    // selectedCity starts as an empty City from casts. While its name is null, the
                    // city id from the user's profile is used, so userConfig must already have
                    // been set by getUserInfo. Otherwise the selected city's id is sent.
                    if(selectedCity.getName()==null){
                        params.put("city", String.valueOf(userConfig.getCityId()));
                    }else{
                        params.put("city", String.valueOf(selectedCity.getId()));
                    }
                } else {
                    regionsRootLayout.setVisibility(View.VISIBLE);
                    // params persists across submissions, so removing the key here stops a later
                    // submission with the box unchecked from still carrying the whole-city target.
                    params.remove("city");
                }
            }
        });
    }

    /**
     * Copies the form values into info_doc under fixed keys, adds the mobile number from shared
     * preferences as "phone", then hands over to setParams. The price that does not apply to the
     * chosen deal arrives as an empty string.
     */
    private void sendServer(String type, String title_doc, String meter_doc, String price_frosh, String vagozari_price_rahn, String vagozari_price_ejareh, String address, String vagozari_description) {
        info_doc.put("type_doc" , type);
        info_doc.put("title_doc" , title_doc);
        info_doc.put("meter_doc" , meter_doc);
        info_doc.put("price_frosh" , price_frosh);
        info_doc.put("vagozari_price_rahn" , vagozari_price_rahn);
        info_doc.put("vagozari_price_ejareh" , vagozari_price_ejareh);
        info_doc.put("address" , address);
        info_doc.put("phone" , sharedPref.getUserMobile());

        info_doc.put("vagozari_description" , vagozari_description);
        setParams();
    }

    /**
     * Shows the loading dialog and posts params with the stored token. On success the JSON body is
     * parsed with Gson into MakeAssignmentApi, its clients replace the local ClientsTable rows,
     * and the next screen is started with the new assignment id under "propertyVagozariId". The
     * error callback only hides the dialog.
     */
    private void sendServerVolley() {

        loading.loading(true);
        // This local instance shadows the sharedPref field and is built from the static context.
        UserSharedPref sharedPref = new UserSharedPref(context);
        apiService.makeAssignment(sharedPref.getUserToken(), params, new ApiService.OnMakeAssignment() {
            @Override
            public void onReceived(String data) {
                MakeAssignmentApi modelAmlaak = new Gson().fromJson(data, MakeAssignmentApi.class);
                addClientsToDb(modelAmlaak);

                Intent intent = new Intent(MakeVagozariUserActivity.context, SelectedAmlakByUserActivity.class);
                intent.putExtra("propertyVagozariId",modelAmlaak.query.propertyAssignmentId);
                // The loading dialog is dismissed only after the next activity has been started.
                startActivity(intent);
                loading.loading(false);
            }

            @Override
            public void onError(String data) {
                // The error text is only logged. The form stays filled, so pressing the button
                // again resends with the same values.
                Log.d("_eresew",data);
                loading.loading(false);
            }
        });

    }
    /**
     * Deletes every ClientsTable row first, so the table holds only clients from the latest
     * response. Clients with a null name are skipped, and each saved row gets "0" as its third
     * value. Any exception, including one from a null clients list, ends the loop silently and
     * keeps the rows already saved.
     */
    private void addClientsToDb(MakeAssignmentApi modelAmlaak){
        ClientsTable.deleteAll(ClientsTable.class);
        try{
            for(int i=0;i<modelAmlaak.clients.size();i++){
                if(modelAmlaak.clients.get(i).name!=null){
                    ClientsTable clientsTable=new ClientsTable(
                            modelAmlaak.clients.get(i).id,
                            modelAmlaak.clients.get(i).name,"0");
                    clientsTable.save();
                }
            }
        }catch (Exception exception){
        }

    }
    /**
     * Builds the request from info_doc, then picks the location target. With the all-city box
     * checked, the request goes out as is and relies on the "city" key written by the checkbox
     * listener. Otherwise, if the city has regions, at least one picked region is required and
     * "city" is removed. If the city has no regions, the request is sent directly.
     */
    private void setParams(){
       // info_doc holds every key by now because setParams is called only from sendServer, which
       // puts them all first. Calling it before that would make get return null and throw here.
       if(!info_doc.get("price_frosh").isEmpty()){
           params.put("price" , info_doc.get("price_frosh"));
       }

       // Rent keys are added only as a pair; with one of the two empty, neither is sent.
       if(!info_doc.get("vagozari_price_rahn").isEmpty() && !info_doc.get("vagozari_price_ejareh").isEmpty()){
           params.put("mortgage_price" , info_doc.get("vagozari_price_rahn"));
           params.put("monthly_rent_price" , info_doc.get("vagozari_price_ejareh"));
       }

       params.put("type" ,info_doc.get("type_doc"));
       params.put("title" , info_doc.get("title_doc"));
       params.put("meter" ,info_doc.get("meter_doc"));

       params.put("address" , info_doc.get("address"));
       params.put("description" ,info_doc.get("vagozari_description"));
       params.put("phone" , info_doc.get("phone"));

       // Iterates over a copy of the key set, so removing entries does not throw
       // ConcurrentModificationException. Old region keys must go: with three regions picked
       // before and two now, region[2] would otherwise stay in the request.
       for (String key : new ArrayList<>(params.keySet())) {
           if (key.startsWith("region[")) params.remove(key);
       }
       if(allCity.isChecked()){
           sendServerVolley();
       }else{
           if(existRegins){
               if(!result.isEmpty()){
                   for(int i=0 ;i<result.size();i++){
                       // Regions are sent as indexed keys, for example two picks give region[0]
                       // and region[1], each holding a region id.
                       String s = "region["+i+"]";
                       params.put(s , String.valueOf(result.get(i).getId()));
                   }
                   // Regions replace the whole-city target, so a "city" key left from an earlier
                   // checkbox toggle is not sent alongside them.
                   params.remove("city");
                   sendServerVolley();
               }else{
                   // Nothing is sent here, but params already hold the new field values until the
                   // next press.
                   Toast.makeText(context, "حداقل انتخاب یک منطقه الزامیست.", Toast.LENGTH_SHORT).show();
               }
           }else{
               sendServerVolley();
           }
       }

    }
    /**
     * The dialog can't be dismissed without a choice. Each confirm callback sets type to one of
     * the two strings the submit handler compares against and shows the matching price fields.
     */
    private void selectedType() {
        dialogVagozari = new NewDialogVagozari(MakeVagozariUserActivity.this, new NewDialogVagozari.DialogVagozariInterface() {
            @Override
            public void setConfirmFrosh() {
                type = "فروش";
                setFroshView();
            }

            @Override
            public void setConfirmRahanEjareh() {
                type = "رهن و اجاره";
                setRahnVasEjarehhView();
            }
        });
        dialogVagozari.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogVagozari.setCancelable(false);
        dialogVagozari.show();
    }

    /**
     * Hides the sale price field and its underline and shows the mortgage and rent fields with
     * theirs. setFroshView does the reverse, so after a choice only one price layout is visible.
     */
    private void setRahnVasEjarehhView() {
        vagozari_price_frosh.setVisibility(View.GONE);
        vagozari_price_rahn.setVisibility(View.VISIBLE);
        vagozari_price_ejareh.setVisibility(View.VISIBLE);

        vagozari_price_frosh_line.setVisibility(View.GONE);
        vagozari_price_rahn_line.setVisibility(View.VISIBLE);
        vagozari_price_ejareh_line.setVisibility(View.VISIBLE);
    }

    private void setFroshView() {
        vagozari_price_frosh.setVisibility(View.VISIBLE);
        vagozari_price_rahn.setVisibility(View.GONE);
        vagozari_price_ejareh.setVisibility(View.GONE);

        vagozari_price_frosh_line.setVisibility(View.VISIBLE);
        vagozari_price_rahn_line.setVisibility(View.GONE);
        vagozari_price_ejareh_line.setVisibility(View.GONE);
    }


    /**
     * context is assigned first because apiService, loading and activityTools are built from it.
     * selectedState and selectedCity start as empty objects, so later reads such as
     * selectedCity.getName() in the checkbox listener see null fields rather than a null
     * reference.
     */
    private void casts() {

        context = MakeVagozariUserActivity.this;
        sharedPref = new UserSharedPref(MakeVagozariUserActivity.this);
        apiService = new ApiService(context);
        loading = new DialogLoading(context);
        allCity = findViewById(R.id.allRegionVagozari);
        checkBoxEnable = findViewById(R.id.checkBoxEnable);
        selectedState = new State();
        selectedCity = new City();

        vagozari_doc_type_spinner = findViewById(R.id.vagozari_spinner);
        vagozari_title_doc = findViewById(R.id.vagozari_title_doc);
        vagozari_meter_doc = findViewById(R.id.vagozari_meter_doc);
        vagozari_price_frosh = findViewById(R.id.vagozari_price_frosh);
        vagozari_price_rahn = findViewById(R.id.vagozari_price_rahn);
        vagozari_price_ejareh = findViewById(R.id.vagozari_price_ejareh);
        vagozari_address = findViewById(R.id.vagozari_address);
        vagozari_description = findViewById(R.id.vagozari_description);

        vagozari_price_frosh_line = findViewById(R.id.vagozari_price_frosh_line);
        vagozari_price_rahn_line = findViewById(R.id.vagozari_price_rahn_line);
        vagozari_price_ejareh_line = findViewById(R.id.vagozari_price_ejareh_line);

        nobo_button_vagozrti_next_part = findViewById(R.id.nobo_button_vagozrti_next_part);

        activityTools = new ActivityTools(context);
        // Each price field gets its own watcher bound to that field. sendServer later reads
        // whatever text the field holds after the watcher has run.
        vagozari_price_frosh.addTextChangedListener(new NumberTextWatcherForThousand(vagozari_price_frosh));
        vagozari_price_rahn.addTextChangedListener(new NumberTextWatcherForThousand(vagozari_price_rahn));
        vagozari_price_ejareh.addTextChangedListener(new NumberTextWatcherForThousand(vagozari_price_ejareh));
        regionsRootLayout = findViewById(R.id.regionsRootLayout_vagozari);
        statesSpinner = findViewById(R.id.spinner_select_location_vagozari);
        citiesSpinner = findViewById(R.id.spinner2_select_location_vagozari);
        regionsSpinner = findViewById(R.id.spinner3_select_location_vagozari);
        regionsRecyclerView = findViewById(R.id.vagozari_recycler_select_location_vagozari);

    }

    /**
     * Takes a View so it can serve as a click handler, and closes the screen.
     */
    public void FinishMainVagozri(View view) {
        finish();
    }
    /**
     * Opens a region dialog over the regions list with SelectRegionsAdapter, plus a search box
     * that filters the list as the user types.
     */
    public void vagozari_add_region(View view){
        Dialog dialog = new Dialog(MakeVagozariUserActivity.context,R.style.customDialog);
        dialog.setContentView(R.layout.dialog_select_region);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        EditText dialog_select_region_search=dialog.findViewById(R.id.dialog_select_region_search);
        RecyclerView dialog_select_region_recycler=dialog.findViewById(R.id.dialog_select_region_recycler);

        dialog_select_region_recycler.setLayoutManager(new LinearLayoutManager(MakeVagozariUserActivity.context, RecyclerView.VERTICAL, false));
        SelectRegionsAdapter selectRegionsAdapter=new SelectRegionsAdapter(MakeVagozariUserActivity.context, regions,dialog);
        dialog_select_region_recycler.setAdapter(selectRegionsAdapter);
        dialog_select_region_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is a plain case-sensitive substring match on the name. An empty query
                // matches every entry, so clearing the box restores the full list; typing "a"
                // keeps names containing a lowercase a but not "A".
                List<Region> filterdNames = new ArrayList<>();
                //looping through existing elements
                for (int i=0; i< regions.size(); i++) {
                    if (regions.get(i).getName().contains(s.toString()))
                        filterdNames.add(regions.get(i));
                }
                selectRegionsAdapter.updateList(filterdNames);
            }
        });
    }

    /**
     * Fetches the signed-in user's profile and keeps it in userConfig and the global Config.user.
     * It saves name, mobile and credit date in shared preferences and shows the user's province
     * and city names in the pickers. It then starts two separate requests, for the city's regions
     * and the province's cities. Their callbacks may arrive in either order, and each sets up its
     * own picker.
     */
    private void getUserInfo() {
        apiService.getUserInfo(sharedPref.getUserToken(), new ApiService.OnUserInfoReceived() {
            @Override
            public void onReceived(User data) {
                userConfig=data;
                //Set static user
                Config.user = data;
                sharedPref.setUser(data.getName());
                sharedPref.setUserMobile(data.getMobile());
                sharedPref.setCreditDate(data.getCredit_date());
                stateId = data.getStateId();
                cityId = data.getCityId();
                statesSpinner.setText(data.getState().getName());
                citiesSpinner.setText(data.getCity().getName());

                //Get regions list
                apiService.getRegions(data.getCityId(), new ApiService.OnRegionsReceived() {
                    @Override
                    public void onReceived(List<Region> data2) {
                        regions.addAll(data2);
                        // Same layout decision as getRegionsList. With regions, the picker and an
                        // unchecked, enabled all-city box are shown. With none, the picker is
                        // hidden and the box is forced on and disabled, so only the whole city can
                        // be targeted.
                        if (data2.size() > 0) {
                            regionsSpinner.setText("انتخاب منطقه مشاورین املاک مورد نظر");
                            regionsRootLayout.setVisibility(View.VISIBLE);
                            regionsRecyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(MakeVagozariUserActivity.this.context);
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            regionsRecyclerView.setLayoutManager(layoutManager);

                            regionsSpinner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Dialog dialog = new Dialog(MakeVagozariUserActivity.context,R.style.customDialog);
                                    dialog.setContentView(R.layout.dialog_select_region);
                                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    dialog.show();
                                    EditText dialog_select_region_search=dialog.findViewById(R.id.dialog_select_region_search);
                                    RecyclerView dialog_select_region_recycler=dialog.findViewById(R.id.dialog_select_region_recycler);
                                    TextView dialog_select_region_title=dialog.findViewById(R.id.dialog_select_region_title);
                                    dialog_select_region_title.setText("انتخاب منطقه مشاورین املاک مورد نظر");
                                    dialog_select_region_recycler.setLayoutManager(new LinearLayoutManager(MakeVagozariUserActivity.context, RecyclerView.VERTICAL, false));
                                    // The adapter gets the full response list data2, and the
                                    // search box narrows it by passing a filtered copy to
                                    // updateList.
                                    SelectRegionsVagozariAdapter selectRegionsAdapter=new SelectRegionsVagozariAdapter(MakeVagozariUserActivity.context, data2,dialog);
                                    dialog_select_region_recycler.setAdapter(selectRegionsAdapter);

                                    selectRegionsAdapter.notifyDataSetChanged();


                                    dialog_select_region_search.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            List<Region> filterdNames = new ArrayList<>();
                                            //looping through existing elements
                                            for (int i=0; i< data2.size(); i++) {
                                                if (data2.get(i).getName().contains(s.toString()))
                                                    filterdNames.add(data2.get(i));
                                            }
                                            selectRegionsAdapter.updateList(filterdNames);
                                            selectRegionsAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            });
                            regionsRootLayout.setVisibility(View.VISIBLE);
                            checkBoxEnable.setVisibility(View.VISIBLE);
                            // Unchecking runs the checkbox listener only if the box was checked;
                            // the listener then removes any "city" param.
                            allCity.setChecked(false);
                            allCity.setEnabled(true);
                            existRegins=true;
                        }else{
                            regionsRootLayout.setVisibility(View.GONE);
                            checkBoxEnable.setVisibility(View.VISIBLE);
                            // Checking runs the listener if the box was unchecked, and the
                            // listener writes the "city" param. existRegins still holds its old
                            // value at that moment and is set just after.
                            allCity.setChecked(true);
                            allCity.setEnabled(false);
                            existRegins=false;
                        }
                    }

                    @Override
                    public void onError(int error) {

                    }
                });

                apiService.getCities(data.getStateId(), new ApiService.OnCitiesReceived() {
                    @Override
                    public void onReceived(final List<City> data2) { //Set cities list
                        // Replaces any earlier click handler on the city picker with one bound to
                        // this province's cities.
                        citiesSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Dialog dialog = new Dialog(MakeVagozariUserActivity.context,R.style.customDialog);
                                dialog.setContentView(R.layout.dialog_select_region);
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                dialog.show();
                                TextView dialog_select_region_title=dialog.findViewById(R.id.dialog_select_region_title);
                                EditText dialog_select_region_search=dialog.findViewById(R.id.dialog_select_region_search);
                                RecyclerView dialog_select_region_recycler=dialog.findViewById(R.id.dialog_select_region_recycler);
                                dialog_select_region_title.setText("انتخاب شهر");
                                dialog_select_region_recycler.setLayoutManager(new LinearLayoutManager(MakeVagozariUserActivity.context, RecyclerView.VERTICAL, false));
                                SelectCityVagozariAdapter selectCityAdapter=new SelectCityVagozariAdapter(MakeVagozariUserActivity.context, data2,dialog);
                                dialog_select_region_recycler.setAdapter(selectCityAdapter);
                                dialog_select_region_search.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        List<City> filterdNames = new ArrayList<>();
                                        //looping through existing elements
                                        for (int i=0; i< data2.size(); i++) {
                                            if (data2.get(i).getName().contains(s.toString()))
                                                filterdNames.add(data2.get(i));
                                        }
                                        selectCityAdapter.updateList(filterdNames);
                                        selectCityAdapter.notifyDataSetChanged();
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

            @Override
            public void onError(int error) {
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog until the province list or an error arrives. On
     * success it clears picked regions and installs the province picker's click handler, which
     * resets the region area before opening a searchable province dialog.
     */
    private void getStatesList() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("در حال دریافت اطلاعات ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiService.getStates(new ApiService.OnStatesReceived() {
            @Override
            public void onReceived(final List<State> data) {


                progressDialog.dismiss();

                if (result != null) {
                    result.clear();
                }
                statesSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new province makes the current regions meaningless, so the region
                        // list, the all-city box and the picked regions are all reset before the
                        // dialog opens. If the box was checked, unchecking it runs its listener,
                        // which removes "city".
                        regionsRootLayout.setVisibility(View.GONE);
                        allCity.setChecked(false);
                        checkBoxEnable.setVisibility(View.GONE);
                        result.clear();
                        // A new adapter over the emptied result list clears the horizontal list of
                        // picked regions.
                        CardsVagozari_Adapter cardsVagozari_adapter = new CardsVagozari_Adapter(result, context);
                        regionsRecyclerView.setAdapter(cardsVagozari_adapter);
                        cardsVagozari_adapter.notifyDataSetChanged();





                        Dialog d = new Dialog(MakeVagozariUserActivity.context,R.style.customDialog);
                        d.setContentView(R.layout.dialog_select_region);
                        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        d.show();

                        TextView dialog_select_region_title = d.findViewById(R.id.dialog_select_region_title);
                        EditText dialog_select_region_search = d.findViewById(R.id.dialog_select_region_search);
                        RecyclerView dialog_select_region_recycler = d.findViewById(R.id.dialog_select_region_recycler);
                        dialog_select_region_title.setText("انتخاب استان");

                        dialog_select_region_recycler.setLayoutManager(new LinearLayoutManager(MakeVagozariUserActivity.context, RecyclerView.VERTICAL, false));
                        SelectStateVagozariAdapter selectStateAdapter = new SelectStateVagozariAdapter(MakeVagozariUserActivity.context, data, d);
                        dialog_select_region_recycler.setAdapter(selectStateAdapter);
                        selectStateAdapter.notifyDataSetChanged();

                        dialog_select_region_search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                List<State> filterdNames = new ArrayList<>();
                                //looping through existing elements
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getName().contains(s.toString()))
                                        filterdNames.add(data.get(i));
                                }
                                selectStateAdapter.updateList(filterdNames);
                            }
                        });

                    }
                });
            }

            @Override
            public void onError(int error) {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Fetches the given city's regions and swaps them into regions. With at least one region the
     * picker is enabled and existRegins becomes true. With none, picked regions are cleared and
     * the all-city box is forced on and disabled, so setParams takes its all-city branch.
     */
    public void getRegionsList(final City city) {
        // Placeholder while the request runs. Only the success callback replaces it, so after an
        // error it stays.
        regionsSpinner.setText("درحال دریافت اطلاعات ...");
        apiService.getRegions(city.getId(), new ApiService.OnRegionsReceived() {
            @Override
            public void onReceived(final List<Region> data2) {

                regions.clear();
                regions.addAll(data2);

                if (data2.size() > 0) {
                    regionsSpinner.setText("انتخاب منطقه مورد نظر");
                    regionsRecyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MakeVagozariUserActivity.this.context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    regionsRecyclerView.setLayoutManager(layoutManager);

                    regionsSpinner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = new Dialog(MakeVagozariUserActivity.context,R.style.customDialog);
                            dialog.setContentView(R.layout.dialog_select_region);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.show();
                            EditText dialog_select_region_search=dialog.findViewById(R.id.dialog_select_region_search);
                            RecyclerView dialog_select_region_recycler=dialog.findViewById(R.id.dialog_select_region_recycler);
                            TextView dialog_select_region_title=dialog.findViewById(R.id.dialog_select_region_title);
                            dialog_select_region_title.setText("انتخاب منطقه مشاورین املاک مورد نظر");
                            dialog_select_region_recycler.setLayoutManager(new LinearLayoutManager(MakeVagozariUserActivity.context, RecyclerView.VERTICAL, false));
                            // Each opening builds a fresh adapter over the city's full region
                            // list, so an earlier search filter does not carry over.
                            SelectRegionsVagozariAdapter selectRegionsAdapter=new SelectRegionsVagozariAdapter(MakeVagozariUserActivity.context, data2,dialog);
                            dialog_select_region_recycler.setAdapter(selectRegionsAdapter);

                            dialog_select_region_search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    List<Region> filterdNames = new ArrayList<>();
                                    //looping through existing elements
                                    for (int i=0; i< data2.size(); i++) {
                                        if (data2.get(i).getName().contains(s.toString()))
                                            filterdNames.add(data2.get(i));
                                    }
                                    selectRegionsAdapter.updateList(filterdNames);
                                    selectRegionsAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    regionsRootLayout.setVisibility(View.VISIBLE);
                    checkBoxEnable.setVisibility(View.VISIBLE);
                    allCity.setChecked(false);
                    allCity.setEnabled(true);
                    existRegins=true;
                    cityBool=false;
                }else{
                    // With no regions, region targeting is impossible. Clearing result keeps
                    // regions picked for a previous city out of the request.
                    regionsRootLayout.setVisibility(View.GONE);
                    checkBoxEnable.setVisibility(View.VISIBLE);
                    allCity.setChecked(true);
                    allCity.setChecked(true);
                    allCity.setEnabled(false);
                    existRegins=false;
                    result.clear();
                    cityBool=true;
                }

            }

            @Override
            public void onError(int error) {
            }
        });
    }

    /**
     * Adds the region through createListCards and shows the shared result list with a new adapter.
     * A duplicate leaves the list unchanged.
     */
    public void addRegionInRecyclerView(Region city) {

            CardsVagozari_Adapter cardsVagozari_adapter = new CardsVagozari_Adapter(createListCards(city), context);

           regionsRecyclerView.setAdapter(cardsVagozari_adapter);


    }

    /**
     * Appends the region to the static result list unless an equal one is already there; in that
     * case an error dialog is shown and nothing is added. Equality is Region.equals, which is
     * reference identity unless Region overrides it. With [A, B], picking B again keeps two items,
     * while picking C gives [A, B, C]. Both paths return the same list object.
     */
    public List<Region> createListCards(Region city) {

        for (int i=0;i<result.size();i++){

            if (result.get(i).equals(city)){
                NewSingleDialogError newDialogError = new NewSingleDialogError(MakeVagozariUserActivity.this, new NewSingleDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {

                    }
                }, "انتخاب تکراری :)", "این منطقه یک بار انتخاب شده است !",
                        "متوجه شدم");
                newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                newDialogError.setCancelable(false);
                newDialogError.show();
                return result;
            }

        }
        result.add(city);
        return result;
    }
    /**
     * position must be a valid index into result, from 0 to size minus one, or remove throws
     * IndexOutOfBoundsException. The shortened list is redrawn with a new adapter.
     */
    public void deleteListCards(int position){

        result.remove(position);
        CardsVagozari_Adapter cardsVagozari_adapter = new CardsVagozari_Adapter(result, context);
        regionsRecyclerView.setAdapter(cardsVagozari_adapter);
    }

    /**
     * Remembers the chosen province, shows loading placeholders in the city and region pickers,
     * and fetches that province's cities. The click handler it installs clears picked regions,
     * since they belong to the old city, and opens a searchable city dialog.
     */
    public void getCitiesList(final State state) {
        citiesSpinner.setText("درحال دریافت اطلاعات ...");
        regionsSpinner.setText("ابتدا شهر خود را انتخاب کنید ...");
        selectedState = state;

        apiService.getCities(state.getId(), new ApiService.OnCitiesReceived() {
            @Override
            public void onReceived(final List<City> data) {

                citiesSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog d = new Dialog(MakeVagozariUserActivity.context,R.style.customDialog);
                        d.setContentView(R.layout.dialog_select_region);
                        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        d.show();

                        // Picked regions are cleared as soon as the city dialog opens, even if the
                        // user then closes it without choosing.
                        result.clear();
                        CardsVagozari_Adapter cardsVagozari_adapter = new CardsVagozari_Adapter(result, context);
                        regionsRecyclerView.setAdapter(cardsVagozari_adapter);


                        TextView dialog_select_region_title = d.findViewById(R.id.dialog_select_region_title);
                        EditText dialog_select_region_search = d.findViewById(R.id.dialog_select_region_search);
                        RecyclerView dialog_select_region_recycler = d.findViewById(R.id.dialog_select_region_recycler);
                        dialog_select_region_title.setText("انتخاب شهر");

                        dialog_select_region_recycler.setLayoutManager(new LinearLayoutManager(MakeVagozariUserActivity.context, RecyclerView.VERTICAL, false));
                        SelectCityVagozariAdapter selectCityAdapter = new SelectCityVagozariAdapter(MakeVagozariUserActivity.context, data, d);
                        dialog_select_region_recycler.setAdapter(selectCityAdapter);
                        selectCityAdapter.notifyDataSetChanged();
                        dialog_select_region_search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                List<City> filterdNames = new ArrayList<>();
                                //looping through existing elements
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getName().contains(s.toString()))
                                        filterdNames.add(data.get(i));
                                }
                                selectCityAdapter.updateList(filterdNames);
                                cardsVagozari_adapter.notifyDataSetChanged();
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

    /**
     * Runs on every resume, so the province list and the user profile are fetched again, and the
     * progress dialog shown again, each time the screen comes back to the foreground. Any
     * exception thrown while starting these calls is printed and otherwise ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            getStatesList();
            getUserInfo();
            // The dialog is non-cancelable, so regionsList becomes true again only through its
            // confirm button.
            if(!regionsList){
                NewSingleDialogError newDialogError=new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {
                        regionsList = true;
                        hideKeyboard(MakeVagozariUserActivity.this);
                    }
                },"توجه","منطقه ای که انتخاب کرده اید مشاور املاک فعالی ندارد ، پیشنهاد ما این است که مناطق نزدیک به آن را انتخاب کنید!",getString(R.string.disconection_accept),0);
                newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                newDialogError.setCancelable(false);
                newDialogError.show();

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Static, so any Activity can pass itself in to close the soft keyboard for its window.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A flags value of 0 hides the keyboard even if it was opened explicitly, not only when it
        // was shown implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}

/*
 * Collects a property search request (rent or buy, price and area ranges, property type, province
 * and city, optional regions, description) and posts it to the server. onCreate calls
 * mainStarting, which binds views through initViews and wires the submit button; when the mobile
 * number is confirmed it also loads the allowed transfer types, the tab toggles, the type spinner
 * and the province list, and otherwise it shows a dialog leading to the profile screen. Location
 * is picked in steps: a province dialog, then getCitiesList and getRegionsList, with chosen
 * regions collected in the static list result through createListCards and deleteListCards. On
 * submit, noboButtomMakeSearch fills params and validates the form, then hands off to price or
 * rentPrice. Those add either a city_id or regions[i] keys before makeSearch posts the request.
 * onResume reloads the user and repeats the setup calls.
 */
package com.ixterio.amlaak.view.activity.searchMelky;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogAccepted;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.CardsShearchAmlak_Adapter;
import com.ixterio.amlaak.adapters.SelectCityShearchAmlakAdapter;
import com.ixterio.amlaak.adapters.SelectRegionsSearchAmlakAdapter;
import com.ixterio.amlaak.adapters.SelectStateSearchAmlakAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.ActiveTransferTypeModel;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.City;
import com.ixterio.amlaak.datamodel.Region;
import com.ixterio.amlaak.datamodel.State;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.MyProfileActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form state lives in instance fields plus a few static ones (result, newMelk), which keep their
 * values across instances of this activity.
 */
public class MakeSearchMelkActivity extends AppCompatActivity {

    ProgressDialog dialog;
    /**
     * Rent and buy toggle tabs; checkedEnableSearchMelk hides either one depending on the server's
     * transfer code.
     */
    private TextView tab1_decideToRent, tab2_decideToBuy;
    TextView Username, mobiles;
    /**
     * Containers for the rent/mortgage price inputs and the sale price inputs; TabSelection shows
     * only the one for the active tab.
     */
    private LinearLayout rootPriceRent, rootPriceBuy, rootMeter;

    String data;
    String regtionData;
    private static final long MIN_CLICK_INTERVAL = 600;
    /**
     * Time of the last accepted submit tap, in SystemClock.elapsedRealtime milliseconds, used by
     * the 3000 ms guard in the submit listener.
     */
    private long mLastClickTime = 0;
    private boolean spinnerOn = false;
    /**
     * Set true once the server accepts a request and reset when the confirm button is pressed;
     * onDestroy uses it to record the first search if the activity closes before that.
     */
    private boolean setSearch = false;
    /**
     * Every region list received by getRegionsList is appended here with addAll; Add_List_SM
     * builds its selection dialog from this list.
     */
    private List<Region> regions = new ArrayList<>();
    private ActivityTools activityTools;
    private DateConvert dateConvert;
    private ApiService apiService;
    NoboButton nobo_button_vagozrti_next_part;
    UserSharedPref sharedPref;
    /**
     * Input fields for the ranges and the description; their trimmed text goes into params
     * unchanged, with no number parsing.
     */
    EditText
            rent_price_from,
            rent_price_to,
            mortgage_price_from,
            mortgage_price_to,
            sale_price_from,
            sale_price_to,
            expected_area_from,
            expected_area_to,
            description;
    private LinearLayout parent_rahan_va_ejareh, parent_sell_price;
    private ConstraintLayout parent;
    private MaterialSpinner property_type_spinner;

    /**
     * Index of the chosen property type, or -1 until the user picks one; noboButtomMakeSearch uses
     * it only to test whether a type was chosen.
     */
    private int selected_property_position;
    private int transfer_property_position;
    /**
     * Static list of the regions the user picked, shown as cards in regionsRecyclerView and turned
     * into regions[i] keys on submit; being static, it is shared by every instance of this
     * activity.
     */
    public static List<Region> result = new ArrayList<>();
    public static List<String> all_reg = new ArrayList<>();

    /**
     * TextViews used as tap targets that open selection dialogs; statesSpinner also shows the
     * chosen "state , city" text.
     */
    public TextView statesSpinner,regionsSpinner,citiesSpinner;
    private RecyclerView regionsRecyclerView;
    private LinearLayout regionsRootLayout;
    /**
     * Static flag read by onBackPressed and Finish_search_melk; when true they reset it, open
     * MainActivity and clear the task with finishAffinity.
     */
    public static boolean newMelk = false;


    /**
     * Form fields sent to the server, keyed by API field name; rebuilt on every submit.
     */
    HashMap<String, String> params = new HashMap<>();
    HashMap<String, String> regionsSearch = new HashMap<>();
    /**
     * Current date from DateConvert, set in mainStarting and sent as end_date.
     */
    private String endDate;
    ConstraintLayout checkBoxEnable;
    CheckBox allCity;
    /**
     * Names of the chosen regions, rebuilt from result when the whole-city checkbox is unchecked.
     */
    ArrayList<String> reg;
    boolean checked= false;
    /**
     * Transfer code from the server: "0" disabled, "1" rent and buy, "2" rent only, "3" buy only.
     */
    String transferActive = "";

    /**
     * Selection state of the rent and buy tabs, kept in step with kboolRent and kboolBuy by
     * TabSelection.
     */
    private boolean checkTabStatusTab1 = false;
    private boolean checkTabStatusTab2 = false;
    /**
     * True when the last city loaded by getRegionsList had at least one region; it decides whether
     * region ids or a city id are sent.
     */
    private boolean existRegins = false;
    /**
     * The caller must set these public fields before calling getRegionsList. That method reads
     * selectedState's name for the label, and the submit path reads selectedCity's id; initViews
     * only places empty objects here.
     */
    public   State selectedState;
    public   City selectedCity;
    public String citytxt = "";


    /**
     * Binds every view and helper; it must run before any listener or API call, since those use
     * the fields it sets.
     */
    private void initViews() {
        reg = new ArrayList<>();
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);
        apiService = new ApiService(this);
        dateConvert = new DateConvert();
        sharedPref = new UserSharedPref(this);
        activityTools = new ActivityTools(this);
        tab1_decideToRent = findViewById(R.id.tab1_decideToRent);
        tab2_decideToBuy = findViewById(R.id.tab2_decideToBuy);
        rootPriceRent = findViewById(R.id.rootPriceRent);
        rootPriceBuy = findViewById(R.id.rootPriceBuy);
        rootMeter = findViewById(R.id.rootMeter);
        statesSpinner = findViewById(R.id.spinner_select_location_sm);
        regionsSpinner = findViewById(R.id.regionsSpinner);
        regionsRecyclerView = findViewById(R.id.recycler_select_location_sm);
        regionsRootLayout = findViewById(R.id.regionsRootLayout);
        nobo_button_vagozrti_next_part = findViewById(R.id.nobo_button_vagozrti_next_part);
        property_type_spinner = findViewById(R.id.property_type_sm);
        selectedState = new State();
        selectedCity = new City();
        checkBoxEnable = findViewById(R.id.checkBoxEnable);
        allCity = findViewById(R.id.allRegion);
        description = findViewById(R.id.info_search_dis);
        rent_price_from = findViewById(R.id.rent_price_from);
        rent_price_to = findViewById(R.id.rent_price_to);
        mortgage_price_from = findViewById(R.id.mortgage_price_from);
        mortgage_price_to = findViewById(R.id.mortgage_price_to);
        sale_price_from = findViewById(R.id.price_from);
        sale_price_to = findViewById(R.id.price_to);
        expected_area_from = findViewById(R.id.meter_from);
        expected_area_to = findViewById(R.id.meter_to);

        // The price fields get NumberTextWatcherForThousand and the area fields do not; whatever
        // text the watcher leaves in a field is sent as is.
        rent_price_from.addTextChangedListener(new NumberTextWatcherForThousand(rent_price_from));
        rent_price_to.addTextChangedListener(new NumberTextWatcherForThousand(rent_price_to));
        mortgage_price_from.addTextChangedListener(
                new NumberTextWatcherForThousand(mortgage_price_from));
        mortgage_price_to.addTextChangedListener(
                new NumberTextWatcherForThousand(mortgage_price_to));
        sale_price_from.addTextChangedListener(new NumberTextWatcherForThousand(sale_price_from));
        sale_price_to.addTextChangedListener(new NumberTextWatcherForThousand(sale_price_to));
    }

    private void mainStarting() {
        // The light status bar flag is applied to this content view rather than the window decor
        // view.
        View decorView = findViewById(R.id.main_activity_searchMelkBar_text);

        // setStatusBarColor with getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR need API 23,
        // hence the M guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initViews();

        nobo_button_vagozrti_next_part.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores taps within 3000 ms of the last accepted one; for example, a tap
                        // at 12000 ms after one at 10000 ms returns here, since 2000 < 3000.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();

                        // Confirmation is re-read at tap time because onResume's getUserInfo
                        // refreshes it after the user returns from the profile screen.
                        if (sharedPref.getIsMobileConfirmed() == 1) {
                            params.clear();
                            noboButtomMakeSearch();

                        } else {


                            // Confirm opens the profile in edit mode with a target extra; cancel
                            // finishes this screen. With setCancelable(false), the user must press
                            // one of the two buttons.
                            NewDialogError addEmlackLimitedDate = new NewDialogError(MakeSearchMelkActivity.this,new NewDialogError.DialogErrorInterface() {
                                @Override
                                public void setConfirmButton() {
                                    Intent intent = new Intent(MakeSearchMelkActivity.this, MyProfileActivity.class);
                                    intent.putExtra("action", "edit");
                                    intent.putExtra("target", "SearchForUser");
                                    startActivity(intent);
                                }

                                @Override
                                public void setCancelButton() {

                                        finish();
                                }
                            },  getResources().getString(R.string.ADVANCE_SEARCH_TITLE),getString(R.string.ADVANCE_SEARCH_DIS),"بازگشت","تایید شماره موبایل",1);
                            addEmlackLimitedDate.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            addEmlackLimitedDate.setCancelable(false);
                            addEmlackLimitedDate.show();
                        }
                    }
                });
        // The form is only set up for a confirmed mobile; otherwise the same non-cancelable dialog
        // is shown at once.
        if (sharedPref.getIsMobileConfirmed() == 1) {

            checkedEnableSearchMelk();
            TabSelection();
            initSpinner();
            getStatesList();
            endDate = dateConvert.split(dateConvert.GetCurrentDate()).getDateSplit();

                // Checking hides the region list, empties result and reg, and installs an empty
                // card adapter. Unchecking shows the list again and rebuilds reg from result. The
                // listener also fires on the programmatic setChecked calls in getRegionsList and
                // the province click, so those paths clear or reshow regions the same way and show
                // this toast when checking.
                allCity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b) {
                            regionsRecyclerView.setVisibility(View.GONE);
                            regionsRootLayout.setVisibility(View.GONE);
                            reg.clear();
                            result.clear();
                            CardsShearchAmlak_Adapter cardsAdapter = new CardsShearchAmlak_Adapter(result, MakeSearchMelkActivity.this);
                            regionsRecyclerView.setAdapter(cardsAdapter);
                            cardsAdapter.notifyDataSetChanged();
                            Toast.makeText(MakeSearchMelkActivity.this, "ملک مورد نظر شما در بین فایل\u200cهای ملکی همه مشاورین\u200cاملاک شهر جستجو خواهد شد!", Toast.LENGTH_SHORT).show();


                        } else {
                            regionsRecyclerView.setVisibility(View.VISIBLE);
                            regionsRootLayout.setVisibility(View.VISIBLE);
                            reg.clear();
                            for (int i = 0; i < result.size(); i++) {

                                reg.add(result.get(i).getName());
                            }

                        }

                    }
                });




        } else {
            NewDialogError addEmlackLimitedDate = new NewDialogError(MakeSearchMelkActivity.this,new NewDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    Intent intent = new Intent(MakeSearchMelkActivity.this, MyProfileActivity.class);
                    intent.putExtra("action", "edit");
                    intent.putExtra("target", "SearchForUser");
                    startActivity(intent);
                }

                @Override
                public void setCancelButton() {

                    finish();
                }
            },  getResources().getString(R.string.ADVANCE_SEARCH_TITLE),getString(R.string.ADVANCE_SEARCH_DIS),"بازگشت","تایید شماره موبایل",1);
            addEmlackLimitedDate.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            addEmlackLimitedDate.setCancelable(false);
            addEmlackLimitedDate.show();

        }
    }

    /**
     * Gathers the form into params and validates it in a fixed order: user name and mobile
     * present, a tab chosen, a location chosen, a property type chosen. Each failure shows its own
     * toast. When all pass, price handles buy and rentPrice handles rent. Fields for the inactive
     * mode are sent as the literal text "null".
     */
    private void noboButtomMakeSearch() {


        params.clear();
        // TabSelection keeps kboolBuy and kboolRent mutually exclusive, so only one of these
        // blocks writes transfer_type.
        if (kboolBuy) {
            params.put("sale_price_from", sale_price_from.getText().toString().trim());
            params.put("sale_price_to", sale_price_to.getText().toString().trim());
            params.put("transfer_type", "درخواست خرید");

        } else {
            params.put("sale_price_from", "null");
            params.put("sale_price_to", "null");

        }
        if (kboolRent) {
            params.put("mortgage_price_from", mortgage_price_from.getText().toString().trim());
            params.put("mortgage_price_to", mortgage_price_to.getText().toString().trim());
            params.put("rent_price_from", rent_price_from.getText().toString().trim());
            params.put("rent_price_to", rent_price_to.getText().toString().trim());
            params.put("transfer_type", "اجاره");

        } else {

            params.put("mortgage_price_from", "null");
            params.put("mortgage_price_to", "null");
            params.put("rent_price_from", "null");
            params.put("rent_price_to", "null");
        }
        params.put("name", sharedPref.getUser());
        params.put("mobile", sharedPref.getUserMobile());
        // Sends the spinner's displayed text as the type, not its index.
        params.put("property_type", property_type_spinner.getText().toString());
        params.put("expected_area_from", expected_area_from.getText().toString().trim());
        params.put("expected_area_to", expected_area_to.getText().toString().trim());
        params.put("end_date", endDate);
        params.put("description", description.getText().toString().trim());
        params.put("client_id", String.valueOf(Config.user.getId()));

        if (Config.user.getName().length() != 0 && Config.user.getMobile().length() != 0) {
            if (kboolRent || kboolBuy) {
                // getRegionsList fills this text with the state and city names, so a non-empty
                // value here stands for a completed location choice.
                if (statesSpinner.getText().length() != 0)
                {
                    if (selected_property_position != -1)
                    {
                        if (kboolBuy) {
                            price();
                        } else {
                            rentPrice();
                        }
                              }
                    else {
                        Toast.makeText(this, "نوع ملک انتخاب نشده است", Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                        Toast.makeText(this, "استان و شهر مورد نظر انتخاب نشده است", Toast.LENGTH_SHORT).show();
                    }
            }
            else {
                Toast.makeText(this, "نوع واگذاری انتخاب نشده است", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "خطایی رخ داده داده است!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_melk);
        mainStarting();
    }

    /**
     * Asks the server which transfer types are active for this user and shows or hides the tabs to
     * match. Code "0" opens a non-cancelable dialog whose only button returns to MainActivity and
     * clears the task. Any code outside "0" to "3" leaves the tabs as they are.
     */
    private void checkedEnableSearchMelk(){
        apiService.activeTransferType(sharedPref.getUserToken(), new ApiService.OnActiveTransferType() {
            @Override
            public void onReceived(String apiResult) {
                Gson gson = new Gson();

                ActiveTransferTypeModel listAll = gson.fromJson(apiResult, ActiveTransferTypeModel.class);
                transferActive = listAll.transfer_active;

                // "0": disabled, "1": rent and buy, "2": rent only, "3": buy only
                if (transferActive.equals("0")){

                    NewSingleDialogError addService = new NewSingleDialogError(MakeSearchMelkActivity.this, new NewSingleDialogError.DialogErrorInterface() {
                        @Override
                        public void setConfirmButton() {
                            startActivity(new Intent(MakeSearchMelkActivity.this, MainActivity.class));
                            finishAffinity();
                        }
                    },"نوع واگذاری ! ", "انتخاب نوع واگذاری برای شهر شما غیر فعال است !","بستن");
                    addService.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    addService.setCancelable(false);
                    addService.show();


                }else if (transferActive.equals("1")){
                    tab1_decideToRent.setVisibility(View.VISIBLE);
                    tab2_decideToBuy.setVisibility(View.VISIBLE);

                } else if (transferActive.equals("2")){
                    tab1_decideToRent.setVisibility(View.VISIBLE);
                    tab2_decideToBuy.setVisibility(View.GONE);

                } else if (transferActive.equals("3")){
                    tab1_decideToRent.setVisibility(View.GONE);
                    tab2_decideToBuy.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * Turns the two tabs into exclusive toggles with three states: neither, rent or buy. Example:
     * with rent active, tapping buy resets rent's style and hides its prices, then activates buy.
     * Tapping buy again returns to neither, and a submit then stops at the transfer-type toast.
     */
    private void TabSelection() {
        tab1_decideToRent.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!checkTabStatusTab1){
                            if(checkTabStatusTab2){
                                kboolBuy = false;
                                tab2_decideToBuy.setBackgroundResource(R.drawable.selector_tab_search_melk);
                                tab2_decideToBuy.setTextColor(Color.parseColor("#009788"));
                                checkTabStatusTab2 = false;
                                rootPriceBuy.setVisibility(View.GONE);
                            }
                            checkTabStatusTab1 = true;
                            kboolRent = true;
                            v.setBackgroundResource(R.drawable.selector_tab);
                            tab1_decideToRent.setTextColor(Color.parseColor("#FFFFFF"));
                            rootPriceRent.setVisibility(View.VISIBLE);
                        }else{
                            checkTabStatusTab1 = false;
                            kboolRent = false;
                            tab1_decideToRent.setBackgroundResource(R.drawable.selector_tab_search_melk);
                            tab1_decideToRent.setTextColor(Color.parseColor("#009788"));
                            rootPriceRent.setVisibility(View.GONE);
                        }

                    }
                });

        tab2_decideToBuy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(!checkTabStatusTab2){
                            if(checkTabStatusTab1){
                                kboolRent = false;
                                tab1_decideToRent.setBackgroundResource(R.drawable.selector_tab_search_melk);
                                tab1_decideToRent.setTextColor(Color.parseColor("#009788"));
                                checkTabStatusTab1 = false;
                                rootPriceRent.setVisibility(View.GONE);
                            }
                            checkTabStatusTab2 = true;
                            kboolBuy = true;
                            v.setBackgroundResource(R.drawable.selector_tab);
                            tab2_decideToBuy.setTextColor(Color.parseColor("#FFFFFF"));
                            rootPriceBuy.setVisibility(View.VISIBLE);

                        }else{
                            checkTabStatusTab2 = false;
                            kboolBuy = false;
                            tab2_decideToBuy.setBackgroundResource(R.drawable.selector_tab_search_melk);
                            tab2_decideToBuy.setTextColor(Color.parseColor("#009788"));
                            rootPriceBuy.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    /**
     * Loads the nine property type labels and resets the chosen position to -1. Because onResume
     * calls this again, the type has to be picked again after each resume.
     */
    private void initSpinner() {
        property_type_spinner.setItems(
                getText(R.string.appartment_title), getText(R.string.manzel_title),
                getText(R.string.suit_title), getText(R.string.office_title), getText(R.string.store_title),
                getText(R.string.workshop_title), getText(R.string.bower_title), getText(R.string.Wasteland_title),
                getText(R.string.villei_title));
        selected_property_position = -1;
        property_type_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                selected_property_position = i;
            }
        });
        hideKeyboard();
    }

    /**
     * Touching the type spinner hides the soft keyboard for each input field; returning false lets
     * the spinner still handle the touch and open its list.
     */
    private void hideKeyboard() {
        property_type_spinner.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(description.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(rent_price_from.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(rent_price_to.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(mortgage_price_from.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(mortgage_price_to.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(sale_price_from.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(sale_price_to.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(expected_area_from.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(expected_area_to.getWindowToken(), 0);
                        return false;
                    }
                });
    }

    /**
     * Shows a loading dialog while the province list loads, then wires statesSpinner to open a
     * filterable province dialog built from that list. The dialog is shown whether or not the list
     * is empty; onError only hides the loading dialog.
     */
    private void getStatesList() {
        final DialogLoading loading = new DialogLoading(this);
        loading.loading(true);
        apiService.getStates(new ApiService.OnStatesReceived() {
            @Override
            public void onReceived(List<State> states) {
                loading.loading(false);
                if(result!=null) {
                    result.clear();
                }
                statesSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a new province discards earlier regions: it unchecks the
                        // whole-city box and empties result and its card adapter.
                        regionsRecyclerView.setVisibility(View.GONE);
                        allCity.setChecked(false);

                        result.clear();
                        CardsShearchAmlak_Adapter cardsAdapter = new CardsShearchAmlak_Adapter(result,MakeSearchMelkActivity.this);
                        regionsRecyclerView.setAdapter(cardsAdapter);
                        cardsAdapter.notifyDataSetChanged();

                        final Dialog dialog = new Dialog(MakeSearchMelkActivity.this, R.style.customDialog);
                        dialog.setContentView(R.layout.dialog_select_region_sm);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();

                        final TextView title = dialog.findViewById(R.id.dialog_select_region_title);
                        final EditText searchEditText = dialog.findViewById(R.id.dialog_select_region_search);
                        final RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_region_recycler);
                        title.setText("انتخاب استان");
                        recyclerView.setLayoutManager(
                                new LinearLayoutManager(MakeSearchMelkActivity.this, LinearLayoutManager.VERTICAL, false));
                        selectStateAdapter = new SelectStateSearchAmlakAdapter(MakeSearchMelkActivity.this, states, dialog);
                        recyclerView.setAdapter(selectStateAdapter);
                        selectStateAdapter.notifyDataSetChanged();

                        searchEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) { }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Filters with a case-sensitive String.contains, so an empty query
                                // matches every name and clearing the search box restores the full
                                // list.
                                List<State> filteredState = new ArrayList<>();
                                for (int i = 0; i < states.size(); i++) {
                                    if (
                                            (states.get(i).getName()).contains(s.toString())
                                    ) {
                                        filteredState.add(states.get(i));
                                    }
                                }
                                selectStateAdapter.updateList(filteredState);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int statusCode) {

                loading.loading(false);


            }
        });

    }
    /**
     * Kept as a field so the province dialog's TextWatcher can update the adapter created in the
     * click handler.
     */
    SelectStateSearchAmlakAdapter selectStateAdapter;
    /**
     * Loads the cities of the given state and opens a filterable city dialog. Opening it also
     * empties result and the region cards, so regions never carry over between cities.
     */
    public void getCitiesList(final State selectedState) {
        apiService.getCities(selectedState.getId(), new ApiService.OnCitiesReceived() {
            @Override
            public void onReceived(List<City> cities) {

                final Dialog dialog = new Dialog(MakeSearchMelkActivity.this, R.style.customDialog);
                dialog.setContentView(R.layout.dialog_select_region);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();

                result.clear();
                CardsShearchAmlak_Adapter cardsAdapter = new CardsShearchAmlak_Adapter(result,MakeSearchMelkActivity.this);
                regionsRecyclerView.setAdapter(cardsAdapter);
                cardsAdapter.notifyDataSetChanged();

                final TextView title = dialog.findViewById(R.id.dialog_select_region_title);
                final EditText searchEditText = dialog.findViewById(R.id.dialog_select_region_search);
                final RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_region_recycler);
                title.setText("انتخاب شهر");
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(MakeSearchMelkActivity.this, LinearLayoutManager.VERTICAL, false));
                final SelectCityShearchAmlakAdapter selectCityAdapter = new SelectCityShearchAmlakAdapter(MakeSearchMelkActivity.this, cities, dialog);
                recyclerView.setAdapter(selectCityAdapter);
                selectCityAdapter.notifyDataSetChanged();

                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        List<City> filteredState = new ArrayList<>();
                        for (int i = 0; i < cities.size(); i++) {
                            if ((cities.get(i).getName()).contains(s.toString())
                            ) {
                                filteredState.add(cities.get(i));
                            }
                        }
                        selectCityAdapter.updateList(filteredState);
                    }
                });

            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }
    /**
     * Sets the location label, then loads the regions of the given city. The label's state name
     * comes from the field selectedState, while the city comes from the parameter, which shadows
     * the field of the same name. regionsSpinner shows a loading text until the reply arrives.
     */
    public void getRegionsList(final City selectedCity) {
        statesSpinner.setText(selectedState.getName() + " , "+selectedCity.getName());
        regionsSpinner.setVisibility(View.VISIBLE);
        regionsSpinner.setText("درحال دریافت اطلاعات ...");
        apiService.getRegions(selectedCity.getId(), new ApiService.OnRegionsReceived() {
            @Override
            public void onReceived(final  List<Region> regionList) {


                regions.addAll(regionList);
                // For a city with regions: show a horizontal card list, make regionsSpinner open a
                // filterable region dialog, and leave the whole-city box unchecked but usable. For
                // a city without regions: hide the list and force a city-wide search by checking
                // and disabling the box.
                if(regionList.size()>0) {
                    regionsSpinner.setText("انتخاب منطقه مورد نظر");
                    regionsRecyclerView.setVisibility(View.VISIBLE);
                    regionsRecyclerView.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(MakeSearchMelkActivity.this);
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    regionsRecyclerView.setLayoutManager(llm);


                    regionsSpinner.setOnClickListener(new View.OnClickListener() {
                        @Override

                        public void onClick(View view) {
                            final Dialog dialog = new Dialog(MakeSearchMelkActivity.this, R.style.customDialog);
                            dialog.setContentView(R.layout.dialog_select_region);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.show();

                            final EditText searchEditText = dialog.findViewById(R.id.dialog_select_region_search);
                            final RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_region_recycler);
                            final TextView title = dialog.findViewById(R.id.dialog_select_region_title);
                            title.setText("انتخاب منطقه مورد نظر");

                            recyclerView.setLayoutManager(
                                    new LinearLayoutManager(MakeSearchMelkActivity.this, LinearLayoutManager.VERTICAL, false));
                            // The dialog filters the list from this reply (regionList), not the
                            // accumulated regions field.
                            SelectRegionsSearchAmlakAdapter selectRegionsAdapter = new SelectRegionsSearchAmlakAdapter(MakeSearchMelkActivity.this, regionList, dialog);
                            recyclerView.setAdapter(selectRegionsAdapter);
                            selectRegionsAdapter.notifyDataSetChanged();
                            searchEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    List<Region> filteredRegions = new ArrayList<>();
                                    for (int i = 0; i < regionList.size(); i++) {
                                        if (
                                                (regionList.get(i).getName()).contains(s.toString())
                                        ) {
                                            filteredRegions.add(regionList.get(i));
                                        }
                                    }
                                    selectRegionsAdapter.updateList(filteredRegions);
                                    selectRegionsAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });


                    regionsRecyclerView.setVisibility(View.VISIBLE);
                    regionsRootLayout.setVisibility(View.VISIBLE);
                    allCity.setChecked(false);
                    allCity.setEnabled(true);
                    existRegins = true;


                }
                else {
                    regionsRecyclerView.setVisibility(View.GONE);
                    regionsRootLayout.setVisibility(View.GONE);
                    allCity.setChecked(true);
                    allCity.setEnabled(false);
                    existRegins = false;
                }



            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }

    /**
     * Adds the region to result through createListCards and rebinds the card list with a new
     * adapter over that shared list.
     */
    public void addRegionInRecyclerView(Region selectedRegion) {
        CardsShearchAmlak_Adapter cardsAdapter = new CardsShearchAmlak_Adapter(createListCards(selectedRegion),MakeSearchMelkActivity.this);
        regionsRecyclerView.setAdapter(cardsAdapter);
    }

    /**
     * Appends the region to result unless Region.equals matches an entry already there. On a match
     * it shows a non-cancelable notice and leaves the list unchanged. Either way it returns result
     * itself, not a copy.
     */
    public List<Region> createListCards(Region region){

        for (int i = 0; i < result.size(); i++) {
            if(result.get(i).equals(region)){
                NewSingleDialogError NewSingleDialogError = new NewSingleDialogError(MakeSearchMelkActivity.this, new NewSingleDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {


                    }
                },"انتخاب تکراری :)", "این منطقه یک بار انتخاب شده است !","متوجه شدم");
                NewSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                NewSingleDialogError.setCancelable(false);
                NewSingleDialogError.show();

                return result;
            }


        }
        result.add(region);
        return result;

    }
    /**
     * Removes the card at the given position from result and rebinds the list. The position must
     * lie in 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteListCards(int position){

        result.remove(position);
        CardsShearchAmlak_Adapter cardsAdapter = new CardsShearchAmlak_Adapter(result,MakeSearchMelkActivity.this);
        regionsRecyclerView.setAdapter(cardsAdapter);
        Toast.makeText(this, "با موفقیت حذف شد", Toast.LENGTH_SHORT).show();

    }
    /**
     * Public with a View parameter, so it fits an android:onClick handler. It opens a region
     * dialog over the accumulated regions field and sets no title.
     */
    public void Add_List_SM(View view) {

        final Dialog dialog = new Dialog(MakeSearchMelkActivity.this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_select_region);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        final EditText searchEditText = dialog.findViewById(R.id.dialog_select_region_search);
        final RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_region_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(MakeSearchMelkActivity.this, LinearLayoutManager.VERTICAL, false));
        final SelectRegionsSearchAmlakAdapter selectRegionsAdapter = new SelectRegionsSearchAmlakAdapter(MakeSearchMelkActivity.this, regions, dialog);
        recyclerView.setAdapter(selectRegionsAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<Region> filteredRegions = new ArrayList<>();
                for (int i = 0; i < regions.size(); i++) {
                    if ((regions.get(i).getName()).contains(s.toString())
                    ) {
                        filteredRegions.add(regions.get(i));
                    }
                }
                selectRegionsAdapter.updateList(filteredRegions);
            }
        });

    }

    /**
     * Close handler with the same behavior as onBackPressed.
     */
    public void Finish_search_melk(View view) {
        if(newMelk){
            newMelk = false;
            startActivity(new Intent(MakeSearchMelkActivity.this, MainActivity.class));
            finishAffinity();
        } else {

            finish();
        }
    }


    /**
     * Refreshes Config.user and the stored name, mobile, confirmation flag and credit date. The
     * submit path reads these, which lets a confirmation made on the profile screen take effect
     * after returning.
     */
    private void getUserInfo() {
        apiService.getUserInfo(sharedPref.getUserToken(), new ApiService.OnUserInfoReceived() {
            @Override
            public void onReceived(User users) {
                Config.user = users;
                sharedPref.setUser(users.getName());
                sharedPref.isMobileConfirmed(users.getMobileConfirmed());
                sharedPref.setUserMobile(users.getMobile());
                sharedPref.setCreditDate(users.getCredit_date());
            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }


    /**
     * Rent path. It needs all four rent and mortgage fields, both area fields and the description
     * to be non-empty, in that order, each failure with its own toast. Then it picks the location
     * keys: a checked whole-city box or a city without regions sends city_id, and otherwise each
     * chosen region goes in as regions[i] with an empty city_id. Example: result holding ids 5 and
     * 9 gives regions[0]=5, regions[1]=9 and city_id="".
     */
    private void rentPrice() {
        if (
                mortgage_price_from.length() != 0
                        && mortgage_price_to.length() != 0
                        && rent_price_from.length() != 0
                        && rent_price_to.length() != 0
        ) {
            if (
                    expected_area_from.length() != 0
                            && expected_area_to.length() != 0
            ) {
                if (
                        description.length() != 0

                ) {
                    if (allCity.isChecked()) {
                        // Removes region keys only for indices below result.size(); params was
                        // already cleared at the start of noboButtomMakeSearch.
                        for (int i = 0; i < result.size(); i++) {
                            params.remove("regions[" + i + "]");
                        }
                        params.put("city_id", String.valueOf(selectedCity.getId()));
                        makeSearch(params);

                    } else {
                        if (existRegins) {




                            // A city that has regions with the box unchecked needs at least one
                            // chosen region; otherwise nothing is sent.
                            if (!result.isEmpty()) {
                                for (int i = 0; i < result.size(); i++) {
                                    params.put("regions["+i+"]", String.valueOf(result.get(i).getId()));
                                }
                                params.put("city_id", "");
                                makeSearch(params);
                            }
                            else {
                                Toast.makeText(this, "حداقل انتخاب یک منطقه الزامیست.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        else {
                            for (int i = 0; i < result.size(); i++) {
                                params.remove("regions[" + i + "]");
                            }
                            params.put("city_id", String.valueOf(selectedCity.getId()));
                            makeSearch(params);
                        }


                    }
                } else {
                    Toast.makeText(this, "توضیحات نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "محدوده متراژ نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "محدوده قیمت نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Buy path. It is the same ladder as rentPrice but checks the two sale price fields instead of
     * the rent and mortgage fields, and chooses the location keys with the same rules.
     */
    private void price() {
        if (
                sale_price_from.length() != 0
                        && sale_price_to.length() != 0
        ) {
            if (
                    expected_area_from.length() != 0
                            && expected_area_to.length() != 0
            ) {
                if (
                        description.length() != 0

                ) {
                    if (allCity.isChecked()) {
                        for (int i = 0; i < result.size(); i++) {
                            params.remove("regions[" + i + "]");
                        }
                        params.put("city_id", String.valueOf(selectedCity.getId()));
                        makeSearch(params);

                    }
                    else {
                        if (existRegins) {




                            if (!result.isEmpty()) {
                                for (int i = 0; i < result.size(); i++) {
                                    params.put("regions["+i+"]", String.valueOf(result.get(i).getId()));
                                }
                                params.put("city_id", "");
                                makeSearch(params);
                            }
                            else {
                                Toast.makeText(this, "حداقل انتخاب یک منطقه الزامیست.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        else {
                            for (int i = 0; i < result.size(); i++) {
                                params.remove("regions[" + i + "]");
                            }
                            params.put("city_id", String.valueOf(selectedCity.getId()));
                            makeSearch(params);
                        }


                    }
                } else {
                    Toast.makeText(this, "توضیحات نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "محدوده متراژ نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "محدوده قیمت نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the request with the user token under a loading dialog, then parses the reply into
     * BasicApi. Status "true" opens a non-cancelable confirmation dialog, and status "false" shows
     * a toast and closes the screen. Any other status, or a network error, only hides the loading
     * dialog.
     */
    private void makeSearch(HashMap<String, String> data) {
        final DialogLoading dialogLoading = new DialogLoading(MakeSearchMelkActivity.this);
        dialogLoading.loading(true);
        Log.i("params", data.toString());
        apiService.requestProperty_v3(data, sharedPref.getUserToken(), new ApiService.OnRequestProperty() {
            @Override
            public void onReceived(String apiResult) {
                dialogLoading.loading(false);
                Log.e("OnRequestProperty boz", apiResult);
                Gson gson = new Gson();
                BasicApi listAll = gson.fromJson(apiResult, BasicApi.class);
                if (listAll.status.equals("true")) {
                    // Marks the request as accepted so onDestroy can record it even if the screen
                    // closes before the dialog's confirm button is pressed.
                    setSearch = true;
                    NewDialogAccepted NewDialogAccepted = new NewDialogAccepted(MakeSearchMelkActivity.this, new NewDialogAccepted.DialogAcceptedInterface() {
                        @Override
                        public void setConfirmButton() {
                            try {
                                sharedPref.setFirstSearch(true);
                                setSearch = false;
                                // data is the same map as params, so this empties the form fields
                                // built for the request before moving to MainActivity.
                                data.clear();
                                startActivity(new Intent(MakeSearchMelkActivity.this, MainActivity.class));
                                finishAffinity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }





                        }
                    },"تقاضای ملک","تقاضای شما ثبت شد، سامانه هوش مصنوعی یک دو سه در حال بررسی بهترین گزینه ها برای شماست، بزودی نتایج به شما ارائه خواهد شد","متوجه شدم");
                    NewDialogAccepted.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    NewDialogAccepted.setCancelable(false);
                    NewDialogAccepted.show();

                } else if (listAll.status.equals("false")) {
                    dialogLoading.loading(false);
                    Toast.makeText(MakeSearchMelkActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    finish();

                }
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);

            }
        });
    }

    /**
     * When newMelk is set, goes back through a fresh MainActivity with the task cleared and resets
     * the flag; otherwise it just finishes.
     */
    @Override
    public void onBackPressed() {
        if(newMelk){
            newMelk = false;
            startActivity(new Intent(MakeSearchMelkActivity.this, MainActivity.class));
            finishAffinity();
        } else {
            finish();
        }
    }
    /**
     * Wraps the base context with ViewPump so its interceptors apply to every view this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Records the first search here when a request was accepted but the confirm button, which
     * records it and resets setSearch, was never pressed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (setSearch) {
            sharedPref.setFirstSearch(true);
        }

    }

    /**
     * Android calls onResume after onCreate, so on first launch these setup calls run a second
     * time after mainStarting. Unlike in mainStarting, they run here whether or not the mobile
     * number is confirmed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
        checkedEnableSearchMelk();
        TabSelection();
        initSpinner();
        getStatesList();

    }

    /**
     * Active transfer mode from the tabs; TabSelection allows at most one of the two to be true.
     */
    private boolean kboolRent = false;
    private boolean kboolBuy = false;
}

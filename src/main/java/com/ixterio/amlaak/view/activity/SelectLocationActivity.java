/*
 * Lets a new user pick a province, a city and, when the intent's "Activity_Status" extra is
 * "Bongah", up to five activity regions, then registers the device with the server. onCreate loads
 * the states and separately asks the server for accounts already tied to this device's Android ID.
 * getCitiesList, getRegionsList, addRegionInRecyclerView and deleteListCards are public and take
 * the picked item or position, so the step after each pick runs through them; region picks collect
 * in the static result list shown as cards. Go_To_Main_Activity needs selectedState and
 * selectedCity to hold positive ids, then registers as an invited client or a new one, saves the
 * returned token and opens MainActivity.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.NewDialogAccepted;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.Cards_Adapter;
import com.ixterio.amlaak.adapters.SelectAccountAdapter;
import com.ixterio.amlaak.adapters.SelectCityAdapter;
import com.ixterio.amlaak.adapters.SelectRegionsAdapter;
import com.ixterio.amlaak.adapters.SelectStateAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.City;
import com.ixterio.amlaak.datamodel.Region;
import com.ixterio.amlaak.datamodel.State;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends AppCompatActivity {

    private ApiService apiService;
    private UserSharedPref sharedPref;
    /**
     * The logo view; it is used only to set the light status bar flag on the window's system UI.
     */
    private View someView;
    /**
     * These three TextViews act as spinner-like buttons: their text shows a prompt, loading or
     * error state, and their click listeners are replaced each time new data arrives.
     */
    public TextView statesSpinner;
    public TextView citiesSpinner;
    public TextView regionsSpinner;
    private ActivityTools activityTools;
    /**
     * Starts as an empty State from initViews so getId can be called before any pick;
     * Go_To_Main_Activity treats an id of zero or less as not chosen.
     */
    public State selectedState;
    /**
     * Replaced with an empty City each time a state is picked, so a city from an earlier state
     * cannot pass the check in Go_To_Main_Activity.
     */
    public City selectedCity;
    /**
     * Read from the "Activity_Status" intent extra; only "Bongah" turns on region selection and
     * client type 1, while null or any other value registers as type 2 with no regions.
     */
    private String activityStatus;
    private RecyclerView regionsRecyclerView;
    private LinearLayout regionsRootLayout;
    /**
     * Holds the picked regions shown as cards and sent at registration. Being static, it is shared
     * by every instance of this activity and outlives any one of them. createListCards caps it at
     * five entries, and it is cleared when a city dialog opens or a non-empty region list arrives.
     */
    public static List<Region> result = new ArrayList<Region>();
    /**
     * Each region list received in getRegionsList is appended here, and Add_List searches this
     * combined list.
     */
    private List<Region> regions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);

        // Read before initViews and getStatesList so that later steps can branch on it.
        activityStatus = getIntent().getStringExtra("Activity_Status");

        // Must run before the status bar block and getStatesList, which use someView and
        // apiService.
        initViews();

        // Context.getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR both need API 23, so older
        // devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            // ORs the flag into the existing visibility bits so that any flags already set are
            // kept.
            someView.setSystemUiVisibility(someView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        getStatesList();

        // Check if user has already registered
        checkDevice();
    }

    private void initViews() {
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);
        regionsRecyclerView = findViewById(R.id.recycler_select_location);
        someView = findViewById(R.id.select_location_logo);
        statesSpinner = findViewById(R.id.spinner_select_location);
        citiesSpinner = findViewById(R.id.spinner2_select_location);
        regionsRootLayout = findViewById(R.id.select_location_regions_root_layout);
        regionsSpinner = findViewById(R.id.spinner3_select_location);

        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);

        selectedState = new State();
        selectedCity = new City();
    }

    /**
     * Shows a non-cancelable progress dialog and fetches the states. On success it installs a
     * click listener that opens a searchable picker; on failure it changes the text and makes a
     * tap call this method again, which replaces that listener with a fresh request.
     */
    private void getStatesList() {
        statesSpinner.setText("در حال دریافت اطلاعات ...");
        citiesSpinner.setText("لطفا استان خود را انتخاب کنید ...");

        // Dismissed in both callbacks, so the screen stays blocked until the request finishes
        // either way.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("در حال دریافت اطلاعات ...");
        dialog.setCancelable(false);
        dialog.show();

        apiService.getStates(new ApiService.OnStatesReceived() {
            @Override
            public void onReceived(final List<State> stateList) {
                dialog.dismiss();
                statesSpinner.setText("استان خود را انتخاب کنید");
                statesSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog, adapter and watcher are built on every tap, each over the
                        // full stateList captured from this response.
                        final Dialog statesDialog = new Dialog(SelectLocationActivity.this, R.style.customDialog);
                        statesDialog.setContentView(R.layout.dialog_select_region);
                        statesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        statesDialog.show();

                        final TextView title = statesDialog.findViewById(R.id.dialog_select_region_title);
                        final EditText search = statesDialog.findViewById(R.id.dialog_select_region_search);
                        RecyclerView recyclerView = statesDialog.findViewById(R.id.dialog_select_region_recycler);

                        final Typeface tf = Typeface.createFromAsset(SelectLocationActivity.this.getAssets(), "fonts/IRANSans-Bold.ttf");
                        title.setTypeface(tf);
                        search.setTypeface(tf);

                        title.setText("انتخاب استان");

                        //Adjust Recycler View
                        recyclerView.setLayoutManager(new LinearLayoutManager(SelectLocationActivity.this, RecyclerView.VERTICAL, false));
                        // The dialog is passed to the adapter along with this activity.
                        final SelectStateAdapter statesAdapter = new SelectStateAdapter(SelectLocationActivity.this, stateList, statesDialog);
                        recyclerView.setAdapter(statesAdapter);

                        //Search
                        search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Filters by substring against the original stateList rather than
                                // the previous result, so deleting characters widens the matches
                                // again; the match uses String.contains and is case-sensitive.
                                List<State> states = new ArrayList<>();
                                for (int i = 0; i < stateList.size(); i++) {
                                    if (stateList.get(i).getName().contains(s.toString()))
                                        states.add(stateList.get(i));
                                }
                                statesAdapter.updateList(states);
                            }
                        });
                    }
                });

            }

            @Override
            public void onError(int errorCode) {
                dialog.dismiss();
                statesSpinner.setText("خطا در دریافت اطلاعات، برای تلاش دوباره لمس کنید");
                statesSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getStatesList();
                    }
                });
            }
        });
    }

    /**
     * Sends fixed type and id strings with the Android ID. If the server returns one or more
     * users, it shows a non-cancelable account picker that only the close icon dismisses; an empty
     * list shows nothing.
     */
    private void checkDevice() {
        String PUSHE_message = "Pushe";
        String type = "0";
        String unique_id = "0";
        // Settings.Secure.ANDROID_ID is a per-device value; the same value is sent again at
        // registration.
        String ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        apiService.checkDevice(PUSHE_message, type, ANDROID_ID, unique_id, new ApiService.OnUserListReceived() {
            @Override
            public void onReceived(List<User> users) {
                if (users.size() > 0) {
                    final Dialog dialog = new Dialog(SelectLocationActivity.this, R.style.customDialog);
                    dialog.setContentView(R.layout.dialog_select_account);
                    dialog.setCancelable(false);
                    dialog.show();

                    final ImageView close = dialog.findViewById(R.id.dialog_select_account_close);
                    final RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_account_recycler);

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    recyclerView.setLayoutManager(new LinearLayoutManager(SelectLocationActivity.this, RecyclerView.VERTICAL, false));
                    SelectAccountAdapter selectAccountAdapter = new SelectAccountAdapter(SelectLocationActivity.this, users, dialog);
                    recyclerView.setAdapter(selectAccountAdapter);
                }
            }
        });
    }

    /**
     * Records the chosen state and clears any chosen city before fetching that state's cities. The
     * region prompt is reset too, since regions depend on the city.
     */
    public void getCitiesList(State state) {
        citiesSpinner.setText("درحال دریافت اطلاعات ...");
        regionsSpinner.setText("ابتدا شهر خود را انتخاب کنید ...");
        this.selectedState = state;
        this.selectedCity = new City();

        apiService.getCities(state.getId(), new ApiService.OnCitiesReceived() {
            @Override
            public void onReceived(final List<City> cityList) {
                citiesSpinner.setText("شهر خود را انتخاب کنید");
                citiesSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with states, each tap builds a fresh searchable dialog over the
                        // cityList from this response.
                        final Dialog citiesDialog = new Dialog(SelectLocationActivity.this, R.style.customDialog);
                        citiesDialog.setContentView(R.layout.dialog_select_region);
                        citiesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        citiesDialog.show();

                        final TextView title = citiesDialog.findViewById(R.id.dialog_select_region_title);
                        final EditText search = citiesDialog.findViewById(R.id.dialog_select_region_search);
                        RecyclerView recyclerView = citiesDialog.findViewById(R.id.dialog_select_region_recycler);

                        final Typeface tf = Typeface.createFromAsset(SelectLocationActivity.this.getAssets(), "fonts/IRANSans-Bold.ttf");
                        title.setTypeface(tf);
                        search.setTypeface(tf);

                        title.setText("انتخاب شهر");

                        //Adjust Recycler View
                        recyclerView.setLayoutManager(new LinearLayoutManager(SelectLocationActivity.this, RecyclerView.VERTICAL, false));
                        final SelectCityAdapter citiesAdapter = new SelectCityAdapter(SelectLocationActivity.this, cityList, citiesDialog);
                        recyclerView.setAdapter(citiesAdapter);

                        //Search
                        search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Substring filter over the full cityList, rebuilt on every edit.
                                List<City> cities = new ArrayList<>();
                                for (int i = 0; i < cityList.size(); i++) {
                                    if (cityList.get(i).getName().contains(s.toString()))
                                        cities.add(cityList.get(i));
                                }
                                citiesAdapter.updateList(cities);
                            }
                        });

                        // Runs when the city dialog opens, not when a city is picked, so opening
                        // it clears the chosen regions and hides the region area even if the user
                        // closes the dialog without choosing.
                        if (result != null) {
                            Cards_Adapter adapter = new Cards_Adapter(result, SelectLocationActivity.this);
                            regionsRecyclerView.setAdapter(adapter);
                            regionsRootLayout.setVisibility(View.GONE);
                            regionsRecyclerView.setVisibility(View.GONE);
                            result.clear();
                        }

                    }
                });
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * Does nothing unless the status is "Bongah"; otherwise it shows the region area, shows a
     * loading text and asks the server for the city's regions.
     */
    public void getRegionsList(City city) {
        if (activityStatus != null) {
            if (activityStatus.equals("Bongah")) {
                regionsSpinner.setVisibility(View.VISIBLE);
                regionsRootLayout.setVisibility(View.VISIBLE);
                regionsSpinner.setText("درحال دریافت اطلاعات ...");

                // Errors are not handled, so the region spinner keeps its loading text.
                apiService.getRegions(city.getId(), new ApiService.OnRegionsReceived() {
                    @Override
                    public void onReceived(final List<Region> regionList) {

                        // Appends rather than replaces, so regions from every city fetched in this
                        // session build up in the field that Add_List uses.
                        regions.addAll(regionList);

                        // With regions, it sets up a horizontal card strip and a picker. With
                        // none, it hides all region views, and because Go_To_Main_Activity only
                        // demands a region while regionsSpinner is visible, such a city can be
                        // registered with no regions.
                        if (regionList.size() > 0) { //If the city has any regions for bongah got to here
                            regionsSpinner.setText("افزودن منطقه فعالیت");
                            regionsRootLayout.setVisibility(View.VISIBLE);
                            regionsRecyclerView.setVisibility(View.VISIBLE);
                            // The card strip is given a fixed size and laid out horizontally, in
                            // contrast to the vertical lists in the pickers.
                            regionsRecyclerView.setHasFixedSize(true);
                            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectLocationActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            regionsRecyclerView.setLayoutManager(linearLayoutManager);

                            regionsSpinner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    final Dialog regionsDialog = new Dialog(SelectLocationActivity.this, R.style.customDialog);
                                    regionsDialog.setContentView(R.layout.dialog_select_region);
                                    regionsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    regionsDialog.show();

                                    final TextView title = regionsDialog.findViewById(R.id.dialog_select_region_title);
                                    final EditText search = regionsDialog.findViewById(R.id.dialog_select_region_search);
                                    RecyclerView recyclerView = regionsDialog.findViewById(R.id.dialog_select_region_recycler);

                                    final Typeface tf = Typeface.createFromAsset(SelectLocationActivity.this.getAssets(), "fonts/IRANSans-Bold.ttf");
                                    search.setTypeface(tf);
                                    title.setTypeface(tf);

                                    //Adjust Recycler View
                                    recyclerView.setLayoutManager(new LinearLayoutManager(SelectLocationActivity.this, RecyclerView.VERTICAL, false));
                                    // This picker lists only this response's regionList, while
                                    // Add_List lists the combined regions field.
                                    final SelectRegionsAdapter regionsAdapter = new SelectRegionsAdapter(SelectLocationActivity.this, regionList, regionsDialog);
                                    recyclerView.setAdapter(regionsAdapter);

                                    //Search
                                    search.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // The local list shadows the regions field; only the
                                            // filtered copy goes to the adapter.
                                            List<Region> regions = new ArrayList<>();
                                            for (int i = 0; i < regionList.size(); i++) {
                                                if (regionList.get(i).getName().contains(s.toString()))
                                                    regions.add(regionList.get(i));
                                            }
                                            regionsAdapter.updateList(regions);
                                        }
                                    });
                                }
                            });

                            // Drops the picks made for any earlier city and shows an empty card
                            // strip for the new one.
                            result.clear();
                            Cards_Adapter adapter = new Cards_Adapter(result, SelectLocationActivity.this);
                            regionsRecyclerView.setAdapter(adapter);
                        } else {

                            regionsSpinner.setVisibility(View.GONE);
                            regionsRootLayout.setVisibility(View.GONE);
                            regionsRecyclerView.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });


            }
        }
    }

    /**
     * createListCards applies the duplicate and limit rules, then the adapter is rebuilt over the
     * returned list.
     */
    public void addRegionInRecyclerView(Region region) {
        Cards_Adapter adapter = new Cards_Adapter(createListCards(region), SelectLocationActivity.this);
        regionsRecyclerView.setAdapter(adapter);
    }

    /**
     * Adds a region to result unless it is already there (by equals) or five are already chosen;
     * in either of those cases an error dialog is shown and the list is returned unchanged. The
     * duplicate check runs first, so re-picking a chosen region when five are held shows the
     * duplicate message. Example: after A, B and C, picking B returns [A, B, C]; after A through
     * E, picking F returns the same five. The first successful add also shows a hint dialog.
     */
    public List<Region> createListCards(Region city) {


        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).equals(city)) {
                NewSingleDialogError errorDialog = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {

                    }
                }, "انتخاب تکراری ", "این منطقه یک بار انتخاب شده است !", "متوجه شدم");
                errorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                errorDialog.setCancelable(false);
                errorDialog.show();
                return result;
            }

        }
        // Five is the upper bound; the trailing 1 is passed through to the dialog unchanged.
        if (result.size() == 5) {
            NewSingleDialogError errorDialog = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            }, "تعداد غیر مجاز !", "نهایتا 5 منطقه فعالیت میتوانید انتخاب کنید !", "متوجه شدم", 1);
            errorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            errorDialog.setCancelable(false);
            errorDialog.show();
            return result;
        } else {
            result.add(city);


            // Only the very first added region triggers this cancelable hint; later adds show
            // nothing.
            if (result.size() == 1) {
                NewDialogAccepted dialogAccepted = new NewDialogAccepted(this, new NewDialogAccepted.DialogAcceptedInterface() {
                    @Override
                    public void setConfirmButton() {

                    }
                }, "مناطق بیشتری انتخاب کنید :)", "در صورت تمایل تا 5 منطقه فعالیت می توانید انتخاب کنید", "متوجه شدم");
                dialogAccepted.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogAccepted.setCancelable(true);
                dialogAccepted.show();
            }

        }

        return result;

    }

    /**
     * pos indexes result; List.remove(int) throws IndexOutOfBoundsException outside 0..size-1. The
     * adapter is rebuilt over the shortened list before the confirmation toast.
     */
    public void deleteListCards(int pos) {
        result.remove(pos);
        Cards_Adapter adapter = new Cards_Adapter(result, SelectLocationActivity.this);
        regionsRecyclerView.setAdapter(adapter);
        Toast.makeText(this, "با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
    }

    /**
     * Has the View-parameter signature used by layout click handlers. It checks state, then city,
     * then (for "Bongah") regions, stopping at the first failure with a toast. It then builds the
     * request, saves the client type and registers.
     */
    public void Go_To_Main_Activity(View view) {

        String androidID;
        // Make sure the user has selected both state and city
        if (selectedState.getId() <= 0) {
            Toast.makeText(this, "لطفا استان خود را انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedCity.getId() <= 0) {
            Toast.makeText(this, "لطفا شهر خود را انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }

        if (activityStatus != null) {
            if (activityStatus.equals("Bongah")) {
                // A region is required only while regionsSpinner is visible, which getRegionsList
                // turns off for cities without regions.
                if (result.size() == 0 && regionsSpinner.getVisibility() == View.VISIBLE) { //Make Sure that the users select 1 or more regions (for bongah only)
                    Toast.makeText(this, "حداقل باید یک منطقه فعالیت برای خود انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Non-cancelable until onRegister dismisses it, which happens on both success and error.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("در حال ارتباط ...");
        dialog.setCancelable(false);
        dialog.show();


        //Get all information for registration

        androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); //Get a unique id for each device :)
        // Defaults to type "2"; only "Bongah" switches it to "1" and fills regions.
        String type = "2";
        String sessionToken = "Pushe";
        StringBuilder regions = new StringBuilder();
        if (activityStatus != null) {
            if (activityStatus.equals("Bongah")) {
                type = "1";
                // Joins the region ids with commas and no trailing comma: ids 4, 9 and 12 give
                // "4,9,12". Outside "Bongah" the builder stays empty.
                for (int i = 0 ; i < result.size() ; i++) {
                    regions.append(result.get(i).getId());
                    if (i + 1 < result.size()) {
                        regions.append(",");
                    }
                }
            }
        }
        // The client type is stored before the request is sent, so it is saved even if
        // registration later fails.
        sharedPref.setClientType(Integer.parseInt(type));//Set client type


        // Both registration paths report through this one handler.
        ApiService.OnRegister onRegister = new ApiService.OnRegister() {
            @Override
            public void onReceived(String token) {
                dialog.dismiss();
                // A null or blank token counts as failure: a toast is shown and the user stays on
                // this screen.
                if (token != null && !token.trim().isEmpty()) {
                    sharedPref.saveUserToken(token); //Save the returned token

                    // Open Main Activity
                    Intent intent = new Intent(SelectLocationActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Closes the activity held in SelectPartnerType.SelectPartnerType_2 as well as
                    // this one, once MainActivity has been started.
                    SelectPartnerType.SelectPartnerType_2.finish();
                    SelectLocationActivity.this.finish();


                } else {
                    Toast.makeText(SelectLocationActivity.this, "مشکلی در ثبت نام بوجود آمده ! لطفا کمی بعد دوباره تلاش نمایید", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode) {
                dialog.dismiss();
            }
        };
        // A guest found at login (LoginActivity) signs up as that client, with its token.
        String invitedId = getIntent().getStringExtra("client_id");
        if (invitedId != null) {
            apiService.registerInvitedUser(getIntent().getStringExtra("api_token"), sessionToken, "", invitedId, sessionToken, type, selectedCity.getId() + "", regions.toString(), androidID, new ApiService.OnRegisterInvited() {
                @Override
                public void onError(String message) {
                    // The invited call's error message is dropped and reported as code 0, so the
                    // outcome is only that the progress dialog is dismissed.
                    onRegister.onError(0);
                }

                @Override
                public void onReceived(String token) {
                    onRegister.onReceived(token);
                }
            });
        } else {
            // City id is sent as a decimal string and regions as the comma-joined ids, or an empty
            // string when there are none.
            apiService.register(sessionToken, type, selectedCity.getId() + "", regions.toString(), androidID, onRegister);
        }


    }

    /**
     * Opens a region picker over every region accumulated in the regions field, across all cities
     * fetched so far. Unlike the other pickers, it does not clear the window background or set a
     * font.
     */
    public void Add_List(View view) {
        final Dialog regionsDialog = new Dialog(this, R.style.customDialog);
        regionsDialog.setContentView(R.layout.dialog_select_region);
        regionsDialog.show();
        final EditText search = regionsDialog.findViewById(R.id.dialog_select_region_search);
        RecyclerView recyclerView = regionsDialog.findViewById(R.id.dialog_select_region_recycler);

        //Adjust Recycler View
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the live regions field itself; filtering below hands it new lists built
        // from that field.
        final SelectRegionsAdapter regionsAdapter = new SelectRegionsAdapter(this, regions, regionsDialog);
        recyclerView.setAdapter(regionsAdapter);

        //Search
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<Region> regionsList = new ArrayList<>();
                // Substring filter against the full regions field, rebuilt on every edit, so
                // removing text widens the matches again.
                for (int i = 0; i < regions.size(); i++) {
                    if (regions.get(i).getName().contains(s.toString()))
                        regionsList.add(regions.get(i));
                }
                regionsAdapter.updateList(regionsList);
            }
        });
    }
}

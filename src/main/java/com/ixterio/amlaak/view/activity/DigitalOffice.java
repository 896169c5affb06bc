package com.ixterio.amlaak.view.activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogFeedBack;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.DigitalOfficeAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;
import com.ixterio.amlaak.view.custom.CustomEditText;
import java.util.ArrayList;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

public class DigitalOffice extends AppCompatActivity {

    private ExpandableListView ListView_DigitalFile;
    SwipeRefreshLayout refreshLayout;
    private DigitalOfficeAdapter adapter;
    private EditText searchEdittext;
    private DigitalOfficeModel model;
    private UserSharedPref sharedPref;
    private int lastExpandedPosition;
    private ImageButton advanceSearch;
    private Property property;
    private DialogLoading dialogLoading;
    private TextView no_text;
    private CustomEditText sharePhoneEditText;
    private int position=0;

    public static String data_now,data_now2;
    public static Boolean addFile=false;

    private Boolean On = false;
    public static Boolean files=false;
    private TextView allFiles,countArchive,rahnFiles,sellFiles,labelTypeText;
    public static boolean status =false ;
    public static boolean speedAccess = false;

    public static boolean addNewFile = false;
    private ImageView archiveimgviewShake ,picTyped;
    private DigitalOfficeModel result;

    public final int RESULT_PICK_CONTACT =1005;
    private String refresh,txtFloor,type,txtMetric,priceFrom,priceTo,types=null,type_dialog=null,transferTypes_dialog=null,transfertypes;
    private long metrics=1000000000000000l,prices=1000000000000000000l;
    private int CreditDate,transferTypes_spinnr=-1,types_spinnr=-1;
    int setSelectedTab;
    private Boolean statusRefresh;
    List<PropertyTable> propertyTables;
    private PropertyTable propertyTable;
    private ArrayList groupsid;
    private String group_id;
    private ConstraintLayout notFoundFiles;
    private SwitchMultiButton switchmultibuttonFiles;
    private TabLayout SwitchTabTypeFile;
    private ViewPager viewPager;
    ActivityTools activityTools;
    NewDialogFeedBack newDialogFeedBack;
    private MaterialSpinner files_type_spinner;

    /**
     * Each label must match the switch button text exactly; any other text does nothing. Every
     * branch resets the type spinner to its first entry.
     */
    private SwitchMultiButton.OnSwitchListener onSwitchListener = new SwitchMultiButton.OnSwitchListener() {
        @Override
        public void onSwitch(int position, String tabText) {
            if (tabText.equals("همه")){
                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1')");
                files_type_spinner.setSelectedIndex(0);
            }else if (tabText.equals("رهن و اجاره")){
                // The transfertypes value must match the string assigned at 331, or this tab shows
                // no rows.
                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = '"+"رهن و اجاره"+"'");
                files_type_spinner.setSelectedIndex(0);
            }else if (tabText.equals("فروش")){
                // The transfertypes value must match the string assigned at 329.
                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = '"+"فروش"+"'");
                files_type_spinner.setSelectedIndex(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_office);

        // This flag is reset on every creation of the activity, before any request starts.
        Config.PHONE_STATE_FILES = false;

        DateConvert dateConvert = new DateConvert();
        dateConvert.getDateSplit();
        String currentDate_Persian = dateConvert.GetCurrentDatePersian();
        String currentDate_Gregorian = dateConvert.GetCurrentDate();
        data_now = DateConvert.CurrentSplit(currentDate_Persian,0);
        data_now2 = DateConvert.CurrentSplit(currentDate_Gregorian,0);
        initViews();
        labelTypeText.setText(" دسته : همه");

        SwitchTabTypeFile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0, 1 and 2 use the same queries as the switch listener above. Any other
                // position changes nothing.
                setSelectedTab = tab.getPosition();
                if(setSelectedTab == 0){
                    loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1')");
                    labelTypeText.setText(" دسته : همه");
                }else if(setSelectedTab == 1){
                    loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = '"+"رهن و اجاره"+"'");
                    labelTypeText.setText(" دسته : همه");
                }else if (setSelectedTab == 2){
                    loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = '"+"فروش"+"'");
                    labelTypeText.setText(" دسته : همه");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initActivityTools();
        ((SwitchMultiButton) findViewById(R.id.switchmultibuttonFiles)).setOnSwitchListener(onSwitchListener).setSelectedTab(0);
        // This starts the first load before the scroll, search and refresh listeners below are
        // attached.
        startFirst();

        ListView_DigitalFile.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                position = firstVisibleItem;
            }
        });

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The adapter stays null until the first server response arrives. Typing
                    // before then throws, and the exception is swallowed here.
                    adapter.getFilter().filter(s);
                }
                catch (Exception e) {
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ListView_DigitalFile.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only one group stays open: expanding another group collapses the one opened
                // last. The field starts at 0, not -1.
                if(lastExpandedPosition != -1 && groupPosition != lastExpandedPosition){
                    ListView_DigitalFile.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;

            }
        });

        ListView_DigitalFile.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only group rows get the long-click action. Returning false for child rows leaves
                // the event to default handling.
                int itemType = ExpandableListView.getPackedPositionType(l);

                ((ExpandableListView) adapterView).getExpandableListAdapter();
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {

                    int groupPosition = ExpandableListView.getPackedPositionGroup(l);
                    onLongClick(groupPosition);
                    return true;
                }
                else {
                    return false;
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        try {
            if (extras != null) {
                refresh = extras.getString("refresh");
                statusRefresh =true;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DigitalOffice.this);
                // A missing "refresh" extra makes this throw, and the catch below ignores it.
                // statusRefresh is always true at this point.
                if (refresh.equals("true") && statusRefresh){
                    sharedPref.setIsFirstReferArchive("1");
                    loadPropertyListFromLocalDB();
                    allSyncDataToServer(false);
                    filesList_request(sharedPref.getUserToken());
                    statusRefresh = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("refresh", "false");
                    // commit() writes synchronously, so the reset flag is stored before any reload
                    // continues.
                    editor.commit();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, nothing is requested. The dialog's confirm button is the only
                // thing here that stops the refresh spinner.
                if (isNetworkAvailable()){
                    allSyncDataToServer(false);
                    loadPropertyListFromLocalDB();
                    filesList_request(sharedPref.getUserToken());
                    // This adds a second 10-second fallback close of the loading dialog on top of
                    // the one scheduled in filesList_request.
                    dones();
                }else{
                    NewSingleDialogError.DialogErrorInterface errorLisner = new NewSingleDialogError.DialogErrorInterface() {
                        @Override
                        public void setConfirmButton() {
                            refreshLayout.setRefreshing(false);
                        }
                    };
                    String title = getResources().getString(R.string.disconection_error_topic);
                    String description = getString(R.string.disconection_error_description);
                    String buttonText = getString(R.string.disconection_accept);
                    NewSingleDialogError dialog = new NewSingleDialogError(DigitalOffice.this,errorLisner,title,description,buttonText);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        // This check comes after all loads have started, so their callbacks may still run after
        // finish().
        if(SetSuggestionsActivity.addNewFileToSuggestion){
            finish();
        }
    }

    private void startFirst() {
        // Both branches run the same steps; the first-run branch only clears the flag.
        if (sharedPref.getIsFirstFile().equals("1")){ //// start when application running first
            sharedPref.setIsFirstFile("0");
            allSyncDataToServer(false);
            loadPropertyListFromLocalDB();
            filesList_request(sharedPref.getUserToken());
        }else { ////// start when application running again
            allSyncDataToServer(false);
            loadPropertyListFromLocalDB();
            filesList_request(sharedPref.getUserToken());
        }
    }

    /**
     * Pending local changes are sent before the local list is reloaded. Every caller shown passes
     * false, so this never requests the server list itself.
     */
    private void allSyncDataToServer(boolean sync){

        syncFileToServer();
        syncFeedBacks();
        editFileToServer();
        deleteFileToServer();
        add_RA_ToServer();
        restore_RA_ToServer();

        if (sync){ /// request to server to get files list
            filesList_request(sharedPref.getUserToken());
        }

        /// update files view from the local database
        loadPropertyListFromLocalDB();
    }

    /**
     * Both callbacks hide the loading dialog, stop the refresh spinner and reload from the local
     * database. The list therefore always ends up showing local rows.
     */
    private void filesList_request(String token){
        dialogLoading.loading(true);
        ApiService apiService = new ApiService(DigitalOffice.this);
        apiService.getDigitalOfice(token, new ApiService.OnDigitalOffice() {
            @Override
            public void onReceived(String jsonString) {
                dialogLoading.loading(false);
                refreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                result = gson.fromJson(jsonString,DigitalOfficeModel.class);

                //////////// CLEAR PROPERTY TABLE AND UPDATE
                try {
                    // The local table is rebuilt before the loop below derives transfer types.
                    // Errors here are ignored, so the status check still runs.
                    CLAER(result);
                }catch (Exception e){
                }

                // Any other status skips the adapter and preference updates, but the list is still
                // reloaded at 343.
                if (result.status.equals("true") || result.status.equals("false")){
                    sharedPref.setIsFirstFile("0");
                    adapter = new DigitalOfficeAdapter(DigitalOffice.this,result,countArchive,archiveimgviewShake,DigitalOffice.this);
                    sharedPref.setCreditDate(result.credit_date);
                    sharedPref.setCredit(result.credit);
                    sharedPref.setCreditDate(result.credit_date);
                    sharedPref.setAddStateFiles(result.add_state);

                    DigitalOfficeModelDateSet set = null;
                    // A non-null price marks a row as a sale, even when rent or mortgage prices
                    // are also set. If all three are null, transfer_types keeps the server value.
                    for (int i = 0; i < result.dataset.size(); i++){
                        set = result.dataset.get(i);
                        if (set.price != null){
                            set.transfer_types = "فروش";
                        }else if (set.monthly_rent_price != null || set.mortgage_price != null ){
                            set.transfer_types = "رهن و اجاره";
                        }
                        result.dataset.set(i,set);
                    }

                    // This saves again with the derived transfer types. It replaces the unarchived
                    // rows CLAER stored without them, because addPropertyToLocalDB clears those
                    // rows first.
                    addPropertyToLocalDB(result);

                    searchEdittext.setHint(" جستجو در نام ها و توضیحات "+ result.dataset.size() + " مورد ثبت شده");
                    searchEdittext.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    ListView_DigitalFile.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                loadPropertyListFromLocalDB();

            }

            @Override
            public void onError(String errorLog) {
                dialogLoading.loading(false);
                refreshLayout.setRefreshing(false);
                loadPropertyListFromLocalDB();
            }
        });
        // This runs right after the request is queued, not when it completes. It closes the
        // loading dialog after 10000 ms even if no callback has arrived.
        dones();

    }

    private void dones(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogLoading.loading(false);
            }
        },10000);
    }

    private void CLAER(DigitalOfficeModel result ){
        // This removes rows from ReferredsTable, not from the property table. Unarchived rows and
        // rows flagged deleted are dropped.
        PropertyTable.executeQuery("DELETE FROM ReferredsTable WHERE ARCHIVED = 0 or deletedat = 1");
        adapter = new DigitalOfficeAdapter(DigitalOffice.this,result,countArchive,archiveimgviewShake,DigitalOffice.this);
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addPropertyToLocalDB(result);
        adapter.notifyDataSetChanged();
    }

    private void addPropertyToLocalDB(DigitalOfficeModel model){
        String[] deletedat = new String[]{"0"};
        // Rows with ARCHIVED = '0' are cleared first, so each call replaces the unarchived set
        // instead of appending to it. Archived rows are kept.
        PropertyTable.deleteAll(PropertyTable.class, "ARCHIVED = ?", deletedat);
        try {

            for (int i = 0; i < model.dataset.size(); i++) {
                // The three "0" values after price, and the four after metric_ayni, are written as
                // fixed values. The archived flag is copied from the server row.
                propertyTable = new PropertyTable(model.dataset.get(i).propertyid, model.dataset.get(i).client_id,
                        model.dataset.get(i).title, model.dataset.get(i).address, model.dataset.get(i).type, model.dataset.get(i).meter,
                        model.dataset.get(i).side, model.dataset.get(i).floor_count, model.dataset.get(i).year,
                        model.dataset.get(i).document_type, model.dataset.get(i).skeletal_type, model.dataset.get(i).floor,
                        model.dataset.get(i).elevator, model.dataset.get(i).balcony, model.dataset.get(i).complex_type,
                        model.dataset.get(i).rooms_count, model.dataset.get(i).parking, model.dataset.get(i).warehouse, model.dataset.get(i).monthly_charge,
                        model.dataset.get(i).charge_price, model.dataset.get(i).mortgage_price, model.dataset.get(i).monthly_rent_price,
                        model.dataset.get(i).daily_rent_price, model.dataset.get(i).office_type, model.dataset.get(i).vacations,
                        model.dataset.get(i).open_time, model.dataset.get(i).close_time, model.dataset.get(i).phone, model.dataset.get(i).owner,
                        model.dataset.get(i).ceiling_height, model.dataset.get(i).power_type, model.dataset.get(i).office_section, model.dataset.get(i).trees_count,
                        model.dataset.get(i).fence, model.dataset.get(i).water, model.dataset.get(i).share_hours, model.dataset.get(i).villa_section,
                        model.dataset.get(i).status, model.dataset.get(i).description, model.dataset.get(i).price, "0", "0",
                        model.dataset.get(i).archived,
                        model.dataset.get(i).metric_ayni,"0","0","0","0",model.dataset.get(i).transfer_types,model.dataset.get(i).sentByAdmin);
                propertyTable.save();

            }

            // This checks the model field, not the parameter. Any exception in this block,
            // including one from the loop, is swallowed and skips the visibility update.
            if (this.model.dataset.size() <= 0){
                notFoundFiles.setVisibility(View.VISIBLE);
            }else {
                notFoundFiles.setVisibility(View.GONE);
            }

        }catch (Exception e){

        }
    }

}

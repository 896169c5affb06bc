/*
 * Shows the user's property files from the local Sugar ORM PropertyTable and lets the user narrow
 * them by transfer-type tab, document type, free text or an advanced range search. It also pushes
 * pending local changes to the server. Startup and the refresh actions combine the same three
 * steps: allSyncDataToServer fires one request per flagged row, loadPropertyListFromLocalDB
 * rebuilds the list from the table, and filesList_request replaces the synced rows with the
 * server's list before reloading. Each list loader rebuilds the model field and a new
 * DigitalOfficeAdapter. The long-press, share, archive and delete handlers index model.dataset by
 * the pressed group, so they act on whatever loader ran last. Static flags and Config fields carry
 * state to and from other screens, such as the dialer round trip that opens a feedback dialog in
 * onResume.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogDocumentsType;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewDialogFeedBack;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.DigitalOfficeAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.Groups;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.ReferredArchivedModel;
import com.ixterio.amlaak.datamodel.ReferredModel;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackTable;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ShareFile;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.groups.ListGroups;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;
import com.ixterio.amlaak.view.custom.CustomEditText;
import com.ixterio.amlaak.view.custom.DrawableClickListener;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ornach.nobobutton.NoboButton;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Lists the local property rows that are neither deleted nor archived, and sends locally added,
 * edited and feedback rows to the server. loadPropertyListFromLocalDB and initActivityTools read
 * fields that initViews sets, so initViews must run first.
 * Activity for the user's files. Local PropertyTable rows carry string flags where "1" marks a
 * change still waiting for the server and "0" marks one the server has accepted. The sync helpers
 * here send each flagged row and reset its flags when the server confirms.
 * Screen listing property files from the local Sugar ORM tables, either unfiltered or narrowed by
 * a price range or a mortgage-and-rent range, each combined with an area range.
 * Activity that opens the advanced search dialog. It keeps the dialog's spinner choices in fields
 * so that the click handler can read them.
 */
public class DigitalOffice extends AppCompatActivity {

    /**
     * Groups are the files of the current model.dataset. The expand listener keeps at most one
     * group open, and a long press on a group header opens the per-file action dialog.
     */
    private ExpandableListView ListView_DigitalFile;
    /**
     * Pull-to-refresh control. Its spinner is stopped by filesList_request's two callbacks, by
     * loadPropertyListFromLocalDB when the list has rows, by isSynFile, and by the offline
     * dialog's confirm button.
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * Replaced by a new instance on every load. The search box filters whichever adapter is
     * current, and onActivityResult reads its sharePhoneEditText, so both act on the latest
     * adapter only.
     */
    private DigitalOfficeAdapter adapter;
    private EditText searchEdittext;
    /**
     * List behind the adapter. The long-press actions look rows up with
     * model.dataset.get(groupPosition), and archive and delete remove from it, so a position only
     * has meaning against the most recent load.
     */
    private DigitalOfficeModel model;
    /**
     * Source of the user token passed to every ApiService call here. It also holds the isFirstFile
     * flag, the credit values and the add state that filesList_request stores from the server
     * reply.
     */
    private UserSharedPref sharedPref;
    /**
     * Starts at 0 rather than -1, so the first expansion of any group other than 0 also calls
     * collapseGroup(0); while group 0 is closed there is nothing to collapse.
     */
    private int lastExpandedPosition;
    private ImageButton advanceSearch;
    /**
     * Scratch Property filled by dataSet for the file being shared. The social share button reads
     * it to build its text, so it always reflects the last file passed to shareProperty.
     */
    private Property property;
    /**
     * Loading overlay shared by filesList_request and dones. The feedback, group and share helpers
     * create their own DialogLoading instances instead of using this one.
     */
    private DialogLoading dialogLoading;
    private TextView no_text;
    private CustomEditText sharePhoneEditText;
    /**
     * First visible row, updated by the scroll listener and applied again by onStart and onResume
     * after the list is rebuilt. It is a flat list position, not a file id, so it can point at a
     * different file after a reload changes the row order.
     */
    private int position=0;

    /**
     * Today's date pieces computed in onCreate. data_now2 is the prefix of the timestamps written
     * into FeedBackTable by setRequestFeedBacks.
     */
    public static String data_now,data_now2;
    public static Boolean addFile=false;

    private Boolean On = false;
    /**
     * When another screen sets this, the next onResume runs push, local load and server fetch once
     * and then clears it.
     */
    public static Boolean files=false;
    private TextView allFiles,countArchive,rahnFiles,sellFiles,labelTypeText;
    /**
     * Set true by the call button and by both range searches. While it is true, onStart skips its
     * reload and position restore and selected_document ignores picks, so a filtered list, or the
     * list the user dialed from, is not replaced on return.
     */
    public static boolean status =false ;
    /**
     * Set true whenever a document type is picked in selected_document; it is public and static so
     * other screens can read it.
     */
    public static boolean speedAccess = false;

    /**
     * When true, both Finish and onBackPressed clear it, start MainActivity and call
     * finishAffinity, which closes this task's stacked activities instead of only this one.
     */
    public static boolean addNewFile = false;
    private ImageView archiveimgviewShake ,picTyped;
    /**
     * Last server response parsed by filesList_request. It is kept as a field so that the
     * anonymous callback can assign it.
     */
    private DigitalOfficeModel result;

    /**
     * Request code for the contact picker. The same value is written as the literal 1005 in
     * startActivityForResult and in onActivityResult, so all three must change together.
     */
    public final int RESULT_PICK_CONTACT =1005;
    /**
     * types_spinnr: Position picked in `types`; set to -1 after each completed search.
     * type_dialog: Item text picked in `types`; selects the rent or sale branch of the search.
     * transferTypes_dialog: Item text picked in `spinner`, after the replace in its listener; used as the `type` filter.
     * transferTypes_spinnr: Position picked in `spinner`; set to -1 after each completed search.
     */
    private String refresh,txtFloor,type,txtMetric,priceFrom,priceTo,types=null,type_dialog=null,transferTypes_dialog=null,transfertypes;
    private long metrics=1000000000000000l,prices=1000000000000000000l;
    /**
     * Both spinner positions start at -1. Until the user has picked an item in each
     * advanced-search spinner, the search button shows a toast instead of searching.
     */
    private int CreditDate,transferTypes_spinnr=-1,types_spinnr=-1;
    /**
     * Last tab chosen in SwitchTabTypeFile: 0 for all files, 1 for the mortgage-and-rent label, 2
     * for the sale label. These match the filters in the tab listener.
     */
    int setSelectedTab;
    /**
     * Set true and then tested at once in onCreate, so in practice only the "refresh" extra
     * decides whether the refresh block runs.
     */
    private Boolean statusRefresh;
    /**
     * Rows found by the last loades call; reassigned on each call.
     */
    List<PropertyTable> propertyTables;
    /**
     * Reused by addPropertyToLocalDB for each server row it saves; it holds only the last saved
     * row afterwards.
     */
    private PropertyTable propertyTable;
    /**
     * Group ids kept in the same order as the names given to the groups spinner, so the spinner
     * index selects the id. Rebuilt each time the group option is opened.
     */
    private ArrayList groupsid;
    /**
     * Stays null until a group is picked, and the send-to-group button refuses to send while it is
     * null. It lives on the activity, so a pick made in one share dialog is still set when a later
     * dialog opens.
     */
    private String group_id;
    private ConstraintLayout notFoundFiles;
    /**
     * Local Sugar ids of rows whose add request has been sent and not yet answered. HashSet.add
     * returns false for an id already present, which is how syncFileToServer skips it. Both
     * apiAddFile callbacks remove the id, so a failed add is retried on the next sync.
     */
    private final HashSet<Long> addsInFlight = new HashSet<>();
    /**
     * Same guard for FeedBackTable rows. syncFeedBacks sends only ids it can add here, and
     * apiAddFeedBacks removes the id on reply or error.
     */
    private final HashSet<Long> feedbacksInFlight = new HashSet<>();
    private SwitchMultiButton switchmultibuttonFiles;
    private TabLayout SwitchTabTypeFile;
    private ViewPager viewPager;
    ActivityTools activityTools;
    /**
     * Held in a field so that the confirm callback created together with the dialog can dismiss
     * the same instance.
     */
    NewDialogFeedBack newDialogFeedBack;
    /**
     * Reset to its first item by each switch change, so it does not keep showing a type choice
     * that the reloaded list no longer applies.
     */
    private MaterialSpinner files_type_spinner;

    /**
     * Reloads the list according to the tab text. All three queries share the visible-row filter.
     * The two labelled tabs add a transfertypes equality on the label text itself, so the tab text
     * and the stored transfer_types strings must be identical.
     */
    private SwitchMultiButton.OnSwitchListener onSwitchListener = new SwitchMultiButton.OnSwitchListener() {
        @Override
        public void onSwitch(int position, String tabText) {
            // The tab text is compared with three fixed strings. A tab whose text matches none of
            // them changes nothing.
            if (tabText.equals("همه")){
                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1')");
                // Each branch resets the type spinner to index 0, so the spinner agrees with a
                // list that is not filtered by property type.
                files_type_spinner.setSelectedIndex(0);
            }else if (tabText.equals("رهن و اجاره")){
                // The transfertypes value must match the string assigned in filesList_request, or
                // this tab shows no rows.
                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = '"+"رهن و اجاره"+"'");
                files_type_spinner.setSelectedIndex(0);
            }else if (tabText.equals("فروش")){
                // The transfertypes value must match the string assigned in filesList_request.
                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = '"+"فروش"+"'");
                files_type_spinner.setSelectedIndex(0);
            }
        }
    };

    /**
     * Order matters here. Dates and views come first, then the tab listener, then
     * initActivityTools and startFirst, which need sharedPref from initViews. The remaining
     * listeners are attached after the first load, and the refresh extra can start a second sync
     * and fetch within the same call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_office);

        // Starts false for this instance. callOwner sets it before dialing, and onResume consumes
        // it to open the feedback dialog.
        Config.PHONE_STATE_FILES = false;

        DateConvert dateConvert = new DateConvert();
        dateConvert.getDateSplit();
        String currentDate_Persian = dateConvert.GetCurrentDatePersian();
        String currentDate_Gregorian = dateConvert.GetCurrentDate();
        // Index 0 of each split result is kept. data_now2 later forms the date part of the stored
        // feedback timestamps.
        data_now = DateConvert.CurrentSplit(currentDate_Persian,0);
        data_now2 = DateConvert.CurrentSplit(currentDate_Gregorian,0);
        initViews();
        labelTypeText.setText(" دسته : همه");

        // Tab positions map to the same three queries as the switch listener: 0 unfiltered, 1 the
        // mortgage-and-rent label, 2 the sale label. Each tab change also resets the category
        // label to all, since the reload drops any document-type filter set through
        // selected_document.
        SwitchTabTypeFile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        // Performs the first push, local load and server fetch. The sync callbacks that arrive
        // later only update table rows and do not redraw the list; the next load shows their
        // effect.
        startFirst();

        ListView_DigitalFile.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Remembers the first visible row so that onStart and onResume can scroll back
                // after the adapter is replaced.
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
                    // Filters the current adapter as the user types. A new adapter from a later
                    // load starts unfiltered even if text remains in the box. Any exception from
                    // the filter is dropped here and does not propagate.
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
                // Collapses the previously opened group when a different one expands, so at most
                // one file's details are open. Expanding the same group again leaves it alone.
                if(lastExpandedPosition != -1 && groupPosition != lastExpandedPosition){
                    ListView_DigitalFile.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;

            }
        });

        ListView_DigitalFile.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The type is read from the id argument l. A press on a group header opens the
                // action dialog and returns true so no click follows; presses on child rows return
                // false and are not handled here.
                int itemType = ExpandableListView.getPackedPositionType(l);

                ((ExpandableListView) adapterView).getExpandableListAdapter();
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {

                    // The group index is then used directly as an index into model.dataset by
                    // every action in onLongClick.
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
                // A missing "refresh" key yields null, and the equals call below then throws. The
                // catch absorbs the exception and the refresh block is skipped.
                refresh = extras.getString("refresh");
                statusRefresh =true;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DigitalOffice.this);
                // Unlike startFirst, this path loads the local list before pushing and then
                // fetches. The "refresh" preference is written back as "false" with commit, which
                // writes synchronously before returning.
                if (refresh.equals("true") && statusRefresh){
                    sharedPref.setIsFirstReferArchive("1");
                    loadPropertyListFromLocalDB();
                    allSyncDataToServer(false);
                    filesList_request(sharedPref.getUserToken());
                    statusRefresh = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("refresh", "false");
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
                // Online: push, load and fetch, then dones hides the loading overlay after 10 s
                // even if no reply arrives. Offline: an error dialog whose confirm button stops
                // the refresh spinner.
                if (isNetworkAvailable()){
                    allSyncDataToServer(false);
                    loadPropertyListFromLocalDB();
                    filesList_request(sharedPref.getUserToken());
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

        // When the add-to-suggestion flag is set, the screen closes right after setup. The sync
        // and fetch started above have already been issued by then.
        if(SetSuggestionsActivity.addNewFileToSuggestion){
            finish();
        }
    }

    /**
     * Both branches push, load and fetch in that order. The first-run branch only adds clearing
     * the isFirstFile flag, which filesList_request also sets to "0" on a true or false status.
     */
    private void startFirst() {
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
     * Runs the six push helpers in a fixed order: new files, feedback, edits, deletes, archive
     * requests, restores. Each helper only sends requests. The flags that keep a row in its query
     * are reset in the response callbacks, so the local reload at the end still shows rows as they
     * were before any reply. Every caller in this class passes false and calls filesList_request
     * itself.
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
     * Shows the shared overlay, fetches the user's files and, on reply, rewrites the local table
     * from them. The dones call at the end schedules a hide of the overlay 10 s after the request
     * is issued, whether or not a reply has come.
     */
    private void filesList_request(String token){
        // This is the shared overlay. A second call before the first reply shows it again, and
        // whichever reply arrives first hides it.
        dialogLoading.loading(true);
        ApiService apiService = new ApiService(DigitalOffice.this);
        apiService.getDigitalOfice(token, new ApiService.OnDigitalOffice() {
            @Override
            public void onReceived(String jsonString) {
                // Both callbacks stop the overlay and the refresh spinner before doing anything
                // else, so a failure later in the handler does not leave them showing.
                dialogLoading.loading(false);
                refreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                result = gson.fromJson(jsonString,DigitalOfficeModel.class);

                //////////// CLEAR PROPERTY TABLE AND UPDATE
                try {
                    // CLAER stores the server rows before transfer_types is derived below. The
                    // second addPropertyToLocalDB call further down starts by deleting rows whose
                    // four flags are all "0", which keeps the two passes from doubling rows stored
                    // that way.
                    CLAER(result);
                }catch (Exception e){
                }

                // Any other status skips the adapter and preference updates, but the list is still
                // reloaded by the loadPropertyListFromLocalDB call after this block.
                if (result.status.equals("true") || result.status.equals("false")){
                    // Either answered status marks the first load as done.
                    sharedPref.setIsFirstFile("0");
                    adapter = new DigitalOfficeAdapter(DigitalOffice.this,result,countArchive,archiveimgviewShake,DigitalOffice.this);
                    sharedPref.setCreditDate(result.credit_date);
                    sharedPref.setCredit(result.credit);
                    sharedPref.setCreditDate(result.credit_date);
                    sharedPref.setAddStateFiles(result.add_state);

                    DigitalOfficeModelDateSet set = null;
                    // Derives the transfer type that each list filter relies on. A non-null price
                    // gives the sale label; otherwise a non-null monthly rent or mortgage gives
                    // the mortgage-and-rent label; with neither, whatever the server sent stays.
                    // Price is checked first, so a row with price "900" and mortgage "100" is
                    // filed as sale.
                    for (int i = 0; i < result.dataset.size(); i++){
                        set = result.dataset.get(i);
                        if (set.price != null){
                            set.transfer_types = "فروش";
                        }else if (set.monthly_rent_price != null || set.mortgage_price != null ){
                            set.transfer_types = "رهن و اجاره";
                        }
                        result.dataset.set(i,set);
                    }

                    // Stores the rows now carrying the derived transfer types;
                    // addPropertyToLocalDB decides which local rows survive.
                    addPropertyToLocalDB(result);

                    // The hint shows result.dataset.size(), the server's count, not the size of
                    // the list shown after the local reload.
                    searchEdittext.setHint(" جستجو در نام ها و توضیحات "+ result.dataset.size() + " مورد ثبت شده");
                    searchEdittext.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    // This adapter wraps the server model. It is replaced a few lines later by the
                    // one loadPropertyListFromLocalDB builds from the table.
                    ListView_DigitalFile.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                loadPropertyListFromLocalDB();

            }

            @Override
            public void onError(String errorLog) {
                dialogLoading.loading(false);
                refreshLayout.setRefreshing(false);
                // On failure only the local table is shown; nothing is deleted or rewritten.
                loadPropertyListFromLocalDB();
            }
        });
        dones();

    }

    private void dones(){
        // new Handler() binds to the looper of the calling thread, which is the main thread here,
        // so the hide runs on the UI thread 10000 ms (10 s) later. Each call queues its own hide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogLoading.loading(false);
            }
        },10000);
    }

    /**
     * Runs a raw DELETE through PropertyTable.executeQuery, then attaches an adapter over the
     * server model and saves the server rows through addPropertyToLocalDB. The SQL text names its
     * own table, independent of the class the static call goes through.
     */
    private void CLAER(DigitalOfficeModel result ){
        PropertyTable.executeQuery("DELETE FROM ReferredsTable WHERE ARCHIVED = 0 or deletedat = 1");
        // The adapter attached here wraps the server model directly, before any pending local rows
        // are merged in by the later local reload.
        adapter = new DigitalOfficeAdapter(DigitalOffice.this,result,countArchive,archiveimgviewShake,DigitalOffice.this);
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addPropertyToLocalDB(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * The rows to save come from the model parameter, but the empty-view check at the end reads
     * the model field, which holds the list from the last load. All the work sits in one try, so
     * an exception on one server row ends the loop and skips the empty-view update without any
     * message.
     */
    private void addPropertyToLocalDB(DigitalOfficeModel model){
        // The four "0" values bind the four ? placeholders in order: ARCHIVED, ADDSYNC, UPDATEDAT
        // and DELETEDAT.
        String[] deletedat = new String[]{"0", "0", "0", "0"};
        // Synced rows with ARCHIVED = '0' are cleared first, so each call replaces the unarchived set
        // instead of appending to it. Archived rows and rows with pending changes are kept.
        PropertyTable.deleteAll(PropertyTable.class, "ARCHIVED = ? and ADDSYNC = ? and UPDATEDAT = ? and DELETEDAT = ?", deletedat);
        try {

            for (int i = 0; i < model.dataset.size(); i++) {
                // A server row whose pending local copy was kept above is not stored a second time.
                if (model.dataset.get(i).propertyid != null && PropertyTable.find(PropertyTable.class, "propertyid = ? and ARCHIVED = ?", model.dataset.get(i).propertyid, "0").size() > 0) {
                    continue;
                }
                // The arguments are positional and must follow the PropertyTable constructor's
                // parameter order. The literal "0" values fill the positions that the server data
                // does not supply.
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

            // this.model is the field from the last local load, not the parameter, so the empty
            // view follows the list on screen. loadPropertyListFromLocalDB sets it again when
            // filesList_request reloads.
            if (this.model.dataset.size() <= 0){
                notFoundFiles.setVisibility(View.VISIBLE);
            }else {
                notFoundFiles.setVisibility(View.GONE);
            }

        }catch (Exception e){

        }
    }


    /**
     * Rebuilds model and the adapter from the visible rows of PROPERTY_TABLE. The query orders by
     * ID DESC and Collections.reverse then flips the result, so the list ends up oldest first: ids
     * 9, 7, 3 from the query become 3, 7, 9 on screen.
     */
    private void loadPropertyListFromLocalDB() {
        List<PropertyTable> list = PropertyTable.findWithQuery(PropertyTable.class, "Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0' " +
                " OR addsync = '1') ORDER BY ID DESC");
        model = new DigitalOfficeModel();
        model.dataset = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DigitalOfficeModelDateSet item = new DigitalOfficeModelDateSet();
            item.propertyid = list.get(i).propertyid;
            item.client_id = list.get(i).client_id;
            item.title = list.get(i).title;
            item.address = list.get(i).address;
            item.type = list.get(i).type;
            item.meter = list.get(i).meter;
            item.side = list.get(i).side;
            item.floor_count = list.get(i).floor_count;
            item.year = list.get(i).year;
            item.document_type = list.get(i).document_type;
            item.skeletal_type = list.get(i).skeletal_type;
            item.floor = list.get(i).floor;
            item.elevator = list.get(i).elevator;
            item.balcony = list.get(i).balcony;
            item.complex_type = list.get(i).complex_type;
            item.rooms_count = list.get(i).rooms_count;
            item.parking = list.get(i).parking;
            item.warehouse = list.get(i).warehouse;
            item.monthly_charge = list.get(i).monthly_charge;
            item.charge_price = list.get(i).charge_price;
            item.mortgage_price = list.get(i).mortgage_price;
            item.monthly_rent_price = list.get(i).monthly_rent_price;
            item.daily_rent_price = list.get(i).daily_rent_price;
            item.office_type = list.get(i).office_type;
            item.vacations = list.get(i).vacations;
            item.open_time = list.get(i).open_time;
            item.close_time = list.get(i).close_time;
            item.phone = list.get(i).phone;
            item.owner = list.get(i).owner;
            item.ceiling_height = list.get(i).ceiling_height;
            item.power_type = list.get(i).power_type;
            item.office_section = list.get(i).office_section;
            item.trees_count = list.get(i).trees_count;
            item.fence = list.get(i).fence;
            item.water = list.get(i).water;
            item.share_hours = list.get(i).share_hours;
            item.villa_section = list.get(i).villa_section;
            item.status = list.get(i).status;
            item.description = list.get(i).description;
            item.price = list.get(i).price;
            item.archived = list.get(i).archived;
            item.metric_ayni = list.get(i).metric_ayni;
            item.transfer_types = list.get(i).transfer_types;
            // sentByAdmin is copied only by this loader; the filter loaders below leave it unset
            // on their items.
            item.sentByAdmin = list.get(i).sentByAdmin;
            Log.d("TAG", "onErrorResponse: "+item.transfer_types);
            model.dataset.add(item);


        }
        Collections.reverse(model.dataset);
        // A fresh adapter is built on each load, so a filter typed into the search box does not
        // carry over to the new list.
        adapter = new DigitalOfficeAdapter(this, model, countArchive, archiveimgviewShake, this);
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Counts every row with ARCHIVED = '1' for the archive badge, deleted-flagged rows
        // included.
        List<PropertyTable> archive = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", "1");
        if (archive.size() < 0) {
            countArchive.setVisibility(View.GONE);
        } else {
            countArchive.setText(archive.size() + "");
        }
        // The refresh spinner is stopped only when the list has rows; with an empty list it is
        // left to the other paths that stop it.
        if (model.dataset.size() <= 0) {
            notFoundFiles.setVisibility(View.VISIBLE);
        } else {
            notFoundFiles.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }



    }


    /**
     * Applies the activity font and the bottom button bar for the user's client type. From API 23
     * (M) on, the status bar takes the main colour and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is OR-ed
     * into the action bar view's flags so status icons draw dark. That flag exists only from API
     * 23, hence the version check.
     */
    private void initActivityTools() {
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);
        new ButtonBarController(this, sharedPref.getClientType());
        View decor = findViewById(R.id.digital_office_action_bar_text);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(getColor(R.color.MainColor));
            int flags = decor.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }


    /**
     * Binds the views and creates sharedPref, the shared DialogLoading and the scratch Property.
     * Nothing here loads data.
     */
    private void initViews() {
        files_type_spinner = findViewById(R.id.files_type_spinner);
        refreshLayout = findViewById(R.id.pullToRefresh_digital);
        sharedPref = new UserSharedPref(this);
        ListView_DigitalFile = findViewById(R.id.ListView_DigitalFile);
        searchEdittext = findViewById(R.id.txt_search_file);
        no_text = findViewById(R.id.txtShow);
        labelTypeText = findViewById(R.id.labelTypeText);
        picTyped = findViewById(R.id.picTyped);
        notFoundFiles = findViewById(R.id.digital_office_not_found_root_layout);
        archiveimgviewShake = findViewById(R.id.archiveimgviewFile);
        switchmultibuttonFiles = findViewById(R.id.switchmultibuttonFiles);
        SwitchTabTypeFile = findViewById(R.id.SwitchTabTypeFile);
        countArchive = findViewById(R.id.countArchiveFile);
        dialogLoading = new DialogLoading(this);
        property = new Property();
    }


    private void changeSelectedTextViewGraphic(TextView textView) {
        textView.setBackgroundColor(getResources().getColor(R.color.single_job_tab_layout_selected_bg));
        textView.setTextColor(getResources().getColor(R.color.white));
    }


    private void changeUnSelectedTextViewGraphic(TextView textView) {
        textView.setBackgroundResource(0);
        textView.setTextColor(getResources().getColor(R.color.single_job_tab_layout_text_color));
    }


    // OnClick listener Methods


    public void Finish(View view) {
        // Clears the switch selection before leaving. With addNewFile set, it returns to
        // MainActivity and closes the task's activities; otherwise it only finishes this screen.
        SwitchMultiButton switchMultiButton = findViewById(R.id.switchmultibuttonFiles);
        switchMultiButton.setOnSwitchListener(onSwitchListener).clearSelection();;
        if (addNewFile) {
            addNewFile = false;
            startActivity(new Intent(DigitalOffice.this,MainActivity.class));
            finishAffinity();
        }else
        finish();
    }


    /**
     * Clears the switch selection and opens the archive screen. This activity stays underneath, so
     * onStart reloads the list on return unless status is set.
     */
    public void goToFileArchive(View view) {
            SwitchMultiButton switchMultiButton = findViewById(R.id.switchmultibuttonFiles);
            switchMultiButton.setOnSwitchListener(onSwitchListener).clearSelection();;

            startActivity(new Intent(DigitalOffice.this, DigitalOfficeArchive.class));
    }


    public void Go_To_Add_File(View view) {
        // Adding a file needs a confirmed mobile number (getIsMobileConfirmed() == 1). Otherwise a
        // non-cancelable dialog offers to open MyProfileActivity with action "edit" and target
        // "newFile"; its cancel button does nothing.
        if (sharedPref.getIsMobileConfirmed() == 1) {
            SwitchMultiButton switchMultiButton = findViewById(R.id.switchmultibuttonFiles);
            switchMultiButton.setOnSwitchListener(onSwitchListener).clearSelection();

            Intent intent = new Intent(DigitalOffice.this, AddNewFile.class);
            intent.putExtra("addNewFileToSuggestion", "false");
            startActivity(intent);
        } else {


            final NewDialogError cdd = new NewDialogError(DigitalOffice.this, new NewDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    Intent intent = new Intent(DigitalOffice.this, MyProfileActivity.class);
                    intent.putExtra("action","edit");
                    intent.putExtra("target","newFile");
                    startActivity(intent);
                }

                @Override
                public void setCancelButton() {

                }
            },
                    "تکمیل پروفایل",
                    "برای ثبت فایل جدید لازم است تا شماره موبایل خود را تایید کنید",
                    "بازگشت",
                    "تایید شماره موبایل", 1);
            cdd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            cdd.setCancelable(false);
            cdd.show();

        }

    }


    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check comes first.
     * A network that is present but not connected also counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Manual sync button. It stops any pull spinner, plays the bounce animation and clears the
     * switch selection. Online, it pushes, loads, fetches and reselects the first tab; offline, it
     * shows a non-cancelable error dialog. The first tab is reselected once more after either
     * branch.
     */
    public void isSynFile(View view) {
        refreshLayout.setRefreshing(false);
        ImageView syncFile = findViewById(R.id.syncFile);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        syncFile.startAnimation(myAnim);

        SwitchMultiButton switchMultiButton = findViewById(R.id.switchmultibuttonFiles);
        switchMultiButton.setOnSwitchListener(onSwitchListener).clearSelection();

        if (isNetworkAvailable()) {
            allSyncDataToServer(false);
            loadPropertyListFromLocalDB();
            filesList_request(sharedPref.getUserToken());
            SwitchMultiButton switchMultiButton1 = findViewById(R.id.switchmultibuttonFiles);
            switchMultiButton1.setOnSwitchListener(onSwitchListener).setSelectedTab(0);
            dones();

        }
        else {
            final NewSingleDialogError cdd = new NewSingleDialogError(DigitalOffice.this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            },
                    getResources().getString(R.string.disconection_error_topic),

                    getString(R.string.disconection_error_description),
                    getString(R.string.disconection_accept)
                    );
            cdd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            cdd.setCancelable(false);
            cdd.show();

        }
        SwitchMultiButton switchMultiButton1 = findViewById(R.id.switchmultibuttonFiles);
        switchMultiButton1.setOnSwitchListener(onSwitchListener).setSelectedTab(0);

    }

    //////////////////////////////////////////////////////////////  sync from local db to live ///////////////////////////////////////////////////////////////////////////////////////
    private void syncFileToServer() {
        // Sends every row with ADDSYNC = '1' as a new file. The map carries no propertyid, since
        // the server assigns one and apiAddFile stores it. The whole loop sits in one try, so an
        // exception on one row skips the rows after it until the next sync.
        try {
            List<PropertyTable> list = PropertyTable.find(PropertyTable.class, "ADDSYNC = ?", "1");
            for (int i = 0; i < list.size(); i++) {
                // A row whose add request is still waiting for a reply is not sent again.
                if (!addsInFlight.add(list.get(i).getId())) {
                    continue;
                }
                // Keys are the server's field names. A null field value is put into the map as
                // null.
                HashMap<String, String> map = new HashMap<>();

                map.put("type", list.get(i).type);
                map.put("meter", list.get(i).meter);
                map.put("side", list.get(i).side);
                map.put("floor_count", list.get(i).floor_count);
                map.put("year", list.get(i).year);
                map.put("document_type", list.get(i).document_type);
                map.put("skeletal_type", list.get(i).skeletal_type);
                map.put("floor", list.get(i).floor);
                map.put("elevator", list.get(i).elevator);
                map.put("balcony", list.get(i).balcony);
                map.put("complex_type", list.get(i).complex_type);
                map.put("rooms_count", list.get(i).rooms_count);
                map.put("parking", list.get(i).parking);
                map.put("warehouse", list.get(i).warehouse);
                map.put("monthly_charge", list.get(i).monthly_charge);
                map.put("charge_price", list.get(i).charge_price);
                map.put("mortgage_price", list.get(i).mortgage_price);
                map.put("monthly_rent_price", list.get(i).monthly_rent_price);
                map.put("daily_rent_price", list.get(i).daily_rent_price);
                map.put("office_type", list.get(i).office_type);
                map.put("vacations", list.get(i).vacations);
                map.put("open_time", list.get(i).open_time);
                map.put("close_time", list.get(i).close_time);
                map.put("phone", list.get(i).phone);
                map.put("owner", list.get(i).owner);
                map.put("ceiling_height", list.get(i).ceiling_height);
                map.put("power_type", list.get(i).power_type);
                map.put("office_section", list.get(i).office_section);
                map.put("trees_count", list.get(i).trees_count);
                map.put("fence", list.get(i).fence);
                map.put("water", list.get(i).water);
                map.put("share_hours", list.get(i).share_hours);
                map.put("villa_section", list.get(i).villa_section);
                map.put("status", list.get(i).status);
                map.put("description", list.get(i).description);
                map.put("title", list.get(i).title);
                map.put("address", list.get(i).address);
                map.put("metric_ayni", list.get(i).metric_ayni);
                map.put("price", list.get(i).price);
                // The local Sugar id, not the propertyid, identifies the row in the reply, because
                // a file that was never sent has no server id yet.
                apiAddFile(map, list.get(i).getId());
            }
        } catch (Exception ignored) {

        }
    }

    private void syncFeedBacks() {
        try {
            // Sends each FeedBackTable row with SYNC = '1' that is not already in flight. The row
            // is marked sent only when the server answers status "true".
            List<FeedBackTable> list = FeedBackTable.find(FeedBackTable.class, "SYNC = ?", "1");
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = new HashMap<>();

                map.put("feedback", list.get(i).feedback);
                map.put("property_id", list.get(i).property_id);

                // A row whose send is still waiting for a reply is not sent again.
                if (feedbacksInFlight.add(list.get(i).getId())) {
                    apiAddFeedBacks(map, list.get(i).getId(), list.get(i).property_id);
                }
            }
        } catch (Exception ignored) {

        }
    }




    /**
     * Sends every row with updatedat = '1' as an update, keyed by its server propertyid.
     * apiEditFile parses that id with Integer.parseInt before sending, so an id it cannot read
     * throws, lands in the catch here and ends the loop for this sync.
     */
    private void editFileToServer() {
        try {
            List<PropertyTable> list = PropertyTable.find(PropertyTable.class, "updatedat = ?", "1");
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = new HashMap<>();

                // propertyid goes into the request body and is also parsed into the integer id
                // argument of updateProperty in apiEditFile.
                map.put("propertyid", list.get(i).propertyid);
                map.put("type", list.get(i).type);
                map.put("meter", list.get(i).meter);
                map.put("side", list.get(i).side);
                map.put("floor_count", list.get(i).floor_count);
                map.put("year", list.get(i).year);
                map.put("document_type", list.get(i).document_type);
                map.put("skeletal_type", list.get(i).skeletal_type);
                map.put("floor", list.get(i).floor);
                map.put("elevator", list.get(i).elevator);
                map.put("balcony", list.get(i).balcony);
                map.put("complex_type", list.get(i).complex_type);
                map.put("rooms_count", list.get(i).rooms_count);
                map.put("parking", list.get(i).parking);
                map.put("warehouse", list.get(i).warehouse);
                map.put("monthly_charge", list.get(i).monthly_charge);
                map.put("charge_price", list.get(i).charge_price);
                map.put("mortgage_price", list.get(i).mortgage_price);
                map.put("monthly_rent_price", list.get(i).monthly_rent_price);
                map.put("daily_rent_price", list.get(i).daily_rent_price);
                map.put("office_type", list.get(i).office_type);
                map.put("vacations", list.get(i).vacations);
                map.put("open_time", list.get(i).open_time);
                map.put("close_time", list.get(i).close_time);
                map.put("phone", list.get(i).phone);
                map.put("owner", list.get(i).owner);
                map.put("ceiling_height", list.get(i).ceiling_height);
                map.put("power_type", list.get(i).power_type);
                map.put("office_section", list.get(i).office_section);
                map.put("trees_count", list.get(i).trees_count);
                map.put("fence", list.get(i).fence);
                map.put("water", list.get(i).water);
                map.put("share_hours", list.get(i).share_hours);
                map.put("villa_section", list.get(i).villa_section);
                map.put("status", list.get(i).status);
                map.put("description", list.get(i).description);
                map.put("title", list.get(i).title);
                map.put("address", list.get(i).address);
                map.put("metric_ayni", list.get(i).metric_ayni);
                map.put("price", list.get(i).price);
                apiEditFile(map, list.get(i).getId());
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Asks the server to delete every row with DELETEDAT = '1'. SQLite matches column names
     * without regard to case, so DELETEdAT finds the deletedat column. The local row is removed
     * only after the server confirms.
     */
    private void deleteFileToServer() {
        try {
            PropertyTable table;
            String[] deleted = new String[]{"1"};
            List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "DELETEdAT = ?", deleted);
            for (int i = 0; i < query.size(); i++) {
                table = query.get(i);
                apiDeleteFile(table.propertyid, table.getId());
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Pushes files archived locally. addArchive_request sets archived and archived_status to "1",
     * and apiArchiveFiles resets archived_status to "0" on success, which takes the row out of
     * this query.
     */
    private void add_RA_ToServer() {
        try {
            PropertyTable table;
            String[] deleted = new String[]{"1", "1"};
            List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? and archivedstatus = ?", deleted);

            for (int i = 0; i < query.size(); i++) {
                table = query.get(i);
                apiArchiveFiles(table.propertyid, table.getId());
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Pushes rows whose archivedrestore flag is "1". apiRestoreFiles clears the flag when the
     * server agrees, so unanswered restores are sent again on the next sync.
     */
    private void restore_RA_ToServer() {
        try {
            PropertyTable table;
            String[] deleted = new String[]{"1"};
            List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "archivedrestore = ?", deleted);

            for (int i = 0; i < query.size(); i++) {
                table = query.get(i);
                apiRestoreFiles(table.propertyid, table.getId());
            }
        } catch (Exception ignored) {
        }
    }



    /**
     * Each feedback send shows its own loading overlay, hidden in both callbacks. The id leaves
     * feedbacksInFlight first in either callback, so a later sync can pick the row up again if it
     * is still flagged.
     */
    private void apiAddFeedBacks(HashMap<String, String> feedbacks, long ID_FeedBack, String propertyid) {
        DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);

        ApiService service = new ApiService(this);
        service.setFeedBACKS(sharedPref.getUserToken(), feedbacks, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                feedbacksInFlight.remove(ID_FeedBack);
                dialogLoading.loading(false);
                // A reply whose status is anything but "true" leaves the row flagged for the next
                // sync.
                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                if (basicApi.status.equals("true")) {
                    FeedBackTable table = FeedBackTable.findById(FeedBackTable.class, ID_FeedBack);
                    // The sync flag is reset only when the stored row still has the property id
                    // that was sent; save runs either way.
                    if (table.property_id.equals(propertyid)) {
                        table.sync = "0";
                    }
                    table.save();
                }
            }

            @Override
            public void onError(String error) {
                feedbacksInFlight.remove(ID_FeedBack);
                Log.i("r", error.toString());
                dialogLoading.loading(false);
            }
        });
    }



    private void apiRestoreFiles(String propertyID, long restoreID) {
        ApiService service = new ApiService(this);
        service.restoreFileArchive(sharedPref.getUserToken(), propertyID, new ApiService.OnRestoreFiles() {
            @Override
            public void onReceived(String response) {
                try {
                    // The reply is parsed as ReferredArchivedModel, and only its status field is
                    // read.
                    ReferredArchivedModel restore = new Gson().fromJson(response, ReferredArchivedModel.class);
                    if (restore.status.equals("true")) {
                        // On success, the row with restoreID in PropertyTable gets archived and its
                        // restore flag reset to "0".
                        PropertyTable table = PropertyTable.findById(PropertyTable.class, restoreID);
                        // Setting archived to "0" puts the row back under the archived = '0'
                        // filter of every list query here, so it shows in this screen again.
                        // archivedrestore "0" takes it out of restore_RA_ToServer's query.
                        table.archived = "0";
                        table.archivedrestore = "0";
                        table.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A failed restore leaves archivedrestore at "1", so the next sync sends it again.
            @Override
            public void onError(int error) {

            }
        });
    }


    /**
     * Sends one new file. On success the row gets the server id and all pending flags reset, then
     * a fixed feedback text is posted for the new id. The id leaves addsInFlight in both
     * callbacks, so an error leaves ADDSYNC '1' and the next sync resends.
     */
    private void apiAddFile(HashMap<String, String> map, long SyncID) {
        ApiService service = new ApiService(this);
        service.addPropertyNew(sharedPref.getUserToken(), map, new ApiService.OnProperty() {
            @Override
            public void onAdd(String newPropertyId) {
                addsInFlight.remove(SyncID);
                try {
                    PropertyTable table2 = PropertyTable.findById(PropertyTable.class, SyncID);
                    // With add_sync, updated_at and deleted_at at "0", none of the push queries
                    // selects this row again. Once archived is also "0", addPropertyToLocalDB's
                    // opening delete replaces it with the server copy on the next fetch.
                    table2.add_sync = "0";
                    table2.updated_at = "0";
                    table2.deleted_at = "0";
                    // Later edit, delete, archive and share requests send this propertyid, so they
                    // can only work for this row after this assignment has been saved.
                    table2.propertyid = newPropertyId;
                    table2.save();
                    Log.i("alt", "فایل ثبت شد.");

                    HashMap<String, String> feedback = new HashMap<>();
                    feedback.put("feedback", "فایل ثبت شد.");
                    feedback.put("property_id", newPropertyId);
                    // Only the token and the prepared map reach the server; setFeedbacksToAddFile
                    // does not read its propertyid and text arguments.
                    setFeedbacksToAddFile(service, sharedPref.getUserToken(), newPropertyId, "فایل ثبت شد.", feedback);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onError(String error) {
                addsInFlight.remove(SyncID);
            }
        });
    }


    /**
     * Posts the prepared map and does not act on the outcome. The result of the status comparison
     * is discarded and the error callback is empty, so nothing is retried or stored locally.
     */
    private void setFeedbacksToAddFile(ApiService service, String token, String propertyid, String feedback, HashMap<String, String> map) {
        service.setFeedBACKS(token, map, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                basicApi.status.equals("true");
            }

            @Override
            public void onError(String error) {
            }
        });
    }



    /**
     * Integer.parseInt runs before the request, so an id that is not a number throws here, before
     * ApiService is called. On success only updated_at is reset; the error callback leaves the
     * flag at "1" for the next sync.
     */
    private void apiEditFile(HashMap<String, String> map, long editID) {
        ApiService service = new ApiService(this);
        int ID = Integer.parseInt(map.get("propertyid"));
        service.updateProperty(sharedPref.getUserToken(), ID, map, new ApiService.OnPropertyUpdate() {
            @Override
            public void onUpdate(int response) {
                try {
                    PropertyTable table = PropertyTable.findById(PropertyTable.class, editID);
                    table.updated_at = "0";
                    table.save();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onError(int error) {

            }
        });
    }


    /**
     * Removes a file on the server. The local row is deleted only when the reply text exactly
     * equals the fixed confirmation message; any other reply leaves deleted_at at "1", and the
     * next sync sends the delete again. Integer.parseInt on the id throws before the request for
     * an id that is not a number.
     */
    private void apiDeleteFile(String propertyIDDeleted, long retroDeletedID) {
        ApiService service = new ApiService(this);
        service.deleteProperty(sharedPref.getUserToken(), Integer.parseInt(propertyIDDeleted), new ApiService.OnDelete() {
            @Override
            public void onDelete(String response) {
                if (response.equals("فایل با موفقیت حذف شد.")) {
                    try {
                        PropertyTable table = PropertyTable.findById(PropertyTable.class, retroDeletedID);
                        // The flags are reset and saved before the row is deleted; the delete then
                        // removes the row from the table.
                        table.deleted_at = "0";
                        table.updated_at = "0";
                        table.add_sync = "0";
                        table.archived = "0";
                        table.save();
                        table.delete();
                    } catch (Exception ignore) {

                    }
                }
            }
        });
    }


    /**
     * On status "true" it marks the row archived with archived_status "0", so add_RA_ToServer
     * stops sending it, then posts a fixed archive feedback. Parsing errors are printed and leave
     * the flags as they were.
     */
    private void apiArchiveFiles(String archivePropertyID, long arcID) {
        ApiService service = new ApiService(this);

        service.archiveProperty(sharedPref.getUserToken(), archivePropertyID, new ApiService.OnArchive() {
            @Override
            public void onReceived(String response) {
                try {
                    ReferredModel listmodel = new Gson().fromJson(response, ReferredModel.class);
                    if (listmodel.status.equals("true")) {
                        PropertyTable table = PropertyTable.findById(PropertyTable.class, arcID);
                        table.archived = "1";
                        table.archived_status = "0";
                        table.save();
                        Log.i("alt", "فایل بایگانی شد.");

                        // The feedback is tied to the server propertyid passed in, not to the
                        // local row id.
                        setFeedbacksToArchive(service, sharedPref.getUserToken(), archivePropertyID, "فایل بایگانی شد.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        });

    }


    /**
     * Builds the feedback map from its arguments and sends it. Like setFeedbacksToAddFile, it does
     * not act on the reply.
     */
    private void setFeedbacksToArchive(ApiService service, String token, String propertyID, String feedback) {
        HashMap<String, String> mapFeed = new HashMap<>();
        mapFeed.put("feedback", feedback);
        mapFeed.put("property_id", propertyID);

        service.setFeedBACKS(token, mapFeed, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                basicApi.status.equals("true");
            }

            @Override
            public void onError(String error) {
            }
        });
    }



    /**
     * Opens the per-file action dialog. Every button reads model.dataset at groupPosition when it
     * is pressed, not when the dialog opens, so a reload in between changes which file it acts on.
     */
    private void onLongClick(int groupPosition) {

        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_property_events);
        ImageView close = dialog.findViewById(R.id.dialog_property_event_close_icon);
        NoboButton call = dialog.findViewById(R.id.dialog_property_event_call);
        NoboButton share = dialog.findViewById(R.id.dialog_property_event_share);
        NoboButton archived = dialog.findViewById(R.id.dialog_property_event_archive);
        NoboButton delete = dialog.findViewById(R.id.dialog_property_event_delete);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProperty(groupPosition);
                dialog.dismiss();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOwner(groupPosition);
                // status is set after the dialer has started, so when the user comes back onStart
                // keeps the current list and position instead of reloading.
                status = true;

                dialog.dismiss();
            }
        });
        archived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fileID is the server id of the pressed row. It is null for a file that was never
                // sent, and then it equals no feedback property_id.
                String fileID = model.dataset.get(groupPosition).propertyid;
                ArrayList<String> syncfeedbacks = new ArrayList<>();
                syncfeedbacks.clear();

                // Feedbacks not yet sent to the server block archiving of their file
                String querynosync = "Select * FROM FEED_BACK_TABLE WHERE SYNC = 1";
                List<FeedBackTable> qnosync = FeedBackTable.findWithQuery(FeedBackTable.class, querynosync);
                // Collects the property ids of all feedback rows still marked SYNC = 1.
                for (int i = 0; i < qnosync.size(); i++) {
                    syncfeedbacks.add(qnosync.get(i).property_id);
                }
                Log.i("nosyncid", "" + syncfeedbacks.toString());
                if (!syncfeedbacks.isEmpty()) {
                    if (syncfeedbacks.size() > 0) {
                        if (syncfeedbacks.get(0).equals(fileID)) {
                            Toast.makeText(DigitalOffice.this, "اتصال خود به اینترنت را بررسی و مجددا تلاش نمایید!", Toast.LENGTH_SHORT).show();
                        } else {
                            AddFileToArchive(groupPosition);
                        }
                    }

                } else {
                    // With no unsent feedback at all, archiving goes straight to the confirmation
                    // dialog.
                    AddFileToArchive(groupPosition);
                }

                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's server id and its list position are passed. After confirmation, the
                // position is used to remove the item from model.
                deleteProperty(model.dataset.get(groupPosition).propertyid, groupPosition);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * A null phone, the literal text "null" or a blank string shows a toast instead of dialing.
     * Otherwise Config.PHONE_STATE_FILES and Config.ID_FILES are set so that onResume, run when
     * the user returns from the dialer, asks for feedback on this file. ACTION_DIAL only opens the
     * dialer with the number filled in and needs no call permission.
     */
    public void callOwner(int position) {
        if (model.dataset.get(position).phone == null || model.dataset.get(position).phone.equals("null") || model.dataset.get(position).phone.trim().equals("")) {
            Toast.makeText(this, this.getResources().getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();
        } else {

            Config.PHONE_STATE_FILES = true;
            Config.ID_FILES = null;
            Config.ID_FILES = model.dataset.get(position).propertyid;
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + model.dataset.get(position).phone));
            startActivity(callIntent);


        }
    }


    /**
     * Asks for confirmation, then checks the archive count. Fewer than 11 archived rows archives
     * freely. At 11 or more, an add state of "false" opens the buy-plan dialog with the user's
     * credit instead, and any other add state archives. For example, with 10 archived rows the
     * file is archived and the count becomes 11; the next attempt goes through the plan check.
     */
    public void AddFileToArchive(int position){
        NewDialogError dialog = new NewDialogError(this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                String[] archive = new String[]{"1"};
                // The count includes archived rows that are also flagged deleted, because the
                // query tests only ARCHIVED.
                List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", archive);
                // Beyond the free archive count, archiving needs a plan that allows adding files
                if (query.size() < 11) {
                    addArchive_request(model.dataset.get(position).propertyid, position);
                    // cuntArchive runs after addArchive_request has saved the row, so the badge
                    // count already includes this file.
                    cuntArchive();
                } else if (sharedPref.getAddStatusFiles().equals("false")) {
                    new DialogLoading(DigitalOffice.this).showBuyPlanDialog_Files(sharedPref.getCredit());
                } else {
                    addArchive_request(model.dataset.get(position).propertyid, position);
                    cuntArchive();
                }
            }

            @Override
            public void setCancelButton() {
            }
        }, this.getResources().getString(R.string.archive_refer_dialog_title), getString(R.string.archive_refer_dialog_question), this.getResources().getString(R.string.giving_up_title), getString(R.string.yes_in_dialog), 0);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Recounts the ARCHIVED = '1' rows into the badge and plays the shake animation on both the
     * badge and the archive icon.
     */
    private void cuntArchive() {

        String[] archive = new String[]{"1"};
        List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", archive);
        countArchive.setText("" + query.size());
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        archiveimgviewShake.startAnimation(shake);
        countArchive.startAnimation(shake);
    }


    /**
     * Marks a file archived locally, for add_RA_ToServer to send. A file whose add_sync is null or
     * "1" has not reached the server, so it is refused with a toast. Otherwise archived and
     * archived_status become "1" and the row is removed from model at position. The first matching
     * row is saved in both branches, unchanged in the refused one.
     */
    public void addArchive_request(String ID, int position) {
        List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "propertyid = ?", ID);
        if (query.size() > 0) {
            if (query.get(0).add_sync == null || query.get(0).add_sync.equals("1")) {
                Toast.makeText(this, "ابتدا به سرور سینک کرده و سپس تلاش نمایید.", Toast.LENGTH_SHORT).show();


            } else {

                Toast.makeText(this, " فایل بایگانی شد. ", Toast.LENGTH_SHORT).show();
                query.get(0).archived = "1";
                query.get(0).archived_status = "1";
                // remove(position) relies on position still matching the row with this propertyid
                // in the list on screen.
                model.dataset.remove(position);
                adapter.notifyDataSetChanged();
            }
            query.get(0).save();
        }
    }



    /**
     * After confirmation, a row whose add_sync is set to anything but "0" is deleted from the
     * table outright. A row with "0" or null is instead flagged for deleteFileToServer. Either way
     * it leaves model and the list at once.
     */
    public void deleteProperty(String ID, int position) {
        NewDialogError dialog = new NewDialogError(this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                List<PropertyTable> query = PropertyTable.find(PropertyTable.class, "propertyid = ?", ID);
                if (query.size() > 0) {

                    // A file never sent to the server is removed locally; others are marked for deletion on sync
                    if (query.get(0).add_sync != null && !query.get(0).add_sync.equals("0")) {
                        query.get(0).delete();
                        model.dataset.remove(position);
                        adapter.notifyDataSetChanged();


                    } else {
                        // The row stays in the table with deletedat '1', which every list query
                        // here excludes, until the server confirms the delete.
                        query.get(0).deleted_at = "1";
                        query.get(0).save();
                        model.dataset.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void setCancelButton() {
            }
        }, getResources().getString(R.string.file_delete_dialog_title), getString(R.string.file_delete_dialog_question), getResources().getString(R.string.giving_up_title), getString(R.string.yes_in_dialog), 1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Fetches the user's groups and stores them in Config.groupsList only when the reply is "true"
     * and the list is non-empty, so an empty reply keeps the previous list. The share dialog reads
     * Config.groupsList when the group option is pressed, which may happen before this reply
     * arrives.
     */
    private void getGroups() {
        ApiService service = new ApiService(this);
        DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);

        service.getGroups(sharedPref.getUserToken(), new ApiService.OnGetGroups() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Groups groups = new Gson().fromJson(response, Groups.class);

                if (!groups.dataSets.isEmpty() && groups.status.equals("true")) {
                    Config.groupsList = groups.dataSets;
                }
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }

    /**
     * Needs a connection. It starts loading groups, copies the pressed file into property with
     * dataSet, and opens a dialog that steps through choices by toggling visibility: first with or
     * without owner details, then in-app or another app, and for in-app either a phone number or a
     * group.
     */
    public void shareProperty(final int positionTag) {
        ActivityTools tools = new ActivityTools(DigitalOffice.this);
        if (tools.Check_Internet_Connection()) {
            getGroups();
            // id is read once here, so later reloads do not change which file this dialog shares.
            final String id = model.dataset.get(positionTag).propertyid;
            // dataSet fills the shared property object now, so the social share text describes
            // this file even if the list reloads while the dialog is open.
            dataSet(positionTag);
            final Dialog dialog = new Dialog(DigitalOffice.this, R.style.customDialog);
            dialog.setContentView(R.layout.dialog_share_property);
            //region findviews
            ImageView close = dialog.findViewById(R.id.dialog_share_property_close_icon);
            final TextView help_txt = dialog.findViewById(R.id.dialog_share_property_help_txt);
            final NoboButton shareWithName = dialog.findViewById(R.id.dialog_share_property_with_name);
            final NoboButton shareWithoutName = dialog.findViewById(R.id.dialog_share_property_without_name);
            final NoboButton shareWithApp = dialog.findViewById(R.id.dialog_share_property_with_app);
            final NoboButton shareWithSocial = dialog.findViewById(R.id.dialog_share_property_with_social);

            final NoboButton shareJustPhone = dialog.findViewById(R.id.dialog_share_property_with_phone);
            final NoboButton shareJustGroup = dialog.findViewById(R.id.dialog_share_property_with_group);

            //just group chat
            final NoboButton makeGroup = dialog.findViewById(R.id.dialog_share_property_makeGroup);
            final MaterialSpinner spinnerGroups = dialog.findViewById(R.id.dialog_share_property_spinner_groups);
            // Reassigned each time a share dialog opens, so onActivityResult writes into the
            // newest dialog's phone box.
            sharePhoneEditText = dialog.findViewById(R.id.dialog_share_property_phone);
            final NoboButton sendWithPhone = dialog.findViewById(R.id.dialog_share_property_btn_with_phone);
            final NoboButton sendWithGroup = dialog.findViewById(R.id.dialog_share_property_btn_with_group);

            //endregion
            // whether the owner's name and phone are included in the shared file
            final boolean[] isNameShared = {false};
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            shareWithName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the with-name button sets the flag to true. The send buttons and the
                    // social text read it when they are pressed.
                    isNameShared[0] = true;
                    sharePhoneEditText.setVisibility(View.GONE);
                    shareJustPhone.setVisibility(View.GONE);
                    shareJustGroup.setVisibility(View.GONE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.VISIBLE);
                    shareWithSocial.setVisibility(View.VISIBLE);
                    sendWithPhone.setVisibility(View.GONE);
                    sendWithGroup.setVisibility(View.GONE);
                    spinnerGroups.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                    help_txt.setText(R.string.share_method_help_text);
                }
            });

            shareWithoutName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isNameShared[0] = false;
                    sharePhoneEditText.setVisibility(View.GONE);
                    shareJustPhone.setVisibility(View.GONE);
                    shareJustGroup.setVisibility(View.GONE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.VISIBLE);
                    shareWithSocial.setVisibility(View.VISIBLE);
                    sendWithPhone.setVisibility(View.GONE);
                    sendWithGroup.setVisibility(View.GONE);
                    spinnerGroups.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                    help_txt.setText(R.string.share_method_help_text);
                }
            });

            shareWithApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.GONE);
                    sendWithPhone.setVisibility(View.GONE);
                    shareJustPhone.setVisibility(View.VISIBLE);
                    shareJustGroup.setVisibility(View.VISIBLE);
                    sendWithGroup.setVisibility(View.GONE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    spinnerGroups.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                }
            });

            shareJustPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.VISIBLE);
                    sendWithPhone.setVisibility(View.VISIBLE);
                    shareJustPhone.setVisibility(View.GONE);
                    shareJustGroup.setVisibility(View.GONE);
                    sendWithGroup.setVisibility(View.GONE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    spinnerGroups.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                }
            });

            shareJustGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.GONE);
                    sendWithPhone.setVisibility(View.GONE);
                    shareJustPhone.setVisibility(View.GONE);
                    shareJustGroup.setVisibility(View.GONE);
                    sendWithGroup.setVisibility(View.VISIBLE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.VISIBLE);

                    // The spinner is filled from Config.groupsList as it stands when this button
                    // is pressed. With an empty list the spinner stays hidden and only the
                    // create-group button is offered.
                    if (!Config.groupsList.isEmpty()) {
                        spinnerGroups.setVisibility(View.VISIBLE);
                        List groups = new ArrayList<>();
                        groupsid = new ArrayList<>();
                        for (int i = 0; i < Config.groupsList.size(); i++) {
                            groups.add(Config.groupsList.get(i).channel_name);
                            groupsid.add(Config.groupsList.get(i).groupId);
                        }
                        spinnerGroups.setItems(groups);
                    } else {
                        spinnerGroups.setVisibility(View.GONE);
                    }
                }
            });
            spinnerGroups.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    // i indexes groupsid, which was filled in the same order as the spinner items.
                    group_id = (String) groupsid.get(i);
                }
            });
            sendWithGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null group_id means no group has been picked, and the toast asks for one.
                    if (group_id != null) {
                        // The name flag is sent to the group share as the string "1" or "0".
                        String isNameShare = isNameShared[0] ? "1" : "0";
                        final DialogLoading loading = new DialogLoading(DigitalOffice.this);
                        loading.loading(true);
                        new ApiService(DigitalOffice.this).shareFileProperty(sharedPref.getUserToken(), group_id, id, isNameShare, new ApiService.OnShareingFile() {
                            @Override
                            public void onReceived(String result) {
                                loading.loading(false);
                                ShareFile shareFile = new Gson().fromJson(result, ShareFile.class);
                                Toast.makeText(DigitalOffice.this, shareFile.ShareFileresult, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            }

                            @Override
                            public void onError(String error) {
                                loading.loading(false);
                            }
                        });
                    } else {
                        Toast.makeText(DigitalOffice.this, "لیستی انتخاب نشده است!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            makeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DigitalOffice.this, ListGroups.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            sharePhoneEditText.setDrawableClickListener(new DrawableClickListener() {
                @Override
                public void onClick(DrawablePosition target) {
                    switch (target) {

                        // Only the left drawable opens the phone-number contact picker; the result
                        // arrives in onActivityResult under code 1005.
                        case LEFT:
                            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                            startActivityForResult(contactPickerIntent, 1005);
                            break;
                        default:
                            break;
                    }
                }
            });
            sendWithPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final UserSharedPref UserSharedPrefnum = new UserSharedPref(DigitalOffice.this);
                    // The number must be non-empty and differ from the user's own stored mobile.
                    // Each failure shows as an error on the field.
                    if (sharePhoneEditText.getText().toString().trim().isEmpty()) {
                        sharePhoneEditText.setError(getResources().getString(R.string.file_send_dialog_empty_phonenumber));
                    } else if (sharePhoneEditText.getText().toString().equals(UserSharedPrefnum.getUserMobile())) {
                        sharePhoneEditText.setError(getResources().getString(R.string.file_send_dialog_samenumber_with_hisself_phonenumber));
                    } else {
                        // A ProgressDialog covers the share dialog while the send is pending. It
                        // is dismissed in the single callback, which carries both outcomes.
                        final ProgressDialog loading = new ProgressDialog(DigitalOffice.this);
                        loading.setMessage(getResources().getString(R.string.waiting___));
                        loading.show();
                        final ApiService apiService = new ApiService(DigitalOffice.this);
                        // Integer.parseInt(id) needs the file's server id. The name flag is sent
                        // here as the int 1 or 0, unlike the string form used for groups.
                        apiService.shareFile(UserSharedPrefnum.getUserToken(), Integer.parseInt(id), sharePhoneEditText.getText().toString(), isNameShared[0] ? 1 : 0, new ApiService.OnShareFile() {
                            @Override
                            public void onReceived(boolean isOk, String message) {
                                // When isOk is false, the server's message is shown on the phone
                                // field and the dialog stays open for another try.
                                loading.dismiss();
                                if (isOk) {
                                    dialog.dismiss();
                                    Toast.makeText(DigitalOffice.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    sharePhoneEditText.setError(message);
                                }
                            }
                        });
                    }
                }
            });
            shareWithSocial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(DigitalOffice.this, getResources().getString(R.string.preparing_to_send), Toast.LENGTH_LONG).show();
                    // Builds the text from the property copy. Each field is added as its label,
                    // its value and a newline only when it is non-empty after trim; dataSet
                    // already turned null and "null" into "", so such fields are dropped. Title,
                    // type, document type and status are not included.
                    String txtShare = "\n" + getResources().getString(R.string.property_details_dialog_topic);

                    if (property.getAddress() != null && !property.getAddress().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.address_title) + property.getAddress() + "\n";
                    }
                    if (property.getSide() != null && !property.getSide().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.plot_type_title) + property.getSide() + "\n";
                    }
                    if (property.getFloorCount() != null && !property.getFloorCount().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.roof_amount) + property.getFloorCount() + "\n";
                    }
                    if (property.getYear() != null && !property.getYear().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.build_age) + property.getYear() + "\n";
                    }
                    if (property.getSkeletalType() != null && !property.getSkeletalType().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.skeleton_type_title) + property.getSkeletalType() + "\n";
                    }
                    if (property.getFloor() != null && !property.getFloor().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_floor) + property.getFloor() + "\n";
                    }
                    if (property.getElevator() != null && !property.getElevator().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_elevator) + property.getElevator() + "\n";
                    }
                    if (property.getBalcony() != null && !property.getBalcony().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_balcony_topic) + property.getBalcony() + "\n";
                    }
                    if (property.getComplexType() != null && !property.getComplexType().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_type_radiobutton3_topic) + property.getComplexType() + "\n";
                    }
                    if (property.getRoomsCount() != null && !property.getRoomsCount().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.rooms_title) + property.getRoomsCount() + "\n";
                    }
                    if (property.getParking() != null && !property.getParking().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.parking_title) + property.getParking() + "\n";
                    }
                    if (property.getWarehouse() != null && !property.getWarehouse().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.storeroom_title) + property.getWarehouse() + "\n";
                    }
                    if (property.getMonthlyCharge() != null && !property.getMonthlyCharge().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.monthly_charge_title) + property.getMonthlyCharge() + "\n";
                    }
                    if (property.getChargePrice() != null && !property.getChargePrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.monthly_charge_amount) + property.getChargePrice() + "\n";
                    }
                    if (property.getMeter() != null && !property.getMeter().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.measurement_title) + property.getMeter() + "\n";
                    }
                    if (property.getPrice() != null && !property.getPrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.sale_price_title) + property.getPrice() + "\n";
                    }
                    if (property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.mortgage_amount_title) + property.getMortgagePrice() + "\n";
                    }
                    if (property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.rent_amount_title) + property.getMonthlyRentPrice() + "\n";
                    }
                    if (property.getDailyRentPrice() != null && !property.getDailyRentPrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.daily_rent_for_suit) + property.getDailyRentPrice() + "\n";
                    }
                    if (property.getOfficeType() != null && !property.getOfficeType().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.file_region_posission) + property.getOfficeType() + "\n";
                    }
                    if (property.getVacations() != null && !property.getVacations().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.offices_holidays_title) + property.getVacations() + "\n";
                    }
                    if (property.getOpenTime() != null && !property.getOpenTime().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.offices_activity_start_inshare) + property.getOpenTime() + "\n";
                    }
                    if (property.getCloseTime() != null && !property.getCloseTime().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.offices_activity_finish_inshare) + property.getCloseTime() + "\n";
                    }
                    // Owner name and phone are included only when the with-name option was chosen.
                    if (property.getOwner() != null && !property.getOwner().trim().isEmpty() && isNameShared[0]) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_ownername) + property.getOwner() + "\n";
                    }
                    if (property.getPhone() != null && !property.getPhone().trim().isEmpty() && isNameShared[0]) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_ownernum) + property.getPhone() + "\n";
                    }
                    if (property.getCeilingHeight() != null && !property.getCeilingHeight().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.market_haight) + property.getCeilingHeight() + "\n";
                    }
                    if (property.getPowerType() != null && !property.getPowerType().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.electric_title) + property.getPowerType() + "\n";
                    }
                    if (property.getOfficeSection() != null && !property.getOfficeSection().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.managr_room_of_workshop) + property.getOfficeSection() + "\n";
                    }
                    if (property.getTreesCount() != null && !property.getTreesCount().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.trees_title) + property.getTreesCount() + "\n";
                    }
                    if (property.getFence() != null && !property.getFence().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.fencing_title) + property.getFence() + "\n";
                    }
                    if (property.getWater() != null && !property.getWater().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.wattering_title) + property.getWater() + "\n";
                    }
                    if (property.getShareHours() != null && !property.getShareHours().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.wattering_time) + property.getShareHours() + "\n";
                    }
                    if (property.getVillaSection() != null && !property.getVillaSection().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.vila_in_bower_status) + property.getVillaSection() + "\n";
                    }
                    if (property.getDescription() != null && !property.getDescription().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.description_field) + property.getDescription() + "\n";
                    }
                    if (property.getMetricAyni() != null && !property.getMetricAyni().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.ayani_metric_field) + property.getMetricAyni() + "\n";
                    }
                    // A fixed footer line is appended after a blank line.
                    final String finalTxtShare = txtShare + "\n" + "ارسال شده توسط اپلیکیشن یک دو سه ملک";
                    final ApiService apiService = new ApiService(DigitalOffice.this);
                    final UserSharedPref UserSharedPrefnum = new UserSharedPref(DigitalOffice.this);
                    // Code 1 shares at once, and code 0 first calls payForShare; any other code
                    // does nothing. In the pay path, a reply containing the fixed
                    // insufficient-credit text offers the charge screen, and any other reply
                    // shares the text.
                    apiService.canShareSocial(UserSharedPrefnum.getUserToken(), new ApiService.OnCanShare() {
                        @Override
                        public void onReceived(final int code, String message) {
                            if (code == 1) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, finalTxtShare);
                                startActivity(intent);
                            } else if (code == 0) {
                                apiService.payForShare(UserSharedPrefnum.getUserToken(), new ApiService.OnPayForShare() {
                                    @Override
                                    public void onReceived(String message, String type) {
                                        // This is a substring match on the fixed credit message
                                        // inside the pay reply.
                                        if (message.contains("اعتبار شما کافی نیست! لطفا جهت شارژ حساب خود اقدام کنید.")) {
                                            final NewDialogError cash = new NewDialogError(DigitalOffice.this, new NewDialogError.DialogErrorInterface() {
                                                @Override
                                                public void setConfirmButton() {
                                                    startActivity(new Intent(DigitalOffice.this, CashActivity.class));
                                                }

                                                @Override
                                                public void setCancelButton() {
                                                }
                                            }, getResources().getString(R.string.ecount_charge), getString(R.string.ofering_123bastar), getString(
                                                    R.string.giving_up_title), getString(R.string.ecount_charge), 1);
                                            cash.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                            cash.setCancelable(false);
                                            cash.show();
                                        } else {
                                            dialog.dismiss();
                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            intent.setType("text/plain");
                                            intent.putExtra(Intent.EXTRA_TEXT, finalTxtShare);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
            dialog.show();
        } else {
            final NewSingleDialogError disconnected = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                }
            }, getResources().getString(R.string.disconection_error_topic), getString(R.string.disconection_error_description), getString(R.string.disconection_accept));
            disconnected.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            disconnected.setCancelable(false);
            disconnected.show();
        }
    }



    /**
     * Copies row i of model into property for sharing. Every field except type passes through
     * nullToEmpty, so null and the text "null" become "" and the share text skips them.
     */
    private void dataSet(int i) {
        property.setType(model.dataset.get(i).type);
        property.setMeter(nullToEmpty(model.dataset.get(i).meter));
        property.setSide(nullToEmpty(model.dataset.get(i).side));
        property.setFloorCount(nullToEmpty(model.dataset.get(i).floor_count));
        property.setYear(nullToEmpty(model.dataset.get(i).year));
        property.setDocumentType(nullToEmpty(model.dataset.get(i).document_type));
        property.setSkeletalType(nullToEmpty(model.dataset.get(i).skeletal_type));
        property.setFloor(nullToEmpty(model.dataset.get(i).floor));
        property.setElevator(nullToEmpty(model.dataset.get(i).elevator));
        property.setBalcony(nullToEmpty(model.dataset.get(i).balcony));
        property.setComplexType(nullToEmpty(model.dataset.get(i).complex_type));
        property.setRoomsCount(nullToEmpty(model.dataset.get(i).rooms_count));
        property.setParking(nullToEmpty(model.dataset.get(i).parking));
        property.setWarehouse(nullToEmpty(model.dataset.get(i).warehouse));
        property.setMonthlyCharge(nullToEmpty(model.dataset.get(i).monthly_charge));
        property.setChargePrice(nullToEmpty(model.dataset.get(i).charge_price));
        property.setMortgagePrice(nullToEmpty(model.dataset.get(i).mortgage_price));
        property.setMonthlyRentPrice(nullToEmpty(model.dataset.get(i).monthly_rent_price));
        property.setDailyRentPrice(nullToEmpty(model.dataset.get(i).daily_rent_price));
        property.setOfficeType(nullToEmpty(model.dataset.get(i).office_type));
        property.setVacations(nullToEmpty(model.dataset.get(i).vacations));
        property.setOpenTime(nullToEmpty(model.dataset.get(i).open_time));
        property.setCloseTime(nullToEmpty(model.dataset.get(i).close_time));
        property.setPhone(nullToEmpty(model.dataset.get(i).phone));
        property.setOwner(nullToEmpty(model.dataset.get(i).owner));
        property.setCeilingHeight(nullToEmpty(model.dataset.get(i).ceiling_height));
        property.setPowerType(nullToEmpty(model.dataset.get(i).power_type));
        property.setOfficeSection(nullToEmpty(model.dataset.get(i).office_section));
        property.setTreesCount(nullToEmpty(model.dataset.get(i).trees_count));
        property.setFence(nullToEmpty(model.dataset.get(i).fence));
        property.setWater(nullToEmpty(model.dataset.get(i).water));
        property.setShareHours(nullToEmpty(model.dataset.get(i).share_hours));
        property.setVillaSection(nullToEmpty(model.dataset.get(i).villa_section));
        property.setStatus(nullToEmpty(model.dataset.get(i).status));
        property.setDescription(nullToEmpty(model.dataset.get(i).description));
        property.setTitle(nullToEmpty(model.dataset.get(i).title));
        property.setAddress(nullToEmpty(model.dataset.get(i).address));
        property.setMetricAyni(nullToEmpty(model.dataset.get(i).metric_ayni));
        property.setPrice(nullToEmpty(model.dataset.get(i).price));
    }


    /**
     * Hides the soft keyboard for the window of the focused view, passing no flags. The throwaway
     * View only supplies a window token when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private void scrollMyListViewToBottom() {
        ListView_DigitalFile.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                ListView_DigitalFile.setSelection(ListView_DigitalFile.getCount()-1);
            }
        });
    }


    /**
     * Runs on each return to this screen. Unless status is set, it reselects the first switch tab,
     * reloads the full local list and scrolls back to the saved position. With status set, the
     * current list, which may be filtered, stays as it is.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(!status) {
            // Reselecting the first switch tab is followed by a direct full reload, so the list is
            // the unfiltered one whether or not setSelectedTab notifies the listener.
            SwitchMultiButton switchMultiButton1 = (SwitchMultiButton) findViewById(R.id.switchmultibuttonFiles);
            switchMultiButton1.setOnSwitchListener(onSwitchListener).setSelectedTab(0);
            loadPropertyListFromLocalDB();
            // The saved scroll position is applied after the new adapter has been set.
            ListView_DigitalFile.setSelection(position);
        }

    }



    /**
     * Runs the given SQL and shows its rows. The callers' queries have no ORDER BY, so rows come
     * in the order SQLite returns them, unlike loadPropertyListFromLocalDB. The caller builds the
     * whole query, visible-row filter included. Also refreshes the archive badge and hides the
     * keyboard.
     */
    private void loadReferredList(String type) {
        // The query string is run as given, with no bind arguments.
        List<PropertyTable> transactions = PropertyTable.findWithQuery(PropertyTable.class,
                type);
        model = new DigitalOfficeModel();
        model.dataset = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            DigitalOfficeModelDateSet set = new DigitalOfficeModelDateSet();
            set.propertyid =transactions.get(i).propertyid;
            set.client_id = transactions.get(i).client_id;
            set.title = transactions.get(i).title;
            set.address = transactions.get(i).address;
            set.type = transactions.get(i).type;
            set.meter = transactions.get(i).meter;
            set.side = transactions.get(i).side;
            set.floor_count = transactions.get(i).floor_count;
            set.year = transactions.get(i).year;
            set.document_type = transactions.get(i).document_type;
            set.skeletal_type = transactions.get(i).skeletal_type;
            set.floor = transactions.get(i).floor;
            set.elevator = transactions.get(i).elevator;
            set.balcony = transactions.get(i).balcony;
            set.complex_type = transactions.get(i).complex_type;
            set.rooms_count = transactions.get(i).rooms_count;
            set.parking = transactions.get(i).parking;
            set.warehouse = transactions.get(i).warehouse;
            set.monthly_charge = transactions.get(i).monthly_charge;
            set.charge_price = transactions.get(i).charge_price;
            set.mortgage_price = transactions.get(i).mortgage_price;
            set.monthly_rent_price = transactions.get(i).monthly_rent_price;
            set.daily_rent_price = transactions.get(i).daily_rent_price;
            set.office_type = transactions.get(i).office_type;
            set.vacations = transactions.get(i).vacations;
            set.open_time = transactions.get(i).open_time;
            set.close_time = transactions.get(i).close_time;
            set.phone = transactions.get(i).phone;
            set.owner = transactions.get(i).owner;
            set.ceiling_height = transactions.get(i).ceiling_height;
            set.power_type = transactions.get(i).power_type;
            set.office_section = transactions.get(i).office_section;
            set.trees_count = transactions.get(i).trees_count;
            set.fence = transactions.get(i).fence;
            set.water = transactions.get(i).water;
            set.share_hours = transactions.get(i).share_hours;
            set.villa_section = transactions.get(i).villa_section;
            set.status = transactions.get(i).status;
            set.description = transactions.get(i).description;
            set.price = transactions.get(i).price;
            set.archived = transactions.get(i).archived;
            set.metric_ayni = transactions.get(i).metric_ayni;
            set.transfer_types = transactions.get(i).transfer_types;
            Log.d("TAG", "onErrorResponse: "+set.type);
            model.dataset.add(set);

        }

        adapter = new DigitalOfficeAdapter(DigitalOffice.this, model, countArchive, archiveimgviewShake, DigitalOffice.this);
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        List<PropertyTable> archivesNumber = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ",  "1");
        if (archivesNumber.size() < 0) {
            countArchive.setVisibility(View.GONE);
        }else {
            countArchive.setText(archivesNumber.size()+"");
        }

        // The empty case also sets the not-found text. Both branches hide the keyboard, since this
        // loader is reached from search and filter controls.
        if(model.dataset.size() <= 0){
            notFoundFiles.setVisibility(View.VISIBLE);
            no_text.setText("هیچ موردی یافت نشد.");
            DigitalOffice.hideKeyboard(DigitalOffice.this);
        }else {
            notFoundFiles.setVisibility(View.GONE);
            DigitalOffice.hideKeyboard(DigitalOffice.this);
        }
    }




    /**
     * Sale-range search: runs the query, then keeps rows whose price and meter both fall inside
     * inclusive ranges. Price bounds go through getLong, which strips non-digits; meter bounds go
     * through getLongMeter, which does not. Example: bounds 1000000 to 5000000 and 50 to 120 keep
     * a row with price "3,000,000" and meter "80".
     */
    private void recordsSelePriceFile(String type, String selePrice, String bekhPrice, String minValue, String maxValue) {
        this.status = true;
        final List<PropertyTable> transactions = ReferredsTable.findWithQuery(PropertyTable.class,
                type);
        model = new DigitalOfficeModel();
        model.dataset = new ArrayList<>();
        long d = 0;
        long l = 0;
        for (int i = 0; i < transactions.size(); i++) {
            if(transactions.get(i).price != null) {
                // Only the digits are kept: "2,500,000" becomes 2500000. A non-null price with no
                // digits leaves "", and Long.parseLong throws NumberFormatException.
                d = Long.parseLong(transactions.get(i).price.replaceAll("[\\D]", ""));
            }
            Long min = getLong(selePrice);
            Long max = getLong(bekhPrice);

            // check is inclusive at both ends, so a price equal to either bound passes.
            if (check(min , d , max)) {
                if(transactions.get(i).meter != null) {
                    // The stored meter is reduced to digits too, so "120 m" reads as 120 and
                    // "12.5" reads as 125.
                    l = Long.parseLong(transactions.get(i).meter.replaceAll("[\\D]", ""));
                }
                Long min1 = getLongMeter(minValue);
                Long max1 = getLongMeter(maxValue);
                if (check(min1 , l , max1)) {
                    DigitalOfficeModelDateSet set = new DigitalOfficeModelDateSet();
                    set.propertyid = transactions.get(i).propertyid;
                    set.client_id = transactions.get(i).client_id;
                    set.title = transactions.get(i).title;
                    set.address = transactions.get(i).address;
                    set.type = transactions.get(i).type;
                    set.meter = transactions.get(i).meter;
                    set.side = transactions.get(i).side;
                    set.floor_count = transactions.get(i).floor_count;
                    set.year = transactions.get(i).year;
                    set.document_type = transactions.get(i).document_type;
                    set.skeletal_type = transactions.get(i).skeletal_type;
                    set.floor = transactions.get(i).floor;
                    set.elevator = transactions.get(i).elevator;
                    set.balcony = transactions.get(i).balcony;
                    set.complex_type = transactions.get(i).complex_type;
                    set.rooms_count = transactions.get(i).rooms_count;
                    set.parking = transactions.get(i).parking;
                    set.warehouse = transactions.get(i).warehouse;
                    set.monthly_charge = transactions.get(i).monthly_charge;
                    set.charge_price = transactions.get(i).charge_price;
                    set.mortgage_price = transactions.get(i).mortgage_price;
                    set.monthly_rent_price = transactions.get(i).monthly_rent_price;
                    set.daily_rent_price = transactions.get(i).daily_rent_price;
                    set.office_type = transactions.get(i).office_type;
                    set.vacations = transactions.get(i).vacations;
                    set.open_time = transactions.get(i).open_time;
                    set.close_time = transactions.get(i).close_time;
                    set.phone = transactions.get(i).phone;
                    set.owner = transactions.get(i).owner;
                    set.ceiling_height = transactions.get(i).ceiling_height;
                    set.power_type = transactions.get(i).power_type;
                    set.office_section = transactions.get(i).office_section;
                    set.trees_count = transactions.get(i).trees_count;
                    set.fence = transactions.get(i).fence;
                    set.water = transactions.get(i).water;
                    set.share_hours = transactions.get(i).share_hours;
                    set.villa_section = transactions.get(i).villa_section;
                    set.status = transactions.get(i).status;
                    set.description = transactions.get(i).description;
                    set.price = transactions.get(i).price;
                    set.archived = transactions.get(i).archived;
                    set.metric_ayni = transactions.get(i).metric_ayni;
                    set.transfer_types = transactions.get(i).transfer_types;
                    Log.d("TAG", "onErrorResponse: " + set.type);
                    model.dataset.add(set);
                }
            }


        }
        adapter = new DigitalOfficeAdapter(this, model, countArchive, archiveimgviewShake, this);
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if(model.dataset.size() <= 0){
            notFoundFiles.setVisibility(View.VISIBLE);
            no_text.setText("هیچ موردی یافت نشد.");
            DigitalOffice.hideKeyboard(DigitalOffice.this);
        }else {
            notFoundFiles.setVisibility(View.GONE);
            DigitalOffice.hideKeyboard(DigitalOffice.this);
        }

    }


    /**
     * Mortgage-and-rent range search. A row is kept only when its mortgage, monthly rent and meter
     * each fall inside their inclusive ranges, tested in that order. Money bounds are parsed with
     * getLong and meter bounds with getLongMeter. Example: mortgage 0 to 200000000, rent 0 to
     * 5000000 and meter 0 to 100000000 keep a row with mortgage "150,000,000", rent "3,000,000"
     * and meter "90".
     */
    private void recordsRahnVasEjarehFiles(String type, String rahnValue, String rahnMax, String vasValue, String vasMax,String minValue, String maxValue) {
        this.status = true;
        final List<PropertyTable> transactions = ReferredsTable.findWithQuery(PropertyTable.class,
                type);
        model = new DigitalOfficeModel();
        model.dataset = new ArrayList<>();
        long d = 0;
        long l = 0;
        long t = 0;
        for (int i = 0; i < transactions.size(); i++) {
            if(transactions.get(i).mortgage_price != null) {
                d = Long.parseLong(transactions.get(i).mortgage_price.replaceAll("[\\D]", ""));
            }
            Long min = getLong(rahnValue);
            Long max = getLong(rahnMax);
            Long min1 = getLong(vasValue);
            Long max1 = getLong(vasMax);

            // getLongMeter throws NumberFormatException for meter text that is not a plain
            // integer, such as "12.5". The callers pass the raw field text or the literals "0" and
            // "100000000".
            Long min2 = getLongMeter(minValue);
            Long max2 = getLongMeter(maxValue);
            if (check(min , d , max)) {
                if(transactions.get(i).monthly_rent_price != null) {
                    l = Long.parseLong(transactions.get(i).monthly_rent_price.replaceAll("[\\D]", ""));
                }


                if (check(min1 , l , max1)) {
                    if(transactions.get(i).meter != null) {
                        t = Long.parseLong(transactions.get(i).meter.replaceAll("[\\D]", ""));
                    }

                    if (check(min2 , t , max2)) {
                        DigitalOfficeModelDateSet set = new DigitalOfficeModelDateSet();
                        set.propertyid = transactions.get(i).propertyid;
                        set.client_id = transactions.get(i).client_id;
                        set.title = transactions.get(i).title;
                        set.address = transactions.get(i).address;
                        set.type = transactions.get(i).type;
                        set.meter = transactions.get(i).meter;
                        set.side = transactions.get(i).side;
                        set.floor_count = transactions.get(i).floor_count;
                        set.year = transactions.get(i).year;
                        set.document_type = transactions.get(i).document_type;
                        set.skeletal_type = transactions.get(i).skeletal_type;
                        set.floor = transactions.get(i).floor;
                        set.elevator = transactions.get(i).elevator;
                        set.balcony = transactions.get(i).balcony;
                        set.complex_type = transactions.get(i).complex_type;
                        set.rooms_count = transactions.get(i).rooms_count;
                        set.parking = transactions.get(i).parking;
                        set.warehouse = transactions.get(i).warehouse;
                        set.monthly_charge = transactions.get(i).monthly_charge;
                        set.charge_price = transactions.get(i).charge_price;
                        set.mortgage_price = transactions.get(i).mortgage_price;
                        set.monthly_rent_price = transactions.get(i).monthly_rent_price;
                        set.daily_rent_price = transactions.get(i).daily_rent_price;
                        set.office_type = transactions.get(i).office_type;
                        set.vacations = transactions.get(i).vacations;
                        set.open_time = transactions.get(i).open_time;
                        set.close_time = transactions.get(i).close_time;
                        set.phone = transactions.get(i).phone;
                        set.owner = transactions.get(i).owner;
                        set.ceiling_height = transactions.get(i).ceiling_height;
                        set.power_type = transactions.get(i).power_type;
                        set.office_section = transactions.get(i).office_section;
                        set.trees_count = transactions.get(i).trees_count;
                        set.fence = transactions.get(i).fence;
                        set.water = transactions.get(i).water;
                        set.share_hours = transactions.get(i).share_hours;
                        set.villa_section = transactions.get(i).villa_section;
                        set.status = transactions.get(i).status;
                        set.description = transactions.get(i).description;
                        // No price is copied into these items, so rows listed by this search carry
                        // no sale price.
                        set.archived = transactions.get(i).archived;
                        set.metric_ayni = transactions.get(i).metric_ayni;
                        set.transfer_types = transactions.get(i).transfer_types;

                        Log.d("TAG", "onErrorResponse: " + set.type);
                        model.dataset.add(set);
                    }

                }
            }
        }

        adapter = new DigitalOfficeAdapter(this, model, countArchive, archiveimgviewShake, this);
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if(model.dataset.size() <= 0){
            notFoundFiles.setVisibility(View.VISIBLE);
            no_text.setText("هیچ موردی یافت نشد.");
            DigitalOffice.hideKeyboard(DigitalOffice.this);
        }else {
            notFoundFiles.setVisibility(View.GONE);
            DigitalOffice.hideKeyboard(DigitalOffice.this);
        }

    }


    /**
     * Strips every non-digit before parsing: "1,250,000" gives 1250000. Text with no digits leaves
     * "", and a value above Long.MAX_VALUE (9223372036854775807) cannot be parsed; Long.parseLong
     * throws NumberFormatException in both cases.
     */
    public Long getLong(String s){
        Long aLong = Long.parseLong(s.replaceAll("[\\D]", ""));
        return aLong;
    }

    /**
     * Parses the text as it is, with no stripping: "120" gives 120, while "", "1,200" or "12.5"
     * throw NumberFormatException.
     */
    public Long getLongMeter(String s){
        Long aLong = Long.parseLong(s);
        return aLong;
    }

    /**
     * Inclusive range test on unboxed Long values: check(100, 100, 200) and check(100, 200, 200)
     * are true, while check(100, 201, 200) is false. A null argument throws NullPointerException
     * during unboxing.
     */
    public static boolean check(Long minValue , Long currentValue , Long MaxValue){
        return currentValue >= minValue && currentValue <= MaxValue ;
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker only logs, whatever the request
        // code.
        if (resultCode == RESULT_OK) {
            if (reqCode == 1005) {
                try {
                    Uri contactData = data.getData();
                    Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    // A "+98" prefix becomes "0" and spaces are removed, so "+98 900 000 0000"
                    // becomes "09000000000". An empty cursor makes getString throw, and the catch
                    // below prints the error and ignores it.
                    String phone = cursor.getString(phoneIndex).replace("+98", "0").replaceAll(" ", "");
                    cursor.getString(nameIndex);

                    // When the adapter's own share dialog phone field exists, it receives the
                    // number; otherwise the field of the share dialog opened from this activity
                    // does.
                    if (adapter != null && adapter.sharePhoneEditText != null) {
                        adapter.sharePhoneEditText.setText(phone.replace("+98", "0").replaceAll(" ", ""));
                    } else {
                        sharePhoneEditText.setText(phone.replace("+98", "0").replaceAll(" ", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("Failed", "Not able to pick contact");
        }
    }


    /**
     * Loads the non-deleted, non-archived properties of the given type and transfer type
     * from the local database into the list.
     */
    private void loades(String type, String transferType) {
        // transferType must be "all" or one of the two labels. Any other value leaves
        // propertyTables empty and shows the not-found view. Unlike loadReferredList, the values
        // are bound to ? placeholders instead of being joined into the SQL, and no order is
        // requested.
        propertyTables = new ArrayList<>();
        if (transferType.equals("all")) {
            propertyTables = PropertyTable.find(PropertyTable.class, "deletedat = ? and archived = ? " +
                    "and " +
                    "( addsync = ?  OR addsync = ? ) and type = ?", "0", "0", "0", "1", type);
        } else if (transferType.equals("رهن و اجاره")) {
            propertyTables = PropertyTable.find(PropertyTable.class, "deletedat = ? and archived = ? " +
                    "and " +
                    "( addsync = ?  OR addsync = ? ) and type = ? and transfertypes = ?", "0", "0", "0", "1", type, transferType);
        } else if (transferType.equals("فروش")) {
            propertyTables = PropertyTable.find(PropertyTable.class, "deletedat = ? and archived = ? " +
                    "and " +
                    "( addsync = ?  OR addsync = ? ) and type = ? and transfertypes = ?", "0", "0", "0", "1", type, transferType);
        }
        model = new DigitalOfficeModel();
        model.dataset = new ArrayList<>();
        for (int i = 0; i < propertyTables.size(); i++) {
            DigitalOfficeModelDateSet item = new DigitalOfficeModelDateSet();
            item.propertyid = propertyTables.get(i).propertyid;
            item.client_id = propertyTables.get(i).client_id;
            item.title = propertyTables.get(i).title;
            item.address = propertyTables.get(i).address;
            item.type = propertyTables.get(i).type;
            item.meter = propertyTables.get(i).meter;
            item.side = propertyTables.get(i).side;
            item.floor_count = propertyTables.get(i).floor_count;
            item.year = propertyTables.get(i).year;
            item.document_type = propertyTables.get(i).document_type;
            item.skeletal_type = propertyTables.get(i).skeletal_type;
            item.floor = propertyTables.get(i).floor;
            item.elevator = propertyTables.get(i).elevator;
            item.balcony = propertyTables.get(i).balcony;
            item.complex_type = propertyTables.get(i).complex_type;
            item.rooms_count = propertyTables.get(i).rooms_count;
            item.parking = propertyTables.get(i).parking;
            item.warehouse = propertyTables.get(i).warehouse;
            item.monthly_charge = propertyTables.get(i).monthly_charge;
            item.charge_price = propertyTables.get(i).charge_price;
            item.mortgage_price = propertyTables.get(i).mortgage_price;
            item.monthly_rent_price = propertyTables.get(i).monthly_rent_price;
            item.daily_rent_price = propertyTables.get(i).daily_rent_price;
            item.office_type = propertyTables.get(i).office_type;
            item.vacations = propertyTables.get(i).vacations;
            item.open_time = propertyTables.get(i).open_time;
            item.close_time = propertyTables.get(i).close_time;
            item.phone = propertyTables.get(i).phone;
            item.owner = propertyTables.get(i).owner;
            item.ceiling_height = propertyTables.get(i).ceiling_height;
            item.power_type = propertyTables.get(i).power_type;
            item.office_section = propertyTables.get(i).office_section;
            item.trees_count = propertyTables.get(i).trees_count;
            item.fence = propertyTables.get(i).fence;
            item.water = propertyTables.get(i).water;
            item.share_hours = propertyTables.get(i).share_hours;
            item.villa_section = propertyTables.get(i).villa_section;
            item.status = propertyTables.get(i).status;
            item.description = propertyTables.get(i).description;
            item.price = propertyTables.get(i).price;
            item.archived = propertyTables.get(i).archived;
            item.metric_ayni = propertyTables.get(i).metric_ayni;
            item.transfer_types = propertyTables.get(i).transfer_types;

            Log.d("TAG", "onErrorResponse: " + item.type);

            model.dataset.add(item);
        }

        adapter = new DigitalOfficeAdapter(this, model, countArchive, archiveimgviewShake, this);
        adapter.notifyDataSetChanged();
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        String[] args = {"1"};
        List<PropertyTable> permissionList = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", args);
        if (permissionList.size() < 0) {
            countArchive.setVisibility(View.GONE);
        } else {
            countArchive.setText(permissionList.size() + "");
        }

        if (model.dataset.size() <= 0) {
            notFoundFiles.setVisibility(View.VISIBLE);
            no_text.setText("هیچ موردی یافت نشد.");
        } else {
            notFoundFiles.setVisibility(View.GONE);
        }
    }


    /**
     * @param d1 date in yyyy-MM-dd form
     * @return days from today until d1, -2 if d1 is not after today, -1 if parsing fails
     */
    private int betweenDay(String d1) {
        DateConvert dateConvert = new DateConvert();
        dateConvert.split(dateConvert.GetCurrentDate());
        try {

            String d2 = dateConvert.getDateSplit();
            String dateStart = d2;

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            //Dates to compare
            Date date = format.parse(dateStart);
            Date date3 = format.parse(d1);

            if (date3.after(date)) {
                long diff = Math.abs(date.getTime() - date3.getTime());
                long days = diff / (24 * 60 * 60 * 1000);
                String testText = Long.toString(days);
                Log.d("TAG", "betweenDay: " + testText);
                return Integer.parseInt(testText);
            } else {
                return -2;
            }
        } catch (Exception e) {
            return -1;
        }

    }


    /**
     * Consumes two signals. files triggers a full push, load and fetch once.
     * Config.PHONE_STATE_FILES, set by callOwner before dialing, opens a non-cancelable feedback
     * dialog for Config.ID_FILES; the flag is cleared first, so the dialog shows once per call.
     * The list position is restored on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // files is cleared after the three calls, so one setting triggers one cycle.
        if (files) {
            allSyncDataToServer(false);
            loadPropertyListFromLocalDB();
            filesList_request(sharedPref.getUserToken());
            files = false;
        }
        // Applied on every resume, after any reload above has been started.
        ListView_DigitalFile.setSelection(position);
        if (Config.PHONE_STATE_FILES) {
            Config.PHONE_STATE_FILES = false;
            newDialogFeedBack = new NewDialogFeedBack(DigitalOffice.this, new NewDialogFeedBack.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    // Confirm needs non-empty trimmed text. An empty entry keeps the dialog open
                    // and shows a toast.
                    if (NewDialogFeedBack.dialog_dis.getText().toString().trim().length() != 0) {
                        setRequestFeedBacks(NewDialogFeedBack.dialog_dis.getText().toString().trim());
                        hideKeyboard(DigitalOffice.this);
                        newDialogFeedBack.dismiss();

                    } else {
                        Toast.makeText(DigitalOffice.this, "توضیحات نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                        hideKeyboard(DigitalOffice.this);
                    }
                }

                @Override
                public void setCancelButton() {

                    hideKeyboard(DigitalOffice.this);

                }
            });

            newDialogFeedBack.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            newDialogFeedBack.setCancelable(false);

            newDialogFeedBack.show();
            // Checked right after show(): when NewDialogFeedBack.dialog_dis already holds text at
            // that moment, the dialog is dismissed at once.
            if (NewDialogFeedBack.dialog_dis.getText().toString().trim().length() != 0) {
                newDialogFeedBack.dismiss();
            }

        }

    }


    /**
     * Sends feedback text for Config.ID_FILES. On status "true" the row is saved locally and the
     * server message shown; any other status saves nothing. On error the row is still saved and a
     * success toast shown, and it differs from the success row only in the eighth constructor
     * argument, "1" instead of "0". Both rows use data_now2 with the same fixed time of day as
     * their timestamps.
     */
    private void setRequestFeedBacks(final String dis) {
        final DialogLoading dialogLoading = new DialogLoading(DigitalOffice.this);
        dialogLoading.loading(true);
        ApiService apiService = new ApiService(DigitalOffice.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("feedback", dis);
        // Config.ID_FILES is the file id that callOwner stored before dialing.
        params.put("property_id", Config.ID_FILES);
        apiService.setFeedBACKS(sharedPref.getUserToken(), params, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                if (basicApi.status.equals("true")) {
                    FeedBackTable feedBackTable = new FeedBackTable(Config.ID_FILES, dis,
                            Config.ID_FILES,
                            "0",
                            "0", data_now2 + "T19:26:14.000000Z",
                            data_now2 + "T19:26:14.000000Z",
                            "0", "property");
                    feedBackTable.save();
                    Toast.makeText(DigitalOffice.this, basicApi.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String response) {
                FeedBackTable feedBackTable = new FeedBackTable(Config.ID_FILES, dis,
                        Config.ID_FILES,
                        "0",
                        "0", data_now2 + "T19:26:14.000000Z",
                        data_now2 + "T19:26:14.000000Z", "1", "property");
                feedBackTable.save();
                dialogLoading.loading(false);
                Toast.makeText(DigitalOffice.this, "بازخورد ثبت شد", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Opens the advanced search dialog. spinner lists property types, with its first item meaning
     * no type filter. types lists the two transfer labels and appears only after a property type
     * is picked. The search button, shown after a transfer pick, builds a query for that transfer
     * type and passes the range fields to recordsRahnVasEjarehFiles or recordsSelePriceFile.
     */
    public void advanceSearchFile(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_advance_search_digitial_office);
        final MaterialSpinner spinner = dialog.findViewById(R.id.spinner_property_type_file);
        final MaterialSpinner types =  dialog.findViewById(R.id.spinner_transfer_type_file);
        final ConstraintLayout panelRhanFiles = dialog.findViewById(R.id.panelRhanFiles);
        final ConstraintLayout panelRahnEjarehFiles = dialog.findViewById(R.id.panelRahnEjarehFiles);
        final ConstraintLayout pricePanelFile = dialog.findViewById(R.id.pricePanelFile);
        final ConstraintLayout panelMeter = dialog.findViewById(R.id.panelMeter);

        //MEASURE VALUE PANEL
        final EditText meterFileFrom =  dialog.findViewById(R.id.meterFileFrom);
        final EditText meterFileTo =  dialog.findViewById(R.id.meterFileTo);

        //PRICES VALUE PANEL
        final EditText priceFileFrom =  dialog.findViewById(R.id.priceFileFrom);
        // The thousand-separator watcher inserts commas as the user types; the click handler
        // removes them again before parsing.
        priceFileFrom.addTextChangedListener(new NumberTextWatcherForThousand(priceFileFrom));
        final EditText priceFileTo =  dialog.findViewById(R.id.priceFileTo);
        priceFileTo.addTextChangedListener(new NumberTextWatcherForThousand(priceFileTo));
        final EditText mortragePriceFileFrom =  dialog.findViewById(R.id.mortragePriceFileFrom);
        mortragePriceFileFrom.addTextChangedListener(new NumberTextWatcherForThousand(mortragePriceFileFrom));
        final EditText mortragePriceFileTo =  dialog.findViewById(R.id.mortragePriceFileTo);
        mortragePriceFileTo.addTextChangedListener(new NumberTextWatcherForThousand(mortragePriceFileTo));
        final EditText rentPriceFileFrom =  dialog.findViewById(R.id.rentPriceFileFrom);
        rentPriceFileFrom.addTextChangedListener(new NumberTextWatcherForThousand(rentPriceFileFrom));
        final EditText rentPriceFileTo =  dialog.findViewById(R.id.rentPriceFileTo);
        rentPriceFileTo.addTextChangedListener(new NumberTextWatcherForThousand(rentPriceFileTo));

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.selector_edit_text2);
        dialog.show();

        // Item 0 is the no-filter label the click handler checks for. The other items are string
        // resources whose text becomes the type value matched in the query.
        spinner.setItems("همه", getText(R.string.appartment_title) , getText(R.string.manzel_title) , getText(R.string.suit_title) , getText(R.string.office_title) , getText(R.string.store_title), getText(R.string.workshop_title),getText(R.string.bower_title), getText(R.string.Wasteland_title) ,getText(R.string.villei_title));
        // These item texts are the exact transfer labels: type_dialog is compared with them, and
        // the queries match transfertypes against the same strings.
        types.setItems("رهن و اجاره", "فروش");

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long l, Object item) {
                // The replace shortens one item's text before it is used as the type column value;
                // every other item is used as displayed.
                transferTypes_dialog = item.toString().replace("زمین بایر","زمین");
                transferTypes_spinnr = position;
                // types becomes visible only after a property type has been picked.
                types.setVisibility(View.VISIBLE);

            }

        });
        types.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long l, Object item) {
                type_dialog = item.toString();
                types_spinnr = position;

                // Position 0 (mortgage-and-rent) shows the mortgage, rent and meter panels;
                // position 1 (sale) shows the price and meter panels.
                if (position == 0) {
                    panelRhanFiles.setVisibility(View.VISIBLE);
                    panelRahnEjarehFiles.setVisibility(View.VISIBLE);
                    panelMeter.setVisibility(View.VISIBLE);
                    pricePanelFile.setVisibility(View.GONE);
                } else if (position == 1) {
                    panelRhanFiles.setVisibility(View.GONE);
                    panelRahnEjarehFiles.setVisibility(View.GONE);
                    panelMeter.setVisibility(View.VISIBLE);
                    pricePanelFile.setVisibility(View.VISIBLE);
                }

                // The search button and its label appear only after a transfer type has been
                // picked.
                dialog.findViewById(R.id.noboRefersButtonSearchFiles).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.txtnoboRefersButtonSearchFiles).setVisibility(View.VISIBLE);

            }
        });

        dialog.findViewById(R.id.noboRefersButtonSearchFiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A pick made in a dialog the user closed without searching still counts here,
                // since the positions are reset only after a search.
                if (types_spinnr != -1 && transferTypes_spinnr != -1) {


                    // Mortgage-and-rent search. Each branch below matches one pattern of empty and
                    // filled fields, and fills an empty lower bound with "0", an empty upper money
                    // bound with "100000000000000" and an empty upper meter bound with
                    // "100000000". The no-filter property type drops the type clause; any other
                    // type is joined into the SQL as the type value.
                    if (type_dialog.equals("رهن و اجاره")) {

                        // Commas from the separator watcher are removed. The meter fields have no
                        // watcher and are used as typed.
                        String mortrageFromWithOutCommas = mortragePriceFileFrom.getText().toString().replaceAll(",", "");
                        String mortrageToWithOutCommas = mortragePriceFileTo.getText().toString().replaceAll(",", "");
                        String rentFromWithOutCommas = rentPriceFileFrom.getText().toString().replaceAll(",", "");
                        String rentToWithOutCommas = rentPriceFileTo.getText().toString().replaceAll(",", "");

                        String meterFileFromFinale = meterFileFrom.getText().toString();
                        String meterFileToFinale = meterFileTo.getText().toString();


                        // Six emptiness checks pick the branch. Filled fields pass their typed
                        // values, and empty ones pass fixed bounds.
                        if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // All six fields filled: each value goes to the search as typed, minus
                            // commas.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                // The picked property type text is joined into the SQL inside
                                // quotes. It comes from the spinner's fixed item list, after the
                                // replace in its listener.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Meter upper bound empty: "100000000" is passed as the upper
                                // meter limit, so a row of meter 80 with lower bound 50 passes the
                                // meter test.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Empty lower meter bound becomes "0", so every non-negative meter
                                // value meets it.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);

                            }


                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Both meter fields empty: the range 0 to 100000000 is passed.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' " , mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Empty upper rent bound: "100000000000000" is passed, so any rent
                                // at or above the lower bound passes.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas  , "100000000000000", meterFileFromFinale, meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas  , "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Upper rent and upper meter left empty. Example: rent from
                                // "2,000,000" and meter from "60" give the ranges 2000000 to
                                // 100000000000000 and 60 to 100000000.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", meterFileFromFinale, "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", "0", meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", "0", "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Empty lower rent bound is passed as "0".
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , meterFileFromFinale, meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , meterFileFromFinale, "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , "0", meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , "0", "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Both rent fields empty: the rent range is 0 to 100000000000000,
                                // so rent narrows the result only through the parsing of stored
                                // values.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", meterFileFromFinale, meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", meterFileFromFinale, "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", "0", meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", "0", "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Empty upper mortgage bound is passed as "100000000000000".
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Only the mortgage lower bound is filled; every other range is
                                // opened to its widest values.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Example: mortgage from "100,000" and meter from "50", with all
                                // else empty, give the bounds 100000 to 100000000000000, 0 to
                                // 100000000000000 and 50 to 100000000.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Empty lower mortgage bound is passed as "0".
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }


                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Mortgage lower and rent upper empty: "0" and "100000000000000"
                                // are passed in their places, and the rest as typed.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, "0", rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, "0", rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, "0", rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", mortrageToWithOutCommas, "0", "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", "100000000000000", meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", mortrageToWithOutCommas, "0", "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", mortrageToWithOutCommas, "0", "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", mortrageToWithOutCommas, "0", "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Mortgage fields empty: the mortgage range is 0 to
                                // 100000000000000, while rent and meter go as typed.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        }else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        }else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Only rent upper and both meter fields are filled; the rent lower
                                // bound becomes "0".
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Only the meter fields are filled; both money ranges are opened
                                // fully.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", "100000000000000", meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Nothing filled: the widest bounds are passed, so every visible
                                // mortgage-and-rent row of the chosen type whose stored values
                                // parse is listed.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", "100000000000000", "0", "100000000");

                            }

                        }


                    } else if (type_dialog.equals("فروش")) {

                        // Sale search, following the same scheme with the price and meter fields.
                        // Price text is stripped of commas here and again by getLong.
                        if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Nothing filled: the price range is 0 to 100000000000000 and the
                                // meter range is 0 to 100000000.
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", "100000000000000", "0", "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' " , "0", "100000000000000", "0", "100000000");

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Price range only; the meter range is opened to 0 to 100000000.
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), "0", "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), "0", "100000000");

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", "100000000000000", meterFileFrom.getText().toString(), meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", meterFileFrom.getText().toString(), meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Price range plus meter lower bound; the meter upper bound is
                                // passed as "100000000".
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), "100000000");

                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), "100000000");

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), "0", meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), "0", meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", "100000000000000", meterFileFrom.getText().toString(), "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", meterFileFrom.getText().toString(), "100000000");

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Only the meter upper bound is given: price is unbounded and the
                                // meter lower bound is 0.
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", "100000000000000", "0", meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Price lower bound empty and passed as "0"; the other three
                                // values go as typed.
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), "100000000000000", "0", "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), "100000000000000", "0", "100000000");

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Only the price upper bound is given; the lower price bound
                                // becomes "0".
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), "0", "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), "0", "100000000");

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() != 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), "0", meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), "0", meterFileTo.getText().toString());

                            }

                        }

                    }


                    transferTypes_spinnr = -1;
                    types_spinnr = -1;
                    dialog.dismiss();

                } else {
                    Toast.makeText(DigitalOffice.this, "برای جستجوی پیشرفته نوع ملک و واگذاری را مشخص کنید.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Mirrors Finish. With addNewFile set, back returns to MainActivity and closes the task's
     * activities; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (DigitalOffice.addNewFile) {
            DigitalOffice.addNewFile = false;
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Opens the document-type picker. A pick sets speedAccess and, only while status is false,
     * reloads the list for the current tab. The no-filter item reruns that tab's query, and any
     * other item goes through loades with the tab's transfer type ("all" on tab 0). The category
     * label shows the pick in each reloaded case.
     */
    public void selected_document(View unusedView)
    {
        DialogDocumentsType dialogDocumentsType = new DialogDocumentsType(this, new DialogDocumentsType.DialogDocumentsTypeInterface() {
            @Override
            public void selectedItemType(String PropertyTypeDocumentName) {
                DigitalOffice.speedAccess = true;

                // The live tab position, not the stored setSelectedTab, decides the transfer
                // filter; both come from the same TabLayout.
                int seletedcurrentTab = SwitchTabTypeFile.getSelectedTabPosition();
                // While status is true, for example after a range search or a call, a pick changes
                // nothing but speedAccess.
                if (!DigitalOffice.status) {
                    switch (seletedcurrentTab) {
                        case 0:
                            // The tab check inside each case repeats the switch value, so only the
                            // item text decides between the tab query and loades.
                            if (seletedcurrentTab == 0 && PropertyTypeDocumentName.equals("همه")) {
                                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1')");

                            }
                            else
                                loades(PropertyTypeDocumentName, "all");
                            labelTypeText.setText(" دسته : " + PropertyTypeDocumentName);

                            break;
                        case 1:
                            if (seletedcurrentTab == 1 &&PropertyTypeDocumentName.equals("همه")) {
                                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره'");
                            }
                            else
                                loades(PropertyTypeDocumentName, "رهن و اجاره");
                            labelTypeText.setText(" دسته : " + PropertyTypeDocumentName);

                            break;
                        case 2:
                            if (seletedcurrentTab == 2 && PropertyTypeDocumentName.equals("همه")) {
                                loadReferredList("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش'");
                            }
                            else
                                loades(PropertyTypeDocumentName, "فروش");

                            labelTypeText.setText(" دسته : " + PropertyTypeDocumentName);

                            break;
                    }
                }


            }
        });
        dialogDocumentsType.getWindow().setBackgroundDrawableResource(R.drawable.selector_edit_text2);
        dialogDocumentsType.setCancelable(true);
        dialogDocumentsType.show();
    }


    /**
     * Wraps the base context with ViewPump so that its inflation interceptors apply to every view
     * this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Maps null and the literal text "null" to "". Any other value, including whitespace, is
     * returned unchanged.
     */
    private String nullToEmpty(String value) {
        if (value == null)
            return "";
        if ("null".equals(value))
            return "";
        else
            return value;

    }
}

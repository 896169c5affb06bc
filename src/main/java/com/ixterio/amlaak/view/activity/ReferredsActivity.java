/*
 * Shows the user's referred people in an expandable list backed by a local Sugar ORM table, and
 * keeps that table in step with the server. Each row records its pending local changes as string
 * flags: add_sync, edited, deleted_at, archived with archived_status, and archived_restore.
 * allSyncDataToServer starts one request per flagged row, and each callback clears its flag on
 * success, so a failed row is sent again on the next sync. referredList_request then fetches the
 * server list, rewrites the synced rows and redraws the list from the local table. Tabs, a
 * category dialog, a text filter and an advanced price search rebuild the shown model, modle, from
 * SQL queries.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogDocumentsType;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewDialogFeedBack;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.Classes.Vars;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.ReferredAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.ReferredArchivedModel;
import com.ixterio.amlaak.datamodel.ReferredModel;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackRefferTable;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredModelDataSet;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.fragment.BottomSheetSearchDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Activity holding the list state. The public static flags are read in onStart, onResume,
 * onBackPressed, Finish and selected_document_refer, so setting one changes what the next
 * lifecycle call does.
 */
public class ReferredsActivity extends AppCompatActivity {
    /**
     * Set to the instance being created in onCreate, so it refers to the most recently created
     * screen.
     */
    public static ReferredsActivity referredsActivity;
    private static String transfer_type_pos;
    private static int type_pos;
    private final String TAG = "referredActivity: ";
    /**
     * When true, the next onResume pushes pending changes, fetches the server list and reloads
     * from the local table, then sets it back to false.
     */
    public static Boolean addRefer = false;
    public static String CREDIT = "";
    /**
     * First part of the current Persian date, taken with DateConvert.CurrentSplit in onCreate.
     * data_now2 holds the same for the Gregorian date and prefixes the timestamps of feedback rows
     * saved locally in setRequestFeedBacks.
     */
    public static String data_now;
    public static String data_now2;
    /**
     * One-shot flag. When it is true, the next onStart only resets it and skips its reload, so a
     * list shown after a dial-out or an advanced search is not replaced. While it is true, the
     * category dialog applies no filter.
     */
    public static boolean status = false;
    /**
     * When true, back and the Finish handler open MainActivity with finishAffinity instead of a
     * plain finish, and the flag is cleared first.
     */
    public static boolean addNewRefer = false;
    private String types;
    private ImageView filterReferBase;
    private ExpandableListView expandableListView;
    private ReferredAdapter adapter;
    private EditText searchEdittext;
    /**
     * First visible row index, updated by the scroll listener. onStart and onResume pass it to
     * setSelection after the adapter is rebuilt, so the scroll position survives a reload.
     */
    private int position = 0;
    private int GroupPosition = 0;
    private String transfer_type_dialog = null;
    private String property_type_dialog = null;
    /**
     * A value of -1 means nothing has been chosen yet in the matching advanced search spinner. The
     * search button needs both values set and resets both to -1 after a search.
     */
    private int selectiontype = -1;
    private int selectionTransfer = -1;
    private String refresh;
    private long mLastClickTime = 0;
    private ActivityTools activityTools;
    private UserSharedPref sharedPref;
    private ConstraintLayout noReferLayout;
    private TextView labelTypeText;
    private TextView countArchive;

    private ImageView picTyped;
    private Boolean statusRefresh = false;
    private TextView empty_txt;
    private ReferredsTable referredsTable;
    private ReferredModel listData;

    private ImageView archiveimgviewShake;
    int setSelectedTab;
    private TabLayout switchmultibuttonRefers;
    private SwitchMultiButton mSwitchMultiButton;
    private SwipeRefreshLayout pullToRefresh_refers;
    /**
     * CreditDate is betweenDay of the stored credit date, read once in initViews: a positive day
     * count while credit lasts, -2 when the credit date is today or earlier, and -1 when it cannot
     * be parsed. CountArchiveAdder is the free-tier archive counter, read in reffersToArchive and
     * stored again in addArchive_request.
     */
    private int CreditDate, CountArchiveAdder;

    private MaterialSpinner spinner_types;
    /**
     * Last parsed server response from referredList_request.
     */
    ReferredModel result;
    /**
     * The model currently shown. The long-press actions (call, archive, delete) index into its
     * dataset by group position, so its order has to match the order the adapter shows.
     */
    ReferredModel modle;
    NewDialogFeedBack newDialogFeedBack;
    // Row ids whose add request is still waiting for its callback.
    private final Set<Long> addingRowIds = new HashSet<>();
    // Feedback row ids whose send is still waiting for its callback.
    private final Set<Long> sendingFeedbackIds = new HashSet<>();
    /**
     * Maps a tab label to the same three list queries as the TabLayout listener in onCreate: all
     * active rows, rows with transfertype 'رهن و اجاره', or rows with transfertype 'فروش'.
     */
    private SwitchMultiButton.OnSwitchListener onSwitchListener = new SwitchMultiButton.OnSwitchListener() {

        @Override
        public void onSwitch(int position, String tabText) {
            if (tabText.equals("همه")) {
                loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1')");
            } else if (tabText.equals("اجاره")) {
                loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'");
            } else if (tabText.equals("خرید")) {
                loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش'");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referreds);

        // Cleared here so that onResume does not open the call feedback dialog until callOwner
        // sets the flag again.
        Config.PHONE_STATE_REFFERS = false;
        DateConvert dateConvert = new DateConvert();
        dateConvert.getDateSplit();
        String PersianDate = dateConvert.GetCurrentDatePersian();
        String DATE = dateConvert.GetCurrentDate();
        data_now = DateConvert.CurrentSplit(PersianDate, 0);
        data_now2 = DateConvert.CurrentSplit(DATE, 0);

        // Created before any handler that may use it, such as the offline branch of
        // pull-to-refresh and the buy-plan dialog in reffersToArchive.
        dialogLoading = new DialogLoading(this);
        // initViews has to run first, because it creates sharedPref and looks up the list and
        // layouts that initActivityTools, startFirst and the listeners below use.
        initViews();
        initActivityTools();
        referredsActivity = this;

        startFirst();

        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                position = firstVisibleItem;
            }
        });


        // Each keystroke filters whichever adapter is set at that moment. A later reload creates a
        // new adapter that starts unfiltered.
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Keeps at most one group open: expanding a group collapses the one expanded before it.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int Position) {

                if (lastExpandedPosition != -1 && Position != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = Position;


            }
        });

        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The id is read as a packed expandable-list position. Only group rows open the
                // action dialog; returning false for a child row leaves the long press unhandled.
                int itemType = ExpandableListView.getPackedPositionType(id);
                ((ExpandableListView) parent).getExpandableListAdapter();
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    int groupPosition = ExpandableListView.getPackedPositionGroup(id);

                    onLongClick(groupPosition);
                    return true;
                } else {
                    return false;
                }
            }


        });
        // An extra "refresh" of "true" sets isFirstReferArchive to "1", then reloads, syncs and
        // fetches, and writes "refresh" = "false" into the default preferences. If the bundle
        // lacks that extra, refresh is null, and the exception thrown by equals is caught and
        // printed.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                refresh = getIntent().getExtras().getString("refresh");
                statusRefresh = true;
                /**
                 * Get preferences section
                 */
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                if (refresh.equals("true") && statusRefresh) {
                    sharedPref.setIsFirstReferArchive("1");
                    loadReferredListFromLocalDB();
                    allSyncDataToServer(false);
                    referredList_request(sharedPref.getUserToken());
                    statusRefresh = false;
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("refresh", "false");
                    // commit writes to storage synchronously before it returns.
                    edit.commit();
                }

            } catch (Exception e) {

                e.printStackTrace();


            }
        }
        // The category label starts at "همه" to match the unfiltered list that startFirst draws.
        labelTypeText.setText(" دسته : همه");


        // Tab 0 lists every active row, tab 1 only rows with 'رهن و اجاره' and tab 2 only rows
        // with 'فروش'. Active here means deletedat '0', archived '0' and addsync '0' or '1', the
        // same rule used by every list query in this class.
        switchmultibuttonRefers.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectedTab = tab.getPosition();

                if (setSelectedTab == 0) {


                    loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1')");

                } else if (setSelectedTab == 1) {

                    loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'");

                } else if (setSelectedTab == 2) {
                    loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش'");

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // With a network, a pull runs the same reload, push and fetch as startFirst. Without one,
        // a non-cancelable disconnection dialog is shown instead.
        pullToRefresh_refers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                if (isNetworkAvailable()) {

                    loadReferredListFromLocalDB();
                    allSyncDataToServer(false);
                    referredList_request(sharedPref.getUserToken());


                } else {
                    NewSingleDialogError newSingleDialogError = new NewSingleDialogError(ReferredsActivity.this, new NewSingleDialogError.DialogErrorInterface() {
                        @Override
                        public void setConfirmButton() {

                        }
                    }, getResources().getString(R.string.disconection_error_topic), getString(R.string.disconection_error_description), getString(R.string.disconection_accept));
                    newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    newSingleDialogError.setCancelable(false);
                    newSingleDialogError.show();
                    dialogLoading.loading(false);
                }
            }
        });


    }

    /**
     * Posted so that setSelection runs after the list has laid out its rows; selecting index count
     * - 1 shows the last row.
     */
    private void scrollMyListViewToBottom() {
        expandableListView.post(new Runnable() {
            @Override
            public void run() {
                expandableListView.setSelection(expandableListView.getCount() - 1);
            }
        });
    }

    /**
     * Draws the local rows first so the screen fills without waiting for the network, then pushes
     * pending changes and fetches the server list, which redraws when it answers.
     */
    private void startFirst() {
        if (sharedPref.getIsFirstRefer().equals("1")) {
            loadReferredListFromLocalDB();
            allSyncDataToServer(false);
            referredList_request(sharedPref.getUserToken());
        } else {
            loadReferredListFromLocalDB();
            allSyncDataToServer(false);
            referredList_request(sharedPref.getUserToken());
        }
    }

    /**
     * Builds the action dialog for one group row, with buttons to dial, archive or delete. Each
     * action reads modle.dataset at groupPosition, so it acts on the row shown at that index when
     * the dialog was opened.
     */
    private void onLongClick(final int groupPosition) {
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_refer_events);

        ImageView closeDialog = (ImageView) dialog.findViewById(R.id.dialog_property_refer_close_icon);

        NoboButton dialog_refer_event_call = (NoboButton) dialog.findViewById(R.id.dialog_refer_event_call);
        NoboButton dialog_refer_event_archive = (NoboButton) dialog.findViewById(R.id.dialog_refer_event_archive);
        NoboButton dialog_refer_event_delete = (NoboButton) dialog.findViewById(R.id.dialog_refer_event_delete);

        // Rows sent by the admin get no archive button.
        if (modle.dataset.get(groupPosition).sentByAdmin) {
            dialog_refer_event_archive.setVisibility(View.GONE);
        }
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog_refer_event_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // status is set so that the onStart that follows the return from the dialer keeps
                // the list as it is.
                callOwner(groupPosition);
                status = true;
                dialog.dismiss();
            }
        });

        dialog_refer_event_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before archiving, the code gathers the referred ids of unsent feedback rows
                // (SYNC = 1). If the first of those ids belongs to this person, a toast asks for a
                // sync first. Otherwise archiving goes ahead, subject to the quota in
                // reffersToArchive.
                String IDrefferPr = modle.dataset.get(groupPosition).referid;
                ArrayList<String> getsyncnum = new ArrayList<>();
                getsyncnum.clear();
                List<FeedBackRefferTable> data = FeedBackRefferTable.findWithQuery(FeedBackRefferTable.class, "Select * FROM FEED_BACK_REFFER_TABLE WHERE SYNC = 1");

                for (int i = 0; i < data.size(); i++) {
                    getsyncnum.add(data.get(i).referred_id);
                }
                Log.i("nosyncid", "" + getsyncnum.toString());

                if (!getsyncnum.isEmpty()) {
                    if (getsyncnum.size() > 0) {
                        if (getsyncnum.get(0).equals(IDrefferPr)) {
                            Toast.makeText(ReferredsActivity.this, "ابتدا به سرور سینک کرده و سپس تلاش نمایید.", Toast.LENGTH_SHORT).show();
                        } else {
                            reffersToArchive(groupPosition);
                        }
                    }
                } else {
                    reffersToArchive(groupPosition);
                }
                dialog.dismiss();
            }
        });

        dialog_refer_event_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteReferred_request(groupPosition);
                dialog.dismiss();
            }
        });


        dialog.show();


    }

    /**
     * When credit is expired or unreadable (CreditDate < 0), an archive is allowed while the
     * stored count is 11 or less, and addArchive_request stores count + 1 when the row is found.
     * Example: stored counts 0 through 11 each pass, so 12 archives go through, and at 12 the
     * buy-plan dialog appears instead. While credit lasts there is no limit.
     */
    private void reffersToArchive(int groupPosition) {
        if (CreditDate < 0) {
            CountArchiveAdder = sharedPref.getCountReferArchive();
            if (CountArchiveAdder <= 11) {
                addArchive_request(groupPosition);
                archiveCount();
            } else {
                dialogLoading.showBuyPlanDialog(sharedPref.getCredit());
            }
        } else {
            addArchive_request(groupPosition);
            archiveCount();
        }
    }

    /**
     * Counts every row with ARCHIVED = '1', including rows still waiting for server confirmation,
     * then plays the shake animation on both the archive icon and the count.
     */
    private void archiveCount() {
        List<ReferredsTable> archive = ReferredsTable.find(ReferredsTable.class, "ARCHIVED = ? ", "1");
        countArchive.setText("" + archive.size());
        Animation shake = AnimationUtils.loadAnimation(ReferredsActivity.this, R.anim.shake_animation);
        archiveimgviewShake.startAnimation(shake);
        countArchive.startAnimation(shake);
    }


    /**
     * Besides finding views, this creates sharedPref, which later setup and requests read, and
     * computes CreditDate once. A credit date saved later by referredList_request only shows up in
     * CreditDate when the activity is created again.
     */
    private void initViews() {
        labelTypeText = findViewById(R.id.labelTypeText);
        picTyped = findViewById(R.id.picTyped);
        pullToRefresh_refers = findViewById(R.id.pullToRefresh_refers);
        countArchive = findViewById(R.id.textView2);
        expandableListView = findViewById(R.id.listView_referreds);
        searchEdittext = findViewById(R.id.referreds_search_edit_text);
        sharedPref = new UserSharedPref(this);
        noReferLayout = findViewById(R.id.noReferLayout);

        filterReferBase = findViewById(R.id.imgBottomSheet_searchFilter_refer);
        archiveimgviewShake = findViewById(R.id.archiveimgview);
        switchmultibuttonRefers = findViewById(R.id.switchmultibuttonRefers);
        empty_txt = findViewById(R.id.empty_txt);
        spinner_types = findViewById(R.id.spinner_types);
        CreditDate = betweenDay(sharedPref.getCreditDate());
        // The filter icon opens BottomSheetSearchDialog under the tag "FilterBaseRefer".
        filterReferBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheetSearchDialog(ReferredsActivity.this).show(getSupportFragmentManager(), "FilterBaseRefer");
            }
        });

    }


    /**
     * On API 23 and up, the status bar takes the main color and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
     * asks for dark status icons. Older versions keep the theme default.
     */
    private void initActivityTools() {
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);

        new ButtonBarController(this, sharedPref.getClientType());
        View view = findViewById(R.id.referred_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * As an int field it starts at 0, not -1, so the first expansion of another group calls
     * collapseGroup(0), which does nothing when group 0 is closed.
     */
    private int lastExpandedPosition;


    /**
     * Starts one async request per flagged row and returns without waiting. The reload at the end
     * therefore still reads the flags as they were before the replies. Adds are pushed first, and
     * the edit and delete pushes only select rows with add_sync '0', so a row still waiting for
     * its add is edited or deleted on a later sync. All six pushes share one try, so an exception
     * in one skips the ones after it. With isRefresh true, the server list is fetched as well.
     */
    private void allSyncDataToServer(boolean isRefresh) {
        try {
            syncReferToServer();
            syncFeedBacks();
            deleteReferToServer();
            editReferToServer();
            add_RA_ToServer();
            restore_RA_ToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isRefresh) {
            referredList_request(sharedPref.getUserToken());
        }
        loadReferredListFromLocalDB();

    }


    /**
     * Rebuilds modle from the active rows and sets a new adapter. The query sorts by descending
     * id, and the reverse puts the oldest row first. sortExpiredDate then moves rows whose end
     * date is today, past or unreadable to the end, and sortModel pulls admin-sent rows to the
     * front. It also stops the pull-to-refresh spinner.
     */
    private void loadReferredListFromLocalDB() {
        List<ReferredsTable> REF_LIST = PropertyTable.findWithQuery(ReferredsTable.class, "Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') ORDER BY ID DESC");
        modle = new ReferredModel();
        modle.dataset = new ArrayList<>();
        for (int i = 0; i < REF_LIST.size(); i++) {
            ReferredModelDataSet listItem = new ReferredModelDataSet();
            listItem.referid = REF_LIST.get(i).referid;
            listItem.client_id = REF_LIST.get(i).client_id;
            listItem.add_sync = REF_LIST.get(i).add_sync;
            listItem.edited = REF_LIST.get(i).edited;
            listItem.name = REF_LIST.get(i).name;
            listItem.mobile = REF_LIST.get(i).mobile;
            listItem.refer_date = REF_LIST.get(i).refer_date;
            listItem.property_type = REF_LIST.get(i).property_type;
            listItem.transfer_type = REF_LIST.get(i).transfer_type;
            listItem.end_date = REF_LIST.get(i).end_date;
            listItem.deleted_at = REF_LIST.get(i).deleted_at;
            listItem.sale_price = REF_LIST.get(i).sale_price;
            listItem.mortgage_price = REF_LIST.get(i).mortgage_price;
            listItem.rent_price = REF_LIST.get(i).rent_price;
            listItem.description = REF_LIST.get(i).description;
            listItem.expected_area = REF_LIST.get(i).expected_area;
            listItem.archived = REF_LIST.get(i).archived;
            listItem.sentByAdmin = REF_LIST.get(i).sentByAdmin;
            Log.d(TAG, "onErrorResponse: " + listItem.name);
            modle.dataset.add(listItem);

        }
        Collections.reverse(modle.dataset);
        sortExpiredDate(modle);
        sortModel(modle);
        adapter = new ReferredAdapter(this, modle, countArchive, archiveimgviewShake);
        expandableListView.setAdapter(adapter);
        if (modle.dataset.size() <= 0) {
            noReferLayout.setVisibility(View.VISIBLE);
        } else {
            noReferLayout.setVisibility(View.GONE);
        }
        pullToRefresh_refers.setRefreshing(false);

    }

    /**
     * Sends one locally created row. Both callbacks first remove rowID from addingRowIds, so a row
     * that failed, still at add_sync '1', is sent again on the next sync. On success the row is
     * marked synced with all flags '0' and takes the server id as referid, which the edit, delete
     * and archive requests need. A first feedback note is then posted for it. A 'false' status
     * sets isFirstRefer back to '1' and leaves the row unsent.
     */
    private void apiAddRefer(HashMap<String, String> map, long rowID) {
        ApiService service = new ApiService(this);
        service.addReffer(sharedPref.getUserToken(), map, new ApiService.OnAddRefer() {
            @Override
            public void onReceived(String result) {
                addingRowIds.remove(rowID);

                ReferredModel addr = new Gson().fromJson(result, ReferredModel.class);
                if (addr.status.equals("true")) {

                    try {
                        ReferredsTable addrSynced = ReferredsTable.findById(ReferredsTable.class, rowID);
                        addrSynced.add_sync = "0";
                        addrSynced.edited = "0";
                        addrSynced.deleted_at = "0";
                        addrSynced.referid = addr.id;
                        addrSynced.save();
                        Log.i("alt", "مراجعه کننده ثبت شد.");
                        HashMap<String, String> hashmap = new HashMap<>();
                        hashmap.put("feedback", "مراجعه کننده ثبت شد.");
                        hashmap.put("referred_id", addr.id);

                        setFeedbacksToAddReffer(service, sharedPref.getUserToken(), addr.id, "مراجعه کننده ثبت شد.", hashmap);
                    } catch (Exception e) {

                    }
                } else if (addr.status.equals("false")) {

                    sharedPref.setIsFirstRefer("1");
                }

            }

            @Override
            public void onError(String result) {
                addingRowIds.remove(rowID);
            }
        });
    }

    /**
     * Posts the feedback map that apiAddRefer built, reusing the same ApiService instance.
     */
    private void setFeedbacksToAddReffer(ApiService service, String userToken, String id, String position, HashMap<String, String> map) {
        service.setFeedBACKS(userToken, map, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String result) {
                BasicApi addFeedback = new Gson().fromJson(result, BasicApi.class);
                addFeedback.status.equals("true");
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * Builds the feedback body from the note text, passed in as position, and the server id. It
     * shows the server's message in a toast when the status is 'true'.
     */
    private void setFeedbacksToArchive(ApiService service, String userToken, String id, String position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("feedback", position);
        map.put("referred_id", id);

        service.setFeedBACKS(userToken, map, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String result) {
                BasicApi addFeedback = new Gson().fromJson(result, BasicApi.class);
                if (addFeedback.status.equals("true")) {
                    Toast.makeText(ReferredsActivity.this, addFeedback.message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * On a 'true' status only edited goes back to '0'. On any failure it stays '1', and
     * editReferToServer sends the row's current values again on the next sync.
     */
    private void apiEditRefer(HashMap<String, String> map, long rowID) {
        ApiService service = new ApiService(this);
        service.updateReffer(sharedPref.getUserToken(), map, new ApiService.OnUpdateRefer() {
            @Override
            public void onReceived(String result) {
                ReferredModel addr = new Gson().fromJson(result, ReferredModel.class);
                try {
                    if (addr.status.equals("true")) {
                        ReferredsTable changedAddr = ReferredsTable.findById(ReferredsTable.class, rowID);
                        changedAddr.edited = "0";
                        changedAddr.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * On success the flags are reset and the local row is removed. On failure deleted_at stays
     * '1', which keeps the row out of every list query and queues it for the next sync.
     */
    private void apiDeleteRefer(String id, long rowID) {
        ApiService service = new ApiService(this);
        service.deleteRefer(sharedPref.getUserToken(), id, new ApiService.OnDeleteRefer() {
            @Override
            public void onReceived(String result) {
                ReferredModel addr = new Gson().fromJson(result, ReferredModel.class);
                if (addr.status.equals("true")) {
                    try {
                        ReferredsTable deletedAddrSynced = ReferredsTable.findById(ReferredsTable.class, rowID);
                        deletedAddrSynced.deleted_at = "0";
                        deletedAddrSynced.edited = "0";
                        deletedAddrSynced.add_sync = "0";
                        deletedAddrSynced.archived = "0";
                        deletedAddrSynced.save();
                        deletedAddrSynced.delete();
                        deletedAddrSynced.notify();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onError(String result) {

            }

        });
    }

    /**
     * On success archived_status goes back to '0', so add_RA_ToServer no longer selects the row,
     * and a note about the archive is posted for it. On failure both flags stay '1' and the next
     * sync retries.
     */
    private void apiArchiveRefer(String id, long rowID) {
        ApiService service = new ApiService(this);
        service.archiveRefer(sharedPref.getUserToken(), id, new ApiService.OnReferArchive() {
            @Override
            public void onReceived(String result) {
                try {
                    ReferredModel addr = new Gson().fromJson(result, ReferredModel.class);
                    if (addr.status.equals("true")) {
                        ReferredsTable deletedAddrSynced = ReferredsTable.findById(ReferredsTable.class, rowID);
                        deletedAddrSynced.archived = "1";
                        deletedAddrSynced.archived_status = "0";
                        deletedAddrSynced.save();
                        Log.i("alt", "مراجعه کننده بایگانی شد.");
                        setFeedbacksToArchive(service, sharedPref.getUserToken(), id, "مراجعه کننده بایگانی شد.");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * Selects rows that exist only locally (ADDSYNC = '1') and sends each one, including
     * refer_date, which the edit request does not carry.
     */
    private void syncReferToServer() {
        try {
            List<ReferredsTable> addrList = ReferredsTable.find(ReferredsTable.class, "ADDSYNC = ?", "1");
            for (int i = 0; i < addrList.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("name", addrList.get(i).name);
                hashMap.put("mobile", addrList.get(i).mobile);
                hashMap.put("refer_date", addrList.get(i).refer_date);
                hashMap.put("property_type", addrList.get(i).property_type);
                hashMap.put("transfer_type", addrList.get(i).transfer_type);
                hashMap.put("end_date", addrList.get(i).end_date);
                hashMap.put("description", addrList.get(i).description);
                hashMap.put("sale_price", addrList.get(i).sale_price);
                hashMap.put("mortgage_price", addrList.get(i).mortgage_price);
                hashMap.put("rent_price", addrList.get(i).rent_price);
                hashMap.put("expected_area", addrList.get(i).expected_area);
                // Set.add returns false while an earlier add request for this row has not
                // answered, so syncs that overlap send each row only once.
                if (addingRowIds.add(addrList.get(i).getId())) {
                    apiAddRefer(hashMap, addrList.get(i).getId());
                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * An edit needs a server id, so only rows with ADDSYNC = '0' are sent, each with its referid
     * as "id". A row edited before its add went through carries its latest values in the add
     * request, and apiAddRefer clears its edited flag.
     */
    private void editReferToServer() {
        try {
            List<ReferredsTable> addrList = ReferredsTable.find(ReferredsTable.class, "EDITED = ? AND ADDSYNC = ? ", "1", "0");
            for (int i = 0; i < addrList.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id", addrList.get(i).referid);
                hashMap.put("name", addrList.get(i).name);
                hashMap.put("mobile", addrList.get(i).mobile);
                hashMap.put("property_type", addrList.get(i).property_type);
                hashMap.put("transfer_type", addrList.get(i).transfer_type);
                hashMap.put("end_date", addrList.get(i).end_date);
                hashMap.put("description", addrList.get(i).description);
                hashMap.put("sale_price", addrList.get(i).sale_price);
                hashMap.put("mortgage_price", addrList.get(i).mortgage_price);
                hashMap.put("rent_price", addrList.get(i).rent_price);
                hashMap.put("expected_area", addrList.get(i).expected_area);
                apiEditRefer(hashMap, addrList.get(i).getId());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only rows the server already knows (ADDSYNC = '0') are sent here. deleteReferred_request
     * removes rows that were never sent straight from the table.
     */
    private void deleteReferToServer() {
        try {
            List<ReferredsTable> addrList = ReferredsTable.find(ReferredsTable.class, "DELETEdAT = ? AND ADDSYNC = ?", "1", "0");
            for (int i = 0; i < addrList.size(); i++) {
                apiDeleteRefer(addrList.get(i).referid, addrList.get(i).getId());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * archived = '1' together with archivedstatus = '1' marks an archive done locally but not yet
     * confirmed by the server.
     */
    private void add_RA_ToServer() {
        try {
            List<ReferredsTable> addrList = ReferredsTable.find(ReferredsTable.class, "ARCHIVED = ? and archivedstatus = ?", "1", "1");
            for (int i = 0; i < addrList.size(); i++) {
                apiArchiveRefer(addrList.get(i).referid, addrList.get(i).getId());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Rows flagged archivedrestore = "1" are unarchived on the server. The callback sets archived
     * and archivedrestore back to "0".
     */
    private void restore_RA_ToServer() {
        try {
            List<ReferredsTable> addrList = ReferredsTable.find(ReferredsTable.class, "archivedrestore = ?", "1");
            for (int i = 0; i < addrList.size(); i++) {
                apiResArchiveRefer(addrList.get(i).referid, addrList.get(i).getId());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Bounces the sync icon. With a network it runs the same reload, push and fetch as a
     * pull-to-refresh; offline it shows the non-cancelable disconnection dialog.
     */
    public void isSyncRefer(View view) {
        ImageView imageView = findViewById(R.id.syncRefer);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        imageView.startAnimation(animation);
        if (isNetworkAvailable()) {

            loadReferredListFromLocalDB();
            allSyncDataToServer(false);
            referredList_request(sharedPref.getUserToken());


        } else {
            NewSingleDialogError newSingleDialogError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            }, getResources().getString(R.string.disconection_error_topic), getString(R.string.disconection_error_description), getString(R.string.disconection_accept));
            newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            newSingleDialogError.setCancelable(false);
            newSingleDialogError.show();
            dialogLoading.loading(false);
        }

    }


    /**
     * Same routing as onBackPressed: after a new referred person was added, it returns to
     * MainActivity and clears the task, otherwise it simply finishes.
     */
    public void Finish(View view) {
        if (addNewRefer) {
            addNewRefer = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finishAffinity();
        } else {
            finish();
        }

    }

    public void goToReferArchive(View view) {
        Intent intent = new Intent(this, ReferArchiveActivity.class);
        startActivity(intent);
    }


    /**
     * Returns whole days from today to credit_date when credit_date is later than today, otherwise
     * -2. A date that fails to parse as yyyy-MM-dd, including null, gives -1. The division by
     * 86,400,000 ms truncates, so a date 10 days ahead gives 10, while today's date gives -2
     * because after() is strict. Callers treat any negative value as expired.
     */
    private int betweenDay(String credit_date) {
        DateConvert dateConvert = new DateConvert();
        dateConvert.split(dateConvert.GetCurrentDate());

        try {


            String CURRENT_DATE = dateConvert.getDateSplit();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date D1 = sdf.parse(CURRENT_DATE); //start date
            Date D2 = sdf.parse(credit_date); // end date

            if (D2.after(D1)) {
                // D2 is later than D1 here, so diff is negative and abs turns it into the positive
                // gap in milliseconds.
                long diff = D1.getTime() - D2.getTime();
                long diff1 = Math.abs(diff);
                String betweenDays = Long.toString((diff1 / (1000 * 60 * 60 * 24)));
                Log.d(TAG, "betweenDay: " + betweenDays);
                return Integer.parseInt(betweenDays);
            } else {
                return -2;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Moves rows whose end date is today, past or unreadable (betweenDay < 0) to the end while
     * keeping their order. Example: [A expired, B, C expired] becomes [B, C, A], then [B, A, C],
     * and the loop stops with size 1.
     */
    private void sortExpiredDate(ReferredModel dataset) {
        // items moved to the end are not visited again
        int size = dataset.dataset.size();
        for (int i = 0; i < size; i++) {
            ReferredModelDataSet tmp = dataset.dataset.get(i);
            Log.d(TAG, "sortExpiredDate: " + betweenDay(dataset.dataset.get(i).end_date) + "  i=" + i);
            if (betweenDay(dataset.dataset.get(i).end_date) < 0) {

                dataset.dataset.remove(i);
                dataset.dataset.add(tmp);
                size--;
                i--;

            }
        }
    }

    /**
     * Moves admin-sent rows to the front by inserting each at index 0, so they end up in reverse
     * order while the other rows keep theirs. Example: [A, B*, C*] becomes [B*, A, C*], then [C*,
     * B*, A]. The rows before a moved row shift right by one, so the next index still holds an
     * unvisited row.
     */
    private void sortModel(ReferredModel dataset) {

        for (int i = 0; i < dataset.dataset.size(); i++) {

            if (dataset.dataset.get(i).sentByAdmin) {
                ReferredModelDataSet tmp = dataset.dataset.get(i);
                dataset.dataset.remove(i);

                dataset.dataset.add(0, tmp);
            }
        }
    }


    /**
     * Needs addStatus 'true' and a confirmed mobile number (value 1); otherwise the buy-plan or
     * mobile-confirmation dialog is shown. The count covers every row with add_sync '0' or '1',
     * archived and deleted rows included. With fewer than 5 the add screen opens directly.
     */
    public void Add_Refer(View view) {
        int ExpiredDate = betweenDay(sharedPref.getCreditDate());
        if (sharedPref.getAddStatus().equals("true")) {
            if (sharedPref.getIsMobileConfirmed() == 1) {
                List<ReferredsTable> addrList = ReferredsTable.find(ReferredsTable.class, "ADDSYNC = ? OR ADDSYNC = ?", "1", "0");
                int NEW_ADD_R = addrList.size();
                if (NEW_ADD_R < 5) {
                    Intent intent = new Intent(this, AddNewrefer.class);
                    startActivity(intent);

                } else {
                    if (ExpiredDate < 0 && sharedPref.getAddStatus().equals("false")) {
                        dialogLoading.showBuyPlanDialog(sharedPref.getCredit());
                    } else {
                        Intent intent = new Intent(this, AddNewrefer.class);
                        startActivity(intent);
                    }
                }

            } else {
                showMobileConfirmedDialog();
            }
        } else {
            DialogLoading dialogLoading = new DialogLoading(this);
            dialogLoading.showBuyPlanDialog(sharedPref.getCredit());
        }

    }

    /**
     * Confirm opens MyProfileActivity in edit mode with target Vars.NEW_REFER; cancel only closes
     * the dialog. setCancelable(false) keeps back presses from dismissing it.
     */
    private void showMobileConfirmedDialog() {
        NewDialogError ErrorDialog = new NewDialogError(this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                Intent intent = new Intent(ReferredsActivity.this, MyProfileActivity.class);
                intent.putExtra("action", "edit");
                intent.putExtra("target", Vars.NEW_REFER);
                startActivity(intent);
            }

            @Override
            public void setCancelButton() {

            }
        }, "تکمیل پروفایل", "برای ثبت مراجعه کننده جدید لازم است تا شماره موبایل خود را تایید کنید", "بازگشت", "تایید شماره موبایل", 1);
        ErrorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ErrorDialog.setCancelable(false);
        ErrorDialog.show();
    }

    /**
     * True only when an active network exists and reports itself connected. This checks the device
     * link, not whether the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void dell_RA_ToServer() {
        try {
            List<ReferredsTable> addrList = ReferredsTable.find(ReferredsTable.class, "archivedstatus = ? and archived = ?", "1", "1");
            for (int i = 0; i < addrList.size(); i++) {
                apiResArchiveRefer(addrList.get(i).referid, addrList.get(i).getId());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Asks the server to unarchive id. On 'true', archived goes to '0', which returns the row to
     * the active list queries, and archivedrestore is cleared. Otherwise archivedrestore stays '1'
     * for the next sync.
     */
    private void apiResArchiveRefer(String id, long rowID) {
        ApiService service = new ApiService(this);
        service.DeleteArchiveRefer(sharedPref.getUserToken(), id, new ApiService.OnDeleteReferArchive() {
            @Override
            public void onReceived(String result) {
                try {
                    ReferredArchivedModel addrs = new Gson().fromJson(result, ReferredArchivedModel.class);
                    if (addrs.status.equals("true")) {
                        ReferredsTable UnCHANGED = ReferredsTable.findById(ReferredsTable.class, rowID);
                        UnCHANGED.archived = "0";
                        UnCHANGED.archived_restore = "0";
                        UnCHANGED.save();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * Fetches the server list while a loading dialog is shown. On a reply, CLAER pushes pending
     * changes and rewrites the synced rows. On 'true' the credit date, add state and credit are
     * stored and the rows are written again; 'false' stores the same account values and offers the
     * buy-plan dialog. In both cases loadReferredListFromLocalDB finally redraws from the local
     * table and replaces the adapter set here.
     */
    public void referredList_request(String token) {

        final DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);

        ApiService apiService = new ApiService(this);
        apiService.getRefer(sharedPref.getUserToken(), new ApiService.GetRefer() {
            @Override
            public void onReceived(String result) {

                dialogLoading.loading(false);
                pullToRefresh_refers.setRefreshing(false);
                Gson gson = new Gson();
                // Kept in the result field so the rest of this callback, and the class, can read
                // the last server response.
                ReferredsActivity.this.result = gson.fromJson(result, ReferredModel.class);

                // A failure in CLAER is swallowed so that the status handling below still runs.
                try {
                    CLAER(ReferredsActivity.this.result);

                } catch (Exception ex) {
                }
                try {
                    if (ReferredsActivity.this.result.status.equals("true")) {

                        sharedPref.setIsFirstRefer("0");
                        adapter = new ReferredAdapter(ReferredsActivity.this, ReferredsActivity.this.result, countArchive, archiveimgviewShake);

                        sharedPref.setCreditDate(ReferredsActivity.this.result.credit_date);
                        sharedPref.setAddState(ReferredsActivity.this.result.add_state);
                        sharedPref.setCredit(ReferredsActivity.this.result.credit);

                        addRefferedsToLocalDB(ReferredsActivity.this.result);
                        sortExpiredDate(ReferredsActivity.this.result);
                        sortModel(modle);

                        expandableListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The hint shows how many rows the server returned.
                        searchEdittext.setHint(" جستجو در نام ها و توضیحات " + ReferredsActivity.this.result.dataset.size() + " مورد ثبت شده");
                        searchEdittext.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


                    } else if (ReferredsActivity.this.result.status.equals("false")) {

                        Toast.makeText(getApplicationContext(), "لطفا ابتدا اقدام  به خرید اشتراک نمایید.", Toast.LENGTH_SHORT).show();

                        sharedPref.setIsFirstRefer("0");
                        sharedPref.setCreditDate(ReferredsActivity.this.result.credit_date);
                        sharedPref.setAddState(ReferredsActivity.this.result.add_state);
                        sharedPref.setCredit(ReferredsActivity.this.result.credit);


                        sortExpiredDate(ReferredsActivity.this.result);
                        sortModel(modle);
                        dialogLoading.showBuyPlanDialog(ReferredsActivity.this.result.credit);
                        searchEdittext.setHint(" جستجو در نام ها و توضیحات " + ReferredsActivity.this.result.dataset.size() + " مورد ثبت شده");
                        searchEdittext.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    }
                    // The final reload reads the local table, so rows added locally and not yet
                    // sent show up next to the server rows just written.
                    loadReferredListFromLocalDB();
                } catch (Exception e) {
                }


            }

            @Override
            public void onError(String result) {
                dialogLoading.loading(false);
                pullToRefresh_refers.setRefreshing(false);

            }
        });
        // Closes this loading dialog after 11 seconds even if neither callback has run, so it does
        // not stay up when no answer arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogLoading.loading(false);
            }
        }, 11000);
    }

    /**
     * Pushes pending local changes first, then deletes the local rows matched by the query before
     * the server list replaces them. addRefferedsToLocalDB then clears the synced rows and writes
     * the server rows with all sync flags set to "0".
     */
    private void CLAER(ReferredModel listData) {
        allSyncDataToServer(false);

        ReferredsTable.executeQuery("DELETE FROM ReferredsTable WHERE ARCHIVED = 0 or deletedat = 1");
        // Shows the server rows directly until the local reload at the end of referredList_request
        // replaces this adapter.
        ReferredAdapter adapter = new ReferredAdapter(ReferredsActivity.this, listData, countArchive, archiveimgviewShake);
        expandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addRefferedsToLocalDB(listData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the synced rows of the local table with the server list. Every row written is
     * synced: add_sync, edited, deleted_at and archived are all "0". Rows with pending local
     * changes or archived rows are kept, and server rows with the same referid are skipped. A null
     * dataset throws inside the try, so only the kept rows remain and the empty-state layout is
     * not updated.
     */
    private void addRefferedsToLocalDB(ReferredModel listData) {
        ReferredsTable.deleteAll(ReferredsTable.class, "ADDSYNC = ? AND EDITED = ? AND DELETEDAT = ? AND ARCHIVED = ?", "0", "0", "0", "0");
        try {
            for (int i = 0; i < listData.dataset.size(); i++) {
                // The lookup runs against the rows that the deleteAll kept, which are those with
                // pending local changes or archived, so the local copy is kept over the server
                // copy.
                if (!ReferredsTable.find(ReferredsTable.class, "REFERID = ?", listData.dataset.get(i).referid).isEmpty()) {
                    continue;
                }
                referredsTable = new ReferredsTable(
                        listData.dataset.get(i).referid, listData.dataset.get(i).client_id, "0", "0",
                        listData.dataset.get(i).name,
                        listData.dataset.get(i).mobile, listData.dataset.get(i).refer_date,
                        listData.dataset.get(i).property_type, listData.dataset.get(i).transfer_type,
                        listData.dataset.get(i).end_date,
                        "0", listData.dataset.get(i).sale_price,
                        listData.dataset.get(i).mortgage_price, listData.dataset.get(i).rent_price,
                        listData.dataset.get(i).expected_area,
                        listData.dataset.get(i).description, "0", listData.dataset.get(i).sentByAdmin,"0","0","0");
                referredsTable.save();
            }
            if (listData.dataset.size() <= 0) {
                noReferLayout.setVisibility(View.VISIBLE);
            } else {
                noReferLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }


    }

    /**
     * Opens the dialer with the row's number; ACTION_DIAL needs no call permission. It stores the
     * referred id in Config.ID_REFFERS and sets PHONE_STATE_REFFERS so that onResume asks for
     * feedback on the call. An empty number only shows a toast.
     */
    public void callOwner(int groupPosition) {
        ReferredModelDataSet dataSet = modle.dataset.get(groupPosition);
        if (dataSet.mobile.isEmpty()) {
            Toast.makeText(this, getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();
        } else {
            Config.PHONE_STATE_REFFERS = true;
            Config.ID_REFFERS = null;
            Config.ID_REFFERS = dataSet.referid;
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + dataSet.mobile));
            startActivity(callIntent);
        }


    }

    /**
     * A row already on the server (add_sync '0') is only flagged with deleted_at '1' for
     * deleteReferToServer, while a row never sent is deleted from the table at once. In both cases
     * it leaves modle and the adapter is notified. Nothing changes when no row has that referid.
     */
    public void deleteReferred_request(int groupPosition) {
        List<ReferredsTable> referred = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", modle.dataset.get(groupPosition).referid);
        if (referred.size() > 0) {
            if (referred.get(0).add_sync.equals("0") || referred.get(0).add_sync == null) {
                referred.get(0).deleted_at = "1";
                referred.get(0).save();
                modle.dataset.remove(groupPosition);
                adapter.notifyDataSetChanged();
            } else {
                referred.get(0).delete();

                modle.dataset.remove(groupPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With expired credit, the free-tier archive counter is stored as CountArchiveAdder + 1, using
     * the value reffersToArchive read. A synced row gets archived '1' and archived_status '1',
     * leaves modle and waits for add_RA_ToServer. A row not yet sent only gets a toast asking for
     * a sync first.
     */
    public void addArchive_request(int groupPosition) {
        List<ReferredsTable> referred = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", modle.dataset.get(groupPosition).referid);
        if (referred.size() > 0) {
            if (CreditDate < 0) {
                sharedPref.setCountReferArchive(CountArchiveAdder + 1);
            }
            if (referred.get(0).add_sync.equals("0") || referred.get(0).add_sync == null) {
                Toast.makeText(this, " مراجعه کننده بایگانی شد. ", Toast.LENGTH_SHORT).show();
                referred.get(0).archived = "1";
                referred.get(0).archived_status = "1";
                modle.dataset.remove(groupPosition);
                referred.get(0).save();
                adapter.notifyDataSetChanged();

            } else if (referred.get(0).add_sync.equals("1") || referred.get(0).add_sync == null) {

                Toast.makeText(getApplicationContext(), "ابتدا به سرور سینک کرده و سپس تلاش نمایید.", Toast.LENGTH_SHORT).show();
            }
            referred.get(0).save();

        }
    }

    /**
     * Unless status asks to skip once, this hides the keyboard, refreshes the archive count,
     * reloads from the local table and restores the scroll position. When status is set, it only
     * clears the flag and keeps the list shown after a dial-out or an advanced search.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!status) {

            hideKeyboard(this);
            List<ReferredsTable> archive = ReferredsTable.find(ReferredsTable.class, "ARCHIVED = ? ", "1");
            countArchive.setText("" + archive.size());
            loadReferredListFromLocalDB();
            expandableListView.setSelection(position);
        } else {
            status = false;
        }

    }

    /**
     * When addRefer is set, this pushes, fetches and reloads once. When the dialer was opened from
     * callOwner, PHONE_STATE_REFFERS is cleared and a non-cancelable dialog asks about the call.
     * Its confirm sends non-blank text through setRequestFeedBacks; blank text only shows a toast
     * and leaves the dialog open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (addRefer) {
            allSyncDataToServer(false);
            referredList_request(sharedPref.getUserToken());
            loadReferredListFromLocalDB();
            addRefer = false;
        }

        expandableListView.setSelection(position);
        if (Config.PHONE_STATE_REFFERS) {
            Config.PHONE_STATE_REFFERS = false;

            newDialogFeedBack = new NewDialogFeedBack(this, new NewDialogFeedBack.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    if (NewDialogFeedBack.dialog_dis.getText().toString().trim().length() != 0) {
                        setRequestFeedBacks(NewDialogFeedBack.dialog_dis.getText().toString().trim());
                        hideKeyboard(ReferredsActivity.this);
                        newDialogFeedBack.dismiss();
                    } else {
                        Toast.makeText(ReferredsActivity.this, "توضیحات نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                        hideKeyboard(ReferredsActivity.this);
                    }
                }

                @Override
                public void setCancelButton() {
                    hideKeyboard(ReferredsActivity.this);
                }
            });
            newDialogFeedBack.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            newDialogFeedBack.setCancelable(false);
            newDialogFeedBack.show();
            // dialog_dis is a static field of NewDialogFeedBack; if it already holds text right
            // after show, the dialog is closed at once.
            if (NewDialogFeedBack.dialog_dis.getText().toString().trim().length() != 0) {
                newDialogFeedBack.dismiss();
            }
        }
    }

    /**
     * Builds modle the same way as loadReferredListFromLocalDB but from the caller's query. That
     * query has no ORDER BY, so the reverse applies to whatever order the query returns. When
     * nothing matches, the empty layout shows and its text is replaced; otherwise the keyboard is
     * hidden.
     */
    private void loadReferredList(String select_transfer_type_property_type_modle_is_null) {
        List<ReferredsTable> REF_LIST = ReferredsTable.findWithQuery(ReferredsTable.class, select_transfer_type_property_type_modle_is_null);
        modle = new ReferredModel();
        modle.dataset = new ArrayList<>();
        for (int i = 0; i < REF_LIST.size(); i++) {
            ReferredModelDataSet listItem = new ReferredModelDataSet();
            listItem.referid = REF_LIST.get(i).referid;
            listItem.client_id = REF_LIST.get(i).client_id;
            listItem.add_sync = REF_LIST.get(i).add_sync;
            listItem.edited = REF_LIST.get(i).edited;
            listItem.name = REF_LIST.get(i).name;
            listItem.mobile = REF_LIST.get(i).mobile;
            listItem.refer_date = REF_LIST.get(i).refer_date;
            listItem.property_type = REF_LIST.get(i).property_type;
            listItem.transfer_type = REF_LIST.get(i).transfer_type;
            listItem.end_date = REF_LIST.get(i).end_date;
            listItem.deleted_at = REF_LIST.get(i).deleted_at;
            listItem.sale_price = REF_LIST.get(i).sale_price;
            listItem.mortgage_price = REF_LIST.get(i).mortgage_price;
            listItem.rent_price = REF_LIST.get(i).rent_price;
            listItem.description = REF_LIST.get(i).description;
            listItem.archived = REF_LIST.get(i).archived;
            listItem.sentByAdmin = REF_LIST.get(i).sentByAdmin;
            Log.d(TAG, "onErrorResponse: " + listItem.name);
            modle.dataset.add(listItem);

        }
        Collections.reverse(modle.dataset);
        sortExpiredDate(modle);
        sortModel(modle);
        adapter = new ReferredAdapter(ReferredsActivity.this, modle, countArchive, archiveimgviewShake);
        adapter.notifyDataSetChanged();
        expandableListView.setAdapter(adapter);
        if (modle.dataset.size() <= 0) {
            noReferLayout.setVisibility(View.VISIBLE);
            empty_txt.setText("هیچ موردی یافت نشد.");
        } else {
            noReferLayout.setVisibility(View.GONE);
            hideKeyboard(ReferredsActivity.this);
        }
    }

    /**
     * Rows with a null sale_price are compared using the previous row's value in sel, or 0 for the
     * first row, because sel is not reset for each row. Other non-digit characters are stripped
     * before parsing, and a price with no digits at all counts as 0.
     */
    private void recordsSelePriceRefers(String preg_match_all_column_value, String price_refer_from, String price_refer_to) {
        List<ReferredsTable> recordsSelePrice = ReferredsTable.findWithQuery(ReferredsTable.class, preg_match_all_column_value);
        modle = new ReferredModel();

        modle.dataset = new ArrayList<>();
        long sel = 0;
        for (int i = 0; i < recordsSelePrice.size(); i++) {
            if (recordsSelePrice.get(i).sale_price != null) {
                String digits = recordsSelePrice.get(i).sale_price.replaceAll("[\\D]", "");
                sel = digits.isEmpty() ? 0 : Long.parseLong(digits);

            }
            // Both bounds are parsed again for each row. getLong strips non-digits, so '1,500'
            // becomes 1500.
            Long priceFrom = getLong(price_refer_from);
            Long priceEnd = getLong(price_refer_to);

            // Example: with bounds 1000000 and 5000000, a sale price of '2,500,000' gives sel
            // 2500000 and the row is kept.
            if (check(priceFrom, sel, priceEnd)) {
                ReferredModelDataSet listItem = new ReferredModelDataSet();

                listItem.referid = recordsSelePrice.get(i).referid;
                listItem.client_id = recordsSelePrice.get(i).client_id;
                listItem.add_sync = recordsSelePrice.get(i).add_sync;
                listItem.edited = recordsSelePrice.get(i).edited;
                listItem.name = recordsSelePrice.get(i).name;
                listItem.mobile = recordsSelePrice.get(i).mobile;
                listItem.refer_date = recordsSelePrice.get(i).refer_date;
                listItem.property_type = recordsSelePrice.get(i).property_type;
                listItem.transfer_type = recordsSelePrice.get(i).transfer_type;
                listItem.end_date = recordsSelePrice.get(i).end_date;
                listItem.deleted_at = recordsSelePrice.get(i).deleted_at;
                listItem.sale_price = recordsSelePrice.get(i).sale_price;
                listItem.mortgage_price = recordsSelePrice.get(i).mortgage_price;
                listItem.rent_price = recordsSelePrice.get(i).rent_price;
                listItem.description = recordsSelePrice.get(i).description;
                listItem.archived = recordsSelePrice.get(i).archived;
                Log.d(TAG, "onErrorResponse: " + listItem.name);
                modle.dataset.add(listItem);
            }

        }
        Collections.reverse(modle.dataset);
        sortExpiredDate(modle);
        sortModel(modle);
        adapter = new ReferredAdapter(ReferredsActivity.this, modle, countArchive, archiveimgviewShake);
        expandableListView.setAdapter(adapter);
        if (modle.dataset.size() <= 0) {
            noReferLayout.setVisibility(View.VISIBLE);
            empty_txt.setText("هیچ موردی یافت نشد.");

        } else {
            noReferLayout.setVisibility(View.GONE);
            hideKeyboard(ReferredsActivity.this);
        }
    }


    /**
     * Empty inputs are replaced by caller defaults: 0 for a lower bound and 100000000000000 for an
     * upper bound. Setting status = true keeps onStart from replacing these results.
     */
    private void recordsRahnVasEjarehRefers(String preg_match_all_column_value, String mortrage_refer_from,
                                            String mortrage_refer_to, String rent_refer_from, String rent_refer_to) {
        status = true;
        List<ReferredsTable> recordsSelePrice = ReferredsTable.findWithQuery(ReferredsTable.class, preg_match_all_column_value);
        modle = new ReferredModel();
        modle.dataset = new ArrayList<>();
        // The bounds are the same for every row, so they are parsed once before the loop.
        long mortrageFrom = getLong(mortrage_refer_from);
        long mortrageTo = getLong(mortrage_refer_to);
        long rentFrom = getLong(rent_refer_from);
        long rentTo = getLong(rent_refer_to);
        for (int i = 0; i < recordsSelePrice.size(); i++) {
            loadDataAdvancedSearch(recordsSelePrice, i, rentFrom, rentTo, mortrageFrom, mortrageTo);
        }
        Collections.reverse(modle.dataset);
        sortExpiredDate(modle);
        sortModel(modle);
        adapter = new ReferredAdapter(ReferredsActivity.this, modle, countArchive, archiveimgviewShake);
        expandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (modle.dataset.size() <= 0) {
            noReferLayout.setVisibility(View.VISIBLE);
            empty_txt.setText("هیچ موردی یافت نشد.");

        } else {
            noReferLayout.setVisibility(View.GONE);
            hideKeyboard(ReferredsActivity.this);
        }


    }

    // the first range is checked against the rent price, the second against the mortgage price
    private void loadDataAdvancedSearch(List<ReferredsTable> recordsSelePrice, int i, long rentFrom, long rentEnd, long mortrageFrom, long mortrageEnd) {
        ReferredModelDataSet listItem = new ReferredModelDataSet();
        // Both prices are plain digits once commas are removed; a price left empty counts as 0.
        String rent = recordsSelePrice.get(i).rent_price.replace(",", "");
        String mortgage = recordsSelePrice.get(i).mortgage_price.replace(",", "");
        long onRenPrice = rent.isEmpty() ? 0 : Long.parseLong(rent);
        long onMortragePrice = mortgage.isEmpty() ? 0 : Long.parseLong(mortgage);
        Log.d("TAG", "pathRhan: " + onRenPrice);
        // A row is kept only when both prices fall in their ranges. Example: rent '3,000' becomes
        // 3000, which passes rent bounds 0 and 5000, and the row is then added if its mortgage is
        // also within bounds.
        if (check(rentFrom, onRenPrice, rentEnd)) {
            if (check(mortrageFrom, onMortragePrice, mortrageEnd)) {
                Log.d("TAG", "onErrorResponse: " + listItem.name);
                listItem.referid = recordsSelePrice.get(i).referid;
                listItem.client_id = recordsSelePrice.get(i).client_id;
                listItem.add_sync = recordsSelePrice.get(i).add_sync;
                listItem.edited = recordsSelePrice.get(i).edited;
                listItem.name = recordsSelePrice.get(i).name;
                listItem.mobile = recordsSelePrice.get(i).mobile;
                listItem.refer_date = recordsSelePrice.get(i).refer_date;
                listItem.property_type = recordsSelePrice.get(i).property_type;
                listItem.transfer_type = recordsSelePrice.get(i).transfer_type;
                listItem.end_date = recordsSelePrice.get(i).end_date;
                listItem.deleted_at = recordsSelePrice.get(i).deleted_at;
                listItem.sale_price = recordsSelePrice.get(i).sale_price;
                listItem.mortgage_price = recordsSelePrice.get(i).mortgage_price;
                listItem.rent_price = recordsSelePrice.get(i).rent_price;
                listItem.description = recordsSelePrice.get(i).description;
                listItem.archived = recordsSelePrice.get(i).archived;
                modle.dataset.add(listItem);
            }
        }
    }

    /**
     * Parses without stripping anything, so separators such as commas make Long.parseLong throw.
     */
    public Long getLongMeter(String number) {
        Long modle = Long.parseLong(number);
        return modle;
    }

    /**
     * Inclusive at both ends, so check(0L, 1000L, 1000L) is true. The Long arguments are unboxed,
     * so a null bound or price throws.
     */
    public static boolean check(Long from, Long price, Long to) {
        if (from <= price && price <= to)
            return true;
        else {
            return false;
        }
    }

    /**
     * Drops every non-digit before parsing, so '12,500' gives 12500. A minus sign is dropped too,
     * and input with no digits at all throws NumberFormatException.
     */
    public int getInt(String num) {
        return Integer.parseInt(num.replaceAll("[\\D]", ""));
    }

    /**
     * Same stripping as getInt, but parsed as long. Because input with no digits throws, callers
     * pass '0' or '100000000000000' for empty fields.
     */
    public Long getLong(String num) {
        Long Num = Long.parseLong(num.replaceAll("[\\D]", ""));
        return Num;

    }

    /**
     * When nothing has focus, a new View stands in so that getWindowToken is not called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Builds the advanced search dialog: a property type spinner, a transfer type spinner, and
     * thousand-separated price fields for mortgage, rent and sale. The transfer type spinner
     * becomes visible once a property type is picked, and picking a transfer type shows the
     * matching price panel and the search button.
     */
    public void searhAdvanceRefer(View view) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.advance_sdearch_refers);
        dialog.setCanceledOnTouchOutside(true);
        MaterialSpinner spinner = dialog.findViewById(R.id.spinner_property_type);
        MaterialSpinner spinner_transfer_type = dialog.findViewById(R.id.spinner_transfer_type);
        ConstraintLayout panelRahnRefer = dialog.findViewById(R.id.panelRahnRefer);
        ConstraintLayout panelEjarehRefer = dialog.findViewById(R.id.panelEjarehRefer);
        ConstraintLayout pricePanel = dialog.findViewById(R.id.pricePanel);
        EditText mortragePriceReferFrom = dialog.findViewById(R.id.mortragePriceReferFrom);
        mortragePriceReferFrom.addTextChangedListener(new NumberTextWatcherForThousand(mortragePriceReferFrom));
        EditText mortragePriceReferTo = dialog.findViewById(R.id.mortragePriceReferGTo);
        mortragePriceReferTo.addTextChangedListener(new NumberTextWatcherForThousand(mortragePriceReferTo));
        EditText rentPriceFrom = dialog.findViewById(R.id.rentPriceFrom);
        rentPriceFrom.addTextChangedListener(new NumberTextWatcherForThousand(rentPriceFrom));
        EditText rentPriceTo = dialog.findViewById(R.id.rentPriceTo);
        rentPriceTo.addTextChangedListener(new NumberTextWatcherForThousand(rentPriceTo));
        EditText priceReferFrom = dialog.findViewById(R.id.priceReferFrom);
        priceReferFrom.addTextChangedListener(new NumberTextWatcherForThousand(priceReferFrom));
        EditText priceReferTO = dialog.findViewById(R.id.priceReferTO);
        priceReferTO.addTextChangedListener(new NumberTextWatcherForThousand(priceReferTO));
        Button noboRefersButtonSearchRefer = dialog.findViewById(R.id.noboRefersButtonSearchRefer);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.selector_edit_text2);
        dialog.show();
        // The first item, "همه", means no property-type filter in the queries below. Any other
        // item is matched against propertytype by its text.
        spinner.setItems("همه", getText(R.string.appartment_title), getText(R.string.manzel_title),
                getText(R.string.suit_title), getText(R.string.office_title), getText(R.string.store_title),
                getText(R.string.workshop_title), getText(R.string.bower_title),
                getText(R.string.Wasteland_title), getText(R.string.villei_title));

        // Choosing "خرید" here selects the rows stored with transfertype 'فروش'.
        spinner_transfer_type.setItems("رهن و اجاره", "خرید");

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                selectiontype = position;
                spinner_transfer_type.setVisibility(View.VISIBLE);
                property_type_dialog = item.toString();

            }
        });

        // Position 0 shows the mortgage and rent panels and position 1 the sale price panel. The
        // search button appears after either choice.
        spinner_transfer_type.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                selectionTransfer = position;

                transfer_type_dialog = item.toString();
                if (position == 0) {
                    panelRahnRefer.setVisibility(View.VISIBLE);
                    panelEjarehRefer.setVisibility(View.VISIBLE);
                    pricePanel.setVisibility(View.GONE);
                } else if (position == 1) {
                    panelRahnRefer.setVisibility(View.GONE);
                    panelEjarehRefer.setVisibility(View.GONE);
                    pricePanel.setVisibility(View.VISIBLE);
                }
                noboRefersButtonSearchRefer.setVisibility(View.VISIBLE);
            }
        });
        noboRefersButtonSearchRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both spinners must have been chosen from. The transfer type then picks either
                // the rent-and-mortgage search or the sale search, and both selections are reset
                // before the dialog closes.
                if (selectiontype != -1 && selectionTransfer != -1) {
                    if (transfer_type_dialog.equals("رهن و اجاره")) {

                        // Each branch handles one filled/empty pattern of the four rent and
                        // mortgage fields. An empty lower bound becomes 0 and an empty upper
                        // bound 100000000000000. Patterns with no branch run no search, but the
                        // dialog still closes.
                        if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() == 0 && rentPriceTo.getText().length() == 0)) {
                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", "100000000000000", "0", "100000000000000");
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", "100000000000000", "0", "100000000000000");
                            }

                        } else if ((mortragePriceReferFrom.getText().length() != 0 && mortragePriceReferTo.getText().length() != 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() != 0)) {
                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), mortragePriceReferTo.getText().toString().replaceAll(",", ""), rentPriceFrom.getText().toString().replaceAll(",", ""), rentPriceTo.getText().toString().replaceAll(",", ""));
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), mortragePriceReferTo.getText().toString().replaceAll(",", ""), rentPriceFrom.getText().toString().replaceAll(",", ""), rentPriceTo.getText().toString().replaceAll(",", ""));
                            }

                        } else if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() != 0)) {


                            // Example: with both mortgage fields empty and rent 1,000 to 5,000,
                            // the call passes mortgage bounds '0' and '100000000000000' and rent
                            // bounds '1000' and '5000'.
                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), rentPriceTo.getText().toString().replaceAll(",", ""));
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), rentPriceTo.getText().toString().replaceAll(",", ""));
                            }

                        } else if ((mortragePriceReferFrom.getText().length() != 0 && mortragePriceReferTo.getText().length() != 0)
                                &&
                                (rentPriceFrom.getText().length() == 0 && rentPriceTo.getText().length() == 0)) {


                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), mortragePriceReferTo.getText().toString().replaceAll(",", ""), "0", "100000000000000");
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), mortragePriceReferTo.getText().toString().replaceAll(",", ""), "0", "100000000000000");
                            }

                        } else if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() == 0 && rentPriceTo.getText().length() != 0)) {

                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", "100000000000000", "0", rentPriceTo.getText().toString().replaceAll(",", ""));
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", "100000000000000", "0", rentPriceTo.getText().toString().replaceAll(",", ""));
                            }

                        } else if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() == 0)) {


                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            }


                        } else if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() == 0)) {

                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            }

                        } else if ((mortragePriceReferFrom.getText().length() != 0 && mortragePriceReferTo.getText().length() != 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() == 0)) {

                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), mortragePriceReferTo.getText().toString().replaceAll(",", ""), rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), mortragePriceReferTo.getText().toString().replaceAll(",", ""), rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            }


                        } else if ((mortragePriceReferFrom.getText().length() != 0 && mortragePriceReferTo.getText().length() != 0)
                                &&
                                (rentPriceFrom.getText().length() == 0 && rentPriceTo.getText().length() != 0)) {

                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), mortragePriceReferTo.getText().toString().replaceAll(",", ""), "0", rentPriceTo.getText().toString().replaceAll(",", ""));
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), mortragePriceReferTo.getText().toString().replaceAll(",", ""), "0", rentPriceTo.getText().toString().replaceAll(",", ""));
                            }


                        } else if ((mortragePriceReferFrom.getText().length() != 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() == 0 && rentPriceTo.getText().length() == 0)) {

                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000", "0", "100000000000000");
                            } else {

                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000", "0", "100000000000000");
                            }


                        } else if ((mortragePriceReferFrom.getText().length() != 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() == 0 && rentPriceTo.getText().length() != 0)) {

                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000", "0", rentPriceTo.getText().toString().replaceAll(",", ""));
                            } else {


                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000", "0", rentPriceTo.getText().toString().replaceAll(",", ""));
                            }


                        } else if ((mortragePriceReferFrom.getText().length() != 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() == 0)) {


                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            }

                        } else if ((mortragePriceReferFrom.getText().length() != 0 && mortragePriceReferTo.getText().length() == 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() != 0)) {


                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), rentPriceTo.getText().toString().replaceAll(",", ""));
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", mortragePriceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000", rentPriceFrom.getText().toString().replaceAll(",", ""), rentPriceTo.getText().toString().replaceAll(",", ""));
                            }

                        } else if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() != 0)
                                &&
                                (rentPriceFrom.getText().length() == 0 && rentPriceTo.getText().length() == 0)) {


                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", mortragePriceReferTo.getText().toString().replaceAll(",", ""), "0", "100000000000000");
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", mortragePriceReferTo.getText().toString().replaceAll(",", ""), "0", "100000000000000");
                            }


                        } else if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() != 0)
                                &&
                                (rentPriceFrom.getText().length() == 0 && rentPriceTo.getText().length() != 0)) {


                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", mortragePriceReferTo.getText().toString().replaceAll(",", ""), "0", rentPriceTo.getText().toString().replaceAll(",", ""));
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", mortragePriceReferTo.getText().toString().replaceAll(",", ""), "0", rentPriceTo.getText().toString().replaceAll(",", ""));
                            }


                        } else if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() != 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() == 0)) {


                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", mortragePriceReferTo.getText().toString().replaceAll(",", ""), rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", mortragePriceReferTo.getText().toString().replaceAll(",", ""), rentPriceFrom.getText().toString().replaceAll(",", ""), "100000000000000");
                            }
                        } else if ((mortragePriceReferFrom.getText().length() == 0 && mortragePriceReferTo.getText().length() != 0)
                                &&
                                (rentPriceFrom.getText().length() != 0 && rentPriceTo.getText().length() != 0)) {


                            if (property_type_dialog.equals("همه")) {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'", "0", mortragePriceReferTo.getText().toString().replaceAll(",", ""), rentPriceFrom.getText().toString().replaceAll(",", ""), rentPriceTo.getText().toString().replaceAll(",", ""));
                            } else {
                                recordsRahnVasEjarehRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + property_type_dialog + "' ", "0", mortragePriceReferTo.getText().toString().replaceAll(",", ""), rentPriceFrom.getText().toString().replaceAll(",", ""), rentPriceTo.getText().toString().replaceAll(",", ""));
                            }
                        }

                    } else {
                        if (transfer_type_dialog.equals("خرید")) {

                            // For sales, as for rent and mortgage, an empty lower bound becomes "0".
                            if (priceReferFrom.getText().length() == 0 && priceReferTO.getText().length() == 0) {
                                if (property_type_dialog.equals("همه")) {
                                    recordsSelePriceRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش'",
                                            "0", "100000000000000");

                                } else {

                                    recordsSelePriceRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش' and propertytype = '" + property_type_dialog + "' ", "0", "100000000000000");
                                }


                            } else if (priceReferFrom.getText().length() != 0 && priceReferTO.getText().length() != 0) {
                                // Example: sale prices 2,000,000 to 9,000,000 pass '2000000' and
                                // '9000000'. Commas are removed here and any other non-digit is
                                // removed by getLong.
                                if (property_type_dialog.equals("همه")) {
                                    recordsSelePriceRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش'",
                                            priceReferFrom.getText().toString().replaceAll(",", ""),
                                            priceReferTO.getText().toString().replaceAll(",", ""));
                                } else {
                                    recordsSelePriceRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش' and propertytype = '" + property_type_dialog + "' ", priceReferFrom.getText().toString().replaceAll(",", ""),
                                            priceReferTO.getText().toString().replaceAll(",", ""));

                                }


                            } else if (priceReferFrom.getText().length() != 0 && priceReferTO.getText().length() == 0) {

                                if (property_type_dialog.equals("همه")) {
                                    recordsSelePriceRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش'",
                                            priceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000");

                                } else {

                                    recordsSelePriceRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش' and propertytype = '" + property_type_dialog + "' ", priceReferFrom.getText().toString().replaceAll(",", ""), "100000000000000");

                                }


                            } else if (priceReferFrom.getText().length() == 0 && priceReferTO.getText().length() != 0) {

                                if (property_type_dialog.equals("همه")) {
                                    recordsSelePriceRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش'",
                                            "0", priceReferTO.getText().toString().replaceAll(",", ""));

                                } else {

                                    recordsSelePriceRefers("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش' and propertytype = '" + property_type_dialog + "' ", "0", priceReferTO.getText().toString().replaceAll(",", ""));

                                }


                            }


                        }
                    }
                    // Both selections are reset so that the next opening of the dialog needs fresh
                    // choices before it will search.
                    selectiontype = -1;
                    selectionTransfer = -1;
                    dialog.dismiss();
                } else {
                    Toast.makeText(ReferredsActivity.this, "برای جستوجوی پیشرفته نوع ملک و واگزاری را مشخص کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * After a new referred person was added, back returns to MainActivity and clears the task with
     * finishAffinity; otherwise back behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (addNewRefer) {
            addNewRefer = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the call feedback for Config.ID_REFFERS. A 'true' reply saves a local copy and shows
     * the server message; any other status saves nothing. On a network error the same row is saved
     * with '1' in place of '0' for the eighth argument, and syncFeedBacks resends rows whose SYNC
     * is '1'. The timestamps join data_now2 with a fixed time suffix.
     */
    private void setRequestFeedBacks(String dis) {

        final DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);
        ApiService apiService = new ApiService(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("feedback", dis);
        map.put("referred_id", Config.ID_REFFERS);
        apiService.setFeedBACKS(sharedPref.getUserToken(), map, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String result) {
                dialogLoading.loading(false);
                BasicApi addFeedback = new Gson().fromJson(result, BasicApi.class);
                if (addFeedback.status.equals("true")) {
                    FeedBackRefferTable addfeedback = new FeedBackRefferTable(Config.ID_REFFERS, dis, "0", Config.ID_REFFERS, "0", data_now2 + "T19:26:14.000000Z", data_now2 + "T19:26:14.000000Z", "0", "referred");
                    addfeedback.save();
                    Toast.makeText(ReferredsActivity.this, addFeedback.message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(String result) {
                FeedBackRefferTable addfeedback = new FeedBackRefferTable(Config.ID_REFFERS, dis, "0", Config.ID_REFFERS, "0", data_now2 + "T19:26:14.000000Z", data_now2 + "T19:26:14.000000Z", "1", "referred");
                addfeedback.save();
                dialogLoading.loading(false);
                Toast.makeText(ReferredsActivity.this, "بازخورد ثبت شد", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Resends every feedback row with SYNC '1'. The sendingFeedbackIds check stops a second
     * request for a row whose first request has not answered.
     */
    private void syncFeedBacks() {
        try {
            List<FeedBackRefferTable> addrList = FeedBackRefferTable.find(FeedBackRefferTable.class, "SYNC = ?", "1");
            for (int i = 0; i < addrList.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("feedback", addrList.get(i).feedback);
                hashMap.put("referred_id", addrList.get(i).referred_id);

                if (sendingFeedbackIds.add(addrList.get(i).getId())) {
                    apiAddFeedBacks(hashMap, addrList.get(i).getId(), addrList.get(i).referred_id);
                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shows its own loading dialog for each pending feedback. Both callbacks first remove rowID
     * from sendingFeedbackIds so that a failed row can be retried. On a 'true' reply, sync is
     * cleared when the stored referred id still matches the one sent, and the row is saved.
     */
    private void apiAddFeedBacks(HashMap<String, String> map, long rowID, String IDrefferPr) {
        final DialogLoading dialogLoading = new DialogLoading(ReferredsActivity.this);
        dialogLoading.loading(true);
        ApiService service = new ApiService(this);
        service.setFeedBACKS(sharedPref.getUserToken(), map, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String result) {
                sendingFeedbackIds.remove(rowID);
                dialogLoading.loading(false);
                BasicApi addFeedback = new Gson().fromJson(result, BasicApi.class);
                if (addFeedback.status.equals("true")) {

                    FeedBackRefferTable deletedAddrSynced = FeedBackRefferTable.findById(FeedBackRefferTable.class, rowID);
                    if (deletedAddrSynced.referred_id.equals(IDrefferPr)) {
                        deletedAddrSynced.sync = "0";
                    }
                    deletedAddrSynced.save();
                }
            }

            @Override
            public void onError(String result) {
                sendingFeedbackIds.remove(rowID);
                Log.i("r", result.toString());
                dialogLoading.loading(false);

            }
        });
    }

    /**
     * Wraps the base context with ViewPump so that view inflation goes through its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Loading dialog created in onCreate. referredList_request, setRequestFeedBacks and
     * apiAddFeedBacks create their own local instances instead.
     */
    private DialogLoading dialogLoading;

    /**
     * Filters the shown list by a property type chosen in DialogDocumentsType, combined with the
     * transfer type of the selected tab; "همه" drops the property filter. While status is set
     * nothing is filtered, and the category label changes only when a filter runs.
     */
    public void selected_document_refer(View view) {
        DialogDocumentsType dialogDocumentsType = new DialogDocumentsType(ReferredsActivity.this, new DialogDocumentsType.DialogDocumentsTypeInterface() {
            @Override
            public void selectedItemType(String object) {

                int selectedTabPosition = switchmultibuttonRefers.getSelectedTabPosition();
                if (!status) {
                    if (selectedTabPosition == 0) {

                        if (selectedTabPosition == 0 && object.equals("همه")) {
                            loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1')");
                        } else {
                            loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and propertytype = '" + object + "' ");
                        }
                        labelTypeText.setText(" دسته : " + object);
                    } else if (selectedTabPosition == 1) {
                        if (selectedTabPosition == 1 && object.equals("همه")) {
                            loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره'");
                        } else {
                            loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'رهن و اجاره' and propertytype = '" + object + "' ");
                        }
                        labelTypeText.setText(" دسته : " + object);
                    } else if (selectedTabPosition == 2) {
                        if (selectedTabPosition == 2 && object.equals("همه")) {
                            loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش'");
                        } else {
                            loadReferredList("Select * FROM REFERREDS_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertype = 'فروش' and propertytype = '" + object + "' ");
                        }
                        labelTypeText.setText(" دسته : " + object);
                    }
                }
            }
        });
        dialogDocumentsType.getWindow().setBackgroundDrawableResource(R.drawable.selector_edit_text2);
        dialogDocumentsType.setCancelable(true);
        dialogDocumentsType.show();


    }

    /**
     * Inclusive range test, so between(5, 5, 10) is true and between(11, 5, 10) is false.
     */
    public static boolean between(long i, long minValueInclusive, long maxValueInclusive) {
        return (i >= minValueInclusive && i <= maxValueInclusive);
    }

    /**
     * int version of the inclusive range check: check(1, 0, 5) is false because 1 is greater than
     * 0's upper bound... rather, price 0 is below from 1; check(0, 5, 5) is true.
     */
    public static boolean check(int from, int price, int end) {
        if (from <= price && price <= end)
            return true;
        else
            return false;
    }

    /**
     * With the same number as both bounds, this is true only when value equals target, so
     * check(7L, 7L) is true and check(8L, 7L) is false.
     */
    public static boolean check(long value, long target) {
        return value >= target && value <= target;
    }
}

/*
 * Shows the locally stored archived referral records in an expandable list and keeps them in step
 * with the server. Records live in a Sugar ORM table whose string flag columns mark pending work.
 * Rows to archive, restore or delete are flagged locally; add_RA_ToServer, restore_RA_ToServer and
 * deleteReferToServer then send one request per flagged row, and the reply callbacks clear the
 * flags on success. allSyncDataToServer fetches the server's archive, rewrites the confirmed
 * archived rows and reloads the list from the table through loadReferredArchivedListFromLocalDB,
 * which replaces model and adapter. Group actions index into model.dataset, and sharedPref must
 * exist before first() or any dialog action runs.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.ReferredArchiveAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.ReferredArchivedModel;
import com.ixterio.amlaak.datamodel.ReferredModel;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredModelDataSet;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.fragment.BottomSheetSearchDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReferArchiveActivity extends AppCompatActivity {
    /**
     * Static, so its value outlives any single instance of this activity in the process. onCreate
     * sets it true, and first() clears it once the initial sync requests are started.
     */
    public static Boolean archive_refer = false;
    /**
     * position holds the first visible row, saved by the scroll listener and restored in onStart.
     * CreditDate is betweenDay of the stored credit date, so it is negative when that date is
     * today, earlier or unparseable, and that value gates calls and restores. lastExpandedPosition
     * starts at 0, not -1.
     */
    private int lastExpandedPosition, position, CreditDate, CountArchiveAdder;
    private ExpandableListView listReferArchive;
    private ReferredArchivedModel model;
    private ReferredArchiveAdapter adapter;
    private DialogLoading dialogLoading;
    private Boolean status = false;
    private ConstraintLayout noReferArchiveLayout;
    private UserSharedPref sharedPref;
    private ActivityTools activityTools;
    private ImageView filterArchiveReferBase;
    private EditText searchEdittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_archive);
        // Both flags are set before first() runs, so when the first-open flag is not "1", first()
        // still enters its inner archive_refer block.
        archive_refer=status=true;
        // initView must run before first() fills listReferArchive, and initActivityTools must run
        // before first() because it creates sharedPref, which first() reads.
        initView();
        initActivityTools();
        first();

        listReferArchive.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Remembers the top visible row so that onStart can scroll back to it after
                // reloading the list.
                position = firstVisibleItem;
            }
        });
        listReferArchive.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open by collapsing the previous one. Because
                // lastExpandedPosition starts at 0, the first expansion of any other group calls
                // collapseGroup(0), which changes nothing if group 0 is already closed.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    listReferArchive.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // adapter is looked up on each keystroke, so the filter applies to whichever
                // adapter the latest reload installed.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        listReferArchive.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is a packed position. Only long clicks on group rows open the action
                // dialog; returning false for child rows leaves the event unconsumed.
                final int itemType = ExpandableListView.getPackedPositionType(id);
                ExpandableListAdapter listAdapter = ((ExpandableListView) parent).getExpandableListAdapter();
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                    onLongClick(groupPosition);
                    return true;
                }
                return false;
            }
        });

    }

    private void first() {
        // "1" marks an open for which no sync has finished yet; allSyncDataToServer and onDestroy
        // store "0". Both branches load the local list first, so something is shown while the
        // network requests run.
        if(sharedPref.getIsFirstReferArchive().equals("1")) {
            loadReferredArchivedListFromLocalDB();
            all(false);
            allSyncDataToServer();
        }else {
            loadReferredArchivedListFromLocalDB();
            // The flag is cleared after the sync work is started.
            if(archive_refer){
                loadReferredArchivedListFromLocalDB();
                all(false);
                allSyncDataToServer();
                archive_refer=false;
            }
        }
    }

    private void initActivityTools() {
        sharedPref = new UserSharedPref(this);
        // Negative when the stored credit date is today, earlier or unparseable, because
        // betweenDay returns -2 or -1 in those cases; otherwise it is a non-negative count of
        // days.
        CreditDate= betweenDay( sharedPref.getCreditDate());
        ButtonBarController buttonBarController=new ButtonBarController(this, sharedPref.getClientType());
        View decorView = findViewById(R.id.Archive_page_button_bar);
        // The light status bar flag needs API 23; on older versions the status bar is left
        // unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    private void initView() {
        listReferArchive = findViewById(R.id.listArchiveRefer);
        searchEdittext = findViewById(R.id.archive_search_edit_text);
        filterArchiveReferBase = findViewById(R.id.imgBottomSheet_searchFilter_Archive);
        noReferArchiveLayout = findViewById(R.id.noReferArchiveLayout);
        filterArchiveReferBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetSearchDialog bottomSheetDialogFragment = new BottomSheetSearchDialog(ReferArchiveActivity.this);
                bottomSheetDialogFragment.show(getSupportFragmentManager(), "FilterBaseArchive");
            }
        });

    }

    private void onLongClick(int groupPosition) {
        // Recomputed for each dialog because allSyncDataToServer may have stored a new credit date
        // since onCreate.
        CreditDate= betweenDay( sharedPref.getCreditDate());
        final Dialog dialog = new Dialog(ReferArchiveActivity.this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_refer_archive_events);
        ImageView dialogCloseIcon = dialog.findViewById(R.id.dialog_property_referA_close_icon);
        NoboButton dialogCall = dialog.findViewById(R.id.dialog_referA_event_call);
        NoboButton dialogRestorRefer = dialog.findViewById(R.id.dialog_referA_event_archive_restor);
        NoboButton dialogDeleteRefer = dialog.findViewById(R.id.dialog_referA_event_delete);
        dialogCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When credit has expired, the dialer is not opened and the buy-plan dialog is
                // shown instead. The action dialog is dismissed either way.
                if (CreditDate < 0) {
                    new DialogLoading(ReferArchiveActivity.this).showBuyPlanDialog(sharedPref.getCredit());

                } else {
                    callOwner(groupPosition);
                }
                dialog.dismiss();
            }
        });
        dialogRestorRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With expired credit, restores are allowed only while the stored archive count is
                // 11 or less. For example, a count of 11 still restores, while a count of 12 shows
                // the buy-plan dialog.
                if (CreditDate < 0) {
                    CountArchiveAdder = sharedPref.getCountReferArchive();
                    if (CountArchiveAdder <= 11) {
                        restoreArchiveReferred_request(groupPosition);
                    } else {
                        new DialogLoading(ReferArchiveActivity.this).showBuyPlanDialog(sharedPref.getCredit());
                    }
                } else {
                    restoreArchiveReferred_request(groupPosition);
                }
                dialog.dismiss();
            }
        });
        dialogDeleteRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting is not gated by credit.
                deleteArchiveReferred_request(groupPosition);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void callOwner(int groupPosition) {
        // groupPosition is used as an index into model.dataset, the list that
        // loadReferredArchivedListFromLocalDB built.
        final ReferredModelDataSet dataPosition = model.dataset.get(groupPosition);
        if (dataPosition.mobile.isEmpty()) {
            Toast.makeText(ReferArchiveActivity.this, getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL only fills the dialer with the number, so no call permission is needed
            // and the user places the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + dataPosition.mobile));
            startActivity(callIntent);
        }
    }

    public void restoreArchiveReferred_request(int groupPosition) {
        final ReferredModelDataSet dataPosition = model.dataset.get(groupPosition);
        try {
            // The stored row is found by referid. If no row matches, nothing changes and the list
            // entry stays.
            List<ReferredsTable> referredList = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", dataPosition.referid);
            if (referredList.size() > 0) {
                // Each restore made while credit has expired lowers the stored count by one, which
                // the limit in onLongClick then reads.
                if (CreditDate < 0) {
                    int countReferArchive = sharedPref.getCountReferArchive();
                    sharedPref.setCountReferArchive(countReferArchive - 1);
                }
                // Rows whose add_sync is set and not "0" are restored locally only. Otherwise
                // archived_restore becomes "1", the flag restore_RA_ToServer queries to send the
                // restore. In both cases the row leaves the archive and its entry is removed from
                // model.dataset, so the list updates at once.
                if (referredList.get(0).add_sync != null && !referredList.get(0).add_sync.equals("0")) {
                    referredList.get(0).archived_restore = "0";
                    referredList.get(0).archived = "0";
                    referredList.get(0).archived_status = "0";
                    referredList.get(0).save();
                    model.dataset.remove(groupPosition);
                    adapter.notifyDataSetChanged();
                } else {
                    referredList.get(0).archived_restore = "1";
                    referredList.get(0).archived = "0";
                    referredList.get(0).archived_status = "0";
                    referredList.get(0).save();
                    model.dataset.remove(groupPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    public void deleteArchiveReferred_request(int groupPosition) {
        final ReferredModelDataSet dataPosition = model.dataset.get(groupPosition);
        List<ReferredsTable> referredList = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", dataPosition.referid);
        if (referredList.size() > 0) {
            // Lowers the count in the same way as a restore does when credit has expired.
            if (CreditDate < 0) {
                int countReferArchive = sharedPref.getCountReferArchive();
                sharedPref.setCountReferArchive(countReferArchive - 1);
            }
            // Rows with add_sync set and not "0" are removed from the table directly. Others are
            // kept and marked with deleted_at "1", for deleteReferToServer's query to pick up and
            // send.
            if (referredList.get(0).add_sync != null && !referredList.get(0).add_sync.equals("0")) {
                referredList.get(0).delete();
                model.dataset.remove(groupPosition);
                adapter.notifyDataSetChanged();
            } else {
                referredList.get(0).deleted_at = "1";
                referredList.get(0).save();
                model.dataset.remove(groupPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Its View parameter matches the signature Android uses for layout onClick handlers. With a
     * connection, it sends any pending deletions, or if there are none, any pending restores.
     * all(false) then issues requests for every flagged archive, restore and delete row, and
     * allSyncDataToServer refetches. The requests are asynchronous, so the loading dialog is
     * hidden as soon as they are issued, not when the replies arrive.
     */
    public void isSyncReferArchive(View view) {
        dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);
        ImageView syncAnime = findViewById(R.id.syncReferArchive);
        syncAnime.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce));
        if (isNetworkAvailable()) {
            List<ReferredsTable> Delete = ReferredsTable.find(ReferredsTable.class, "DELETEdAT = ? AND ADDSYNC = ?", "1", "0");
            List<ReferredsTable> Restor = ReferredsTable.find(ReferredsTable.class, "archivedrestore = ? ", "1");
            if (Delete.size() > 0) {
                deleteReferToServer();
            } else if (Restor.size() > 0) {
                restore_RA_ToServer();
            }
            loadReferredArchivedListFromLocalDB();
            all(false);
            allSyncDataToServer();
            dialogLoading.loading(false);
        } else {
            // Offline, only the error dialog and a local reload happen, and the pending flags stay
            // for a later sync.
            dialogLoading.loading(false);
            NewSingleDialogError singleError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            }, getResources().getString(R.string.disconection_error_topic), getString(R.string.disconection_error_description), getString(R.string.disconection_accept));
            singleError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so back presses and outside touches do not close it.
            singleError.setCancelable(false);
            singleError.show();
            loadReferredArchivedListFromLocalDB();
        }
    }

    /**
     * Fetches the server's archive list for the user token and rewrites the local confirmed
     * archived rows from it. Both the reply path and the error path end by reloading the list from
     * the table.
     */
    private void allSyncDataToServer() {
        final DialogLoading dialog = new DialogLoading(this);
        dialog.loading(true);
        new ApiService(this).getArchiveRefer(sharedPref.getUserToken(), new ApiService.OnGet0ReferArchive() {
            @Override
            public void onReceived(String response) {
                dialog.loading(false);
                // CLAER runs before the status check and its failures are ignored, so the table is
                // rewritten from the reply even when status is not "true".
                ReferredArchivedModel refer = new Gson().fromJson(response, ReferredArchivedModel.class);
                try {
                    CLAER(refer);
                }catch (Exception exception){
                }
                // With status "true" but an empty dataset, only CLAER's rewrite and the closing
                // reload apply.
                if (refer.status.equals("true")) {
                    if (refer.dataset.size() > 0) {
                        // Storing "0" marks the first sync as done, so first() skips its "1"
                        // branch on later opens.
                        sharedPref.setIsFirstReferArchive("0");
                        adapter = new ReferredArchiveAdapter(ReferArchiveActivity.this, refer);
                        listReferArchive.setAdapter(adapter);
                        // The reply's credit_date becomes the value betweenDay reads the next time
                        // CreditDate is computed.
                        sharedPref.setCreditDate(refer.credit_date);
                        addRefferedsToLocalDB(refer);
                        // Sorting after the insert leaves the table rows in reply order; only the
                        // in-memory list is reordered.
                        sortExpiredDate(refer);
                        // The hint includes the number of entries in the reply's dataset.
                        searchEdittext.setHint(" جستجو در نام ها و توضیحات "+refer.dataset.size()+" مورد ثبت شده");
                        searchEdittext.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    }
                } else {
                    // Any status other than "true" takes this path: a toast, then the same storage
                    // and adapter steps, without the empty-dataset check.
                    Toast.makeText(getApplicationContext(), "لطفا ابتدا اقدام  به خرید اشتراک نمایید.", Toast.LENGTH_SHORT).show();
                    sharedPref.setIsFirstReferArchive("0");
                    adapter = new ReferredArchiveAdapter(ReferArchiveActivity.this, refer);
                    listReferArchive.setAdapter(adapter);
                    sharedPref.setCreditDate(refer.credit_date);
                    addRefferedsToLocalDB(refer);
                    sortExpiredDate(refer);
                    searchEdittext.setHint(" جستجو در نام ها و توضیحات "+refer.dataset.size()+" مورد بایگانی شده");
                    searchEdittext.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                }

                // Replaces the adapter set above with one built from the table, so model and the
                // list agree for later group actions.
                loadReferredArchivedListFromLocalDB();
            }

            @Override
            public void onError(String response) {
                dialog.loading(false);
                // An error still marks the first sync as done and shows the local data.
                sharedPref.setIsFirstReferArchive("0");
                loadReferredArchivedListFromLocalDB();
            }
        });

        // Fallback that hides the loading dialog after 8000 ms in case no callback has hidden it.
        // It also runs when a reply has already hidden the dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                dialog.loading(false);
            }
        }, 8000);
    }

    /**
     * This removes every confirmed archived row (archivedstatus "0") and every archiveddell row
     * before reinserting the server's list, so the server copy replaces the local archive.
     * addRefferedsToLocalDB then runs its own narrower delete and inserts again.
     */
    private void CLAER(ReferredArchivedModel refer) {
        ReferredsTable.deleteAll(ReferredsTable.class, "(ARCHIVED = ? and archivedstatus = ?) or archiveddell = ? ", "1", "0", "1");
        // The adapter is built from the reply here, before the table is rewritten.
        adapter = new ReferredArchiveAdapter(ReferArchiveActivity.this, refer);
        listReferArchive.setAdapter(adapter);
        addRefferedsToLocalDB(refer);
        adapter.notifyDataSetChanged();
    }

    private void addRefferedsToLocalDB(ReferredArchivedModel refer) {
        try {
            // Clears the confirmed archived rows first, then inserts one row per dataset entry
            // from the reply. An exception stops the loop and is ignored.
            ReferredsTable.deleteAll(ReferredsTable.class, "ARCHIVED = ? AND archivedstatus = ?", "1","0");
            for (int i = 0; i < refer.dataset.size(); i++) {
                ReferredsTable referredsTable = new ReferredsTable(refer.dataset.get(i).referid, refer.dataset.get(i).client_id, "0", "0", refer.dataset.get(i).name, refer.dataset.get(i).mobile, refer.dataset.get(i).refer_date
                        , refer.dataset.get(i).property_type, refer.dataset.get(i).transfer_type, refer.dataset.get(i).end_date, "0", refer.dataset.get(i).sale_price, refer.dataset.get(i).mortgage_price, refer.dataset.get(i).rent_price
                        , refer.dataset.get(i).expected_area, refer.dataset.get(i).description, refer.dataset.get(i).archived, refer.dataset.get(i).sentByAdmin, "0", "0", "0");
                referredsTable.save();
            }
            // An empty reply shows the no-archive layout.
            if (refer.dataset.size() <= 0) {
                noReferArchiveLayout.setVisibility(View.VISIBLE);
            } else {
                noReferArchiveLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network or when it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadReferredArchivedListFromLocalDB() {
        // Only rows with ARCHIVED "1" and archiveddell "0" are listed.
        List<ReferredsTable> list = ReferredsTable.find(ReferredsTable.class, "ARCHIVED = ? and archiveddell = ? ", "1", "0");
        model = new ReferredArchivedModel();
        model.dataset = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ReferredModelDataSet referredModelDataSet = new ReferredModelDataSet();
            referredModelDataSet.referid = list.get(i).referid;
            referredModelDataSet.client_id = list.get(i).client_id;
            referredModelDataSet.add_sync = list.get(i).add_sync;
            referredModelDataSet.edited = list.get(i).edited;
            referredModelDataSet.name = list.get(i).name;
            referredModelDataSet.mobile = list.get(i).mobile;
            referredModelDataSet.refer_date = list.get(i).refer_date;
            referredModelDataSet.property_type = list.get(i).property_type;
            referredModelDataSet.transfer_type = list.get(i).transfer_type;
            referredModelDataSet.end_date = list.get(i).end_date;
            referredModelDataSet.deleted_at = list.get(i).deleted_at;
            referredModelDataSet.sale_price = list.get(i).sale_price;
            referredModelDataSet.mortgage_price = list.get(i).mortgage_price;
            referredModelDataSet.rent_price = list.get(i).rent_price;
            referredModelDataSet.description = list.get(i).description;
            referredModelDataSet.expected_area = list.get(i).expected_area;
            referredModelDataSet.archived = list.get(i).archived;
            referredModelDataSet.sentByAdmin = list.get(i).sentByAdmin;
            model.dataset.add(referredModelDataSet);

        }
        // Reverses the order the query returned. sortExpiredDate then moves expired entries to the
        // end and otherwise keeps their order.
        Collections.reverse(model.dataset);
        sortExpiredDate(model);
        // A new adapter over the new model, which the text watcher and the group actions use from
        // then on.
        adapter = new ReferredArchiveAdapter(ReferArchiveActivity.this, model);
        listReferArchive.setAdapter(adapter);
        if (model.dataset.size() <= 0) {
            noReferArchiveLayout.setVisibility(View.VISIBLE);
        } else {
            noReferArchiveLayout.setVisibility(View.GONE);
        }
    }

    // Moves entries whose end date has passed to the end of the list
    private void sortExpiredDate(ReferredArchivedModel refer) {
        // Each moved entry is appended, so the loop shrinks referSize and steps i back to revisit
        // the index that now holds the next entry. Example: [A expired, B, C expired] becomes [B,
        // C, A] at i 0 with referSize 2; B is kept; C at i 1 is moved, giving [B, A, C], and the
        // loop ends. Unparseable end dates give -1, so those entries are moved too.
        int referSize = refer.dataset.size();
        int days;
        for (int i = 0; i < referSize; i++) {
            ReferredModelDataSet referredModelDataSet = refer.dataset.get(i);
            days = betweenDay(refer.dataset.get(i).end_date);
            if (betweenDay(refer.dataset.get(i).end_date) < 0) {
                refer.dataset.remove(i);
                refer.dataset.add(referredModelDataSet);
                referSize = referSize - 1;
                i = i - 1;
            }
        }
    }

    // Days from today until the given date; -2 if it is not in the future, -1 if it cannot be parsed
    private int betweenDay(String dateEndDate) {
        DateConvert dateConvert = new DateConvert();
        String dateCurrent = dateConvert.GetCurrentDate();
        dateConvert.split(dateCurrent);
        try {
            // Both the split current date and the end date must match yyyy-MM-dd, or the catch
            // returns -1.
            String dateFA = dateConvert.getDateSplit();
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = myFormat.parse(dateFA);
            Date date2 = myFormat.parse(dateEndDate);
            if (date2.after(date1)) {
                // date2 is later here, so diff is negative. Dividing by 86400000 ms and taking the
                // absolute value gives whole days, so an end date three days after today yields 3,
                // while the same day yields -2 from the else branch.
                long diff = date1.getTime() - date2.getTime();
                return Integer.parseInt(Long.toString(Math.abs(diff / (24 * 60 * 60 * 1000))));
            } else return -2;
        } catch (Exception e) {
            return -1;
        }
    }

    private void add_RA_ToServer() {
        try {
            // Rows with ARCHIVED "1" and archivedstatus "1" are archives the server has not
            // confirmed. Each gets one request, and apiArchiveRefer sets archivedstatus "0" on
            // success.
            List<ReferredsTable> referArchive = ReferredsTable.find(ReferredsTable.class, "ARCHIVED = ? and archivedstatus = ? ", "1", "1");
            for (int i = 0; i < referArchive.size(); i++) {
                apiArchiveRefer(referArchive.get(i).referid, referArchive.get(i).getId());
            }
        } catch (Exception e) {

        }
    }

    private void deleteReferToServer() {
        try {
            // Selects the same rows that isSyncReferArchive counts as pending deletions.
            List<ReferredsTable> referArchive = ReferredsTable.find(ReferredsTable.class, "DELETEdAT = ? AND ADDSYNC = ?", "1", "0");
            for (int i = 0; i < referArchive.size(); i++) {
                apiDeleteRefer(referArchive.get(i).referid, referArchive.get(i).getId());
            }
        } catch (Exception e) {

        }
    }

    private void restore_RA_ToServer() {
        try {
            // Selects the rows flagged by restoreArchiveReferred_request; apiResArchiveRefer
            // clears the flag on success.
            List<ReferredsTable> referArchive = ReferredsTable.find(ReferredsTable.class, "archivedrestore = ?", "1");
            for (int i = 0; i < referArchive.size(); i++) {
                apiResArchiveRefer(referArchive.get(i).referid, referArchive.get(i).getId());
            }
        } catch (Exception e) {

        }
    }

    /**
     * rowID is the local table id, used to find the row again when the reply arrives. A reply
     * without status "true", or an error, leaves the row flagged, so the next sync sends it again.
     */
    private void apiArchiveRefer(String refer_id, final long rowID) {
        new ApiService(this).archiveRefer(sharedPref.getUserToken(), refer_id, new ApiService.OnReferArchive() {
            @Override
            public void onReceived(String response) {
                ReferredArchivedModel refer = new Gson().fromJson(response, ReferredArchivedModel.class);
                if (refer.status.equals("true")) {
                    try {
                        ReferredsTable referredsTable = ReferredsTable.findById(ReferredsTable.class, rowID);
                        referredsTable.archived = "1";
                        referredsTable.archived_status = "0";
                        referredsTable.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(String response) {

            }
        });
    }

    private void apiResArchiveRefer(String refer_id, final long rowID) {
        // The restore is sent through DeleteArchiveRefer. On success, all archive flags are reset
        // to "0", which takes the row out of both the archive and the pending-restore query.
        new ApiService(this).DeleteArchiveRefer(sharedPref.getUserToken(), refer_id, new ApiService.OnDeleteReferArchive() {
            @Override
            public void onReceived(String response) {
                ReferredArchivedModel refer = new Gson().fromJson(response, ReferredArchivedModel.class);
                if (refer.status.equals("true")) {
                    ReferredsTable referredsTable = ReferredsTable.findById(ReferredsTable.class, rowID);
                    referredsTable.archived_restore = "0";
                    referredsTable.archived_dell = "0";
                    referredsTable.archived = "0";
                    referredsTable.archived_status = "0";
                    referredsTable.save();
                }

            }

            @Override
            public void onError(String response) {

            }
        });
    }

    private void apiDeleteRefer(String refer_id, final long rowID) {
        new ApiService(this).deleteRefer(sharedPref.getUserToken(), refer_id, new ApiService.OnDeleteRefer() {
            @Override
            public void onReceived(String response) {
                ReferredModel refer = new Gson().fromJson(response, ReferredModel.class);
                // On success the row is removed from the table; a failed reply leaves deleted_at
                // "1" for the next sync.
                if (refer.status.equals("true")) {
                    try {
                        ReferredsTable referredsTable = ReferredsTable.findById(ReferredsTable.class, rowID);
                        referredsTable.deleted_at = "0";
                        referredsTable.archived = "0";
                        referredsTable.save();
                        referredsTable.delete();
                        adapter.notifyDataSetChanged();
                    } catch (Exception E) {
                    }
                }
            }

            @Override
            public void onError(String response) {
            }
        });
    }

    /**
     * Issues archive, restore and delete requests in that order, then reloads from the table.
     * Replies arrive later, so the reload shows the state from before any of them. Every call in
     * this class passes false, so the callers start the refetch themselves.
     */
    private void all(boolean CheckAllSync) {
        add_RA_ToServer();
        restore_RA_ToServer();
        deleteReferToServer();
        if (CheckAllSync) {
            allSyncDataToServer();
        }
        loadReferredArchivedListFromLocalDB();
    }

    /**
     * Layout click handler that closes this screen.
     */
    public void Finish_ArchiveRefer(View view) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs after onCreate, so the first open loads the table again here.
        // setSelection then restores the row recorded by the scroll listener.
        loadReferredArchivedListFromLocalDB();
        listReferArchive.setSelection(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Storing "0" makes the next open take first()'s else branch.
        sharedPref.setIsFirstReferArchive("0");
    }
}

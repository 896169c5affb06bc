/*
 * Shows the user's archived property files from the local PropertyTable store in an expandable
 * list, with text search and a long-press menu to dial the owner, restore the file or delete it.
 * onCreate binds the views and then calls startFirst. startFirst shows the cached rows, pushes
 * pending local archive, restore and delete changes to the server through ApiService, and then
 * fetches the server's archive list. That server list replaces the synced archived rows in the
 * table, and the screen is rebuilt from the table. The model field holds the list whose indexes
 * the long-press actions use, and a new adapter is built on each reload. Local edits only set
 * string flag columns ("1"/"0") on rows, and the sync methods pick those rows up on a later pass.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.DigitalOfficeArchiveAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.DigitalOfficeArchiveModel;
import com.ixterio.amlaak.datamodel.ReferredArchivedModel;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DigitalOfficeArchive extends AppCompatActivity {

    /**
     * Supplies the user token for every ApiService call, plus the client type, the first-archive
     * flag and the stored credit end date.
     */
    private UserSharedPref sharedPref;
    /**
     * Rebuilt on each list reload. Delete and restore remove the entry from model.dataset and then
     * call notifyDataSetChanged on this adapter.
     */
    private DigitalOfficeArchiveAdapter adapter;
    /**
     * Scratch reference that addPropertyToLocalDB reassigns for each row it saves.
     */
    private PropertyTable propertyTable;
    private DialogLoading dialogLoading;
    private ActivityTools activityTools;
    /**
     * First visible row, kept up to date by the scroll listener and restored in onStart. Several
     * methods have a parameter with the same name that hides this field.
     */
    private int position = 0;
    private EditText editSearchFile;
    /**
     * List rebuilt from the local table by loadPropertyArchiveListFromLocalDB. Group positions
     * from the list view are used as indexes into model.dataset. The model local variable in
     * getArchiveListApi hides this field.
     */
    private DigitalOfficeArchiveModel model;
    /**
     * Empty-state view that is shown when model.dataset has no entries and hidden otherwise.
     */
    private ConstraintLayout noReferArchiveLayout;


    private ExpandableListView ArchiveFilesList;
    /**
     * Index of the group expanded most recently. As an int field it starts at 0.
     */
    private int lastExpandedPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_archive);

        // Must run before the calls below, which read sharedPref and the views it looks up.
        initView();
        initActivityTools();
        dialogLoading = new DialogLoading(this);
        // Fills the list before the listeners below are attached, so the search filter has an
        // adapter to work on.
        startFirst();

        ArchiveFilesList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Remembers the scroll position so onStart can return to it after the list is
                // rebuilt.
                position = firstVisibleItem;
            }
        });

        editSearchFile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Filters on every keystroke. Any exception from the filter is swallowed, so
                    // typing cannot crash the screen.
                    adapter.getFilter().filter(charSequence);
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        ArchiveFilesList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps one group open at a time. Example: with group 1 open, expanding group 3
                // collapses group 1 and records 3.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    ArchiveFilesList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });


        ArchiveFilesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The id of an ExpandableListView row is a packed position. Only group rows open
                // the action dialog; child rows return false, so the long press is not consumed.
                final int itemType = ExpandableListView.getPackedPositionType(id);
                final int group;
                ((ExpandableListView) parent).getExpandableListAdapter();
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    // The group index is later used as an index into model.dataset, so the
                    // adapter's group order must match that list.
                    group = ExpandableListView.getPackedPositionGroup(id);
                    onLongClick(group);
                    return true;
                } else {
                    return false;
                }
            }
        });


    }

    //event long click in list view
    private void onLongClick(int position) {
        // A new dialog is built on each long press. Every action button runs its action and then
        // dismisses the dialog.
        final Dialog dialog = new Dialog(DigitalOfficeArchive.this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_property_archivr_events);
        ImageView closeIcon = dialog.findViewById(R.id.dialog_property_archive_event_close_icon);
        NoboButton callBtn = dialog.findViewById(R.id.dialog_property_archive_event_call);
        NoboButton shareBtn = dialog.findViewById(R.id.dialog_property_archive_event_share);
        NoboButton btnDelete = dialog.findViewById(R.id.dialog_property_archive_event_delete);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The button with the share id starts the restore confirmation for this position.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreArchiveFiles(position);
                dialog.dismiss();
            }
        });
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOwner(position);
                dialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteArchiveFiles(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //call owner in list view
    public void callOwner(int position) {
        // The phone must be non-null, not the literal text "null" and not blank. Example: a phone
        // of "   " trims to "", so the empty-number toast is shown.
        if (model.dataset.get(position).phone != null && !model.dataset.get(position).phone.equals("null") && !model.dataset.get(position).phone.trim().equals("")) {
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call itself.
            intent.setData(Uri.parse("tel:" + model.dataset.get(position).phone));
            startActivity(intent);
        } else
            Toast.makeText(this, getResources().getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();

    }

    //delete archive files
    public void deleteArchiveFiles(final int position) {
        // Nothing changes until the user confirms. The property id is read from model.dataset at
        // confirm time, using the position captured when the dialog was opened.
        NewDialogError dialog =  new NewDialogError(DigitalOfficeArchive.this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                deleteArchiveFiles_request(model.dataset.get(position).propertyid, position);
            }

            @Override
            public void setCancelButton() {
            }
        }, getResources().getString(R.string.file_delete_dialog_title), getString(R.string.file_delete_dialog_question), getResources().getString(R.string.giving_up_title), getString(R.string.yes_in_dialog),1);


        // A transparent window background lets the dialog layout's own shape show. Making it
        // non-cancelable means only its buttons can close it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();

    }

    public void deleteArchiveFiles_request(String propertyId, int position) {
        // Looks up the local row by the server property id.
        List<PropertyTable> database = PropertyTable.find(PropertyTable.class, "propertyid = ?", propertyId);

        // If there is no local row, the list entry is not removed either.
        if (database.size() > 0) {
            // A row whose add_sync is null or "0" is only flagged with deleted_at = "1". The load
            // query then hides it, and deleteReferToServer sends it to the server. Any other
            // add_sync value deletes the row locally at once.
            if (database.get(0).add_sync == null || database.get(0).add_sync.equals("0")) {
                database.get(0).deleted_at = "1";
                database.get(0).save();
                // Removes the entry by index after saving, so model.dataset must not have been
                // rebuilt since the dialog opened.
                model.dataset.remove(position);
                adapter.notifyDataSetChanged();
            } else {
                database.get(0).delete();
                model.dataset.remove(position);
                adapter.notifyDataSetChanged();
            }
        }

    }

    //restore archive files
    public void restoreArchiveFiles(final int position) {

        NewDialogError dialog = new NewDialogError(DigitalOfficeArchive.this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                restoreArchiveFiles_request(model.dataset.get(position).propertyid, position);
            }

            @Override
            public void setCancelButton() {
            }
        }, getResources().getString(R.string.file_res_dialog_title), getString(R.string.files_res_dialog_question), getResources().getString(R.string.giving_up_title), getString(R.string.yes_in_dialog),1);


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Both branches clear archived and archived_status, which takes the row out of the load query.
     * archivedrestore is set to "1" only when add_sync is null or "0", and only those rows are
     * queued for restore_RA_ToServer. Any exception, including a bad position, is swallowed.
     */
    public void restoreArchiveFiles_request(String propertyId, int position) {

        try {
            List<PropertyTable> database = PropertyTable.find(PropertyTable.class, "propertyid = ?", propertyId);

            if (database.size() > 0) {
                if (database.get(0).add_sync != null && !database.get(0).add_sync.equals("0")) {
                    database.get(0).archivedrestore = "0";
                    database.get(0).archived = "0";
                    database.get(0).archived_status = "0";
                    database.get(0).save();
                    model.dataset.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    database.get(0).archivedrestore = "1";
                    database.get(0).archived = "0";
                    database.get(0).archived_status = "0";
                    database.get(0).save();
                    model.dataset.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

        } catch (Exception ignored) {
        }

    }


    private void startFirst() {
        // Both values of the flag lead to the same calls: show cached rows first, then sync and
        // fetch from the server.
        if (sharedPref.getIsFirstFileArchive().equals("1")) {
            loadPropertyArchiveListFromLocalDB();
            allSyncApi(false);
            getArchiveListApi();
        } else {
            loadPropertyArchiveListFromLocalDB();
            allSyncApi(false);
            getArchiveListApi();
        }

    }


    /**
     * Pushes the three kinds of pending local change, then reloads the local list and asks the
     * server for the current archive.
     */
    private void allSyncApi(boolean isShowDialog) {
        add_FA_ToServer();
        restore_RA_ToServer();
        deleteReferToServer();
        loadPropertyArchiveListFromLocalDB();
        getArchiveListApi();
    }


    /**
     * sharedPref is created here, and the methods called after initView in onCreate depend on it.
     */
    private void initView() {
        sharedPref = new UserSharedPref(this);
        ArchiveFilesList = findViewById(R.id.listViewArchiveFile);
        editSearchFile = findViewById(R.id.txt_search_fileArchive);
        noReferArchiveLayout = findViewById(R.id.noReferArchiveLayout);

        editSearchFile = findViewById(R.id.txt_search_fileArchive);
    }

    private void initActivityTools() {
        new ButtonBarController(this, sharedPref.getClientType());

        View decor = findViewById(R.id.FileArchive_action_bar_text);
        // On API 23 and later the status bar turns white, and the light-status-bar flag switches
        // its icons to a dark colour so they stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * On a reply, CLAER replaces the stored archived rows with the server list. If the status is
     * "true" the hint shows the item count, and a non-empty list clears the first-archive flag,
     * stores the credit date and saves the rows. If the status is "false" a toast is shown, and
     * the same storing is done without the size check. In both cases the screen is rebuilt from
     * the table at the end.
     */
    private void getArchiveListApi() {

        new ApiService(this).getArchiveProperty(sharedPref.getUserToken(), new ApiService.OnGetArchive() {
            @Override
            public void onReceived(String response) {
                // This local model hides the field, so the server response never becomes the list
                // whose indexes the actions use.
                final DigitalOfficeArchiveModel model = new Gson().fromJson(response, DigitalOfficeArchiveModel.class);

                try {
                    // Failures while clearing or storing are swallowed, so the status handling
                    // below still runs.
                    CLAER(model);
                } catch (Exception ignored) {
                }

                if (model.status.equals("true")) {
                    // The hint places model.dataset.size() between two fixed text pieces.
                    editSearchFile.setHint(" \u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0646\u0627\u0645 \u0647\u0627 \u0648 \u062a\u0648\u0636\u06cc\u062d\u0627\u062a " + model.dataset.size() + " \u0645\u0648\u0631\u062f \u0628\u0627\u06cc\u06af\u0627\u0646\u06cc \u0634\u062f\u0647");
                    editSearchFile.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                    if (model.dataset.size() > 0) {
                        sharedPref.setIsFirstFileArchive("0");

                        adapter = new DigitalOfficeArchiveAdapter(DigitalOfficeArchive.this, model);
                        ArchiveFilesList.setAdapter(adapter);
                        sharedPref.setCreditDate(model.creditEndDate);
                        addPropertyToLocalDB(model);
                    }
                } else if (model.status.equals("false")) {
                    Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0627\u0642\u062f\u0627\u0645  \u0628\u0647 \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0646\u0645\u0627\u06cc\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                    sharedPref.setIsFirstFileArchive("0");

                    adapter = new DigitalOfficeArchiveAdapter(DigitalOfficeArchive.this, model);
                    ArchiveFilesList.setAdapter(adapter);
                    sharedPref.setCreditDate(model.creditEndDate);
                    addPropertyToLocalDB(model);

                }
                // Rebuilding from the table makes the model field and its indexes match what was
                // just stored.
                loadPropertyArchiveListFromLocalDB();
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);

            }
        });

        // Seven seconds after the request starts, a new DialogLoading replaces the field and
        // loading(false) is called on it, whether or not a reply has come.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogLoading = new DialogLoading(DigitalOfficeArchive.this);
                dialogLoading.loading(false);
            }
        }, 7000);

    }


    /**
     * Sends every row archived on this device but not yet confirmed (ARCHIVED = 1, archivedstatus
     * = 1). The Sugar row id goes with the request so the callback updates that exact row.
     */
    private void add_FA_ToServer() {
        try {
            //get table data
            List<PropertyTable> listDatabase = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? and archivedstatus = ? ", "1","1");

            // loop over the table rows
            for (int i = 0; i < listDatabase.size(); i++) {
                //api set file archive
                apiArchiveRefer(listDatabase.get(i).propertyid, listDatabase.get(i).getId());
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Picks only rows marked deleted on the device (DELETEdAT = 1) whose ADDSYNC is null or "0".
     * These are the rows deleteArchiveFiles_request soft-deleted instead of removing.
     */
    private void deleteReferToServer() {

        // Any exception here stops the loop, so the remaining rows wait for the next sync.
        try {
            //get table data
            List<PropertyTable> listDatabase = PropertyTable.find(PropertyTable.class, "DELETEdAT = ? AND (ADDSYNC IS NULL OR ADDSYNC = ?)", "1","0");

            // loop over the table rows
            for (int i = 0; i < listDatabase.size(); i++) {

                // Passes the local row id so a successful reply can remove that exact row.
                apiDeleteRefer(listDatabase.get(i).propertyid, listDatabase.get(i).getId());
            }

        } catch (Exception ignored) {
        }
    }


    /**
     * Sends rows that restoreArchiveFiles_request queued with archivedrestore = "1".
     */
    private void restore_RA_ToServer() {

        try {
            //get table data
            List<PropertyTable> listDatabase = PropertyTable.find(PropertyTable.class, "archivedrestore = ?", "1");

            // loop over the table rows
            for (int i = 0; i < listDatabase.size(); i++) {
                apiRestoreFiles(listDatabase.get(i).propertyid, listDatabase.get(i).getId());
            }

        } catch (Exception ignored) {
        }
    }


    /**
     * On a "true" status the row's archived and archivedrestore flags are cleared, so it is not
     * sent again. Parse or lookup errors are only printed, and the row stays queued.
     */
    private void apiRestoreFiles(String propertyId, long ll) {
        new ApiService(this).restoreFileArchive(sharedPref.getUserToken(), propertyId, new ApiService.OnRestoreFiles() {
            @Override
            public void onReceived(String response) {
                try {

                    ReferredArchivedModel refer = new Gson().fromJson(response, ReferredArchivedModel.class);
                    if (refer.status.equals("true")) {
                        PropertyTable property = PropertyTable.findById(PropertyTable.class, ll);
                        property.archived = "0";
                        property.archivedrestore = "0";
                        property.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    /**
     * On a "true" status the row is marked archived = "1" and archived_status = "0". That takes it
     * out of add_FA_ToServer's query and puts it in the set that CLAER and addPropertyToLocalDB
     * replace with server data.
     */
    private void apiArchiveRefer(String propertyId, long ll) {
        new ApiService(this).archiveProperty(sharedPref.getUserToken(), propertyId, new ApiService.OnArchive() {
            @Override
            public void onReceived(String response) {

                DigitalOfficeArchiveModel model = new Gson().fromJson(response, DigitalOfficeArchiveModel.class);
                if (model.status.equals("true")) {
                    try {
                        PropertyTable property = PropertyTable.findById(PropertyTable.class, ll);
                        property.archived = "1";
                        property.archived_status = "0";
                        property.save();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void apiDeleteRefer(String propertyId, long ll) {
        // Integer.parseInt throws on a non-numeric id. That exception reaches the try block in
        // deleteReferToServer and ends its loop.
        new ApiService(this).deleteProperty(sharedPref.getUserToken(), Integer.parseInt(propertyId), new ApiService.OnDelete() {
            @Override
            public void onDelete(String response) {
                // The endpoint answers with its plain result text, as in DigitalOffice.apiDeleteFile.
                if (response.equals("فایل با موفقیت حذف شد.")) {
                    try {
                        PropertyTable property = PropertyTable.findById(PropertyTable.class, ll);
                        property.deleted_at = "0";
                        property.archived = "0";
                        property.save();
                        // The row is saved with its flags cleared and then removed from the table.
                        // The list entry was already taken out of model.dataset when the delete
                        // was confirmed.
                        property.delete();
                        adapter.notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }
                }

            }
        });
    }


    private void CLAER(DigitalOfficeArchiveModel model) {
        // Removes rows the server has confirmed as archived, and rows with archiveddell = 1. Rows
        // still waiting to be pushed (archivedstatus = 1) are kept.
        PropertyTable.deleteAll(PropertyTable.class, "(ARCHIVED = ? and archivedstatus = ?) or archiveddell = ? ", "1", "0", "1");
        adapter = new DigitalOfficeArchiveAdapter(this, model);
        ArchiveFilesList.setAdapter(adapter);
        addPropertyToLocalDB(model);
        adapter.notifyDataSetChanged();
    }


    private void addPropertyToLocalDB(DigitalOfficeArchiveModel model) {

        // Clears the confirmed archived rows first, so the server rows replace them instead of
        // being added again.
        PropertyTable.deleteAll(PropertyTable.class, "ARCHIVED = ? AND archivedstatus = ?", "1", "0");
        try {
            for (int i = 0; i < model.dataset.size(); i++) {
                // Arguments are positional, so their order must match the PropertyTable
                // constructor exactly.
                propertyTable = new PropertyTable(model.dataset.get(i).propertyid,
                        model.dataset.get(i).client_id,
                        model.dataset.get(i).title,
                        model.dataset.get(i).address,
                        model.dataset.get(i).type,
                        model.dataset.get(i).meter,
                        model.dataset.get(i).side,
                        model.dataset.get(i).floor_count,
                        model.dataset.get(i).year,
                        model.dataset.get(i).document_type,
                        model.dataset.get(i).skeletal_type,
                        model.dataset.get(i).floor,
                        model.dataset.get(i).elevator,
                        model.dataset.get(i).balcony,
                        model.dataset.get(i).complex_type,
                        model.dataset.get(i).rooms_count,
                        model.dataset.get(i).parking,
                        model.dataset.get(i).warehouse,
                        model.dataset.get(i).monthly_charge,
                        model.dataset.get(i).charge_price,
                        model.dataset.get(i).mortgage_price,
                        model.dataset.get(i).monthly_rent_price,
                        model.dataset.get(i).daily_rent_price,
                        model.dataset.get(i).office_type,
                        model.dataset.get(i).vacations,
                        model.dataset.get(i).open_time,
                        model.dataset.get(i).close_time,
                        model.dataset.get(i).phone,
                        model.dataset.get(i).owner,
                        model.dataset.get(i).ceiling_height,
                        model.dataset.get(i).power_type,
                        model.dataset.get(i).office_section,
                        model.dataset.get(i).trees_count,
                        model.dataset.get(i).fence,
                        model.dataset.get(i).water,
                        model.dataset.get(i).share_hours,
                        model.dataset.get(i).villa_section,
                        model.dataset.get(i).status,
                        model.dataset.get(i).description,
                        model.dataset.get(i).price,
                        "0",
                        "0",
                        model.dataset.get(i).archived,
                        model.dataset.get(i).metric_ayni,
                        "0",
                        "0",
                        "0",
                        "0",
                        model.dataset.get(i).transfer_types,
                        model.dataset.get(i).sentByAdmin

                );

                // Each server item is stored as a new local row.
                propertyTable.save();
            }

            // Reads the model field built from the table, not the parameter, to decide whether the
            // empty state shows.
            if (this.model.dataset.size() <= 0) {
                noReferArchiveLayout.setVisibility(View.VISIBLE);
            } else {
                noReferArchiveLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Rebuilds the field model from rows with ARCHIVED = 1 and archiveddell = 0 that are not
     * marked deleted (DELETEdAT = 1). List positions used by call, restore and delete refer to
     * this list.
     */
    private void loadPropertyArchiveListFromLocalDB() {
        // A new model is created on every load, so positions taken from an earlier list no longer
        // match it.
        model = new DigitalOfficeArchiveModel();
        model.dataset = new ArrayList<>();
        // Only archived rows with archiveddell = 0 that are not flagged as deleted are shown.
        List<PropertyTable> database = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? and archiveddell = ? and (DELETEdAT IS NULL or DELETEdAT <> ?) ", "1", "0", "1");

        for (int i = 0; i < database.size(); i++) {
            DigitalOfficeModelDateSet property = new DigitalOfficeModelDateSet();
            property.propertyid = database.get(i).propertyid;
            property.client_id = database.get(i).client_id;
            property.title = database.get(i).title;
            property.address = database.get(i).address;
            property.type = database.get(i).type;
            property.meter = database.get(i).meter;
            property.side = database.get(i).side;
            property.floor_count = database.get(i).floor_count;
            property.year = database.get(i).year;
            property.document_type = database.get(i).document_type;
            property.skeletal_type = database.get(i).skeletal_type;
            property.floor = database.get(i).floor;
            property.elevator = database.get(i).elevator;
            property.balcony = database.get(i).balcony;
            property.complex_type = database.get(i).complex_type;
            property.rooms_count = database.get(i).rooms_count;
            property.parking = database.get(i).parking;
            property.warehouse = database.get(i).warehouse;
            property.monthly_charge = database.get(i).monthly_charge;
            property.charge_price = database.get(i).charge_price;
            property.mortgage_price = database.get(i).mortgage_price;
            property.monthly_rent_price = database.get(i).monthly_rent_price;
            property.daily_rent_price = database.get(i).daily_rent_price;
            property.office_type = database.get(i).office_type;
            property.vacations = database.get(i).vacations;
            property.open_time = database.get(i).open_time;
            property.close_time = database.get(i).close_time;
            property.phone = database.get(i).phone;
            property.owner = database.get(i).owner;
            property.ceiling_height = database.get(i).ceiling_height;
            property.power_type = database.get(i).power_type;
            property.office_section = database.get(i).office_section;
            property.trees_count = database.get(i).trees_count;
            property.fence = database.get(i).fence;
            property.water = database.get(i).water;
            property.share_hours = database.get(i).share_hours;
            property.villa_section = database.get(i).villa_section;
            property.status = database.get(i).status;
            property.description = database.get(i).description;
            property.price = database.get(i).price;
            property.archived = database.get(i).archived;
            property.metric_ayni = database.get(i).metric_ayni;
            property.transfer_types = database.get(i).transfer_types;
            Log.d("TAG", "onErrorResponse: " + property.type);
            model.dataset.add(property);
        }

        // The query results are reversed before display, and list positions refer to this reversed
        // order.
        Collections.reverse(model.dataset);
        // Setting a new adapter resets the scroll; onStart restores the saved position afterwards.
        adapter = new DigitalOfficeArchiveAdapter(this, model);
        ArchiveFilesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (this.model.dataset.size() <= 0) {
            noReferArchiveLayout.setVisibility(View.VISIBLE);
        } else {
            noReferArchiveLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Public, takes a View and returns nothing, so the layout can bind it as an onClick handler.
     * It hides the keyboard and then closes the screen.
     */
    public void Finish_fileArchive(View v) {
        hideKeyboard(DigitalOfficeArchive.this);
        finish();
    }

    /**
     * Starts the bounce animation on the sync icon, then syncs only when a connected network is
     * present; otherwise it shows the disconnection dialog. When online, getArchiveListApi runs
     * twice, once inside allSyncApi and once more here.
     */
    public void isSynFileArchive(View v) {
        ImageView rotate = findViewById(R.id.syncFileArchive);

        //Set animation
        Animation animBlink = AnimationUtils.loadAnimation(DigitalOfficeArchive.this,
                R.anim.bounce);
        rotate.startAnimation(animBlink);


        if (isNetworkAvailable()) {
            loadPropertyArchiveListFromLocalDB();
            allSyncApi(false);
            dialogLoading.loading(false);
            getArchiveListApi();
        } else {
            NewSingleDialogError dialog = new NewSingleDialogError(DigitalOfficeArchive.this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                }
            }, getResources().getString(R.string.disconection_error_topic), getString(R.string.disconection_error_description), getString(R.string.disconection_accept));

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Falls back to a new View when nothing has focus, so v is never null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null)
            v = new View(activity);

        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is checked
        // before isConnected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Rebuilds the list from the table each time the screen becomes visible, so changes made
     * elsewhere appear. After onCreate this means a second load. The saved scroll position is then
     * restored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadPropertyArchiveListFromLocalDB();

        ArchiveFilesList.setSelection(position);
    }
}

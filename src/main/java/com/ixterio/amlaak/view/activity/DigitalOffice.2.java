package com.ixterio.amlaak.view.activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.DigitalOfficeAdapter;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackTable;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Lists the local property rows that are neither deleted nor archived, and sends locally added,
 * edited and feedback rows to the server. loadPropertyListFromLocalDB and initActivityTools read
 * fields that initViews sets, so initViews must run first.
 */
public class DigitalOffice extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and keeps its value across activity restarts.
     * Finish reads it and clears it.
     */
    public static boolean addNewFile = false;
    SwipeRefreshLayout refreshLayout;
    private Property property;
    private DigitalOfficeModel model;
    private DigitalOfficeAdapter adapter;
    private ExpandableListView ListView_DigitalFile;
    private MaterialSpinner files_type_spinner;
    private TextView no_text;
    private TextView labelTypeText;
    private EditText searchEdittext;
    private ConstraintLayout notFoundFiles;
    private SwitchMultiButton switchmultibuttonFiles;
    private TabLayout SwitchTabTypeFile;
    private ImageView picTyped;
    private ImageView archiveimgviewShake;
    private UserSharedPref sharedPref;
    private TextView countArchive;
    ActivityTools activityTools;
    private DialogLoading dialogLoading;

    /**
     * Rebuilds the list from the local database each time it is called. It replaces both the model
     * and the adapter rather than updating them.
     */
    private void loadPropertyListFromLocalDB() {
        // Only rows with deletedat = '0' and archived = '0' are shown. Rows with addsync = '1',
        // which are the ones syncFileToServer sends, are listed together with rows where addsync =
        // '0'.
        List<PropertyTable> list = PropertyTable.findWithQuery(PropertyTable.class, "Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0' " +
                " OR addsync = '1') ORDER BY ID DESC");
        // Each PropertyTable row is copied field by field into a DigitalOfficeModelDateSet. A
        // field added to one class has to be added here too, or it will not reach the adapter.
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
            item.sentByAdmin = list.get(i).sentByAdmin;
            Log.d("TAG", "onErrorResponse: "+item.transfer_types);
            model.dataset.add(item);


        }
        // The query returns the highest ID first, so reversing puts the list in ascending ID
        // order. For example, IDs 3, 2, 1 become 1, 2, 3.
        Collections.reverse(model.dataset);
        // The adapter receives the archive counter and archive icon views, so it can change them
        // from inside the list.
        adapter = new DigitalOfficeAdapter(this, model, countArchive, archiveimgviewShake, this);
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // The archive badge shows how many rows have ARCHIVED = '1'. When there are none it shows
        // "0".
        List<PropertyTable> archive = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", "1");
        if (archive.size() < 0) {
            countArchive.setVisibility(View.GONE);
        } else {
            countArchive.setText(archive.size() + "");
        }
        // An empty result shows the not-found layout in place of the list.
        if (model.dataset.size() <= 0) {
            notFoundFiles.setVisibility(View.VISIBLE);
        } else {
            notFoundFiles.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }



    }

    private SwitchMultiButton.OnSwitchListener onSwitchListener;

    private void initActivityTools() {
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);
        // Reads sharedPref, which initViews creates. Calling this before initViews fails with a
        // NullPointerException.
        new ButtonBarController(this, sharedPref.getClientType());
        View decor = findViewById(R.id.digital_office_action_bar_text);
        // setStatusBarColor, Context.getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR all need
        // API 23. Older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(getColor(R.color.MainColor));
            // The existing flags are OR-ed with the light flag so that flags already set stay in
            // place. The light flag asks for dark status bar icons.
            int flags = decor.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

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
        // A resource ID of 0 removes the background drawable instead of setting a new one.
        textView.setBackgroundResource(0);
        textView.setTextColor(getResources().getColor(R.color.single_job_tab_layout_text_color));
    }

    // OnClick listener Methods


    public void Finish(View view) {
        // Clears the switch selection before leaving. goToFileArchive and Go_To_Add_File do the
        // same before they navigate.
        SwitchMultiButton switchMultiButton = findViewById(R.id.switchmultibuttonFiles);
        switchMultiButton.setOnSwitchListener(onSwitchListener).clearSelection();;
        // The flag is cleared before navigating, so the next exit takes the plain finish() path.
        // finishAffinity closes this activity and the ones below it in the task, which leaves the
        // new MainActivity as the only screen.
        if (addNewFile) {
            addNewFile = false;
            startActivity(new Intent(DigitalOffice.this,MainActivity.class));
            finishAffinity();
        }else
        finish();
    }

    public void goToFileArchive(View view) {
            SwitchMultiButton switchMultiButton = findViewById(R.id.switchmultibuttonFiles);
            switchMultiButton.setOnSwitchListener(onSwitchListener).clearSelection();;

            startActivity(new Intent(DigitalOffice.this, DigitalOfficeArchive.class));
    }

    public void Go_To_Add_File(View view) {
        // A new file can be added only when getIsMobileConfirmed() returns 1. Any other value
        // shows the confirmation dialog.
        if (sharedPref.getIsMobileConfirmed() == 1) {
            SwitchMultiButton switchMultiButton = findViewById(R.id.switchmultibuttonFiles);
            switchMultiButton.setOnSwitchListener(onSwitchListener).clearSelection();

            Intent intent = new Intent(DigitalOffice.this, AddNewFile.class);
            // This extra is passed as the String "false", not a boolean, so AddNewFile has to read
            // it with getStringExtra.
            intent.putExtra("addNewFileToSuggestion", "false");
            startActivity(intent);
        } else {


            // Confirming opens MyProfileActivity in edit mode with target "newFile". Cancelling
            // only closes the dialog.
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
            // The dialog cannot be dismissed with back or an outside tap. The user has to pick one
            // of its two buttons.
            cdd.setCancelable(false);
            cdd.show();

        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs when the sync button is tapped. It stops the refresh spinner and animates the button in
     * both the online and the offline case.
     */
    public void isSynFile(View view) {
        refreshLayout.setRefreshing(false);
        ImageView syncFile = findViewById(R.id.syncFile);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        syncFile.startAnimation(myAnim);

        SwitchMultiButton switchMultiButton = findViewById(R.id.switchmultibuttonFiles);
        switchMultiButton.setOnSwitchListener(onSwitchListener).clearSelection();

        if (isNetworkAvailable()) {
            // Runs in this order: the upload, a rebuild of the list from the local database, then
            // the list request with the stored user token.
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
        // Runs after either branch, so tab 0 ends up selected even when the device is offline.
        SwitchMultiButton switchMultiButton1 = findViewById(R.id.switchmultibuttonFiles);
        switchMultiButton1.setOnSwitchListener(onSwitchListener).setSelectedTab(0);

    }
    //////////////////////////////////////////////////////////////  sync from local db to live ///////////////////////////////////////////////////////////////////////////////////////
    private void syncFileToServer() {
        // An exception from any row ends the loop. The rows after it are left for the next call.
        try {
            List<PropertyTable> list = PropertyTable.find(PropertyTable.class, "ADDSYNC = ?", "1");
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = new HashMap<>();

                // Keys are the request field names. A null field is stored as a null value,
                // because HashMap accepts nulls.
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
                apiAddFile(map, list.get(i).getId());
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * Sends every feedback row with SYNC = '1', together with its local id and property_id.
     */
    private void syncFeedBacks() {
        try {
            List<FeedBackTable> list = FeedBackTable.find(FeedBackTable.class, "SYNC = ?", "1");
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = new HashMap<>();

                map.put("feedback", list.get(i).feedback);
                map.put("property_id", list.get(i).property_id);

                apiAddFeedBacks(map, list.get(i).getId(), list.get(i).property_id);
            }
        } catch (Exception ignored) {

        }
    }



    /**
     * Sends every row with updatedat = '1'. Unlike the add payload, this one includes propertyid.
     */
    private void editFileToServer() {
        try {
            List<PropertyTable> list = PropertyTable.find(PropertyTable.class, "updatedat = ?", "1");
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = new HashMap<>();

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


}

package com.ixterio.amlaak.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogFeedBack;
import com.ixterio.amlaak.adapters.DigitalOfficeAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackTable;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.custom.CustomEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DigitalOffice extends AppCompatActivity {

    public static boolean status = false;
    public static String data_now2;
    public static Boolean files = DigitalOffice.addFile = false;

    private UserSharedPref sharedPref;
    private ConstraintLayout notFoundFiles;
    private DigitalOfficeModel model;
    private DigitalOfficeAdapter adapter;
    private ImageView archiveimgviewShake;
    private TextView countArchive, no_text;
    private CustomEditText sharePhoneEditText;
    List<PropertyTable> propertyTables;
    NewDialogFeedBack newDialogFeedBack;
    private int position = 0;
    private ExpandableListView ListView_DigitalFile;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 1005 is handled. Its result URI is read as a phone contact row,
            // and any failure while reading it is caught below, leaving the field unchanged.
            if (reqCode == 1005) {
                try {
                    Uri contactData = data.getData();
                    Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    // The "+98" prefix becomes a leading "0" and spaces are dropped, so "+98 912
                    // 345 6789" becomes "09123456789".
                    String phone = cursor.getString(phoneIndex).replace("+98", "0").replaceAll(" ", "");
                    cursor.getString(nameIndex);

                    // The number goes into the current adapter's share field when it exists, and
                    // otherwise into the activity's own field.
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
            // A cancelled or failed result only logs, whatever the request code.
            Log.e("Failed", "Not able to pick contact");
        }
    }

    /**
     * Loads the non-deleted, non-archived properties of the given type and transfer type
     * from the local database into the list.
     */
    private void loades(String type, String transferType) {
        propertyTables = new ArrayList<>();
        // Rows with addsync 0 or 1 are both listed. Any transferType other than these three values
        // leaves the list empty, so the "not found" panel shows.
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

        // A fresh adapter replaces the previous one on every load, so later contact picks write
        // into this adapter's field.
        adapter = new DigitalOfficeAdapter(this, model, countArchive, archiveimgviewShake, this);
        adapter.notifyDataSetChanged();
        ListView_DigitalFile.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        String[] args = {"1"};
        // This count covers every archived row, whatever its type, deletion or sync state.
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

            // Only dates strictly after today give a day count. Partial days are truncated, so a
            // 36-hour gap gives 129600000 / 86400000 = 1.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The files flag triggers one sync, reload and server request, then is cleared so later
        // resumes skip this work.
        if (files) {
            allSyncDataToServer(false);
            loadPropertyListFromLocalDB();
            filesList_request(sharedPref.getUserToken());
            files = false;
        }
        // This restores the saved list position on every resume, not only after a reload.
        ListView_DigitalFile.setSelection(position);
        if (Config.PHONE_STATE_FILES) {
            // The flag is cleared before the dialog is built, so the feedback dialog appears once
            // per raise.
            Config.PHONE_STATE_FILES = false;
            newDialogFeedBack = new NewDialogFeedBack(DigitalOffice.this, new NewDialogFeedBack.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    // Whitespace-only text counts as empty, so the dialog stays open and a toast
                    // is shown.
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
            // The dialog cannot be cancelled, so only the confirm or cancel buttons lead away from
            // it.
            newDialogFeedBack.setCancelable(false);

            newDialogFeedBack.show();
            // If the shared text field already holds text right after showing, the dialog is
            // closed at once.
            if (NewDialogFeedBack.dialog_dis.getText().toString().trim().length() != 0) {
                newDialogFeedBack.dismiss();
            }

        }

    }

    /**
     * The feedback is sent for the property whose id is in Config.ID_FILES, and the loading dialog
     * stays up until a callback arrives.
     */
    private void setRequestFeedBacks(final String dis) {
        final DialogLoading dialogLoading = new DialogLoading(DigitalOffice.this);
        dialogLoading.loading(true);
        ApiService apiService = new ApiService(DigitalOffice.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("feedback", dis);
        params.put("property_id", Config.ID_FILES);
        apiService.setFeedBACKS(sharedPref.getUserToken(), params, new ApiService.onFeedBack() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                // A response whose status is not "true" only hides the loading dialog, and no
                // local row is saved.
                if (basicApi.status.equals("true")) {
                    // The timestamps are built from data_now2 followed by a fixed time suffix, so
                    // data_now2 must already hold the date part.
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
                // On error the feedback is still saved locally, with "1" in place of the "0" used
                // on success, and the same confirmation toast is shown.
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

}

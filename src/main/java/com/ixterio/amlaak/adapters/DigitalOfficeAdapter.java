/*
 * Backs an expandable list of property records in which each group row is a summary header and its
 * single child is a detail panel with action buttons. Records live in two lists: listData holds
 * what is shown, and listDataMain holds every record. The search filter always reads the full list
 * and swaps the shown one, while delete and archive remove a record from both. A shared Property
 * object is refilled from a row by dataSet before it is sent for editing or turned into share
 * text. Row actions combine local PropertyTable and FeedBackTable lookups, ApiService calls made
 * with the user token, and static state kept in Config.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.Groups;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackTable;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ShareFile;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.CashActivity;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.DigitalOfficeFeedbackActivity;
import com.ixterio.amlaak.view.activity.EditFileActivity;
import com.ixterio.amlaak.view.activity.groups.ListGroups;
import com.ixterio.amlaak.view.custom.CustomEditText;
import com.ixterio.amlaak.view.custom.DrawableClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DigitalOfficeAdapter extends BaseExpandableListAdapter  implements Filterable{
    /**
     * Group ids in the same order as the names placed in the share dialog's group spinner, so a
     * spinner position indexes straight into this list. The list is rebuilt each time the group
     * step of a share dialog is opened and Config.groupsList is not empty.
     */
    private List<String> groupsid;
    /**
     * Id of the group picked in the share dialog's spinner. While it is null, the group submit
     * button refuses to send and shows a toast instead of calling the server.
     */
    private String group_id = null;
    /**
     * Phone field of the most recently built share dialog. shareProperty replaces it every time it
     * builds a dialog, so it refers to the latest dialog's field, not to earlier ones.
     */
    public CustomEditText sharePhoneEditText;
    /**
     * Host activity. The contact picker is started through it so that the picked result is
     * delivered to that activity, not to this adapter.
     */
    public DigitalOffice fragment;
    private Activity _context;
    private HashMap<String, String> params;

    /**
     * Records currently shown. Every group position used in this class indexes into
     * listData.dataset. After a search, publishResults replaces its list, so it can hold only a
     * subset of listDataMain.
     */
    private DigitalOfficeModel listData;
    /**
     * Every record, whatever the search text is. performFiltering copies from it on every search,
     * and delete and archive remove records from it as well, so removed records do not return when
     * the query changes.
     */
    private DigitalOfficeModel listDataMain;
    /**
     * Scratch Property object reused for all rows. getChildView writes only the fields a row
     * actually has, so values from previously bound rows can remain in it. dataSet overwrites
     * every field it covers, and it runs before the object is sent to the edit screen or read for
     * the social share text.
     */
    private Property property;
    /**
     * Result of betweenDay for the stored credit date: the number of whole days from today to that
     * date when it lies in the future, -2 when it does not, and -1 when either date cannot be
     * parsed.
     */
    private  int CreditDate;
    private UserSharedPref sharedPref;
    /**
     * View supplied by the host. cuntArchive writes the number of archived records into it and
     * runs the shake animation on it together with archiveImageView.
     */
    public TextView countTextView;
    public ImageView archiveImageView;


    /**
     * Saves the incoming credit_date in shared preferences and reads it back before computing
     * CreditDate. The copy in listDataMain is a new ArrayList holding the same record objects as
     * list.dataset. Because of this, removing a record by object from listDataMain finds the same
     * element that was removed by index from listData.
     */
    public DigitalOfficeAdapter(Activity cotext,DigitalOfficeModel list,TextView countTextView,ImageView archiveImageView, DigitalOffice digitalOffice) {
        _context = cotext;
        fragment = digitalOffice;
        listData = list;
        listDataMain = new DigitalOfficeModel();
        // The backing list is copied here. Rows removed by delete or archive are taken out of
        // both lists, so clearing the search does not bring them back.
        listDataMain.dataset = new ArrayList<>(list.dataset);
        property = new Property();
        this.countTextView = countTextView;
        this.archiveImageView = archiveImageView;
        sharedPref = new UserSharedPref(_context);
        sharedPref.setCreditDate(list.credit_date);
        CreditDate = betweenDay(sharedPref.getCreditDate());



    }

    /**
     * Returns a constant. getChildView reads its data straight from listData by group position and
     * never uses the value returned here.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return 1;
    }

    /**
     * Child ids are positions within a group. With exactly one child per group, the only child
     * position, and so the only id, is 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    /**
     * Both fields are reassigned on every child bind, so they point at the views of the last bound
     * panel. The click listeners below capture groupPosition and do not read these fields.
     */
    private TextView buttonStatus,callBtn;
    /**
     * Binds the one detail panel of a group. Each field section shows its row only when the value
     * is non-null, is not the literal text "null" and is not blank, and hides the row otherwise.
     * Both branches are required because convertView may be a recycled panel that last showed
     * another record. Visible values are also copied into the shared property object. After the
     * fields are bound, the method wires the status, call, edit, delete, share, archive and
     * feedback actions, and each action uses the groupPosition captured at bind time.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

      final String childText = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters on the layout file's root are not
            // applied. After the first inflation the panel is reused through convertView, which is
            // why every section below sets its visibility explicitly.
            convertView = infalInflater.inflate(R.layout.item_digital_child, null);
        }
        // The type is copied without nullToEmpty, so a null type stays null in property.
        property.setType(listData.dataset.get(groupPosition).type);

        ActivityTools tools = new ActivityTools(_context);

        LinearLayout addressRootLayout=convertView.findViewById(R.id.layout_property_address_root_layout);
        // Example: an address that is null, the literal text "null" or "   " hides the address
        // row, while "Main St" shows the row and sets property's address to "Main St". The same
        // three-part test is repeated for every field section below.
        if(listData.dataset.get(groupPosition).address!=null &&!listData.dataset.get(groupPosition).address.equals("null")&&!listData.dataset.get(groupPosition).address.trim().equals("")){
            addressRootLayout.setVisibility(View.VISIBLE);
            TextView addressTextView=convertView.findViewById(R.id.layout_property_address);
            tools.ChangeViewFont(addressTextView,3);
            addressTextView.setText(listData.dataset.get(groupPosition).address);
            property.setAddress(nullToEmpty(listData.dataset.get(groupPosition).address));
        }
        else {
            addressRootLayout.setVisibility(View.GONE);
        }

        LinearLayout sideRootLayout=convertView.findViewById(R.id.layout_property_side_root_layout);
        if(listData.dataset.get(groupPosition).side!=null &&!listData.dataset.get(groupPosition).side.equals("null")&&!listData.dataset.get(groupPosition).side.trim().equals("")){
            sideRootLayout.setVisibility(View.VISIBLE);
            TextView sideTextView=convertView.findViewById(R.id.layout_property_side);
            tools.ChangeViewFont(sideTextView,3);
            sideTextView.setText(listData.dataset.get(groupPosition).side);
            property.setSide(nullToEmpty(listData.dataset.get(groupPosition).side));
        }
        else {
            sideRootLayout.setVisibility(View.GONE);
        }
        LinearLayout floorCountRootLayout=convertView.findViewById(R.id.layout_property_floor_count_root_layout);
        if(listData.dataset.get(groupPosition).floor_count!=null &&!listData.dataset.get(groupPosition).floor_count.equals("null")&&!listData.dataset.get(groupPosition).floor_count.trim().equals("")){
            floorCountRootLayout.setVisibility(View.VISIBLE);
            TextView floorCountTextView=convertView.findViewById(R.id.layout_property_floor_count);
            tools.ChangeViewFont(floorCountTextView,3);
            floorCountTextView.setText(listData.dataset.get(groupPosition).floor_count);
            property.setFloorCount(nullToEmpty(listData.dataset.get(groupPosition).floor_count));
        }
        else {
            floorCountRootLayout.setVisibility(View.GONE);
        }
        LinearLayout yearRootLayout=convertView.findViewById(R.id.layout_property_year_root_layout);
        if(listData.dataset.get(groupPosition).year!=null &&!listData.dataset.get(groupPosition).year.equals("null")&&!listData.dataset.get(groupPosition).year.trim().equals("")){
            yearRootLayout.setVisibility(View.VISIBLE);
            TextView yearTextView=convertView.findViewById(R.id.layout_property_year);
            tools.ChangeViewFont(yearTextView,3);
            yearTextView.setText(listData.dataset.get(groupPosition).year);
            property.setYear(nullToEmpty(listData.dataset.get(groupPosition).year));
        }
        else {
            yearRootLayout.setVisibility(View.GONE);
        }
        LinearLayout document_typeRootLayout=convertView.findViewById(R.id.layout_property_document_type_root_layout);
        if(listData.dataset.get(groupPosition).document_type!=null &&!listData.dataset.get(groupPosition).document_type.equals("null")&&!listData.dataset.get(groupPosition).document_type.trim().equals("")){
            document_typeRootLayout.setVisibility(View.VISIBLE);
            TextView document_typeTextView=convertView.findViewById(R.id.layout_property_document_type);
            tools.ChangeViewFont(document_typeTextView,3);
            document_typeTextView.setText(listData.dataset.get(groupPosition).document_type);
            property.setDocumentType(nullToEmpty(listData.dataset.get(groupPosition).document_type));
        }
        else {
            document_typeRootLayout.setVisibility(View.GONE);
        }
        LinearLayout skeletal_typeRootLayout=convertView.findViewById(R.id.layout_property_skeletal_type_root_layout);
        if(listData.dataset.get(groupPosition).skeletal_type!=null &&!listData.dataset.get(groupPosition).skeletal_type.equals("null")&&!listData.dataset.get(groupPosition).skeletal_type.trim().equals("")){
            skeletal_typeRootLayout.setVisibility(View.VISIBLE);
            TextView skeletal_typeTextView=convertView.findViewById(R.id.layout_property_skeletal_type);
            tools.ChangeViewFont(skeletal_typeTextView,3);
            skeletal_typeTextView.setText(listData.dataset.get(groupPosition).skeletal_type);
            property.setSkeletalType(nullToEmpty(listData.dataset.get(groupPosition).skeletal_type));
        }
        else {
            skeletal_typeRootLayout.setVisibility(View.GONE);
        }
        LinearLayout floorRootLayout=convertView.findViewById(R.id.layout_property_floor_root_layout);
        if(listData.dataset.get(groupPosition).floor!=null &&!listData.dataset.get(groupPosition).floor.equals("null")&&!listData.dataset.get(groupPosition).floor.trim().equals("")){
            floorRootLayout.setVisibility(View.VISIBLE);
            TextView floorTextView=convertView.findViewById(R.id.layout_property_floor);
            tools.ChangeViewFont(floorTextView,3);
            floorTextView.setText(listData.dataset.get(groupPosition).floor);
            property.setFloor(nullToEmpty(listData.dataset.get(groupPosition).floor));
        }
        else {
            floorRootLayout.setVisibility(View.GONE);
        }
        LinearLayout elevatorRootLayout=convertView.findViewById(R.id.layout_property_elevator_root_layout);
        if(listData.dataset.get(groupPosition).elevator!=null &&!listData.dataset.get(groupPosition).elevator.equals("null")&&!listData.dataset.get(groupPosition).elevator.trim().equals("")){
            elevatorRootLayout.setVisibility(View.VISIBLE);
            TextView elevatorTextView=convertView.findViewById(R.id.layout_property_elevator);
            tools.ChangeViewFont(elevatorTextView,3);
            elevatorTextView.setText(listData.dataset.get(groupPosition).elevator);
            property.setElevator(nullToEmpty(listData.dataset.get(groupPosition).elevator));
        }
        else {
            elevatorRootLayout.setVisibility(View.GONE);
        }
        LinearLayout balconyRootLayout=convertView.findViewById(R.id.layout_property_balcony_root_layout);
        if(listData.dataset.get(groupPosition).balcony!=null &&!listData.dataset.get(groupPosition).balcony.equals("null")&&!listData.dataset.get(groupPosition).balcony.trim().equals("")){
            balconyRootLayout.setVisibility(View.VISIBLE);
            TextView balconyTextView=convertView.findViewById(R.id.layout_property_balcony);
            tools.ChangeViewFont(balconyTextView,3);
            balconyTextView.setText(listData.dataset.get(groupPosition).balcony);
            property.setBalcony(nullToEmpty(listData.dataset.get(groupPosition).balcony));
        }
        else {
            balconyRootLayout.setVisibility(View.GONE);
        }
        LinearLayout complex_typeRootLayout=convertView.findViewById(R.id.layout_property_complex_type_root_layout);
        if(listData.dataset.get(groupPosition).complex_type!=null &&!listData.dataset.get(groupPosition).complex_type.equals("null")&&!listData.dataset.get(groupPosition).complex_type.trim().equals("")){
            complex_typeRootLayout.setVisibility(View.VISIBLE);
            TextView complex_typeTextView=convertView.findViewById(R.id.layout_property_complex_type);
            tools.ChangeViewFont(complex_typeTextView,3);
            complex_typeTextView.setText(listData.dataset.get(groupPosition).complex_type);
            property.setComplexType(nullToEmpty(listData.dataset.get(groupPosition).complex_type));
        }
        else {
            complex_typeRootLayout.setVisibility(View.GONE);
        }
        LinearLayout rooms_countRootLayout=convertView.findViewById(R.id.layout_property_rooms_count_root_layout);
        if(listData.dataset.get(groupPosition).rooms_count!=null &&!listData.dataset.get(groupPosition).rooms_count.equals("null")&&!listData.dataset.get(groupPosition).rooms_count.trim().equals("")){
            rooms_countRootLayout.setVisibility(View.VISIBLE);
            TextView rooms_countTextView=convertView.findViewById(R.id.layout_property_rooms_count);
            tools.ChangeViewFont(rooms_countTextView,3);
            rooms_countTextView.setText(listData.dataset.get(groupPosition).rooms_count);
            property.setRoomsCount(nullToEmpty(listData.dataset.get(groupPosition).rooms_count));
        }
        else {
            rooms_countRootLayout.setVisibility(View.GONE);
        }
        LinearLayout parkingRootLayout=convertView.findViewById(R.id.layout_property_parking_root_layout);
        if(listData.dataset.get(groupPosition).parking!=null &&!listData.dataset.get(groupPosition).parking.equals("null")&&!listData.dataset.get(groupPosition).parking.trim().equals("")){
            parkingRootLayout.setVisibility(View.VISIBLE);
            TextView parkingTextView=convertView.findViewById(R.id.layout_property_parking);
            tools.ChangeViewFont(parkingTextView,3);
            parkingTextView.setText(listData.dataset.get(groupPosition).parking);
            property.setParking(nullToEmpty(listData.dataset.get(groupPosition).parking));
        }
        else {
            parkingRootLayout.setVisibility(View.GONE);
        }
        LinearLayout warehouseRootLayout=convertView.findViewById(R.id.layout_property_warehouse_root_layout);
        if(listData.dataset.get(groupPosition).warehouse!=null &&!listData.dataset.get(groupPosition).warehouse.equals("null")&&!listData.dataset.get(groupPosition).warehouse.trim().equals("")){
            warehouseRootLayout.setVisibility(View.VISIBLE);
            TextView warehouseTextView=convertView.findViewById(R.id.layout_property_warehouse);
            tools.ChangeViewFont(warehouseTextView,3);
            warehouseTextView.setText(listData.dataset.get(groupPosition).warehouse);
            property.setWarehouse(nullToEmpty(listData.dataset.get(groupPosition).warehouse));
        }
        else {
            warehouseRootLayout.setVisibility(View.GONE);
        }
        LinearLayout monthlyChargeRootLayout=convertView.findViewById(R.id.layout_property_monthly_charge_root_layout);
        if(listData.dataset.get(groupPosition).monthly_charge!=null &&!listData.dataset.get(groupPosition).monthly_charge.equals("null")&&!listData.dataset.get(groupPosition).monthly_charge.trim().equals("")){
            monthlyChargeRootLayout.setVisibility(View.VISIBLE);
            TextView monthlyChargeTextView=convertView.findViewById(R.id.layout_property_monthly_charge);
            tools.ChangeViewFont(monthlyChargeTextView,3);
            monthlyChargeTextView.setText(listData.dataset.get(groupPosition).monthly_charge);
            property.setMonthlyCharge(nullToEmpty(listData.dataset.get(groupPosition).monthly_charge));
        }
        else {
            monthlyChargeRootLayout.setVisibility(View.GONE);
        }
        LinearLayout charge_priceRootLayout=convertView.findViewById(R.id.layout_property_charge_price_root_layout);
        if(listData.dataset.get(groupPosition).charge_price!=null &&!listData.dataset.get(groupPosition).charge_price.equals("null")&&!listData.dataset.get(groupPosition).charge_price.trim().equals("")){
            charge_priceRootLayout.setVisibility(View.VISIBLE);
            TextView charge_priceTextView=convertView.findViewById(R.id.layout_property_charge_price);
            tools.ChangeViewFont(charge_priceTextView,3);
            charge_priceTextView.setText(listData.dataset.get(groupPosition).charge_price);
            property.setChargePrice(nullToEmpty(listData.dataset.get(groupPosition).charge_price));        }
        else {
            charge_priceRootLayout.setVisibility(View.GONE);
        }
        LinearLayout priceRootLayout=convertView.findViewById(R.id.layout_property_price_root_layout);
        if(listData.dataset.get(groupPosition).price!=null &&!listData.dataset.get(groupPosition).price.equals("null")&&!listData.dataset.get(groupPosition).price.trim().equals("")){
            priceRootLayout.setVisibility(View.VISIBLE);
            TextView priceTextView=convertView.findViewById(R.id.layout_property_price);
            tools.ChangeViewFont(priceTextView,3);
            priceTextView.setText(listData.dataset.get(groupPosition).price);
            property.setPrice(nullToEmpty(listData.dataset.get(groupPosition).price));
        }
        else {
            priceRootLayout.setVisibility(View.GONE);
        }
        LinearLayout mortgageRootLayout=convertView.findViewById(R.id.layout_property_mortgage_root_layout);
        if(listData.dataset.get(groupPosition).mortgage_price!=null &&!listData.dataset.get(groupPosition).mortgage_price.equals("null")&&!listData.dataset.get(groupPosition).mortgage_price.trim().equals("")){
            mortgageRootLayout.setVisibility(View.VISIBLE);
            TextView mortgageTextView=convertView.findViewById(R.id.layout_property_mortgage);
            tools.ChangeViewFont(mortgageTextView,3);
            mortgageTextView.setText(listData.dataset.get(groupPosition).mortgage_price);
            property.setMortgagePrice(nullToEmpty(listData.dataset.get(groupPosition).mortgage_price));        }
        else {
            mortgageRootLayout.setVisibility(View.GONE);
        }
        LinearLayout monthly_rent_priceRootLayout=convertView.findViewById(R.id.layout_property_monthly_rent_price_root_layout);
        if(listData.dataset.get(groupPosition).monthly_rent_price!=null &&!listData.dataset.get(groupPosition).monthly_rent_price.equals("null")&&!listData.dataset.get(groupPosition).monthly_rent_price.trim().equals("")){
            monthly_rent_priceRootLayout.setVisibility(View.VISIBLE);
            TextView monthly_rent_priceTextView=convertView.findViewById(R.id.layout_property_monthly_rent_price);
            tools.ChangeViewFont(monthly_rent_priceTextView,3);
            monthly_rent_priceTextView.setText(listData.dataset.get(groupPosition).monthly_rent_price);
            property.setMonthlyRentPrice(nullToEmpty(listData.dataset.get(groupPosition).monthly_rent_price));        }
        else {
            monthly_rent_priceRootLayout.setVisibility(View.GONE);
        }
        LinearLayout daily_rent_priceRootLayout=convertView.findViewById(R.id.layout_property_daily_rent_price_root_layout);
        if(listData.dataset.get(groupPosition).daily_rent_price!=null &&!listData.dataset.get(groupPosition).daily_rent_price.equals("null")&&!listData.dataset.get(groupPosition).daily_rent_price.trim().equals("")){
            daily_rent_priceRootLayout.setVisibility(View.VISIBLE);
            TextView daily_rent_priceTextView=convertView.findViewById(R.id.layout_property_daily_rent_price);
            tools.ChangeViewFont(daily_rent_priceTextView,3);
            daily_rent_priceTextView.setText(listData.dataset.get(groupPosition).daily_rent_price);
            property.setDailyRentPrice(nullToEmpty(listData.dataset.get(groupPosition).daily_rent_price));
        }
        else {
            daily_rent_priceRootLayout.setVisibility(View.GONE);
        }
        LinearLayout office_typeRootLayout=convertView.findViewById(R.id.layout_property_office_type_root_layout);
        if(listData.dataset.get(groupPosition).office_type!=null &&!listData.dataset.get(groupPosition).office_type.equals("null")&&!listData.dataset.get(groupPosition).office_type.trim().equals("")){
            office_typeRootLayout.setVisibility(View.VISIBLE);
            TextView office_typeTextView=convertView.findViewById(R.id.layout_property_office_type);
            tools.ChangeViewFont(office_typeTextView,3);
            office_typeTextView.setText(listData.dataset.get(groupPosition).office_type);
            property.setOfficeType(nullToEmpty(listData.dataset.get(groupPosition).office_type));
        }
        else {
            office_typeRootLayout.setVisibility(View.GONE);
        }
        LinearLayout vacationsRootLayout=convertView.findViewById(R.id.layout_property_vacations_root_layout);
        if(listData.dataset.get(groupPosition).vacations!=null &&!listData.dataset.get(groupPosition).vacations.equals("null")&&!listData.dataset.get(groupPosition).vacations.trim().equals("")){
            vacationsRootLayout.setVisibility(View.VISIBLE);
            TextView vacationsTextView=convertView.findViewById(R.id.layout_property_vacations);
            tools.ChangeViewFont(vacationsTextView,3);
            vacationsTextView.setText(listData.dataset.get(groupPosition).vacations);
            property.setVacations(nullToEmpty(listData.dataset.get(groupPosition).vacations));
        }
        else {
            vacationsRootLayout.setVisibility(View.GONE);
        }
        LinearLayout open_timeRootLayout=convertView.findViewById(R.id.layout_property_open_time_root_layout);
        if(listData.dataset.get(groupPosition).open_time!=null && !listData.dataset.get(groupPosition).open_time.equals("null")&&!listData.dataset.get(groupPosition).open_time.trim().equals("")){
            open_timeRootLayout.setVisibility(View.VISIBLE);
            TextView open_timeTextView=convertView.findViewById(R.id.layout_property_open_time);
            tools.ChangeViewFont(open_timeTextView,3);
            open_timeTextView.setText(listData.dataset.get(groupPosition).open_time);
            property.setOpenTime(nullToEmpty(listData.dataset.get(groupPosition).open_time));
        }
        else {
            open_timeRootLayout.setVisibility(View.GONE);
        }
        LinearLayout close_timeRootLayout=convertView.findViewById(R.id.layout_property_close_time_root_layout);
        if(listData.dataset.get(groupPosition).close_time!=null&&!listData.dataset.get(groupPosition).close_time.equals("null")&&!listData.dataset.get(groupPosition).close_time.trim().equals("")){
            close_timeRootLayout.setVisibility(View.VISIBLE);
            TextView close_timeTextView=convertView.findViewById(R.id.layout_property_close_time);
            tools.ChangeViewFont(close_timeTextView,3);
            close_timeTextView.setText(listData.dataset.get(groupPosition).close_time);
            property.setCloseTime(nullToEmpty(listData.dataset.get(groupPosition).close_time));
        }
        else {
            close_timeRootLayout.setVisibility(View.GONE);
        }
        LinearLayout ownerRootLayout=convertView.findViewById(R.id.layout_property_owner_root_layout);
        if(listData.dataset.get(groupPosition).owner!=null&&!listData.dataset.get(groupPosition).owner.equals("null")&&!listData.dataset.get(groupPosition).owner.trim().equals("")){
            ownerRootLayout.setVisibility(View.VISIBLE);
            TextView ownerTextView=convertView.findViewById(R.id.layout_property_owner);
            tools.ChangeViewFont(ownerTextView,3);
            ownerTextView.setText(listData.dataset.get(groupPosition).owner);
            property.setOwner(nullToEmpty(listData.dataset.get(groupPosition).owner));
        }
        else {
            ownerRootLayout.setVisibility(View.GONE);
        }
        LinearLayout ceiling_heightRootLayout=convertView.findViewById(R.id.layout_property_ceiling_height_root_layout);
        if(listData.dataset.get(groupPosition).ceiling_height!=null &&!listData.dataset.get(groupPosition).ceiling_height.equals("null")&&!listData.dataset.get(groupPosition).ceiling_height.trim().equals("")){
            ceiling_heightRootLayout.setVisibility(View.VISIBLE);
            TextView ceiling_heightTextView=convertView.findViewById(R.id.layout_property_ceiling_height);
            tools.ChangeViewFont(ceiling_heightTextView,3);
            ceiling_heightTextView.setText(listData.dataset.get(groupPosition).ceiling_height);
            property.setCeilingHeight(nullToEmpty(listData.dataset.get(groupPosition).ceiling_height));
        }
        else {
            ceiling_heightRootLayout.setVisibility(View.GONE);
        }
        LinearLayout power_typeRootLayout=convertView.findViewById(R.id.layout_property_power_type_root_layout);
        if(listData.dataset.get(groupPosition).power_type!=null &&!listData.dataset.get(groupPosition).power_type.equals("null")&&!listData.dataset.get(groupPosition).power_type.trim().equals("")){
            power_typeRootLayout.setVisibility(View.VISIBLE);
            TextView power_typeTextView=convertView.findViewById(R.id.layout_property_power_type);
            tools.ChangeViewFont(power_typeTextView,3);
            power_typeTextView.setText(listData.dataset.get(groupPosition).power_type);
            property.setPowerType(nullToEmpty(listData.dataset.get(groupPosition).power_type));
        }
        else {
            power_typeRootLayout.setVisibility(View.GONE);
        }
        LinearLayout office_sectionRootLayout=convertView.findViewById(R.id.layout_property_office_section_root_layout);
        if(listData.dataset.get(groupPosition).office_section!=null &&!listData.dataset.get(groupPosition).office_section.equals("null")&&!listData.dataset.get(groupPosition).office_section.trim().equals("")){
            office_sectionRootLayout.setVisibility(View.VISIBLE);
            TextView office_sectionTextView=convertView.findViewById(R.id.layout_property_office_section);
            tools.ChangeViewFont(office_sectionTextView,3);
            office_sectionTextView.setText(listData.dataset.get(groupPosition).office_section);
            property.setOfficeSection(nullToEmpty(listData.dataset.get(groupPosition).office_section));
        }
        else {
            office_sectionRootLayout.setVisibility(View.GONE);
        }
        LinearLayout trees_countRootLayout=convertView.findViewById(R.id.layout_property_trees_count_root_layout);
        if(listData.dataset.get(groupPosition).trees_count!=null &&!listData.dataset.get(groupPosition).trees_count.equals("null")&&!listData.dataset.get(groupPosition).trees_count.trim().equals("")){
            trees_countRootLayout.setVisibility(View.VISIBLE);
            TextView trees_countTextView=convertView.findViewById(R.id.layout_property_trees_count);
            tools.ChangeViewFont(trees_countTextView,3);
            trees_countTextView.setText(listData.dataset.get(groupPosition).trees_count);
            property.setTreesCount(nullToEmpty(listData.dataset.get(groupPosition).trees_count));
        }
        else {
            trees_countRootLayout.setVisibility(View.GONE);
        }
        LinearLayout fenceRootLayout=convertView.findViewById(R.id.layout_property_fence_root_layout);
        if(listData.dataset.get(groupPosition).fence!=null &&!listData.dataset.get(groupPosition).fence.equals("null")&&!listData.dataset.get(groupPosition).fence.trim().equals("")){
            fenceRootLayout.setVisibility(View.VISIBLE);
            TextView fenceTextView=convertView.findViewById(R.id.layout_property_fence);
            tools.ChangeViewFont(fenceTextView,3);
            fenceTextView.setText(listData.dataset.get(groupPosition).fence);
            property.setFence(nullToEmpty(listData.dataset.get(groupPosition).fence));
        }
        else {
            fenceRootLayout.setVisibility(View.GONE);
        }
        LinearLayout waterRootLayout=convertView.findViewById(R.id.layout_property_water_root_layout);
        if(listData.dataset.get(groupPosition).water!=null &&!listData.dataset.get(groupPosition).water.equals("null")&&!listData.dataset.get(groupPosition).water.trim().equals("")){
            waterRootLayout.setVisibility(View.VISIBLE);
            TextView waterTextView=convertView.findViewById(R.id.layout_property_water);
            tools.ChangeViewFont(waterTextView,3);
            waterTextView.setText(listData.dataset.get(groupPosition).water);
            property.setWater(nullToEmpty(listData.dataset.get(groupPosition).water));
        }
        else {
            waterRootLayout.setVisibility(View.GONE);
        }
        LinearLayout share_hoursRootLayout=convertView.findViewById(R.id.layout_property_share_hours_root_layout);
        if(listData.dataset.get(groupPosition).share_hours!=null &&!listData.dataset.get(groupPosition).share_hours.equals("null")&&!listData.dataset.get(groupPosition).share_hours.trim().equals("")){
            share_hoursRootLayout.setVisibility(View.VISIBLE);
            TextView share_hoursTextView=convertView.findViewById(R.id.layout_property_share_hours);
            tools.ChangeViewFont(share_hoursTextView,3);
            share_hoursTextView.setText(listData.dataset.get(groupPosition).share_hours);
            property.setShareHours(nullToEmpty(listData.dataset.get(groupPosition).share_hours));
        }
        else {
            share_hoursRootLayout.setVisibility(View.GONE);
        }
        LinearLayout villa_sectionRootLayout=convertView.findViewById(R.id.layout_property_villa_section_root_layout);
        if(listData.dataset.get(groupPosition).villa_section!=null &&!listData.dataset.get(groupPosition).villa_section.equals("null")&&!listData.dataset.get(groupPosition).villa_section.trim().equals("")){
            villa_sectionRootLayout.setVisibility(View.VISIBLE);
            TextView villa_sectionTextView=convertView.findViewById(R.id.layout_property_villa_section);
            tools.ChangeViewFont(villa_sectionTextView,3);
            villa_sectionTextView.setText(listData.dataset.get(groupPosition).villa_section);
            property.setVillaSection(nullToEmpty(listData.dataset.get(groupPosition).villa_section));
        }
        else {
            villa_sectionRootLayout.setVisibility(View.GONE);
        }
        LinearLayout descriptionRootLayout=convertView.findViewById(R.id.layout_property_description_root_layout);
        if(listData.dataset.get(groupPosition).description!=null &&!listData.dataset.get(groupPosition).description.equals("null")&&!listData.dataset.get(groupPosition).description.trim().equals("")){
            descriptionRootLayout.setVisibility(View.VISIBLE);
            TextView descriptionTextView=convertView.findViewById(R.id.layout_property_description);
            tools.ChangeViewFont(descriptionTextView,3);
            descriptionTextView.setText(listData.dataset.get(groupPosition).description);
            property.setDescription(nullToEmpty(listData.dataset.get(groupPosition).description));
        }
        else {
            descriptionRootLayout.setVisibility(View.GONE);
        }
        LinearLayout metric_ayniRootLayout=convertView.findViewById(R.id.layout_property_ayani_metric_root_layout);
        if(listData.dataset.get(groupPosition).metric_ayni!=null &&!listData.dataset.get(groupPosition).metric_ayni.equals("null")&&!listData.dataset.get(groupPosition).metric_ayni.trim().equals("")){
            metric_ayniRootLayout.setVisibility(View.VISIBLE);
            TextView metric_ayniTextView=convertView.findViewById(R.id.layout_property_ayani_metric);
            tools.ChangeViewFont(metric_ayniTextView,3);
            metric_ayniTextView.setText(listData.dataset.get(groupPosition).metric_ayni);
            property.setMetricAyni(nullToEmpty(listData.dataset.get(groupPosition).metric_ayni));
        }
        else {
            metric_ayniRootLayout.setVisibility(View.GONE);
        }


        buttonStatus=convertView.findViewById(R.id.layout_property_status);
        // A null or blank status shows the transferred text resource instead. This test checks
        // only for null and blank, so the literal text "null" is displayed as it is.
        if(listData.dataset.get(groupPosition).status!=null && !listData.dataset.get(groupPosition).status.trim().isEmpty()) {
            buttonStatus.setText(listData.dataset.get(groupPosition).status);
        }
        else {
            buttonStatus.setText(_context.getResources().getString(R.string.file_condition_Transferred));
        }
        buttonStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changing the status needs a network connection and a record with a
                        // server id. propertyid must be non-null here, and an empty id or "0" gets
                        // a toast instead of the status dialog.
                        if(isNetworkAvailable()) {
                            if (!listData.dataset.get(groupPosition).propertyid.isEmpty() && !listData.dataset.get(groupPosition).propertyid.equals("0")) {
                                statusFiles(groupPosition);
                            } else
                                Toast.makeText(_context, _context.getString(R.string.after_archive_refer_dialog_question), Toast.LENGTH_LONG).show();

                        }else{
                            Toast.makeText(_context, "اینترنت در دسترس نیست.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        callBtn = convertView.findViewById(R.id.layout_property_call);
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DigitalOffice.status is set after callOwner runs, whether or not a phone number
                // was found and the dialer opened.
                callOwner(groupPosition);
                        DigitalOffice.status = true;
            }
        });

        TextView editBtn = convertView.findViewById(R.id.layout_property_edit);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is refused with a toast when the record has no server id, meaning an
                // empty propertyid or "0". propertyid must be non-null for isEmpty to run.
                if (!listData.dataset.get(groupPosition).propertyid.isEmpty() && !listData.dataset.get(groupPosition).propertyid.equals("0")) {

                    String pId = listData.dataset.get(groupPosition).propertyid;
                    String price = nullToEmpty(listData.dataset.get(groupPosition).price);
                    String mortgage_price = nullToEmpty(listData.dataset.get(groupPosition).mortgage_price);
                    String monthly_rent_price = nullToEmpty(listData.dataset.get(groupPosition).monthly_rent_price);
                    String priceToNull = "NULL";

                    // priceToNull becomes NOT_NULL when a sale price exists, or when both a
                    // mortgage and a monthly rent exist. Example: price empty, mortgage 100 and
                    // rent empty keeps NULL; price empty, mortgage 100 and rent 5 gives NOT_NULL;
                    // price 900 alone also gives NOT_NULL.
                    if (!price.equals("") || (!mortgage_price.equals("") && !monthly_rent_price.equals(""))) {
                        priceToNull = "NOT_NULL";
                    }
                    Intent intent = new Intent(_context, EditFileActivity.class);
                    // Maps each listed type string to a position index for EditFileActivity. Two
                    // listed strings share index 7, and any unlisted type falls back to 0. type
                    // must be non-null here, because a switch on a null String throws
                    // NullPointerException.
                    switch (listData.dataset.get(groupPosition).type) {
                        case "آپارتمان":
                            intent.putExtra("position", 0);
                            break;
                        case "منزل مسکونی":
                            intent.putExtra("position", 1);
                            break;
                        case "سوئیت":
                            intent.putExtra("position", 2);
                            break;
                        case "دفترکار":
                            intent.putExtra("position", 3);
                            break;
                        case "مغازه":
                            intent.putExtra("position", 4);
                            break;
                        case "کارگاه":
                            intent.putExtra("position", 5);
                            break;
                        case "باغ":
                            intent.putExtra("position", 6);
                            break;
                        case "زمین":
                            intent.putExtra("position", 7);
                            break;
                        case "زمین بایر":
                            intent.putExtra("position", 7);
                            break;
                        case "ویلایی":
                            intent.putExtra("position", 8);
                            break;
                        default:
                            intent.putExtra("position", 0);
                            break;

                    }

                    // The shared property object is sent along with the extras. It is first
                    // refilled from this row by dataSet. The individual extras that follow are taken
                    // directly from this row's record.
                    dataSet(groupPosition);
                    intent.putExtra("property", property);
                    intent.putExtra("propertyId", pId);
                    intent.putExtra("client_id", nullToEmpty(listData.dataset.get(groupPosition).client_id));
                    intent.putExtra("title", nullToEmpty(listData.dataset.get(groupPosition).title));
                    intent.putExtra("address", nullToEmpty(listData.dataset.get(groupPosition).address));
                    intent.putExtra("meter", nullToEmpty(listData.dataset.get(groupPosition).meter));
                    intent.putExtra("side", nullToEmpty(listData.dataset.get(groupPosition).side));
                    intent.putExtra("floor_count", nullToEmpty(listData.dataset.get(groupPosition).floor_count));
                    intent.putExtra("year", nullToEmpty(listData.dataset.get(groupPosition).year));
                    intent.putExtra("document_type", nullToEmpty(listData.dataset.get(groupPosition).document_type));
                    intent.putExtra("skeletal_type", nullToEmpty(listData.dataset.get(groupPosition).skeletal_type));
                    intent.putExtra("floor", nullToEmpty(listData.dataset.get(groupPosition).floor));
                    intent.putExtra("elevator", nullToEmpty(listData.dataset.get(groupPosition).elevator));
                    intent.putExtra("balcony", nullToEmpty(listData.dataset.get(groupPosition).balcony));
                    intent.putExtra("complex_type", nullToEmpty(listData.dataset.get(groupPosition).complex_type));
                    intent.putExtra("rooms_count", nullToEmpty(listData.dataset.get(groupPosition).rooms_count));
                    intent.putExtra("parking", nullToEmpty(listData.dataset.get(groupPosition).parking));
                    intent.putExtra("warehouse", nullToEmpty(listData.dataset.get(groupPosition).warehouse));
                    intent.putExtra("monthly_charge", nullToEmpty(listData.dataset.get(groupPosition).monthly_charge));
                    intent.putExtra("charge_price", nullToEmpty(listData.dataset.get(groupPosition).charge_price));
                    intent.putExtra("mortgage_price", nullToEmpty(listData.dataset.get(groupPosition).mortgage_price));
                    intent.putExtra("monthly_rent_price", nullToEmpty(listData.dataset.get(groupPosition).monthly_rent_price));
                    intent.putExtra("daily_rent_price", nullToEmpty(listData.dataset.get(groupPosition).daily_rent_price));
                    intent.putExtra("office_type", nullToEmpty(listData.dataset.get(groupPosition).office_type));
                    intent.putExtra("vacations", nullToEmpty(listData.dataset.get(groupPosition).vacations));
                    intent.putExtra("open_time", nullToEmpty(listData.dataset.get(groupPosition).open_time));
                    intent.putExtra("close_time", nullToEmpty(listData.dataset.get(groupPosition).close_time));
                    intent.putExtra("phone", nullToEmpty(listData.dataset.get(groupPosition).phone));
                    intent.putExtra("owner", nullToEmpty(listData.dataset.get(groupPosition).owner));
                    intent.putExtra("ceiling_height", nullToEmpty(listData.dataset.get(groupPosition).ceiling_height));
                    intent.putExtra("power_type", nullToEmpty(listData.dataset.get(groupPosition).power_type));
                    intent.putExtra("office_section", nullToEmpty(listData.dataset.get(groupPosition).office_section));
                    intent.putExtra("trees_count", nullToEmpty(listData.dataset.get(groupPosition).trees_count));
                    intent.putExtra("fence", nullToEmpty(listData.dataset.get(groupPosition).fence));
                    intent.putExtra("water", nullToEmpty(listData.dataset.get(groupPosition).water));
                    intent.putExtra("share_hours", nullToEmpty(listData.dataset.get(groupPosition).share_hours));
                    intent.putExtra("villa_section", nullToEmpty(listData.dataset.get(groupPosition).villa_section));
                    intent.putExtra("description", nullToEmpty(listData.dataset.get(groupPosition).description));
                    intent.putExtra("price", nullToEmpty(listData.dataset.get(groupPosition).price));
                    intent.putExtra("metric_ayni", nullToEmpty(listData.dataset.get(groupPosition).metric_ayni));
                    intent.putExtra("transfer_types", nullToEmpty(listData.dataset.get(groupPosition).transfer_types));

                    // The three underscore-prefixed extras repeat the values that decided
                    // priceToNull. They already went through nullToEmpty, so the second call
                    // leaves them unchanged.
                    intent.putExtra("priceToNull", priceToNull);
                    intent.putExtra("_price", nullToEmpty(price));
                    intent.putExtra("_mortgage_price", nullToEmpty(mortgage_price));
                    intent.putExtra("_monthly_rent_price", nullToEmpty(monthly_rent_price));

                    _context.startActivity(intent);
                } else
                    Toast.makeText(_context, _context.getString(R.string.after_archive_refer_dialog_question), Toast.LENGTH_LONG).show();
            }
        });

        TextView deleteBtn = convertView.findViewById(R.id.layout_property_delete);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the record id and position are read at click time. deleteProperty makes no
                // change until its confirmation dialog is answered.
                deleteProperty(listData.dataset.get(groupPosition).propertyid,groupPosition);

            }
        });

        TextView shareBtn = convertView.findViewById(R.id.layout_property_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProperty(groupPosition);
            }
        });



        TextView archiveBtn=convertView.findViewById(R.id.layout_property_digital);
        archiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _propertyId=listData.dataset.get(groupPosition).propertyid;
                ArrayList<String> list = new ArrayList();
                list.clear();

                // Collects the property ids of FeedBackTable rows whose SYNC column equals 1. With
                // no such rows, archiving proceeds straight away. Otherwise the first collected id
                // is compared with this record's id, and a match shows a toast asking the user to
                // check the connection and retry instead of archiving.
                List<FeedBackTable> nosync = FeedBackTable.findWithQuery(FeedBackTable.class,
                        "Select * FROM FEED_BACK_TABLE WHERE SYNC = 1");

                for (int i = 0; i < nosync.size(); i++) {
                    list.add(nosync.get(i).property_id);
                }
                Log.i("nosyncid", "" + list.toString());
                if (!list.isEmpty()) {
                    if (list.size() > 0) {
                        if(list.get(0).equals(_propertyId))
                            Toast.makeText(_context, "اتصال اینترنت خود را بررسی کرده مجدد تلاش نمایید!", Toast.LENGTH_SHORT).show();
                        else
                            filesToArchive(groupPosition);
                    }



                    } else {
                         filesToArchive(groupPosition);
                     }

                }
        });


        ImageView list_feedback_files = convertView.findViewById(R.id.list_feedback_files);

        // The feedback list icon is shown only for client type 1. Both visibility branches are set
        // because the panel may be recycled from a row bound earlier.
        if (sharedPref.getClientType() == 1) {
            list_feedback_files.setVisibility(View.VISIBLE);
        }   else {
            list_feedback_files.setVisibility(View.GONE);
        }
        list_feedback_files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks up the local PropertyTable row by server id. The feedback screen opens,
                // with mode "property", only when add_sync is non-null and not "1"; otherwise a
                // toast asks the user to check the connection. When no local row is found, nothing
                // happens.
                List<PropertyTable> c = PropertyTable.find(PropertyTable.class, "propertyid = ?", listData.dataset.get(groupPosition).propertyid);


                if(c.size()>0) {
                    if (c.get(0).add_sync != null && !c.get(0).add_sync.equals("1")) {
                        Intent intent = new Intent(_context, DigitalOfficeFeedbackActivity.class);
                        intent.putExtra("propertyid", listData.dataset.get(groupPosition).propertyid);
                        intent.putExtra("mode", "property");

                        _context.startActivity(intent);
                    } else {
                        Toast.makeText(_context, "اتصال اینترنت خود را بررسی کرده مجدد تلاش نمایید!", Toast.LENGTH_SHORT).show();
                    }

                    // The row is saved in both branches, although this listener changes none of
                    // its fields.
                    c.get(0).save();
                }
            }
        });
        return convertView;
    }

   /**
    * Overwrites the shared property object with this row's fields, passing each through
    * nullToEmpty except type, so no covered field keeps a value left by an earlier bind. Callers
    * run it right before reading property: the edit button before sending it as an extra, and
    * shareProperty before the social text is built. meter, phone, status and title are set only
    * here, never in getChildView.
    */
   private void dataSet(int groupPosition){
       property.setType(listData.dataset.get(groupPosition).type);
       property.setMeter(nullToEmpty(listData.dataset.get(groupPosition).meter));
       property.setSide(nullToEmpty(listData.dataset.get(groupPosition).side));
       property.setFloorCount(nullToEmpty(listData.dataset.get(groupPosition).floor_count));
       property.setYear(nullToEmpty(listData.dataset.get(groupPosition).year));
       property.setDocumentType(nullToEmpty(listData.dataset.get(groupPosition).document_type));
       property.setSkeletalType(nullToEmpty(listData.dataset.get(groupPosition).skeletal_type));
       property.setFloor(nullToEmpty(listData.dataset.get(groupPosition).floor));
       property.setElevator(nullToEmpty(listData.dataset.get(groupPosition).elevator));
       property.setBalcony(nullToEmpty(listData.dataset.get(groupPosition).balcony));
       property.setComplexType(nullToEmpty(listData.dataset.get(groupPosition).complex_type));
       property.setRoomsCount(nullToEmpty(listData.dataset.get(groupPosition).rooms_count));
       property.setParking(nullToEmpty(listData.dataset.get(groupPosition).parking));
       property.setWarehouse(nullToEmpty(listData.dataset.get(groupPosition).warehouse));
       property.setMonthlyCharge(nullToEmpty(listData.dataset.get(groupPosition).monthly_charge));
       property.setChargePrice(nullToEmpty(listData.dataset.get(groupPosition).charge_price));
       property.setMortgagePrice(nullToEmpty(listData.dataset.get(groupPosition).mortgage_price));
       property.setMonthlyRentPrice(nullToEmpty(listData.dataset.get(groupPosition).monthly_rent_price));
       property.setDailyRentPrice(nullToEmpty(listData.dataset.get(groupPosition).daily_rent_price));
       property.setOfficeType(nullToEmpty(listData.dataset.get(groupPosition).office_type));
       property.setVacations(nullToEmpty(listData.dataset.get(groupPosition).vacations));
       property.setOpenTime(nullToEmpty(listData.dataset.get(groupPosition).open_time));
       property.setCloseTime(nullToEmpty(listData.dataset.get(groupPosition).close_time));
       property.setPhone(nullToEmpty(listData.dataset.get(groupPosition).phone));
       property.setOwner(nullToEmpty(listData.dataset.get(groupPosition).owner));
       property.setCeilingHeight(nullToEmpty(listData.dataset.get(groupPosition).ceiling_height));
       property.setPowerType(nullToEmpty(listData.dataset.get(groupPosition).power_type));
       property.setOfficeSection(nullToEmpty(listData.dataset.get(groupPosition).office_section));
       property.setTreesCount(nullToEmpty(listData.dataset.get(groupPosition).trees_count));
       property.setFence(nullToEmpty(listData.dataset.get(groupPosition).fence));
       property.setWater(nullToEmpty(listData.dataset.get(groupPosition).water));
       property.setShareHours(nullToEmpty(listData.dataset.get(groupPosition).share_hours));
       property.setVillaSection(nullToEmpty(listData.dataset.get(groupPosition).villa_section));
       property.setStatus(nullToEmpty(listData.dataset.get(groupPosition).status));
       property.setDescription(nullToEmpty(listData.dataset.get(groupPosition).description));
       property.setTitle(nullToEmpty(listData.dataset.get(groupPosition).title));
       property.setAddress(nullToEmpty(listData.dataset.get(groupPosition).address));
       property.setMetricAyni(nullToEmpty(listData.dataset.get(groupPosition).metric_ayni));
       property.setPrice(nullToEmpty(listData.dataset.get(groupPosition).price));
    }

    /**
     * Every group has exactly one child, the detail panel built by getChildView.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // This will return the child count
        return 1;
    }

    /**
     * Returns the record's raw title, which may be null or the literal text "null". getGroupView
     * replaces those cases with its own text before displaying them.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return listData.dataset.get(groupPosition).title;
    }

    @Override
    public int getGroupCount() {
        // Counts the shown list, so after a search only the matching records appear as groups.
        return listData.dataset.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions. They shift when a record is removed or filtered out,
        // which is why hasStableIds reports false.
        return groupPosition;
    }

    /**
     * Binds a summary header. As in the detail panel, each optional line sets both VISIBLE and
     * GONE, so a recycled header shows the right state. The sale and rent label is decided by the
     * price checks in order: a sale price sets the sale label, and a mortgage price then sets the
     * rent label. A record with both prices therefore ends with the rent label.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_digital, null);
        }

        TextView headerTextView = convertView.findViewById(R.id.layout_digita_title);
        ImageView dateImageView = convertView.findViewById(R.id.layout_digita_arrow);

        TextView header_layout_type = convertView.findViewById(R.id.layout_digita_header_type);
        TextView header_layout_meter = convertView.findViewById(R.id.layout_digita_header_meter);
        TextView header_layout_ejare = convertView.findViewById(R.id.layout_digita_header_ejare);
        TextView header_layout_rahn = convertView.findViewById(R.id.layout_digita_header_rahn);
        TextView header_layout_ejare_rozneh = convertView.findViewById(R.id.layout_digita_header_ejare_rozneh);
        TextView header_layout_Frosh = convertView.findViewById(R.id.layout_digita_header_Frosh);

        ConstraintLayout labelLayout = convertView.findViewById(R.id.label_show);
        TextView label_tv = convertView.findViewById(R.id.label_text);

        ActivityTools tools = new ActivityTools(_context);
        tools.ChangeViewFont(headerTextView,3);
        tools.ChangeViewFont(header_layout_type,3);
        tools.ChangeViewFont(header_layout_meter,3);
        tools.ChangeViewFont(header_layout_ejare,3);
        tools.ChangeViewFont(header_layout_rahn,3);
        tools.ChangeViewFont(header_layout_ejare_rozneh,3);
        tools.ChangeViewFont(header_layout_ejare_rozneh,3);
        tools.ChangeViewFont(header_layout_Frosh,3);
        tools.ChangeViewFont(label_tv,3);

        // Titles that are null, blank or the literal text "null" fall back to the titleless
        // resource text.
        if (listData.dataset.get(groupPosition).title == null || listData.dataset.get(groupPosition).title.equals("null") || listData.dataset.get(groupPosition).title.trim().equals("")) {
        headerTextView.setText(_context.getResources().getString(R.string.titleless_inshare));
        }else {
            headerTextView.setText(listData.dataset.get(groupPosition).title);

        }
        header_layout_type.setText(listData.dataset.get(groupPosition).type);

        // A known area is shown with the distance unit resource appended. A missing area shows the
        // unknown-area resource text.
        if (listData.dataset.get(groupPosition).meter == null || listData.dataset.get(groupPosition).meter.equals("null") || listData.dataset.get(groupPosition).meter.trim().equals("")) {
            header_layout_meter.setText(_context.getResources().getString(R.string.unknown_area));
        }else {
            header_layout_meter.setText(listData.dataset.get(groupPosition).meter+ _context.getResources().getString(R.string.distance_unit));

        }

        // With no sale price, the sale line is hidden. If transfer_types is also missing, the
        // label gets the selected tab background colour and a fixed Persian text. With a price,
        // the line reads the title resource, then the price, then the currency unit, and the sale
        // label is applied.
        if (listData.dataset.get(groupPosition).price==null || listData.dataset.get(groupPosition).price.equals("null") || listData.dataset.get(groupPosition).price.trim().equals("")) {
            header_layout_Frosh.setVisibility(View.GONE);
            if (listData.dataset.get(groupPosition).transfer_types == null || listData.dataset.get(groupPosition).transfer_types.equals("null") || listData.dataset.get(groupPosition).transfer_types.trim().equals("")) {
                labelLayout.setBackgroundColor(_context.getResources().getColor(R.color.single_job_tab_layout_selected_bg));
                label_tv.setText("نامشخص");
            }

        } else {

            header_layout_Frosh.setVisibility(View.VISIBLE);
            header_layout_Frosh.setText(_context.getResources().getString(R.string.sale_price_title)+listData.dataset.get(groupPosition).price+_context.getResources().getString(R.string.currency_unit));
            // Also stores the raw price in the shared property object. dataSet overwrites it
            // before property is used for editing or sharing.
            property.setPrice(listData.dataset.get(groupPosition).price);

            setlable(label_tv, labelLayout, "frosh");
        }
        // The rent and mortgage lines are shown or hidden together, and both depend only on
        // mortgage_price. The missing-price label rule is the same as for the sale price above.
        if (listData.dataset.get(groupPosition).mortgage_price==null || listData.dataset.get(groupPosition).mortgage_price.equals("null") || listData.dataset.get(groupPosition).mortgage_price.trim().equals("")) {
            header_layout_ejare.setVisibility(View.GONE);
            header_layout_rahn.setVisibility(View.GONE);

            if (listData.dataset.get(groupPosition).transfer_types == null || listData.dataset.get(groupPosition).transfer_types.equals("null") || listData.dataset.get(groupPosition).transfer_types.trim().equals("")) {
                labelLayout.setBackgroundColor(_context.getResources().getColor(R.color.single_job_tab_layout_selected_bg));
                label_tv.setText("نامشخص");
            }
        } else {
            header_layout_ejare.setVisibility(View.VISIBLE);
            header_layout_rahn.setVisibility(View.VISIBLE);
            header_layout_ejare.setText(_context.getResources().getString(R.string.rent_amount_title)+listData.dataset.get(groupPosition).monthly_rent_price+_context.getResources().getString(R.string.currency_unit));
            header_layout_rahn.setText(_context.getResources().getString(R.string.mortgage_amount_title)+listData.dataset.get(groupPosition).mortgage_price+_context.getResources().getString(R.string.currency_unit));

            setlable(label_tv, labelLayout, "ejareh");

        }
        // The daily rent line depends only on daily_rent_price and does not affect the label.
        if (listData.dataset.get(groupPosition).daily_rent_price==null || listData.dataset.get(groupPosition).daily_rent_price.equals("null") || listData.dataset.get(groupPosition).daily_rent_price.trim().equals("")) {
                header_layout_ejare_rozneh.setVisibility(View.GONE);
        } else {
            header_layout_ejare_rozneh.setVisibility(View.VISIBLE);
            header_layout_ejare_rozneh.setText(_context.getResources().getString(R.string.daily_rent_for_suit)+listData.dataset.get(groupPosition).daily_rent_price+ " تومان ");

        }

        // Tapping the header icon dials the owner through callOwner without setting
        // DigitalOffice.status, unlike the call button in the detail panel.
        dateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callOwner(groupPosition);

            }
        });
        return convertView;
    }

    /**
     * Makes the label visible and sets its colour and text for the two type keys "frosh" and
     * "ejareh". Any other key leaves both views unchanged.
     */
    private void setlable(TextView tv, ConstraintLayout cl, String type) {
        if (type.equals("frosh")) {
            cl.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            cl.setBackgroundColor(_context.getResources().getColor(R.color.frosh));
            tv.setText("فروش");
        } else if (type.equals("ejareh")) {
            cl.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            cl.setBackgroundColor(_context.getResources().getColor(R.color.ejareh));
            tv.setText("اجاره");
        }
    }

    /**
     * Ids are list positions, which change after removal or filtering, so they cannot be reported
     * as stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child is selectable, so taps on the detail panel are delivered to the list.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Dials only a phone that is non-null, is not the literal text "null" and is not blank;
     * otherwise it shows a toast. Before the dialer opens, the static Config.PHONE_STATE_FILES is
     * set to true and Config.ID_FILES to this record's propertyid, and both stay set after this
     * method returns. ACTION_DIAL opens the dialer with the number filled in and does not place
     * the call itself.
     */
    public void callOwner(int groupPosition) {
        if (listData.dataset.get(groupPosition).phone != null&& !listData.dataset.get(groupPosition).phone.equals("null")&&!listData.dataset.get(groupPosition).phone.trim().equals("")) {
            Config.PHONE_STATE_FILES = true;
            Config.ID_FILES = null;
            Config.ID_FILES = listData.dataset.get(groupPosition).propertyid;
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + listData.dataset.get(groupPosition).phone));
            _context.startActivity(intent);
        } else { Toast.makeText(_context, _context.getResources().getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Shows a dialog whose spinner offers two status texts taken from resources. Submitting closes
     * the dialog at once, then sends the selected text and the record's id to the server. The id
     * must be numeric, because Integer.parseInt throws NumberFormatException for any other text.
     */
    private void statusFiles(int groupPosition){

        final Dialog dialog = new Dialog(_context, R.style.customDialog);
        dialog.setContentView(R.layout.layout_change_status_dialog);
        MaterialSpinner status = dialog.findViewById(R.id.layout_change_status_spinner);
        status.setItems(_context.getResources().getString(R.string.file_condition_available), _context.getResources().getString(R.string.file_condition_Transferred));

        NoboButton updateStatus=dialog.findViewById(R.id.layout_change_status_btn);
        updateStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(_context, _context.getResources().getString(R.string.file_status_updating_dialog), Toast.LENGTH_SHORT).show();

                dialog.dismiss();
                final  ApiService service = new ApiService(_context);
                 final UserSharedPref sharedPref = new UserSharedPref(_context);
                 int id = Integer.parseInt(listData.dataset.get(groupPosition).propertyid);

                service.updatePropertyStatus(sharedPref.getUserToken(), id, status.getText().toString(), new ApiService.OnPropertyStatusUpdate() {
                    @Override
                    public void onUpdate(int status) {

                        // A positive status counts as success. After a toast and
                        // notifyDataSetChanged, the first-file flag is set to "1", and the host
                        // activity is finished and started again with its own intent so the list
                        // reloads. Zero or a negative value shows a generic error toast instead.
                        if(status>0){
                            Toast.makeText(_context, _context.getResources().getString(R.string.file_status_updating_toast), Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                            sharedPref.setIsFirstFile("1");
                            _context.finish();
                            _context.startActivity(_context.getIntent());

                        }else {
                            Toast.makeText(_context, _context.getResources().getString(R.string.when_somthing_wrong_happens), Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Leaves the screen unchanged. The status dialog has already been dismissed
                    // before the request was sent.
                    @Override
                    public void onError(int status) {

                    }
                });


            }
        });

        dialog.show();



    }
    /**
     * Creates a new Filter on each call. A record matches when its title, owner, address, type or
     * description contains the typed text, ignoring case. An empty query matches every record,
     * because every string contains the empty string. Example: the query "Ab" becomes "ab" and
     * matches a record whose owner is "Kabir".
     */
    public Filter getFilter(){
//        constraint is the text we are typing in search view
        Filter filter=new Filter() {
            // Filter delivers results on the main thread. Replacing listData.dataset makes it a
            // separate list from listDataMain.dataset, though both hold the same record objects,
            // which is why later deletions remove the record from each list.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                listData.dataset= ((ArrayList<DigitalOfficeModelDateSet>) results.values);
                notifyDataSetChanged();

            }
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results=new FilterResults();
                ArrayList<DigitalOfficeModelDateSet> filteredArrayList=new ArrayList<>();
                // A full copy is taken every time, so each search starts from all records rather
                // than narrowing the previous result. This runs on the filter's worker thread, so
                // the displayed list is left alone until results are published.
                ArrayList<DigitalOfficeModelDateSet> source= new ArrayList<DigitalOfficeModelDateSet>(listDataMain.dataset);

                // The query is lowercased once here, and each field is lowercased per record. Both
                // use the default locale and are passed through nullToEmpty first, so null fields
                // match only an empty query.
                constraint=constraint.toString().toLowerCase();
                for(int i = 0; i< source.size(); i++){
                    String title=nullToEmpty(source.get(i).title);
                    String owner=nullToEmpty(source.get(i).owner);
                    String address=nullToEmpty(source.get(i).address);
                    String type=nullToEmpty(source.get(i).type);
                    String description=nullToEmpty(source.get(i).description);

                    if(title.toLowerCase().contains(constraint.toString()) ||
                            owner.toLowerCase().contains(constraint.toString()) ||
                            address.toLowerCase().contains(constraint.toString()) ||
                            description.toLowerCase().contains(constraint.toString()) ||
                            type.toLowerCase().contains(constraint.toString()) )

                    {
                        filteredArrayList.add(source.get(i));
                    }
                }
                // The count equals the size of the new list, and the list itself becomes the
                // published value.
                results.count=filteredArrayList.size();
                results.values=filteredArrayList;
                Log.e("VALUES",results.values.toString());
                return results;
            }
        };
        return filter;
    }


    /**
     * Asks for confirmation first; cancelling changes nothing. On confirm it looks up the local
     * PropertyTable row by ID. When add_sync is non-null and not "0", the row is deleted from the
     * database. Otherwise, including a null add_sync, the row is kept and saved with deleted_at
     * set to "1". In both cases the record leaves both lists. With no local row, neither the
     * database nor the lists change.
     */
    public  void deleteProperty(String ID,int groupPosition){

        NewDialogError errorDialog = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {

                List<PropertyTable> c = PropertyTable.find(PropertyTable.class, "propertyid = ?", ID);

                if (c.size() > 0) {
                    if (c.get(0).add_sync != null && !c.get(0).add_sync.equals("0")) {
                        c.get(0).delete();
                        // groupPosition is the index captured when the row was bound. After
                        // filtering it indexes the filtered list, and the same record is also
                        // removed from listDataMain.
                        listDataMain.dataset.remove(listData.dataset.remove(groupPosition));
                        notifyDataSetChanged();
                    } else {
                        c.get(0).deleted_at="1";
                        c.get(0).save();
                        listDataMain.dataset.remove(listData.dataset.remove(groupPosition));
                        notifyDataSetChanged();
                    }
                }
        }

            @Override
            public void setCancelButton() {
            }
        },_context.getResources().getString(R.string.file_delete_dialog_title), _context.getString(R.string.file_delete_dialog_question), "نه", _context.getString(R.string.yes_in_dialog), 1);
        // The transparent window background lets the dialog layout draw its own shape. With
        // setCancelable(false), back presses do not dismiss the dialog, so one of its two buttons
        // must be used.
        errorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        errorDialog.setCancelable(false);
        errorDialog.show();


    }



    /**
     * When ActivityTools reports an internet connection, shows a step-by-step share dialog;
     * otherwise shows a single-button disconnect dialog. Before building the dialog, it starts a
     * group list refresh and fills property from the row. The steps are: with or without the
     * owner's name, then app or social, and app then leads to phone or group sharing. Each step
     * hides its own buttons and shows the next step's, so only one step's controls are visible at
     * a time.
     */
    public void shareProperty(int position){
        ActivityTools tools=new ActivityTools(_context);
        if (tools.Check_Internet_Connection()) {

            // getGroups answers asynchronously, so the group step may still read an earlier
            // Config.groupsList if the reply has not arrived when it is opened.
            getGroups();
            // pId is captured once for every listener in this dialog. The phone path rejects an
            // empty id, but the group path sends it unchecked.
            final String pId = listData.dataset.get(position).propertyid;
            dataSet(position);
            final Dialog dialog = new Dialog(_context, R.style.customDialog);
            dialog.setContentView(R.layout.dialog_share_property);
            ImageView closeImageView = (ImageView) dialog.findViewById(R.id.dialog_share_property_close_icon);
            TextView helpTextView = (TextView) dialog.findViewById(R.id.dialog_share_property_help_txt);

            NoboButton withName = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_name);
            NoboButton withOutName = (NoboButton) dialog.findViewById(R.id.dialog_share_property_without_name);
            NoboButton withApp = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_app);
            NoboButton withSocial = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_social);
            NoboButton withPhone = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_phone);
            NoboButton withGroup = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_group);
            NoboButton makeGroup = (NoboButton) dialog.findViewById(R.id.dialog_share_property_makeGroup);
            MaterialSpinner spinnerGroup = dialog.findViewById(R.id.dialog_share_property_spinner_groups);
            sharePhoneEditText = (CustomEditText) dialog.findViewById(R.id.dialog_share_property_phone);
            NoboButton withPhonesubmit = (NoboButton) dialog.findViewById(R.id.dialog_share_property_btn_with_phone);
            NoboButton withGroupsubmit = (NoboButton) dialog.findViewById(R.id.dialog_share_property_btn_with_group);

            // One-element array, because anonymous listeners may capture only effectively final
            // locals, yet the name choice has to change after capture. true puts the owner's name
            // and phone into the social text and sends 1 for both group and phone sharing; false
            // sends 0.
            final boolean[] isNameShow = {false};

            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });




            // Both name buttons lead to the same app or social step and differ only in the value
            // stored in isNameShow.
            withName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isNameShow[0] = true;
                    sharePhoneEditText.setVisibility(View.GONE);
                    withPhone.setVisibility(View.GONE);
                    withGroup.setVisibility(View.GONE);
                    withName.setVisibility(View.GONE);
                    withOutName.setVisibility(View.GONE);
                    withApp.setVisibility(View.VISIBLE);
                    withSocial.setVisibility(View.VISIBLE);
                    withPhonesubmit.setVisibility(View.GONE);
                    withGroupsubmit.setVisibility(View.GONE);
                    spinnerGroup.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);

                    helpTextView.setText(R.string.share_method_help_text);
                }
            });

            withOutName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isNameShow[0] = false;
                    sharePhoneEditText.setVisibility(View.GONE);
                    withPhone.setVisibility(View.GONE);
                    withGroup.setVisibility(View.GONE);
                    withName.setVisibility(View.GONE);
                    withOutName.setVisibility(View.GONE);
                    withApp.setVisibility(View.VISIBLE);
                    withSocial.setVisibility(View.VISIBLE);
                    withPhonesubmit.setVisibility(View.GONE);
                    withGroupsubmit.setVisibility(View.GONE);
                    spinnerGroup.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);

                    helpTextView.setText(R.string.share_method_help_text);
                }
            });

            // Moves from the method step to the in-app targets. The phone field, both submit
            // buttons and the spinner stay hidden until a target is chosen.
            withApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.GONE);
                    withPhonesubmit.setVisibility(View.GONE);
                    withPhone.setVisibility(View.VISIBLE);
                    withGroup.setVisibility(View.VISIBLE);
                    withGroupsubmit.setVisibility(View.GONE);
                    withName.setVisibility(View.GONE);
                    withOutName.setVisibility(View.GONE);
                    withApp.setVisibility(View.GONE);
                    withSocial.setVisibility(View.GONE);
                    spinnerGroup.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);


                }
            });


            // Shows the phone field with its submit button and hides everything else, including
            // the group controls.
            withPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.VISIBLE);
                    withPhonesubmit.setVisibility(View.VISIBLE);
                    withPhone.setVisibility(View.GONE);
                    withGroup.setVisibility(View.GONE);
                    withGroupsubmit.setVisibility(View.GONE);
                    withName.setVisibility(View.GONE);
                    withOutName.setVisibility(View.GONE);
                    withApp.setVisibility(View.GONE);
                    withSocial.setVisibility(View.GONE);
                    spinnerGroup.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);


                }
            });



            // Shows the group submit and the create-group button. The spinner appears only when
            // groups are available.
            withGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.GONE);
                    withPhonesubmit.setVisibility(View.GONE);
                    withPhone.setVisibility(View.GONE);
                    withGroup.setVisibility(View.GONE);
                    withGroupsubmit.setVisibility(View.VISIBLE);
                    withName.setVisibility(View.GONE);
                    withOutName.setVisibility(View.GONE);
                    withApp.setVisibility(View.GONE);
                    withSocial.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.VISIBLE);

                    // If no groups are loaded yet, the spinner stays hidden. Otherwise it shows
                    // its hint, so group_id stays null until a group is picked.
                    group_id = null;
                    if(Config.groupsList.isEmpty()){
                        spinnerGroup.setVisibility(View.GONE);
                    }else {
                        spinnerGroup.setVisibility(View.VISIBLE);
                        List<String> strings  = new ArrayList<>();
                        // Spinner names and groupsid are filled in the same loop, so spinner
                        // position i maps to groupsid.get(i). Example: with two groups, picking
                        // the second name selects groupsid.get(1).
                        groupsid = new ArrayList<>();
                        for (int i = 0; i < Config.groupsList.size(); i++) {
                            strings.add(Config.groupsList.get(i).channel_name);
                            groupsid.add(Config.groupsList.get(i).groupId);
                        }
                        spinnerGroup.setItems(strings);
                    }

                }
            });



            spinnerGroup.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                    // group_id is an adapter field, not per dialog. The group step clears it, so
                    // only a choice made in this dialog is sent.
                    group_id=groupsid.get(position);
                }
            });

            withGroupsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hasName is "1" or "0", following the name choice. A loading dialog covers
                    // the request. On success the reply is parsed with Gson into ShareFile and its
                    // ShareFileresult text is shown before the share dialog closes. On error only
                    // the loading dialog is hidden, and the share dialog stays open.
                    if(group_id!=null) {
                        String hasName;
                        if (isNameShow[0]) {
                            hasName = "1";
                        } else {
                            hasName = "0";
                        }
                        final DialogLoading dialogLoading = new DialogLoading(_context);
                        dialogLoading.loading(true);
                        ApiService sharService = new ApiService(_context);
                        sharService.shareFileProperty(sharedPref.getUserToken(), group_id , pId, hasName, new ApiService.OnShareingFile() {
                            @Override
                            public void onReceived(String response) {
                                dialogLoading.loading(false);
                                Gson gsonNews = new Gson();
                                ShareFile data  = gsonNews.fromJson(response, ShareFile.class);
                                Toast.makeText(_context, data.ShareFileresult, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            }

                            @Override
                            public void onError(String error) {
                                dialogLoading.loading(false);

                            }
                        });
                    }else {
                        Toast.makeText(_context, "لیستی انتخاب نشده است!", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Opens the group list screen and closes the share dialog. Config.groupsList is
            // refreshed again only when a later share dialog calls getGroups.
            makeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _context.startActivity(new Intent(_context, ListGroups.class));
                    dialog.dismiss();

                }
            });

            sharePhoneEditText.setDrawableClickListener(new DrawableClickListener() {
                @Override
                public void onClick(DrawablePosition target) {
                    // Only the left drawable reacts. The contact pick starts from the host
                    // activity with request code 1005, so the chosen contact is delivered to that
                    // activity's onActivityResult.
                    switch (target) {
                        case LEFT:
                            // pick a number from the contacts
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                            fragment.startActivityForResult(intent, 1005);

                            break;

                        default:
                            break;
                    }
                }

            });
            withPhonesubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSharedPref sharedPref= new UserSharedPref(_context);
                    // The checks run in order: an empty number is rejected, then the user's own
                    // mobile number, then a record without a server id. Only the first failing
                    // check reports, either on the field or as a toast.
                    if (sharePhoneEditText.getText().toString().trim().isEmpty())
                        sharePhoneEditText.setError(_context.getResources().getString(R.string.file_send_dialog_empty_phonenumber));
                    else if (sharePhoneEditText.getText().toString().equals(sharedPref.getUserMobile()))
                        sharePhoneEditText.setError(_context.getResources().getString(R.string.file_send_dialog_samenumber_with_hisself_phonenumber));
                    else if (pId.isEmpty())
                        Toast.makeText(_context, _context.getString(R.string.after_archive_refer_dialog_question), Toast.LENGTH_LONG).show();
                    else {

                        final ProgressDialog progressDoalog = new ProgressDialog(_context);
                        progressDoalog.setMessage(_context.getResources().getString(R.string.waiting___));
                        progressDoalog.show();
                        ApiService apiService=new ApiService(_context);
                        // The name choice is sent as the integer 1 or 0. The id is parsed with
                        // Integer.parseInt, so it must be numeric here.
                        int Name = isNameShow[0]?1:0;

                        apiService.shareFile(sharedPref.getUserToken(), Integer.parseInt(pId), sharePhoneEditText.getText().toString(), Name, new ApiService.OnShareFile() {
                            @Override
                            public void onReceived(boolean status, String message) {

                                progressDoalog.dismiss();

                                // On success the share dialog closes and the server message is
                                // shown as a toast. On failure the same message is set as the
                                // field's error, so the user can correct the number in place.
                                if (status) {


                                    dialog.dismiss();
                                    Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    sharePhoneEditText.setError(message);

                                }

                            }
                        });


                    }
                }
            });


            // Builds plain text from the shared property object, which dataSet filled when the
            // dialog opened. It then asks the server whether social sharing is allowed before
            // handing the text to the system share sheet.
            withSocial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(_context, _context.getString(R.string.preparing_to_send), Toast.LENGTH_LONG).show();

                    // The text opens with a line break and the topic resource. Field lines are
                    // appended after it, each ending with a line break.
                    String shareBody = "\n" + _context.getString(R.string.property_details_dialog_topic);

                    // A line is added only when the value is non-null and not blank after trim,
                    // and lines follow this fixed order. Example: with only address "X" and meter
                    // "120" set, the address line comes first and the area line second, because
                    // the meter check sits after the charge checks.
                    if (property.getAddress() != null && !property.getAddress().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.address_title) + property.getAddress() + "\n";
                    if (property.getSide() != null && !property.getSide().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.plot_type_title) + property.getSide() + "\n";
                    if (property.getFloorCount() != null && !property.getFloorCount().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.roof_amount) + property.getFloorCount() + "\n";
                    if (property.getYear() != null && !property.getYear().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.build_age) + property.getYear() + "\n";
                    if (property.getSkeletalType() != null && !property.getSkeletalType().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.skeleton_type_title) + property.getSkeletalType() + "\n";
                    if (property.getFloor() != null && !property.getFloor().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.creat_file_page_apartment_floor) + property.getFloor() + "\n";
                    if (property.getElevator() != null && !property.getElevator().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.creat_file_page_apartment_elevator) + property.getElevator() + "\n";
                    if (property.getBalcony() != null && !property.getBalcony().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.creat_file_page_apartment_balcony_topic) + property.getBalcony() + "\n";
                    if (property.getComplexType() != null && !property.getComplexType().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.creat_file_page_apartment_type_radiobutton3_topic) + property.getComplexType() + "\n";
                    if (property.getRoomsCount() != null && !property.getRoomsCount().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.rooms_title) + property.getRoomsCount() + "\n";
                    if (property.getParking() != null && !property.getParking().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.parking_title) + property.getParking() + "\n";
                    if (property.getWarehouse() != null && !property.getWarehouse().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.storeroom_title) + property.getWarehouse() + "\n";
                    if (property.getMonthlyCharge() != null && !property.getMonthlyCharge().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.monthly_charge_title) + property.getMonthlyCharge() + "\n";
                    if (property.getChargePrice() != null && !property.getChargePrice().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.monthly_charge_amount) + property.getChargePrice() + "\n";
                    if (property.getMeter() != null && !property.getMeter().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.measurement_title) + property.getMeter() + "\n";
                    if (property.getPrice() != null && !property.getPrice().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.sale_price_title) + property.getPrice() + "\n";
                    if (property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.mortgage_amount_title) + property.getMortgagePrice() + "\n";
                    if (property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.rent_amount_title) + property.getMonthlyRentPrice() + "\n";
                    if (property.getDailyRentPrice() != null && !property.getDailyRentPrice().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.daily_rent_for_suit) + property.getDailyRentPrice() + "\n";
                    if (property.getOfficeType() != null && !property.getOfficeType().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.file_region_posission) + property.getOfficeType() + "\n";
                    if (property.getVacations() != null && !property.getVacations().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.offices_holidays_title) + property.getVacations() + "\n";
                    if (property.getOpenTime() != null && !property.getOpenTime().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.offices_activity_start_inshare) + property.getOpenTime() + "\n";
                    if (property.getCloseTime() != null && !property.getCloseTime().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.offices_activity_finish_inshare) + property.getCloseTime() + "\n";

                    // The owner's name and phone are added only when the with-name option was
                    // chosen. Each is still subject to the non-blank test.
                    if (property.getOwner() != null && !property.getOwner().trim().isEmpty() && isNameShow[0])
                        shareBody = shareBody + _context.getString(R.string.creat_file_page_apartment_ownername) + property.getOwner() + "\n";


                    if (property.getPhone() != null && !property.getPhone().trim().isEmpty() && isNameShow[0])
                        shareBody = shareBody + _context.getString(R.string.creat_file_page_apartment_ownernum) + property.getPhone() + "\n";

                    if (property.getCeilingHeight() != null && !property.getCeilingHeight().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.market_haight)+ property.getCeilingHeight() + "\n";
                    if (property.getPowerType() != null && !property.getPowerType().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.electric_title) + property.getPowerType() + "\n";
                    if (property.getOfficeSection() != null && !property.getOfficeSection().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.managr_room_of_workshop) + property.getOfficeSection() + "\n";
                    if (property.getTreesCount() != null && !property.getTreesCount().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.trees_title) + property.getTreesCount() + "\n";
                    if (property.getFence() != null && !property.getFence().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.fencing_title) + property.getFence() + "\n";
                    if (property.getWater() != null && !property.getWater().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.wattering_title) + property.getWater() + "\n";
                    if (property.getShareHours() != null && !property.getShareHours().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.wattering_time) + property.getShareHours() + "\n";
                    if (property.getVillaSection() != null && !property.getVillaSection().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.vila_in_bower_status) + property.getVillaSection() + "\n";
                    if (property.getDescription() != null && !property.getDescription().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.description_field) + property.getDescription() + "\n";
                    if (property.getMetricAyni() != null && !property.getMetricAyni().trim().isEmpty())
                        shareBody = shareBody + _context.getString(R.string.ayani_metric_field) + property.getMetricAyni() + "\n";

                    // A fixed signature line is appended after a blank line. The result is
                    // captured as final so the server callbacks can use it.
                    final String finalShareBody = shareBody+ "\nارسال شده توسط اپلیکیشن یک دو سه ملک";
                    ApiService checkShare=new ApiService(_context);
                    UserSharedPref sharedPref = new UserSharedPref(_context);
                    // Status 1 shares at once and closes the dialog. Status 0 asks payForShare
                    // first. Any other status does nothing.
                    checkShare.canShareSocial(sharedPref.getUserToken(), new ApiService.OnCanShare() {
                        @Override
                        public void onReceived(int status, String message) {

                           if(status==1){
                               dialog.dismiss();
                               Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                               sharingIntent.setType("text/plain");
                               sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, finalShareBody);
                               _context.startActivity(sharingIntent);
                           }else if(status==0)
                               checkShare.payForShare(sharedPref.getUserToken(), new ApiService.OnPayForShare() {
                                   @Override
                                   public void onReceived(String status, String shareMsg) {
                                       // When the pay reply contains the fixed Persian message
                                       // checked here, a dialog whose confirm button opens
                                       // CashActivity is shown instead of sharing. Any other reply
                                       // opens the share sheet, and in this path the share dialog
                                       // stays open.
                                       if (status.contains("اعتبار شما کافی نیست! لطفا جهت شارژ حساب خود اقدام کنید.")) {

                                           NewDialogError errorDialog = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
                                               @Override
                                               public void setConfirmButton() {
                                                   _context.startActivity(new Intent(_context, CashActivity.class));

                                               }

                                               @Override
                                               public void setCancelButton() {
                                               }
                                           }, "شارژ حساب", _context.getString(R.string.ofering_123bastar), "بیخیال", _context.getString(R.string.ofering_123bastar), 1);
                                           errorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                           errorDialog.setCancelable(false);
                                           errorDialog.show();
                                       }  else {

                                           Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                           sharingIntent.setType("text/plain");
                                           sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, finalShareBody);
                                           _context.startActivity(sharingIntent);
                                       }

                                   }
                               });
                        }
                    });


                }
            });
            dialog.show();



        }else {
            // Without a connection, only a single-button information dialog is shown, and nothing
            // else in this method runs.
            NewSingleDialogError errorDialog = new NewSingleDialogError(_context, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                }

            }, _context.getResources().getString(R.string.disconection_error_topic), _context.getString(R.string.disconection_error_description), _context.getString(R.string.disconection_accept));
            errorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            errorDialog.setCancelable(false);
            errorDialog.show();
        }








    }


    /**
     * Shows a loading dialog while fetching the user's groups. The reply is parsed with Gson into
     * Groups. Either callback hides the loading dialog.
     */
    private void getGroups() {
        final  ApiService service = new ApiService(_context);
        final DialogLoading dialogLoading = new DialogLoading(_context);
        dialogLoading.loading(true);
        service.getGroups(sharedPref.getUserToken(), new ApiService.OnGetGroups() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);

                Gson gson = new Gson();
                Groups data = gson.fromJson(response, Groups.class);
                // Config.groupsList is replaced only when the reply has at least one group and its
                // status is "true". Otherwise the previous list stays in place for the share
                // dialog.
                if(!data.dataSets.isEmpty() && data.status.equals("true"))
                    Config.groupsList = data.dataSets;
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
            }
        });
    }
    /**
     * Confirmation dialog for archiving. The archive limit is checked again on confirm, because
     * the check in filesToArchive ran before the dialog opened. With fewer than 11 rows whose
     * ARCHIVED is "1", or when getAddStatusFiles is anything but "false", the request runs and the
     * counter is refreshed; otherwise the buy-plan dialog opens with the current credit. Example:
     * 10 archived rows pass, since 10 < 11, while 11 rows need the plan flag.
     */
    public void AddFileToArchive(int groupPosition){
        NewDialogError errorDialog = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {

                String ARC_status[] = {"1"};
                if (PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", ARC_status).size() < 11) {
                    addArchive_request(listData.dataset.get(groupPosition).propertyid,groupPosition);
                    // cuntArchive queries the database after addArchive_request has saved the row,
                    // so a successful archive is already counted. A refused archive leaves the
                    // count unchanged.
                    cuntArchive();
                } else {
                    if (sharedPref.getAddStatusFiles().equals("false")) {

                        DialogLoading dialogLoading = new DialogLoading(_context);

                        dialogLoading.showBuyPlanDialog_Files(sharedPref.getCredit());

                    } else {
                        addArchive_request(listData.dataset.get(groupPosition).propertyid,groupPosition);
                        cuntArchive();
                    }


                }
            }

            @Override
            public void setCancelButton() {
            }
        },_context.getResources().getString(R.string.archive_refer_dialog_title), _context.getString(R.string.archive_refer_dialog_question), _context.getResources().getString(R.string.giving_up_title), _context.getString(R.string.yes_in_dialog), 0);
        errorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        errorDialog.setCancelable(false);
        errorDialog.show();

    }

    /**
     * Applies the same archive limit before the confirmation dialog is shown, so a user over the
     * limit without the plan flag sees the buy-plan dialog and no confirmation.
     */
    private void filesToArchive(final int groupPosition){

        String ARC_status[] = {"1"};
        if (PropertyTable.find(PropertyTable.class,"ARCHIVED = ? ",ARC_status).size() < 11) {
            AddFileToArchive(groupPosition);
        }  else {
            if(sharedPref.getAddStatusFiles().equals("false")) {

                DialogLoading dialogLoading = new DialogLoading(_context);
                dialogLoading.showBuyPlanDialog_Files(sharedPref.getCredit());


            }  else {
                    AddFileToArchive(groupPosition);


            }

        }



    }
    /**
     * Archives a record locally. It proceeds only when a local row exists with add_sync non-null
     * and not "1": archived and archived_status become "1", and the record leaves both lists.
     * Otherwise a toast asks the user to check the connection. The row is saved in both branches,
     * and that save is what writes the archive flags to the database.
     */
    public void addArchive_request (String ID,int groupPosition) {


        String recordID = ID;

        final List<PropertyTable> c = PropertyTable.find(PropertyTable.class, "propertyid = ?", recordID);
        if (c.size() > 0) {
                if (c.get(0).add_sync != null && !c.get(0).add_sync.equals("1")) {
                    Toast.makeText(_context," فایل بایگانی شد! ",Toast.LENGTH_SHORT).show();
                    c.get(0).archived  = "1";
                    c.get(0).archived_status  = "1";
                    // remove(int) returns the record removed from the shown list, and
                    // remove(Object) then drops the first element equal to it from listDataMain.
                    listDataMain.dataset.remove(listData.dataset.remove(groupPosition));
                    notifyDataSetChanged();
            } else {
                    Toast.makeText(_context, "اتصال اینترنت خود را بررسی کرده مجدد تلاش نمایید!", Toast.LENGTH_SHORT).show();
                }
                // This save must finish before cuntArchive counts archived rows. That holds
                // because the callers invoke cuntArchive only after this method returns.
                c.get(0).save();
            }
    }

    /**
     * Counts rows whose ARCHIVED column is "1", shows the count in countTextView, and runs one
     * shake animation on both the count and the archive icon.
     */
    private void cuntArchive() {
        String first_Txt[] = {"1"};
        List<PropertyTable> first_tb_count = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ",first_Txt);
        countTextView.setText("" + first_tb_count.size());

        Animation shake = AnimationUtils.loadAnimation(_context, R.anim.shake_animation);
        archiveImageView.startAnimation(shake);
        countTextView.startAnimation(shake);
    }

    /**
     * Compares today's date, taken from DateConvert in yyyy-MM-dd form, with startDate in the same
     * format. It returns the whole number of days until startDate when startDate lies after today,
     * -2 when it is today or earlier, and -1 when either date fails to parse. A null startDate
     * also ends in -1 through the catch.
     */
    private int betweenDay(String startDate){
        DateConvert dateConvert = new DateConvert();

        String str = dateConvert.GetCurrentDate();
        dateConvert.split(str);
        try{
            String startD = dateConvert.getDateSplit();
            SimpleDateFormat stDt = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = stDt.parse(startD);
            Date date2 = stDt.parse(startDate);
            if (date2.after(date1)) {
                long different = date2.getTime() - date1.getTime();

                // One day is 86,400,000 ms, and integer division drops any remainder. Example: a
                // difference of 259,200,000 ms gives 3 days.
                long days = different / (24 * 60 * 60 * 1000);
                String stringDays = Long.toString(days);
                Log.d("TAG", "betweenDayAdapter: " + stringDays);
                return Integer.parseInt(stringDays);
            } else {
                return -2;
            }
        }catch (Exception ex){
            return -1;
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so the null check must
     * come before isConnected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Maps null and the literal text "null" to an empty string and returns anything else
     * unchanged. Whitespace is not trimmed, so "  " comes back as it is.
     */
    private String nullToEmpty(String data){
        if(data==null){

            return "";
        }else {
            if ("null".equals(data))
                data="";
            return data;
        }
    }

}

/*
 * Shows archived property records in an expandable list, where each group is one record's header
 * (title, type, area, sale, rent and mortgage lines) and its single child is a full detail card
 * with delete, restore and history actions. The adapter keeps two lists: listData, whose dataset
 * drives every view, and listDataMain, a snapshot copied in the constructor that the filter
 * searches, so each search starts from the full set rather than the last result. Filter results
 * replace listData.dataset and trigger a redraw. Delete and restore first ask for confirmation in
 * a dialog, then update the matching PropertyTable row and drop the record from both lists, so
 * neither the screen nor a later filter shows it again.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.DigitalOfficeArchiveModel;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.DigitalOfficeFeedbackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Filterable so a search box can call getFilter().filter(query). Every view method
 * indexes listData.dataset by group position, so a position is valid only for the list as it was
 * last published.
 */
public class DigitalOfficeArchiveAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * Both buttons are reassigned on every getChildView call, so they point at the most recently
     * bound child; the click listeners capture groupPosition instead of reading these fields.
     */
    private Button dellbtn , buttonStatus;
    /**
     * listData is the caller's own model object, so replacing its dataset in publishResults also
     * changes what the caller holds. listDataMain owns a separate list holding the same element
     * objects, taken when the adapter is built, and it is the only source the filter reads.
     */
    private DigitalOfficeArchiveModel listDataMain , listData;
    /**
     * The hosting activity inflates layouts, resolves strings, hosts the dialogs and starts the
     * dialer and feedback screens.
     */
    private Activity _context;
    private Property property;

    private HashMap<String , String> params;

    /**
     * Needs a non-null listData with a non-null dataset, since the dataset is copied at once; the
     * adapter keeps a reference to listData itself rather than a copy.
     */
    public DigitalOfficeArchiveAdapter(Activity context, DigitalOfficeArchiveModel listData) {
        this._context = context;
        this.listData = listData;
        // Create data main in order to filtering.
        listDataMain = new DigitalOfficeArchiveModel();
        // Copying into a new ArrayList means that removing or replacing entries in
        // listData.dataset leaves this list unchanged. The element objects are shared, so any edit
        // to a record's fields is seen through both lists.
        this.listDataMain.dataset  = new ArrayList<>(listData.dataset);
        property = new Property();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every group has exactly one child. getChildView does not use this fixed boxed value; it
        // reads the record straight from listData.dataset by group position.
        return 1;
    }

    /**
     * Binds the detail card for the record at groupPosition; childPosition is ignored because each
     * group has a single child.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getGroup(groupPosition);
        // Views are recycled, so a non-null convertView still holds a previous record's card. Each
        // section below therefore sets both visibility and text on every call, or old values would
        // show through.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout parameters on the item layout's root are
            // not resolved against the list.
            convertView = infalInflater.inflate(R.layout.item_digital_child_archive_fille, null);
        }

        // Each detail section follows one pattern. Its root layout is shown and its text set only
        // when the field is non-null, is not the literal string "null" and is not blank after
        // trimming; otherwise the whole row is hidden. For example, an address of "  " hides the
        // address row, while " Main St " is shown with its spaces kept, because only the test
        // trims.
        LinearLayout linearLayout = convertView.findViewById(R.id.layout_property_address_root_layout);
        if(this.listData.dataset.get(groupPosition).address != null && !this.listData.dataset.get(groupPosition).address.equals("null") && !this.listData.dataset.get(groupPosition).address.trim().equals("")){
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_address);
            textView.setText(this.listData.dataset.get(groupPosition).address);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_side_root_layout);
        if(this.listData.dataset.get(groupPosition).side != null && !this.listData.dataset.get(groupPosition).side.equals("null") && !this.listData.dataset.get(groupPosition).side.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_side);
            textView.setText(this.listData.dataset.get(groupPosition).side);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_floor_count_root_layout);
        if(this.listData.dataset.get(groupPosition).floor_count != null && !this.listData.dataset.get(groupPosition).floor_count.equals("null") && !this.listData.dataset.get(groupPosition).floor_count.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_floor_count);
            textView.setText(this.listData.dataset.get(groupPosition).floor_count);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        // Year, like every field in this card, is shown exactly as stored; no number or date
        // formatting is applied.
        linearLayout = convertView.findViewById(R.id.layout_property_year_root_layout);
        if(this.listData.dataset.get(groupPosition).year != null && !this.listData.dataset.get(groupPosition).year.equals("null") && !this.listData.dataset.get(groupPosition).year.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_year);
            textView.setText(this.listData.dataset.get(groupPosition).year);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_document_type_root_layout);
        if(this.listData.dataset.get(groupPosition).document_type != null && !this.listData.dataset.get(groupPosition).document_type.equals("null") && !this.listData.dataset.get(groupPosition).document_type.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_document_type);
            textView.setText(this.listData.dataset.get(groupPosition).document_type);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_skeletal_type_root_layout);
        if(this.listData.dataset.get(groupPosition).skeletal_type != null && !this.listData.dataset.get(groupPosition).skeletal_type.equals("null") && !this.listData.dataset.get(groupPosition).skeletal_type.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_skeletal_type);
            textView.setText(this.listData.dataset.get(groupPosition).skeletal_type);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_floor_root_layout);
        if(this.listData.dataset.get(groupPosition).floor != null && !this.listData.dataset.get(groupPosition).floor.equals("null") && !this.listData.dataset.get(groupPosition).floor.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_floor);
            textView.setText(this.listData.dataset.get(groupPosition).floor);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_elevator_root_layout);
        if(this.listData.dataset.get(groupPosition).elevator != null && !this.listData.dataset.get(groupPosition).elevator.equals("null") && !this.listData.dataset.get(groupPosition).elevator.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_elevator);
            textView.setText(this.listData.dataset.get(groupPosition).elevator);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_balcony_root_layout);
        if(this.listData.dataset.get(groupPosition).balcony != null && !this.listData.dataset.get(groupPosition).balcony.equals("null") && !this.listData.dataset.get(groupPosition).balcony.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_balcony);
            textView.setText(this.listData.dataset.get(groupPosition).balcony);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_complex_type_root_layout);
        if(this.listData.dataset.get(groupPosition).complex_type != null && !this.listData.dataset.get(groupPosition).complex_type.equals("null") && !this.listData.dataset.get(groupPosition).complex_type.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_complex_type);
            textView.setText(this.listData.dataset.get(groupPosition).complex_type);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_rooms_count_root_layout);
        if(this.listData.dataset.get(groupPosition).rooms_count != null && !this.listData.dataset.get(groupPosition).rooms_count.equals("null") && !this.listData.dataset.get(groupPosition).rooms_count.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_rooms_count);
            textView.setText(this.listData.dataset.get(groupPosition).rooms_count);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_parking_root_layout);
        if(this.listData.dataset.get(groupPosition).parking != null && !this.listData.dataset.get(groupPosition).parking.equals("null") && !this.listData.dataset.get(groupPosition).parking.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_parking);
            textView.setText(this.listData.dataset.get(groupPosition).parking);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_warehouse_root_layout);
        if(this.listData.dataset.get(groupPosition).warehouse != null && !this.listData.dataset.get(groupPosition).warehouse.equals("null") && !this.listData.dataset.get(groupPosition).warehouse.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_warehouse);
            textView.setText(this.listData.dataset.get(groupPosition).warehouse);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        // Monthly charge and charge price are separate fields with separate rows, so either, both
        // or neither may show.
        linearLayout = convertView.findViewById(R.id.layout_property_monthly_charge_root_layout);
        if(this.listData.dataset.get(groupPosition).monthly_charge != null && !this.listData.dataset.get(groupPosition).monthly_charge.equals("null") && !this.listData.dataset.get(groupPosition).monthly_charge.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_monthly_charge);
            textView.setText(this.listData.dataset.get(groupPosition).monthly_charge);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_charge_price_root_layout);
        if(this.listData.dataset.get(groupPosition).charge_price != null && !this.listData.dataset.get(groupPosition).charge_price.equals("null") && !this.listData.dataset.get(groupPosition).charge_price.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_charge_price);
            textView.setText(this.listData.dataset.get(groupPosition).charge_price);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        // Sale, mortgage, monthly rent and daily rent are shown here as raw stored text; the
        // header adds title and currency strings to them.
        linearLayout = convertView.findViewById(R.id.layout_property_price_root_layout);
        if(this.listData.dataset.get(groupPosition).price != null && !this.listData.dataset.get(groupPosition).price.equals("null") && !this.listData.dataset.get(groupPosition).price.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_price);
            textView.setText(this.listData.dataset.get(groupPosition).price);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_mortgage_root_layout);
        if(this.listData.dataset.get(groupPosition).mortgage_price != null && !this.listData.dataset.get(groupPosition).mortgage_price.equals("null") && !this.listData.dataset.get(groupPosition).mortgage_price.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_mortgage);
            textView.setText(this.listData.dataset.get(groupPosition).mortgage_price);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_monthly_rent_price_root_layout);
        if(this.listData.dataset.get(groupPosition).monthly_rent_price != null && !this.listData.dataset.get(groupPosition).monthly_rent_price.equals("null") && !this.listData.dataset.get(groupPosition).monthly_rent_price.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_monthly_rent_price);
            textView.setText(this.listData.dataset.get(groupPosition).monthly_rent_price);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_daily_rent_price_root_layout);
        if(this.listData.dataset.get(groupPosition).daily_rent_price != null && !this.listData.dataset.get(groupPosition).daily_rent_price.equals("null") && !this.listData.dataset.get(groupPosition).daily_rent_price.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_daily_rent_price);
            textView.setText(this.listData.dataset.get(groupPosition).daily_rent_price);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_office_type_root_layout);
        if(this.listData.dataset.get(groupPosition).office_type != null && !this.listData.dataset.get(groupPosition).office_type.equals("null") && !this.listData.dataset.get(groupPosition).office_type.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_office_type);
            textView.setText(this.listData.dataset.get(groupPosition).office_type);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        // Vacations, open_time and close_time are each checked on their own, so one can show while
        // the others are hidden.
        linearLayout = convertView.findViewById(R.id.layout_property_vacations_root_layout);
        if(this.listData.dataset.get(groupPosition).vacations != null && !this.listData.dataset.get(groupPosition).vacations.equals("null") && !this.listData.dataset.get(groupPosition).vacations.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_vacations);
            textView.setText(this.listData.dataset.get(groupPosition).vacations);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_open_time_root_layout);
        if(this.listData.dataset.get(groupPosition).open_time != null && !this.listData.dataset.get(groupPosition).open_time.equals("null") && !this.listData.dataset.get(groupPosition).open_time.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_open_time);
            textView.setText(this.listData.dataset.get(groupPosition).open_time);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_close_time_root_layout);
        if(this.listData.dataset.get(groupPosition).close_time != null && !this.listData.dataset.get(groupPosition).close_time.equals("null") && !this.listData.dataset.get(groupPosition).close_time.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_close_time);
            textView.setText(this.listData.dataset.get(groupPosition).close_time);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_owner_root_layout);
        if(this.listData.dataset.get(groupPosition).owner != null && !this.listData.dataset.get(groupPosition).owner.equals("null") && !this.listData.dataset.get(groupPosition).owner.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_owner);
            textView.setText(this.listData.dataset.get(groupPosition).owner);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_ceiling_height_root_layout);
        if(this.listData.dataset.get(groupPosition).ceiling_height != null && !this.listData.dataset.get(groupPosition).ceiling_height.equals("null") && !this.listData.dataset.get(groupPosition).ceiling_height.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_ceiling_height);
            textView.setText(this.listData.dataset.get(groupPosition).ceiling_height);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_power_type_root_layout);
        if(this.listData.dataset.get(groupPosition).power_type != null && !this.listData.dataset.get(groupPosition).power_type.equals("null") && !this.listData.dataset.get(groupPosition).power_type.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_power_type);
            textView.setText(this.listData.dataset.get(groupPosition).power_type);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_office_section_root_layout);
        if(this.listData.dataset.get(groupPosition).office_section != null && !this.listData.dataset.get(groupPosition).office_section.equals("null") && !this.listData.dataset.get(groupPosition).office_section.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_office_section);
            textView.setText(this.listData.dataset.get(groupPosition).office_section);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_trees_count_root_layout);
        if(this.listData.dataset.get(groupPosition).trees_count != null && !this.listData.dataset.get(groupPosition).trees_count.equals("null") && !this.listData.dataset.get(groupPosition).trees_count.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_trees_count);
            textView.setText(this.listData.dataset.get(groupPosition).trees_count);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_fence_root_layout);
        if(this.listData.dataset.get(groupPosition).fence != null && !this.listData.dataset.get(groupPosition).fence.equals("null") && !this.listData.dataset.get(groupPosition).fence.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_fence);
            textView.setText(this.listData.dataset.get(groupPosition).fence);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_water_root_layout);
        if(this.listData.dataset.get(groupPosition).water != null && !this.listData.dataset.get(groupPosition).water.equals("null") && !this.listData.dataset.get(groupPosition).water.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_water);
            textView.setText(this.listData.dataset.get(groupPosition).water);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_share_hours_root_layout);
        if(this.listData.dataset.get(groupPosition).share_hours != null && !this.listData.dataset.get(groupPosition).share_hours.equals("null") && !this.listData.dataset.get(groupPosition).share_hours.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_share_hours);
            textView.setText(this.listData.dataset.get(groupPosition).share_hours);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout = convertView.findViewById(R.id.layout_property_villa_section_root_layout);
        if(this.listData.dataset.get(groupPosition).villa_section != null && !this.listData.dataset.get(groupPosition).villa_section.equals("null") && !this.listData.dataset.get(groupPosition).villa_section.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_villa_section);
            textView.setText(this.listData.dataset.get(groupPosition).villa_section);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        // Description follows the same rule, so a description made only of spaces hides its row.
        linearLayout = convertView.findViewById(R.id.layout_property_description_root_layout);
        if(this.listData.dataset.get(groupPosition).description != null && !this.listData.dataset.get(groupPosition).description.equals("null") && !this.listData.dataset.get(groupPosition).description.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_description);
            textView.setText(this.listData.dataset.get(groupPosition).description);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        // The metric_ayni field fills the row whose ids use ayani_metric, so the field name and
        // the view ids differ.
        linearLayout = convertView.findViewById(R.id.layout_property_ayani_metric_root_layout);
        if(this.listData.dataset.get(groupPosition).metric_ayni != null && !this.listData.dataset.get(groupPosition).metric_ayni.equals("null") && !this.listData.dataset.get(groupPosition).metric_ayni.trim().equals("")) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = convertView.findViewById(R.id.layout_property_ayani_metric);
            textView.setText(this.listData.dataset.get(groupPosition).metric_ayni);
        }else{
            linearLayout.setVisibility(View.GONE);
        }

        // A non-blank status is shown as it is, and a null or blank status falls back to the
        // file_condition_Transferred string. Unlike the detail rows, the literal "null" is not
        // screened out here.
        buttonStatus = convertView.findViewById(R.id.layout_property_status);
        if(this.listData.dataset.get(groupPosition).status != null && ! this.listData.dataset.get(groupPosition).status.trim().isEmpty()){
            buttonStatus.setText(this.listData.dataset.get(groupPosition).status);
        }else{
            buttonStatus.setText(this._context.getResources().getString(R.string.file_condition_Transferred));
        }
        // The color check compares the raw status with two fixed literals: the first gives #009688
        // and the second #FF0000. A null or any other status matches neither, so the text color
        // stays whatever the recycled button last had.
        if("موجود".equals(this.listData.dataset.get(groupPosition).status)){
            buttonStatus.setTextColor(Color.parseColor("#009688"));
        }else if("واگذار شده".equals(this.listData.dataset.get(groupPosition).status)) {
            buttonStatus.setTextColor(Color.parseColor("#FF0000"));
        }

        // Delete and restore both capture the group position at bind time; the record is looked up
        // again from listData.dataset only when the user confirms in the dialog.
        dellbtn = convertView
                .findViewById(R.id.layout_property_delete_fa);
        dellbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteArchiveFiles(groupPosition);
            }
        });

        Button resteryBtn = convertView.findViewById(R.id.layout_property_restory_fa);
        resteryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreArchiveFiles(groupPosition);
            }
        });

        ImageView historyImageView = convertView.findViewById(R.id.history_archive_files);
        // A new UserSharedPref is built on every bind, and only client type 1 sees the history
        // icon.
        UserSharedPref userSharedPref = new UserSharedPref(this._context);
        if (userSharedPref.getClientType() == 1){
            historyImageView.setVisibility(View.VISIBLE);
        } else {
            historyImageView.setVisibility(View.GONE);
        }

        // The listener is attached in every case, but a GONE view gets no clicks, so only client
        // type 1 can open the feedback screen. It passes the record's propertyid and a fixed mode
        // of "property".
        historyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, DigitalOfficeFeedbackActivity.class);
                intent.putExtra("propertyid",listData.dataset.get(groupPosition).propertyid);
                intent.putExtra("mode","property");
                _context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just the child index, which is always 0 because each group has one child.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One detail card per record.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The title may be null; getGroupView applies its own fallback text rather than relying on
        // this value.
        return this.listData.dataset.get(groupPosition).title;
    }

    @Override
    public int getGroupCount() {
        // Counts the current, possibly filtered list, not the snapshot in listDataMain.
        return this.listData.dataset.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, so a record's id changes whenever filtering or a removal shifts
        // it.
        return groupPosition;
    }

    /**
     * Binds the header row for one record. It is recycled the same way as the child view, so every
     * text view below is either set or hidden on each call.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.item_digital_archive_file, null);
        }

        TextView digita_title = convertView
                .findViewById(R.id.layout_digita_title);
        final ImageView arrow = convertView
                .findViewById(R.id.layout_digita_arrow);
        TextView type = convertView.findViewById(R.id.layout_digita_header_type);
        TextView meter = convertView
                .findViewById(R.id.layout_digita_header_meter);
        TextView ejare = convertView
                .findViewById(R.id.layout_digita_header_ejare);
        TextView rahn = convertView
                .findViewById(R.id.layout_digita_header_rahn);

        TextView ejareRozaneh = convertView
                .findViewById(R.id.layout_digita_header_ejare_rozneh);

        TextView frush = convertView
                .findViewById(R.id.layout_digita_header_Frosh);

        // A missing, "null" or blank title shows the titleless_inshare string instead.
        if (this.listData.dataset.get(groupPosition).title != null && !this.listData.dataset.get(groupPosition).title.equals("null") && !this.listData.dataset.get(groupPosition).title.trim().equals("")){
        digita_title.setText(this.listData.dataset.get(groupPosition).title);
        }else{
            digita_title.setText(_context.getResources().getString(R.string.titleless_inshare));
        }
        // Type is set with none of the checks used for the other header fields.
        type.setText(this.listData.dataset.get(groupPosition).type);
        // Area text is the raw meter value followed by the distance_unit string, for example "120"
        // and then the unit; with no value the unknown_area string is shown.
        if(this.listData.dataset.get(groupPosition).meter != null && !this.listData.dataset.get(groupPosition).meter.equals("null") && !this.listData.dataset.get(groupPosition).meter.trim().equals("")){
            meter.setText(this.listData.dataset.get(groupPosition).meter +this._context.getResources().getString(R.string.distance_unit));
        }else{
            meter.setText(_context.getResources().getString(R.string.unknown_area));
        }

        // The sale line is built as sale_price_title + price + currency_unit and is hidden when
        // price is missing, "null" or blank.
        if(this.listData.dataset.get(groupPosition).price != null && !this.listData.dataset.get(groupPosition).price.equals("null") && !this.listData.dataset.get(groupPosition).price.trim().equals("")){
            frush.setVisibility(View.VISIBLE);
            frush.setText(this._context.getResources().getString(R.string.sale_price_title) + this.listData.dataset.get(groupPosition).price + this._context.getResources().getString(R.string.currency_unit));
        }else{
            frush.setVisibility(View.GONE);
        }

        // The rent and mortgage lines are shown or hidden together, and only mortgage_price
        // decides which. When shown, the rent line prints monthly_rent_price as stored.
        if(this.listData.dataset.get(groupPosition).mortgage_price != null && !this.listData.dataset.get(groupPosition).mortgage_price.equals("null") && !this.listData.dataset.get(groupPosition).mortgage_price.trim().equals("")){
            ejare.setVisibility(View.VISIBLE);
            rahn.setVisibility(View.VISIBLE);
            ejare.setText(this._context.getResources().getString(R.string.rent_amount_title) + this.listData.dataset.get(groupPosition).monthly_rent_price +this._context.getResources().getString(R.string.currency_unit));
            rahn.setText(this._context.getResources().getString(R.string.mortgage_amount_title) + this.listData.dataset.get(groupPosition).mortgage_price + this._context.getResources().getString(R.string.currency_unit));
        }else{
            ejare.setVisibility(View.GONE);
            rahn.setVisibility(View.GONE);
        }

        // The daily-rent line uses the daily_rent_for_suit prefix and a literal suffix written in
        // the code, not the currency_unit resource used by the other price lines.
        if(this.listData.dataset.get(groupPosition).daily_rent_price != null && !this.listData.dataset.get(groupPosition).daily_rent_price.equals("null") && !this.listData.dataset.get(groupPosition).daily_rent_price.trim().equals("")){
            ejareRozaneh.setVisibility(View.VISIBLE);
            ejareRozaneh.setText(this._context.getResources().getString(R.string.daily_rent_for_suit) + this.listData.dataset.get(groupPosition).daily_rent_price +" تومان ");
        }else{
            ejareRozaneh.setVisibility(View.GONE);
        }

        // Tapping the arrow calls callOwner for this record. The listener makes the arrow handle
        // that tap itself, so the tap does not reach the list's own group click.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOwner(groupPosition);
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which move when the filter publishes or a record is removed, so the
        // list must not treat them as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list's child click handling fires for the detail card.
        return true;
    }

    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in and leaves placing the
     * call to the user, so no call permission is needed. The phone must be non-null, not "null"
     * and not blank; otherwise a short toast shows the empty-number message. The number is put
     * into the tel: URI without trimming.
     */
    public void callOwner(int position){
        if(this.listData.dataset.get(position).phone != null && !this.listData.dataset.get(position).phone.equals("null") && !this.listData.dataset.get(position).phone.trim().equals("")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+this.listData.dataset.get(position).phone));
            this._context.startActivity(intent);
        }else{
            Toast.makeText(this._context,
                    _context.getResources().getString(R.string.file_call_dialog_empty_phonenumber) ,Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so only publishResults changes the adapter's
        // displayed list.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list with the result list, a fresh ArrayList, so later
                // removals by position act on the filtered rows. The snapshot in listDataMain is
                // left untouched, which lets the next search see every record again.
                DigitalOfficeArchiveAdapter.this.listData.dataset = (ArrayList<DigitalOfficeModelDateSet>)filterResults.values;
                // Makes the list call getGroupCount again and rebind the visible views against the
                // new dataset.
                DigitalOfficeArchiveAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                ArrayList<DigitalOfficeModelDateSet> arrayList = new ArrayList<>();
                // The loop runs over a copy of the snapshot, so removals from listDataMain made
                // after this copy do not affect this pass.
                ArrayList<DigitalOfficeModelDateSet> source = new ArrayList<>(DigitalOfficeArchiveAdapter.this.listDataMain.dataset);
                // The query is lowercased once, and a null query would throw here. An empty query
                // matches every record, because every string contains the empty string, so
                // clearing the search brings back the full snapshot.
                charSequence = charSequence.toString().toLowerCase();
                for(int i = 0 ; i < source.size() ; i++){
                    // nullToEmpty turns null fields and the literal "null" into empty strings, so
                    // those fields match only the empty query.
                    String title = nullToEmpty(source.get(i).title);
                    String address = nullToEmpty(source.get(i).address);
                    String type = nullToEmpty(source.get(i).type);
                    // The variable named metric holds the description field, so description text
                    // is searched, not metric_ayni or meter.
                    String metric = nullToEmpty(source.get(i).description);
                    // A record is kept when its title, address, description or type contains the
                    // query, compared case-insensitively by lowercasing both sides. For example,
                    // "Shop" becomes "shop" and keeps a record whose type is "Shop Unit", since
                    // "shop unit" contains it. Results keep the snapshot's order.
                    if(title.toLowerCase().contains(charSequence.toString()) || address.toLowerCase().contains(charSequence.toString()) || metric.toLowerCase().contains(charSequence.toString()) || type.toLowerCase().contains(charSequence.toString())){
                        arrayList.add(source.get(i));
                    }
                }
                // count is set alongside values as the Filter API expects; publishResults reads
                // only values.
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                // Logs the whole result list at error level on every filter pass.
                Log.e("VALUES", filterResults.values.toString());
                return filterResults;
            }
        };
    }

    /**
     * Asks for confirmation first. Only the confirm callback reaches restoreArchiveFiles_request,
     * and cancel does nothing.
     */
    public void restoreArchiveFiles(final int position){
        NewDialogError newDialogError = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                // Reads the record from listData.dataset at confirm time, using the position
                // captured when the card was bound.
                restoreArchiveFiles_request(listData.dataset.get(position).propertyid,position);
            }

            @Override
            public void setCancelButton() {

            }
        },this._context.getResources().getString(R.string.file_res_dialog_title), this._context.getString(R.string.file_res_dialog_question), this._context.getResources().getString(R.string.giving_up_title),this._context.getString(R.string.yes_in_dialog), 0);
        // With a transparent window background, the dialog's own layout sets its visible shape.
        // setCancelable(false) means a back press or an outside touch will not close it, so one of
        // the two buttons must be used.
        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(false);
        newDialogError.show();
    }
    public void restoreArchiveFiles_request(String id , int position){
        // Exceptions from the lookup, the save or the list update are caught by the empty handler
        // below and are not reported to the user.
        try {
            // Finds the stored rows whose propertyid equals the record's id, and only the first
            // match is changed. With no match, nothing is saved and the displayed list stays as it
            // is.
            List<PropertyTable> propertyTables = PropertyTable.find(PropertyTable.class, "propertyid = ?", id);
            if (propertyTables.size() > 0) {
                // Both branches set archived and archived_status to "0". They differ only in
                // archivedrestore, which becomes "0" when add_sync is present and not "0", and "1"
                // when add_sync is null or "0".
                if (propertyTables.get(0).add_sync != null && !propertyTables.get(0).add_sync.equals("0")) {
                    propertyTables.get(0).archivedrestore = "0";
                    propertyTables.get(0).archived = "0";
                    propertyTables.get(0).archived_status = "0";
                    propertyTables.get(0).save();
                    // The row is removed by position from the displayed list, so position must
                    // still point at the same row the user confirmed; the row is also dropped
                    // from listDataMain, so a later filter pass does not show it again.
                    this.listDataMain.dataset.remove(this.listData.dataset.remove(position));
                    // notifyDataSetChanged rebinds the visible rows, so the positions captured in
                    // their listeners match the shorter list again.
                    this.notifyDataSetChanged();
                } else {
                    propertyTables.get(0).archivedrestore = "1";
                    propertyTables.get(0).archived = "0";
                    propertyTables.get(0).archived_status = "0";
                    propertyTables.get(0).save();
                    this.listDataMain.dataset.remove(this.listData.dataset.remove(position));
                    this.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
        }
    }
    /**
     * Same confirmation flow as restore, but with the delete strings and a last dialog argument of
     * 1 instead of 0.
     */
    public void deleteArchiveFiles(final int position){
        NewDialogError newDialogError = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                // As in restore, the record is read by position only when the user confirms.
                deleteArchiveFiles_request(listData.dataset.get(position).propertyid,position);
            }

            @Override
            public void setCancelButton() {

            }
        },this._context.getResources().getString(R.string.file_delete_dialog_title), this._context.getString(R.string.file_delete_dialog_question), this._context.getString(R.string.giving_up_title),this._context.getString(R.string.yes_in_dialog), 1);
        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(false);
        newDialogError.show();
    }

    /**
     * Unlike restore, this method has no try block, so an exception from the lookup, delete or
     * save propagates to the dialog's confirm callback.
     */
    public void deleteArchiveFiles_request(String id , int position){
        List<PropertyTable> propertyTables = PropertyTable.find(PropertyTable.class, "propertyid = ?", id);
        if (propertyTables.size() > 0) {
            // When add_sync is present and not "0", the stored row is removed outright. Otherwise
            // the row is kept, with deleted_at set to "1" and saved. Either way the record leaves
            // both lists: add_sync "1" deletes the row, while add_sync null or "0" only marks it.
            if (propertyTables.get(0).add_sync != null && !propertyTables.get(0).add_sync.equals("0")) {
                propertyTables.get(0).delete();
                // As with restore, the row is removed from both the displayed list and the
                // constructor's snapshot.
                this.listDataMain.dataset.remove(this.listData.dataset.remove(position));
                this.notifyDataSetChanged();
            } else {
                propertyTables.get(0).deleted_at = "1";
                propertyTables.get(0).save();
                this.listDataMain.dataset.remove(this.listData.dataset.remove(position));
                this.notifyDataSetChanged();
            }
        }

    }
    /**
     * Used only by the filter. It maps null and the literal "null" to "" and returns every other
     * input unchanged, without trimming, so "  " stays as spaces and can match a query of a single
     * space.
     */
    private String nullToEmpty(String input){
        if(input == null){
            return "";
        }else if("null".equals(input)){
            return "";
        }else
            return input;
    }
}

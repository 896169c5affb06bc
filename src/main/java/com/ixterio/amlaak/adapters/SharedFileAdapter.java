/*
 * Drives an expandable list of property files shared with the user. Each group is one row of
 * listData.dataset: the group view is a header with title, type, area and prices, and the single
 * child view holds the detail fields plus action buttons. The buttons dial the owner, open
 * EditFileActivity, delete or archive the matching local PropertyTable record, or open a share
 * dialog. That dialog sends the file through ApiService to a phone number or to a group list, or
 * builds plain text for social apps after a can-share or pay check. The shared state is listData,
 * which deletes and archives shrink in place; the property field, which binding overwrites;
 * group_id and groupsid, which link the share-dialog listeners; and Config.groupsList, which
 * getGroups fills.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixterio.amlaak.datamodel.Groups;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.PropertySharedFiles;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ShareFile;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.CashActivity;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.EditFileActivity;
import com.ixterio.amlaak.view.activity.SharedToMePropertiesActivity;
import com.ixterio.amlaak.view.activity.groups.ListGroups;
import com.ixterio.amlaak.view.custom.CustomEditText;
import com.ixterio.amlaak.view.custom.DrawableClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Each group position indexes listData.dataset directly, and every group has exactly one child.
 * Group and child ids are therefore plain positions. Listeners capture the group position at bind
 * time; notifyDataSetChanged after a removal rebinds the rows, so the captured positions are
 * refreshed.
 */
public class SharedFileAdapter extends BaseExpandableListAdapter {

    private int CreditDate;
    /**
     * The hosting Activity. It is used to inflate rows, read resources, show toasts and dialogs,
     * and start activities. statusFiles also finishes it and restarts it with its own intent.
     */
    private Activity _context;
    /**
     * This is the same object the caller passed in, not a copy. Rows removed by deleteProperty and
     * addArchive_request therefore also disappear from the caller's dataset.
     */
    private PropertySharedFiles listData;
    /**
     * Holds a separate ArrayList built from the dataset at construction. Later removals from
     * listData.dataset do not change this list.
     */
    private PropertySharedFiles listDataMain;
    /**
     * One Property shared by every row. Each getChildView and getGroupView writes into it, while the
     * edit and social-share actions build their own from the clicked row. It reflects whichever
     * rows were drawn last, not necessarily the clicked row.
     */
    private Property property;
    /**
     * Reassigned on every child bind, so it always refers to the call button of the most recently
     * bound child view.
     */
    private Button callBtn;
    /**
     * Reassigned each time shareProperty opens a dialog. Its listeners in that dialog read it
     * through this field, so it refers to the phone field of the latest share dialog.
     */
    public CustomEditText sharePhoneEditText;
    private HashMap<String, String> params;

    /**
     * Like callBtn, it refers to the status button of whichever child view was bound last.
     */
    private Button buttonStatus;

    /**
     * archiveImageView and countTextView are set from outside. cuntArchive writes the archive
     * count into countTextView and shakes both views, so both must be assigned before an archive
     * is confirmed.
     */
    public ImageView archiveImageView;
    public TextView countTextView;
    public SharedToMePropertiesActivity fragment;
    /**
     * Supplies the user token for every ApiService call, plus the credit and add-status flag read
     * by the archive limit checks.
     */
    private UserSharedPref sharedPref;

    /**
     * listData.dataset must be non-null, because the ArrayList copy constructor throws
     * NullPointerException on null. The UserSharedPref is created once here and reused by the
     * archive and group-share paths; other paths create their own instance.
     */
    public SharedFileAdapter(Activity context, PropertySharedFiles listData, SharedToMePropertiesActivity fragment) {
        this._context = context;
        this.fragment = fragment;
        this.listData = listData;
        this.listDataMain = new PropertySharedFiles();
        this.listDataMain.dataset = new ArrayList<>(listData.dataset);
        this.property = new Property();
        this.sharedPref = new UserSharedPref(context);
    }

    private static final int CONTACT_PICKER_RESULT = 100;

    /**
     * Children carry no data of their own, so a constant is returned. getChildView reads the row
     * from listData by groupPosition instead.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return 1;
    }

    /**
     * Only child 0 exists per group, so the child position is enough to tell children apart within
     * a group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are positions, and positions shift when a row is removed, so they cannot be reported as
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds the detail panel of one row. Each field block below hides its container when the
     * value is null, the literal text "null", or blank after trim, and otherwise shows it and
     * copies the value into the shared property. Both branches set visibility, so a recycled
     * convertView from another row never keeps a stale shown or hidden field. Inflating with a
     * null parent means the layout's root layout params are not applied against the list.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_digital_child, null);
        }

        // The row type is copied without a null check. Unlike the fields below, it is not passed
        // through nullToEmpty.
        property.setType(listData.dataset.get(groupPosition).type);

        // Worked case: an address of "  " trims to "" and hides the block, an address of "null"
        // also hides it, and "12 Main St" shows it and sets the text. The same three-way test is
        // repeated for every field down to metric_ayni.
        LinearLayout addressLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_address_root_layout);
        if (listData.dataset.get(groupPosition).address == null
                || listData.dataset.get(groupPosition).address.equals("null")
                || listData.dataset.get(groupPosition).address.trim().equals("")) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_address)).setText(listData.dataset.get(groupPosition).address);
            property.setAddress(nullToEmpty(listData.dataset.get(groupPosition).address));
        }
        LinearLayout sideLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_side_root_layout);
        if (listData.dataset.get(groupPosition).side == null
                || listData.dataset.get(groupPosition).side.equals("null")
                || listData.dataset.get(groupPosition).side.trim().equals("")) {
            sideLayout.setVisibility(View.GONE);
        } else {
            sideLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_side)).setText(listData.dataset.get(groupPosition).side);
            property.setSide(nullToEmpty(listData.dataset.get(groupPosition).side));
        }
        LinearLayout floorCountLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_floor_count_root_layout);
        if (listData.dataset.get(groupPosition).floor_count == null
                || listData.dataset.get(groupPosition).floor_count.equals("null")
                || listData.dataset.get(groupPosition).floor_count.trim().equals("")) {
            floorCountLayout.setVisibility(View.GONE);
        } else {
            floorCountLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_floor_count)).setText(listData.dataset.get(groupPosition).floor_count);
            property.setFloorCount(nullToEmpty(listData.dataset.get(groupPosition).floor_count));
        }
        LinearLayout yearLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_year_root_layout);
        if (listData.dataset.get(groupPosition).year == null
                || listData.dataset.get(groupPosition).year.equals("null")
                || listData.dataset.get(groupPosition).year.trim().equals("")) {
            yearLayout.setVisibility(View.GONE);
        } else {
            yearLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_year)).setText(listData.dataset.get(groupPosition).year);
            property.setYear(nullToEmpty(listData.dataset.get(groupPosition).year));
        }
        LinearLayout document_typeLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_document_type_root_layout);
        if (listData.dataset.get(groupPosition).document_type == null
                || listData.dataset.get(groupPosition).document_type.equals("null")
                || listData.dataset.get(groupPosition).document_type.trim().equals("")) {
            document_typeLayout.setVisibility(View.GONE);
        } else {
            document_typeLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_document_type)).setText(listData.dataset.get(groupPosition).document_type);
            property.setDocumentType(nullToEmpty(listData.dataset.get(groupPosition).document_type));
        }
        LinearLayout skeletal_typeLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_skeletal_type_root_layout);
        if (listData.dataset.get(groupPosition).skeletal_type == null
                || listData.dataset.get(groupPosition).skeletal_type.equals("null")
                || listData.dataset.get(groupPosition).skeletal_type.trim().equals("")) {
            skeletal_typeLayout.setVisibility(View.GONE);
        } else {
            skeletal_typeLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_skeletal_type)).setText(listData.dataset.get(groupPosition).skeletal_type);
            property.setSkeletalType(nullToEmpty(listData.dataset.get(groupPosition).skeletal_type));
        }
        LinearLayout floorLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_floor_root_layout);
        if (listData.dataset.get(groupPosition).floor == null
                || listData.dataset.get(groupPosition).floor.equals("null")
                || listData.dataset.get(groupPosition).floor.trim().equals("")) {
            floorLayout.setVisibility(View.GONE);
        } else {
            floorLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_floor)).setText(listData.dataset.get(groupPosition).floor);
            property.setFloor(nullToEmpty(listData.dataset.get(groupPosition).floor));
        }
        LinearLayout elevatorLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_elevator_root_layout);
        if (listData.dataset.get(groupPosition).elevator == null
                || listData.dataset.get(groupPosition).elevator.equals("null")
                || listData.dataset.get(groupPosition).elevator.trim().equals("")) {
            elevatorLayout.setVisibility(View.GONE);
        } else {
            elevatorLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_elevator)).setText(listData.dataset.get(groupPosition).elevator);
            property.setElevator(nullToEmpty(listData.dataset.get(groupPosition).elevator));
        }
        LinearLayout balconyLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_balcony_root_layout);
        if (listData.dataset.get(groupPosition).balcony == null
                || listData.dataset.get(groupPosition).balcony.equals("null")
                || listData.dataset.get(groupPosition).balcony.trim().equals("")) {
            balconyLayout.setVisibility(View.GONE);
        } else {
            balconyLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_balcony)).setText(listData.dataset.get(groupPosition).balcony);
            property.setBalcony(nullToEmpty(listData.dataset.get(groupPosition).balcony));
        }
        LinearLayout complex_typeLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_complex_type_root_layout);
        if (listData.dataset.get(groupPosition).complex_type == null
                || listData.dataset.get(groupPosition).complex_type.equals("null")
                || listData.dataset.get(groupPosition).complex_type.trim().equals("")) {
            complex_typeLayout.setVisibility(View.GONE);
        } else {
            complex_typeLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_complex_type)).setText(listData.dataset.get(groupPosition).complex_type);
            property.setComplexType(nullToEmpty(listData.dataset.get(groupPosition).complex_type));
        }
        LinearLayout rooms_countLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_rooms_count_root_layout);
        if (listData.dataset.get(groupPosition).rooms_count == null
                || listData.dataset.get(groupPosition).rooms_count.equals("null")
                || listData.dataset.get(groupPosition).rooms_count.trim().equals("")) {
            rooms_countLayout.setVisibility(View.GONE);
        } else {
            rooms_countLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_rooms_count)).setText(listData.dataset.get(groupPosition).rooms_count);
            property.setRoomsCount(nullToEmpty(listData.dataset.get(groupPosition).rooms_count));
        }
        LinearLayout parkingLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_parking_root_layout);
        if (listData.dataset.get(groupPosition).parking == null
                || listData.dataset.get(groupPosition).parking.equals("null")
                || listData.dataset.get(groupPosition).parking.trim().equals("")) {
            parkingLayout.setVisibility(View.GONE);
        } else {
            parkingLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_parking)).setText(listData.dataset.get(groupPosition).parking);
            property.setParking(nullToEmpty(listData.dataset.get(groupPosition).parking));
        }
        LinearLayout warehouseLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_warehouse_root_layout);
        if (listData.dataset.get(groupPosition).warehouse == null
                || listData.dataset.get(groupPosition).warehouse.equals("null")
                || listData.dataset.get(groupPosition).warehouse.trim().equals("")) {
            warehouseLayout.setVisibility(View.GONE);
        } else {
            warehouseLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_warehouse)).setText(listData.dataset.get(groupPosition).warehouse);
            property.setWarehouse(nullToEmpty(listData.dataset.get(groupPosition).warehouse));
        }
        // monthly_charge and charge_price are separate fields with separate containers. Either one
        // can show without the other.
        LinearLayout monthlyChargeLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_monthly_charge_root_layout);
        if (listData.dataset.get(groupPosition).monthly_charge == null
                || listData.dataset.get(groupPosition).monthly_charge.equals("null")
                || listData.dataset.get(groupPosition).monthly_charge.trim().equals("")) {
            monthlyChargeLayout.setVisibility(View.GONE);
        } else {
            monthlyChargeLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_monthly_charge)).setText(listData.dataset.get(groupPosition).monthly_charge);
            property.setMonthlyCharge(nullToEmpty(listData.dataset.get(groupPosition).monthly_charge));
        }
        LinearLayout chargePriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_charge_price_root_layout);
        if (listData.dataset.get(groupPosition).charge_price == null
                || listData.dataset.get(groupPosition).charge_price.equals("null")
                || listData.dataset.get(groupPosition).charge_price.trim().equals("")) {
            chargePriceLayout.setVisibility(View.GONE);
        } else {
            chargePriceLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_charge_price)).setText(listData.dataset.get(groupPosition).charge_price);
            property.setChargePrice(nullToEmpty(listData.dataset.get(groupPosition).charge_price));
        }
        // The three price blocks (sale, mortgage, monthly rent) and daily rent are independent
        // here. In the group header, the rent and mortgage lines are tied together.
        LinearLayout priceLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_price_root_layout);
        if (listData.dataset.get(groupPosition).price == null
                || listData.dataset.get(groupPosition).price.equals("null")
                || listData.dataset.get(groupPosition).price.trim().equals("")) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_price)).setText(listData.dataset.get(groupPosition).price);
            property.setPrice(nullToEmpty(listData.dataset.get(groupPosition).price));
        }
        LinearLayout MortgageLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_mortgage_root_layout);
        if (listData.dataset.get(groupPosition).mortgage_price == null
                || listData.dataset.get(groupPosition).mortgage_price.equals("null")
                || listData.dataset.get(groupPosition).mortgage_price.trim().equals("")) {
            MortgageLayout.setVisibility(View.GONE);
        } else {
            MortgageLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_mortgage)).setText(listData.dataset.get(groupPosition).mortgage_price);
            property.setMortgagePrice(nullToEmpty(listData.dataset.get(groupPosition).mortgage_price));
        }
        LinearLayout MonthlyRentPriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_monthly_rent_price_root_layout);
        if (listData.dataset.get(groupPosition).monthly_rent_price == null
                || listData.dataset.get(groupPosition).monthly_rent_price.equals("null")
                || listData.dataset.get(groupPosition).monthly_rent_price.trim().equals("")) {
            MonthlyRentPriceLayout.setVisibility(View.GONE);
        } else {
            MonthlyRentPriceLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_monthly_rent_price)).setText(listData.dataset.get(groupPosition).monthly_rent_price);
            property.setMonthlyRentPrice(nullToEmpty(listData.dataset.get(groupPosition).monthly_rent_price));
        }
        LinearLayout DailyRentPriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_daily_rent_price_root_layout);
        if (listData.dataset.get(groupPosition).daily_rent_price == null
                || listData.dataset.get(groupPosition).daily_rent_price.equals("null")
                || listData.dataset.get(groupPosition).daily_rent_price.trim().equals("")) {
            DailyRentPriceLayout.setVisibility(View.GONE);
        } else {
            DailyRentPriceLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_daily_rent_price)).setText(listData.dataset.get(groupPosition).daily_rent_price);
            property.setDailyRentPrice(nullToEmpty(listData.dataset.get(groupPosition).daily_rent_price));
        }
        LinearLayout office_typeLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_office_type_root_layout);
        if (listData.dataset.get(groupPosition).office_type == null
                || listData.dataset.get(groupPosition).office_type.equals("null")
                || listData.dataset.get(groupPosition).office_type.trim().equals("")) {
            office_typeLayout.setVisibility(View.GONE);
        } else {
            office_typeLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_office_type)).setText(listData.dataset.get(groupPosition).office_type);
            property.setOfficeType(nullToEmpty(listData.dataset.get(groupPosition).office_type));
        }
        LinearLayout vacationsLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_vacations_root_layout);
        if (listData.dataset.get(groupPosition).vacations == null
                || listData.dataset.get(groupPosition).vacations.equals("null")
                || listData.dataset.get(groupPosition).vacations.trim().equals("")) {
            vacationsLayout.setVisibility(View.GONE);
        } else {
            vacationsLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_vacations)).setText(listData.dataset.get(groupPosition).vacations);
            property.setVacations(nullToEmpty(listData.dataset.get(groupPosition).vacations));
        }
        LinearLayout open_timeLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_open_time_root_layout);
        if (listData.dataset.get(groupPosition).open_time == null
                || listData.dataset.get(groupPosition).open_time.equals("null")
                || listData.dataset.get(groupPosition).open_time.trim().equals("")) {
            open_timeLayout.setVisibility(View.GONE);
        } else {
            open_timeLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_open_time)).setText(listData.dataset.get(groupPosition).open_time);
            property.setOpenTime(nullToEmpty(listData.dataset.get(groupPosition).open_time));
        }
        LinearLayout close_timeLayout = (LinearLayout) convertView.findViewById(R.id.layout_property_close_time_root_layout);
        if (listData.dataset.get(groupPosition).close_time == null
                || listData.dataset.get(groupPosition).close_time.equals("null")
                || listData.dataset.get(groupPosition).close_time.trim().equals("")) {
            close_timeLayout.setVisibility(View.GONE);
        } else {
            close_timeLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_close_time)).setText(listData.dataset.get(groupPosition).close_time);
            property.setCloseTime(nullToEmpty(listData.dataset.get(groupPosition).close_time));
        }
        LinearLayout owner_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_owner_root_layout);
        if (listData.dataset.get(groupPosition).owner == null
                || listData.dataset.get(groupPosition).owner.equals("null")
                || listData.dataset.get(groupPosition).owner.trim().equals("")) {
            owner_Layout.setVisibility(View.GONE);
        } else {
            owner_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_owner)).setText(listData.dataset.get(groupPosition).owner);
            property.setOwner(nullToEmpty(listData.dataset.get(groupPosition).owner));
        }
        LinearLayout ceiling_height_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_ceiling_height_root_layout);
        if (listData.dataset.get(groupPosition).ceiling_height == null
                || listData.dataset.get(groupPosition).ceiling_height.equals("null")
                || listData.dataset.get(groupPosition).ceiling_height.trim().equals("")) {
            ceiling_height_Layout.setVisibility(View.GONE);
        } else {
            ceiling_height_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_ceiling_height)).setText(listData.dataset.get(groupPosition).ceiling_height);
            property.setCeilingHeight(nullToEmpty(listData.dataset.get(groupPosition).ceiling_height));
        }
        LinearLayout power_type_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_power_type_root_layout);
        if (listData.dataset.get(groupPosition).power_type == null
                || listData.dataset.get(groupPosition).power_type.equals("null")
                || listData.dataset.get(groupPosition).power_type.trim().equals("")) {
            power_type_Layout.setVisibility(View.GONE);
        } else {
            power_type_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_power_type)).setText(listData.dataset.get(groupPosition).power_type);
            property.setPowerType(nullToEmpty(listData.dataset.get(groupPosition).power_type));
        }
        LinearLayout office_section_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_office_section_root_layout);
        if (listData.dataset.get(groupPosition).office_section == null
                || listData.dataset.get(groupPosition).office_section.equals("null")
                || listData.dataset.get(groupPosition).office_section.trim().equals("")) {
            office_section_Layout.setVisibility(View.GONE);
        } else {
            office_section_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_office_section)).setText(listData.dataset.get(groupPosition).office_section);
            property.setOfficeSection(nullToEmpty(listData.dataset.get(groupPosition).office_section));
        }
        LinearLayout trees_count_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_trees_count_root_layout);
        if (listData.dataset.get(groupPosition).trees_count == null
                || listData.dataset.get(groupPosition).trees_count.equals("null")
                || listData.dataset.get(groupPosition).trees_count.trim().equals("")) {
            trees_count_Layout.setVisibility(View.GONE);
        } else {
            trees_count_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_trees_count)).setText(listData.dataset.get(groupPosition).trees_count);
            property.setTreesCount(nullToEmpty(listData.dataset.get(groupPosition).trees_count));
        }
        LinearLayout fence_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_fence_root_layout);
        if (listData.dataset.get(groupPosition).fence == null
                || listData.dataset.get(groupPosition).fence.equals("null")
                || listData.dataset.get(groupPosition).fence.trim().equals("")) {
            fence_Layout.setVisibility(View.GONE);
        } else {
            fence_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_fence)).setText(listData.dataset.get(groupPosition).fence);
            property.setFence(nullToEmpty(listData.dataset.get(groupPosition).fence));
        }
        LinearLayout water_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_water_root_layout);
        if (listData.dataset.get(groupPosition).water == null
                || listData.dataset.get(groupPosition).water.equals("null")
                || listData.dataset.get(groupPosition).water.trim().equals("")) {
            water_Layout.setVisibility(View.GONE);
        } else {
            water_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_water)).setText(listData.dataset.get(groupPosition).water);
            property.setWater(nullToEmpty(listData.dataset.get(groupPosition).water));
        }
        LinearLayout share_hours_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_share_hours_root_layout);
        if (listData.dataset.get(groupPosition).share_hours == null
                || listData.dataset.get(groupPosition).share_hours.equals("null")
                || listData.dataset.get(groupPosition).share_hours.trim().equals("")) {
            share_hours_Layout.setVisibility(View.GONE);
        } else {
            share_hours_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_share_hours)).setText(listData.dataset.get(groupPosition).share_hours);
            property.setShareHours(nullToEmpty(listData.dataset.get(groupPosition).share_hours));
        }
        LinearLayout villa_section_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_villa_section_root_layout);
        if (listData.dataset.get(groupPosition).villa_section == null
                || listData.dataset.get(groupPosition).villa_section.equals("null")
                || listData.dataset.get(groupPosition).villa_section.trim().equals("")) {
            villa_section_Layout.setVisibility(View.GONE);
        } else {
            villa_section_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_villa_section)).setText(listData.dataset.get(groupPosition).villa_section);
            property.setVillaSection(nullToEmpty(listData.dataset.get(groupPosition).villa_section));
        }
        LinearLayout description_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_description_root_layout);
        if (listData.dataset.get(groupPosition).description == null
                || listData.dataset.get(groupPosition).description.equals("null")
                || listData.dataset.get(groupPosition).description.trim().equals("")) {
            description_Layout.setVisibility(View.GONE);
        } else {
            description_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_description)).setText(listData.dataset.get(groupPosition).description);
            property.setDescription(nullToEmpty(listData.dataset.get(groupPosition).description));
        }
        LinearLayout metricAyani_Layout = (LinearLayout) convertView.findViewById(R.id.layout_property_ayani_metric_root_layout);
        if (listData.dataset.get(groupPosition).metric_ayni == null
                || listData.dataset.get(groupPosition).metric_ayni.equals("null")
                || listData.dataset.get(groupPosition).metric_ayni.trim().equals("")) {
            metricAyani_Layout.setVisibility(View.GONE);
        } else {
            metricAyani_Layout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.layout_property_ayani_metric)).setText(listData.dataset.get(groupPosition).metric_ayni);
            property.setMetricAyni(nullToEmpty(listData.dataset.get(groupPosition).metric_ayni));
        }


        // A null or blank status shows the transferred label from resources; any other value is
        // shown as received. The text color below is set only when the status equals one of two
        // exact literal values. A blank status gets the label but no color change.
        buttonStatus = (Button) convertView.findViewById(R.id.layout_property_status);
        if (listData.dataset.get(groupPosition).status == null || listData.dataset.get(groupPosition).status.trim().isEmpty()) {
            buttonStatus.setText(_context.getResources().getString(R.string.file_condition_Transferred));
        } else {
            buttonStatus.setText(listData.dataset.get(groupPosition).status);
        }

        if ("موجود".equals(listData.dataset.get(groupPosition).status)) {
            buttonStatus.setTextColor(Color.parseColor("#009688"));
        } else if ("واگذار شده".equals(listData.dataset.get(groupPosition).status)) {
            buttonStatus.setTextColor(Color.parseColor("#FF0000"));
        }
        buttonStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The listener runs callOwner first, which may start the dialer or only toast, and then
        // always sets the static DigitalOffice.status flag.
        callBtn = (Button) convertView.findViewById(R.id.layout_property_call);

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOwner(groupPosition);
                DigitalOffice.status = true;
            }
        });

        // Editing is allowed only for rows whose id is non-empty and not "0". Other rows get the
        // toast in the else branch instead of opening the editor.
        Button editBtn = (Button) convertView.findViewById(R.id.layout_property_edit);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listData.dataset.get(groupPosition).id.isEmpty() && !listData.dataset.get(groupPosition).id.equals("0")) {

                    // The three prices are normalised with nullToEmpty before the priceToNull
                    // decision, so null and "null" count as empty.
                    String propertyid = listData.dataset.get(groupPosition).id;
                    String pr = nullToEmpty(listData.dataset.get(groupPosition).price);
                    String mo = nullToEmpty(listData.dataset.get(groupPosition).mortgage_price);
                    String mr = nullToEmpty(listData.dataset.get(groupPosition).monthly_rent_price);

                    // ptn is "NULL" only when there is no sale price and at least one of mortgage
                    // or monthly rent is missing. Examples: price "", mortgage "500", rent ""
                    // gives NULL; price "", mortgage "500", rent "20" gives NOT_NULL; price "900"
                    // gives NOT_NULL whatever the rent fields hold.
                    String ptn = "";
                    if (pr.equals("") && (mo.equals("") || mr.equals(""))) {
                        ptn = "NULL";
                    } else ptn = "NOT_NULL";

                    Intent intent = new Intent(_context, EditFileActivity.class);
                    // Maps the row's type text to an integer "position" extra for
                    // EditFileActivity. Two different type texts both map to 7, and any unmatched
                    // text falls to 0 like the first case. The type must be non-null, because a
                    // switch on a null String throws NullPointerException.
                    switch (listData.dataset.get(groupPosition).type) {
                        case "آپارتمان":
                            intent.putExtra("position", 0);
                            break;
                        case "منزل مسکونی":
                            intent.putExtra("position", 1);
                            break;
                        case "زمین بایر":
                            intent.putExtra("position", 7);
                            break;
                        case "باغ":
                            intent.putExtra("position", 6);
                            break;
                        case "زمین":
                            intent.putExtra("position", 7);
                            break;
                        case "ویلایی":
                            intent.putExtra("position", 8);
                            break;
                        case "دفترکار":
                            intent.putExtra("position", 3);
                            break;
                        case "سوئیت":
                            intent.putExtra("position", 2);
                            break;
                        case "مغازه":
                            intent.putExtra("position", 4);
                            break;
                        case "کارگاه":
                            intent.putExtra("position", 5);
                            break;
                        default:
                            intent.putExtra("position", 0);
                            break;
                    }
                    // A property built from this row is passed along with the individual extras,
                    // which also come from this row.
                    intent.putExtra("property", rowProperty(groupPosition));
                    // Every string extra below goes through nullToEmpty, so the editor never
                    // receives null or the text "null". The three prices are sent twice, under
                    // their plain keys and under the underscore-prefixed keys next to priceToNull.
                    intent.putExtra("propertyId", propertyid);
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
                    intent.putExtra("priceToNull", ptn);
                    intent.putExtra("_price", nullToEmpty(pr));
                    intent.putExtra("_mortgage_price", nullToEmpty(mo));
                    intent.putExtra("_monthly_rent_price", nullToEmpty(mr));

                    _context.startActivity(intent);

                } else {
                    Toast.makeText(_context, _context.getString(R.string.after_archive_refer_dialog_question), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The id and position captured for this row are passed on. The id selects the local
        // record, and the position selects the list entry that deleteProperty removes.
        Button deleteBtn = (Button) convertView.findViewById(R.id.layout_property_delete);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProperty(listData.dataset.get(groupPosition).id, groupPosition);
            }
        });


        Button shareBtn = (Button) convertView.findViewById(R.id.layout_property_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProperty(groupPosition);
            }
        });

        // Counts local records whose ARCHIVED column is "1". Up to 10 archived records, the
        // confirm dialog opens directly. From 11 on, it opens only when getAddStatusFiles() is not
        // "false"; otherwise the buy-plan dialog is shown with the stored credit. AddFileToArchive
        // runs the same check again after confirmation.
        Button digitalBtn = (Button) convertView.findViewById(R.id.layout_property_digital);
        digitalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] arrSelectionArgs = new String[]{"1"};
                List<PropertyTable> propertyTableList = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", arrSelectionArgs);
                if (propertyTableList.size() < 11) {

                    AddFileToArchive(groupPosition);

                } else {

                    if (sharedPref.getAddStatusFiles().equals("false")) {
                        DialogLoading d = new DialogLoading(_context);
                        d.showBuyPlanDialog_Files(sharedPref.getCredit());
                    } else {
                        AddFileToArchive(groupPosition);
                    }
                }
            }
        });

        return convertView;
    }


    private void dataSet(Property property) {
        property.getType();
        property.getMeter();
        property.getSide();
        property.getFloorCount();
        property.getYear();
        property.getDocumentType();
        property.getSkeletalType();
        property.getFloor();
        property.getElevator();
        property.getBalcony();
        property.getComplexType();
        property.getRoomsCount();
        property.getParking();
        property.getWarehouse();
        property.getMonthlyCharge();
        property.getChargePrice();
        property.getMortgagePrice();
        property.getMonthlyRentPrice();
        property.getDailyRentPrice();
        property.getOfficeType();
        property.getVacations();
        property.getOpenTime();
        property.getCloseTime();
        property.getPhone();
        property.getOwner();
        property.getCeilingHeight();
        property.getPowerType();
        property.getOfficeSection();
        property.getTreesCount();
        property.getFence();
        property.getWater();
        property.getShareHours();
        property.getVillaSection();
        property.getStatus();
        property.getDescription();
        property.getTitle();
        property.getAddress();
        property.getMetricAyni();
        property.getPrice();
    }

    /**
     * Always one child, matching the constant from getChild. Every expanded row shows exactly one
     * detail panel.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Returns the raw title, which may be null or "null". Only getGroupView substitutes the
     * untitled label; callers of getGroup get the raw value.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return listData.dataset.get(groupPosition).title;
    }

    /**
     * Tracks the live dataset size, so a removed row disappears once notifyDataSetChanged runs.
     */
    @Override
    public int getGroupCount() {
        return listData.dataset.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds the collapsed header. Like the child view, each optional line sets visibility in both
     * branches, so recycled headers do not keep lines from another row.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_digital, null);
        }

        TextView title = (TextView) convertView
                .findViewById(R.id.layout_digita_title);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.layout_digita_arrow);
        TextView header_type = (TextView) convertView.findViewById(R.id.layout_digita_header_type);
        TextView header_meter = (TextView) convertView.findViewById(R.id.layout_digita_header_meter);
        TextView header_ejare = (TextView) convertView.findViewById(R.id.layout_digita_header_ejare);
        TextView header_rahn = (TextView) convertView.findViewById(R.id.layout_digita_header_rahn);
        TextView header_ejareRozone = (TextView) convertView.findViewById(R.id.layout_digita_header_ejare_rozneh);
        TextView header_Frosh = (TextView) convertView.findViewById(R.id.layout_digita_header_Frosh);

        // A missing title shows the untitled resource string. The same three empty tests as the
        // detail fields are used.
        if (listData.dataset.get(groupPosition).title == null || listData.dataset.get(groupPosition).title.equals("null") || listData.dataset.get(groupPosition).title.trim().equals("")) {
            title.setText(_context.getResources().getString(R.string.titleless_inshare));
        } else {
            title.setText(listData.dataset.get(groupPosition).title);
        }
        header_type.setText(listData.dataset.get(groupPosition).type);

        // A present meter gets the distance unit appended directly. Example: "120" becomes "120"
        // followed by the unit string, with no separator added by this code.
        if (listData.dataset.get(groupPosition).meter == null
                || listData.dataset.get(groupPosition).meter.equals("null")
                || listData.dataset.get(groupPosition).meter.trim().equals("")) {
            header_meter.setText(_context.getResources().getString(R.string.unknown_area));
        } else {
            header_meter.setText(listData.dataset.get(groupPosition).meter + _context.getResources().getString(R.string.distance_unit));
        }

        // A present sale price is shown between its title and currency strings and is also written
        // raw into the shared property. Here it is not passed through nullToEmpty, but the test
        // above already excludes null and "null".
        if (listData.dataset.get(groupPosition).price == null
                || listData.dataset.get(groupPosition).price.equals("null")
                || listData.dataset.get(groupPosition).price.trim().equals("")) {
            header_Frosh.setVisibility(View.GONE);
        } else {
            header_Frosh.setVisibility(View.VISIBLE);
            header_Frosh.setText(_context.getResources().getString(R.string.sale_price_title) + listData.dataset.get(groupPosition).price + _context.getResources().getString(R.string.currency_unit));
            property.setPrice(listData.dataset.get(groupPosition).price);

        }

        // The rent and mortgage lines are shown or hidden together, and the decision rests only on
        // mortgage_price. The rent text inserts monthly_rent_price exactly as held.
        if (listData.dataset.get(groupPosition).mortgage_price == null
                || listData.dataset.get(groupPosition).mortgage_price.equals("null")
                || listData.dataset.get(groupPosition).mortgage_price.trim().equals("")) {
            header_ejare.setVisibility(View.GONE);
            header_rahn.setVisibility(View.GONE);
        } else {

            header_ejare.setVisibility(View.VISIBLE);
            header_rahn.setVisibility(View.VISIBLE);
            header_ejare.setText(_context.getResources().getString(R.string.rent_amount_title) + listData.dataset.get(groupPosition).monthly_rent_price + _context.getResources().getString(R.string.currency_unit));
            header_rahn.setText(_context.getResources().getString(R.string.mortgage_amount_title) + listData.dataset.get(groupPosition).mortgage_price + _context.getResources().getString(R.string.currency_unit));

        }

        // Daily rent has its own line, controlled only by daily_rent_price, with a literal
        // currency suffix instead of a resource.
        if (listData.dataset.get(groupPosition).daily_rent_price == null
                || listData.dataset.get(groupPosition).daily_rent_price.equals("null")
                || listData.dataset.get(groupPosition).daily_rent_price.trim().equals("")) {
            header_ejareRozone.setVisibility(View.GONE);
        } else {
            header_ejareRozone.setVisibility(View.VISIBLE);
            header_ejareRozone.setText(_context.getResources().getString(R.string.daily_rent_for_suit) + listData.dataset.get(groupPosition).daily_rent_price + " تومان ");
        }

        // The arrow icon does the same as the call button's first step: it dials the row's phone
        // or toasts when the phone is missing.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOwner(groupPosition);
            }
        });
        return convertView;
    }

    /**
     * Returning true lets the list deliver clicks on the detail panel itself, not only on its
     * buttons.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A null, "null" or blank phone only shows a toast. Otherwise ACTION_DIAL opens the dialer
     * prefilled and does not place the call itself. Example: phone "12345" becomes the URI
     * "tel:12345".
     */
    public void callOwner(int groupPosition) {
        if (listData.dataset.get(groupPosition).phone == null
                || listData.dataset.get(groupPosition).phone.equals("null")
                || listData.dataset.get(groupPosition).phone.trim().equals("")) {
            Toast.makeText(_context, _context.getResources().getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();
        } else {
            Intent phn = new Intent(Intent.ACTION_DIAL);
            String u = "tel:" + listData.dataset.get(groupPosition).phone;
            phn.setData(Uri.parse(u));
            _context.startActivity(phn);
        }
    }

    /**
     * Offers the two status labels in a spinner. On confirm, the dialog closes before the request
     * is sent, and the spinner's current text is sent with the row id. The id must parse as an
     * int, or Integer.parseInt throws NumberFormatException. On a positive result, the first-file
     * flag is set to "1" and the activity finishes and restarts with its own intent, which
     * rebuilds the list. A zero result only shows the generic error toast.
     */
    private void statusFiles(int groupPosition) {

        final Dialog dialog = new Dialog(_context, R.style.customDialog);
        dialog.setContentView(R.layout.layout_change_status_dialog);

        final MaterialSpinner statusSpinner = (MaterialSpinner) dialog.findViewById(R.id.layout_change_status_spinner);
        String[] a = {_context.getResources().getString(R.string.file_condition_available), _context.getResources().getString(R.string.file_condition_Transferred)};
        statusSpinner.setItems(a);

        NoboButton change_btn = (NoboButton) dialog.findViewById(R.id.layout_change_status_btn);
        change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(_context, _context.getResources().getString(R.string.file_status_updating_dialog), Toast.LENGTH_SHORT).show();
                dialog.dismiss();

                ApiService apiService = new ApiService(_context);
                UserSharedPref userSharedPref = new UserSharedPref(_context);
                apiService.updatePropertyStatus(userSharedPref.getUserToken(), Integer.parseInt(listData.dataset.get(groupPosition).id), statusSpinner.getText().toString(), new ApiService.OnPropertyStatusUpdate() {
                    @Override
                    public void onUpdate(int IsUpdate) {
                        if (IsUpdate > 0) {
                            Toast.makeText(_context, _context.getResources().getString(R.string.file_status_updating_toast), Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                            userSharedPref.setIsFirstFile("1");

                            _context.finish();
                            _context.startActivity(_context.getIntent());

                        } else {
                            Toast.makeText(_context, _context.getResources().getString(R.string.when_somthing_wrong_happens), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Errors reported through this callback produce no message, and the dialog is
                    // already dismissed.
                    @Override
                    public void onError(int status) {

                    }
                });


            }
        });

        dialog.show();
    }

    /**
     * Asks for confirmation before deleting. On confirm, the first local PropertyTable record with
     * this propertyid is used. If its add_sync is non-null and not "0", the record is deleted
     * outright; otherwise deleted_at is set to "1" and the record is kept. Either way, list
     * position gp is removed. If no record matches, nothing changes, including the visible list.
     */
    public void deleteProperty(final String ID, final int gp) {
        NewDialogError newDialogError = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                List<PropertyTable> recordTable = PropertyTable.find(PropertyTable.class, "propertyid = ?", ID);
                if (recordTable.size() > 0) {
                    if (recordTable.get(0).add_sync != null && !recordTable.get(0).add_sync.equals("0")) {

                        recordTable.get(0).delete();
                        listData.dataset.remove(gp);
                        notifyDataSetChanged();

                    } else {

                        recordTable.get(0).deleted_at = "1";
                        recordTable.get(0).save();

                        listData.dataset.remove(gp);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void setCancelButton() {

            }
        }, _context.getResources().getString(R.string.file_delete_dialog_title), _context.getString(R.string.file_delete_dialog_question), _context.getResources().getString(R.string.giving_up_title), _context.getString(R.string.yes_in_dialog), 1);

        // The dialog is not cancelable, so it closes only through its confirm or cancel button.
        // The transparent window background lets the dialog layout's own shape show.
        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(false);
        newDialogError.show();
    }

    /**
     * Opens the share dialog only when ActivityTools reports a connection; otherwise it shows the
     * single-button disconnection dialog. getGroups is started first but answers asynchronously,
     * so Config.groupsList may still hold an earlier list or be empty when the group step is
     * reached.
     */
    public void shareProperty(final int groupPosition) {

        if (new ActivityTools(_context).Check_Internet_Connection()) {

            getGroups();
            final String propertyid = listData.dataset.get(groupPosition).id;
            // Clearing the group here stops a group chosen in an earlier share dialog from being
            // sent with this file.
            group_id = null;
            final Dialog dialog = new Dialog(_context, R.style.customDialog);
            dialog.setContentView(R.layout.dialog_share_property);


            ImageView close = (ImageView) dialog.findViewById(R.id.dialog_share_property_close_icon);
            final TextView txt = (TextView) dialog.findViewById(R.id.dialog_share_property_help_txt);


            final NoboButton showName = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_name);
            final NoboButton hideName = (NoboButton) dialog.findViewById(R.id.dialog_share_property_without_name);
            final NoboButton withApp = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_app);
            final NoboButton shareWithSocial = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_social);
            final NoboButton shareWithPhone = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_phone);
            final NoboButton shareWithGroup = (NoboButton) dialog.findViewById(R.id.dialog_share_property_with_group);
            final NoboButton makeGroup = (NoboButton) dialog.findViewById(R.id.dialog_share_property_makeGroup);
            final MaterialSpinner groups_spinner = (MaterialSpinner) dialog.findViewById(R.id.dialog_share_property_spinner_groups);
            sharePhoneEditText = (CustomEditText) dialog.findViewById(R.id.dialog_share_property_phone);
            final NoboButton sharePropertyPhone = (NoboButton) dialog.findViewById(R.id.dialog_share_property_btn_with_phone);
            final NoboButton sharePropertyGroup = (NoboButton) dialog.findViewById(R.id.dialog_share_property_btn_with_group);
            // A one-element array is used because the anonymous listeners below must both read and
            // change this flag, and captured locals must be effectively final. It starts false, so
            // the name is hidden unless the show-name button was pressed.
            final boolean[] showMyName = {false};


            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // First step: the name choice. Both name buttons hide every other control and reveal
            // the in-app and social options, differing only in the flag they store.
            showName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showMyName[0] = true;
                    sharePhoneEditText.setVisibility(View.GONE);
                    shareWithPhone.setVisibility(View.GONE);
                    shareWithGroup.setVisibility(View.GONE);
                    showName.setVisibility(View.GONE);
                    hideName.setVisibility(View.GONE);
                    withApp.setVisibility(View.VISIBLE);
                    shareWithSocial.setVisibility(View.VISIBLE);
                    sharePropertyPhone.setVisibility(View.GONE);
                    sharePropertyGroup.setVisibility(View.GONE);
                    groups_spinner.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);

                    txt.setText(R.string.share_method_help_text);

                }
            });

            hideName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showMyName[0] = false;
                    sharePhoneEditText.setVisibility(View.GONE);
                    shareWithPhone.setVisibility(View.GONE);
                    shareWithGroup.setVisibility(View.GONE);
                    showName.setVisibility(View.GONE);
                    hideName.setVisibility(View.GONE);
                    withApp.setVisibility(View.VISIBLE);
                    shareWithSocial.setVisibility(View.VISIBLE);
                    sharePropertyPhone.setVisibility(View.GONE);
                    sharePropertyGroup.setVisibility(View.GONE);
                    groups_spinner.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                    txt.setText(R.string.share_method_help_text);
                }
            });

            // In-app path: this leaves only the by-phone and by-group choices visible.
            withApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.GONE);
                    sharePropertyPhone.setVisibility(View.GONE);
                    shareWithPhone.setVisibility(View.VISIBLE);
                    shareWithGroup.setVisibility(View.VISIBLE);
                    sharePropertyGroup.setVisibility(View.GONE);
                    showName.setVisibility(View.GONE);
                    hideName.setVisibility(View.GONE);
                    withApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    groups_spinner.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);

                }
            });

            // Phone path: this shows the phone field and its send button and hides every other
            // choice.
            shareWithPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.VISIBLE);
                    sharePropertyPhone.setVisibility(View.VISIBLE);
                    shareWithPhone.setVisibility(View.GONE);
                    shareWithGroup.setVisibility(View.GONE);
                    sharePropertyGroup.setVisibility(View.GONE);
                    showName.setVisibility(View.GONE);
                    hideName.setVisibility(View.GONE);
                    withApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    groups_spinner.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                }
            });

            // Group path: the spinner is filled from Config.groupsList at click time. items and
            // groupsid are built in the same loop, so index i in the spinner matches index i in
            // groupsid. With an empty list, the spinner stays hidden and only the send button and
            // the make-group button remain.
            shareWithGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.GONE);
                    sharePropertyPhone.setVisibility(View.GONE);
                    shareWithGroup.setVisibility(View.GONE);
                    sharePropertyGroup.setVisibility(View.VISIBLE);
                    shareWithPhone.setVisibility(View.GONE);
                    showName.setVisibility(View.GONE);
                    hideName.setVisibility(View.GONE);
                    withApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.VISIBLE);
                    if (Config.groupsList.isEmpty()) {
                        groups_spinner.setVisibility(View.GONE);
                    } else {
                        groups_spinner.setVisibility(View.VISIBLE);
                        List<String> items = new ArrayList<String>();
                        groupsid = new ArrayList<String>();
                        for (int i = 0; i < Config.groupsList.size(); i++) {
                            items.add(Config.groupsList.get(i).channel_name);
                            groupsid.add(Config.groupsList.get(i).groupId);
                        }
                        groups_spinner.setItems(items);
                    }
                }
            });
            // The selected spinner position indexes groupsid directly. This depends on the two
            // lists built together in the group-path listener above.
            groups_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // group_id is an adapter field; it is cleared each time a share dialog opens.
                    group_id = groupsid.get(position);
                }
            });
            // Sends only after a group has been picked from the spinner. The name flag is sent as
            // "1" or "0". On success, the JSON reply is parsed into ShareFile, its message is
            // shown, and the dialog closes. On error, only the loading indicator is removed and
            // the dialog stays open for another try.
            sharePropertyGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (group_id != null) {
                        final String isWithName = showMyName[0] ? "1" : "0";
                        final DialogLoading dialogLoading = new DialogLoading(_context);
                        dialogLoading.loading(true);
                        ApiService apiService = new ApiService(_context);
                        apiService.shareFileProperty(sharedPref.getUserToken(), group_id, propertyid, isWithName, new ApiService.OnShareingFile() {
                            @Override
                            public void onReceived(String json) {
                                dialogLoading.loading(false);
                                Gson gson = new Gson();
                                ShareFile shareFile = gson.fromJson(json, ShareFile.class);
                                Toast.makeText(_context, shareFile.ShareFileresult, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(String e) {
                                dialogLoading.loading(false);
                            }
                        });
                    } else {
                        Toast.makeText(_context, "لیستی انتخاب نشده است!", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Opens the group list screen and closes the share dialog. Groups created there reach
            // the spinner only after a new getGroups call.
            makeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _context.startActivity(new Intent(_context, ListGroups.class));
                    dialog.dismiss();
                }
            });


            // Reacts to taps on the phone field's compound drawables. The position of the tapped
            // drawable selects the case.
            sharePhoneEditText.setDrawableClickListener(new DrawableClickListener() {


                @Override
                public void onClick(DrawablePosition target) {
                    switch (target) {

                        case LEFT: {

                            // the picker intent is built but never started
                            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

                        }

                        case RIGHT: {


                            break;


                        }

                        default:

                            break;

                    }

                }

            });

            // Rejects an empty or whitespace-only number. It also rejects a number equal to the
            // user's own stored mobile; that comparison uses the untrimmed text and exact string
            // equality. The row id must parse as an int for Integer.parseInt. On success, the
            // dialog closes and the server message is toasted. On failure, the message is set as
            // the field's error and the dialog stays open, so the user can correct the number.
            sharePropertyPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSharedPref userSharedPref = new UserSharedPref(_context);
                    if (sharePhoneEditText.getText().toString().trim().isEmpty()) {
                        sharePhoneEditText.setError(_context.getResources().getString(R.string.file_send_dialog_empty_phonenumber));
                    } else if (sharePhoneEditText.getText().toString().equals(userSharedPref.getUserMobile())) {
                        sharePhoneEditText.setError(_context.getResources().getString(R.string.file_send_dialog_samenumber_with_hisself_phonenumber));
                    } else {

                        final ProgressDialog progressDialog = new ProgressDialog(_context);
                        progressDialog.setMessage(_context.getResources().getString(R.string.waiting___));
                        progressDialog.show();
                        ApiService apiService = new ApiService(_context);
                        apiService.shareFile(userSharedPref.getUserToken(), Integer.parseInt(propertyid), sharePhoneEditText.getText().toString(), showMyName[0] ? 1 : 0, new ApiService.OnShareFile() {
                            @Override
                            public void onReceived(boolean b, String m) {
                                progressDialog.dismiss();
                                if (b) {
                                    dialog.dismiss();
                                    Toast.makeText(_context, m, Toast.LENGTH_SHORT).show();
                                } else {
                                    sharePhoneEditText.setError(m);
                                }
                            }
                        });


                    }

                }
            });

            // Each line is a resource label followed directly by the value and a newline. Example:
            // an address "X St" and rooms "3" give "\n" plus the topic, then the address label, "X
            // St", a newline, the rooms label, "3" and a newline. The topic string itself gets no
            // newline from this code.
            shareWithSocial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(_context, _context.getResources().getString(R.string.preparing_to_send), Toast.LENGTH_LONG).show();
                    // Builds the text from a property filled from this row. Blank fields are skipped.
                    final Property property = rowProperty(groupPosition);
                    String shareString = "\n" + _context.getResources().getString(R.string.property_details_dialog_topic);

                    if (property.getAddress() != null && !property.getAddress().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.address_title) + property.getAddress() + "\n";
                    }
                    if (property.getSide() != null && !property.getSide().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.plot_type_title) + property.getSide() + "\n";
                    }
                    if (property.getFloorCount() != null && !property.getFloorCount().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.roof_amount) + property.getFloorCount() + "\n";
                    }
                    if (property.getYear() != null && !property.getYear().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.build_age) + property.getYear() + "\n";
                    }
                    if (property.getSkeletalType() != null && !property.getSkeletalType().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.skeleton_type_title) + property.getSkeletalType() + "\n";
                    }
                    if (property.getFloor() != null && !property.getFloor().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.creat_file_page_apartment_floor) + property.getFloor() + "\n";
                    }
                    if (property.getElevator() != null && !property.getElevator().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.creat_file_page_apartment_elevator) + property.getElevator() + "\n";
                    }
                    if (property.getBalcony() != null && !property.getBalcony().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.creat_file_page_apartment_balcony_topic) + property.getBalcony() + "\n";
                    }
                    if (property.getComplexType() != null && !property.getComplexType().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.creat_file_page_apartment_type_radiobutton3_topic) + property.getComplexType() + "\n";
                    }
                    if (property.getRoomsCount() != null && !property.getRoomsCount().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.rooms_title) + property.getRoomsCount() + "\n";
                    }
                    if (property.getParking() != null && !property.getParking().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.parking_title) + property.getParking() + "\n";
                    }
                    if (property.getWarehouse() != null && !property.getWarehouse().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.storeroom_title) + property.getWarehouse() + "\n";
                    }
                    if (property.getMonthlyCharge() != null && !property.getMonthlyCharge().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.monthly_charge_title) + property.getMonthlyCharge() + "\n";
                    }
                    if (property.getChargePrice() != null && !property.getChargePrice().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.monthly_charge_amount) + property.getChargePrice() + "\n";
                    }
                    if (property.getMeter() != null && !property.getMeter().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.measurement_title) + property.getMeter() + "\n";
                    }
                    if (property.getPrice() != null && !property.getPrice().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.sale_price_title) + property.getPrice() + "\n";
                    }
                    if (property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.mortgage_amount_title) + property.getMortgagePrice() + "\n";
                    }
                    if (property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.rent_amount_title) + property.getMonthlyRentPrice() + "\n";
                    }
                    if (property.getDailyRentPrice() != null && !property.getDailyRentPrice().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.daily_rent_for_suit) + property.getDailyRentPrice() + "\n";
                    }
                    if (property.getOfficeType() != null && !property.getOfficeType().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.file_region_posission) + property.getOfficeType() + "\n";
                    }
                    if (property.getVacations() != null && !property.getVacations().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.offices_holidays_title) + property.getVacations() + "\n";
                    }
                    if (property.getOpenTime() != null && !property.getOpenTime().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.offices_activity_start_inshare) + property.getOpenTime() + "\n";
                    }
                    if (property.getCloseTime() != null && !property.getCloseTime().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.offices_activity_finish_inshare) + property.getCloseTime() + "\n";
                    }
                    // The owner name and phone are added only when the show-name choice set the
                    // flag. In anonymous mode, both are left out even when present.
                    if (property.getOwner() != null && !property.getOwner().trim().isEmpty() && showMyName[0]) {
                        shareString += _context.getResources().getString(R.string.creat_file_page_apartment_ownername) + property.getOwner() + "\n";
                    }
                    if (property.getPhone() != null && !property.getPhone().trim().isEmpty() && showMyName[0]) {
                        shareString += _context.getResources().getString(R.string.creat_file_page_apartment_ownernum) + property.getPhone() + "\n";
                    }
                    if (property.getCeilingHeight() != null && !property.getCeilingHeight().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.market_haight) + property.getCeilingHeight() + "\n";
                    }
                    if (property.getPowerType() != null && !property.getPowerType().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.electric_title) + property.getPowerType() + "\n";
                    }
                    if (property.getOfficeSection() != null && !property.getOfficeSection().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.managr_room_of_workshop) + property.getOfficeSection() + "\n";
                    }
                    if (property.getTreesCount() != null && !property.getTreesCount().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.trees_title) + property.getTreesCount() + "\n";
                    }
                    if (property.getFence() != null && !property.getFence().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.fencing_title) + property.getFence() + "\n";
                    }
                    if (property.getWater() != null && !property.getWater().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.wattering_title) + property.getWater() + "\n";
                    }
                    if (property.getShareHours() != null && !property.getShareHours().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.wattering_time) + property.getShareHours() + "\n";
                    }
                    if (property.getVillaSection() != null && !property.getVillaSection().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.vila_in_bower_status) + property.getVillaSection() + "\n";
                    }
                    if (property.getDescription() != null && !property.getDescription().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.description_field) + property.getDescription() + "\n";
                    }
                    if (property.getMetricAyni() != null && !property.getMetricAyni().trim().isEmpty()) {
                        shareString += _context.getResources().getString(R.string.ayani_metric_field) + property.getMetricAyni() + "\n";
                    }
                    final String finalShareString = shareString;
                    final ApiService apiService = new ApiService(_context);
                    final UserSharedPref userSharedPref = new UserSharedPref(_context);
                    // First asks the server whether this user may share to social apps. A result
                    // of 1 sends the text at once through a plain-text ACTION_SEND chooser. Any
                    // other result calls payForShare.
                    apiService.canShareSocial(userSharedPref.getUserToken(), new ApiService.OnCanShare() {
                        @Override
                        public void onReceived(int IsCanShare, String message) {
                            if (IsCanShare == 1) {
                                dialog.dismiss();
                                Intent sharephoto = new Intent(android.content.Intent.ACTION_SEND);
                                sharephoto.setType("text/plain");
                                sharephoto.putExtra(Intent.EXTRA_TEXT, finalShareString);
                                _context.startActivity(sharephoto);
                            } else {
                                apiService.payForShare(userSharedPref.getUserToken(), new ApiService.OnPayForShare() {
                                    @Override
                                    public void onReceived(String IsDeducted, String millie) {
                                        // The payForShare reply is checked for the text of the
                                        // description_field resource. When it contains it, a
                                        // non-cancelable dialog offers the CashActivity screen and
                                        // nothing is shared. Any other reply closes the share
                                        // dialog and sends the text.
                                        if (IsDeducted.contains(_context.getResources().getString(R.string.description_field))) {
                                            NewDialogError newDialogError = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
                                                @Override
                                                public void setConfirmButton() {
                                                    _context.startActivity(new Intent(_context, CashActivity.class));
                                                }

                                                @Override
                                                public void setCancelButton() {
                                                }
                                            }, _context.getResources().getString(R.string.ecount_charge), _context.getString(R.string.ofering_123bastar), _context.getString(R.string.giving_up_title), _context.getString(R.string.ecount_charge), 1);

                                            newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                            newDialogError.setCancelable(false);
                                            newDialogError.show();

                                        } else {
                                            dialog.dismiss();
                                            Intent sharephoto = new Intent(android.content.Intent.ACTION_SEND);
                                            sharephoto.setType("text/plain");
                                            sharephoto.putExtra(Intent.EXTRA_TEXT, finalShareString);
                                            _context.startActivity(sharephoto);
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
            // Shown instead of the share dialog when there is no connection. Its single button
            // only closes it.
            NewSingleDialogError e = new NewSingleDialogError(_context, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            }, _context.getResources().getString(R.string.disconection_error_topic), _context.getString(R.string.disconection_error_description), _context.getString(R.string.disconection_accept));
            e.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            e.setCancelable(false);
            e.show();
        }

    }

    /**
     * Filled only by the group-path listener, in spinner order. It stays null until that step has
     * run at least once.
     */
    private List<String> groupsid;
    /**
     * Holds the group chosen in the spinner. shareProperty clears it each time the dialog opens,
     * and sharePropertyGroup refuses to send while it is null.
     */
    private String group_id = null;

    /**
     * Shows a loading indicator and requests the user's group lists. Config.groupsList is replaced
     * only when the reply's status is "true" and its list is non-empty; otherwise the previous
     * list stays. The loading indicator is hidden on both success and error.
     */
    private void getGroups() {
        ApiService apiService = new ApiService(_context);
        final DialogLoading dialogLoading = new DialogLoading(_context);
        dialogLoading.loading(true);
        apiService.getGroups(sharedPref.getUserToken(), new ApiService.OnGetGroups() {
            @Override
            public void onReceived(String json) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                Groups groups = gson.fromJson(json, Groups.class);
                if (!groups.dataSets.isEmpty() && groups.status.equals("true")) {
                    Config.groupsList = groups.dataSets;
                }
            }

            @Override
            public void onError(String e) {
                dialogLoading.loading(false);
            }
        });

    }

    /**
     * Asks for confirmation before archiving. At confirm time the archived count is read again,
     * because the list shown earlier may be out of date. The same 11-record limit and add-status
     * flag from the digital button decide between archiving and the buy-plan dialog. cuntArchive
     * always runs after addArchive_request, so the badge reflects the record just saved.
     */
    public void AddFileToArchive(final int groupPosition) {
        final NewDialogError newDialogError = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                String[] arrSelectionArgs = new String[]{"1"};
                List<PropertyTable> archiveList1 = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", arrSelectionArgs);
                if (archiveList1.size() < 11) {
                    addArchive_request(listData.dataset.get(groupPosition).id, groupPosition);
                    cuntArchive();
                } else {

                    if (sharedPref.getAddStatusFiles().equals("false")) {
                        DialogLoading d = new DialogLoading(_context);
                        d.showBuyPlanDialog_Files(sharedPref.getCredit());
                    } else {
                        addArchive_request(listData.dataset.get(groupPosition).id, groupPosition);
                        cuntArchive();
                    }
                }

            }

            @Override
            public void setCancelButton() {

            }
        }, _context.getResources().getString(R.string.archive_refer_dialog_title), _context.getString(R.string.archive_refer_dialog_question), _context.getResources().getString(R.string.giving_up_title), _context.getString(R.string.yes_in_dialog), 1);

        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(false);
        newDialogError.show();
    }

    /**
     * Archives only a record whose add_sync is non-null and not "1". That record gets archived and
     * archived_status set to "1" and leaves the list. Example: add_sync "0" is archived, while
     * add_sync "1" or null gets the retry toast and stays listed. save() runs whenever a record
     * was found, including the unchanged case. With no match, neither the record nor the list
     * changes.
     */
    public void addArchive_request(String ID, int position) {
        List<PropertyTable> propertyTable = PropertyTable.find(PropertyTable.class, "propertyid = ?", ID);
        if (propertyTable.size() > 0) {
            if (propertyTable.get(0).add_sync != null && !propertyTable.get(0).add_sync.equals("1")) {
                Toast.makeText(_context, "بایگانی شد.", Toast.LENGTH_SHORT).show();
                propertyTable.get(0).archived = "1";
                propertyTable.get(0).archived_status = "1";
                listData.dataset.remove(position);
                notifyDataSetChanged();
            } else {
                Toast.makeText(_context, "اتصال اینترنت خود رابررسی کرده مجددا تلاش نمایید!", Toast.LENGTH_SHORT).show();
            }
            propertyTable.get(0).save();
        }
    }


    /**
     * Queries the archived count again instead of incrementing a counter, so the badge always
     * equals the number of local rows with ARCHIVED "1". The same Animation instance is started on
     * both views.
     */
    private void cuntArchive() {
        String[] arrSelectionArgs = new String[]{"1"};
        List<PropertyTable> propertyTableList = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ", arrSelectionArgs);
        countTextView.setText(propertyTableList.size() + "");
        Animation animShake = AnimationUtils.loadAnimation(_context, R.anim.shake_animation);
        archiveImageView.startAnimation(animShake);
        countTextView.startAnimation(animShake);
    }

    /**
     * Compares today, taken from DateConvert, with ourDateTo, with both parsed as yyyy-MM-dd. A
     * later target returns whole days, using floor division of the millisecond gap by 86,400,000;
     * for example a 36-hour gap (129,600,000 ms) gives 1. The same day or an earlier day returns
     * -2, because after() is false. Any parse failure returns -1.
     */
    private int betweenDay(String ourDateTo) {
        DateConvert dateConvert = new DateConvert();
        dateConvert.split(dateConvert.GetCurrentDate());
        try {
            String ourDateFrom = dateConvert.getDateSplit();
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateFrom = myFormat.parse(ourDateFrom);
            Date dateTo = myFormat.parse(ourDateTo);

            if (dateTo.after(dateFrom)) {
                String diff = Long.toString(Math.abs(dateFrom.getTime() - dateTo.getTime()) / (24 * 60 * 60 * 1000));
                Log.d("TAG", "betweenDayAdapter: " + diff);
                return Integer.parseInt(diff);
            } else {
                return -2;
            }
        } catch (Exception exception) {
            return -1;
        }
    }

    /**
     * Builds a fresh Property from one row, so edit and social share do not depend on the shared
     * property field. Every field except type goes through nullToEmpty. Status and title are not
     * set here.
     */
    private Property rowProperty(int groupPosition) {
        Property p = new Property();
        p.setType(listData.dataset.get(groupPosition).type);
        p.setAddress(nullToEmpty(listData.dataset.get(groupPosition).address));
        p.setMeter(nullToEmpty(listData.dataset.get(groupPosition).meter));
        p.setPhone(nullToEmpty(listData.dataset.get(groupPosition).phone));
        p.setSide(nullToEmpty(listData.dataset.get(groupPosition).side));
        p.setFloorCount(nullToEmpty(listData.dataset.get(groupPosition).floor_count));
        p.setYear(nullToEmpty(listData.dataset.get(groupPosition).year));
        p.setDocumentType(nullToEmpty(listData.dataset.get(groupPosition).document_type));
        p.setSkeletalType(nullToEmpty(listData.dataset.get(groupPosition).skeletal_type));
        p.setFloor(nullToEmpty(listData.dataset.get(groupPosition).floor));
        p.setElevator(nullToEmpty(listData.dataset.get(groupPosition).elevator));
        p.setBalcony(nullToEmpty(listData.dataset.get(groupPosition).balcony));
        p.setComplexType(nullToEmpty(listData.dataset.get(groupPosition).complex_type));
        p.setRoomsCount(nullToEmpty(listData.dataset.get(groupPosition).rooms_count));
        p.setParking(nullToEmpty(listData.dataset.get(groupPosition).parking));
        p.setWarehouse(nullToEmpty(listData.dataset.get(groupPosition).warehouse));
        p.setMonthlyCharge(nullToEmpty(listData.dataset.get(groupPosition).monthly_charge));
        p.setChargePrice(nullToEmpty(listData.dataset.get(groupPosition).charge_price));
        p.setPrice(nullToEmpty(listData.dataset.get(groupPosition).price));
        p.setMortgagePrice(nullToEmpty(listData.dataset.get(groupPosition).mortgage_price));
        p.setMonthlyRentPrice(nullToEmpty(listData.dataset.get(groupPosition).monthly_rent_price));
        p.setDailyRentPrice(nullToEmpty(listData.dataset.get(groupPosition).daily_rent_price));
        p.setOfficeType(nullToEmpty(listData.dataset.get(groupPosition).office_type));
        p.setVacations(nullToEmpty(listData.dataset.get(groupPosition).vacations));
        p.setOpenTime(nullToEmpty(listData.dataset.get(groupPosition).open_time));
        p.setCloseTime(nullToEmpty(listData.dataset.get(groupPosition).close_time));
        p.setOwner(nullToEmpty(listData.dataset.get(groupPosition).owner));
        p.setCeilingHeight(nullToEmpty(listData.dataset.get(groupPosition).ceiling_height));
        p.setPowerType(nullToEmpty(listData.dataset.get(groupPosition).power_type));
        p.setOfficeSection(nullToEmpty(listData.dataset.get(groupPosition).office_section));
        p.setTreesCount(nullToEmpty(listData.dataset.get(groupPosition).trees_count));
        p.setFence(nullToEmpty(listData.dataset.get(groupPosition).fence));
        p.setWater(nullToEmpty(listData.dataset.get(groupPosition).water));
        p.setShareHours(nullToEmpty(listData.dataset.get(groupPosition).share_hours));
        p.setVillaSection(nullToEmpty(listData.dataset.get(groupPosition).villa_section));
        p.setDescription(nullToEmpty(listData.dataset.get(groupPosition).description));
        p.setMetricAyni(nullToEmpty(listData.dataset.get(groupPosition).metric_ayni));
        return p;
    }

    /**
     * Maps null and the literal text "null" to "". Every other value, including whitespace-only
     * text such as "  ", is returned unchanged, whereas the view-binding checks treat
     * whitespace-only text as empty.
     */
    private String nullToEmpty(String value) {
        if (value == null)
            return "";
        else if ("null".equals(value)) {
            return "";
        }
        return value;
    }

}

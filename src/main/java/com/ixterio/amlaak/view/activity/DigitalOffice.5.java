package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.DigitalOfficeAdapter;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import java.util.ArrayList;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Screen listing property files from the local Sugar ORM tables, either unfiltered or narrowed by
 * a price range or a mortgage-and-rent range, each combined with an area range.
 */
public class DigitalOffice extends AppCompatActivity {

    private DigitalOfficeAdapter adapter;

    private ExpandableListView ListView_DigitalFile;

    private ImageView archiveimgviewShake;

    /**
     * Static, so shared by every instance of this screen. The filter methods set it to true, and
     * onStart then skips the reload so the filtered list stays on screen. Nothing shown here sets
     * it back to false.
     */
    public static boolean  status = false;

    private ConstraintLayout notFoundFiles;

    private TextView no_text;

    private TextView countArchive;


    private DigitalOfficeModel model;

    /**
     * Row that onStart selects again after reloading. It starts at 0, which is the top of the
     * list.
     */
    private int position = 0;

    private Property property;

    private SwitchMultiButton.OnSwitchListener onSwitchListener;


    /**
     * Copies row i of model.dataset into property. The model must already be loaded and property
     * must be non-null. An i outside the dataset range throws IndexOutOfBoundsException.
     */
    private void dataSet(int i) {
        // Type is the only field copied without nullToEmpty, so a null type stays null.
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

    /**
     * Posting defers the selection until the list has laid out, so getCount reflects the adapter
     * set just before.
     */
    private void scrollMyListViewToBottom() {
        ListView_DigitalFile.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                ListView_DigitalFile.setSelection(ListView_DigitalFile.getCount()-1);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reload only when no filter result is showing; otherwise returning to the screen would
        // replace the filtered list.
        if(!status) {
            SwitchMultiButton switchMultiButton1 = (SwitchMultiButton) findViewById(R.id.switchmultibuttonFiles);
            // The listener is attached before tab 0 is selected, so the listener is in place by
            // the time the selection happens.
            switchMultiButton1.setOnSwitchListener(onSwitchListener).setSelectedTab(0);
            loadPropertyListFromLocalDB();
            // Restores the saved row after the reload, because a new adapter resets the list to
            // the top.
            ListView_DigitalFile.setSelection(position);
        }

    }


    /**
     * The argument is the complete SQL query passed to findWithQuery, not a property type. Each
     * row is copied field by field into a new model, and the list gets a fresh adapter.
     */
    private void loadReferredList(String type) {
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

        // Counts archived rows across the whole table, whatever query built the list. The filter
        // methods never update this badge.
        List<PropertyTable> archivesNumber = PropertyTable.find(PropertyTable.class, "ARCHIVED = ? ",  "1");
        if (archivesNumber.size() < 0) {
            countArchive.setVisibility(View.GONE);
        }else {
            countArchive.setText(archivesNumber.size()+"");
        }

        // An empty result shows the "no items found" panel. The keyboard is hidden in both
        // branches so the result is not covered.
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
     * Keeps rows whose digits-only price lies in [selePrice, bekhPrice] and whose meter lies in
     * [minValue, maxValue], both ends inclusive. type is the full SQL query.
     */
    private void recordsSelePriceFile(String type, String selePrice, String bekhPrice, String minValue, String maxValue) {
        // Marks a filtered list as showing, so onStart will not reload over it.
        this.status = true;
        // The PropertyTable.class argument decides which table the rows map to.
        final List<PropertyTable> transactions = ReferredsTable.findWithQuery(PropertyTable.class,
                type);
        model = new DigitalOfficeModel();
        model.dataset = new ArrayList<>();
        long d = 0;
        long l = 0;
        for (int i = 0; i < transactions.size(); i++) {
            if(transactions.get(i).price != null) {
                // Non-digits are stripped before parsing, so "1,250,000" gives 1250000. A value
                // with no ASCII digits 0-9 leaves an empty string and throws
                // NumberFormatException.
                d = Long.parseLong(transactions.get(i).price.replaceAll("[\\D]", ""));
            }
            // The bounds are parsed inside the loop. With no rows, the bound strings are never
            // parsed and cannot throw.
            Long min = getLong(selePrice);
            Long max = getLong(bekhPrice);

            if (check(min , d , max)) {
                if(transactions.get(i).meter != null) {
                    l = Long.parseLong(transactions.get(i).meter.replaceAll("[\\D]", ""));
                }
                // The area bounds go through getLongMeter, so they must be plain digits, while the
                // row's meter is stripped of non-digits before comparing.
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
        // As in loadReferredList, a new adapter replaces the old one rather than updating it.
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
     * Keeps rows whose mortgage_price lies in [rahnValue, rahnMax], monthly_rent_price in
     * [vasValue, vasMax] and meter in [minValue, maxValue]. All ranges are inclusive. type is the
     * full SQL query.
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

            Long min2 = getLongMeter(minValue);
            Long max2 = getLongMeter(maxValue);
            // The tests are nested, so rent is parsed only for rows that pass the mortgage test,
            // and meter only for rows that pass both.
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
     * Parses only the digits of s: "12,500 تومان" gives 12500, and "-5" gives 5 because the sign
     * is stripped too. A null s throws NullPointerException. A result with no digits, or more than
     * 19 digits, throws NumberFormatException.
     */
    public Long getLong(String s){
        Long aLong = Long.parseLong(s.replaceAll("[\\D]", ""));
        return aLong;
    }
    /**
     * Parses s exactly as given, so "120 m" or "" throw NumberFormatException while "-5" gives -5.
     */
    public Long getLongMeter(String s){
        Long aLong = Long.parseLong(s);
        return aLong;
    }
    /**
     * Inclusive on both ends, so check(100, 100, 200) is true. If min is greater than max, nothing
     * passes. A null argument throws NullPointerException when it is unboxed.
     */
    public static boolean check(Long minValue , Long currentValue , Long MaxValue){
        return currentValue >= minValue && currentValue <= MaxValue ;
    }
}

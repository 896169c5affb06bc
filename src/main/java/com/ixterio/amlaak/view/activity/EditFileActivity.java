/*
 * Lets the user edit one saved property record through one of nine form layouts. onCreate takes a
 * parcelable Property and many string extras from the launching Intent and copies the extras onto
 * that Property. initPosition then uses the "position" extra to show one form and fill its
 * EditTexts from the Property. When the "priceToNull" extra is "NULL", a two-item spinner switches
 * between the price section and the rahn and ejare sections and records a transfer type. Save_File
 * reads the same form back into the Property, copies selected fields into the matching
 * PropertyTable row, saves it and closes the screen.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.DatabaseOpenHelper;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

/**
 * State passes through fields. onCreate fills the Property, the init method for the chosen form
 * binds that form's EditTexts, and Save_File later reads those same EditTexts. A form's EditText
 * fields are therefore non-null only when that form was initialised.
 */
public class EditFileActivity extends AppCompatActivity {
    /**
     * Key matched against the propertyid column in Save_File. It comes only from the "propertyId"
     * extra and is never changed in this class.
     */
    private String propertyId;
    /**
     * These values, like the other extra-backed string fields below, are read once in onCreate and
     * copied onto property. From then on the form code reads the Property, not these fields.
     */
    private String owner, title, phone, address, price;
    private String mortgage_price, monthly_rent_price, daily_rent_price;
    private String meter, metric_ayni, client_id, side, description;
    /**
     * Form selector shared by initPosition and Save_File. A missing extra gives 0, the aparteman
     * form. A value outside 0 to 8 matches no case in either switch: no layout visibility changes,
     * no EditText is bound, and Save_File still writes the row from the Property's unedited
     * values.
     */
    private int position;
    /**
     * The record being edited. It holds the incoming values and receives edits from the spinner
     * listeners and from Save_File. It is the only source Save_File copies into the database row.
     */
    private Property property;
    private DatabaseOpenHelper openHelper;

    /**
     * Each form's init method assigns only its own group, and every other EditText stays null.
     * Save_File must therefore take the same switch branch that initPosition took, or it would
     * read an unassigned field.
     */
    private EditText
            shopTitleEditText, shopRahnEditText, shopEjareEditText, shopPriceEditText, shopOpenTimeEditText, shopCloseTimeEditText,
            shopNameMalekEditText, shopPhoneMalekEditText, shopMetrajheEditText, shopCeilingHeightEditText, shopChargeEditText, shopDescriptionEditText, shopAddressEditText,
            moorTitleEditText, moorRahnEditText, moorEjareEditText, moorPriceEditText, moorNameMalekEditText, moorPhoneMalekEditText, moorMetrajheEditText, moorAddressEditText, moorDescriptionEditText,
            villiTitleEditText, villiRahnEditText, villiEjareEditText, villiPriceEditText, villiNameMalekEditText, villiPhoneMalekEditText, villiMetrajheEditText, villiMiteicAyani, villiAddressEditText, villiDescriptionEditText,
            gardenTitleEditText, gardenRahnEditText, gardenEjareEditText, gardenPriceEditText, gardenNameMalekEditText, gardenPhoneMalekEditText, gardenMetrajheEditText, gardenShareEditText, gardenAddressEditText, gardenDescriptionEditText,
            manzelTitleEditText, manzelPriceEditText, manzelEjareEditText, manzelRahnEditText, manzelNameMalekEditText, manzelPhoneMalekEditText, manzelSalSakhtEditText, manzelMetrajheEditText, manzelAddressEditText, manzelDescriptionEditText,
            sueetTitleEditText, sueetEjareEditText, sueetNameMalekEditText, sueetPhoneMalekEditText, sueetMetrajheEditText, sueetAddressEditText, sueetDescriptionEditText,
            officeTitleEditText, officeRahnEditText, officeEjareEditText, officePriceEditText, officeChargeEditText, officeOpenEditText, officeCloseEditText, officeNameMalekEditText, officePhoneMalekEditText, officeAddressEditText, officeDescriptionEditText,
            workTitleEditText, workRahnEditText, workEjareEditText, workPriceEditText, workNameMalekEditText, workPhoneMalekEditText, workMetrajheEditText, workAddressEditText, workDescriptionEditText,
            apartemanPriceEditText, apartemanTitleEditText, apartemanEjareEditText, apartemanRahnEditText, apartemanChargeEditText, apartemanNameMalek, apartemanPhoneMalek, apartemanAddressEditText, apartemanMetrajhEditText, apartemanFloorEditText, apartemanDescriptionEditText;

    /**
     * Each trio wraps the price, rahn and ejare inputs of one form. Their visibility starts from
     * whether the matching Property value is blank, and the transfer-type spinner may then flip
     * it. Hiding a section never clears its EditText, so the hidden text is still saved.
     */
    private LinearLayout shopRahnRootLayout, shopPriceRootLayout, shopEjareRootLayout;
    private LinearLayout moorRahnRootLayout, moorPriceRootLayout, moorEjareRootLayout;
    private LinearLayout villiRahnRootLayout, villiPriceRootLayout, villiEjareRootLayout;
    private LinearLayout manzelPriceRootLayout, manzelRahnRootLayout, manzelEjareRootLayout;
    private LinearLayout officeRahnRootLayout, officePriceRootLayout, officeEjareRootLayout;
    private LinearLayout workRahnRootLayout, workPriceRootLayout, workEjareRootLayout;
    private LinearLayout gardenRahnRootLayout, gardenPriceRootLayout, gardenEjareRootLayout;
    private LinearLayout apartemanRahnRootLayout, apartemanPriceRootLayout, apartemanEjareRootLayout;


    /**
     * The nine form containers are looked up in initViews. After initPosition runs with a position
     * from 0 to 8, exactly one is VISIBLE and the other eight are GONE. The transfer-type row is
     * not looked up here: each price-bearing form's init method looks it up separately.
     */
    private LinearLayout garden_layout, sueet_layout, shop_layout, office_layout, work_layout, moor_layout, villa_layout, manzel_layout, aparteman_layout, linearLayout_choess_transferType;
    /**
     * Every form init except the sueet one calls equals on this value and compares it with "NULL".
     * The "priceToNull" extra must therefore be present for those forms, because a null here
     * throws NullPointerException.
     */
    private String priceToNull;
    /**
     * All forms share one spinner view. Each init method looks it up again and installs its own
     * listener, so only the listener for the shown form is ever active.
     */
    private MaterialSpinner add_file_spinner;
    /**
     * Set to -1 when the spinner is shown, then set to the index of the item the user picks.
     */
    private int selectedPosition;
    private String _price;
    private String _mortgage_price;
    private String _monthly_rent_price;
    private ActivityTools activityTools;
    /**
     * From here through open_time, each field holds one string extra with the matching key and is
     * copied onto property in onCreate. An absent extra leaves the field null.
     */
    private String document_type;
    private String skeletal_type;
    private String floor;
    private String elevator;
    private String balcony;
    private String complex_type;
    private String rooms_count;
    private String parking;
    private String warehouse;
    private String monthly_charge;
    private String charge_price;
    private String vacations;
    private String floor_count;
    private String year;
    private String ceiling_height;
    private String trees_count;
    private String water;
    private String share_hours;
    private String fence;
    private String power_type;
    private String office_section;
    private String villa_section;
    private String office_type;
    private String transfer_types;
    private String close_time;
    private String open_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews and every later findViewById, because all the
        // lookups search this inflated layout; without it they would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_file);

        // ActivityTools is built with this activity and changes the font before any form is shown
        // or filled.
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);

        // initViews must run before initPosition so that the nine form containers exist. It also
        // assigns a fresh Property, which the parcelable read a few lines below replaces, so the
        // form is filled from the passed object and not from that placeholder.
        initViews();

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which selects the aparteman form.
        position = intent.getIntExtra("position", 0);
        // The launching Intent must carry this parcelable. getParcelableExtra returns null when
        // the key is missing, and the setTitle call below would then throw NullPointerException.
        property = intent.getParcelableExtra("property");
        propertyId = intent.getStringExtra("propertyId");
        // getStringExtra returns null for any missing key, and those nulls are copied onto the
        // Property below. setText(null) on an EditText shows an empty field, and nullToEmpty turns
        // any remaining nulls into empty strings at save time.
        title = intent.getStringExtra("title");
        phone = intent.getStringExtra("phone");
        address = intent.getStringExtra("address");
        meter = intent.getStringExtra("meter");
        client_id = intent.getStringExtra("client_id");
        side = intent.getStringExtra("side");
        floor_count = intent.getStringExtra("floor_count");
        year = intent.getStringExtra("year");
        document_type = intent.getStringExtra("document_type");
        skeletal_type = intent.getStringExtra("skeletal_type");
        floor = intent.getStringExtra("floor");
        elevator = intent.getStringExtra("elevator");
        balcony = intent.getStringExtra("balcony");
        complex_type = intent.getStringExtra("complex_type");
        rooms_count = intent.getStringExtra("rooms_count");
        parking = intent.getStringExtra("parking");
        warehouse = intent.getStringExtra("warehouse");
        monthly_charge = intent.getStringExtra("monthly_charge");
        charge_price = intent.getStringExtra("charge_price");
        mortgage_price = intent.getStringExtra("mortgage_price");
        monthly_rent_price = intent.getStringExtra("monthly_rent_price");
        daily_rent_price = intent.getStringExtra("daily_rent_price");
        office_type = intent.getStringExtra("office_type");
        vacations = intent.getStringExtra("vacations");
        open_time = intent.getStringExtra("open_time");
        close_time = intent.getStringExtra("close_time");
        owner = intent.getStringExtra("owner");
        ceiling_height = intent.getStringExtra("ceiling_height");
        power_type = intent.getStringExtra("power_type");
        office_section = intent.getStringExtra("office_section");
        trees_count = intent.getStringExtra("trees_count");
        fence = intent.getStringExtra("fence");
        water = intent.getStringExtra("water");
        share_hours = intent.getStringExtra("share_hours");
        villa_section = intent.getStringExtra("villa_section");
        description = intent.getStringExtra("description");
        price = intent.getStringExtra("price");
        metric_ayni = intent.getStringExtra("metric_ayni");
        transfer_types = intent.getStringExtra("transfer_types");
        // priceToNull is a marker compared with "NULL", not a price. It only decides whether the
        // transfer-type spinner appears on the price-bearing forms.
        priceToNull = intent.getStringExtra("priceToNull");
        _price = intent.getStringExtra("_price");
        _mortgage_price = intent.getStringExtra("_mortgage_price");
        _monthly_rent_price = intent.getStringExtra("_monthly_rent_price");

        // Each extra overwrites the matching Property field, so the extras take precedence over
        // whatever the parcel carried, and an absent extra sets that field to null. Fields with no
        // EditText on the chosen form keep these values all the way through Save_File.
        property.setTitle(title);
        property.setAddress(address);
        property.setPhone(phone);
        property.setMeter(meter);
        property.setSide(side);
        property.setFloorCount(floor_count);
        property.setYear(year);
        property.setDocumentType(document_type);
        property.setSkeletalType(skeletal_type);
        property.setFloor(floor);
        property.setElevator(elevator);
        property.setBalcony(balcony);
        property.setComplexType(complex_type);
        property.setRoomsCount(rooms_count);
        property.setParking(parking);
        property.setWarehouse(warehouse);
        property.setMonthlyCharge(monthly_charge);
        property.setChargePrice(charge_price);
        property.setMortgagePrice(mortgage_price);
        property.setMonthlyRentPrice(monthly_rent_price);
        property.setDailyRentPrice(daily_rent_price);
        property.setOfficeType(office_type);
        property.setVacations(vacations);
        property.setOpenTime(open_time);
        property.setCloseTime(close_time);
        property.setOwner(owner);
        property.setCeilingHeight(ceiling_height);
        property.setPowerType(power_type);
        property.setOfficeSection(office_section);
        property.setTreesCount(trees_count);
        property.setWater(water);
        property.setShareHours(share_hours);
        property.setVillaSection(villa_section);
        property.setDescription(description);
        property.setPrice(price);
        property.setMetricAyni(metric_ayni);
        property.setTransferTypes(transfer_types);

        // Runs after the copy above, so the EditTexts and the price-section visibility reflect the
        // extra values rather than the raw parcel.
        initPosition();

        View view = findViewById(R.id.main_activity_action_bar_text);
        // The tint and the light status bar flag are applied only on API 23 or later, where
        // Context.getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exist; older devices keep the
        // theme's status bar. The flag is OR-ed in so other system UI flags already on the view
        // are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Looks up only the nine form containers, not their fields. Each form's EditTexts are looked
     * up later by its own init method, once position is known.
     */
    private void initViews() {
        aparteman_layout = findViewById(R.id.aparteman_layout);
        manzel_layout = findViewById(R.id.manzel_layout);
        sueet_layout = findViewById(R.id.sueet_layout);
        shop_layout = findViewById(R.id.shop_layout);
        office_layout = findViewById(R.id.office_layout);
        work_layout = findViewById(R.id.work_layout);
        garden_layout = findViewById(R.id.garden_layout);
        moor_layout = findViewById(R.id.moor_layout);
        villa_layout = findViewById(R.id.villa_layout);

        openHelper = new DatabaseOpenHelper(this, null);
        // A placeholder Property. onCreate replaces it with the parcelable extra right after this
        // method returns.
        property = new Property();
    }

    /**
     * Shows one form and binds its fields. The mapping is 0 aparteman, 1 manzel, 2 sueet, 3
     * office, 4 shop, 5 work, 6 garden, 7 moor and 8 villa, and Save_File uses the same numbers,
     * so a new form type needs a case in both switches. Example: position 4 makes shop_layout
     * VISIBLE, hides the other eight and calls initShopsViews.
     */
    private void initPosition() {
        switch (position) {
            case 0:
                // Every case sets all nine containers, so the result does not depend on the
                // visibility each container has in the layout XML.
                aparteman_layout.setVisibility(View.VISIBLE);
                manzel_layout.setVisibility(View.GONE);
                sueet_layout.setVisibility(View.GONE);
                shop_layout.setVisibility(View.GONE);
                office_layout.setVisibility(View.GONE);
                work_layout.setVisibility(View.GONE);
                garden_layout.setVisibility(View.GONE);
                moor_layout.setVisibility(View.GONE);
                villa_layout.setVisibility(View.GONE);

                initApartemanViews();
                break;
            case 1:
                aparteman_layout.setVisibility(View.GONE);
                manzel_layout.setVisibility(View.VISIBLE);
                sueet_layout.setVisibility(View.GONE);
                shop_layout.setVisibility(View.GONE);
                office_layout.setVisibility(View.GONE);
                work_layout.setVisibility(View.GONE);
                garden_layout.setVisibility(View.GONE);
                moor_layout.setVisibility(View.GONE);
                villa_layout.setVisibility(View.GONE);

                initManzelViews();
                break;
            case 2:
                aparteman_layout.setVisibility(View.GONE);
                manzel_layout.setVisibility(View.GONE);
                sueet_layout.setVisibility(View.VISIBLE);
                shop_layout.setVisibility(View.GONE);
                office_layout.setVisibility(View.GONE);
                work_layout.setVisibility(View.GONE);
                garden_layout.setVisibility(View.GONE);
                moor_layout.setVisibility(View.GONE);
                villa_layout.setVisibility(View.GONE);

                initSueetViews();
                break;
            case 3:
                aparteman_layout.setVisibility(View.GONE);
                manzel_layout.setVisibility(View.GONE);
                sueet_layout.setVisibility(View.GONE);
                shop_layout.setVisibility(View.GONE);
                office_layout.setVisibility(View.VISIBLE);
                work_layout.setVisibility(View.GONE);
                garden_layout.setVisibility(View.GONE);
                moor_layout.setVisibility(View.GONE);
                villa_layout.setVisibility(View.GONE);

                initOfficeViews();
                break;
            case 4:
                aparteman_layout.setVisibility(View.GONE);
                manzel_layout.setVisibility(View.GONE);
                sueet_layout.setVisibility(View.GONE);
                shop_layout.setVisibility(View.VISIBLE);
                office_layout.setVisibility(View.GONE);
                work_layout.setVisibility(View.GONE);
                garden_layout.setVisibility(View.GONE);
                moor_layout.setVisibility(View.GONE);
                villa_layout.setVisibility(View.GONE);

                initShopsViews();
                break;
            case 5:
                aparteman_layout.setVisibility(View.GONE);
                manzel_layout.setVisibility(View.GONE);
                sueet_layout.setVisibility(View.GONE);
                shop_layout.setVisibility(View.GONE);
                office_layout.setVisibility(View.GONE);
                work_layout.setVisibility(View.VISIBLE);
                garden_layout.setVisibility(View.GONE);
                moor_layout.setVisibility(View.GONE);
                villa_layout.setVisibility(View.GONE);

                initWorkViews();
                break;
            case 6:
                aparteman_layout.setVisibility(View.GONE);
                manzel_layout.setVisibility(View.GONE);
                sueet_layout.setVisibility(View.GONE);
                shop_layout.setVisibility(View.GONE);
                office_layout.setVisibility(View.GONE);
                work_layout.setVisibility(View.GONE);
                garden_layout.setVisibility(View.VISIBLE);
                moor_layout.setVisibility(View.GONE);
                villa_layout.setVisibility(View.GONE);

                initGardenViews();
                break;
            case 7:
                aparteman_layout.setVisibility(View.GONE);
                manzel_layout.setVisibility(View.GONE);
                sueet_layout.setVisibility(View.GONE);
                shop_layout.setVisibility(View.GONE);
                office_layout.setVisibility(View.GONE);
                work_layout.setVisibility(View.GONE);
                garden_layout.setVisibility(View.GONE);
                moor_layout.setVisibility(View.VISIBLE);
                villa_layout.setVisibility(View.GONE);

                initMoorViews();
                break;
            case 8:
                aparteman_layout.setVisibility(View.GONE);
                manzel_layout.setVisibility(View.GONE);
                sueet_layout.setVisibility(View.GONE);
                shop_layout.setVisibility(View.GONE);
                office_layout.setVisibility(View.GONE);
                work_layout.setVisibility(View.GONE);
                garden_layout.setVisibility(View.GONE);
                moor_layout.setVisibility(View.GONE);
                villa_layout.setVisibility(View.VISIBLE);

                initVillaViews();
                break;
        }
    }

    /**
     * Binds the aparteman form: floor, metrajh, charge, rahn, ejare, owner name, phone, address,
     * title, description and price. Each EditText gets the matching Property value, and a null
     * value leaves the field empty.
     */
    private void initApartemanViews() {
        apartemanFloorEditText = (EditText) findViewById(R.id.edit_file_aparteman_floor);
        apartemanFloorEditText.setText(property.getFloor());

        apartemanMetrajhEditText = (EditText) findViewById(R.id.edit_file_aparteman_metrajh);
        apartemanMetrajhEditText.setText(property.getMeter());

        apartemanChargeEditText = (EditText) findViewById(R.id.edit_file_aparteman_charge);
        apartemanChargeEditText.setText(property.getChargePrice());

        apartemanRahnEditText = (EditText) findViewById(R.id.edit_file_aparteman_rahn);
        apartemanRahnEditText.setText(property.getMortgagePrice());

        apartemanEjareEditText = (EditText) findViewById(R.id.edit_file_aparteman_ejare);
        apartemanEjareEditText.setText(property.getMonthlyRentPrice());

        apartemanNameMalek = (EditText) findViewById(R.id.edit_file_aparteman_name_malek);
        apartemanNameMalek.setText(property.getOwner());

        apartemanPhoneMalek = (EditText) findViewById(R.id.edit_file_aparteman_phone_malek);
        apartemanPhoneMalek.setText(property.getPhone());

        apartemanAddressEditText = (EditText) findViewById(R.id.edit_file_aparteman_address);
        apartemanAddressEditText.setText(property.getAddress());

        apartemanTitleEditText = (EditText) findViewById(R.id.edit_file_aparteman_title);
        apartemanTitleEditText.setText(property.getTitle());

        apartemanDescriptionEditText = (EditText) findViewById(R.id.edit_file_aparteman_description);
        apartemanDescriptionEditText.setText(property.getDescription());

        apartemanPriceEditText = (EditText) findViewById(R.id.edit_file_aparteman_price);
        // The price text is filled even when the section below ends up hidden, so switching the
        // spinner later reveals the existing value instead of an empty box.
        apartemanPriceEditText.setText(property.getPrice());

        apartemanPriceRootLayout = (LinearLayout) findViewById(R.id.edit_file_aparteman_price_root_layout);
        // A section is shown only when its Property value is non-null and not blank after trim.
        // Example: price "2500" gives VISIBLE, price "   " trims to "" and gives GONE, and a null
        // price gives GONE without calling trim. Price and rahn sections can both be visible when
        // both values are set.
        apartemanPriceRootLayout.setVisibility(property.getPrice() != null && !property.getPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        apartemanRahnRootLayout = (LinearLayout) findViewById(R.id.edit_file_aparteman_rahn_root_layout);
        apartemanRahnRootLayout.setVisibility(property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        apartemanEjareRootLayout = (LinearLayout) findViewById(R.id.edit_file_aparteman_ejare_root_layout);
        apartemanEjareRootLayout.setVisibility(property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // The spinner and its row are looked up in the form init methods rather than in initViews.
        // Only the price-bearing forms use them, and the sueet form never touches them.
        add_file_spinner = (MaterialSpinner) findViewById(R.id.choess_transferType);
        linearLayout_choess_transferType = (LinearLayout) findViewById(R.id.linearLayout_choess_transferType);
        // The check is exact and case-sensitive: only the string "NULL" reveals the spinner, while
        // "null" or "" hide it.
        if (priceToNull.equals("NULL")) {
            linearLayout_choess_transferType.setVisibility(View.VISIBLE);
            add_file_spinner.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            // The order of the items fixes the indices the listener tests: the first string is
            // index 0 and the second is index 1.
            add_file_spinner.setItems(new String[]{"فروش", "رهن و اجاره"});
            add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    // Index 0 shows only the price section, and index 1 shows rahn and ejare and
                    // hides price. Each pick also writes that item's text as the Property's
                    // transfer type, which Save_File stores. Hidden inputs keep their text and are
                    // still read on save.
                    selectedPosition = i;
                    if (i == 0) {
                        apartemanPriceRootLayout.setVisibility(View.VISIBLE);
                        apartemanRahnRootLayout.setVisibility(View.GONE);
                        apartemanEjareRootLayout.setVisibility(View.GONE);
                        property.setTransferTypes("فروش");
                    } else if (i == 1) {
                        apartemanPriceRootLayout.setVisibility(View.GONE);
                        apartemanRahnRootLayout.setVisibility(View.VISIBLE);
                        apartemanEjareRootLayout.setVisibility(View.VISIBLE);
                        property.setTransferTypes("رهن و اجاره");
                    }
                }
            });
        } else {
            // Without "NULL", the transfer type stays as the extra passed it in, and the three
            // sections keep the visibility set from their values above.
            linearLayout_choess_transferType.setVisibility(View.GONE);
            add_file_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the manzel form. Its price, rahn and ejare handling matches the aparteman form, but it
     * has a field bound to getYear and no floor or charge field.
     */
    private void initManzelViews() {
        manzelMetrajheEditText = (EditText) findViewById(R.id.edit_file_manzel_metrajhe);
        manzelMetrajheEditText.setText(property.getMeter());

        manzelNameMalekEditText = (EditText) findViewById(R.id.edit_file_manzel_name_malek);
        manzelNameMalekEditText.setText(property.getOwner());

        manzelPhoneMalekEditText = (EditText) findViewById(R.id.edit_file_manzel_phone_malek);
        manzelPhoneMalekEditText.setText(property.getPhone());

        manzelSalSakhtEditText = (EditText) findViewById(R.id.edit_file_manzel_sal_sakht);
        manzelSalSakhtEditText.setText(property.getYear());

        manzelTitleEditText = (EditText) findViewById(R.id.edit_file_manzel_title);
        manzelTitleEditText.setText(property.getTitle());

        manzelDescriptionEditText = (EditText) findViewById(R.id.edit_file_manzel_description);
        manzelDescriptionEditText.setText(property.getDescription());

        manzelAddressEditText = (EditText) findViewById(R.id.edit_file_manzel_address);
        manzelAddressEditText.setText(property.getAddress());

        manzelPriceEditText = (EditText) findViewById(R.id.edit_file_manzel_price);
        manzelPriceEditText.setText(property.getPrice());

        manzelRahnEditText = (EditText) findViewById(R.id.edit_file_manzel_rahn);
        manzelRahnEditText.setText(property.getMortgagePrice());

        manzelEjareEditText = (EditText) findViewById(R.id.edit_file_manzel_ejare);
        manzelEjareEditText.setText(property.getMonthlyRentPrice());

        manzelPriceRootLayout = (LinearLayout) findViewById(R.id.edit_file_manzel_price_root_layout);
        manzelPriceRootLayout.setVisibility(property.getPrice() != null && !property.getPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        manzelRahnRootLayout = (LinearLayout) findViewById(R.id.edit_file_manzel_rahn_root_layout);
        manzelRahnRootLayout.setVisibility(property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        manzelEjareRootLayout = (LinearLayout) findViewById(R.id.edit_file_manzel_ejare_root_layout);
        manzelEjareRootLayout.setVisibility(property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Same spinner wiring as the aparteman form, but this listener toggles the three manzel
        // root layouts and records the same two transfer-type strings.
        add_file_spinner = (MaterialSpinner) findViewById(R.id.choess_transferType);
        linearLayout_choess_transferType = (LinearLayout) findViewById(R.id.linearLayout_choess_transferType);
        if (priceToNull.equals("NULL")) {
            linearLayout_choess_transferType.setVisibility(View.VISIBLE);
            add_file_spinner.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            add_file_spinner.setItems(new String[]{"فروش", "رهن و اجاره"});
            add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    selectedPosition = i;
                    if (i == 0) {
                        manzelPriceRootLayout.setVisibility(View.VISIBLE);
                        manzelRahnRootLayout.setVisibility(View.GONE);
                        manzelEjareRootLayout.setVisibility(View.GONE);
                        property.setTransferTypes("فروش");
                    } else if (i == 1) {
                        manzelPriceRootLayout.setVisibility(View.GONE);
                        manzelRahnRootLayout.setVisibility(View.VISIBLE);
                        manzelEjareRootLayout.setVisibility(View.VISIBLE);
                        property.setTransferTypes("رهن و اجاره");
                    }
                }
            });
        } else {
            linearLayout_choess_transferType.setVisibility(View.GONE);
            add_file_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the sueet form. It has no price, rahn or ejare section and no spinner, so priceToNull
     * is not read and the transfer type is never changed on this path.
     */
    private void initSueetViews() {
        sueetMetrajheEditText = (EditText) findViewById(R.id.edit_file_sueet_metrajhe);
        sueetMetrajheEditText.setText(property.getMeter());

        // This form has a single rent field, and it is filled from the daily rent price that a
        // suite is saved with.
        sueetEjareEditText = (EditText) findViewById(R.id.edit_file_sueet_ejare);
        sueetEjareEditText.setText(property.getDailyRentPrice());

        sueetNameMalekEditText = (EditText) findViewById(R.id.edit_file_sueet_name_malek);
        sueetNameMalekEditText.setText(property.getOwner());

        sueetPhoneMalekEditText = (EditText) findViewById(R.id.edit_file_sueet_phone_malek);
        sueetPhoneMalekEditText.setText(property.getPhone());

        sueetTitleEditText = (EditText) findViewById(R.id.edit_file_sueet_title);
        sueetTitleEditText.setText(property.getTitle());

        sueetDescriptionEditText = (EditText) findViewById(R.id.edit_file_sueet_description);
        sueetDescriptionEditText.setText(property.getDescription());

        sueetAddressEditText = (EditText) findViewById(R.id.edit_file_sueet_address);
        sueetAddressEditText.setText(property.getAddress());
    }

    /**
     * Binds the office form: charge, open and close times, owner, phone, title, description,
     * address and the three price inputs. It has no meter field, so for this form Save_File leaves
     * the Property's meter at its incoming value.
     */
    private void initOfficeViews() {
        officeChargeEditText = (EditText) findViewById(R.id.edit_file_office_charge);
        officeChargeEditText.setText(property.getChargePrice());

        officeOpenEditText = (EditText) findViewById(R.id.edit_file_office_open_time);
        officeOpenEditText.setText(property.getOpenTime());

        officeCloseEditText = (EditText) findViewById(R.id.edit_file_office_close_time);
        officeCloseEditText.setText(property.getCloseTime());

        officeNameMalekEditText = (EditText) findViewById(R.id.edit_file_office_name_malek);
        officeNameMalekEditText.setText(property.getOwner());

        officePhoneMalekEditText = (EditText) findViewById(R.id.edit_file_office_phone_malek);
        officePhoneMalekEditText.setText(property.getPhone());

        officeTitleEditText = (EditText) findViewById(R.id.edit_file_office_title);
        officeTitleEditText.setText(property.getTitle());

        officeDescriptionEditText = (EditText) findViewById(R.id.edit_file_office_description);
        officeDescriptionEditText.setText(property.getDescription());

        officeAddressEditText = (EditText) findViewById(R.id.edit_file_office_address);
        officeAddressEditText.setText(property.getAddress());

        officePriceEditText = (EditText) findViewById(R.id.edit_file_office_price);
        officePriceEditText.setText(property.getPrice());

        officeRahnEditText = (EditText) findViewById(R.id.edit_file_office_rahn);
        officeRahnEditText.setText(property.getMortgagePrice());

        officeEjareEditText = (EditText) findViewById(R.id.edit_file_office_ejare);
        officeEjareEditText.setText(property.getMonthlyRentPrice());

        officePriceRootLayout = (LinearLayout) findViewById(R.id.edit_file_office_price_root_layout);
        officePriceRootLayout.setVisibility(property.getPrice() != null && !property.getPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        officeRahnRootLayout = (LinearLayout) findViewById(R.id.edit_file_office_rahn_root_layout);
        officeRahnRootLayout.setVisibility(property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        officeEjareRootLayout = (LinearLayout) findViewById(R.id.edit_file_office_ejare_root_layout);
        officeEjareRootLayout.setVisibility(property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Same transfer-type wiring as the other price-bearing forms, driving the three office
        // root layouts.
        add_file_spinner = (MaterialSpinner) findViewById(R.id.choess_transferType);
        linearLayout_choess_transferType = (LinearLayout) findViewById(R.id.linearLayout_choess_transferType);
        if (priceToNull.equals("NULL")) {
            linearLayout_choess_transferType.setVisibility(View.VISIBLE);
            add_file_spinner.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            add_file_spinner.setItems(new String[]{"فروش", "رهن و اجاره"});
            add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    selectedPosition = i;
                    if (i == 0) {
                        officePriceRootLayout.setVisibility(View.VISIBLE);
                        officeRahnRootLayout.setVisibility(View.GONE);
                        officeEjareRootLayout.setVisibility(View.GONE);
                        property.setTransferTypes("فروش");
                    } else if (i == 1) {
                        officePriceRootLayout.setVisibility(View.GONE);
                        officeRahnRootLayout.setVisibility(View.VISIBLE);
                        officeEjareRootLayout.setVisibility(View.VISIBLE);
                        property.setTransferTypes("رهن و اجاره");
                    }
                }
            });
        } else {
            linearLayout_choess_transferType.setVisibility(View.GONE);
            add_file_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the shop form, which alone has a ceiling height field; it also carries charge and open
     * and close times. Price, rahn and ejare follow the shared visibility rule and spinner wiring.
     */
    private void initShopsViews() {
        shopMetrajheEditText = (EditText) findViewById(R.id.edit_file_shop_metrajhe);
        shopMetrajheEditText.setText(property.getMeter());

        shopNameMalekEditText = (EditText) findViewById(R.id.edit_file_shop_name_malek);
        shopNameMalekEditText.setText(property.getOwner());

        shopPhoneMalekEditText = (EditText) findViewById(R.id.edit_file_shop_phone_malek);
        shopPhoneMalekEditText.setText(property.getPhone());

        shopCeilingHeightEditText = (EditText) findViewById(R.id.edit_file_shop_ceiling_height);
        shopCeilingHeightEditText.setText(property.getCeilingHeight());

        shopChargeEditText = (EditText) findViewById(R.id.edit_file_shop_charge);
        shopChargeEditText.setText(property.getChargePrice());

        shopOpenTimeEditText = (EditText) findViewById(R.id.edit_file_shop_open_time);
        shopOpenTimeEditText.setText(property.getOpenTime());

        shopCloseTimeEditText = (EditText) findViewById(R.id.edit_file_shop_close_time);
        shopCloseTimeEditText.setText(property.getCloseTime());

        shopTitleEditText = (EditText) findViewById(R.id.edit_file_shop_title);
        shopTitleEditText.setText(property.getTitle());

        shopDescriptionEditText = (EditText) findViewById(R.id.edit_file_shop_description);
        shopDescriptionEditText.setText(property.getDescription());

        shopAddressEditText = (EditText) findViewById(R.id.edit_file_shop_address);
        shopAddressEditText.setText(property.getAddress());


        shopPriceEditText = (EditText) findViewById(R.id.edit_file_shop_price);
        shopPriceEditText.setText(property.getPrice());

        shopRahnEditText = (EditText) findViewById(R.id.edit_file_shop_rahn);
        shopRahnEditText.setText(property.getMortgagePrice());

        shopEjareEditText = (EditText) findViewById(R.id.edit_file_shop_ejare);
        shopEjareEditText.setText(property.getMonthlyRentPrice());

        shopPriceRootLayout = (LinearLayout) findViewById(R.id.edit_file_shop_price_root_layout);
        shopPriceRootLayout.setVisibility(property.getPrice() != null && !property.getPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        shopRahnRootLayout = (LinearLayout) findViewById(R.id.edit_file_shop_rahn_root_layout);
        shopRahnRootLayout.setVisibility(property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        shopEjareRootLayout = (LinearLayout) findViewById(R.id.edit_file_shop_ejare_root_layout);
        shopEjareRootLayout.setVisibility(property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Same spinner wiring, driving the three shop root layouts.
        add_file_spinner = (MaterialSpinner) findViewById(R.id.choess_transferType);
        linearLayout_choess_transferType = (LinearLayout) findViewById(R.id.linearLayout_choess_transferType);
        if (priceToNull.equals("NULL")) {
            linearLayout_choess_transferType.setVisibility(View.VISIBLE);
            add_file_spinner.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            add_file_spinner.setItems(new String[]{"فروش", "رهن و اجاره"});
            add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    selectedPosition = i;
                    if (i == 0) {
                        shopPriceRootLayout.setVisibility(View.VISIBLE);
                        shopRahnRootLayout.setVisibility(View.GONE);
                        shopEjareRootLayout.setVisibility(View.GONE);
                        property.setTransferTypes("فروش");
                    } else if (i == 1) {
                        shopPriceRootLayout.setVisibility(View.GONE);
                        shopRahnRootLayout.setVisibility(View.VISIBLE);
                        shopEjareRootLayout.setVisibility(View.VISIBLE);
                        property.setTransferTypes("رهن و اجاره");
                    }
                }
            });
        } else {
            linearLayout_choess_transferType.setVisibility(View.GONE);
            add_file_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the work form, which has only the common fields: meter, owner, phone, title,
     * description, address and the three price inputs.
     */
    private void initWorkViews() {
        workMetrajheEditText = (EditText) findViewById(R.id.edit_file_work_metrajhe);
        workMetrajheEditText.setText(property.getMeter());

        workNameMalekEditText = (EditText) findViewById(R.id.edit_file_work_name_malek);
        workNameMalekEditText.setText(property.getOwner());

        workPhoneMalekEditText = (EditText) findViewById(R.id.edit_file_work_phone_malek);
        workPhoneMalekEditText.setText(property.getPhone());

        workTitleEditText = (EditText) findViewById(R.id.edit_file_work_title);
        workTitleEditText.setText(property.getTitle());

        workDescriptionEditText = (EditText) findViewById(R.id.edit_file_work_description);
        workDescriptionEditText.setText(property.getDescription());

        workAddressEditText = (EditText) findViewById(R.id.edit_file_work_address);
        workAddressEditText.setText(property.getAddress());


        workPriceEditText = (EditText) findViewById(R.id.edit_file_work_price);
        workPriceEditText.setText(property.getPrice());

        workRahnEditText = (EditText) findViewById(R.id.edit_file_work_rahn);
        workRahnEditText.setText(property.getMortgagePrice());

        workEjareEditText = (EditText) findViewById(R.id.edit_file_work_ejare);
        workEjareEditText.setText(property.getMonthlyRentPrice());

        workPriceRootLayout = (LinearLayout) findViewById(R.id.edit_file_work_price_root_layout);
        workPriceRootLayout.setVisibility(property.getPrice() != null && !property.getPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        workRahnRootLayout = (LinearLayout) findViewById(R.id.edit_file_work_rahn_root_layout);
        workRahnRootLayout.setVisibility(property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        workEjareRootLayout = (LinearLayout) findViewById(R.id.edit_file_work_ejare_root_layout);
        workEjareRootLayout.setVisibility(property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Same spinner wiring, driving the three work root layouts.
        add_file_spinner = (MaterialSpinner) findViewById(R.id.choess_transferType);
        linearLayout_choess_transferType = (LinearLayout) findViewById(R.id.linearLayout_choess_transferType);
        if (priceToNull.equals("NULL")) {
            linearLayout_choess_transferType.setVisibility(View.VISIBLE);
            add_file_spinner.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            add_file_spinner.setItems(new String[]{"فروش", "رهن و اجاره"});
            add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    selectedPosition = i;
                    if (i == 0) {
                        workPriceRootLayout.setVisibility(View.VISIBLE);
                        workRahnRootLayout.setVisibility(View.GONE);
                        workEjareRootLayout.setVisibility(View.GONE);
                        property.setTransferTypes("فروش");
                    } else if (i == 1) {
                        workPriceRootLayout.setVisibility(View.GONE);
                        workRahnRootLayout.setVisibility(View.VISIBLE);
                        workEjareRootLayout.setVisibility(View.VISIBLE);
                        property.setTransferTypes("رهن و اجاره");
                    }
                }
            });
        } else {
            linearLayout_choess_transferType.setVisibility(View.GONE);
            add_file_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the garden form. Besides the common fields it has a field bound to getShareHours,
     * which Save_File writes back with setShareHours.
     */
    private void initGardenViews() {
        gardenMetrajheEditText = (EditText) findViewById(R.id.edit_file_garden_metrajhe);
        gardenMetrajheEditText.setText(property.getMeter());

        gardenNameMalekEditText = (EditText) findViewById(R.id.edit_file_garden_name_malek);
        gardenNameMalekEditText.setText(property.getOwner());

        gardenPhoneMalekEditText = (EditText) findViewById(R.id.edit_file_garden_phone_malek);
        gardenPhoneMalekEditText.setText(property.getPhone());

        gardenShareEditText = (EditText) findViewById(R.id.edit_file_garden_share_hours);
        gardenShareEditText.setText(property.getShareHours());

        gardenTitleEditText = (EditText) findViewById(R.id.edit_file_garden_title);
        gardenTitleEditText.setText(property.getTitle());

        gardenDescriptionEditText = (EditText) findViewById(R.id.edit_file_garden_description);
        gardenDescriptionEditText.setText(property.getDescription());

        gardenAddressEditText = (EditText) findViewById(R.id.edit_file_garden_address);
        gardenAddressEditText.setText(property.getAddress());

        gardenPriceEditText = (EditText) findViewById(R.id.edit_file_garden_price);


        gardenPriceEditText = (EditText) findViewById(R.id.edit_file_garden_price);
        gardenPriceEditText.setText(property.getPrice());

        gardenRahnEditText = (EditText) findViewById(R.id.edit_file_garden_rahn);
        gardenRahnEditText.setText(property.getMortgagePrice());

        gardenEjareEditText = (EditText) findViewById(R.id.edit_file_garden_ejare);
        gardenEjareEditText.setText(property.getMonthlyRentPrice());

        gardenPriceRootLayout = (LinearLayout) findViewById(R.id.edit_file_garden_price_root_layout);
        gardenPriceRootLayout.setVisibility(property.getPrice() != null && !property.getPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        gardenRahnRootLayout = (LinearLayout) findViewById(R.id.edit_file_garden_rahn_root_layout);
        gardenRahnRootLayout.setVisibility(property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        gardenEjareRootLayout = (LinearLayout) findViewById(R.id.edit_file_garden_ejare_root_layout);
        gardenEjareRootLayout.setVisibility(property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Same spinner wiring, driving the three garden root layouts.
        add_file_spinner = (MaterialSpinner) findViewById(R.id.choess_transferType);
        linearLayout_choess_transferType = (LinearLayout) findViewById(R.id.linearLayout_choess_transferType);
        if (priceToNull.equals("NULL")) {
            linearLayout_choess_transferType.setVisibility(View.VISIBLE);
            add_file_spinner.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            add_file_spinner.setItems(new String[]{"فروش", "رهن و اجاره"});
            add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    selectedPosition = i;
                    if (i == 0) {
                        gardenPriceRootLayout.setVisibility(View.VISIBLE);
                        gardenRahnRootLayout.setVisibility(View.GONE);
                        gardenEjareRootLayout.setVisibility(View.GONE);
                        property.setTransferTypes("فروش");
                    } else if (i == 1) {
                        gardenPriceRootLayout.setVisibility(View.GONE);
                        gardenRahnRootLayout.setVisibility(View.VISIBLE);
                        gardenEjareRootLayout.setVisibility(View.VISIBLE);
                        property.setTransferTypes("رهن و اجاره");
                    }
                }
            });
        } else {
            linearLayout_choess_transferType.setVisibility(View.GONE);
            add_file_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the moor form. Unlike the forms above, it attaches a NumberTextWatcherForThousand to
     * its price, rahn and ejare inputs.
     */
    private void initMoorViews() {
        moorMetrajheEditText = (EditText) findViewById(R.id.edit_file_moor_metrajhe);
        moorMetrajheEditText.setText(property.getMeter());

        moorNameMalekEditText = (EditText) findViewById(R.id.edit_file_moor_name_malek);
        moorNameMalekEditText.setText(property.getOwner());

        moorPhoneMalekEditText = (EditText) findViewById(R.id.edit_file_moor_phone_malek);
        moorPhoneMalekEditText.setText(property.getPhone());

        moorTitleEditText = (EditText) findViewById(R.id.edit_file_moor_title);
        moorTitleEditText.setText(property.getTitle());

        moorDescriptionEditText = (EditText) findViewById(R.id.edit_file_moor_description);
        moorDescriptionEditText.setText(property.getDescription());

        moorAddressEditText = (EditText) findViewById(R.id.edit_file_moor_address);
        moorAddressEditText.setText(property.getAddress());

        moorPriceEditText = (EditText) findViewById(R.id.edit_file_moor_price);
        // The watcher is added before setText, and setText notifies attached TextWatchers, so the
        // initial value also passes through it. Save_File stores the EditText's text as it then
        // stands, not the raw Property value.
        moorPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(moorPriceEditText));
        moorPriceEditText.setText(property.getPrice());

        moorRahnEditText = (EditText) findViewById(R.id.edit_file_moor_rahn);
        moorRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(moorRahnEditText));
        moorRahnEditText.setText(property.getMortgagePrice());

        moorEjareEditText = (EditText) findViewById(R.id.edit_file_moor_ejare);
        moorEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(moorEjareEditText));
        moorEjareEditText.setText(property.getMonthlyRentPrice());

        moorPriceRootLayout = (LinearLayout) findViewById(R.id.edit_file_moor_price_root_layout);
        moorPriceRootLayout.setVisibility(property.getPrice() != null && !property.getPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        moorRahnRootLayout = (LinearLayout) findViewById(R.id.edit_file_moor_rahn_root_layout);
        moorRahnRootLayout.setVisibility(property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        moorEjareRootLayout = (LinearLayout) findViewById(R.id.edit_file_moor_ejare_root_layout);
        moorEjareRootLayout.setVisibility(property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Same spinner wiring, driving the three moor root layouts.
        add_file_spinner = (MaterialSpinner) findViewById(R.id.choess_transferType);
        linearLayout_choess_transferType = (LinearLayout) findViewById(R.id.linearLayout_choess_transferType);
        if (priceToNull.equals("NULL")) {
            linearLayout_choess_transferType.setVisibility(View.VISIBLE);
            add_file_spinner.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            add_file_spinner.setItems(new String[]{"فروش", "رهن و اجاره"});
            add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    selectedPosition = i;
                    if (i == 0) {
                        moorPriceRootLayout.setVisibility(View.VISIBLE);
                        moorRahnRootLayout.setVisibility(View.GONE);
                        moorEjareRootLayout.setVisibility(View.GONE);
                        property.setTransferTypes("فروش");
                    } else if (i == 1) {
                        moorPriceRootLayout.setVisibility(View.GONE);
                        moorRahnRootLayout.setVisibility(View.VISIBLE);
                        moorEjareRootLayout.setVisibility(View.VISIBLE);
                        property.setTransferTypes("رهن و اجاره");
                    }
                }
            });
        } else {
            linearLayout_choess_transferType.setVisibility(View.GONE);
            add_file_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the villa form, whose views use add_new_file ids. It adds a field bound to
     * getMetricAyni and, like the moor form, attaches NumberTextWatcherForThousand to its three
     * price inputs before setting their text.
     */
    private void initVillaViews() {
        villiMiteicAyani = (EditText) findViewById(R.id.add_new_file_villi_metrajhe_ayani);
        villiMiteicAyani.setText(property.getMetricAyni());

        villiMetrajheEditText = (EditText) findViewById(R.id.add_new_file_villi_metrajhe);
        villiMetrajheEditText.setText(property.getMeter());

        villiNameMalekEditText = (EditText) findViewById(R.id.add_new_file_villi_villi_malek);
        villiNameMalekEditText.setText(property.getOwner());

        villiPhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_villi_phone_malek);
        villiPhoneMalekEditText.setText(property.getPhone());

        villiTitleEditText = (EditText) findViewById(R.id.add_new_file_villi_title);
        villiTitleEditText.setText(property.getTitle());

        villiDescriptionEditText = (EditText) findViewById(R.id.add_new_file_villi_description);
        villiDescriptionEditText.setText(property.getDescription());

        villiAddressEditText = (EditText) findViewById(R.id.add_new_file_villi_address);
        villiAddressEditText.setText(property.getAddress());

        villiPriceEditText = (EditText) findViewById(R.id.add_new_file_villi_price);
        villiPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(villiPriceEditText));
        villiPriceEditText.setText(property.getPrice());

        villiRahnEditText = (EditText) findViewById(R.id.add_new_file_villi_rahn);
        villiRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(villiRahnEditText));
        villiRahnEditText.setText(property.getMortgagePrice());

        villiEjareEditText = (EditText) findViewById(R.id.add_new_file_villi_ejare);
        villiEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(villiEjareEditText));
        villiEjareEditText.setText(property.getMonthlyRentPrice());

        // Visibility follows the same non-blank rule as the other forms.
        villiPriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_villi_price_root_layout);
        villiPriceRootLayout.setVisibility(property.getPrice() != null && !property.getPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        villiRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_villi_rahn_root_layout);
        villiRahnRootLayout.setVisibility(property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        villiEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_villi_ejare_root_layout);
        villiEjareRootLayout.setVisibility(property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Same spinner wiring, driving the three villa root layouts.
        add_file_spinner = (MaterialSpinner) findViewById(R.id.choess_transferType);
        linearLayout_choess_transferType = (LinearLayout) findViewById(R.id.linearLayout_choess_transferType);
        if (priceToNull.equals("NULL")) {
            linearLayout_choess_transferType.setVisibility(View.VISIBLE);
            add_file_spinner.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            add_file_spinner.setItems(new String[]{"فروش", "رهن و اجاره"});
            add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    selectedPosition = i;
                    if (i == 0) {
                        villiPriceRootLayout.setVisibility(View.VISIBLE);
                        villiRahnRootLayout.setVisibility(View.GONE);
                        villiEjareRootLayout.setVisibility(View.GONE);
                        property.setTransferTypes("فروش");
                    } else if (i == 1) {
                        villiPriceRootLayout.setVisibility(View.GONE);
                        villiRahnRootLayout.setVisibility(View.VISIBLE);
                        villiEjareRootLayout.setVisibility(View.VISIBLE);
                        property.setTransferTypes("رهن و اجاره");
                    }
                }
            });
        } else {
            linearLayout_choess_transferType.setVisibility(View.GONE);
            add_file_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the visible form back onto the Property, then stores selected fields; the View
     * parameter is unused. Each case reads only the EditTexts its init method bound. Fields that
     * are not on the form keep their onCreate values, so they are written back unchanged.
     */
    public void Save_File(View ignored) {
        switch (position) {
            case 0:
                // Each case sets a fixed type string for its position. It replaces whatever type
                // the parcel carried and is stored in the row's type column.
                property.setType("آپارتمان");
                // Floor is read only in the aparteman case, so every other form saves the floor
                // that came in through the extras.
                property.setFloor(apartemanFloorEditText.getText().toString());
                property.setOwner(apartemanNameMalek.getText().toString());
                property.setPhone(apartemanPhoneMalek.getText().toString());
                property.setMeter(apartemanMetrajhEditText.getText().toString());
                property.setChargePrice(apartemanChargeEditText.getText().toString());
                property.setMortgagePrice(apartemanRahnEditText.getText().toString());
                property.setMonthlyRentPrice(apartemanEjareEditText.getText().toString());
                property.setTitle(apartemanTitleEditText.getText().toString());
                property.setDescription(apartemanDescriptionEditText.getText().toString());
                property.setAddress(apartemanAddressEditText.getText().toString());
                property.setPrice(apartemanPriceEditText.getText().toString());
                break;
            case 1:
                property.setType("منزل مسکونی");
                property.setMeter(manzelMetrajheEditText.getText().toString());
                property.setOwner(manzelNameMalekEditText.getText().toString());
                property.setPhone(manzelPhoneMalekEditText.getText().toString());
                // Only the manzel form edits the year; the other forms save the incoming year
                // unchanged.
                property.setYear(manzelSalSakhtEditText.getText().toString());
                property.setTitle(manzelTitleEditText.getText().toString());
                property.setDescription(manzelDescriptionEditText.getText().toString());
                property.setAddress(manzelAddressEditText.getText().toString());
                property.setPrice(manzelPriceEditText.getText().toString());
                property.setMortgagePrice(manzelRahnEditText.getText().toString());
                property.setMonthlyRentPrice(manzelEjareEditText.getText().toString());
                break;
            case 2:
                property.setType("سوئیت");
                property.setMeter(sueetMetrajheEditText.getText().toString());
                // The sueet rent field goes back to the daily rent price it was filled from, so
                // the Property's monthly rent is untouched on this path.
                property.setDailyRentPrice(sueetEjareEditText.getText().toString());
                property.setOwner(sueetNameMalekEditText.getText().toString());
                property.setPhone(sueetPhoneMalekEditText.getText().toString());
                property.setTitle(sueetTitleEditText.getText().toString());
                property.setDescription(sueetDescriptionEditText.getText().toString());
                property.setAddress(sueetAddressEditText.getText().toString());
                break;
            case 3:
                property.setType("دفترکار");
                property.setChargePrice(officeChargeEditText.getText().toString());
                // Office and shop both edit open and close times; all other forms pass the
                // incoming times through.
                property.setOpenTime(officeOpenEditText.getText().toString());
                property.setCloseTime(officeCloseEditText.getText().toString());
                property.setOwner(officeNameMalekEditText.getText().toString());
                property.setPhone(officePhoneMalekEditText.getText().toString());
                property.setTitle(officeTitleEditText.getText().toString());
                property.setDescription(officeDescriptionEditText.getText().toString());
                property.setAddress(officeAddressEditText.getText().toString());
                property.setPrice(officePriceEditText.getText().toString());
                property.setMortgagePrice(officeRahnEditText.getText().toString());
                property.setMonthlyRentPrice(officeEjareEditText.getText().toString());
                break;
            case 4:
                property.setType("مغازه");
                property.setMeter(shopMetrajheEditText.getText().toString());
                property.setOwner(shopNameMalekEditText.getText().toString());
                property.setPhone(shopPhoneMalekEditText.getText().toString());
                // Ceiling height is edited only here; every other form keeps the incoming value.
                property.setCeilingHeight(shopCeilingHeightEditText.getText().toString());
                property.setChargePrice(shopChargeEditText.getText().toString());
                property.setOpenTime(shopOpenTimeEditText.getText().toString());
                property.setCloseTime(shopCloseTimeEditText.getText().toString());
                property.setTitle(shopTitleEditText.getText().toString());
                property.setDescription(shopDescriptionEditText.getText().toString());
                property.setAddress(shopAddressEditText.getText().toString());
                property.setPrice(shopPriceEditText.getText().toString());
                property.setMortgagePrice(shopRahnEditText.getText().toString());
                property.setMonthlyRentPrice(shopEjareEditText.getText().toString());
                break;
            case 5:
                property.setType("کارگاه");
                property.setMeter(workMetrajheEditText.getText().toString());
                property.setOwner(workNameMalekEditText.getText().toString());
                property.setPhone(workPhoneMalekEditText.getText().toString());
                property.setTitle(workTitleEditText.getText().toString());
                property.setDescription(workDescriptionEditText.getText().toString());
                property.setAddress(workAddressEditText.getText().toString());
                property.setPrice(workPriceEditText.getText().toString());
                property.setMortgagePrice(workRahnEditText.getText().toString());
                property.setMonthlyRentPrice(workEjareEditText.getText().toString());
                break;
            case 6:
                property.setType("باغ");
                property.setMeter(gardenMetrajheEditText.getText().toString());
                property.setOwner(gardenNameMalekEditText.getText().toString());
                property.setPhone(gardenPhoneMalekEditText.getText().toString());
                // Share hours are edited only on the garden form.
                property.setShareHours(gardenShareEditText.getText().toString());
                property.setTitle(gardenTitleEditText.getText().toString());
                property.setDescription(gardenDescriptionEditText.getText().toString());
                property.setAddress(gardenAddressEditText.getText().toString());
                property.setPrice(gardenPriceEditText.getText().toString());
                property.setMortgagePrice(gardenRahnEditText.getText().toString());
                property.setMonthlyRentPrice(gardenEjareEditText.getText().toString());
                break;
            case 7:
                property.setType("زمین");
                property.setMeter(moorMetrajheEditText.getText().toString());
                property.setMeter(moorMetrajheEditText.getText().toString());
                property.setOwner(moorNameMalekEditText.getText().toString());
                property.setPhone(moorPhoneMalekEditText.getText().toString());
                property.setTitle(moorTitleEditText.getText().toString());
                property.setDescription(moorDescriptionEditText.getText().toString());
                property.setAddress(moorAddressEditText.getText().toString());
                property.setMortgagePrice(moorRahnEditText.getText().toString());
                property.setMonthlyRentPrice(moorEjareEditText.getText().toString());
                property.setPrice(moorPriceEditText.getText().toString());
                break;
            case 8:
                property.setType("ویلایی");
                property.setMeter(villiMetrajheEditText.getText().toString());
                // The metric ayni value is edited only on the villa form; other forms write back
                // whatever the extra provided.
                property.setMetricAyni(villiMiteicAyani.getText().toString());
                property.setOwner(villiNameMalekEditText.getText().toString());
                property.setPhone(villiPhoneMalekEditText.getText().toString());
                property.setTitle(villiTitleEditText.getText().toString());
                property.setDescription(villiDescriptionEditText.getText().toString());
                property.setAddress(villiAddressEditText.getText().toString());
                property.setMortgagePrice(villiRahnEditText.getText().toString());
                property.setMonthlyRentPrice(villiEjareEditText.getText().toString());
                property.setPrice(villiPriceEditText.getText().toString());
                break;
        }

        // Sugar ORM query for rows whose propertyid column equals propertyId. The get(0) calls
        // below need at least one match, because an empty list throws IndexOutOfBoundsException.
        // When several rows match, only the first is changed.
        List<PropertyTable> propertyTables = PropertyTable.find(PropertyTable.class, "propertyid = ?" , propertyId);

        // Only the columns assigned below are written. Values such as side, elevator, parking or
        // rooms_count that onCreate put on the Property are not copied to the row here.
        // nullToEmpty stores "" in place of null or the text "null".
        propertyTables.get(0).type = nullToEmpty(property.getType());
        propertyTables.get(0).meter = nullToEmpty(property.getMeter());
        propertyTables.get(0).metric_ayni = nullToEmpty(property.getMetricAyni());
        propertyTables.get(0).owner = nullToEmpty(property.getOwner());
        propertyTables.get(0).phone = nullToEmpty(property.getPhone());
        propertyTables.get(0).title = nullToEmpty(property.getTitle());
        propertyTables.get(0).description = nullToEmpty(property.getDescription());
        propertyTables.get(0).address = nullToEmpty(property.getAddress());
        propertyTables.get(0).mortgage_price = nullToEmpty(property.getMortgagePrice());
        propertyTables.get(0).monthly_rent_price = nullToEmpty(property.getMonthlyRentPrice());
        propertyTables.get(0).daily_rent_price = nullToEmpty(property.getDailyRentPrice());
        propertyTables.get(0).price = nullToEmpty(property.getPrice());
        propertyTables.get(0).share_hours = nullToEmpty(property.getShareHours());
        propertyTables.get(0).ceiling_height = nullToEmpty(property.getCeilingHeight());
        propertyTables.get(0).charge_price = nullToEmpty(property.getChargePrice());
        propertyTables.get(0).open_time = nullToEmpty(property.getOpenTime());
        propertyTables.get(0).close_time = nullToEmpty(property.getCloseTime());
        propertyTables.get(0).floor = nullToEmpty(property.getFloor());
        propertyTables.get(0).year = nullToEmpty(property.getYear());
        // transfer_types is only changed by the spinner listeners. If the spinner was not shown,
        // or nothing was picked, the value from the "transfer_types" extra is stored.
        propertyTables.get(0).transfer_types = nullToEmpty(property.getTransferTypes());
        // updated_at is overwritten with the fixed string "1" on every save; no time value is
        // computed here.
        propertyTables.get(0).updated_at = "1";

        // Nothing reaches the database before this call. An exception in any of the lines above
        // therefore leaves the stored record as it was.
        propertyTables.get(0).save();

        // Feedback, keyboard dismissal and finish run only after a successful save. hideKeyboard
        // is called before finish so the keyboard is dismissed while this window is still in
        // place.
        Toast.makeText(this, "فایل با موفقیت ویرایش شد", Toast.LENGTH_SHORT).show();
        hideKeyboard(EditFileActivity.this);
        finish();
    }

    /**
     * Static so any Activity can use it; it needs only the activity's input method service and the
     * currently focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // With flags 0, neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS restricts the request, so
        // the keyboard is asked to hide however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Closes without saving. EditText edits are dropped, and a transfer type picked on the spinner
     * lives only in the in-memory Property, so the stored row is unchanged.
     */
    public void Finish_file(View ignored) {
        hideKeyboard(EditFileActivity.this);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so its inflation interceptors apply to every view this
        // activity inflates. It has to happen here, before setContentView in onCreate inflates the
        // layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Normalises each value before it goes into the row. Example: null gives "", and "null" gives
     * "". "NULL", "Null" and " " come back unchanged, because the comparison is exact and nothing
     * is trimmed.
     */
    private String nullToEmpty(String value) {
        if (value == null)
            return "";

        if ("null".equals(value))
            return "";

        return value;
    }
}

/*
 * Collects a new property listing from the user and writes it to local storage as a PropertyTable
 * record. The user first picks one of nine property kinds from add_file_spinner, which stores the
 * index in selectedPosition and starts a fresh Property. Every kind except the suite then needs a
 * pick from add_file_sell_type_price; its listener shows that kind's form and calls the kind's
 * init method, which binds the form's views and records a sale or mortgage-and-rent transfer type
 * on the Property. Save_File checks both picks, addFileToDb copies the visible fields into the
 * Property and checks the prices, and runQuery saves the record and closes the screen. When
 * started with the addNewFileToSuggestion extra set to "true", the owner name and phone fields are
 * hidden and saving returns to DigitalOffice.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.DatabaseOpenHelper;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Holds one form per property kind. Each form's views are looked up only when that kind is chosen,
 * so until then its fields are null. The shared state between the listeners, the init methods and
 * the save path is selectedPosition, selectedSellTypePosition and property.
 */
public class AddNewFile extends AppCompatActivity {


    DialogLoading dialogLoading;
    /**
     * Root layouts of the nine forms, one for each add_file_spinner item. Every branch that shows
     * one of them also hides the other eight, so at most one form is visible at a time.
     */
    private LinearLayout aparteman_layout, manzel_layout, sueet_layout, shop_layout, office_layout,
            work_layout, garden_layout, moor_layout, villi_layout;
    /**
     * add_file_spinner chooses the property kind. add_file_sell_type_price chooses sale (position
     * 0) or mortgage and rent (position 1), and it is hidden while the suite is chosen.
     */
    private MaterialSpinner add_file_spinner, add_file_sell_type_price;
    //vas apartemane ...
    private EditText apartemanFloorEditText, apartemanMetrajhEditText,
            apartemanChargeEditText, apartemanRahnEditText,
            apartemanEjareEditText, apartemanNameMalek,
            apartemanPhoneMalek, apartemanAddressEditText,
            apartemanTitleEditText, apartemanDescriptionEditText,
            apartemanPriceEditText;
    /**
     * These groups and the apartment EditTexts above are bound only by initApartemanViews.
     * addFileToDb reads them only in its apartment case, after the apartment kind and a sale type
     * have both been picked.
     */
    private RadioGroup apartemanAsansorRadioGroup, apartemanBalconRadioGroup,
            apartemanMojtamaRadioGroup, apartemanRoomsRadioGroup,
            apartemanParkingRadioGroup, apartemanAnbarRadioGroup,
            apartemanChargeRadioGroup;
    private MaterialSpinner apartemanSanadTypeSpinner;
    /**
     * The price root holds the sale price, and the rahn and ejare roots hold the mortgage and
     * monthly rent fields. The init method shows one side and hides the other. The two showView
     * layouts wrap the owner phone and name inputs and are hidden in suggestion mode.
     */
    private LinearLayout apartemanPriceRootLayout, apartemanRahnRootLayout,
            apartemanEjareRootLayout, apartment_ownPhone_showView,
            apartment_ownName_showView;

    //vas manzel
    private EditText manzelMetrajheEditText, manzelNameMalekEditText, manzelPhoneMalekEditText,
            manzelSalSakhtEditText, manzelTitleEditText, manzelDescriptionEditText, manzelAddressEditText,
            manzelPriceEditText, manzelRahnEditText, manzelEjareEditText;
    /**
     * Bound in initManzelViews. On save, the gate group is stored as the side, the floors group as
     * the floor and the skeleton group as the skeletal type.
     */
    private RadioGroup manzelNoeGateRadioGroup, manzelFloorsRadioGroup, manzelSkletTypeRadioGroup;
    private LinearLayout manzel_ownPhone_showView, manzel_ownName_showView,
            manzelPriceRootLayout, manzelRahnRootLayout, manzelEjareRootLayout;
    private MaterialSpinner manzelSanadTypeSpinner;

    //vas sueet
    private EditText sueetMetrajheEditText, sueetEjareEditText, sueetNameMalekEditText,
            sueetPhoneMalekEditText, sueetTitleEditText, sueetDescriptionEditText, sueetAddressEditText;
    /**
     * The suite form has no price, mortgage or monthly rent layouts. Its only money field is
     * sueetEjareEditText, which is saved as the daily rent.
     */
    private LinearLayout sueet_ownPhone_showView, sueet_ownName_showView;
    private RadioGroup sueetRoomsRadioGroup;
//vas officessss

    private EditText officeChargeEditText, officeOpenEditText, officeCloseEditText,
            officeNameMalekEditText, officePhoneMalekEditText, officeTitleEditText,
            officeDescriptionEditText, officeAddressEditText, officePriceEditText,
            officeRahnEditText, officeEjareEditText;
    /**
     * Bound in initOfficeViews. The office form has no document-type spinner, so an office
     * Property never gets a document type from this screen.
     */
    private RadioGroup officeFloorsRadioGroup, officeTypeRadioGroup, officeVacationRadioGroup,
            officeRoomsRadioGroup;
    private LinearLayout officePriceRootLayout, officeRahnRootLayout, officeEjareRootLayout,
            office_ownPhone_showView, office_ownName_showView;

//vas shop

    private EditText shopMetrajheEditText, shopNameMalekEditText, shopPhoneMalekEditText,
            shopCeilingHeightEditText, shopChargeEditText, shopOpenTimeEditText,
            shopCloseTimeEditText, shopTitleEditText, shopDescriptionEditText, shopAddressEditText,
            shopPriceEditText, shopRahnEditText, shopEjareEditText;
    /**
     * Bound in initShopsViews. The complex-type and vacations groups are saved as the checked
     * button's label text.
     */
    private RadioGroup shopComplexTypeRadioGroup, shopVacationsRadioGroup;
    private MaterialSpinner shopSanadTypeSpinner;
    private LinearLayout shopPriceRootLayout, shopRahnRootLayout, shopEjareRootLayout,
            shop_ownPhone_showView, shop_ownName_showView;

//vas kar

    private EditText workMetrajheEditText, workNameMalekEditText, workPhoneMalekEditText,
            workTitleEditText, workDescriptionEditText, workAddressEditText,
            workPriceEditText, workRahnEditText, workEjareEditText;
    /**
     * Bound in initWorkViews. The power-type and office-section groups are saved through
     * setPowerType and setOfficeSection.
     */
    private RadioGroup workPowerTypeRadioGroup, workOfficeSectionRadioGroup;
    private MaterialSpinner workSanadTypeSpinner;
    private LinearLayout workPriceRootLayout, workRahnRootLayout, workEjareRootLayout,
            work_ownPhone_showView, work_ownName_showView;

//vas bagh

    private EditText gardenMetrajheEditText, gardenNameMalekEditText, gardenPhoneMalekEditText,
            gardenShareEditText, gardenTitleEditText, gardenDescriptionEditText,
            gardenAddressEditText, gardenPriceEditText, gardenRahnEditText,
            gardenEjareEditText;
    /**
     * Bound in initGardenViews. Each of these four groups is saved as the label of its checked
     * button.
     */
    private RadioGroup gardenTreesCountRadioGroup, gardenFenceRadioGroup, gardenWaterRadioGroup,
            gardenVillaSectionRadioGroup;
    private LinearLayout gardenPriceRootLayout, gardenRahnRootLayout, gardenEjareRootLayout,
            garden_ownPhone_showView, garden_ownName_showView;

//vas moor

    private EditText moorMetrajheEditText, moorNameMalekEditText, moorPhoneMalekEditText,
            moorTitleEditText, moorDescriptionEditText, moorAddressEditText,
            moorPriceEditText, moorRahnEditText, moorEjareEditText;
    /**
     * Bound in initMoorViews. The fence and villa-section groups use the same Property setters as
     * the garden form.
     */
    private RadioGroup moorFenceRadioGroup, moorVillaSectionRadioGroup;
    private LinearLayout moorPriceRootLayout, moorRahnRootLayout, moorEjareRootLayout,
            moor_ownPhone_showView, moor_ownName_showView;
//vas villa

    private EditText villiMiteicAyani, villiMetrajheEditText, villiNameMalekEditText,
            villiPhoneMalekEditText, villiTitleEditText, villiDescriptionEditText, villiAddressEditText,
            villiPriceEditText, villiRahnEditText, villiEjareEditText;
    /**
     * Bound in initVilliViews. The villi form also has villiMiteicAyani, which is saved through
     * setMetricAyni, separately from the meter value read from villiMetrajheEditText.
     */
    private RadioGroup villiFenceRadioGroup;
    private MaterialSpinner villiSanadTypeSpinner;
    private LinearLayout villiPriceRootLayout, villiRahnRootLayout, villiEjareRootLayout,
            villi_ownPhone_showView, villi_ownName_showView;

    private DatabaseOpenHelper openHelper;
    private UserSharedPref sharedPref;
    private ApiService apiService;

    /**
     * Holds the raw addNewFileToSuggestion extra as a string. disabledOptions and runQuery compare
     * it with "true", and any other value leads to a normal save with the owner fields shown.
     */
    private String suggestionBool;
    /**
     * The listing being built. The kind listener replaces it with a fresh instance on every pick,
     * the init methods write its transfer type, and addFileToDb fills in the rest just before
     * saving.
     */
    private Property property;
    private ActivityTools activityTools;
    /**
     * Both positions are -1 until the user picks from the matching spinner. Save_File refuses to
     * save while either is still -1, except that a suite needs no sale type.
     */
    private int selectedPosition, selectedSellTypePosition;


    private boolean checkPriceBool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews runs, because findViewById looks views up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_file);
        // Keeps the soft keyboard closed when the form first appears, even though the forms
        // contain many text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);


        // initViews must come first, because initAddFileSpinner attaches listeners to the two
        // spinners that initViews binds.
        initViews();
        initAddFileSpinner();


        // The extra is read into a string, not a boolean. Both the owner-field hiding and the
        // post-save navigation later compare it with "true".
        Intent intent = getIntent();
        if (intent != null) {
            suggestionBool = intent.getStringExtra("addNewFileToSuggestion");
        } else {
            suggestionBool = "false";
        }


        // In suggestion mode an explanatory dialog is shown over the form before anything else is
        // done.
        if (suggestionBool.equals("true")) {

            // The confirm callback is empty, so confirming the dialog runs no extra action in this
            // activity.
            NewSingleDialogError dialogError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            }, "ثبت فایل",
                    "در این قسمت فایلی که می خواهید به مشتری پیشنهاد دهید را ثبت کنید.",
                    "متوجه شدم", 0);

            dialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // With setCancelable(false) the back key and outside taps do not cancel the dialog.
            dialogError.setCancelable(false);
            dialogError.show();

        }


    }

    /**
     * Binds only the views shared by every kind, plus the helper objects. Per-kind fields are
     * bound later by the init methods.
     */
    private void initViews() {

        aparteman_layout = (LinearLayout) findViewById(R.id.aparteman_layout);
        manzel_layout = (LinearLayout) findViewById(R.id.manzel_layout);
        sueet_layout = (LinearLayout) findViewById(R.id.sueet_layout);
        shop_layout = (LinearLayout) findViewById(R.id.shop_layout);
        office_layout = (LinearLayout) findViewById(R.id.office_layout);
        work_layout = (LinearLayout) findViewById(R.id.work_layout);
        garden_layout = (LinearLayout) findViewById(R.id.garden_layout);
        moor_layout = (LinearLayout) findViewById(R.id.moor_layout);
        villi_layout = (LinearLayout) findViewById(R.id.villa_layout);
        add_file_spinner = (MaterialSpinner) findViewById(R.id.add_file_spinner);
        add_file_sell_type_price = (MaterialSpinner) findViewById(R.id.add_file_sell_type);

        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
        dialogLoading = new DialogLoading(this);

        openHelper = new DatabaseOpenHelper(this, null);
        // Gives property an instance before any pick, so it is never null. The kind listener still
        // replaces it on every pick.
        property = new Property();

    }

    /**
     * Fills the kind spinner, clears both selections and wires the two listeners. Together these
     * listeners decide which form is visible and which init method has bound its views.
     */
    private void initAddFileSpinner() {


        // The item order fixes the index every switch uses: 0 appartment_title, 1 manzel_title, 2
        // suit_title, 3 office_title, 4 store_title, 5 workshop_title, 6 bower_title, 7
        // Wasteland_title, 8 villei_title. The sale-type listener and addFileToDb map the same
        // indexes to the aparteman, manzel, sueet, office, shop, work, garden, moor and villi
        // forms, so reordering the items here means changing all three places together.
        add_file_spinner.setItems(getText(R.string.appartment_title), getText(R.string.manzel_title),
                getText(R.string.suit_title), getText(R.string.office_title),
                getText(R.string.store_title), getText(R.string.workshop_title),
                getText(R.string.bower_title), getText(R.string.Wasteland_title),
                getText(R.string.villei_title));

        // -1 means nothing has been picked yet. Save_File tests for this value before it saves.
        selectedPosition = -1;
        selectedSellTypePosition = -1;


        add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                selectedPosition = position;
                // The sale-type items are reloaded each time a property type is picked, and
                // selectedSellTypePosition is cleared until a sale type is picked again. The values
                // an earlier type set, its transfer type among them, are dropped with it.
                selectedSellTypePosition = -1;
                property = new Property();
                // The sale-type items have a fixed order. Position 0 is sale, and each init method
                // tests for it; any other position is treated as mortgage and rent.
                add_file_sell_type_price.setItems("فروش", "رهن و اجاره");

                // For every kind except the suite, all nine forms are hidden until a sale type is
                // picked, so a form from an earlier kind never stays on screen beside the new
                // choice.
                if (position != 2) {

                    add_file_sell_type_price.setVisibility(View.VISIBLE);

                    aparteman_layout.setVisibility(View.GONE);
                    manzel_layout.setVisibility(View.GONE);
                    sueet_layout.setVisibility(View.GONE);
                    shop_layout.setVisibility(View.GONE);
                    office_layout.setVisibility(View.GONE);
                    work_layout.setVisibility(View.GONE);
                    garden_layout.setVisibility(View.GONE);
                    moor_layout.setVisibility(View.GONE);
                    villi_layout.setVisibility(View.GONE);

                } else {

                    // a suite has no sale type, only a daily rent
                    add_file_sell_type_price.setVisibility(View.GONE);

                    aparteman_layout.setVisibility(View.GONE);
                    manzel_layout.setVisibility(View.GONE);
                    sueet_layout.setVisibility(View.VISIBLE);
                    shop_layout.setVisibility(View.GONE);
                    office_layout.setVisibility(View.GONE);
                    work_layout.setVisibility(View.GONE);
                    garden_layout.setVisibility(View.GONE);
                    moor_layout.setVisibility(View.GONE);
                    villi_layout.setVisibility(View.GONE);

                    // The suite's fields are bound right away, because no sale-type pick will
                    // follow to bind them.
                    initSueetViews();

                }

            }
        });

        // Shows the form of the kind held in selectedPosition and calls that kind's init method.
        // Each pick also rewrites the transfer type on property according to the new position.
        add_file_sell_type_price.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // Stored before the switch, because every init method reads
                // selectedSellTypePosition to choose between the sale and rent fields.
                selectedSellTypePosition = position;

                // If no kind has been picked yet (-1), no case matches and the screen is left as
                // it is.
                switch (selectedPosition) {
                    case 0:
                        aparteman_layout.setVisibility(View.VISIBLE);

                        manzel_layout.setVisibility(View.GONE);
                        sueet_layout.setVisibility(View.GONE);
                        shop_layout.setVisibility(View.GONE);
                        office_layout.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                        garden_layout.setVisibility(View.GONE);
                        moor_layout.setVisibility(View.GONE);
                        villi_layout.setVisibility(View.GONE);


                        // Called after the layout is made visible. It binds the fields and records
                        // the transfer type that the save path branches on.
                        initApartemanViews();

                        break;
                    case 1:
                        manzel_layout.setVisibility(View.VISIBLE);

                        aparteman_layout.setVisibility(View.GONE);
                        sueet_layout.setVisibility(View.GONE);
                        shop_layout.setVisibility(View.GONE);
                        office_layout.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                        garden_layout.setVisibility(View.GONE);
                        moor_layout.setVisibility(View.GONE);
                        villi_layout.setVisibility(View.GONE);


                        initManzelViews();

                        break;
                    // Does the same as the kind listener already does for position 2, where the
                    // sale-type spinner is hidden.
                    case 2:
                        sueet_layout.setVisibility(View.VISIBLE);

                        aparteman_layout.setVisibility(View.GONE);
                        manzel_layout.setVisibility(View.GONE);
                        shop_layout.setVisibility(View.GONE);
                        office_layout.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                        garden_layout.setVisibility(View.GONE);
                        moor_layout.setVisibility(View.GONE);
                        villi_layout.setVisibility(View.GONE);


                        initSueetViews();

                        break;
                    case 3:
                        office_layout.setVisibility(View.VISIBLE);

                        aparteman_layout.setVisibility(View.GONE);
                        manzel_layout.setVisibility(View.GONE);
                        sueet_layout.setVisibility(View.GONE);
                        shop_layout.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                        garden_layout.setVisibility(View.GONE);
                        moor_layout.setVisibility(View.GONE);
                        villi_layout.setVisibility(View.GONE);


                        initOfficeViews();

                        break;
                    case 4:
                        shop_layout.setVisibility(View.VISIBLE);

                        aparteman_layout.setVisibility(View.GONE);
                        manzel_layout.setVisibility(View.GONE);
                        sueet_layout.setVisibility(View.GONE);
                        office_layout.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                        garden_layout.setVisibility(View.GONE);
                        moor_layout.setVisibility(View.GONE);
                        villi_layout.setVisibility(View.GONE);


                        initShopsViews();

                        break;
                    case 5:
                        work_layout.setVisibility(View.VISIBLE);

                        aparteman_layout.setVisibility(View.GONE);
                        manzel_layout.setVisibility(View.GONE);
                        sueet_layout.setVisibility(View.GONE);
                        shop_layout.setVisibility(View.GONE);
                        office_layout.setVisibility(View.GONE);
                        garden_layout.setVisibility(View.GONE);
                        moor_layout.setVisibility(View.GONE);
                        villi_layout.setVisibility(View.GONE);


                        initWorkViews();

                        break;
                    case 6:
                        garden_layout.setVisibility(View.VISIBLE);

                        aparteman_layout.setVisibility(View.GONE);
                        manzel_layout.setVisibility(View.GONE);
                        sueet_layout.setVisibility(View.GONE);
                        shop_layout.setVisibility(View.GONE);
                        office_layout.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                        moor_layout.setVisibility(View.GONE);
                        villi_layout.setVisibility(View.GONE);


                        initGardenViews();

                        break;
                    case 7:
                        moor_layout.setVisibility(View.VISIBLE);

                        aparteman_layout.setVisibility(View.GONE);
                        manzel_layout.setVisibility(View.GONE);
                        sueet_layout.setVisibility(View.GONE);
                        shop_layout.setVisibility(View.GONE);
                        office_layout.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                        garden_layout.setVisibility(View.GONE);
                        villi_layout.setVisibility(View.GONE);


                        initMoorViews();

                        break;
                    case 8:
                        villi_layout.setVisibility(View.VISIBLE);

                        aparteman_layout.setVisibility(View.GONE);
                        manzel_layout.setVisibility(View.GONE);
                        sueet_layout.setVisibility(View.GONE);
                        shop_layout.setVisibility(View.GONE);
                        office_layout.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                        garden_layout.setVisibility(View.GONE);
                        moor_layout.setVisibility(View.GONE);


                        initVilliViews();
                        break;
                }


            }
        });


    }

    /**
     * Binds every apartment view, adds formatting watchers to the money fields and hides the owner
     * fields in suggestion mode. It fills the document-type choices and shows the price or the
     * rent fields according to selectedSellTypePosition, recording the matching transfer type on
     * property.
     */
    private void initApartemanViews() {

        apartemanFloorEditText = (EditText) findViewById(R.id.add_new_file_aparteman_floor);
        apartemanMetrajhEditText = (EditText) findViewById(R.id.add_new_file_aparteman_metrajh);
        apartemanChargeEditText = (EditText) findViewById(R.id.add_new_file_aparteman_charge);
        // The charge, mortgage, rent and price fields get NumberTextWatcherForThousand. The floor
        // and meter fields are left without it.
        apartemanChargeEditText.addTextChangedListener(new NumberTextWatcherForThousand(apartemanChargeEditText));
        apartemanRahnEditText = (EditText) findViewById(R.id.add_new_file_aparteman_rahn);
        apartemanRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(apartemanRahnEditText));
        apartemanEjareEditText = (EditText) findViewById(R.id.add_new_file_aparteman_ejare);
        apartemanEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(apartemanEjareEditText));
        apartemanAsansorRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_aparteman_asansor);
        apartemanBalconRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_aparteman_balcon);
        apartemanMojtamaRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_aparteman_mojtama);
        apartemanRoomsRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_aparteman_rooms);
        apartemanParkingRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_aparteman_parking);
        apartemanAnbarRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_aparteman_anbar);
        apartemanChargeRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_aparteman_has_charge);
        apartemanSanadTypeSpinner = (MaterialSpinner) findViewById(R.id.add_new_file_aparteman_sanad_spinner);
        apartemanNameMalek = (EditText) findViewById(R.id.add_new_file_aparteman_name_malek);
        apartemanPhoneMalek = (EditText) findViewById(R.id.add_new_file_aparteman_phone_malek);
        apartemanAddressEditText = (EditText) findViewById(R.id.add_new_file_aparteman_address);
        apartemanTitleEditText = (EditText) findViewById(R.id.add_new_file_aparteman_title);
        apartemanDescriptionEditText = (EditText) findViewById(R.id.add_new_file_aparteman_description);
        apartemanPriceEditText = (EditText) findViewById(R.id.add_new_file_aparteman_price);
        apartemanPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(apartemanPriceEditText));
        apartemanPriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_aparteman_price_root_layout);
        apartemanRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_aparteman_rahn_root_layout);
        apartemanEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_aparteman_ejare_root_layout);


        apartment_ownPhone_showView = (LinearLayout) findViewById(R.id.apartment_ownPhone_showView);
        apartment_ownName_showView = (LinearLayout) findViewById(R.id.apartment_ownName_showView);


        // Called after both showView layouts are bound, because in suggestion mode it hides them.
        disabledOptions(apartment_ownPhone_showView, apartment_ownName_showView);


        // addFileToDb saves the spinner's displayed text, not an index, so these strings are the
        // values that reach the database.
        apartemanSanadTypeSpinner.setItems("شش دانگ", "قولنامه ای", "اوقافی", "مشاع", "سایر");

        // Closes the keyboard when the spinner is touched. Returning false leaves the touch
        // unconsumed, so the spinner still handles it and opens its list.
        apartemanSanadTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                AddNewFile.hideKeyboard(AddNewFile.this);

                return false;
            }
        });


        // Example: sale-type position 0 records the sale string and shows only the price field.
        // Position 1 records the mortgage-and-rent string and shows those two fields. addFileToDb
        // later compares property's transfer type with exactly these two strings.
        if (selectedSellTypePosition == 0) {

            property.setTransferTypes("فروش");

            apartemanPriceRootLayout.setVisibility(View.VISIBLE);
            apartemanRahnRootLayout.setVisibility(View.GONE);
            apartemanEjareRootLayout.setVisibility(View.GONE);

        } else {

            property.setTransferTypes("رهن و اجاره");

            apartemanPriceRootLayout.setVisibility(View.GONE);
            apartemanRahnRootLayout.setVisibility(View.VISIBLE);
            apartemanEjareRootLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Requests focus for view and opens the keyboard only if focus was actually taken.
     * SHOW_IMPLICIT marks the request as not explicitly asked for by the user, so the system may
     * treat it more loosely.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus())
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    /**
     * Follows the same pattern as the apartment form: binds the fields, formats the money fields,
     * hides the owner fields in suggestion mode, fills the document-type spinner and records the
     * transfer type. The year-built field has no formatting watcher.
     */
    private void initManzelViews() {

        manzelMetrajheEditText = (EditText) findViewById(R.id.add_new_file_manzel_metrajhe);
        manzelNameMalekEditText = (EditText) findViewById(R.id.add_new_file_manzel_name_malek);
        manzelPhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_manzel_phone_malek);
        manzelSalSakhtEditText = (EditText) findViewById(R.id.add_new_file_manzel_sal_sakht);
        manzelNoeGateRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_manzel_noe_gate);
        manzelFloorsRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_manzel_floors);
        manzelSkletTypeRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_manzel_sklet_type);
        manzelSanadTypeSpinner = (MaterialSpinner) findViewById(R.id.add_new_file_manzel_sanad_spinner);
        manzelTitleEditText = (EditText) findViewById(R.id.add_new_file_manzel_title);
        manzelDescriptionEditText = (EditText) findViewById(R.id.add_new_file_manzel_description);
        manzelAddressEditText = (EditText) findViewById(R.id.add_new_file_manzel_address);
        manzelPriceEditText = (EditText) findViewById(R.id.add_new_file_manzel_price);
        manzelPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(manzelPriceEditText));
        manzelRahnEditText = (EditText) findViewById(R.id.add_new_file_manzel_rahn);
        manzelRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(manzelRahnEditText));
        manzelEjareEditText = (EditText) findViewById(R.id.add_new_file_manzel_ejare);
        manzelEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(manzelEjareEditText));
        manzelPriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_manzel_price_root_layout);
        manzelRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_manzel_rahn_root_layout);
        manzelEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_manzel_ejare_root_layout);


        manzel_ownName_showView = (LinearLayout) findViewById(R.id.manzel_ownName_showView);
        manzel_ownPhone_showView = (LinearLayout) findViewById(R.id.manzel_ownPhone_showView);

        // Both owner layouts must already be bound here, or disabledOptions would receive null in
        // suggestion mode.
        disabledOptions(manzel_ownPhone_showView, manzel_ownName_showView);


        manzelSanadTypeSpinner.setItems("شش دانگ", "قولنامه ای", "اوقافی", "مشاع", "سایر");
        manzelSanadTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                AddNewFile.hideKeyboard(AddNewFile.this);

                return false;
            }
        });

        // The same rule as in the apartment form: position 0 means sale, and anything else means
        // mortgage and rent.
        if (selectedSellTypePosition == 0) {

            property.setTransferTypes("فروش");

            manzelPriceRootLayout.setVisibility(View.VISIBLE);
            manzelRahnRootLayout.setVisibility(View.GONE);
            manzelEjareRootLayout.setVisibility(View.GONE);

        } else {

            property.setTransferTypes("رهن و اجاره");

            manzelPriceRootLayout.setVisibility(View.GONE);
            manzelRahnRootLayout.setVisibility(View.VISIBLE);
            manzelEjareRootLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Writes no transfer type, because the suite has no sale type. addFileToDb tests
     * selectedPosition == 2 before it reads getTransferTypes(), so the suite's empty transfer type
     * is never compared. Only the daily-rent field gets the thousands watcher.
     */
    private void initSueetViews() {

        sueetMetrajheEditText = (EditText) findViewById(R.id.add_new_file_sueet_metrajhe);
        sueetEjareEditText = (EditText) findViewById(R.id.add_new_file_sueet_ejare);
        sueetEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(sueetEjareEditText));
        sueetNameMalekEditText = (EditText) findViewById(R.id.add_new_file_sueet_name_malek);
        sueetPhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_sueet_phone_malek);
        sueetRoomsRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_sueet_rooms);
        sueetTitleEditText = (EditText) findViewById(R.id.add_new_file_sueet_title);
        sueetDescriptionEditText = (EditText) findViewById(R.id.add_new_file_sueet_description);
        sueetAddressEditText = (EditText) findViewById(R.id.add_new_file_sueet_address);

        sueet_ownName_showView = (LinearLayout) findViewById(R.id.sueet_ownName_showView);
        sueet_ownPhone_showView = (LinearLayout) findViewById(R.id.sueet_ownPhone_showView);


        disabledOptions(sueet_ownPhone_showView, sueet_ownName_showView);


    }

    /**
     * Binds the office form. Unlike the apartment form it has no document-type spinner, and its
     * open and close time fields are plain text without watchers.
     */
    private void initOfficeViews() {


        // The office charge field gets no thousands watcher, unlike the apartment and shop charge
        // fields.
        officeChargeEditText = (EditText) findViewById(R.id.add_new_file_office_charge);
        officeOpenEditText = (EditText) findViewById(R.id.add_new_file_office_open_time);
        officeCloseEditText = (EditText) findViewById(R.id.add_new_file_office_close_time);
        officeNameMalekEditText = (EditText) findViewById(R.id.add_new_file_office_name_malek);
        officePhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_office_phone_malek);
        officeFloorsRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_office_floors);
        officeTypeRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_office_type);
        officeVacationRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_office_vacations);
        officeRoomsRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_office_rooms);
        officeTitleEditText = (EditText) findViewById(R.id.add_new_file_office_title);
        officeDescriptionEditText = (EditText) findViewById(R.id.add_new_file_office_description);
        officeAddressEditText = (EditText) findViewById(R.id.add_new_file_office_address);
        officePriceEditText = (EditText) findViewById(R.id.add_new_file_office_price);
        officePriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(officePriceEditText));
        officeRahnEditText = (EditText) findViewById(R.id.add_new_file_office_rahn);
        officeRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(officeRahnEditText));
        officeEjareEditText = (EditText) findViewById(R.id.add_new_file_office_ejare);
        officeEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(officeEjareEditText));

        officePriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_office_price_root_layout);
        officeRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_office_rahn_root_layout);
        officeEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_office_ejare_root_layout);

        office_ownName_showView = (LinearLayout) findViewById(R.id.office_ownName_showView);
        office_ownPhone_showView = (LinearLayout) findViewById(R.id.office_ownPhone_showView);

        disabledOptions(office_ownPhone_showView, office_ownName_showView);


        // Position 0 records sale and shows the price field; any other position records mortgage
        // and rent and shows those two fields.
        if (selectedSellTypePosition == 0) {

            property.setTransferTypes("فروش");
            officePriceRootLayout.setVisibility(View.VISIBLE);
            officeRahnRootLayout.setVisibility(View.GONE);
            officeEjareRootLayout.setVisibility(View.GONE);

        } else {
            property.setTransferTypes("رهن و اجاره");

            officePriceRootLayout.setVisibility(View.GONE);
            officeRahnRootLayout.setVisibility(View.VISIBLE);
            officeEjareRootLayout.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Binds the shop form, including a document-type spinner, a ceiling height field and opening
     * hours. Its charge and all three price fields get the thousands watcher.
     */
    private void initShopsViews() {

        shopMetrajheEditText = (EditText) findViewById(R.id.add_new_file_shop_metrajhe);
        shopNameMalekEditText = (EditText) findViewById(R.id.add_new_file_shop_name_malek);
        shopPhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_shop_phone_malek);
        shopSanadTypeSpinner = (MaterialSpinner) findViewById(R.id.add_new_file_shop_sanad_spinner);
        shopCeilingHeightEditText = (EditText) findViewById(R.id.add_new_file_shop_ceiling_height);
        shopChargeEditText = (EditText) findViewById(R.id.add_new_file_shop_charge);
        shopChargeEditText.addTextChangedListener(new NumberTextWatcherForThousand(shopChargeEditText));
        shopOpenTimeEditText = (EditText) findViewById(R.id.add_new_file_shop_open_time);
        shopCloseTimeEditText = (EditText) findViewById(R.id.add_new_file_shop_close_time);
        shopComplexTypeRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_shop_complex_type);
        shopVacationsRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_shop_vacations);
        shopTitleEditText = (EditText) findViewById(R.id.add_new_file_shop_title);
        shopDescriptionEditText = (EditText) findViewById(R.id.add_new_file_shop_description);
        shopAddressEditText = (EditText) findViewById(R.id.add_new_file_shop_address);
        shopPriceEditText = (EditText) findViewById(R.id.add_new_file_shop_price);
        shopPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(shopPriceEditText));
        shopRahnEditText = (EditText) findViewById(R.id.add_new_file_shop_rahn);
        shopRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(shopRahnEditText));
        shopEjareEditText = (EditText) findViewById(R.id.add_new_file_shop_ejare);
        shopEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(shopEjareEditText));
        shopPriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_shop_price_root_layout);
        shopRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_shop_rahn_root_layout);
        shopEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_shop_ejare_root_layout);


        shop_ownName_showView = (LinearLayout) findViewById(R.id.shop_ownName_showView);
        shop_ownPhone_showView = (LinearLayout) findViewById(R.id.shop_ownPhone_showView);


        disabledOptions(shop_ownPhone_showView, shop_ownName_showView);


        // The same five document-type choices as the apartment, manzel, work and villi forms. The
        // saved value is the spinner's shown text.
        shopSanadTypeSpinner.setItems("شش دانگ", "قولنامه ای", "اوقافی", "مشاع", "سایر");
        shopSanadTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                AddNewFile.hideKeyboard(AddNewFile.this);

                return false;
            }
        });

        // The rent branch shows the rent layouts before hiding the price layout. The resulting
        // visibility is the same as in the other forms.
        if (selectedSellTypePosition == 0) {

            property.setTransferTypes("فروش");
            shopPriceRootLayout.setVisibility(View.VISIBLE);
            shopRahnRootLayout.setVisibility(View.GONE);
            shopEjareRootLayout.setVisibility(View.GONE);
        } else {

            property.setTransferTypes("رهن و اجاره");
            shopRahnRootLayout.setVisibility(View.VISIBLE);
            shopEjareRootLayout.setVisibility(View.VISIBLE);
            shopPriceRootLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Binds the workshop form, whose radio groups cover the power type and whether there is an
     * office section. It also has a document-type spinner, and it records the transfer type in the
     * same way as the other forms.
     */
    private void initWorkViews() {

        workMetrajheEditText = (EditText) findViewById(R.id.add_new_file_work_metrajhe);
        workNameMalekEditText = (EditText) findViewById(R.id.add_new_file_work_name_malek);
        workPhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_work_phone_malek);
        workSanadTypeSpinner = (MaterialSpinner) findViewById(R.id.add_new_file_work_sanad_spinner);
        workPowerTypeRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_work_power_type);
        workOfficeSectionRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_work_office_section);
        workTitleEditText = (EditText) findViewById(R.id.add_new_file_work_title);
        workDescriptionEditText = (EditText) findViewById(R.id.add_new_file_work_description);
        workAddressEditText = (EditText) findViewById(R.id.add_new_file_work_address);
        workPriceEditText = (EditText) findViewById(R.id.add_new_file_work_price);
        workPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(workPriceEditText));
        workRahnEditText = (EditText) findViewById(R.id.add_new_file_work_rahn);
        workRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(workRahnEditText));
        workEjareEditText = (EditText) findViewById(R.id.add_new_file_work_ejare);
        workEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(workEjareEditText));
        workPriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_work_price_root_layout);
        workRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_work_rahn_root_layout);
        workEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_work_ejare_root_layout);


        work_ownName_showView = (LinearLayout) findViewById(R.id.work_ownName_showView);
        work_ownPhone_showView = (LinearLayout) findViewById(R.id.work_ownPhone_showView);

        // Hides the owner fields only when suggestionBool is "true".
        disabledOptions(work_ownPhone_showView, work_ownName_showView);


        workSanadTypeSpinner.setItems("شش دانگ", "قولنامه ای", "اوقافی", "مشاع", "سایر");
        workSanadTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                AddNewFile.hideKeyboard(AddNewFile.this);

                return false;
            }
        });

        // Position 0 is sale; any other position is mortgage and rent.
        if (selectedSellTypePosition == 0) {

            property.setTransferTypes("فروش");

            workPriceRootLayout.setVisibility(View.VISIBLE);
            workRahnRootLayout.setVisibility(View.GONE);
            workEjareRootLayout.setVisibility(View.GONE);
        } else {

            property.setTransferTypes("رهن و اجاره");

            workPriceRootLayout.setVisibility(View.GONE);
            workRahnRootLayout.setVisibility(View.VISIBLE);
            workEjareRootLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Binds the garden form. Its gardenShareEditText field, bound to the share-hours view, is
     * saved through setShareHours, and the garden has no document-type spinner.
     */
    private void initGardenViews() {

        gardenMetrajheEditText = (EditText) findViewById(R.id.add_new_file_garden_metrajhe);
        gardenNameMalekEditText = (EditText) findViewById(R.id.add_new_file_garden_name_malek);
        gardenPhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_garden_phone_malek);
        gardenShareEditText = (EditText) findViewById(R.id.add_new_file_garden_share_hours);
        gardenTreesCountRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_garden_trees_count);
        gardenFenceRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_garden_fence);
        gardenWaterRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_garden_water);
        gardenVillaSectionRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_garden_villa_section);
        gardenTitleEditText = (EditText) findViewById(R.id.add_new_file_garden_title);
        gardenDescriptionEditText = (EditText) findViewById(R.id.add_new_file_garden_description);
        gardenAddressEditText = (EditText) findViewById(R.id.add_new_file_garden_address);
        gardenPriceEditText = (EditText) findViewById(R.id.add_new_file_garden_price);
        gardenPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(gardenPriceEditText));
        gardenRahnEditText = (EditText) findViewById(R.id.add_new_file_garden_rahn);
        gardenRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(gardenRahnEditText));
        gardenEjareEditText = (EditText) findViewById(R.id.add_new_file_garden_ejare);
        gardenEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(gardenEjareEditText));
        gardenPriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_garden_price_root_layout);
        gardenRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_garden_rahn_root_layout);
        gardenEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_garden_ejare_root_layout);


        garden_ownName_showView = (LinearLayout) findViewById(R.id.garden_ownName_showView);
        garden_ownPhone_showView = (LinearLayout) findViewById(R.id.garden_ownPhone_showView);


        disabledOptions(garden_ownPhone_showView, garden_ownName_showView);


        // Position 0 shows the price field and records sale; otherwise the rent fields are shown
        // and mortgage and rent is recorded.
        if (selectedSellTypePosition == 0) {

            property.setTransferTypes("فروش");
            gardenPriceRootLayout.setVisibility(View.VISIBLE);
            gardenRahnRootLayout.setVisibility(View.GONE);
            gardenEjareRootLayout.setVisibility(View.GONE);

        } else {

            property.setTransferTypes("رهن و اجاره");
            gardenPriceRootLayout.setVisibility(View.GONE);
            gardenRahnRootLayout.setVisibility(View.VISIBLE);
            gardenEjareRootLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Binds the moor form, which has fence and villa-section groups and no document-type spinner,
     * then records the transfer type.
     */
    private void initMoorViews() {

        moorMetrajheEditText = (EditText) findViewById(R.id.add_new_file_moor_metrajhe);
        moorNameMalekEditText = (EditText) findViewById(R.id.add_new_file_moor_name_malek);
        moorPhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_moor_phone_malek);
        moorFenceRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_moor_fence);
        moorVillaSectionRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_moor_villa_section);
        moorTitleEditText = (EditText) findViewById(R.id.add_new_file_moor_title);
        moorDescriptionEditText = (EditText) findViewById(R.id.add_new_file_moor_description);
        moorAddressEditText = (EditText) findViewById(R.id.add_new_file_moor_address);
        moorPriceEditText = (EditText) findViewById(R.id.add_new_file_moor_price);
        moorPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(moorPriceEditText));
        moorRahnEditText = (EditText) findViewById(R.id.add_new_file_moor_rahn);
        moorRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(moorRahnEditText));
        moorEjareEditText = (EditText) findViewById(R.id.add_new_file_moor_ejare);
        moorEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(moorEjareEditText));
        moorPriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_moor_price_root_layout);
        moorRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_moor_rahn_root_layout);
        moorEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_moor_ejare_root_layout);


        moor_ownName_showView = (LinearLayout) findViewById(R.id.moor_ownName_showView);
        moor_ownPhone_showView = (LinearLayout) findViewById(R.id.moor_ownPhone_showView);

        disabledOptions(moor_ownPhone_showView, moor_ownName_showView);


        // The same sale-or-rent switch as the other forms, keyed on selectedSellTypePosition == 0.
        if (selectedSellTypePosition == 0) {

            property.setTransferTypes("فروش");
            moorPriceRootLayout.setVisibility(View.VISIBLE);
            moorRahnRootLayout.setVisibility(View.GONE);
            moorEjareRootLayout.setVisibility(View.GONE);

        } else {

            property.setTransferTypes("رهن و اجاره");

            moorPriceRootLayout.setVisibility(View.GONE);
            moorRahnRootLayout.setVisibility(View.VISIBLE);
            moorEjareRootLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Binds the villi form, which has two area fields, a fence group and a document-type spinner,
     * then records the transfer type.
     */
    private void initVilliViews() {

        // Saved through setMetricAyni. It is separate from villiMetrajheEditText, which is saved
        // as the meter value.
        villiMiteicAyani = (EditText) findViewById(R.id.add_new_file_villi_metrajhe_ayani);
        villiMetrajheEditText = (EditText) findViewById(R.id.add_new_file_villi_metrajhe);
        villiNameMalekEditText = (EditText) findViewById(R.id.add_new_file_villi_villi_malek);
        villiPhoneMalekEditText = (EditText) findViewById(R.id.add_new_file_villi_phone_malek);
        villiFenceRadioGroup = (RadioGroup) findViewById(R.id.add_new_file_villi_fence);
        villiSanadTypeSpinner = (MaterialSpinner) findViewById(R.id.add_new_file_villi_sanad_spinner);
        villiTitleEditText = (EditText) findViewById(R.id.add_new_file_villi_title);
        villiDescriptionEditText = (EditText) findViewById(R.id.add_new_file_villi_description);
        villiAddressEditText = (EditText) findViewById(R.id.add_new_file_villi_address);
        villiPriceEditText = (EditText) findViewById(R.id.add_new_file_villi_price);
        villiPriceEditText.addTextChangedListener(new NumberTextWatcherForThousand(villiPriceEditText));
        villiRahnEditText = (EditText) findViewById(R.id.add_new_file_villi_rahn);
        villiRahnEditText.addTextChangedListener(new NumberTextWatcherForThousand(villiRahnEditText));
        villiEjareEditText = (EditText) findViewById(R.id.add_new_file_villi_ejare);
        villiEjareEditText.addTextChangedListener(new NumberTextWatcherForThousand(villiEjareEditText));
        villiPriceRootLayout = (LinearLayout) findViewById(R.id.add_new_file_villi_price_root_layout);
        villiRahnRootLayout = (LinearLayout) findViewById(R.id.add_new_file_villi_rahn_root_layout);
        villiEjareRootLayout = (LinearLayout) findViewById(R.id.add_new_file_villi_ejare_root_layout);


        villi_ownName_showView = (LinearLayout) findViewById(R.id.villi_ownName_showView);
        villi_ownPhone_showView = (LinearLayout) findViewById(R.id.villi_ownPhone_showView);


        disabledOptions(villi_ownPhone_showView, villi_ownName_showView);


        // The same document-type list as the other forms that have a spinner.
        villiSanadTypeSpinner.setItems("شش دانگ", "قولنامه ای", "اوقافی", "مشاع", "سایر");
        villiSanadTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                AddNewFile.hideKeyboard(AddNewFile.this);
                return false;
            }
        });

        if (selectedSellTypePosition == 0) {

            property.setTransferTypes("فروش");

            villiPriceRootLayout.setVisibility(View.VISIBLE);
            villiRahnRootLayout.setVisibility(View.GONE);
            villiEjareRootLayout.setVisibility(View.GONE);
        } else {

            property.setTransferTypes("رهن و اجاره");

            villiPriceRootLayout.setVisibility(View.GONE);
            villiRahnRootLayout.setVisibility(View.VISIBLE);
            villiEjareRootLayout.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Click handler for the save button, named in the layout. It checks that a property type is
     * chosen first, then a transfer type, and shows a toast for whichever is missing. The suite
     * hides the sale-type spinner, so no transfer type is required for it.
     */
    public void Save_File(View view) {

        // Example: kind 2 (suite) with sale type -1 passes to addFileToDb. Kind 0 with sale type
        // -1 shows the transfer-type toast, and no kind at all shows the property-type toast.
        if (selectedPosition != -1) {

            if (selectedSellTypePosition != -1 || selectedPosition == 2) {

                addFileToDb();

            } else {
                Toast.makeText(this, "لطفا نوع واگذاری را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            }


        } else {
            Toast.makeText(this, "لطفا نوع ملک را انتخاب نمایید", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the listing from the chosen kind's fields, checks the price fields against the
     * recorded transfer type and hands off to runQuery when they pass. When a check fails, a toast
     * explains it and the form stays open for correction.
     */
    private void addFileToDb() {

        // Shown before the fields are copied and dismissed at the end of this method, whichever
        // branch is taken.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("در حال ذخیره سازی فایل ...");
        progressDialog.show();


        // Copies only the chosen kind's fields. Each case reads views bound by the matching init
        // method, so this index must match the one the sale-type listener used. Radio groups are
        // saved as the checked button's label and spinners as their shown text.
        switch (selectedPosition) {

            case 0:

                // Every kind except the suite copies the price, mortgage and rent fields
                // regardless of transfer type. The checks after the switch blank the side that is
                // not in use.
                property.setType("آپارتمان");
                property.setFloor(apartemanFloorEditText.getText().toString());
                property.setOwner(apartemanNameMalek.getText().toString());
                property.setPhone(apartemanPhoneMalek.getText().toString());
                RadioButton asansorButton = (RadioButton) findViewById(apartemanAsansorRadioGroup.getCheckedRadioButtonId());
                property.setElevator(asansorButton.getText().toString());
                property.setMeter(apartemanMetrajhEditText.getText().toString());
                RadioButton balconButton = (RadioButton) findViewById(apartemanBalconRadioGroup.getCheckedRadioButtonId());
                property.setBalcony(balconButton.getText().toString());
                RadioButton mojtamaButton = (RadioButton) findViewById(apartemanMojtamaRadioGroup.getCheckedRadioButtonId());
                property.setComplexType(mojtamaButton.getText().toString());

                RadioButton roomsButton = (RadioButton) findViewById(apartemanRoomsRadioGroup.getCheckedRadioButtonId());
                property.setRoomsCount(roomsButton.getText().toString());

                RadioButton parkingButton = (RadioButton) findViewById(apartemanParkingRadioGroup.getCheckedRadioButtonId());
                property.setParking(parkingButton.getText().toString());
                RadioButton anbarButton = (RadioButton) findViewById(apartemanAnbarRadioGroup.getCheckedRadioButtonId());
                property.setWarehouse(anbarButton.getText().toString());
                RadioButton chargeButton = (RadioButton) findViewById(apartemanChargeRadioGroup.getCheckedRadioButtonId());
                property.setMonthlyCharge(chargeButton.getText().toString());
                property.setChargePrice(apartemanChargeEditText.getText().toString());
                property.setDocumentType(apartemanSanadTypeSpinner.getText().toString());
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
                RadioButton noeGateButton = (RadioButton) findViewById(manzelNoeGateRadioGroup.getCheckedRadioButtonId());
                // In the manzel form the gate-type choice is stored in the side field of the
                // Property.
                property.setSide(noeGateButton.getText().toString());
                RadioButton floorsButton = (RadioButton) findViewById(manzelFloorsRadioGroup.getCheckedRadioButtonId());
                // The manzel floors group is stored as the floor, while the office floors group is
                // stored as the floor count.
                property.setFloor(floorsButton.getText().toString());
                property.setYear(manzelSalSakhtEditText.getText().toString());
                property.setDocumentType(manzelSanadTypeSpinner.getText().toString());
                RadioButton skletButton = (RadioButton) findViewById(manzelSkletTypeRadioGroup.getCheckedRadioButtonId());
                property.setSkeletalType(skletButton.getText().toString());
                property.setTitle(manzelTitleEditText.getText().toString());
                property.setDescription(manzelDescriptionEditText.getText().toString());
                property.setAddress(manzelAddressEditText.getText().toString());

                property.setMortgagePrice(manzelRahnEditText.getText().toString());
                property.setMonthlyRentPrice(manzelEjareEditText.getText().toString());
                property.setPrice(manzelPriceEditText.getText().toString());


                break;
            case 2:

                property.setType("سوئیت");
                // The suite's rooms group is saved as the rooms count, the same as the apartment
                // and office forms.
                RadioButton suiteRoomsCount = (RadioButton) findViewById(sueetRoomsRadioGroup.getCheckedRadioButtonId());
                property.setRoomsCount(suiteRoomsCount.getText().toString());
                property.setMeter(sueetMetrajheEditText.getText().toString());
                // A suite stores only a daily rent. It sets none of price, mortgage or monthly
                // rent, and the validation below lets it through without them.
                property.setDailyRentPrice(sueetEjareEditText.getText().toString());
                property.setOwner(sueetNameMalekEditText.getText().toString());
                property.setPhone(sueetPhoneMalekEditText.getText().toString());
                property.setTitle(sueetTitleEditText.getText().toString());
                property.setDescription(sueetDescriptionEditText.getText().toString());
                property.setAddress(sueetAddressEditText.getText().toString());


                break;
            case 3:

                // The office is the only kind that sets office type and floor count. Its charge,
                // vacations and opening hours share setters with the shop.
                property.setType("دفترکار");
                RadioButton officeRoomsButton = (RadioButton) findViewById(officeRoomsRadioGroup.getCheckedRadioButtonId());
                property.setRoomsCount(officeRoomsButton.getText().toString());
                RadioButton officeTypeButton = (RadioButton) findViewById(officeTypeRadioGroup.getCheckedRadioButtonId());
                property.setOfficeType(officeTypeButton.getText().toString());
                RadioButton officeVacationsButton = (RadioButton) findViewById(officeVacationRadioGroup.getCheckedRadioButtonId());
                property.setVacations(officeVacationsButton.getText().toString());
                property.setChargePrice(officeChargeEditText.getText().toString());
                property.setOpenTime(officeOpenEditText.getText().toString());
                property.setCloseTime(officeCloseEditText.getText().toString());
                property.setOwner(officeNameMalekEditText.getText().toString());
                property.setPhone(officePhoneMalekEditText.getText().toString());
                RadioButton officeFloorCountButton = (RadioButton) findViewById(officeFloorsRadioGroup.getCheckedRadioButtonId());
                property.setFloorCount(officeFloorCountButton.getText().toString());
                property.setTitle(officeTitleEditText.getText().toString());
                property.setDescription(officeDescriptionEditText.getText().toString());
                property.setAddress(officeAddressEditText.getText().toString());

                property.setMortgagePrice(officeRahnEditText.getText().toString());
                property.setMonthlyRentPrice(officeEjareEditText.getText().toString());
                property.setPrice(officePriceEditText.getText().toString());

                break;
            case 4:

                // The shop sets the document type from its spinner, plus the ceiling height,
                // complex type, vacations, charge and opening hours.
                property.setType("مغازه");
                property.setMeter(shopMetrajheEditText.getText().toString());
                property.setOwner(shopNameMalekEditText.getText().toString());
                property.setPhone(shopPhoneMalekEditText.getText().toString());
                property.setDocumentType(shopSanadTypeSpinner.getText().toString());
                property.setCeilingHeight(shopCeilingHeightEditText.getText().toString());
                RadioButton shopComplexTypeButton = (RadioButton) findViewById(shopComplexTypeRadioGroup.getCheckedRadioButtonId());
                property.setComplexType(shopComplexTypeButton.getText().toString());
                RadioButton shopVacationButton = (RadioButton) findViewById(shopVacationsRadioGroup.getCheckedRadioButtonId());
                property.setVacations(shopVacationButton.getText().toString());
                property.setChargePrice(shopChargeEditText.getText().toString());
                property.setOpenTime(shopOpenTimeEditText.getText().toString());
                property.setCloseTime(shopCloseTimeEditText.getText().toString());
                property.setTitle(shopTitleEditText.getText().toString());
                property.setDescription(shopDescriptionEditText.getText().toString());
                property.setAddress(shopAddressEditText.getText().toString());

                property.setMortgagePrice(shopRahnEditText.getText().toString());
                property.setMonthlyRentPrice(shopEjareEditText.getText().toString());
                property.setPrice(shopPriceEditText.getText().toString());

                break;
            case 5:

                // The workshop stores its power type and office section from the checked buttons,
                // and its document type from the spinner.
                property.setType("کارگاه");
                property.setMeter(workMetrajheEditText.getText().toString());
                RadioButton powerTypeButton = (RadioButton) findViewById(workPowerTypeRadioGroup.getCheckedRadioButtonId());
                property.setPowerType(powerTypeButton.getText().toString());
                RadioButton officeSectionButton = (RadioButton) findViewById(workOfficeSectionRadioGroup.getCheckedRadioButtonId());
                property.setOfficeSection(officeSectionButton.getText().toString());
                property.setDocumentType(workSanadTypeSpinner.getText().toString());
                property.setOwner(workNameMalekEditText.getText().toString());
                property.setPhone(workPhoneMalekEditText.getText().toString());
                property.setTitle(workTitleEditText.getText().toString());
                property.setDescription(workDescriptionEditText.getText().toString());
                property.setAddress(workAddressEditText.getText().toString());

                property.setMortgagePrice(workRahnEditText.getText().toString());
                property.setMonthlyRentPrice(workEjareEditText.getText().toString());
                property.setPrice(workPriceEditText.getText().toString());
                break;
            case 6:

                // The garden stores the trees count, fence, water, share hours and villa section
                // in addition to the common fields.
                property.setType("باغ");
                property.setMeter(gardenMetrajheEditText.getText().toString());
                property.setOwner(gardenNameMalekEditText.getText().toString());
                property.setPhone(gardenPhoneMalekEditText.getText().toString());
                RadioButton treesCountButton = (RadioButton) findViewById(gardenTreesCountRadioGroup.getCheckedRadioButtonId());
                property.setTreesCount(treesCountButton.getText().toString());
                RadioButton gardenFenceButton = (RadioButton) findViewById(gardenFenceRadioGroup.getCheckedRadioButtonId());
                property.setFence(gardenFenceButton.getText().toString());
                RadioButton waterButton = (RadioButton) findViewById(gardenWaterRadioGroup.getCheckedRadioButtonId());
                property.setWater(waterButton.getText().toString());
                property.setShareHours(gardenShareEditText.getText().toString());
                RadioButton villaSectionButton = (RadioButton) findViewById(gardenVillaSectionRadioGroup.getCheckedRadioButtonId());
                property.setVillaSection(villaSectionButton.getText().toString());
                property.setTitle(gardenTitleEditText.getText().toString());
                property.setDescription(gardenDescriptionEditText.getText().toString());
                property.setAddress(gardenAddressEditText.getText().toString());

                property.setMortgagePrice(gardenRahnEditText.getText().toString());
                property.setMonthlyRentPrice(gardenEjareEditText.getText().toString());
                property.setPrice(gardenPriceEditText.getText().toString());


                break;
            case 7:

                // The moor form shares the fence and villa-section setters with the garden but has
                // no trees, water or share-hours fields.
                property.setType("زمین");
                property.setMeter(moorMetrajheEditText.getText().toString());
                property.setOwner(moorNameMalekEditText.getText().toString());
                property.setPhone(moorPhoneMalekEditText.getText().toString());
                RadioButton moorFenceButton = (RadioButton) findViewById(moorFenceRadioGroup.getCheckedRadioButtonId());
                property.setFence(moorFenceButton.getText().toString());
                RadioButton moorVillaSectionButton = (RadioButton) findViewById(moorVillaSectionRadioGroup.getCheckedRadioButtonId());
                property.setVillaSection(moorVillaSectionButton.getText().toString());
                property.setTitle(moorTitleEditText.getText().toString());
                property.setDescription(moorDescriptionEditText.getText().toString());
                property.setAddress(moorAddressEditText.getText().toString());

                property.setMortgagePrice(moorRahnEditText.getText().toString());
                property.setMonthlyRentPrice(moorEjareEditText.getText().toString());
                property.setPrice(moorPriceEditText.getText().toString());

                break;
            case 8:

                // The villi form stores two area values, the meter and the metric ayni, along with
                // the fence and document type.
                property.setType("ویلایی");
                property.setMeter(villiMetrajheEditText.getText().toString());
                property.setMetricAyni(villiMiteicAyani.getText().toString());
                property.setOwner(villiNameMalekEditText.getText().toString());
                property.setPhone(villiPhoneMalekEditText.getText().toString());
                RadioButton villiFenceButton = (RadioButton) findViewById(villiFenceRadioGroup.getCheckedRadioButtonId());
                property.setFence(villiFenceButton.getText().toString());
                property.setDocumentType(villiSanadTypeSpinner.getText().toString());
                property.setTitle(villiTitleEditText.getText().toString());
                property.setDescription(villiDescriptionEditText.getText().toString());
                property.setAddress(villiAddressEditText.getText().toString());

                property.setMortgagePrice(villiRahnEditText.getText().toString());
                property.setMonthlyRentPrice(villiEjareEditText.getText().toString());
                property.setPrice(villiPriceEditText.getText().toString());


                break;

        }


        // A suite has no transfer type and is saved with its daily rent alone. For the other types
        // validation depends on the transfer type the init method stored. If the type matches
        // neither string, nothing is saved, and the method only dismisses the dialog and hides the
        // keyboard.
        if (selectedPosition == 2) {
            runQuery();
        } else if (property.getTransferTypes().equals("فروش")) {

            // trim() makes whitespace-only input count as empty. For example "  " has trimmed
            // length 0, so the toast shows and nothing is saved.
            if (property.getPrice().trim().length() == 0) {
                Toast.makeText(this, "لطفا قیمت فروش را پر نمایید", Toast.LENGTH_SHORT).show();
            } else {

                // The transfer type is written again unchanged. The rent fields are blanked so a
                // sale record carries no mortgage or rent typed earlier into fields that are now
                // hidden.
                property.setTransferTypes("فروش");
                property.setMonthlyRentPrice("");
                property.setMortgagePrice("");

                runQuery();
            }

        } else if (property.getTransferTypes().equals("رهن و اجاره")) {

            // Both values must be non-blank. For example, a mortgage of "100" with an empty rent
            // fails and shows the toast.
            if (property.getMortgagePrice().trim().length() == 0 || property.getMonthlyRentPrice().trim().length() == 0) {
                Toast.makeText(this, "لطفا فیلد قیمت رهن و اجاره را پر نمایید", Toast.LENGTH_SHORT).show();
            } else {

                property.setTransferTypes("رهن و اجاره");
                // Blanks any sale price typed while the sale form was shown, so a rent record
                // carries no price.
                property.setPrice("");


                runQuery();
            }
        }

        // Runs on every path, including after runQuery has called finish(), because finish() does
        // not end this method.
        progressDialog.dismiss();

        hideKeyboard(this);


    }

    /**
     * Copies property into one PropertyTable record, saves it and leaves the screen. In suggestion
     * mode it goes back through DigitalOffice, and otherwise it shows a confirmation toast.
     */
    private void runQuery() {


        // The arguments are positional, so each getter must stay in the same slot as the
        // constructor's parameter. Fields the chosen kind never set come from the fresh Property,
        // and the literal arguments are the same for every file added from this screen.
        PropertyTable propertyTable = new PropertyTable(
                "0",
                "0",
                property.getTitle(),
                property.getAddress(),
                property.getType(),
                property.getMeter(),
                property.getSide(),
                property.getFloorCount(),
                property.getYear(),
                property.getDocumentType(),
                property.getSkeletalType(),
                property.getFloor(),
                property.getElevator(),
                property.getBalcony(),
                property.getComplexType(),
                property.getRoomsCount(),
                property.getParking(),
                property.getWarehouse(),
                property.getMonthlyCharge(),
                property.getChargePrice(),
                property.getMortgagePrice(),
                property.getMonthlyRentPrice(),
                property.getDailyRentPrice(),
                property.getOfficeType(),
                property.getVacations(),
                property.getOpenTime(),
                property.getCloseTime(),
                property.getPhone(),
                property.getOwner(),
                property.getCeilingHeight(),
                property.getPowerType(),
                property.getOfficeSection(),
                property.getTreesCount(),
                property.getFence(),
                property.getWater(),
                property.getShareHours(),
                property.getVillaSection(),
                "موجود",
                property.getDescription(),
                property.getPrice(),
                "0",
                "0",
                "0",
                property.getMetricAyni(),
                "1",
                "0",
                "0",
                "0",
                property.getTransferTypes(),
                false
        );

        // Writes the record through the table class's save(), which is called on the main thread
        // inside the click handling.
        propertyTable.save();

        // In suggestion mode it sets static flags shared with DigitalOffice and
        // SetSuggestionsActivity, then starts DigitalOffice and finishes this screen.
        if (suggestionBool.equals("true")) {

            DigitalOffice.addFile = true;
            DigitalOffice.files = true;
            SetSuggestionsActivity.addNewFileToSuggestion = true;

            startActivity(new Intent(AddNewFile.this, DigitalOffice.class));
            finish();
        } else {

            // finish() only schedules the close, so the two flags after it are still set before
            // this method returns.
            Toast.makeText(this, "ذخیره شد!", Toast.LENGTH_LONG).show();
            this.finish();
            DigitalOffice.addFile = true;
            DigitalOffice.files = true;
        }

    }

    /**
     * Static, so it works with any activity. It takes the window token from the focused view, or
     * from a new View when nothing has focus, so getWindowToken() is always called on a non-null
     * view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A click handler like Save_File. It closes the keyboard before finishing, so no keyboard is
     * left open as the screen closes.
     */
    public void Finish(View view) {
        hideKeyboard(this);
        finish();
    }


    // hides the owner phone and name fields when the file is added as a suggestion
    public void disabledOptions(LinearLayout phone, LinearLayout name) {

        // Any exception from the check, such as suggestionBool never having been set, is printed,
        // and both layouts stay visible.
        try {
            if (suggestionBool.equals("true")) {
                phone.setVisibility(View.GONE);
                name.setVisibility(View.GONE);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

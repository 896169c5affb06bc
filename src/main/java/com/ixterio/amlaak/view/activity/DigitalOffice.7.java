package com.ixterio.amlaak.view.activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;

/**
 * Activity that opens the advanced search dialog. It keeps the dialog's spinner choices in fields
 * so that the click handler can read them.
 */
public class DigitalOffice extends AppCompatActivity {

    /**
     * Position picked in `types`; set to -1 after each completed search.
     */
    private int types_spinnr;
    /**
     * Item text picked in `types`; selects the rent or sale branch of the search.
     */
    private String type_dialog;

    /**
     * Item text picked in `spinner`, after the replace in its listener; used as the `type` filter.
     */
    private String transferTypes_dialog;
    /**
     * Position picked in `spinner`; set to -1 after each completed search.
     */
    private int transferTypes_spinnr;

    /**
     * Builds a new dialog on every call and wires its listeners to that dialog's views. The public
     * void signature taking a View is the shape Android needs for a layout onClick handler.
     */
    public void advanceSearchFile(View view) {
        final Dialog dialog = new Dialog(this);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_advance_search_digitial_office);
        // `spinner` holds property types, and its listener writes transferTypes_dialog and
        // transferTypes_spinnr.
        final MaterialSpinner spinner = dialog.findViewById(R.id.spinner_property_type_file);
        // `types` holds the two transfer labels, and its listener writes type_dialog and
        // types_spinnr.
        final MaterialSpinner types =  dialog.findViewById(R.id.spinner_transfer_type_file);
        final ConstraintLayout panelRhanFiles = dialog.findViewById(R.id.panelRhanFiles);
        final ConstraintLayout panelRahnEjarehFiles = dialog.findViewById(R.id.panelRahnEjarehFiles);
        final ConstraintLayout pricePanelFile = dialog.findViewById(R.id.pricePanelFile);
        final ConstraintLayout panelMeter = dialog.findViewById(R.id.panelMeter);

        //MEASURE VALUE PANEL
        final EditText meterFileFrom =  dialog.findViewById(R.id.meterFileFrom);
        final EditText meterFileTo =  dialog.findViewById(R.id.meterFileTo);

        //PRICES VALUE PANEL
        final EditText priceFileFrom =  dialog.findViewById(R.id.priceFileFrom);
        // Only the six price fields get a NumberTextWatcherForThousand. The meter fields are read
        // and sent without any comma handling.
        priceFileFrom.addTextChangedListener(new NumberTextWatcherForThousand(priceFileFrom));
        final EditText priceFileTo =  dialog.findViewById(R.id.priceFileTo);
        priceFileTo.addTextChangedListener(new NumberTextWatcherForThousand(priceFileTo));
        final EditText mortragePriceFileFrom =  dialog.findViewById(R.id.mortragePriceFileFrom);
        mortragePriceFileFrom.addTextChangedListener(new NumberTextWatcherForThousand(mortragePriceFileFrom));
        final EditText mortragePriceFileTo =  dialog.findViewById(R.id.mortragePriceFileTo);
        mortragePriceFileTo.addTextChangedListener(new NumberTextWatcherForThousand(mortragePriceFileTo));
        final EditText rentPriceFileFrom =  dialog.findViewById(R.id.rentPriceFileFrom);
        rentPriceFileFrom.addTextChangedListener(new NumberTextWatcherForThousand(rentPriceFileFrom));
        final EditText rentPriceFileTo =  dialog.findViewById(R.id.rentPriceFileTo);
        rentPriceFileTo.addTextChangedListener(new NumberTextWatcherForThousand(rentPriceFileTo));

        // The window background is set before show() so the dialog is first drawn with it.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.selector_edit_text2);
        dialog.show();

        // The first item is a literal rather than a string resource. The click handler compares
        // against the same literal to drop the type filter, so both must change together.
        spinner.setItems("همه", getText(R.string.appartment_title) , getText(R.string.manzel_title) , getText(R.string.suit_title) , getText(R.string.office_title) , getText(R.string.store_title), getText(R.string.workshop_title),getText(R.string.bower_title), getText(R.string.Wasteland_title) ,getText(R.string.villei_title));
        // These two labels are compared literally in the click handler and are also written into
        // the `transfertypes` condition of the queries.
        types.setItems("رهن و اجاره", "فروش");

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long l, Object item) {
                // Before the item text is kept, one specific phrase in it is shortened to its
                // first word. The value later compared against the `type` column is therefore the
                // shortened form, not the text the spinner shows. Change this replace together
                // with whatever writes that column.
                transferTypes_dialog = item.toString().replace("زمین بایر","زمین");
                transferTypes_spinnr = position;
                // `types` is made visible only once a property type is picked. This keeps the
                // transfer choice after the property choice.
                types.setVisibility(View.VISIBLE);

            }

        });
        types.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long l, Object item) {
                type_dialog = item.toString();
                types_spinnr = position;

                // Positions follow the order given to types.setItems. Position 0 shows the
                // mortrage, rent and meter panels and hides the sale price panel. Position 1 shows
                // the meter and sale price panels. Reordering those labels changes which panels
                // appear.
                if (position == 0) {
                    panelRhanFiles.setVisibility(View.VISIBLE);
                    panelRahnEjarehFiles.setVisibility(View.VISIBLE);
                    panelMeter.setVisibility(View.VISIBLE);
                    pricePanelFile.setVisibility(View.GONE);
                } else if (position == 1) {
                    panelRhanFiles.setVisibility(View.GONE);
                    panelRahnEjarehFiles.setVisibility(View.GONE);
                    panelMeter.setVisibility(View.VISIBLE);
                    pricePanelFile.setVisibility(View.VISIBLE);
                }

                // The search button and its label are made visible only from this listener, so
                // they appear only after a `types` item has been picked.
                dialog.findViewById(R.id.noboRefersButtonSearchFiles).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.txtnoboRefersButtonSearchFiles).setVisibility(View.VISIBLE);

            }
        });

        dialog.findViewById(R.id.noboRefersButtonSearchFiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The search runs only when neither spinner position is -1. Both positions are set
                // to -1 after every completed search (see below). Because these are activity
                // fields shared by every dialog this method opens, a later dialog cannot reuse the
                // previous dialog's positions. If either is still -1, the toast in the else part
                // is shown and nothing is searched.
                if (types_spinnr != -1 && transferTypes_spinnr != -1) {


                    // type_dialog holds the item text of `types`, so these literals must match the
                    // two labels passed to types.setItems exactly. If a label is edited in one
                    // place only, neither branch matches, no search runs, and the dialog is still
                    // dismissed.
                    if (type_dialog.equals("رهن و اجاره")) {

                        // Commas are removed before the emptiness tests below, so a field is
                        // judged on its comma-free text. "1,500,000" is sent as "1500000".
                        String mortrageFromWithOutCommas = mortragePriceFileFrom.getText().toString().replaceAll(",", "");
                        String mortrageToWithOutCommas = mortragePriceFileTo.getText().toString().replaceAll(",", "");
                        String rentFromWithOutCommas = rentPriceFileFrom.getText().toString().replaceAll(",", "");
                        String rentToWithOutCommas = rentPriceFileTo.getText().toString().replaceAll(",", "");

                        // Meter text is passed as typed; unlike the price fields, no commas are
                        // removed.
                        String meterFileFromFinale = meterFileFrom.getText().toString();
                        String meterFileToFinale = meterFileTo.getText().toString();


                        // Each condition fixes all six fields as empty or non-empty, so the
                        // branches are mutually exclusive and their order does not matter. The
                        // rule used throughout: an empty "from" is sent as "0". An empty mortrage
                        // or rent "to" is sent as "100000000000000". An empty meter "to" is sent
                        // as "100000000". For example, mortrage from "50,000,000" with mortrage to
                        // left empty goes out as "50000000" and "100000000000000".
                        if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // The literal compared here must equal the first item given to
                            // spinner.setItems. When it matches, the `type` clause is left off, so
                            // every property type is searched. In this branch all six fields are
                            // filled and pass through as entered.
                            if (transferTypes_dialog.equals("همه")) {
                                // Arguments are, in order: query, mortrage from, mortrage to, rent
                                // from, rent to, meter from, meter to.
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Only meter to is empty; it goes as "100000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Only meter from is empty; it goes as "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);

                            }


                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Both meter fields are empty, giving the meter range "0" to
                            // "100000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' " , mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Only rent to is empty; it goes as "100000000000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas  , "100000000000000", meterFileFromFinale, meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas  , "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Rent to and meter to are empty; they go as "100000000000000" and
                            // "100000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", meterFileFromFinale, "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Rent to and meter from are empty; they go as "100000000000000" and
                            // "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", "0", meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Rent to and both meter fields are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", "0", "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, rentFromWithOutCommas , "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Only rent from is empty; it goes as "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , meterFileFromFinale, meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Rent from and meter to are empty; they go as "0" and "100000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , meterFileFromFinale, "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Rent from and meter from are empty; both go as "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , "0", meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Rent from and both meter fields are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , "0", "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , rentToWithOutCommas , "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Both rent fields are empty, giving the rent range "0" to
                            // "100000000000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", meterFileFromFinale, meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Both rent fields and meter to are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", meterFileFromFinale, "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Both rent fields and meter from are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", "0", meterFileToFinale);

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only the two mortrage fields are filled; the other four take their
                            // fixed values.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", "0", "100000000");

                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, mortrageToWithOutCommas, "0" , "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Only mortrage to is empty; it goes as "100000000000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Mortrage to and meter to are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Mortrage to and meter from are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Mortrage to and both meter fields are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Mortrage to and rent to are empty; both go as "100000000000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Mortrage to, rent to and meter to are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Mortrage to, rent to and meter from are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only mortrage from and rent from are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", rentFromWithOutCommas, "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Mortrage to and rent from are empty; they go as "100000000000000"
                            // and "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Mortrage to, rent from and meter to are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Mortrage to, rent from and meter from are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only mortrage from and rent to are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Mortrage to and both rent fields are empty; the meter fields pass
                            // through.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Only mortrage from and meter from are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Only mortrage from and meter to are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() != 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only mortrage from is filled. For example, "20,000,000" yields the
                            // ranges "20000000" to "100000000000000", "0" to "100000000000000",
                            // and "0" to "100000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", mortrageFromWithOutCommas, "100000000000000", "0", "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Only mortrage from is empty; it goes as "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }


                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Mortrage from and meter to are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Mortrage from and meter from are empty; both go as "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Mortrage from and both meter fields are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Mortrage from and rent to are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Mortrage from, rent to and meter from are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only mortrage to and rent from are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, rentFromWithOutCommas, "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Mortrage from and rent from are empty; both go as "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Mortrage from, rent from and meter to are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, "0", rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Only mortrage to and rent to and meter to are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, "0", rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only mortrage to and rent to are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ","0", mortrageToWithOutCommas, "0", rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Mortrage from and both rent fields are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", mortrageToWithOutCommas, "0", "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Only mortrage to and meter from are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", "100000000000000", meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", mortrageToWithOutCommas, "0", "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Only mortrage to and meter to are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", mortrageToWithOutCommas, "0", "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() != 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only mortrage to is filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", mortrageToWithOutCommas, "0", "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", mortrageToWithOutCommas, "0", "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Both mortrage fields are empty, giving the range "0" to
                            // "100000000000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Both mortrage fields and meter to are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        }else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Both mortrage fields and meter from are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        }else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only the two rent fields are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Only rent from and meter to are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() != 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only rent from is filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", rentFromWithOutCommas, "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", rentFromWithOutCommas, "100000000000000", "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Both mortrage fields and rent from are empty.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Only rent to and meter from are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", rentToWithOutCommas, meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Only rent to and meter to are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", rentToWithOutCommas, "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", rentToWithOutCommas, "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() != 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Only rent to is filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", rentToWithOutCommas, "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", rentToWithOutCommas, "0", "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() != 0) {

                            // Only the two meter fields are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", "100000000000000", meterFileFromFinale, meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", "100000000000000", meterFileFromFinale, meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() != 0 && meterFileToFinale.length() == 0) {

                            // Only meter from is filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", "100000000000000", meterFileFromFinale, "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", "100000000000000", meterFileFromFinale, "100000000");

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() != 0) {

                            // Only meter to is filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", "100000000000000", "0", meterFileToFinale);
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", "100000000000000", "0", meterFileToFinale);

                            }

                        } else if (mortrageFromWithOutCommas.length() == 0 && mortrageToWithOutCommas.length() == 0 && rentFromWithOutCommas.length() == 0 && rentToWithOutCommas.length() == 0 && meterFileFromFinale.length() == 0 && meterFileToFinale.length() == 0) {

                            // Every field is empty, so all three ranges take their fixed values.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' ", "0", "100000000000000", "0", "100000000000000", "0", "100000000");
                            } else {
                                recordsRahnVasEjarehFiles("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'رهن و اجاره' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", "100000000000000", "0", "100000000");

                            }

                        }


                    } else if (type_dialog.equals("فروش")) {

                        // This branch tests emptiness on the raw field text, commas included,
                        // unlike the rent branch above, which tests the comma-free strings. Commas
                        // are stripped only when a price value is passed on.
                        if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() == 0) {

                            if (transferTypes_dialog.equals("همه")) {
                                // Arguments are, in order: query, price from, price to, meter
                                // from, meter to. In this branch all four fields are empty, so
                                // every bound takes its fixed value.
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", "100000000000000", "0", "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' " , "0", "100000000000000", "0", "100000000");

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() != 0) {

                            // All four fields are filled; commas are removed from the two prices
                            // only.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() == 0) {

                            // Prices are filled and the meter range defaults to "0" to
                            // "100000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), "0", "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), "0", "100000000");

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() != 0) {

                            // Meters are filled and the price range defaults to "0" to
                            // "100000000000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", "100000000000000", meterFileFrom.getText().toString(), meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", meterFileFrom.getText().toString(), meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() == 0) {

                            // Only meter to is empty; it goes as "100000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), "100000000");

                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), "100000000");

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() != 0) {

                            // Only meter from is empty; it goes as "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), "0", meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), priceFileTo.getText().toString().replaceAll(",", ""), "0", meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() == 0) {

                            // Only meter from is filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", "100000000000000", meterFileFrom.getText().toString(), "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", meterFileFrom.getText().toString(), "100000000");

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() != 0) {

                            // Only meter to is filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", "100000000000000", "0", meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", "100000000000000", "0", meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() != 0 && meterFileTo.getText().length() != 0) {

                            // Only price from is empty; it goes as "0".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), meterFileFrom.getText().toString(), meterFileTo.getText().toString());

                            }

                        } else if (priceFileFrom.getText().length() != 0 && priceFileTo.getText().length() == 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() == 0) {

                            // Only price from is filled. For example, "3,000,000,000" sends
                            // "3000000000" to "100000000000000".
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", priceFileFrom.getText().toString().replaceAll(",", ""), "100000000000000", "0", "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", priceFileFrom.getText().toString().replaceAll(",", ""), "100000000000000", "0", "100000000");

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() == 0) {

                            // Only price to is filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), "0", "100000000");
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), "0", "100000000");

                            }

                        } else if (priceFileFrom.getText().length() == 0 && priceFileTo.getText().length() != 0 && meterFileFrom.getText().length() == 0 && meterFileTo.getText().length() != 0) {

                            // Only price to and meter to are filled.
                            if (transferTypes_dialog.equals("همه")) {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), "0", meterFileTo.getText().toString());
                            } else {
                                recordsSelePriceFile("Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and ( addsync = '0'  OR addsync = '1') and transfertypes = 'فروش' and type = '" + transferTypes_dialog + "' ", "0", priceFileTo.getText().toString().replaceAll(",", ""), "0", meterFileTo.getText().toString());

                            }

                        }

                    }


                    // Only the two position fields are reset; type_dialog and transferTypes_dialog
                    // keep the last selections. The reset runs whether or not any branch above
                    // made a call.
                    transferTypes_spinnr = -1;
                    types_spinnr = -1;
                    // Dismiss is reached only after the guard passes. On the toast path the dialog
                    // stays open with its entries intact.
                    dialog.dismiss();

                } else {
                    // The dialog is not dismissed on this path.
                    Toast.makeText(DigitalOffice.this, "برای جستجوی پیشرفته نوع ملک و واگذاری را مشخص کنید.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}

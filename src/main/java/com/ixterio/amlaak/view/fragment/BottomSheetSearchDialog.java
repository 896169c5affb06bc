/*
 * Builds a search filter bottom sheet with a property-type spinner, a second spinner that appears
 * after the first choice, and price fields. The chosen positions are kept in two fields that stay
 * at -1 until a selection is made. The mortgage and rent fields format their input through
 * NumberTextWatcherForThousand as the user types, and any choice in the second spinner reveals the
 * mortgage section.
 */
package com.ixterio.amlaak.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

public class BottomSheetSearchDialog extends BottomSheetDialogFragment {

    /**
     * Inflated root; initView and initAddFileSpinner look up their widgets from it, so it must be
     * set first.
     */
    View view;


    private DateConvert dateConvert;

    private MaterialSpinner spinner_type_melke , spinner_type_vagozry ;

    private ConstraintLayout mortgageParent;
    private EditText
            mortgageEditText, rentEditText, saleEditText;

    /**
     * A value of -1 means nothing has been selected yet; otherwise the field holds the spinner
     * position, where 0 is the leading all entry.
     */
    private int selectedPosition = -1, selectedSellTypePosition = -1;


    private UserSharedPref userSharedPref;

    private Activity activity;

    /**
     * Creates only the date converter; activity and userSharedPref are set only by the other
     * constructor.
     */
    public BottomSheetSearchDialog() {
        dateConvert = new DateConvert();
    }

    public BottomSheetSearchDialog(Activity activity) {
        this.activity = activity;
        dateConvert = new DateConvert();
        userSharedPref = new UserSharedPref(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_sheet_search_dialog, container, false);

        // initView must run first, because the listeners set up in initAddFileSpinner use the
        // spinner and mortgageParent references it fills.
        initView();
        initAddFileSpinner();

        return view ;
    }

    private void initView()
    {
        spinner_type_melke = (MaterialSpinner) view.findViewById(R.id.spinner_type_melke) ;
        spinner_type_vagozry = (MaterialSpinner) view.findViewById(R.id.spinner_type_vagozry) ;

        mortgageEditText = view.findViewById(R.id.editText_mortgagePrice_SearchRefer);
        rentEditText = view.findViewById(R.id.editText_rentPrice_SearchRefer);

        mortgageParent = view.findViewById(R.id.parent_searchRefer);
        // Each field gets its own watcher instance, bound to that same field.
        rentEditText.addTextChangedListener(new NumberTextWatcherForThousand(rentEditText));
        mortgageEditText.addTextChangedListener(new NumberTextWatcherForThousand(mortgageEditText));
    }

    private void initAddFileSpinner() {

        // Nine entries, with all at position 0 followed by the property types.
        spinner_type_melke.setItems(getText(R.string.all), getText(R.string.appartment_title), getText(R.string.manzel_title),
                getText(R.string.suit_title),getText(R.string.office_title),getText(R.string.store_title),getText(R.string.workshop_title),
                getText(R.string.bower_title),getText(R.string.Wasteland_title));

        // Both positions go back to -1 each time the spinners are set up, so a fresh view starts
        // with no filter chosen.
        selectedPosition = -1;
        selectedSellTypePosition = -1;

        spinner_type_melke.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                selectedPosition = position;

                // The second spinner is filled with three entries, all plus two types, and made
                // visible only after a property type is picked; it is filled again on every
                // selection in the first spinner.
                spinner_type_vagozry.setItems(getText(R.string.all) , getText(R.string.second_spinner_frist_titles) ,
                        getText(R.string.second_spinner_second_titles));
                spinner_type_vagozry.setVisibility(View.VISIBLE);

            }
        });

        spinner_type_vagozry.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // Every branch makes mortgageParent visible, so any position chosen here reveals
                // the price section.
                selectedSellTypePosition = position ;
                if (position == 0){
                    mortgageParent.setVisibility(View.VISIBLE);
                }else if (position == 1){
                    mortgageParent.setVisibility(View.VISIBLE);
                }else {
                    mortgageParent.setVisibility(View.VISIBLE);
                }
            }
        });

    }

}

/*
 * Shows a small bottom sheet menu of calculators; each choice starts its activity and then
 * dismisses the sheet, and the last entry only dismisses it.
 */
package com.ixterio.amlaak.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.ConvertRahnVasEjareh;
import com.ixterio.amlaak.view.activity.KomissionEjareh;

public class BottomSheetKomissionDialog extends BottomSheetDialogFragment {


    private View view ;
    private ActivityTools activityTools ;
    /**
     * Host activity used as the intent context; it comes from the constructor or is taken from
     * getActivity in onCreate.
     */
    private Activity activity ;

    public BottomSheetKomissionDialog(Activity activity) {
        this.activity = activity ;
    }

    /**
     * The no-argument form lets the framework re-create the fragment; the host is then looked up
     * in onCreate.
     */
    public BottomSheetKomissionDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }

        // Sets a frameless style with the sheet theme here in onCreate, before the dialog is
        // built.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate (R.layout.my_bottom_komission_dialog, container, false);
        activityTools = new ActivityTools(activity);

        TextView cal_rahn_ejareh = (TextView) view.findViewById(R.id.cal_rahn_ejareh);
        TextView cal_frosh_xarid = (TextView) view.findViewById(R.id.cal_frosh_xarid);
        TextView convert_rahn_vas_ejareh = (TextView) view.findViewById(R.id.convert_rahn_vas_ejareh);
        TextView exit_cal = (TextView) view.findViewById(R.id.exit_cal);

        // Opens KomissionEjareh with no extra, its default mode.
        cal_rahn_ejareh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(activity, KomissionEjareh.class));

                // Dismissing after the start means the menu is no longer showing when the user
                // comes back.
                dismiss();
            }
        });

        // Opens the same KomissionEjareh screen in sale mode, selected by the Activity_Type extra
        // set to Sell.
        cal_frosh_xarid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(activity, KomissionEjareh.class).putExtra("Activity_Type" , "Sell"));

                dismiss();
            }
        });

        // Opens ConvertRahnVasEjareh and then closes the menu.
        convert_rahn_vas_ejareh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(activity, ConvertRahnVasEjareh.class));

                dismiss();
            }
        });

        exit_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }
}

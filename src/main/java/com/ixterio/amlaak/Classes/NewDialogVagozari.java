/*
 * Presents a title-less dialog with two choices, each firing a different callback method and then
 * closing the dialog. A bold font from the app assets is applied to the title and both choices
 * when the dialog is created.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixterio.amlaak.R;

public class NewDialogVagozari extends Dialog implements android.view.View.OnClickListener {
    private Activity activity;
    private TextView dialog_title;
    private TextView tHeader_gast_frosh;
    private TextView tHeader_gast_rahn_ejareh;
    private Dialog d;
    private DialogVagozariInterface dialogVagozariInterface;

    /**
     * One method per choice; a tap on a choice view calls exactly one of them.
     */
    public interface DialogVagozariInterface {

        public void setConfirmFrosh();
        public void setConfirmRahanEjareh();
    }
    public NewDialogVagozari(Activity activity, DialogVagozariInterface dialogVagozariInterface) {
        super(activity);
        this.activity = activity;
        this.dialogVagozariInterface = dialogVagozariInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_custom_dialog_vagozari);

        dialog_title = (TextView) findViewById(R.id.dialog_accept_title);
        tHeader_gast_frosh = (TextView) findViewById(R.id.tHeader_gast_frosh);
        tHeader_gast_rahn_ejareh = (TextView) findViewById(R.id.tHeader_gast_rahn_ejareh);

        tHeader_gast_frosh.setOnClickListener(this);
        tHeader_gast_rahn_ejareh.setOnClickListener(this);

        // Loads the font file from assets on every onCreate; createFromAsset throws if the asset
        // is missing, so the path must match a bundled file.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSans-Bold.ttf");
        dialog_title.setTypeface(font);
        tHeader_gast_frosh.setTypeface(font);
        tHeader_gast_rahn_ejareh.setTypeface(font);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tHeader_gast_frosh:
                dialogVagozariInterface.setConfirmFrosh();

                dismiss();
                break;
            case R.id.tHeader_gast_rahn_ejareh:
                dialogVagozariInterface.setConfirmRahanEjareh();
                dismiss();
                break;
        }
        // Runs after the switch on every click, so the dialog closes whichever view was tapped,
        // even if no case matched.
        dismiss();

    }

}

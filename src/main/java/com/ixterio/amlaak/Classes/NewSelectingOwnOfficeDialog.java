/*
 * Shows a title-less dialog asking the user to pick between two lists, the office's files or its
 * referrals, and reports the pick through the callback before closing. Views are found in
 * onCreate, which also assigns fonts from the app assets: bold for the title and both buttons,
 * light for the description.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixterio.amlaak.R;

public class NewSelectingOwnOfficeDialog extends Dialog implements android.view.View.OnClickListener {

    private Activity activity;
    private TextView dialog_title;
    private TextView dialog_dis;
    private TextView btn_my_office;
    private TextView btn_my_reffers;
    private Dialog d;
    private DialogErrorInterface dialogErrorInterface;


    /**
     * selectedFiles answers the office button and selectedReffers the referrals button; each is
     * called once per tap, just before dismissal.
     */
    public interface DialogErrorInterface {
        public void selectedFiles();
        public void selectedReffers();
    }
    public NewSelectingOwnOfficeDialog(Activity activity,DialogErrorInterface dialogErrorInterface) {
        super(activity);
        this.activity = activity;
        this.dialogErrorInterface = dialogErrorInterface;
    }
    /**
     * Sets no callback, so dialogErrorInterface stays null with this constructor.
     */
    public NewSelectingOwnOfficeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_custom_dialog_selecting_own_office);

        dialog_title = (TextView) findViewById(R.id.dialog_own_office_title);
        dialog_dis = (TextView) findViewById(R.id.dialog_own_office_dis);
        btn_my_office = (TextView) findViewById(R.id.btn_my_office);
        btn_my_reffers = (TextView) findViewById(R.id.btn_my_reffers);

        btn_my_office.setOnClickListener(this);
        btn_my_reffers.setOnClickListener(this);

        // Both faces are created anew from assets each time the dialog is created.
        Typeface font_light = Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSans-Light.ttf");
        Typeface font_bold = Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSans-Bold.ttf");
        dialog_title.setTypeface(font_bold);
        dialog_dis.setTypeface(font_light);
        btn_my_office.setTypeface(font_bold);
        btn_my_reffers.setTypeface(font_bold);
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the two buttons are registered with this listener, so these cases cover every click
        // it receives.
        switch (v.getId()) {
            case R.id.btn_my_office:
                dialogErrorInterface.selectedFiles();
                dismiss();
                break;
            case R.id.btn_my_reffers:
                dialogErrorInterface.selectedReffers();
                dismiss();
                break;

        }

    }

}

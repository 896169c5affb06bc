/*
 * Shows a two-button dialog with a custom title, description and button labels, in either an error
 * look or an accepted look. The constructors store the text and an int style flag. onCreate
 * inflates the layout, picks the visible icon and the confirm colour from that flag, then applies
 * the fonts and fills in the text. Each button press reports confirm or cancel to the caller
 * through DialogErrorInterface and then dismisses the dialog.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterio.amlaak.R;

public class NewDialogError extends Dialog implements android.view.View.OnClickListener {

    private Activity activity;
    private Dialog d;
    private DialogErrorInterface dialogErrorInterface;
    private TextView dialog_title;
    private TextView dialog_dis;
    private TextView dialog_cancel;
    private TextView dialog_accept;
    private ImageView icon_accepted;
    private ImageView icon_error;
    private String title;
    private String des,title_cancel,title_accept;
    /**
     * Style flag, read only in onCreate, so it has to be set before the dialog is first shown for
     * the chosen style to take effect.
     */
    private int isErorrDialog;

    public NewDialogError(Activity activity_data, DialogErrorInterface dialogErrorInterface, String title_data, String des_data, String title_cancel_data, String title_accept_data) {
        super(activity_data);
        this.activity = activity_data;
        this.title = title_data;
        this.des = des_data;
        this.title_cancel = title_cancel_data;
        this.title_accept = title_accept_data;
        this.dialogErrorInterface = dialogErrorInterface;
        // The six-argument form defaults to the error style by setting the flag to 1.
        this.isErorrDialog=1;
    }

    public NewDialogError(Activity activity_data, DialogErrorInterface dialogErrorInterface, String title_data, String des_data, String title_cancel_data, String title_accept_data, int isErorrDialog) {
        super(activity_data);
        this.activity = activity_data;
        this.title = title_data;
        this.des = des_data;
        this.title_cancel = title_cancel_data;
        this.title_accept = title_accept_data;
        this.dialogErrorInterface = dialogErrorInterface;
        this.isErorrDialog=isErorrDialog;
    }

    /**
     * Sets no text and no listener, and leaves the flag at its default of 0. onCreate therefore
     * draws the accepted style with empty labels.
     */
    public NewDialogError(Activity activity_data) {
        super(activity_data);
        this.activity = activity_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_custom_dialog_error);

        dialog_title          = (TextView) findViewById(R.id.dialog_exit_title);
        dialog_dis          = (TextView) findViewById(R.id.dialog_exit_dis);
        dialog_cancel = (TextView) findViewById(R.id.dialog_exit_back);
        dialog_accept = (TextView) findViewById(R.id.dialog_exit);
        icon_accepted = (ImageView) findViewById(R.id.dialog_icon_accepted);
        icon_error = (ImageView) findViewById(R.id.dialog_icon_error);

        // 1 shows the error style, any other value the accepted style
        if (isErorrDialog==1){
            icon_accepted.setVisibility(View.GONE);
            icon_error.setVisibility(View.VISIBLE);
            // Only the confirm button's colour differs between the two styles; the cancel button
            // gets the same colour in both branches.
            dialog_accept.setTextColor(Color.parseColor("#f45454"));
            dialog_cancel.setTextColor(Color.parseColor("#323232"));
        }else {
            icon_accepted.setVisibility(View.VISIBLE);
            icon_error.setVisibility(View.GONE);
            dialog_accept.setTextColor(Color.parseColor("#30e266"));
            dialog_cancel.setTextColor(Color.parseColor("#323232"));
        }

        // Both buttons share this listener, and onClick tells them apart by view id.
        dialog_cancel.setOnClickListener(this);
        dialog_accept.setOnClickListener(this);

        Typeface light = Typeface.createFromAsset(activity.getAssets(),"fonts/IRANSans-Light.ttf");
        Typeface bold = Typeface.createFromAsset(activity.getAssets(),"fonts/IRANSans-Bold.ttf");

        dialog_title.setTypeface(bold);
        dialog_dis.setTypeface(light);
        dialog_cancel.setTypeface(bold);
        dialog_accept.setTypeface(bold);

        // Any null strings left by the constructors are set as-is and show as empty text.
        dialog_title.setText(this.title);
        dialog_dis.setText(this.des);
        dialog_cancel.setText(this.title_cancel);
        dialog_accept.setText(this.title_accept);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The confirm view maps to setConfirmButton and the back view to setCancelButton. A
            // click from any other id matches no case and leaves the dialog open.
            case R.id.dialog_exit:
                dialogErrorInterface.setConfirmButton();
                dismiss();
                break;
            case R.id.dialog_exit_back:
                dialogErrorInterface.setCancelButton();
                dismiss();
                break;
        }
    }

    /**
     * Supplied by the caller. Each method is called once per matching press, just before the
     * dialog dismisses itself.
     */
    public interface DialogErrorInterface {
        void setCancelButton();
        void setConfirmButton();

    }
}

/*
 * Shows a one-button confirmation dialog from a custom layout, filled with a title, description
 * and optional button label passed to the constructors. The constructors only store values.
 * onCreate inflates the layout, applies the bundled light and bold fonts, and pushes the stored
 * text into the views. Pressing the button runs the caller's DialogAcceptedInterface callback and
 * then closes the dialog.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixterio.amlaak.R;

public class NewDialogAccepted extends Dialog implements View.OnClickListener {

    private Activity activity;
    private Dialog d;
    private DialogAcceptedInterface dialogAcceptedInterface;
    private TextView dialog_title;
    private TextView dialog_dis;
    private TextView dialog_buttom;
    private String title;
    private String des, btn_title;

    /**
     * Leaves title and description null, so onCreate passes null to both text views, which a
     * TextView shows as empty text.
     */
    public NewDialogAccepted(Activity activity, DialogAcceptedInterface dialogAcceptedInterface) {
        super(activity);
        this.activity = activity;
        this.dialogAcceptedInterface = dialogAcceptedInterface;
    }

    public NewDialogAccepted(Activity activity_data, DialogAcceptedInterface dialogAcceptedInterface, String title_data, String des_data) {
        super(activity_data);
        this.activity = activity_data;
        this.title = title_data;
        this.des = des_data;
        this.dialogAcceptedInterface = dialogAcceptedInterface;
    }

    public NewDialogAccepted(Activity activity_data, DialogAcceptedInterface dialogAcceptedInterface, String title_data, String des_data, String btn_title_data) {
        super(activity_data);
        this.activity = activity_data;
        this.title = title_data;
        this.des = des_data;
        // A null button title leaves the layout's label on the confirm button.
        this.btn_title= btn_title_data;
        this.dialogAcceptedInterface = dialogAcceptedInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_custom_dialog_accepted);

        dialog_title          = (TextView) findViewById(R.id.dialog_accept_title);
        dialog_dis          = (TextView) findViewById(R.id.dialog_accept_dis);
        dialog_buttom = (TextView) findViewById(R.id.dialog_accept_btn_title);

        // Only the button gets this listener, so onClick is reached only through the button.
        dialog_buttom.setOnClickListener(this);

        // Fonts are loaded from the assets folder each time onCreate runs, and createFromAsset
        // throws if the file is missing.
        Typeface light = Typeface.createFromAsset(activity.getAssets(),"fonts/IRANSans-Light.ttf");
        Typeface bold = Typeface.createFromAsset(activity.getAssets(),"fonts/IRANSans-Bold.ttf");

        dialog_title.setTypeface(bold);
        dialog_dis.setTypeface(light);
        dialog_buttom.setTypeface(bold);

        dialog_title.setText(this.title);
        dialog_dis.setText(this.des);
        if (this.btn_title != null) {
            dialog_buttom.setText(this.btn_title);
        }

    }

    @Override
    public void onClick(View view) {
        // The callback runs before dismiss, so the caller's handler runs while the dialog is still
        // showing.
        switch (view.getId()) {
            case R.id.dialog_accept_btn_title:
                dialogAcceptedInterface.setConfirmButton();
                dismiss();
                break;
        }
        dismiss();
    }

    /**
     * Implemented by the caller to react when the single button is pressed.
     */
    public interface DialogAcceptedInterface {
        void setConfirmButton();
    }
}

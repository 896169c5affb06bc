/*
 * Builds a single-button message dialog whose title, description and button label are passed in at
 * construction and applied in onCreate. An error-type flag chooses between the error and the
 * accept icon and sets the button's text colour to match. Pressing the button calls the callback
 * and then closes the dialog. It takes a Context rather than an Activity, unlike the other
 * dialogs.
 */
package com.ixterio.amlaak.Classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterio.amlaak.R;

public class NewSingleDialogError extends Dialog implements android.view.View.OnClickListener {

    private Context activity;
    private String des;
    private String title;
    private String title_button;
    private TextView dialog_title;
    private TextView dialog_dis;
    private TextView button;
    private Dialog d;
    private DialogErrorInterface dialogErrorInterface;
    private ImageView dialog_icon_error;
    private ImageView dialog_icon_accept;
    /**
     * The value 1 selects the error look; any other value selects the accept look.
     */
    private int ErrorType;


    public interface DialogErrorInterface {
        public void setConfirmButton();
    }


    public NewSingleDialogError(Context activity, DialogErrorInterface dialogErrorInterface, String title, String des, String title_button) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.des = des;
        this.title_button = title_button;
        this.dialogErrorInterface = dialogErrorInterface;
        // This constructor always gives the error look.
        this.ErrorType = 1;
    }

    public NewSingleDialogError(Context activity, DialogErrorInterface dialogErrorInterface, String title, String des, String title_button,int ErrorType) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.des = des;
        this.title_button = title_button;
        this.dialogErrorInterface = dialogErrorInterface;
        this.dialogErrorInterface = dialogErrorInterface;
        // Passing 1 matches the five-argument constructor; 0 or 2, for example, shows the accept
        // icon.
        this.ErrorType = ErrorType;
    }

    /**
     * Sets no texts or callback, and ErrorType keeps the int default 0, so onCreate takes the
     * accept branch.
     */
    public NewSingleDialogError(Context activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_custom_single_dialog_error);

        dialog_title = (TextView) findViewById(R.id.dialog_exit_title_try);
        dialog_dis = (TextView) findViewById(R.id.dialog_exit_dis_try);
        button = (TextView) findViewById(R.id.dialog_single_button_try);
        dialog_icon_error = (ImageView) findViewById(R.id.dialog_icon_error);
        dialog_icon_accept = (ImageView) findViewById(R.id.dialog_icon_accept);




        button.setOnClickListener(this);

        // Fonts are loaded through the stored Context; the light face is used only for the
        // description.
        Typeface font_light = Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSans-Light.ttf");
        Typeface font_bold = Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSans-Bold.ttf");
        dialog_title.setTypeface(font_bold);
        dialog_dis.setTypeface(font_light);
        button.setTypeface(font_bold);


        // Texts are applied here rather than in the constructor because the views exist only after
        // setContentView.
        dialog_title.setText(title);
        dialog_dis.setText(des);
        button.setText(title_button);


        // Exactly one icon ends up visible; the other is GONE, so it also takes no layout space.
        if(ErrorType == 1){
            dialog_icon_accept.setVisibility(ImageView.GONE);
            dialog_icon_error.setVisibility(ImageView.VISIBLE);
            button.setTextColor(Color.parseColor("#f45454"));
        } else {
            dialog_icon_accept.setVisibility(ImageView.VISIBLE);
            dialog_icon_error.setVisibility(ImageView.GONE);
            button.setTextColor(Color.parseColor("#30e266"));
        }


    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.dialog_single_button_try:
                    dialogErrorInterface.setConfirmButton();
                // The callback runs before dismissal, while the dialog is still showing.
                dismiss();
                break;

        }

    }


}

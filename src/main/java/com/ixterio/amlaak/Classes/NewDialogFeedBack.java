/*
 * Shows a title-less feedback dialog whose four preset option views act as quick answers: tapping
 * one copies its text into the shared description view. The accept and cancel views report to the
 * callback given at construction. Views are looked up only in onCreate, so the fields stay null
 * until the dialog is first shown. The description view is held in a static field, so all
 * instances share it and it points at the view of the most recently created dialog.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixterio.amlaak.R;

public class NewDialogFeedBack extends Dialog implements android.view.View.OnClickListener {

    private Activity activity;
    /**
     * Public and static so code outside the dialog can read the description after a preset is
     * tapped; it is reassigned on every onCreate.
     */
    public static TextView dialog_dis;
    private TextView feedback_shapes1_file;
    private TextView feedback_shapes2_file;
    private TextView feedback_shapes3_file;
    private TextView feedback_shapes4_file;
    private TextView dialog_accept;
    private TextView dialog_cancel;
    private DialogErrorInterface dialogErrorInterface;


    /**
     * setConfirmButton leaves the dialog open, while setCancelButton is followed by dismissal.
     */
    public interface DialogErrorInterface {
        public void setCancelButton();
        public void setConfirmButton();
    }

    public NewDialogFeedBack(Activity activity,DialogErrorInterface dialogErrorInterface) {
        super(activity);
        this.activity = activity;
        this.dialogErrorInterface = dialogErrorInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, or the window
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.component_custom_dialog_feed_back);

        dialog_dis =dialog_dis=(TextView)findViewById(R.id.description_feedback_file);
        feedback_shapes1_file =feedback_shapes1_file=(TextView)findViewById(R.id.feedback_shapes1_file);
        feedback_shapes2_file =feedback_shapes2_file=(TextView)findViewById(R.id.feedback_shapes2_file);
        feedback_shapes3_file =feedback_shapes3_file=(TextView)findViewById(R.id.feedback_shapes3_file);
        feedback_shapes4_file =feedback_shapes4_file=(TextView)findViewById(R.id.feedback_shapes4_file);
        dialog_cancel =(TextView)findViewById(R.id.dialog_exit_feedback);
        dialog_accept=dialog_accept=(TextView)findViewById(R.id.dialog_accepted);


        // Each preset overwrites rather than appends: tapping the second preset and then the
        // fourth leaves only the fourth preset's text.
        feedback_shapes1_file.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog_dis.setText(feedback_shapes1_file.getText().toString());
            }
        });

        feedback_shapes2_file.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog_dis.setText(feedback_shapes2_file.getText().toString());
            }
        });
        feedback_shapes3_file.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog_dis.setText(feedback_shapes3_file.getText().toString());
            }
        });
        feedback_shapes4_file.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog_dis.setText(feedback_shapes4_file.getText().toString());
            }
        });
        // Only cancel and accept route to this class's onClick; the presets keep their own
        // listeners above.
        dialog_cancel.setOnClickListener(this);
        dialog_accept.setOnClickListener(this);

    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.dialog_accepted:
                    // The dialog stays visible after accept, so the callback must dismiss it if it
                    // should close.
                    dialogErrorInterface.setConfirmButton();
                break;
            case R.id.dialog_exit_feedback:
                dialogErrorInterface.setCancelButton();
                // The callback runs first, while the dialog is still showing.
                dismiss();
                break;

        }

    }

}

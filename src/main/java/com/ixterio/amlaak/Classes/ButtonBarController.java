/*
 * Wires click handlers for a shared bottom button bar inside whatever activity is passed in. All
 * of the work happens in the constructor, so creating the object is the whole job and nothing is
 * kept afterwards. The activity's layout must contain the digital office, home and inquiry
 * buttons, because each lookup result is used without a null check. userStatus decides what the
 * digital office button does, while the other two buttons behave the same for every user.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.InquiryActivity;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.SharedToMePropertiesActivity;

public class ButtonBarController {

    private String TAG = "ButtonBarController";

    public ButtonBarController(Activity context, int userStatus) {


        // Status 2 gets a button that opens SharedToMePropertiesActivity, and its label is changed
        // to the recieved_files string. Any other value keeps the label and opens a selection
        // dialog instead.
        if (userStatus == 2){
            context.findViewById(R.id.digital_office_button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Skips the launch when this screen is already showing, so repeated
                            // taps don't stack copies of it.
                            if (!(context instanceof SharedToMePropertiesActivity))
                                context.startActivity(new Intent(context, SharedToMePropertiesActivity.class));
                        }
                    });
            TextView digitalofficeTextview = context.findViewById(R.id.bottom_navigation_digital_office_txt);
            digitalofficeTextview.setText(context.getResources().getString(R.string.recieved_files));
        } else {
            Log.d(TAG, "ButtonBarController: digitalOffice clicked");

            context.findViewById(R.id.digital_office_button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DialogLoading(context).showSelectDigitalOfficeDialog();
                        }
                    });
        }

        context.findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof MainActivity)
                    Toast.makeText(context, context.getResources().getString(R.string.being_in_mainpage_allert), Toast.LENGTH_SHORT).show();
                else {
                    context.startActivity(new Intent(context, MainActivity.class));
                    // Finishing this activity and those below it in the task, after starting
                    // MainActivity, leaves the home screen on its own, so back from there does not
                    // return here.
                    context.finishAffinity();
                }
            }
        });

        context.findViewById(R.id.inquiry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(context instanceof InquiryActivity))
                    context.startActivity(new Intent(context, InquiryActivity.class));
            }
        });

    }
}

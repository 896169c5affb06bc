/*
 * Shows one Expert's profile, using the Parcelable that arrives in the "expert" intent extra. The
 * expert's type is shown in the action bar and in the body, along with the name and resume, and
 * the photo is loaded with Picasso. A dial action prefills the expert's mobile number.
 */
package com.ixterio.amlaak.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.Expert;
import com.squareup.picasso.Picasso;

public class SupportProfileActivity extends AppCompatActivity {
    private Expert expert;
    private TextView nameTextView;
    private TextView expertTypeTextView;
    private TextView resumeTextView;
    private ImageView profileImage;
    ActivityTools activityTools;

    private TextView support_profile_action_bar_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_profile);
        // Must precede initViews, because initViews applies fonts through activityTools.
        initActivitySettings();
        initViews();
        // setInformationIntoViews runs right after this and dereferences expert, so the extra has
        // to be present.
        expert = getIntent().getParcelableExtra("expert");
        setInformationIntoViews();

        View decor = findViewById(R.id.support_profile_action_bar_text);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initActivitySettings() {
        activityTools = new ActivityTools(SupportProfileActivity.this);
        activityTools.changeFont(3);
    }

    private void initViews() {
        support_profile_action_bar_text = (TextView) findViewById(R.id.support_profile_action_bar_text);
        nameTextView = (TextView) findViewById(R.id.text_of_name);
        expertTypeTextView = (TextView) findViewById(R.id.text_of_samat);
        resumeTextView = (TextView) findViewById(R.id.text_of_number);
        profileImage = (ImageView) findViewById(R.id.support_profile_photo);
        activityTools.ChangeViewFont(nameTextView, 1);
        activityTools.ChangeViewFont(expertTypeTextView, 1);
        activityTools.ChangeViewFont(resumeTextView, 1);
    }

    private void setInformationIntoViews() {
        support_profile_action_bar_text.setText(expert.getExpertType());
        nameTextView.setText(expert.getName());
        expertTypeTextView.setText(expert.getExpertType());
        resumeTextView.setText(expert.getResume());
        // Picasso is called only for a non-null, non-blank image URL. Otherwise the layout's
        // default image stays.
        if (expert.getProfileImage() != null) {
            if (!expert.getProfileImage().trim().isEmpty()) {
                Picasso.with(this).load(expert.getProfileImage()).into(profileImage);
            }
        }

    }

    public void Finish_Profile(View view) {
        finish();
    }

    public void Call_With_Support(View view) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Because of that, no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + expert.getMobile()));
        startActivity(intent);
    }
}

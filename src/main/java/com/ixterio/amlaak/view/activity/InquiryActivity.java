/*
 * Shows the inquiry screen: a cover-flow pager of four fragment pages with arrow buttons, a
 * bottom-sheet drawer, a notifications shortcut and a bottom bar chosen by client type. onCreate
 * builds the API service and the preference store, requests the user's info and builds the pager.
 * onResume requests the info again. Each successful response replaces Config.user and stores the
 * name, mobile and credit date in preferences, while errors are ignored.
 */
package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.fragment.BottomSheetDrawerDialog;
import com.ixterio.amlaak.view.fragment.FragmentAmlak;
import com.ixterio.amlaak.view.fragment.FragmentBank;
import com.ixterio.amlaak.view.fragment.FragmentCode;
import com.ixterio.amlaak.view.fragment.FragmentDocuments;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class InquiryActivity extends AppCompatActivity {


    /**
     * Both are assigned in onCreate, and getUserInfo needs both.
     */
    ApiService apiService;
    UserSharedPref sharedPref;

    private void getUserInfo() {
        // Authenticates with the token kept in preferences.
        apiService.getUserInfo(sharedPref.getUserToken(), new ApiService.OnUserInfoReceived() {
            @Override
            public void onReceived(User user) {
                Config.user = user;
                sharedPref.setUser(user.getName());
                sharedPref.setUserMobile(user.getMobile());
                sharedPref.setCreditDate(user.getCredit_date());
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    public void drawer(View view) {
        BottomSheetDrawerDialog bottomSheetDialog = new BottomSheetDrawerDialog(this);
        bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());
    }

    public void go_to_notification(View view) {
        startActivity(new Intent(this, NotificationsActivity.class));
    }

    /**
     * Maps pages 0 to 3 to the four fragments; any other position also gets FragmentCode.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) return FragmentDocuments.newInstance();
            if (position == 1) return FragmentAmlak.newInstance();
            if (position == 2) return FragmentBank.newInstance();
            if (position == 3) return FragmentCode.newInstance();

            return FragmentCode.newInstance();
        }

        @Override
        public int getCount() {
            return 4;
        }

    }

    private void setInquiryViewPager() {
        // The toast appears every time the pager is built, which is once per onCreate.
        Toast.makeText(InquiryActivity.this, getResources().getString(R.string.proxy_on_check_toast), Toast.LENGTH_LONG).show();
        final PagerContainer mContainer_2 = (PagerContainer) findViewById(R.id.pager_container);
        mContainer_2.setOverlapEnabled(true);
        final ViewPager pager = mContainer_2.getViewPager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // A limit equal to the page count keeps all four fragments created while the user swipes.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);

        new CoverFlow.Builder()
                .with(pager)
                .pagerMargin(0f)
                .scale(0.6f)
                .spaceSize(0.5f)
                .rotationY(0f)
                .build();

        // Posted so that it runs after the pager has attached page 0. instantiateItem then returns
        // that existing fragment, and its view is raised to elevation 8.
        pager.post(new Runnable() {
            @Override
            public void run() {
                final Fragment adapter = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
                ViewCompat.setElevation(adapter.getView(), 8.0f);
            }
        });

        ImageView leftNav = findViewById(R.id.left_nav);
        ImageView rightNav = (ImageView) findViewById(R.id.right_nav);

        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current_item = pager.getCurrentItem();
                // Steps back one page and stays on page 0 when already there.
                if (current_item > 0)
                    pager.setCurrentItem(--current_item);
                else if (current_item == 0) {
                    pager.setCurrentItem(current_item);
                }
            }
        });
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the next index; ViewPager clamps an index past the last page to the
                // last page, so on page 3 this stays on 3.
                int current_item = pager.getCurrentItem() + 1;
                pager.setCurrentItem(current_item);
            }
        });
    }

    public void Finish_Activity(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);

        // onCreate already runs on the UI thread, so runOnUiThread runs this block at once, and
        // the fields are set before onResume uses them.
        InquiryActivity.this.runOnUiThread(new Runnable() {
            public void run() {

                apiService = new ApiService(InquiryActivity.this);
                sharedPref = new UserSharedPref(InquiryActivity.this);
                getUserInfo();
                setInquiryViewPager();

                // The bar controller gets the client type from preferences; the instance is not
                // kept.
                new ButtonBarController(InquiryActivity.this, sharedPref.getClientType());
                View view = findViewById(R.id.main_activity_actionbar);
                // From API 23 on, it sets the status bar colour and the light-status-bar flag so
                // that the status icons are drawn dark.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(InquiryActivity.this.getColor(R.color.MainColor));

                    int flags = view.getSystemUiVisibility();
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    view.setSystemUiVisibility(flags);
                }
            }

        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the info is
        // requested twice at startup.
        getUserInfo();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so that its inflation interceptors apply to the views in
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

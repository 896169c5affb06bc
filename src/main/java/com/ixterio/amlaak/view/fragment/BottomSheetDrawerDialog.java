/*
 * Shows the app's navigation menu as a fully expanded bottom sheet and routes each menu tap to an
 * activity, a dialog or the system share sheet. onCreateView inflates the layout into the view
 * field, then applies the light font to the header labels, configures the sheet and wires the
 * listeners, all of which read from that field, so the inflate must come first. Entries that need
 * a loaded user check the static Config.user; when it is null they fall back to a connection-error
 * dialog whose retry restarts the host activity. The client type kept in UserSharedPref decides
 * whether the contract entries are shown at all.
 */
package com.ixterio.amlaak.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixterio.amlaak.AboutUs;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogAccepted;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.ContactUs;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.Settings;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.CashActivity;
import com.ixterio.amlaak.view.activity.MyProfileActivity;
import com.ixterio.amlaak.view.activity.SharedToMePropertiesActivity;
import com.ixterio.amlaak.view.activity.WebViewActivity;
import com.ixterio.amlaak.view.activity.contract.ContractsListActivity;
import com.ixterio.amlaak.view.activity.contract.InfoAmlakContractActivity;
import com.ixterio.amlaak.view.activity.tickets.TicketListActivity;

//Extend Bottom sheet fragment
public class BottomSheetDrawerDialog extends BottomSheetDialogFragment {

    /**
     * Root of the inflated sheet layout; it is set in onCreateView, and every helper searches it
     * for its child views.
     */
    private View view ;

    private ActivityTools activityTools ;

    /**
     * Source of the stored client type that decides whether the contract menu entries are shown.
     */
    private UserSharedPref sharedPref ;

    /**
     * Host activity used as the context for intents, dialogs and resources; it comes from the
     * constructor or, when none was given, from getActivity in onCreate.
     */
    private Activity activity ;

    /**
     * Captures the host and creates the preference wrapper up front, so onCreate has nothing left
     * to fill in.
     */
    public BottomSheetDrawerDialog(Activity activity) {
        this.activity = activity ;
        sharedPref = new UserSharedPref(activity);
    }

    /**
     * The no-argument form lets the framework re-create the fragment, for example after a
     * configuration change; activity and sharedPref are then filled in by onCreate.
     */
    public BottomSheetDrawerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reached only when the no-argument constructor was used, so the host and the preference
        // wrapper are both rebuilt from the attached activity.
        if (activity == null) {
            activity = getActivity();
            sharedPref = new UserSharedPref(activity);
        }

        // Uses the sheet's own theme without the default frame; the style has to be set here,
        // before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate (R.layout.my_bottom_sheet_drawer, container, false);
        activityTools = new ActivityTools(activity);

        // The three helpers below all read from view, so they run only after it is inflated;
        // button_sheet also relies on the dialog already existing, which DialogFragment creates
        // before asking for the view.
        setFontTextView();
        button_sheet();

        onClicks();

        return view;
    }

    private void onClicks() {

        // Client type 1 gets both contract entries. Any other value hides them together with the
        // view_contract divider, so hidden items never get a listener.
        if (sharedPref.getClientType() == 1){

            view.findViewById(R.id.malamk_profile_contract).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity , InfoAmlakContractActivity.class));
                }
            });

            view.findViewById(R.id.malamk_profile_contract_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity , ContractsListActivity.class));
                }
            });
        }else {
            view.findViewById(R.id.malamk_profile_contract).setVisibility(View.GONE);
            view.findViewById(R.id.malamk_profile_contract_list).setVisibility(View.GONE);
            view.findViewById(R.id.view_contract).setVisibility(View.GONE);
        }

        view.findViewById(R.id.exit_from_application).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the confirmation dialog opens, so the menu is gone
                // whether the user confirms or cancels.
                exitFromDrawer();
                NewDialogError newDialogs = new NewDialogError(activity, new NewDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {
                        // On confirm, the user is sent to the home screen, the host is finished
                        // and the process ends; the cancel handler is empty.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(startMain);
                        activity.finish();
                        System.exit(0);

                    }

                    @Override
                    public void setCancelButton() {

                    }

                } , "خروج","آیا قصد خروج از برنامه را دارید؟","بیخیال","بله" , 1);
                // A transparent window background removes the default window frame, so only the
                // dialog layout is drawn; with cancelable off, only the two buttons close the
                // dialog.
                newDialogs.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                newDialogs.setCancelable(false);
                newDialogs.show();
            }
        });

        view.findViewById(R.id.answer_quastion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity , TicketListActivity.class));
            }
        });

        view.findViewById(R.id.contact_us_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity , ContactUs.class));
            }
        });

        view.findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, AboutUs.class));
            }
        });


        view.findViewById(R.id.setting_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity , Settings.class));
            }
        });

        view.findViewById(R.id.cash_button_navigation_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes: no loaded user gives the retry dialog; a
                // mobile-confirmed value of 0 gives a prompt whose confirm button opens the
                // profile; any other value opens the cash screen.
                if (Config.user != null){
                    if (Config.user.getMobileConfirmed() == 0){
                        NewDialogAccepted newDialogAccepted =
                                new NewDialogAccepted(activity, new NewDialogAccepted.DialogAcceptedInterface() {
                                    @Override
                                    public void setConfirmButton() {
                                        Intent intent = new Intent(activity, MyProfileActivity.class);
                                        activity.startActivity(intent);
                                    }
                                },activity.getResources().getString(R.string.enroll_dialog_positive_button),
                                        activity.getResources().getString(R.string.enroll_tosee_account_dialog),
                                        activity.getResources().getString(R.string.enroll_dialog_positive_button));

                        newDialogAccepted.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        newDialogAccepted.setCancelable(true);
                        newDialogAccepted.show();
                    }else {
                        activity.startActivity(new Intent(activity, CashActivity.class));
                    }
                }else {
                    tryTorun();
                }
            }
        });

        //Button Edit profile
        view.findViewById(R.id.open_view_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile editing needs the loaded user; without one, the same retry dialog as the
                // cash entry is shown.
                if(Config.user != null) {
                    activity.startActivity(new Intent(activity , MyProfileActivity.class));
                }else {
                    tryTorun();
                }
            }
        });

        view.findViewById(R.id.site_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebViewActivity receives the page title and the address as the title and url
                // extras.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", activity.getResources().getString(R.string.site_articals));
                intent.putExtra("url", "https://site.example/%d9%85%d9%82%d8%a7%d9%84%d8%a7%d8%aa/");
                activity.startActivity(intent);
            }
        });

        view.findViewById(R.id.shared_to_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, SharedToMePropertiesActivity.class));
            }
        });

        view.findViewById(R.id.share_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toast gives feedback while the system chooser is opening.
                Toast.makeText(activity, activity.getResources().getString(R.string.preparing_to_send), Toast.LENGTH_SHORT).show();

                // A plain-text ACTION_SEND is wrapped in a chooser, so the user picks the target
                // app each time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.shahring_app_text));
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, activity.getResources().getString(R.string.sending_to_others_title));
                activity.startActivity(shareIntent);
            }
        });

        TextView profile_name = (TextView) view.findViewById(R.id.profile_name);


        // The header shows a connecting message while Config.user is null, a not-entered message
        // for an empty name, and otherwise a welcome greeting followed by the name.
        if (Config.user == null) {
                profile_name.setText(activity.getString(R.string.connecting));
        } else {
            String name = Config.user.getName();
            if (name.isEmpty())
                profile_name.setText(activity.getResources().getString(R.string.didnot_entered));
            else profile_name.setText(" خوش آمدید " + Config.user.getName());
        }
    }

    /**
     * getDialog is null when the fragment has no dialog, so the check keeps dismiss from being
     * called on nothing.
     */
    private void exitFromDrawer() {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog() ;
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Loads the light font from assets once per call and assigns it to the eleven header labels:
     * tHeader1 to tHeader9, tHeader20 and tHeader30.
     */
    private void setFontTextView() {

        TextView rn = (TextView) view.findViewById(R.id.tHeader1);
        TextView lp = (TextView) view.findViewById(R.id.tHeader2);
        TextView mli = (TextView) view.findViewById(R.id.tHeader3);
        TextView dro = (TextView) view.findViewById(R.id.tHeader4);
        TextView es = (TextView) view.findViewById(R.id.tHeader5);
        TextView c = (TextView) view.findViewById(R.id.tHeader6);
        TextView cl = (TextView) view.findViewById(R.id.tHeader7);
        TextView pl = (TextView) view.findViewById(R.id.tHeader8);
        TextView cc = (TextView) view.findViewById(R.id.tHeader9);
        TextView sah = (TextView) view.findViewById(R.id.tHeader30);
        TextView acmz = (TextView) view.findViewById(R.id.tHeader20);

        Typeface iranSansLight = Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANSans-Light.ttf");

        rn.setTypeface(iranSansLight);
        lp.setTypeface(iranSansLight);
        mli.setTypeface(iranSansLight);
        dro.setTypeface(iranSansLight);
        es.setTypeface(iranSansLight);
        c.setTypeface(iranSansLight);
        cl.setTypeface(iranSansLight);
        pl.setTypeface(iranSansLight);
        cc.setTypeface(iranSansLight);
        sah.setTypeface(iranSansLight);
        acmz.setTypeface(iranSansLight);
    }

    //light status bar and open the sheet fully expanded
    private void button_sheet() {
        // The light status bar flag exists only from API 23 (M); earlier versions skip it and keep
        // the default status bar.
        final View bottom_sheet = view.findViewById(R.id.roott);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottom_sheet.setSystemUiVisibility(bottom_sheet.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Tapping outside the sheet cancels it. The behavior is then set to expanded, so the sheet
        // opens at full height rather than partly collapsed.
        getDialog().setCanceledOnTouchOutside(true);

        ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Shows the connection-error dialog with retry and close buttons; retry finishes the host and
     * starts it again with its own intent, which reloads the screen.
     */
    private void tryTorun() {
        new DialogLoading(activity);
        DialogLoading dialogLoading = new DialogLoading(activity) {
            @Override
            public void setConfirm() {
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        };
        dialogLoading.showDialog(activity.getString(R.string.conection_error_announce), activity.getString(R.string.conection_try_again_text), "تلاش مجدد", "بستن", false, 1);

    }

}

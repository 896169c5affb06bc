/*
 * Bundles helpers an activity calls on itself: swapping the typeface of a whole view tree or of
 * one TextView among font files loaded from assets, checking for an active network, making the
 * system bars transparent, showing connection-error and profile dialogs, and grouping the digits
 * of a number. Every instance method works through the Activity given to the constructor, so each
 * call touches only that activity's window, views and assets. The font methods reload their
 * typefaces from assets on every call instead of caching them.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.MyProfileActivity;

import java.text.DecimalFormat;

public class ActivityTools {
    /**
     * The activity this instance was made for; each instance keeps its own.
     */
    Activity context;
    DialogTryInterface dialogTryInterface;
    public ActivityTools(Activity c) {
        context = c;
    }

    /**
     * Applies one typeface to every view under the activity's root by handing the root view group
     * to FontsOverride. The value 1 picks light, 2 picks ultra-light, and any other value,
     * including 0 or a negative, picks bold. The content view must already be set, or the lookup
     * gives null and the cast call fails.
     */
    public void changeFont(int choser){
        Typeface ultraLight,bold,light;
        ultraLight = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-UltraLight.ttf");
        bold = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-Bold.ttf");
        light = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-Light.ttf");
        if(choser == 1)
            FontsOverride.setAppFont((ViewGroup) context.findViewById(android.R.id.content).getRootView(), light,true);
        else if(choser == 2)
            FontsOverride.setAppFont((ViewGroup) context.findViewById(android.R.id.content).getRootView(), ultraLight,true);
        else
            FontsOverride.setAppFont((ViewGroup) context.findViewById(android.R.id.content).getRootView(), bold,true);
    }

    /**
     * Does the same whole-screen swap as changeFont, but with the Farsi-digit font set: 1 is
     * light, 2 is regular and anything else is bold.
     */
    public void changeFont_Number_Farsi(int choser)
    {
        Typeface light = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanLight(FaNum).ttf");
        Typeface regular = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanRegular(FaNum).ttf");
        Typeface bold = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanBold(FaNum).ttf");
        if(choser == 1)
            FontsOverride.setAppFont((ViewGroup) context.findViewById(android.R.id.content).getRootView(), light,true);
        else if(choser == 2)
            FontsOverride.setAppFont((ViewGroup) context.findViewById(android.R.id.content).getRootView(), regular,true);
        else
            FontsOverride.setAppFont((ViewGroup) context.findViewById(android.R.id.content).getRootView(), bold,true);
    }

    /**
     * Sets a single TextView, with a mapping that differs from the whole-screen overload: 1 is
     * regular, 2 is light and 3 is bold. Any other value leaves the typeface as it was, although
     * all three files are still loaded.
     */
    public void changeFont_Number_Farsi(int choser, TextView textView)
    {
        Typeface light = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanLight(FaNum).ttf");
        Typeface regular = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanRegular(FaNum).ttf");
        Typeface bold = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanBold(FaNum).ttf");
        if(choser == 1)
            textView.setTypeface(regular);
        else if(choser == 2)
            textView.setTypeface(light);
        else if(choser == 3)
            textView.setTypeface(bold);
    }

    /**
     * Per-view counterpart of changeFont with the same mapping of 1 light, 2 ultra-light and 3
     * bold. A value outside 1 to 3 changes nothing here, instead of falling back to bold.
     */
    public void ChangeViewFont(TextView target, int choser) {

        Typeface ultraLight,bold,light;
        ultraLight = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-UltraLight.ttf");
        bold = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-Bold.ttf");
        light = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-Light.ttf");
        if(choser==1)
            target.setTypeface(light);
        else if(choser==2)
            target.setTypeface(ultraLight);
        else if(choser==3)
            target.setTypeface(bold);
    }
    /**
     * Reads the fonts through the TextView's own context.
     */
    public static void ChangeViewFontsStatic(TextView target, int choser) {

        // Being static, it needs no ActivityTools instance. It keeps the same mapping as
        // ChangeViewFont, and values outside 1 to 3 leave the view untouched.
        Typeface ultraLight,bold,light;
        Context context = target.getContext();
        ultraLight = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-UltraLight.ttf");
        bold = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-Bold.ttf");
        light = Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans-Light.ttf");
        if(choser==1)
            target.setTypeface(light);
        else if(choser==2)
            target.setTypeface(ultraLight);
        else if(choser==3)
            target.setTypeface(bold);
    }
    /**
     * isFaNum chooses between the Farsi-digit files and the plain files of the same family. Then 1
     * is light, 2 is regular and every other value is bold, so unlike the two-argument version a
     * typeface is always set.
     */
    public void ChangeViewFont(TextView target, int choser, boolean isFaNum) {

        Typeface  bold,light, regular;
        if(isFaNum) {
            regular = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanRegular(FaNum).ttf");;
            bold = Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanBold(FaNum).ttf");
            light = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanLight(FaNum).ttf");;
        }else{
            regular = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanRegular.ttf");;
            bold = Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanBold.ttf");
            light = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanLight.ttf");;
        }
        if(choser==1)
            target.setTypeface(light);
        else if(choser==2)
            target.setTypeface(regular);
        else
            target.setTypeface(bold);
    }

    /**
     * Returns false when no network is active, where getActiveNetworkInfo gives null, and also
     * when a network exists but is not connected. The null test comes first, so isConnected is
     * never called on null.
     */
    public boolean Check_Internet_Connection() {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = con.getActiveNetworkInfo();

        return !(activeNetInfo == null) && activeNetInfo.isConnected();
    }



    /**
     * Runs only from API 21, the level that added setStatusBarColor and setNavigationBarColor;
     * below that the window is left as it is. The layout flags let content draw behind the system
     * bars, so the transparent colors show the content beneath them.
     */
    public void Transparent_NavigationBar()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                context.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                context.getWindow().setStatusBarColor(Color.TRANSPARENT);
                context.getWindow().setNavigationBarColor(Color.TRANSPARENT);

        }
    }

    public void Try_Connection(DialogTryInterface dialogTryInterface)
    {
        // The confirm button calls try_to_connection and the cancel button calls connection_cancel
        // on the listener passed in, not on the field of the same name.
        NewDialogError newDialogError=new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                dialogTryInterface.try_to_connection();
            }

            @Override
            public void setCancelButton() {
                dialogTryInterface.connection_cancel();
            }
        },"خطا در اتصال به اینترنت","اتصال اینترنت خود رابررسی کرده مجددا تلاش نمایید!", "بازگشت","تلاش مجدد");
        // Clears the window's default background so that only the dialog's own layout is drawn.
        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(true);
        newDialogError.show();


    }
    public void Exit_Dialog()
    {}
    public void Profile_Confirm_Dialog()
    {
        // Confirming starts MyProfileActivity from this activity. No callback is given for the
        // other way out, and setCancelable(true) lets the back key close the dialog.
        final NewDialogAccepted newDialogAccepted=new NewDialogAccepted(context, new NewDialogAccepted.DialogAcceptedInterface() {
            @Override
            public void setConfirmButton() {
                Intent intent = new Intent(context, MyProfileActivity.class);
                context.startActivity(intent);
            }
        },context.getResources().getString(R.string.enroll_dialog_positive_button),context.getResources().getString(R.string.enroll_tosee_account_dialog),context.getResources().getString(R.string.enroll_dialog_positive_button));
        newDialogAccepted.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogAccepted.setCancelable(true);
        newDialogAccepted.show();
    }

    /**
     * Parses the text as an int and reformats it with a group separator every three digits. For
     * example, "1234567" becomes 1,234,567 with the default locale's separator. Non-digit text, an
     * empty string or a value above 2147483647 makes parseInt throw NumberFormatException.
     */
    public static String separateDigit(String gapdigit)
    {
        int temp = Integer.parseInt(gapdigit);
        DecimalFormat format = new DecimalFormat("###,###,###,###,###");
        String format_output = format.format(temp);
        DateConvert.farsiToEnglish(format_output);
        return format_output;
    }
    /**
     * Callbacks for the dialog shown by Try_Connection: the first runs on its confirm button and
     * the second on its cancel button.
     */
    public interface DialogTryInterface {
        void try_to_connection();
        void connection_cancel();

    }
}

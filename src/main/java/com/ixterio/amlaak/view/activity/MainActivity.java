/*
 * Home screen activity. onCreate sets up an ad WebView that loads at most three times per calendar
 * day, then runs mainScreenInit, which binds views, handles a payment-return deep link and starts
 * network and local-database loads. Most loads go through ApiService callbacks that write into
 * UserSharedPref, the static Config holders or card visibility, so their results arrive in no
 * fixed order. onStart, onResume and swipe-to-refresh repeat the user, transfer-type and
 * request-status calls. The status callback reads the transferActive value written by
 * activeTransfer, so the main cards depend on which reply has already landed. For client type 1
 * the activity also pulls the agency profile and pushes contracts that are flagged for sync.
 */
package com.ixterio.amlaak.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.arasthel.asyncjob.AsyncJob;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.kinda.alert.KAlertDialog;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ButtonBarController;
import com.ixterio.amlaak.Classes.ConvertingDecodeImage;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.Classes.Vars;
import com.ixterio.amlaak.DatabaseOpenHelper;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.ActiveTransferTypeModel;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.InfoAmlakModel;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.SheetModel;
import com.ixterio.amlaak.datamodel.Slider;
import com.ixterio.amlaak.datamodel.Update;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.datamodel.sugar_orm.ContractTable;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.searchMelky.GetSuggestionsActivity;
import com.ixterio.amlaak.view.activity.searchMelky.MakeSearchMelkActivity;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListSuggestedActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListVagozaryActvity;
import com.ixterio.amlaak.view.fragment.BottomSheetDrawerDialog;
import com.ixterio.amlaak.view.fragment.BottomSheetKomissionDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements the slider click and page-change listeners so the carousel can call back into this
 * activity. Only onSliderClick does any work; the three page callbacks are empty.
 */
public class MainActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    /**
     * Image carousel that Add_Slider fills from the server's slider list; onStop halts its
     * auto-cycle.
     */
    public SliderLayout mDemoSlider;
    /**
     * Set to this in onCreate before anything else runs. Dialogs, intents and helpers use it as
     * their Context, so it is null until then.
     */
    Activity activity;
    ActivityTools activityTools;
    /**
     * The drawer sheet is created once in Define_Variables and reused for every drawer tap;
     * onBackPressed may dismiss it.
     */
    public BottomSheetDrawerDialog bottomSheetDialogFragment;
    TextView main_activity_action_bar_text, main_page_item_1_header, main_page_upper_item_1_header, main_page_item_header_new,
            main_page_item_1_header1, main_page_item_2_header, main_page_item_3_header, show_text_vagozari;
    CardView main_page_card1, main_page_card2, main_page_card3;
    ConstraintLayout main_page_card1_new, main_page_card2_new, main_page_card3_new, main_page_card4_new, getSuggestionSearchRes;
    private UserSharedPref sharedPref;
    private ImageView melk123Drawer;
    /**
     * Holds the elapsedRealtime of the last drawer opening. Its start value of 0 lets the first
     * tap through the one-second debounce.
     */
    private long mLastClickTimeDrawer = 0;
    private ApiService apiService;
    private DatabaseOpenHelper openHelper;
    private SwipeRefreshLayout refreshMainScreen;
    /**
     * Server time string from the getCurrentTime callback; it is null until the first reply
     * arrives.
     */
    private String currentTimeServer;
    /**
     * Go_To_Support sets checkTime to whether the tap fell inside the support hours. IS_PIC is the
     * only one of the two with an explicit initializer, though both start false.
     */
    private boolean checkTime, IS_PIC = false;
    /**
     * Static copy of the user token, written by startFirst when the first file download is
     * triggered.
     */
    public static String Tokens;
    /**
     * The last slider list received. onSliderClick uses it to map a tapped image URL back to its
     * link; it stays null until getSliders replies.
     */
    List<Slider> sliders;
    private static boolean starterNet = true;
    /**
     * transferActive is the raw transfer_active string from activeTransfer;
     * getStatusPropertyRequest parses it as an integer. searchStatus keeps the last request-status
     * string.
     */
    String transferActive, searchStatus;
    private ArrayList<SheetModel> userList;

    /**
     * result holds the last parsed digital office reply from filesList_request.
     */
    private DigitalOfficeModel model, result;
    public static final int RequestPermissionCode = 1;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Registering it later, for example inside a click handler,
     * would throw.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Only a grant fetches the FCM token. A denial does nothing, and the flag cleared
                // by getToken is not reset.
                if (isGranted) {
                    // FCM SDK (and your app) can post notifications.
                    getToken();
                }
            });


    /**
     * Binds every view and creates the ApiService, UserSharedPref and DatabaseOpenHelper
     * instances. mainScreenInit calls this first because nearly every later method dereferences
     * sharedPref or apiService.
     */
    public void Define_Variables() {
        userList = new ArrayList<>();
        main_activity_action_bar_text = (TextView) findViewById(R.id.main_activity_action_bar_text);
        main_page_item_1_header = (TextView) findViewById(R.id.main_page_item_1_header_new);
        main_page_item_1_header1 = (TextView) findViewById(R.id.main_page_item_1_header_new1);
        main_page_upper_item_1_header = (TextView) findViewById(R.id.main_page_upper_item_1_header);
        main_page_item_2_header = (TextView) findViewById(R.id.main_page_item_2_header_new);
        main_page_item_3_header = (TextView) findViewById(R.id.main_page_item_3_header_new);
        main_page_item_header_new = (TextView) findViewById(R.id.main_page_item_header_new);

        mDemoSlider = (SliderLayout) findViewById(R.id.slider);

        // Needs activity to be set already; onCreate assigns it before mainScreenInit reaches this
        // line.
        bottomSheetDialogFragment = new BottomSheetDrawerDialog(activity);

        main_page_card1_new = (ConstraintLayout) findViewById(R.id.main_page_card1_new);
        main_page_card2_new = (ConstraintLayout) findViewById(R.id.main_page_card2_new);
        getSuggestionSearchRes = (ConstraintLayout) findViewById(R.id.main_page_card2_new1);
        main_page_card3_new = (ConstraintLayout) findViewById(R.id.main_page_card3_new);
        main_page_card4_new = (ConstraintLayout) findViewById(R.id.main_page_card4_new);
        show_text_vagozari = (TextView) findViewById(R.id.show_text_vagozari);
        melk123Drawer = findViewById(R.id.Open_Navigation_Drawer);

        // These three helpers are built with this activity as Context and are shared by all the
        // request methods below.
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
        openHelper = new DatabaseOpenHelper(this, null);

        // Must come after sharedPref is created, because the labels depend on the stored client
        // type.
        labelTextCostum();
    }

    /**
     * Client type 1 gets different headings on two cards and a different hint under the transfer
     * card. Every other type keeps the layout's headings and gets only the alternate hint text.
     */
    private void labelTextCostum() {
        if (sharedPref.getClientType() == 1) {
            main_page_item_header_new.setText("واگذاری های ملکی");
            show_text_vagozari.setText("مشتریان به دنبال فروش ملک هستند،نگاهی کنید!");
        } else {
            show_text_vagozari.setText("ملک خود را به مشاورین املاک بسپارید!");
        }
        if (sharedPref.getClientType() == 1) {
            main_page_item_1_header.setText("تقاضاهای ملکی");
            main_page_upper_item_1_header.setText("مشتریان به دنبال خرید|اجاره هستند،نگاهی کنید!");
        }

    }

    /**
     * Posts the chosen plan to the referred pay-for-usage endpoint behind a loading dialog. On a
     * "true" status it sets the first-refer flag and shows a dialog whose confirm opens
     * ReferredsActivity with refresh=true. On any other status it toasts the server's error text.
     * On a network error it only hides the loader.
     */
    public void referredPay_request(String plan) throws JSONException {
        // A separate preference instance that is used only to supply the auth token header.
        UserSharedPref sp = new UserSharedPref(activity);
        DialogLoading loadingPay = new DialogLoading(activity);
        loadingPay.loading(true);

        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/referred/pay-for-usage",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingPay.loading(false);
                        // BasicApi.status is compared as the string "true", not as a boolean.
                        BasicApi apiResult = new Gson().fromJson(response, BasicApi.class);
                        if (apiResult.status.equals("true")){
                            sharedPref.setIsFirstRefer("1");

                            // Anonymous DialogLoading subclass. Overriding setConfirm is how the
                            // confirm button is wired to open the referred list.
                            new DialogLoading(activity){
                                @Override
                                public void setConfirm() {
                                    Intent intent = new Intent(activity, ReferredsActivity.class);
                                    intent.putExtra("refresh", "true");
                                    startActivity(intent);
                                }
                            }.showDialog("پرداخت با موفقیت انجام شد",apiResult.success,"ادامه","صفحه اصلی", false);

                        }else {
                            Toast.makeText(activity, apiResult.error, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the loader; the user sees no message.
                loadingPay.loading(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(Vars.KEY_AUTH, sp.getUserToken());
                headers.put(Vars.KEY_USERNAME, Vars.USERNAME);
                headers.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("plan", plan);
                return params;
            }
        };
        // A new RequestQueue is created for each call instead of being shared.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest1);
    }

    /**
     * Runs on a background thread: copies the local property list, drops entries whose price is
     * null or blank, then moves entries whose status equals the fixed status string to the end.
     * For example, A(price 100), B(price ""), C(price 50, matching status), D(price 70) becomes A,
     * D, C, because B is removed and C is pushed after the others.
     */
    public void getSellProperties() {
        new AsyncJob.AsyncJobBuilder<List<Property>>()
                .doInBackground(new AsyncJob.AsyncAction<List<Property>>() {
                    @Override
                    public List<Property> doAsync() {
                        // Copying into a new ArrayList lets entries be removed without touching
                        // the list the helper returned.
                        List<Property> listProperty = new ArrayList<>(openHelper.getPropertyList());

                        if (listProperty.size() > 0) {

                            // An explicit Iterator is needed because iterator.remove is the only
                            // way to delete during iteration without a
                            // ConcurrentModificationException.
                            for (Iterator<Property> iterator = listProperty.iterator(); iterator.hasNext(); ) {
                                Property value = iterator.next();


                                // Trimming means a price made only of spaces counts as missing and
                                // is dropped from the sale list.
                                if (value.getPrice() == null || value.getPrice().trim().isEmpty()) {
                                    iterator.remove();
                                }

                            }

                            List<Property> listFirst = new ArrayList<>();
                            List<Property> listSecond = new ArrayList<>();

                            for (int i = 0; i < listProperty.size(); i++) {
                                // Each remaining entry's getStatus must be non-null, because
                                // equals is called on it directly.
                                if (listProperty.get(i).getStatus().equals("واگذار شده")) {
                                    listSecond.add(listProperty.get(i));
                                } else {
                                    listFirst.add(listProperty.get(i));
                                }
                            }

                            // A stable partition: entries without the status keep their order
                            // first, then entries with it, also in their original order.
                            listFirst.addAll(listSecond);

                            listProperty.clear();
                            listProperty.addAll(listFirst);

                        }


                        return listProperty;
                    }
                }).doWhenFinished(new AsyncJob.AsyncResultAction() {
                    @Override
                    public void onResult(Object result) {

                        // The finish callback receives an Object, so the list type is checked
                        // before the unchecked cast.
                        if (result instanceof List<?>) {
                            List<Property> list = (List<Property>) result;
                            // An empty result leaves the previous contents of
                            // Config.sellPropertyList in place instead of clearing it.
                            if (list.size() > 0) {

                                // Clearing and refilling replaces the contents of the shared
                                // static list in place, so any holder of the same reference sees
                                // the new data.
                                Config.sellPropertyList.clear();
                                Config.sellPropertyList.addAll(list);

                            }
                        }

                    }
                }).create().start();


    }

    /**
     * Mirror of getSellProperties. It keeps only entries whose price is null or empty, then
     * applies the same status reordering. This test does not trim, so a price of only spaces is
     * removed here and also by the sale filter, leaving that entry in neither list.
     */
    public void getRahnProperties() {
        new AsyncJob.AsyncJobBuilder<List<Property>>()
                .doInBackground(new AsyncJob.AsyncAction<List<Property>>() {
                    @Override
                    public List<Property> doAsync() {
                        List<Property> listProperty = new ArrayList<>(openHelper.getPropertyList());

                        if (listProperty.size() > 0) {

                            for (Iterator<Property> iterator = listProperty.iterator(); iterator.hasNext(); ) {
                                Property value = iterator.next();

                                // Any non-empty price, even "0", marks the entry as a sale item
                                // and removes it from the rent list.
                                if (value.getPrice() != null && !value.getPrice().isEmpty()) {
                                    iterator.remove();
                                }

                            }

                            List<Property> listFirst = new ArrayList<>();
                            List<Property> listSecond = new ArrayList<>();

                            for (int i = 0; i < listProperty.size(); i++) {
                                if (listProperty.get(i).getStatus().equals("واگذار شده")) {
                                    listSecond.add(listProperty.get(i));
                                } else {
                                    listFirst.add(listProperty.get(i));
                                }
                            }

                            listFirst.addAll(listSecond);

                            listProperty.clear();
                            listProperty.addAll(listFirst);

                        }


                        return listProperty;
                    }
                }).doWhenFinished(new AsyncJob.AsyncResultAction() {
                    @Override
                    public void onResult(Object result) {

                        if (result instanceof List<?>) {
                            List<Property> list = (List<Property>) result;
                            if (list.size() > 0) {

                                // As in the sale job, an empty result leaves the earlier rent list
                                // untouched.
                                Config.rahnPropertyList.clear();
                                Config.rahnPropertyList.addAll(list);

                            }
                        }

                    }
                }).create().start();


    }

    /**
     * Same background pattern with no price filter: every local property is kept, and only the
     * status reordering is applied before the list is published to Config.allPropertyList.
     */
    public void getAllPropertiesList() {
        new AsyncJob.AsyncJobBuilder<List<Property>>()
                .doInBackground(new AsyncJob.AsyncAction<List<Property>>() {
                    @Override
                    public List<Property> doAsync() {
                        List<Property> listProperty = new ArrayList<>(openHelper.getPropertyList());

                        if (listProperty.size() > 0) {


                            List<Property> listFirst = new ArrayList<>();
                            List<Property> listSecond = new ArrayList<>();

                            for (int i = 0; i < listProperty.size(); i++) {
                                if (listProperty.get(i).getStatus().equals("واگذار شده")) {
                                    listSecond.add(listProperty.get(i));
                                } else {
                                    listFirst.add(listProperty.get(i));
                                }
                            }

                            listFirst.addAll(listSecond);

                            listProperty.clear();
                            listProperty.addAll(listFirst);

                        }


                        return listProperty;
                    }
                }).doWhenFinished(new AsyncJob.AsyncResultAction() {
                    @Override
                    public void onResult(Object result) {

                        if (result instanceof List<?>) {
                            List<Property> list = (List<Property>) result;
                            if (list.size() > 0) {

                                Config.allPropertyList.clear();
                                Config.allPropertyList.addAll(list);

                            }
                        }

                    }
                }).create().start();


    }

    /**
     * Asynchronous fetch; currentTimeServer stays at its previous value until the callback fires.
     */
    private void getCurrentTime() {
        apiService.getCurrentTime(new ApiService.OnTimeReceived() {
            @Override
            public void onReceived(String time) {
                currentTimeServer = time;
            }
        });
    }

    /**
     * Does not call super, so back never performs the default finish. When the fragment manager
     * reports saved state, it dismisses the drawer sheet; otherwise it asks for exit confirmation.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // isStateSaved is true after onSaveInstanceState, when fragment transactions can no longer
        // be committed normally.
        boolean x = fm.isStateSaved();
        if (x){
            bottomSheetDialogFragment.dismiss();
        } else {
            NewDialogError mDialogError = new NewDialogError(activity, new NewDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    // Sends the user to the home screen, finishes this activity, then System.exit
                    // ends the whole process.
                    Intent a = new Intent(Intent.ACTION_MAIN);
                    a.addCategory(Intent.CATEGORY_HOME);
                    a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(a);
                    finish();
                    System.exit(0);
                }

                // Choosing cancel only closes the dialog and stays on the main screen.
                @Override
                public void setCancelButton() {

                }
            }, "خروج", "آیا قصد خروج از برنامه را دارید؟", "بیخیال", "بله", 1);
            // A transparent window background lets the dialog's own layout shape show instead of
            // the default window frame.
            mDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so tapping outside or pressing back cannot close the dialog; only
            // its buttons can.
            mDialogError.setCancelable(false);
            mDialogError.show();
        }

    }

    /**
     * Shows an update dialog only when the server's current version is above 143: 144 shows it,
     * 143 does not. The dialog is locked when isForceUpdate is 1 and offers a later button when it
     * is 0. Any other value gets neither the lock nor the later button.
     */
    private void checkUpdate() {
        apiService.checkUpdate(new ApiService.OnUpdateReceived() {
            @Override
            public void onReceived(Update update) {
                if (update.getCurrentVersion() > 143) {
                    KAlertDialog pDialog = new KAlertDialog(activity, 3);
                    if (update.getIsForceUpdate() == 1) {
                        pDialog.setCancelable(false);
                    }
                    pDialog.setTitleText("بروزرسانی جدید :)");
                    pDialog.setContentText(update.getDescription());
                    pDialog.setConfirmText(update.getDescription());
                    pDialog.setConfirmText("همین الان بروزرسانی کنید");
                    pDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog sweetAlertDialog) {
                            // Opens the server-supplied link with ACTION_VIEW, so whichever app
                            // handles that URI takes over.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(update.getLink()));
                            startActivity(intent);
                        }
                    });
                    // Only a non-forced update gets the cancel button, and that button just closes
                    // the dialog with its animation.
                    if (update.getIsForceUpdate() == 0) {
                        pDialog.setCancelText("بعدا");
                        pDialog.setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sweetAlertDialog) {
                                pDialog.dismissWithAnimation();
                            }
                        });
                    }
                    pDialog.show();

                }
            }
        });
    }


    /**
     * Runs on every return to the screen. It refreshes user info, transfer type and request
     * status; it starts the one-time file download only for a confirmed mobile number; and it
     * re-runs the notification setup and the drawer listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
        activeTransfer();
        getStatusPropertyRequest();

        // startFirst also checks its own one-shot flag, so this check only adds the
        // mobile-confirmation condition.
        if (sharedPref.getIsMobileConfirmed() == 1) {
            startFirst();
        }

        initNotification();
        openDrawer();

    }

    /**
     * Sets a tap listener on the drawer icon with a one-second debounce. For example, an open at
     * 5000 ms means a tap at 5600 ms (600 < 1000) is ignored and a tap at 6100 ms opens the sheet.
     * The timestamp updates only when the sheet actually opens.
     */
    private void openDrawer() {
        melk123Drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // elapsedRealtime is monotonic, so changing the wall clock cannot break the
                // debounce.
                if (SystemClock.elapsedRealtime() - mLastClickTimeDrawer < 1000) {
                    return;
                }
                bottomSheetDialogFragment.show(getSupportFragmentManager(),
                        bottomSheetDialogFragment.getTag());
                mLastClickTimeDrawer = SystemClock.elapsedRealtime();
            }
        });
    }

    /**
     * Uploads every local contract row whose ADDSYNC column is "1". Each row becomes a
     * form-parameter map and is sent through apiAddFile. Any exception, such as a null field, is
     * swallowed and ends the loop, so rows after the failing one wait for the next onStart.
     */
    private void syncFileToServer() {
        try {
            String[] array = {"1"};
            List<ContractTable> contractTable = ContractTable.find(ContractTable.class, "ADDSYNC = ?", array);
            if (contractTable.size() != 0) {
                for (int i = 0; i < contractTable.size(); i++) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_name", contractTable.get(i).user_name);
                    params.put("user_phone", contractTable.get(i).user_phone);
                    params.put("contract_type", contractTable.get(i).contract_type);
                    params.put("registration_number", contractTable.get(i).registration_number);
                    // Keeps only the text before the first space and appends a fixed time suffix:
                    // a stored "D hh:mm" becomes "DT12:46:44.000000Z".
                    params.put("time", contractTable.get(i).time.split(" ")[0] + "T12:46:44.000000Z");
                    // Commas are thousands separators, so they are stripped before sending:
                    // "1,250,000" becomes "1250000". The commission, VAT-style and discount fields
                    // get the same treatment.
                    params.put("amount", contractTable.get(i).amount.replace(",", ""));

                    params.put("comission", contractTable.get(i).comission.replace(",", ""));
                    params.put("arzesh_afzude", contractTable.get(i).arzesh_afzude.replace(",", ""));
                    params.put("discount", contractTable.get(i).discount.replace(",", ""));
                    params.put("payment_type", contractTable.get(i).payment_type);
                    params.put("description", contractTable.get(i).description);
                    params.put("contract_time", contractTable.get(i).contract_time.split(" ")[0] + "T12:46:44.000000Z");
                    params.put("contract_number", contractTable.get(i).contract_number);

                    // The row id is passed along so the success callback can clear that row's sync
                    // flag.
                    apiAddFile(params, contractTable.get(i).getId());


                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends one contract. On success it reloads the row by id and sets add_sync to "0", so later
     * syncs skip it. On error the flag stays "1" and the row is retried on the next onStart. If
     * the row no longer exists, the exception is swallowed.
     */
    private void apiAddFile(HashMap<String, String> params, long rowID) {
        ApiService service = new ApiService(MainActivity.this);
        service.addContract(sharedPref.getUserToken(), params, new ApiService.OnAddContractAll() {
            @Override
            public void onReceived(String res) {

                try {
                    ContractTable running = ContractTable.findById(ContractTable.class, rowID);
                    running.add_sync = "0";
                    running.save();
                } catch (Exception w) {

                }


            }

            @Override
            public void onError(int statusCode) {
            }
        });

    }

    /**
     * Only prints the action_click extra. setIntent is not called, so getIntent still returns the
     * intent that first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle intentExtras = null;
        intentExtras = intent.getExtras();

        if (intentExtras != null) {
            String suprpose2 = intentExtras.getString("action_click");
            System.out.println(suprpose2);
        }


    }

    /**
     * Already on the UI thread, so runOnUiThread runs the block immediately. For client type 1 it
     * loads the agency profile when the mobile number is confirmed, and it always pushes contracts
     * that are pending sync.
     */
    @Override
    protected void onStart() {
        super.onStart();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getUserInfo();
                checkUpdate();
                getCurrentTime();
                activeTransfer();
                getStatusPropertyRequest();

                if (sharedPref.getClientType() == 1) {

                    if (sharedPref.getIsMobileConfirmed() == 1) {
                        getContractInfo();
                    }

                    syncFileToServer();
                }
            }
        });

    }

    /**
     * Loads the agency profile. It marks the first-setup flag false, downloads logo, signature and
     * stamp images into base64 strings in preferences, and stores the agency id, name, phone and
     * address. The reply must include real_state, because its fields are read without a null
     * check.
     */
    private void getContractInfo() {
        //get contract Info
        apiService.getProfileContract(sharedPref.getUserToken(), new ApiService.OnGetContractProfile() {
            @Override
            public void onReceived(String json) {

                InfoAmlakModel model = new Gson().fromJson(json, InfoAmlakModel.class);

                sharedPref.setFirstRealState(false);

                if (model.real_state.logo_src != null) {
                    // Each image loads only when its path is present. The path is appended to the
                    // public storage base URL, and failures are ignored.
                    Picasso.with(getApplicationContext()).load("https://api.example/storage/app/public/" + model.real_state.logo_src).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The bitmap is encoded to base64 so it can be stored as a string in
                            // preferences.
                            sharedPref.setLogoSrc(ConvertingDecodeImage.bitmapToencodeTobase64(bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });

                }

                if (model.real_state.sign_src != null) {
                    Picasso.with(getApplicationContext()).load("https://api.example/storage/app/public/" + model.real_state.sign_src).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            sharedPref.setSingSrc(ConvertingDecodeImage.bitmapToencodeTobase64(bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });

                }

                if (model.real_state.stamp_src != null) {
                    Picasso.with(getApplicationContext()).load("https://api.example/storage/app/public/" + model.real_state.stamp_src).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            sharedPref.setStamp(ConvertingDecodeImage.bitmapToencodeTobase64(bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });

                }

                // These text fields are saved as soon as the reply is parsed, before any of the
                // image downloads finish.
                sharedPref.setRalStateId(model.real_state.id);
                sharedPref.setNameContractProf(model.real_state.name);
                sharedPref.setTellContractProf(model.real_state.tel);
                sharedPref.setAddressContractProf(model.real_state.address);


            }

            @Override
            public void onError(int statusCode) {

            }
        });


    }

    /**
     * Sets card visibility from the request status and transferActive. The suggestion card shows
     * only when the status is "true"; card4 shows only when transferActive is non-zero; card2
     * shows only when transferActive is non-zero and the status is "false". Any other status
     * string leaves all three cards as they were.
     */
    private void getStatusPropertyRequest() {
        apiService.getPropertyRequestStatus(sharedPref.getUserToken(), new ApiService.OnGetStatus() {
            @Override
            public void onReceived(String json) {
                try {
                    BasicApi message = new Gson().fromJson(json, BasicApi.class);
                    // searchStatus is stored before transferActive is parsed, so it is recorded
                    // even if the parse fails.
                    searchStatus = message.status;

                    // If activeTransfer has not replied yet, transferActive is null, parseInt
                    // throws, and the catch leaves every card unchanged until a later call.
                    if (Integer.parseInt(transferActive) == 0) {
                        if (message.status.equals("false")) {
                            main_page_card2_new.setVisibility(View.GONE);
                            main_page_card4_new.setVisibility(View.GONE);
                            getSuggestionSearchRes.setVisibility(View.GONE);
                        } else if (message.status.equals("true")) {
                            main_page_card2_new.setVisibility(View.GONE);
                            getSuggestionSearchRes.setVisibility(View.VISIBLE);
                            main_page_card4_new.setVisibility(View.GONE);
                        }

                    } else {
                        if (message.status.equals("false")) {
                            main_page_card2_new.setVisibility(View.VISIBLE);
                            getSuggestionSearchRes.setVisibility(View.GONE);
                            main_page_card4_new.setVisibility(View.VISIBLE);
                        } else if (message.status.equals("true")) {
                            main_page_card2_new.setVisibility(View.GONE);
                            getSuggestionSearchRes.setVisibility(View.VISIBLE);
                            main_page_card4_new.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    /**
     * Stores the server's transfer_active string for getStatusPropertyRequest. On error the
     * previous value is kept.
     */
    private void activeTransfer() {
        apiService.activeTransferType(sharedPref.getUserToken(), new ApiService.OnActiveTransferType() {
            @Override
            public void onReceived(String data) {
                ActiveTransferTypeModel activeTransferTypeModel = new Gson().fromJson(data, ActiveTransferTypeModel.class);
                transferActive = activeTransferTypeModel.transfer_active;
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * Publishes the user to the static Config.user, which Go_To_Support checks, and copies the
     * name, mobile, credit and registration fields into preferences. On error all of these are
     * left unchanged.
     */
    private void getUserInfo() {
        apiService.getUserInfo(sharedPref.getUserToken(), new ApiService.OnUserInfoReceived() {
            @Override
            public void onReceived(User user) {

                Config.user = user;
                sharedPref.setUser(user.getName());
                sharedPref.setUserMobile(user.getMobile());

                sharedPref.setCreditDate(user.getCredit_date());
                sharedPref.setCredit(user.getCredit());
                sharedPref.setRealStateRegistered(user.getRealStateRegistered());

            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }


    /**
     * The carousel stops cycling while the activity is not visible.
     */
    @Override
    protected void onStop() {
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    /**
     * Scans the stored slider list for entries whose image URL matches the tapped view. Every
     * match with a non-empty link opens the decoded link through ACTION_VIEW, so two sliders
     * sharing one image would open two links.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        for (int i = 0; i < sliders.size(); i++) {
            if (slider.getUrl().equals(sliders.get(i).getImageUrl())) {
                if (!Uri.parse(sliders.get(i).getLink()).toString().isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.decode(sliders.get(i).getLink()))));
                }
            }
        }
    }

    /**
     * Required by ViewPagerEx.OnPageChangeListener; page scrolling triggers nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fetches the sliders and keeps the list for click lookup. It builds an id-to-image-URL map,
     * configures the carousel and adds one DefaultSliderView per map entry. Duplicate ids keep
     * only the last URL, and HashMap iteration order decides the slide order, not the server's
     * order.
     */
    public void Add_Slider() {

        apiService.getSliders(sharedPref.getUserToken(), new ApiService.OnSlidersReceived() {
            @Override
            public void onReceived(List<Slider> sliders) {
                MainActivity.this.sliders = sliders;

                HashMap<String, String> file_maps = new HashMap<String, String>();

                for (int i = 0; i < sliders.size(); i++) {
                    Slider slider = sliders.get(i);
                    file_maps.put("" + slider.getId(), slider.getImageUrl());
                }

                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                mDemoSlider.callOnClick();
                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                // Each slide stays for 6000 ms before the carousel advances.
                mDemoSlider.setDuration(6000);
                mDemoSlider.addOnPageChangeListener(MainActivity.this);
                // Replaces the built-in indicator with the layout's custom_indicator_main view.
                mDemoSlider.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator_main));


                for (String name : file_maps.keySet()) {
                    DefaultSliderView textSliderView = new DefaultSliderView(activity);
                    textSliderView
                            .description(name)
                            .image(file_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(MainActivity.this);

                    // Each slide view carries its slider id under the key "extra".
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString("extra", name);

                    mDemoSlider.addSlider(textSliderView);
                }
            }

            @Override
            public void onError(int statusCode) {

            }
        });


    }

    /**
     * One-shot trigger: only when the IsFirstFile flag is "1". The flag is set to "0" before the
     * request, so later onResume and refresh calls do not repeat the download even if it fails.
     */
    private void startFirst() {
        if (sharedPref.getIsFirstFile().equals("1")) {
            sharedPref.setIsFirstFile("0");
            filesList_request(sharedPref.getUserToken());
            Tokens = sharedPref.getUserToken();
        }
    }

    /**
     * Deletes rows from ReferredsTable where ARCHIVED is 0 or deletedat is 1, using raw SQL
     * through the Sugar ORM executeQuery helper. The model parameter plays no part in the query.
     */
    private void CLAER(DigitalOfficeModel model) {
        PropertyTable.executeQuery("DELETE FROM ReferredsTable WHERE ARCHIVED = 0 or deletedat = 1");
    }

    /**
     * Downloads the user's property files behind a loading dialog. On a reply it stops both
     * spinners, clears ReferredsTable, stores the credit fields and add_state, labels each entry's
     * transfer type and rewrites the local property table. A status other than "true" or "false"
     * stops after the clear.
     */
    private void filesList_request(final String token) {
        final DialogLoading dialogLoading = new DialogLoading(activity);
        dialogLoading.loading(true);
        ApiService service = new ApiService(activity);
        service.getDigitalOfice(token, new ApiService.OnDigitalOffice() {
            @Override
            public void onReceived(String json) {
                dialogLoading.loading(false);
                // refreshMainScreen is assigned in mainScreenInit, which always runs before
                // onResume or a refresh can reach startFirst.
                refreshMainScreen.setRefreshing(false);
                Gson gson = new Gson();
                result = gson.fromJson(json, DigitalOfficeModel.class);

                try {
                    CLAER(result);
                } catch (Exception g) {

                }


                // The "true" and "false" branches perform identical steps, so either status
                // refreshes credit data and the local table.
                if (result.status.equals("true")) {

                    sharedPref.setIsFirstFile("0");
                    sharedPref.setCreditDate(result.credit_date);
                    sharedPref.setCredit(result.credit);
                    sharedPref.setCreditDate(result.credit_date);
                    sharedPref.setAddStateFiles(result.add_state);
                    DigitalOfficeModelDateSet p = new DigitalOfficeModelDateSet();
                    // A non-null price gets the sale label. Otherwise a non-null monthly rent or
                    // mortgage price gets the rent-and-mortgage label. With none of the three, the
                    // entry keeps the transfer_types value it arrived with.
                    for (int i = 0; i < result.dataset.size(); i++) {
                        p = result.dataset.get(i);
                        if (p.price != null) {
                            p.transfer_types = "فروش";
                        } else if (p.monthly_rent_price != null || p.mortgage_price != null) {
                            p.transfer_types = "رهن و اجاره";
                        }
                        // Writes back the same object that was modified above; the list already
                        // held that reference.
                        result.dataset.set(i, p);
                    }
                    // Add To Property DataBase
                    addPropertyToLocalDB(result);


                } else if (result.status.equals("false")) {
                    sharedPref.setIsFirstFile("0");
                    sharedPref.setCreditDate(result.credit_date);
                    sharedPref.setCredit(result.credit);
                    sharedPref.setCreditDate(result.credit_date);
                    sharedPref.setAddStateFiles(result.add_state);
                    DigitalOfficeModelDateSet p = new DigitalOfficeModelDateSet();
                    for (int i = 0; i < result.dataset.size(); i++) {
                        p = result.dataset.get(i);
                        if (p.price != null) {
                            p.transfer_types = "فروش";
                        } else if (p.monthly_rent_price != null || p.mortgage_price != null) {
                            p.transfer_types = "رهن و اجاره";
                        }
                        result.dataset.set(i, p);
                    }
                    // Add To Property DataBase
                    addPropertyToLocalDB(result);
                }

            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
                refreshMainScreen.setRefreshing(false);
            }
        });
    }

    /**
     * Deletes every unarchived local property (ARCHIVED = "0") and keeps archived ones, then
     * inserts one PropertyTable row per dataset entry. An exception stops the inserts but not the
     * earlier delete: with five entries and a failure on the third, only two rows are saved.
     */
    private void addPropertyToLocalDB(DigitalOfficeModel model) {
        String[] array = {"0"};

        PropertyTable.deleteAll(PropertyTable.class, "ARCHIVED = ?", array);
        try {
            for (int i = 0; i < model.dataset.size(); i++) {
                PropertyTable property = new PropertyTable(model.dataset.get(i).propertyid,
                        model.dataset.get(i).client_id,
                        model.dataset.get(i).title,
                        model.dataset.get(i).address,
                        model.dataset.get(i).type,
                        model.dataset.get(i).meter,
                        model.dataset.get(i).side,
                        model.dataset.get(i).floor_count,
                        model.dataset.get(i).year,
                        model.dataset.get(i).document_type,
                        model.dataset.get(i).skeletal_type,
                        model.dataset.get(i).floor,
                        model.dataset.get(i).elevator,
                        model.dataset.get(i).balcony,
                        model.dataset.get(i).complex_type,
                        model.dataset.get(i).rooms_count,
                        model.dataset.get(i).parking,
                        model.dataset.get(i).warehouse,
                        model.dataset.get(i).monthly_charge,
                        model.dataset.get(i).charge_price,
                        model.dataset.get(i).mortgage_price,
                        model.dataset.get(i).monthly_rent_price,
                        model.dataset.get(i).daily_rent_price,
                        model.dataset.get(i).office_type,
                        model.dataset.get(i).vacations,
                        model.dataset.get(i).open_time,
                        model.dataset.get(i).close_time,
                        model.dataset.get(i).phone,
                        model.dataset.get(i).owner,
                        model.dataset.get(i).ceiling_height,
                        model.dataset.get(i).power_type,
                        model.dataset.get(i).office_section,
                        model.dataset.get(i).trees_count,
                        model.dataset.get(i).fence,
                        model.dataset.get(i).water,
                        model.dataset.get(i).share_hours,
                        model.dataset.get(i).villa_section,
                        model.dataset.get(i).status,
                        model.dataset.get(i).description,
                        model.dataset.get(i).price,
                        "0",
                        "0",
                        model.dataset.get(i).archived,
                        model.dataset.get(i).metric_ayni,
                        "0",
                        "0",
                        "0",
                        "0",
                        model.dataset.get(i).transfer_types,
                        model.dataset.get(i).sentByAdmin
                );
                // Each row is saved separately; there is no surrounding transaction.
                property.save();
            }
        } catch (Exception r) {

        }
    }

    /**
     * Staggered fade-up entrance where each card's duration equals its delay: card1 at 500 ms,
     * card2 at 700, card4 at 900 and card3 at 1000. Card4 therefore appears before card3.
     */
    public void Animate_Cards() {

        YoYo.with(Techniques.FadeInUp)
                .duration(500)
                .delay(500)
                .playOn(main_page_card1_new);

        YoYo.with(Techniques.FadeInUp)
                .duration(700)
                .delay(700)
                .playOn(main_page_card2_new);

        YoYo.with(Techniques.FadeInUp)
                .duration(900)
                .delay(900)
                .playOn(main_page_card4_new);

        YoYo.with(Techniques.FadeInUp)
                .duration(1000)
                .delay(1000)
                .playOn(main_page_card3_new);
    }

    /**
     * Client type 1 goes to the suggestion-entry screen, every other type to the search builder;
     * the View argument is not read.
     */
    public void Go_To_SearchAmlak(View view) {
        if (sharedPref.getClientType() == 1) {
            startActivity(new Intent(activity, SetSuggestionsActivity.class));
        } else {
            startActivity(new Intent(activity, MakeSearchMelkActivity.class));
        }
    }

    /**
     * Client type 1 again goes to the suggestion-entry screen, while other types see the
     * suggestion results.
     */
    public void Go_To_SearchFlow_Amlak(View view) {
        if (sharedPref.getClientType() == 1) {
            startActivity(new Intent(activity, SetSuggestionsActivity.class));
        } else {
            startActivity(new Intent(activity, GetSuggestionsActivity.class));
        }
    }

    /**
     * Builds a new commission sheet on each tap; the local variable shadows the drawer field of
     * the same name.
     */
    public void Go_To_komission(View view) {
        BottomSheetKomissionDialog bottomSheetDialogFragment = new BottomSheetKomissionDialog(activity);
        bottomSheetDialogFragment.show(getSupportFragmentManager(),
                bottomSheetDialogFragment.getTag());
    }

    /**
     * Opens KomissionEjareh with the Activity_Type extra set to "Sell".
     */
    public void Go_To_Rahn(View view) {
        startActivity(new Intent(activity, KomissionEjareh.class).putExtra("Activity_Type", "Sell"));
    }

    /**
     * Does nothing until Config.user has been loaded. The time is encoded as HHMM: 17:30 gives
     * 1730 and opens support; 19:00 gives 1900, still inside the inclusive range; 19:01 gives 1901
     * and opens LimitServices.
     */
    public void Go_To_Support(View view) {
        if (Config.user != null) {
            Date mDate = new Date();

            Calendar mCal = Calendar.getInstance();
            mCal.setTime(mDate);

            // Hour times 100 plus minute turns the time of day into one comparable number, for
            // example 9:05 into 905.
            int currentDate = mCal.get(Calendar.HOUR_OF_DAY) * 100 + mCal.get(Calendar.MINUTE);
            if (currentDate >= 1700 && currentDate <= 1900) {
                checkTime = true;
                startActivity(new Intent(activity, SupportsActivity.class));
            } else {
                checkTime = false;
                startActivity(new Intent(activity, LimitServices.class));
            }

        }
    }

    /**
     * Client type 1 sees the list of suggested properties; other types see their own transfer
     * list.
     */
    public void Go_To_Vagozari(View view) {
        if (sharedPref.getClientType() == 1) {
            startActivity(new Intent(activity, ListSuggestedActivity.class));
        } else {
            startActivity(new Intent(activity, ListVagozaryActvity.class));
        }
    }

    /**
     * Shows a retry dialog after a connection error; confirm finishes this activity and restarts
     * it with the same intent.
     */
    private void tryTorun() {
        DialogLoading mDialogLoading = new DialogLoading(activity);
        DialogLoading mDialogLoading2 = new DialogLoading(activity) {
            @Override
            public void setConfirm() {
                MainActivity.this.finish();
                startActivity(getIntent());
            }
        };
        mDialogLoading2.showDialog(getString(R.string.conection_error_announce), getString(R.string.conection_try_again_text),
                "تلاش مجدد", "بستن", false,1);
    }


    /**
     * Registers the FCM token with the backend under the user's token and toasts whatever message
     * the server returns. Errors are ignored.
     */
    private void sendFirebaseToken(String token) {
        ApiService service = new ApiService(activity);
        service.addTokenFireBase(sharedPref.getUserToken(), token, new ApiService.OnAddClients() {
            @Override
            public void onReceived(String json) {
                BasicApi apiResult = new Gson().fromJson(json, BasicApi.class);
                Toast.makeText(activity, apiResult.message + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }

    /**
     * Clears the first-token flag before the fetch, so initNotification will not call this again
     * even if the fetch fails. A failure is only printed; on success the token is saved in
     * preferences and sent to the server.
     */
    private void getToken() {
        sharedPref.setFirstTokenGoogleFirebase("0");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            System.out.println("Fetching FCM registration token failed" );
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        sharedPref.setFireBaseToken(token);
                        //send server
                        sendFirebaseToken(token);
                    }
                });
    }

    /**
     * On API 33 and above, a granted permission or a pending rationale fetches the token right
     * away; otherwise the system prompt is launched, and the launcher callback fetches the token
     * on grant. Up to API 32 there is no runtime notification permission, so the token is fetched
     * directly.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
                getToken();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // the permission is not requested while a rationale should be shown
                getToken();
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // Both comparisons are true for any SDK up to 32, so this branch never runs on the devices
        // handled above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S || Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            getToken();
        }
    }

    /**
     * Forces light mode and inflates the layout, then sets up the ad WebView with its daily
     * display limit and popup handling before mainScreenInit does the rest.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is forced off before setContentView, so the layout always inflates with the
        // light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_main);
        activity = this;

        //آگهی
        WebView myWebView = findViewById(R.id.adWebView);
        WebSettings webSettings = myWebView.getSettings();
        // JavaScript, automatic window opening and multiple-window support are all needed for the
        // ad page's window.open calls to reach onCreateWindow below.
        myWebView.getSettings().setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // DialogPrefs stores the last day the ad loaded and how many times it has loaded that day.
        SharedPreferences prefs = getSharedPreferences("DialogPrefs", Context.MODE_PRIVATE);
        // The date is formatted yyyy-MM-dd and compared as a plain string, so any change of
        // calendar day resets the count.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String lastShownDate = prefs.getString("lastShownDate", "");
        int dialogCount = prefs.getInt("dialogCount", 0);

        // Allows three loads per day. The first open of a day sets count 1; the second sees 1 < 3
        // and stores 2; the third sees 2 < 3 and stores 3; the fourth sees 3 and leaves the
        // WebView empty.
        if (!currentDate.equals(lastShownDate)) {
            // آگهی برای اولین بار در روز نمایش داده می‌شود
            prefs.edit().putString("lastShownDate", currentDate).apply();
            // A separate edit from the date write; both are applied asynchronously.
            prefs.edit().putInt("dialogCount", 1).apply();
            myWebView.loadUrl("https://ads.example/adver.html");
        } else if (dialogCount < 3){
            // آگهی برای بار دوم و سوم در روز نمایش داده می‌شود
            myWebView.loadUrl("https://ads.example/adver.html");
            prefs.edit().putInt("dialogCount", dialogCount + 1).apply();
        }

        prefs.getString("lastShownDate", "");
        prefs.getInt("dialogCount", 0);

        // Each popup the ad page opens gets a fresh WebView shown inside an AlertDialog. Returning
        // true tells WebView that a new window was created.
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // ایجاد یک WebView جدید
                WebView dialogWebView = new WebView(view.getContext());
                dialogWebView.getSettings().setJavaScriptEnabled(true);
                // Reusing this chrome client means popups opened from the popup are also shown as
                // dialogs.
                dialogWebView.setWebChromeClient(this);
                // A plain WebViewClient makes links load inside the dialog's WebView instead of
                // handing them to an external app.
                dialogWebView.setWebViewClient(new WebViewClient());

                // ایجاد یک ViewTreeObserver برای دریافت اندازه محتوای WebView
                ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Converts 300 dp to pixels with the screen density; at density 2.0 the
                        // cap is 600 px.
                        int maxHeight = (int) (300 * view.getContext().getResources().getDisplayMetrics().density); // حداکثر ارتفاع دیالوگ (مثلاً 300dp)

                        // تنظیم ارتفاع دیالوگ اگر نیاز به تغییر داشته باشد
                        if (dialogWebView.getHeight() > maxHeight) {
                            ViewGroup.LayoutParams params = dialogWebView.getLayoutParams();
                            params.height = maxHeight;
                            dialogWebView.setLayoutParams(params);
                        }
                    }
                };

                // متصل کردن ViewTreeObserver به WebView
                dialogWebView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

                // ایجاد یک دیالوگ و نمایش WebView
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("نمایش تبلیغات");
                builder.setMessage("محتوای تبلیغ برعهده تبلیغ‌دهنده است!");
                // The negative button only cancels the dialog; the popup WebView is discarded with
                // it.
                builder.setNegativeButton("بازگشت به یک‌دوسه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // بستن دیالوگ
                        dialog.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setView(dialogWebView);
                dialog.show();

                // The opener expects its WebViewTransport filled with the new WebView and the
                // message sent back; without sendToTarget, the popup's content never loads.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(dialogWebView);
                resultMsg.sendToTarget();

                return true;
            }
        });
        // onCreate already runs on the UI thread, so runOnUiThread executes mainScreenInit
        // immediately. It therefore finishes before onStart and onResume use sharedPref.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                mainScreenInit();

            }
        });
    }

    /**
     * Second half of setup. It sets XML factory properties, binds views, handles a payment-return
     * deep link, sets fonts and the status bar, starts the initial loads, and wires the
     * notification icon and pull-to-refresh.
     */
    private void mainScreenInit() {

        // These JVM-wide properties point Apache POI's StAX factory lookups at the Aalto
        // implementations; they must be set before POI first needs them.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");

        // Must run first: everything below uses sharedPref, apiService or the bound views.
        Define_Variables();

        Uri intentUrl = getIntent().getData();
        // Only a data URI containing "status=" is treated as a payment return. The text after the
        // first "status=" must equal "ok" exactly: "…?status=ok" succeeds, while "…?status=ok&x=1"
        // yields "ok&x=1" and takes the failure path.
        if (intentUrl!=null&&!intentUrl.toString().isEmpty()&&intentUrl.toString().contains("status=")) {
            if (intentUrl.toString().split("status=", -1)[1].equals("ok")) {
                // For an expert request, the target is cleared first so it is not reused. Then a
                // quick expert request is sent, user info is refreshed, and a success dialog is
                // shown, with a non-cancelable progress dialog covering each step.
                if (sharedPref.getTarget().equals("expert")) {
                    sharedPref.setTarget("");
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setCancelable(false);
                    dialog.setMessage("درحال ارسال درخواست مشاوره فوری ...");
                    dialog.show();
                    apiService.quickExpertRequest(
                            sharedPref.getUserToken(),
                            sharedPref.getUserMobile(),
                            new ApiService.OnQuickExpertRequested() {
                                @Override
                                public void onRequest(String message) {
                                    // The progress text changes while the second call runs; the
                                    // same dialog is dismissed only when user info arrives.
                                    dialog.setMessage("درحال بروزرسانی اطلاعات");
                                    apiService.getUserInfo(sharedPref.getUserToken(), new ApiService.OnUserInfoReceived() {
                                        @Override
                                        public void onReceived(User user) {
                                            Config.user = user;
                                            dialog.dismiss();
                                            NewSingleDialogError mDialogError = new NewSingleDialogError(activity, new NewSingleDialogError.DialogErrorInterface() {
                                                @Override
                                                public void setConfirmButton() {

                                                }
                                            }, "پایان !", "درخواست شما با موفقیت ثبت شد ! تا دقایقی دیگر همکاران ما با شما تماس میگیرند.", "باشه", 0);
                                            mDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                            mDialogError.setCancelable(false);
                                            mDialogError.show();
                                        }

                                        @Override
                                        public void onError(int statusCode) {

                                        }
                                    });
                                    // The server's message is toasted right away, while the
                                    // user-info refresh is still in flight.
                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(int statusCode) {

                                }
                            });

                } else {
                    //new referred

                    if (sharedPref.getTarget().equals(Vars.NEW_REFER)){
                        sharedPref.setTarget("");
                        try {
                            referredPay_request(sharedPref.getPlan());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else  {
                        sharedPref.setIsFirstRefer("1");
                        sharedPref.setIsFirstReferArchive("1");
                        startActivity(new Intent(this, PaymentSuccessActivity.class));
                    }

                }
            } else {
                // A status other than "ok" still sets both first-refer flags before opening the
                // failure screen.
                sharedPref.setIsFirstRefer("1");
                sharedPref.setIsFirstReferArchive("1");
                startActivity(new Intent(this, PaymentUnSuccessActivity.class));
            }
        }


        // Created only for its constructor's effect on the bottom bar for this client type; the
        // instance is not kept.
        new ButtonBarController(activity, sharedPref.getClientType());
        Animate_Cards();

        activityTools = new ActivityTools(activity);
        // The whole screen's font is changed first, then selected headings get a second font
        // setting on top.
        activityTools.changeFont(2);

        activityTools.ChangeViewFont(main_activity_action_bar_text, 3);
        activityTools.ChangeViewFont(main_page_item_1_header1, 3);

        activityTools.ChangeViewFont(main_page_item_1_header, 3);
        activityTools.ChangeViewFont(main_page_item_2_header, 3);
        activityTools.ChangeViewFont(main_page_item_3_header, 3);
        activityTools.ChangeViewFont(main_page_item_header_new, 3);

        View decor = findViewById(R.id.main_activity_actionbar);

        // On API 23 and above, the status bar takes the main color, and the light-status-bar flag
        // switches its icons to dark.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Initial loads. Their callbacks complete independently and in no guaranteed order.
        getUserInfo();
        Add_Slider();
        checkUpdate();
        getCurrentTime();
        getRahnProperties();
        getSellProperties();
        getAllPropertiesList();

        ImageView btn = findViewById(R.id.notificationsIcon);

        // The notifications icon plays the bounce animation once when the screen is set up.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        btn.startAnimation(animation);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, NotificationsActivity.class));
            }
        });

        //=================Refresh Layout======
        refreshMainScreen = (SwipeRefreshLayout) findViewById(R.id.refreshMainScreen);
        // Nested scrolling is turned off on the refresh layout.
        refreshMainScreen.setNestedScrollingEnabled(false);
        refreshMainScreen.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, and the reloads continue in the background
                // without a visible indicator.
                refreshMainScreen.setRefreshing(false);
                getUserInfo();
                Add_Slider();
                checkUpdate();
                getCurrentTime();
                getRahnProperties();
                getSellProperties();
                getAllPropertiesList();
                activeTransfer();
                getStatusPropertyRequest();

                if (sharedPref.getIsMobileConfirmed() == 1) {
                    startFirst();
                }

            }
        });



    }

    /**
     * Runs the permission and token step only while the first-token flag is "1". getToken sets it
     * to "0" before fetching, so this runs at most once unless something else resets the flag. Any
     * pending notification click target is then handled.
     */
    private void initNotification() {
        if (sharedPref.getFirstTokenGoogleFirebase().equals("1")) {
            askNotificationPermission();
        }

        notificationClickHandler();
    }

    /**
     * Opens the activity whose class name a notification stored in preferences. The stored value
     * is cleared before starting, so the same target opens only once; an empty string means
     * nothing is pending.
     */
    private void notificationClickHandler() {
        String activitiName = sharedPref.getClickAction();
        Log.e("erorrrrrrrr", activitiName);
        if (activitiName.length() != 0) {
            sharedPref.setClickAction("");
            Intent intent = new Intent();
            // setClassName with this Context resolves the name inside this app's package, so the
            // stored value must be a fully qualified class name.
            intent.setClassName(this, activitiName);
            startActivity(intent);

        }
    }


    /**
     * Wrapping the base context with ViewPump routes this activity's view inflation through
     * ViewPump and its interceptors.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}

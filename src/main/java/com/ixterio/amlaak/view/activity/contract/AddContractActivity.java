/*
 * Runs a screen that prices a commission contract and records it. onCreate binds the views, wires
 * the date picker and, only when the launching intent carries extras, arms the calculate button
 * with the commission amount and contract type from those extras. Calculating fills the result
 * panel through loadView and resets the payment-type spinner. saveFactor then checks the customer
 * and contract fields, stores a ContractTable row, closes this screen and opens PdfLayoutGenrate
 * with the same values. The result EditTexts and the chosen payment type are shared between the
 * calculate, save and PDF steps, so calculation must come before saving.
 */
package com.ixterio.amlaak.view.activity.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.sugar_orm.ContractTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;

public class AddContractActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Created in casts and used there to apply the font setting to this activity.
     */
    private ActivityTools activityTools;


    private DateConvert dateConvert;
    /**
     * Holds the Gregorian form of the most recently picked date; onDateSet overwrites it on every
     * pick.
     */
    private String endDate;

    //Cast views
    private void casts() {

        // The helpers are built before any view work because changeFont below and onDateSet both
        // depend on them.
        activityTools = new ActivityTools(this);
        dateConvert = new DateConvert();

        add_contract_price_comission = findViewById(R.id.add_contract_price_comission);
        // Both amount inputs get the thousands watcher, which is why the calculation strips commas
        // before parsing their text.
        add_contract_price_comission.addTextChangedListener(new NumberTextWatcherForThousand(add_contract_price_comission));

        add_contract_price_discount = findViewById(R.id.add_contract_price_discount);
        add_contract_price_discount.addTextChangedListener(new NumberTextWatcherForThousand(add_contract_price_discount));

        add_contract_calculate = findViewById(R.id.add_contract_calculate);

        //gui
        layoutRooCalculateAgain = findViewById(R.id.layoutRooCalculateAgain);
        layoutRooShowView = findViewById(R.id.layoutRooShowView);

        imgCleanRes = findViewById(R.id.imgCleanRes);
        imgClose = findViewById(R.id.imgClose);

        add_contract_phone_user = findViewById(R.id.add_contract_phone_user);
        add_contract_name_user = findViewById(R.id.add_contract_name_user);
        contract_reg_time = findViewById(R.id.contract_reg_time);
        contract_time = findViewById(R.id.contract_time);
        add_contract_reg_number = findViewById(R.id.add_contract_reg_number);
        add_contract_dis = findViewById(R.id.add_contract_dis);
        add_Contracr_contract_type = findViewById(R.id.add_Contracr_contract_type);

        contract_number = findViewById(R.id.contract_number);


        priceKomission = findViewById(R.id.priceKomission);
        priceAfzude = findViewById(R.id.priceAfzude);
        priceFinal = findViewById(R.id.priceFinal);
        priceDiscount = findViewById(R.id.priceDiscount);
        paymentTypeSpinner = findViewById(R.id.spinner_payment_type);


        someView = findViewById(R.id.addContractes);

        // Runs after all findViewById calls so the font change sees the bound views.
        activityTools.changeFont(3);

        // change the color status bar theme
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Status bar colour and the light-status-bar flag need API 23 or higher; on older
            // devices the default bar is kept.
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            // OR-ing keeps any flags already set on the root view and adds only the
            // light-status-bar bit.
            someView.setSystemUiVisibility(someView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }


    }



    ///start date picker dialog

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Date Picked
        String showDay;
        String showMonth;
        // Day and month are zero-padded to two digits so the date string has a fixed layout, e.g.
        // day 7 gives "07".
        if (dayOfMonth < 10) {
            showDay = "0" + dayOfMonth;
        } else showDay = String.valueOf(dayOfMonth);
        // The picker's month is zero-based, so 1 is added before padding; month index 2 with day 7
        // yields "-03-07" after the year.
        if (monthOfYear + 1 < 10) {
            showMonth = "0" + (monthOfYear + 1);
        } else showMonth = String.valueOf(monthOfYear + 1);
        String setDate = year + "-" + showMonth + "-" + showDay;
        // The midnight time is appended because persianToGregorian is given a full date-time
        // string here.
        endDate = dateConvert.persianToGregorian(setDate + " 00:00:00");

        // Only a dialog shown with the "contract_time" tag fills the fields, and that one date
        // goes into both the contract date and the registration date.
        if (String.valueOf(view.getTag()).equals("contract_time")) {
            contract_time.setText(setDate);
            contract_reg_time.setText(setDate);

        }
    }

    /**
     * Starting at 0 makes the first back press always fall in the warning branch, because the
     * current time is far more than 2000 ms past zero.
     */
    private long backPressedTime = 0;
    //layout view
    ConstraintLayout layoutRooCalculateAgain, layoutRooShowView;
    ImageView imgCleanRes, imgClose;
    EditText add_contract_phone_user, add_contract_name_user,
            add_contract_reg_number, add_contract_dis, add_Contracr_contract_type, contract_number,
            priceKomission, priceAfzude, priceFinal, priceDiscount;
    TextView contract_reg_time, contract_time;
    TextView textView230, textView230s;

    EditText add_contract_price_comission, add_contract_price_discount;

    NoboButton add_contract_calculate;
    View someView;
    ContractTable contractTable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_contract_view);
        // Views must be bound before the date picker and extras handlers attach listeners to them.
        casts();
        dataTimePiker();
        getExtraDatas();
        //select your token user in create your App....


        Config.token = new UserSharedPref(this).getUserToken();
    }

    private void dataTimePiker() {

        //choose time
        contract_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tag is passed as the dialog's fragment tag and is what onDateSet compares
                // against.
                String type = "contract_time";
                // The dialog opens on today's Persian year, month and day.
                PersianCalendar now = new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        AddContractActivity.this,
                        now.getPersianYear(),
                        now.getPersianMonth(),
                        now.getPersianDay()
                );
                datePickerDialog.show(getFragmentManager(), type);
            }
        });

    }

    //selected srtting
    private int selectedPosition = -1;
    private String selectedptmentTypeItemOnSpinner = "";
    //selected srtting
    MaterialSpinner paymentTypeSpinner;

    /**
     * The calculate button gets no listener when the intent has no extras, so nothing can be
     * calculated in that case.
     */
    private void getExtraDatas() {
        final String type;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            long gerde_nahayee, gerde_bedun, gerde_afzude;

            // A missing key makes getLong return 0, so that amount would then be treated as zero.
            gerde_bedun = extras.getLong("longval\u0640gerde_bedun");
            gerde_afzude = extras.getLong("longval\u0640str_gerde_afzude");
            gerde_nahayee = extras.getLong("longval\u0640_str_gerdenahayee");
            type = extras.getString("type");


            // Only the pre-discount commission is shown to the user; the other two extras are read
            // but not used afterwards.
            add_contract_price_comission.setText(String.valueOf(gerde_bedun));


            // Inside this listener the local Strings priceDiscount and priceKomission hide the
            // EditText fields with the same names.
            add_contract_calculate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String price_discont = add_contract_price_discount.getText().toString();
                    String price_komission = String.valueOf(gerde_bedun);
                    String priceDiscount = price_discont.replace(",", "");
                    String priceKomission = price_komission.replace(",", "");

                    // With a discount it must not exceed the commission. Example: commission
                    // 1,000,000 and discount 200,000 give 800,000, a 10% extra of 80,000 and a
                    // final price of 880,000.
                    if (add_contract_price_discount.getText().length() != 0) {
                        if (Long.parseLong(String.valueOf(priceDiscount.replace(",", ""))) <= Long.parseLong(priceKomission.replace(",", ""))) {
                            //get komission by click -- (add_contract_price_comission)

                            Double Amount = Double.parseDouble(String.valueOf(priceKomission));
                            double Komission = Math.round(Amount - Long.parseLong(String.valueOf(priceDiscount)));
                            long realAmountKomission = Math.round((Komission * 10) / 100);
                            long realFinalPrice = Math.round(realAmountKomission + Komission);
                            loadView(Komission, realAmountKomission, realFinalPrice, type);

                        } else {
                            // A discount larger than the commission stops here with a toast, and
                            // the result panel is not shown.
                            Toast.makeText(AddContractActivity.this, "مقدار تخفیف نمی تواند بیشتر از قیمت حق کمیسیون شود",Toast.LENGTH_SHORT).show();
                        }


                    } else {

                        // Without a discount the full commission is used. Example: 1,000,000 gives
                        // 100,000 extra and 1,100,000 final.
                        Double Komission = Double.parseDouble(String.valueOf(priceKomission));
                        long realAmountKomission = Math.round((Komission * 10) / 100);
                        long realFinalPrice = Math.round(realAmountKomission + Komission);
                        loadView(Komission, realAmountKomission, realFinalPrice, type);
                    }


                }
            });
        }
    }

    // رابط کاربری

    private void loadView(double Komission, long realAmountKomission, long realFinalPrice, String type) {
        // The keyboard is closed first so it does not cover the result panel that replaces the
        // input panel.
        hideKeyboard(this);
        layoutRooCalculateAgain.setVisibility(View.GONE);
        imgClose.setVisibility(View.GONE);
        layoutRooShowView.setVisibility(View.VISIBLE);
        imgCleanRes.setVisibility(View.VISIBLE);
        //set text value in view
        DecimalFormat defaultFormat = new DecimalFormat("###,###,###,###");
        priceKomission.setText(defaultFormat.format(Komission));
        priceAfzude.setText(defaultFormat.format(realAmountKomission));
        priceFinal.setText(defaultFormat.format(realFinalPrice));

        // The discount shows the user's text exactly as typed, or "0" when the field is empty, so
        // the saved row always has a discount value.
        if (add_contract_price_discount.getText().length() != 0) {
            priceDiscount.setText(add_contract_price_discount.getText().toString());
        } else {
            priceDiscount.setText("0");
        }

        //انتخاب نوع قرارداد فعالیت
        if (type.equals("Sell")) {
            add_Contracr_contract_type.setText(" مبایعه نامه");

        } else if (type.equals("Rahn")) {
            add_Contracr_contract_type.setText(" اجاره نامه");

        }


        // The payment choice is cleared on every calculation, so saveFactor rejects the save until
        // the user picks again.
        selectedPosition = -1;
        selectedptmentTypeItemOnSpinner = "";
        paymentTypeSpinner.setItems("چک", "نقد");


        paymentTypeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                selectedPosition = position;

                // Position 0 is the first item set above and any other position is the second,
                // which matches the order of the setItems call.
                if (position == 0) {
                    selectedptmentTypeItemOnSpinner = "چک";

                } else {
                    selectedptmentTypeItemOnSpinner = "نقد";
                }
            }
        });

    }

    /**
     * Clicking this swaps back to the input panel; the computed values stay in their fields until
     * the next calculation.
     */
    public void cleanContract(View view) {
        layoutRooCalculateAgain.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.VISIBLE);

        layoutRooShowView.setVisibility(View.GONE);
        imgCleanRes.setVisibility(View.GONE);

    }

    public void FinishContract(View view) {
        finish();

    }

    @Override
    public void onBackPressed() {

        long t = System.currentTimeMillis();
        // A second press within 2000 ms exits. Example: presses at 10,000 and 11,500 ms differ by
        // 1,500, so the second one calls super.
        if (t - backPressedTime > 2000) {  //2 secs
            backPressedTime = t;
            // first press: warn and go back to the calculation view
            Toast.makeText(AddContractActivity.this, "برای خروج از صدور فاکتور، دوباره به دکمه بازگشت را فشار دهید", Toast.LENGTH_SHORT).show();


            // The first press goes back to the calculation panel in the same way cleanContract
            // does.
            layoutRooCalculateAgain.setVisibility(View.VISIBLE);
            imgClose.setVisibility(View.VISIBLE);

            layoutRooShowView.setVisibility(View.GONE);
            imgCleanRes.setVisibility(View.GONE);


        } else {
            super.onBackPressed();

        }

    }

    //بستن خودکار صفحه کیبورد
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void runQueryToSaveInDatabase() {

        try {
            DateConvert dateConvert = new DateConvert();
            String enterPriceContract = contract_time.getText().toString();

            // The contract date is converted to Gregorian at noon, reduced to its date part and
            // given noon again before being turned back to Persian for the PDF.
            String contractTimes = dateConvert.persianToGregorian(enterPriceContract + " 12:00:00");
            String reelEndDate = dateConvert.split(contractTimes).getDateSplit() + " 12:00:00";


            ContractTable ContractTable = new ContractTable(
                    "1",
                    add_contract_name_user.getText().toString(),
                    add_contract_phone_user.getText().toString(),
                    add_Contracr_contract_type.getText().toString(),
                    "13751107",
                    contract_reg_time.getText().toString() + " 12:00:00",
                    DateConvert.farsiToEnglish(priceFinal.getText().toString()),
                    DateConvert.farsiToEnglish(priceKomission.getText().toString()),
                    DateConvert.farsiToEnglish(priceAfzude.getText().toString()),
                    DateConvert.farsiToEnglish(priceDiscount.getText().toString()),
                    selectedptmentTypeItemOnSpinner,
                    add_contract_dis.getText().toString(),
                    contract_time.getText().toString() + " 12:00:00",
                    contract_number.getText().toString(),
                    "1"
            );

            // The row is saved before the screen closes and the PDF screen starts; an exception
            // anywhere in the block skips all three steps.
            ContractTable.save();
            finish();
            openPdf(dateConvert.gregorianToPersian(reelEndDate));
        } catch (Exception w) {
        }

        // Runs whether or not the save succeeded.
        hideKeyboard(AddContractActivity.this);

    }

    private void openPdf(String reelEndDate) {
        UserSharedPref userSharedPref = new UserSharedPref(this);

        Intent intent = new Intent(this, PdfLayoutGenrate.class);
        intent.putExtra("user_name", add_contract_name_user.getText().toString());
        intent.putExtra("user_phone", add_contract_phone_user.getText().toString());
        intent.putExtra("contract_type", add_Contracr_contract_type.getText().toString());
        intent.putExtra("registration_number", "13751107");
        intent.putExtra("time", reelEndDate);
        // U+066C, the Arabic thousands separator, is removed from the formatted amounts before
        // conversion and sending.
        intent.putExtra("comission", DateConvert.farsiToEnglish(priceKomission.getText().toString().replace("\u066c", "")));
        intent.putExtra("amount", DateConvert.farsiToEnglish(priceFinal.getText().toString().replace("\u066c", "")));
        intent.putExtra("arzesh_afzude", DateConvert.farsiToEnglish(priceAfzude.getText().toString().replace("\u066c", "")));
        intent.putExtra("payment_type", selectedptmentTypeItemOnSpinner);
        intent.putExtra("discount", DateConvert.farsiToEnglish(priceDiscount.getText().toString().replace("\u066c", "")));
        intent.putExtra("description", add_contract_dis.getText().toString());
        intent.putExtra("contract_number", contract_number.getText().toString());
        intent.putExtra("contract_time", reelEndDate);

        // The office name, address and phone for the PDF come from the user's shared preferences
        // and not from this screen.
        intent.putExtra("amlak_name", userSharedPref.getNameContractProf());
        intent.putExtra("amlak_office_address", userSharedPref.getAddressContractProf());
        intent.putExtra("amlak_office_phone", userSharedPref.getTellContractProf());

        startActivity(intent);
    }

    public void saveFactor(View view) {
        // The checks run in a fixed order and only the first failing one shows its toast: name and
        // phone, then payment type, then both dates, then contract number, then description.
        if (add_contract_phone_user.getText().length() != 0 && add_contract_name_user.getText().length() != 0) {
            if (!selectedptmentTypeItemOnSpinner.isEmpty()) {
                if (contract_reg_time.getText().length() != 0 && contract_time.getText().length() != 0) {
                    if (contract_number.getText().length() != 0) {
                        if (add_contract_dis.getText().length() != 0) {

                          // matches needs the whole string to be exactly 11 digits, so spaces, a
                          // plus sign or 10 digits are rejected.
                          if (add_contract_phone_user.getText().toString().matches("\\d{11}")== false) { Toast.makeText(this, "شماره وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();   }
                          else { runQueryToSaveInDatabase(); }
                        } else {
                            Toast.makeText(this, "افزودن توضیحات الزامیست", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "افزودن شماره قرارداد الزامیست", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "افزودن تاریخ دقیق الزامیست", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "لطفا نوع پرداخت خود را مشخص کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "نام و شماره تلفن ضروری است", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

/*
 * Collects a customer's name, phone, property type, deal type, prices, desired area, comment and
 * end date, then saves them as one ReferredsTable row. onCreate looks up the views, fills the
 * property-type spinner, and wires the date card and the submit button. Choosing a property type
 * fills the second spinner and shows it; choosing an item there reveals either the sale section or
 * the mortgage/rent section. The submit handler needs both spinner choices and a non-empty name
 * and phone before AddReferToLocalDb saves the row and closes the screen. endDate holds the
 * Gregorian form of the chosen date, while endDateTextView shows the Persian form.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AddNewrefer extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {


    /**
     * initView gives each of the three price fields a thousands-formatting watcher, and their text
     * is saved exactly as it appears in the field.
     */
    private EditText mortgageEditText, phoneEditText, nameEditText , commentEditText , rentEditText , saleEditText;
    private EditText metric_suggested;
    private MaterialSpinner add_file_spinner, add_file_sell_type_price;
    private ConstraintLayout parent, mortgageParent, saleParent;
    private CardView endDateCardView;
    private TextView endDateTextView;
    /**
     * Set to today's Gregorian date in onCreate and replaced in onDateSet; only this value is
     * stored, not the Persian text that is shown.
     */
    private String endDate;
    /**
     * A value of -1 means nothing has been chosen, and the submit handler will not save while
     * either one is -1.
     */
    private  int selectedPosition=-1, selectedSellTypePosition=-1;
    private UserSharedPref userSharedPref;
    private DateConvert dateConvert;
    private NoboButton noboReferButton;
    private ActivityTools activityTools;

    private ReferredsTable referredsTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_refer);

        // Must run first, because the listeners and the date setup below use the views and the
        // dateConvert instance that initView assigns.
        initView();
        initAddFileSpinner();
        endDateCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's Persian date, not on a date picked earlier.
                PersianCalendar now = new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        AddNewrefer.this,
                        now.getPersianYear(),
                        now.getPersianMonth(),
                        now.getPersianDay()
                );
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });
        noboReferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Spinner choices are checked first, then name and phone; the record is saved only
                // when both checks pass. A field that holds only spaces passes the empty check.
                if (selectedPosition==-1||selectedSellTypePosition==-1)
                    Snackbar.make(view,getResources().getString(R.string.to_enforce_field_completing), Snackbar.LENGTH_LONG).show();
                else {
                    if (phoneEditText.getText().toString().equals("")||nameEditText.getText().toString().equals(""))
                        Snackbar.make(view,getResources().getString(R.string.to_enforce_number_and_name_adding), Snackbar.LENGTH_LONG).show();

                    else
                        AddReferToLocalDb();

                }
            }
        });


        // Sets the default end date to today, so saving without opening the picker stores the
        // current date.
        endDate = dateConvert.split(dateConvert.GetCurrentDate()).getDateSplit();
        endDateTextView.setText(dateConvert.split(dateConvert.GetCurrentDatePersian()).getDateSplit());
        View decorView = findViewById(R.id.main_activity_action_bar_text);
        // getColor(int) and the light status bar flag need API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Color the status bar and switch to dark status bar icons
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The View parameter matches the signature that a layout onClick handler needs.
     */
    public void Finish(View view) {
        finish();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1, and the parts are not zero-padded: a
        // monthOfYear of 6 and a day of 5 give "-7-5". persianToGregorian then converts the whole
        // string for storage.
        String convertedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth+" 00:00:00";
        endDate = dateConvert.persianToGregorian(convertedDate);
        // The displayed date has no time part and stays in the Persian calendar.
        String persianDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
        endDateTextView.setText(persianDate);
    }


    private void initView(){

        dateConvert = new DateConvert();
        userSharedPref = new UserSharedPref(this);
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);

        phoneEditText = findViewById(R.id.editText_phone_addRefer);
        nameEditText = findViewById(R.id.editText_name_addRefer);
        commentEditText = findViewById(R.id.editText_comment_addRefer);
        mortgageEditText = findViewById(R.id.editText_mortgagePrice_addRefer);
        // Each price field gets its own watcher instance, bound to that field.
        mortgageEditText.addTextChangedListener(new NumberTextWatcherForThousand(mortgageEditText));
        rentEditText = findViewById(R.id.editText_rentPrice_addRefer);
        rentEditText.addTextChangedListener(new NumberTextWatcherForThousand(rentEditText));
        saleEditText = findViewById(R.id.editText_salePrice_addRefer);
        saleEditText.addTextChangedListener(new NumberTextWatcherForThousand(saleEditText));

        metric_suggested = findViewById(R.id.editText_metric_suggest_you);


        parent = findViewById(R.id.parent_addRefer);
        mortgageParent = findViewById(R.id.constraintLayout_rentMortgage_addRefer);
        saleParent = findViewById(R.id.constraintLayout_sale_addRefer);
        endDateTextView = findViewById(R.id.textView_endDate_addRefer);
        endDateCardView = findViewById(R.id.cardView_endDate_addRefer);

        //spinner
        add_file_spinner = findViewById(R.id.add_refer_spinner);
        add_file_sell_type_price = findViewById(R.id.add_refer_sell_type);

        noboReferButton = findViewById(R.id.noboReferButton);

    }

    private void initAddFileSpinner() {
        CharSequence dataFirst[] = new CharSequence[]{getText(R.string.appartment_title),
                getText(R.string.manzel_title),
                getText(R.string.suit_title),
                getText(R.string.office_title),
                getText(R.string.store_title),
                getText(R.string.workshop_title),
                getText(R.string.bower_title),
                getText(R.string.Wasteland_title),
                getText(R.string.villei_title)
        };

        // The text of the item at selectedPosition is read back in AddReferToLocalDb as the
        // property type.
        add_file_spinner.setItems(dataFirst);
        // Resets both choices, so a fresh screen needs both spinners chosen before it can save.
        selectedPosition = selectedSellTypePosition =-1;
        // Each property-type choice refills the second spinner with two items and shows it;
        // selectedSellTypePosition is not reset here, so an earlier deal-type choice still counts.
        add_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                selectedPosition=position;
                final CharSequence dataSecond[] = new CharSequence[]{getText(R.string.second_spinner_frist_titles), getText(R.string.second_spinner_second_titles)};
                add_file_sell_type_price.setItems(dataSecond);
                add_file_sell_type_price.setVisibility(View.VISIBLE);

            }
        });

        add_file_sell_type_price.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Position 0 shows the sale section and hides mortgage/rent, and any other
                // position does the reverse; a hidden section keeps its text, and all three price
                // fields are saved either way.
                selectedSellTypePosition=position;
                parent.setVisibility(View.VISIBLE);
                if (position == 0) {
                    mortgageParent.setVisibility(View.GONE);
                    saleParent.setVisibility(View.VISIBLE);
                } else {
                    mortgageParent.setVisibility(View.VISIBLE);
                    saleParent.setVisibility(View.GONE);
                }
            }
        });
    }

    private void AddReferToLocalDb(){
        String fileType;
        // For position 0 a fixed literal is used; any other position uses that spinner item's
        // text.
        if (selectedSellTypePosition==0)
            fileType="فروش";
        else
            fileType=add_file_sell_type_price.getItems().get(selectedSellTypePosition).toString();

        // The ids, token, price, sharedWith and sayerAt are saved as the constant "0", and
        // saleOrRent is always "1" whatever the spinner says.
        final String referId = "0";
        final String token= "0";
        final String userId = "0";
        final String saleOrRent = "1";
        final String customerName = nameEditText.getText().toString();
        final String customerNumber = phoneEditText.getText().toString();
        // createdAt takes today's Gregorian date and endDateString takes endDate, both passed
        // through farsiToEnglish.
        final String createdAt = DateConvert.farsiToEnglish(dateConvert.split(dateConvert.GetCurrentDate()).getDateSplit());
        final String filePropertyType = add_file_spinner.getItems().get(selectedPosition).toString();
        final String endDateString = DateConvert.farsiToEnglish(endDate);
        final String price = "0";
        final String descriptions = commentEditText.getText().toString();
        final String sale_price = saleEditText.getText().toString();
        final String mortgageInputPrice = mortgageEditText.getText().toString();
        final String rentInputPrice = rentEditText.getText().toString();
        final String desiredAreaInput = metric_suggested.getText().toString();
        final String sharedWith = "0";
        final String sayerAt="0";

        // Arguments are passed by position, so their order must match the ReferredsTable
        // constructor; the false and the two trailing "0" values are fixed, and save() writes the
        // row.
        new ReferredsTable(referId, token, userId, saleOrRent, customerName, customerNumber, createdAt, filePropertyType,
                fileType, endDateString, price, sale_price, mortgageInputPrice, rentInputPrice, desiredAreaInput,
                descriptions, sharedWith, false, sayerAt, "0", "0")
                .save();

        Toast.makeText(getApplicationContext(), "با موفقیت ثبت شد.", Toast.LENGTH_LONG).show();
        // Sets the static flag on ReferredsActivity to true once the row has been saved.
        ReferredsActivity.addRefer = true;
        finish();
        // finish() only schedules the close, so the activity still has its focused view and window
        // when the keyboard is hidden.
        hideKeyboard(this);
    }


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

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated in this activity go through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

/*
 * Lets the user edit a stored referral record. The intent extras carry the current values, which
 * fill the text fields, two spinners and an end-date label. Each spinner keeps its selected index
 * in a field, and the transfer-type index also decides whether the sale section or the
 * rent/mortgage section is visible. The end date is shown in Persian calendar form, but endDate
 * holds its Gregorian form, which onDateSet replaces. When the submit button passes its checks,
 * editReffer_request finds the row by ID, overwrites its fields from the views, flags it as
 * edited, saves it and closes the screen.
 */
package com.ixterio.amlaak.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements the Persian date picker's listener so that onDateSet receives the date chosen in the
 * dialog opened from the end-date card.
 */
public class EditReferActitvity extends AppCompatActivity implements com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog.OnDateSetListener {

    private ActivityTools activityTools;
    private EditText phoneEditText;
    private EditText nameEditText;
    private EditText commentEditText;
    private EditText mortgageEditText;
    private EditText rentEditText;
    private EditText saleEditText;
    private EditText metric_suggested;
    private MaterialSpinner edit_file_spinner;
    private MaterialSpinner edit_file_sell_type_price;
    /**
     * A value of -1 means nothing is selected, and the submit handler refuses to save while either
     * index is -1. initAddFileSpinner sets both from the extras.
     */
    private int selectedPosition = -1;
    private int selectedSellTypePosition = -1;
    private ConstraintLayout mortgageParent;
    private ConstraintLayout saleParent;
    private NoboButton noboReferButton;
    private CardView endDateCardView;
    private TextView endDateTextView;
    /**
     * Holds the end date in Gregorian form with Western digits, which is the form saved to the
     * row, while endDateTextView shows the Persian form.
     */
    private String endDate;
    private DateConvert dateConvert;
    UserSharedPref userSharedPref;
    /**
     * Days from today to the stored credit date, as computed by betweenDay, so it is -2 or -1 for
     * the special cases described there.
     */
    private int dataCredit;
    /**
     * Raw intent extras; any extra that was not supplied is null here.
     */
    private String name,mobile,metrics,description,property_type,transfer_type,refer_date,end_date,referredsId,ID,sale_price,rent_price,mortgage_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_refer);
        // initViews must run before the two init calls after it, because they read the extras and
        // the views it assigns.
        initActivityTools();
        initViews();
        initAddFileSpinner();
        initClander();
        noboReferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the spinner indices first and then that phone and name are non-empty;
                // each failure shows its own snackbar and nothing is saved.
                if (selectedPosition != -1 && selectedSellTypePosition != -1 ){
                    if (!phoneEditText.getText().toString().equals("") && !nameEditText.getText().toString().equals("") ){
                        editReffer_request();
                    }else {
                        Snackbar.make(v, getResources().getString(R.string.to_enforce_number_and_name_adding), Snackbar.LENGTH_LONG).show();
                    }
                }else {
                    Snackbar.make(v, getResources().getString(R.string.to_enforce_field_completing), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initActivityTools(){
        activityTools=new ActivityTools(this);
        activityTools.changeFont_Number_Farsi(2);
    }
    /**
     * Returns the whole number of days from today to a yyyy-MM-dd date string. It returns -2 when
     * the date is today or earlier, and -1 when either string cannot be parsed, including a null
     * date.
     */
    private int betweenDay(String date) {
        int numDay=0;
        long diffDays=0;
        DateConvert dateConvert=new DateConvert();
        // Splits the current date so that getDateSplit can hand its date part to the parser below.
        dateConvert.split(dateConvert.GetCurrentDate());
        try{
            String currentDate=dateConvert.getDateSplit();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(currentDate);
            Date date2 = sdf.parse(date);
            if (date2.after(date1)){
                // Integer division drops partial days, so a date 36 hours ahead gives 129600000 /
                // 86400000 = 1.
                diffDays =  (Math.abs(date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));
                Log.d("TAG", "betweenDayAdapter: "+Long.toString(diffDays));
                numDay=Integer.parseInt(Long.toString(diffDays));
            }else {
                numDay=-2;
            }
        }catch (Exception e){
            numDay=-1;
        }
        return numDay;
    }
    private void initViews() {
        dateConvert = new DateConvert();
        userSharedPref = new UserSharedPref(this);
        // The credit date comes from preferences, which InquiryActivity refreshes from the
        // user-info response.
        dataCredit = betweenDay(userSharedPref.getCreditDate());
        Intent intent=getIntent();
        ID=intent.getStringExtra("ID");
        metrics=intent.getStringExtra("metrics");
        name=intent.getStringExtra("name");
        mobile=intent.getStringExtra("mobile");
        description=intent.getStringExtra("description");
        refer_date=intent.getStringExtra("refer_date");
        property_type=intent.getStringExtra("property_type");
        transfer_type=intent.getStringExtra("transfer_type");
        end_date=intent.getStringExtra("end_date");
        sale_price=intent.getStringExtra("sale_price");
        rent_price=intent.getStringExtra("rent_price");
        mortgage_price=intent.getStringExtra("mortgage_price");
        referredsId=ID;
        phoneEditText=findViewById(R.id.edt_phone_edit_addRefer);
        phoneEditText.setText(""+mobile);
        nameEditText=findViewById(R.id.edt_name_edit_addRefer);
        nameEditText.setText(name);
        commentEditText=findViewById(R.id.edt_comment_edit_addRefer);
        commentEditText.setText(description);
        mortgageEditText=findViewById(R.id.edt_mortgagePrice_edit_addRefer);
        // Each watcher is attached before its setText call, so it also sees the prefilled value
        // and not only the user's typing.
        mortgageEditText.addTextChangedListener(new NumberTextWatcherForThousand(mortgageEditText));
        rentEditText=findViewById(R.id.edt_rentPrice_edit_addRefer);
        // Concatenating with "" turns a missing extra into the text null. nullToEmpty maps that
        // text back to empty when these fields are saved.
        mortgageEditText.setText(""+mortgage_price);
        rentEditText.addTextChangedListener(new NumberTextWatcherForThousand(rentEditText));
        rentEditText.setText(""+rent_price);
        saleEditText=findViewById(R.id.edt_salePrice_edit_addRefer);
        saleEditText.addTextChangedListener(new NumberTextWatcherForThousand(saleEditText));
        saleEditText.setText(""+sale_price);
        metric_suggested=findViewById(R.id.editText_metric_suggest_you_edited);
        // Unlike the price fields, metrics goes through nullToEmpty first, so a missing value
        // shows as an empty field.
        metric_suggested.setText(nullToEmpty(metrics));
        mortgageParent=findViewById(R.id.constraintLayout_rentMortgage_addRefer);
        saleParent=findViewById(R.id.constraintLayout_sale_addRefer);
        endDateTextView=findViewById(R.id.txt_endDate_edit_addRefer);
        endDateCardView=findViewById(R.id.edit_cart_endDate_refer);
        edit_file_spinner=findViewById(R.id.edt_refer_spinner);
        edit_file_sell_type_price=findViewById(R.id.edt_refer_sell_type);
        noboReferButton=findViewById(R.id.noboEditReferButton);
    }

    private void initAddFileSpinner(){
        edit_file_sell_type_price.setVisibility(View.VISIBLE);
        // The order of these items fixes indices 0 to 7, which the mapping below uses and which
        // editReffer_request reads back through getItems().get(selectedPosition).
        edit_file_spinner.setItems(getText(R.string.appartment_title),getText(R.string.manzel_title),getText(R.string.suit_title),getText(R.string.office_title),getText(R.string.store_title),getText(R.string.workshop_title),getText(R.string.bower_title),getText(R.string.Wasteland_title));
        edit_file_sell_type_price.setItems(getText(R.string.second_spinner_frist_titles), getText(R.string.second_spinner_second_titles));
        // Maps the stored property type text to a spinner index. Any text that matches none of the
        // seven titles checked here, the second title included, selects index 1.
        if (property_type.equals(getText(R.string.appartment_title))){
            selectedPosition=0;
            edit_file_spinner.setSelectedIndex(0);
        }else if (property_type.equals(getText(R.string.suit_title))){
            selectedPosition=2;
            edit_file_spinner.setSelectedIndex(2);
        }else if (property_type.equals(getText(R.string.office_title))){
            selectedPosition=3;
            edit_file_spinner.setSelectedIndex(3);
        }else if (property_type.equals(getText(R.string.store_title))){
            selectedPosition=4;
            edit_file_spinner.setSelectedIndex(4);
        }else if (property_type.equals(getText(R.string.workshop_title))){
            selectedPosition=5;
            edit_file_spinner.setSelectedIndex(5);
        }else if (property_type.equals(getText(R.string.bower_title))){
            selectedPosition=6;
            edit_file_spinner.setSelectedIndex(6);
        }else if (property_type.equals(getText(R.string.Wasteland_title))){
            selectedPosition=7;
            edit_file_spinner.setSelectedIndex(7);
        }else {
            selectedPosition=1;
            edit_file_spinner.setSelectedIndex(1);
        }

        // Only a transfer type equal to the same literal that editReffer_request writes for index
        // 0 selects index 0 and the sale section. Every other value selects index 1 and the
        // rent/mortgage section.
        if (transfer_type.equals("فروش")){
            selectedSellTypePosition=0;
            edit_file_sell_type_price.setSelectedIndex(0);
            mortgageParent.setVisibility(View.GONE);
            saleParent.setVisibility(View.VISIBLE);
        }else {
            selectedSellTypePosition=1;
            edit_file_sell_type_price.setSelectedIndex(1);
            mortgageParent.setVisibility(View.VISIBLE);
            saleParent.setVisibility(View.GONE);
        }

        edit_file_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Only records the index; the property type is read from the spinner when saving.
                selectedPosition=position;

            }
        });

        edit_file_sell_type_price.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                selectedSellTypePosition=position;
                // Keeps section visibility in step with the choice, using the same mapping as the
                // initial setup above.
                if (selectedSellTypePosition == 0){
                    mortgageParent.setVisibility(View.GONE);
                    saleParent.setVisibility(View.VISIBLE);
                }else {
                    mortgageParent.setVisibility(View.VISIBLE);
                    saleParent.setVisibility(View.GONE);
                }
            }
        });
    }
    private void initClander() {
        endDateCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersianCalendar persianCalendar = new PersianCalendar();
                // The dialog opens on today's Persian date, not on the current end date.
                DatePickerDialog dialog = DatePickerDialog.newInstance(EditReferActitvity.this,persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
                dialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });
        // end_date arrives in Gregorian form. A midnight time is appended for the conversion to
        // Persian, and its digits are turned into Western ones.
        String dataSplit = DateConvert.farsiToEnglish(dateConvert.gregorianToPersian(end_date + " 00:00:00"));
        // The split keeps only the date part for display.
        endDate=DateConvert.farsiToEnglish(dateConvert.split(dataSplit).getDateSplit());
        endDateTextView.setText(endDate);
        // Converts the displayed Persian date back to Gregorian, so saving without picking a new
        // date writes the stored date in the same form.
        endDate=DateConvert.farsiToEnglish(dateConvert.persianToGregorian(endDate + " 00:00:00"));
    }
    @Override
    public void onDateSet(com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1; month 0 and day 5 give the parts 1 and
        // 5, with no zero padding.
        String date = year + "-" + (monthOfYear + 1 ) + "-" + dayOfMonth;
        // Only the Gregorian conversion is kept for saving, while the label shows the Persian form
        // as picked.
        endDate=DateConvert.farsiToEnglish(dateConvert.persianToGregorian(date + " 00:00:00"));
        endDateTextView.setText(date);
    }

    /**
     * Public with a View parameter, so it can be bound as a layout onClick handler; it closes the
     * screen without saving.
     */
    public void Finish(View view) {
        hideKeyboard(this);
        finish();
    }
    public void editReffer_request() {

        int numberSellTypePick = selectedSellTypePosition;
        String sellTypePrice = "";
        // Index 0 writes the same literal that initAddFileSpinner tests for; index 1 writes the
        // text of the spinner's second item.
        switch (numberSellTypePick) {

            case 0: sellTypePrice = "فروش";
                break;

            case 1: sellTypePrice = edit_file_sell_type_price.getItems().get(numberSellTypePick).toString();
                break;
        }
        // Finds rows whose REFERID equals the ID extra; only the first match is updated.
        List<ReferredsTable> editedRefer = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", ID);
        // Flags the row as edited before the other fields are overwritten from the views.
        editedRefer.get(0).edited = "1";
        editedRefer.get(0).name =  nullToEmpty(nameEditText.getText().toString().trim());
        editedRefer.get(0).mobile =  phoneEditText.getText().toString().trim();
        editedRefer.get(0).property_type = nullToEmpty(edit_file_spinner.getItems().get(selectedPosition).toString());
        editedRefer.get(0).transfer_type = nullToEmpty(sellTypePrice);
        editedRefer.get(0).end_date = nullToEmpty(endDate);
        editedRefer.get(0).description = nullToEmpty(commentEditText.getText().toString());
        editedRefer.get(0).sale_price = nullToEmpty(saleEditText.getText().toString().trim());
        editedRefer.get(0).mortgage_price = nullToEmpty(mortgageEditText.getText().toString());
        editedRefer.get(0).rent_price = nullToEmpty(rentEditText.getText().toString());
        editedRefer.get(0).expected_area = nullToEmpty(metric_suggested.getText().toString());
        // Nothing is written to the database until save, so an exception in any line above leaves
        // the stored row unchanged.
        editedRefer.get(0).save();
        Toast.makeText(getApplicationContext(), "به روز رسانی شد.", Toast.LENGTH_LONG).show();
        hideKeyboard(this);
        finish();
    }

    /**
     * Static and usable with any Activity; both exit paths here call it before finish.
     */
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

    /**
     * Returns an empty string for null or for the literal text null, and returns every other value
     * unchanged; for example "null" becomes "" and "12" stays "12".
     */
    private String nullToEmpty(String star) {
        if (star == null) {
            star = "";
        }
        if ("null".equals(star)) {
            star = "";
        }
        return star;
    }
}

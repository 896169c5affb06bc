/*
 * Fills a contract receipt layout with data from the launching intent and from saved preferences,
 * then exports that layout as a PDF and offers it for sharing. onCreate binds the views in casts()
 * and registers the PDF library's lifecycle observer. getIntentss() then reads the extras, decodes
 * the stored logo, stamp and signature images, reformats the price amounts with grouping
 * separators and composes the Persian receipt text. getIntentss() ends by calling pdfConvert(), so
 * an export starts as soon as the screen opens, and button4 hides itself and runs the same export
 * again.
 */
package com.ixterio.amlaak.view.activity.contract;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.gkemon.XMLtoPDF.PdfGeneratorListener;
import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.ConvertingDecodeImage;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.text.DecimalFormat;

public class PdfLayoutGenrate extends AppCompatActivity {

    private TextView view_amlak_name, view_date, contract_dis;
    private TextView view_number , contract_name_customer , contract_phone_customer ;
    private TextView amlak_address , contract_main_title , contract_discount ;
    DateConvert dateConvert;

    private String contract_type;
    private String contract_registration_number;
    private String contract_time;
    private String time;
    private String price_comission;
    private String payment_type;
    private String price_discount;
    private String price_arzesh_afzude;
    private String description;
    private String customer_name;
    private String customer_phone;
    private String amount;
    private String contract_number;
    private String amlak_name;

    private String amlak_office_address;
    private String amlak_office_phone;

    UserSharedPref userSharedPref ;
    ImageView logo_src,stamp_src,sing_src;
    
    /**
     * One instance serves every export, and pdfConvert() hands it to the library's shared-storage
     * save step.
     */
    private PdfGenerator.XmlToPDFLifecycleObserver xmlToPDFLifecycleObserver;

    Button button4 ;
    TextView textView38 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_layout_genrate);
        casts();
        xmlToPDFLifecycleObserver = new PdfGenerator.XmlToPDFLifecycleObserver(PdfLayoutGenrate.this);
        getLifecycle().addObserver(xmlToPDFLifecycleObserver);
        // Runs after casts() because it writes into the views and uses dateConvert and
        // userSharedPref created there, and after the observer because it exports the PDF.
        getIntentss();

        button4.setVisibility(View.VISIBLE);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this activity shows the button again after this, so a second click is
                // possible only once the screen is recreated.
                button4.setVisibility(View.GONE);
                pdfConvert();
            }
        });

        ActivityTools activityTools = new ActivityTools(PdfLayoutGenrate.this);
        View statusLayout = findViewById(R.id.pdfView);
        activityTools.changeFont(3);
        // On API 23 and later the status bar takes MainColor and the light-status-bar flag is
        // added to pdfView's existing system UI flags, so the status icons are drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            statusLayout.setSystemUiVisibility(statusLayout.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void casts(){
        button4 = findViewById(R.id.button4);
        view_number = findViewById(R.id.view_number);
        view_date = findViewById(R.id.view_date);
        view_amlak_name = findViewById(R.id.view_contract_amlak_name);
        contract_name_customer = findViewById(R.id.contract_name_customer);
        contract_phone_customer = findViewById(R.id.contract_phone_customer);
        contract_main_title = findViewById(R.id.contract_main_title);
        contract_discount = findViewById(R.id.contract_discount);
        contract_dis = findViewById(R.id.contract_dis);
        amlak_address = findViewById(R.id.contract_address_phone);

        logo_src = findViewById(R.id.logo_src);
        stamp_src = findViewById(R.id.stamp_src);
        sing_src = findViewById(R.id.sing_src);

        dateConvert = new DateConvert();
        userSharedPref = new UserSharedPref(PdfLayoutGenrate.this);
    }

    /**
     * If there is no intent, every field stays null, and the price parsing below then throws; the
     * same happens when the commission, VAT or discount extra is missing.
     */
    private void getIntentss(){
        Intent intent = getIntent();
        if (intent != null){
            customer_name = intent.getStringExtra("user_name");
            customer_phone = intent.getStringExtra("user_phone");
            contract_type = intent.getStringExtra("contract_type");
            contract_registration_number = intent.getStringExtra("registration_number");
            contract_time = intent.getStringExtra("contract_time");
            time = intent.getStringExtra("time");
            price_comission = intent.getStringExtra("comission");
            amount = intent.getStringExtra("amount");
            price_arzesh_afzude = intent.getStringExtra("arzesh_afzude");
            payment_type = intent.getStringExtra("payment_type");
            price_discount = intent.getStringExtra("discount");
            description = intent.getStringExtra("description");
            contract_number = intent.getStringExtra("contract_number");
            amlak_name = intent.getStringExtra("amlak_name");
            amlak_office_address = intent.getStringExtra("amlak_office_address");
            amlak_office_phone = intent.getStringExtra("amlak_office_phone");


        }

        // Each image is kept in preferences as Base64 text and decoded to a Bitmap here; none of
        // them comes from the intent.
        logo_src.setImageBitmap(ConvertingDecodeImage.decodeBase64ToBitmap(userSharedPref.getLogoSrc()));
        stamp_src.setImageBitmap(ConvertingDecodeImage.decodeBase64ToBitmap(userSharedPref.getStamp()));
        sing_src.setImageBitmap(ConvertingDecodeImage.decodeBase64ToBitmap(userSharedPref.getSingSrc()));

        String time_to_pdf_div = contract_time;
        view_number.setText(contract_number);
        // The same DateConvert split of contract_time is computed again for the receipt sentence
        // below.
        view_date.setText(dateConvert.split(time_to_pdf_div).getDateSplit());
        view_amlak_name.setText(amlak_name);



        // Commas are stripped, the text is parsed as an int and then regrouped: "1,250,000"
        // becomes 1250000 and then "1,250,000", and a bare "1250000" also becomes "1,250,000".
        // Text that is not a whole number, or a value above 2,147,483,647, makes parseInt throw
        // NumberFormatException. The grouping character comes from the default locale.
        DecimalFormat decimalFormat1 = new DecimalFormat("###,###,###,###");
        String aaa1 = price_comission.replace(",", "");
        int a1 = Integer.parseInt(aaa1);
        // This local shadows the field, so the field keeps the raw extra while the sentence uses
        // the formatted copy.
        String price_comission = decimalFormat1.format(a1);

        String price_arzesh_afzude = this.price_arzesh_afzude;


        DecimalFormat decimalFormat3 = new DecimalFormat("###,###,###,###");
        String aaa3= price_arzesh_afzude.replace(",", "");
        int a3 = Integer.parseInt(aaa3);
        String price_arzesh_afzude2 = decimalFormat3.format(a3);

        // The six placeholders are filled in order with the contract type, contract number, split
        // date, formatted commission, formatted VAT amount and payment type. The 10 percent figure
        // is fixed text and is not computed from the amounts.
        String main_title = String.format("از باب حق الزحمه قرارداد %s به شماره ثبت %s مورخه %s مبلغ %s تومان به عنوان اصل کمیسیون و مبلغ %s  تومان با محاسبه 10 درصد ارزش افزوده بر مالیات به صورت %s دریافت گردید." , contract_type , contract_number , dateConvert.split(time_to_pdf_div).getDateSplit() , price_comission , price_arzesh_afzude2 , payment_type );


        String price_discount2 = price_discount;

        DecimalFormat decimalFormat4 = new DecimalFormat("###,###,###,###");
        String aaa4= price_discount2.replace(",", "");
        int a4 = Integer.parseInt(aaa4);
        String discount = decimalFormat4.format(a4);
        Log.d("bozz",discount);

        // A discount that parses to zero, such as "0" or "0,000", hides the line with GONE so it
        // takes no space. Any other value, including a negative one, is printed.
        if (a4 != 0){
            String a = String.format("میزان تخفیف لحاظ شده : %s تومان" , discount);
            contract_discount.setText(a);
        }else contract_discount.setVisibility(View.GONE);






        contract_main_title.setText(main_title);
        contract_name_customer.setText("نام مشتری : "+customer_name);
        contract_phone_customer.setText("شماره تماس مشتری : "+customer_phone);
        contract_dis.setText(" توضیحات : "+description);

        // The city and phone come from preferences, not from the office address and phone extras.
        String amlak_adderss = String.format("آدرس دفتر املاک : شهر %s با شماره تماس دفتر: %s", userSharedPref.getAddressContractProf() , userSharedPref.getTellContractProf());
        amlak_address.setText(amlak_adderss);

        pdfConvert();

    }

    /**
     * Captures the view with id pdfView as a PDF named "123amlak", saves it to shared storage
     * through the observer and then opens the share action. The failure, log and success callbacks
     * only defer to the listener's defaults, and the start and finish callbacks are empty, so the
     * screen does not react to the result.
     */
    void pdfConvert(){
        PdfGenerator.getBuilder()
                .setContext(PdfLayoutGenrate.this)
                .fromViewIDSource().fromViewID(this, R.id.pdfView)
                .setFileName("123amlak").actionAfterPDFGeneration(PdfGenerator.ActionAfterPDFGeneration.SHARE).savePDFSharedStorage(xmlToPDFLifecycleObserver).build(new PdfGeneratorListener() {
            @Override
            public void onFailure(FailureResponse failureResponse) {
                super.onFailure(failureResponse);
            }

            @Override
            public void showLog(String log) {
                super.showLog(log);
            }

            @Override
            public void onSuccess(SuccessResponse response) {
                super.onSuccess(response);
            }

            @Override
            public void onFinishPDFGeneration() {

            }

            @Override
            public void onStartPDFGeneration() {

            }
        });
    }
}

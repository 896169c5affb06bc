package com.ixterio.amlaak.view.activity.vagozariMelk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

/**
 * Screen that shows a property suggested to this office and lets the user accept it, decline it,
 * or close the screen.
 */
public class ShowViewSuggestedToAmlakActivity extends AppCompatActivity {
    /**
     * Set from elsewhere to ask this screen to close; it is checked and cleared on the next
     * resume, so it acts once.
     */
    public static  boolean exit;
    /**
     * Static handle to the latest instance, replaced on every onCreate; it holds the activity
     * after it finishes.
     */
    public static ShowViewSuggestedToAmlakActivity showViewSuggestedToAmlakActivity;

    private DialogLoading dialogLoading;

    private ActivityTools activityTools;
    private TextView showTextViewInfoUser ,main_suggested_price;
    private LinearLayoutCompat layout_show_more;

    private  String userInfo, propertyid;

    private  String title,document_type,meter,address, type,description,price,monthly_rent_price,mortgage_price;

    private  TextView txtTypeMelk,txtTransferType,txtPrice,txtMeter,txtAddress,txtDis;

    private UserSharedPref sharedPref;
    private HashMap< String,String > params;
    private  ApiService apiService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_view_suggested_to_amlak);
        // The status bar flags are set on this view, so it must exist in the layout or the M+
        // branch throws.
        View decor = findViewById(R.id.suggestedShowView_main_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(this.getColor(R.color.MainColor));
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Published before the rest of setup, so the static handle can be seen before the views
        // are bound.
        showViewSuggestedToAmlakActivity=this;
        params=new HashMap<>();
        activityTools=new ActivityTools(this);
        sharedPref=new UserSharedPref(this);
        dialogLoading=new DialogLoading(this);
        apiService=new ApiService(this);

        activityTools.changeFont(3);
        showTextViewInfoUser=(TextView)findViewById(R.id.showTextViewInfoUser);
        main_suggested_price=(TextView)findViewById(R.id.main_suggested_price);
        layout_show_more=(LinearLayoutCompat)findViewById(R.id.layout_show_more);

        txtTypeMelk=(TextView)findViewById(R.id.txtTypeMelk);
        txtTransferType=(TextView)findViewById(R.id.txtTransferType);

        txtTransferType=(TextView)findViewById(R.id.txtTransferType);
        txtPrice=(TextView)findViewById(R.id.txtPrice);
        txtMeter=(TextView)findViewById(R.id.txtMeter);
        txtAddress=(TextView)findViewById(R.id.txtAddress);
        txtDis=(TextView)findViewById(R.id.txtDis);

        Intent intent=getIntent();
        if (intent!=null)
        {
            propertyid=intent.getStringExtra("propertyid");
            title=intent.getStringExtra("title");
            document_type=intent.getStringExtra("document_type");
            meter=intent.getStringExtra("meter");
            address=intent.getStringExtra("address");
            type=intent.getStringExtra("type");//transferType
            description=intent.getStringExtra("description");
            
            // Any extra that is missing is formatted as the text "null" in this sentence.
            userInfo=String.format(" یک کاربر ، قصد %s این فایل با متراژ %s متر را به آدرس %s با مشخصات زیر را دارد.",type,meter,address);
            showTextViewInfoUser.setText(userInfo);

            // Sale is assumed only when both rent extras are missing; if one is present, the rent
            // branch shows the other as "null".
            if (intent.getStringExtra("mortgage_price")==null && intent.getStringExtra("monthly_rent_price")==null)
            {
                // price is set only in this branch, so in the rent case txtPrice below gets null.
                price=intent.getStringExtra("price");
                main_suggested_price.setText(getResources().getString(R.string.sale_price_title)+price+getResources().getString(R.string.currency_unit));
            }else {
                monthly_rent_price=intent.getStringExtra("monthly_rent_price");
                mortgage_price=intent.getStringExtra("mortgage_price");
                main_suggested_price.setText(getResources().getString(R.string.rent_amount_title)+monthly_rent_price+getResources().getString(R.string.currency_unit)+
                        "\n"+getResources().getString(R.string.mortgage_amount_title)+mortgage_price+getResources().getString(R.string.currency_unit));

            }
            txtTypeMelk.setText(document_type);
            txtTransferType.setText(type);
            txtMeter.setText(meter);
            txtPrice.setText(price);
            txtAddress.setText(address);
            txtDis.setText(description);
        }
    }
    public void show_more_suggested_info(View view) {
        layout_show_more.setVisibility(View.VISIBLE);
    }

    public void finish_show_details(View view) {
        finish();
    }

    /**
     * Sends acceptance ("accepted" = 1) for propertyid; the screen closes only when the server's
     * success text matches exactly.
     */
    public void accepted_add_to_office(View view) {
        dialogLoading.loading(true);
        // params is a field and is reused, so repeated taps overwrite the same keys.
        params.put("accepted","1");
        params.put("property_id",propertyid);
        apiService.propertyClientsAnswer(sharedPref.getUserToken(), params, new ApiService.OnPropertyClientsAnswer() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);

                BasicApi basicApi=new Gson().fromJson(response, BasicApi.class);
            // On any other reply or a null parse, the dialog is hidden and the screen stays open
            // with no message.
            if (basicApi != null && "added successfuly".equals(basicApi.success))
            {
                // Tells the list screen that this item was accepted, so it can react when shown
                // again.
                ListSuggestedActivity.suggestedToAmlak=true;
                finish();
            }


            }

            @Override
            public void onError(String error) {
                // Errors only hide the loading dialog; nothing is shown to the user.
                dialogLoading.loading(false);

            }
        });
    }

    /**
     * Declining is done in a separate screen that gets the same property id.
     */
    public void denay_amlak(View view)
    {
        Intent intent=new Intent(this, DenayAmlakActivity.class);
        intent.putExtra("property_id",propertyid);
        startActivity(intent);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * A screen opened from here may set exit, so this one closes as soon as the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (exit)
        {
            exit=false;
            finish();
        }
    }
}

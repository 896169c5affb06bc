package com.ixterio.amlaak.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.SelectCommissionCityAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.State;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.contract.AddContractActivity;
import com.ixterio.amlaak.view.activity.contract.InfoAmlakContractActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Commission calculator: rent/mortgage by default, sale when extra Activity_Type is "Sell". The
 * result can be sent by SMS or turned into an invoice (AddContractActivity). The province picker
 * lists v1/states; the chosen state id is kept as the commission city in UserSharedPref.
 */
public class KomissionEjareh extends AppCompatActivity {

    /*
     * Rates. No file of the app gives the commission shares: the two *_COMMISSION_SHARE values are
     * assumed tariff values (a quarter of one month's rent for rent/mortgage, half a percent of
     * the price for a sale). The mortgage conversion is ConvertRahnVasEjareh's (1,000,000 of
     * mortgage = 30,000 of rent a month) and the tax is the 10 % value added AddContractActivity
     * adds.
     */
    static final long RAHN_UNIT = 1000000, EJAREH_PER_RAHN_UNIT = 30000;
    /**
     * Rent example: rahn 100,000,000 and ejareh 2,000,000 give a monthly 2,000,000 + 100,000,000 ×
     * 30,000 / 1,000,000 = 5,000,000 and a commission of 1,250,000.
     */
    static final double RENT_COMMISSION_SHARE = 0.25;
    /**
     * Sale example: a price of 2,000,000,000 gives a commission of 10,000,000.
     */
    static final double SALE_COMMISSION_SHARE = 0.005;
    /**
     * Tax example: a commission of 1,250,000 gives 125,000 tax, for a total of 1,375,000.
     */
    static final double VAT_RATE = 0.10;

    /**
     * Shows the chosen province; SelectCommissionCityAdapter writes the picked name into it.
     */
    public TextView spinner;
    private EditText etRahn, etEjareh, etPrice, etMobile;
    private View resultLayout;
    private TextView textCommission, textTax, textTotal;
    private boolean isSell;
    /**
     * In sale mode rahn holds the price and ejareh stays 0; both go to the SMS request as is.
     */
    private long rahn, ejareh, commission, tax;
    private final List<State> states = new ArrayList<>();
    private ApiService apiService;
    private UserSharedPref sharedPref;
    /**
     * Groups digits in threes, so 1375000 shows as 1,375,000. The symbols come from the default
     * locale.
     */
    private final DecimalFormat formatter = new DecimalFormat("###,###,###,###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_komission_ejareh);
        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
        // A missing or any other extra gives rent/mortgage mode.
        isSell = "Sell".equals(getIntent().getStringExtra("Activity_Type"));

        spinner = findViewById(R.id.komission_city_spinner);
        etRahn = findViewById(R.id.komission_rahn);
        etEjareh = findViewById(R.id.komission_ejareh);
        etPrice = findViewById(R.id.komission_price);
        etMobile = findViewById(R.id.komission_mobile);
        resultLayout = findViewById(R.id.komission_result_layout);
        textCommission = findViewById(R.id.komission_result_commission);
        textTax = findViewById(R.id.komission_result_tax);
        textTotal = findViewById(R.id.komission_result_total);
        ((TextView) findViewById(R.id.komission_title)).setText(isSell ? R.string.komission_title_sell : R.string.komission_title_rent);
        findViewById(R.id.komission_rent_layout).setVisibility(isSell ? View.GONE : View.VISIBLE);
        findViewById(R.id.komission_sell_layout).setVisibility(isSell ? View.VISIBLE : View.GONE);
        // These watchers insert thousands separators as the user types. amount() strips them
        // again.
        etRahn.addTextChangedListener(new NumberTextWatcherForThousand(etRahn));
        etEjareh.addTextChangedListener(new NumberTextWatcherForThousand(etEjareh));
        etPrice.addTextChangedListener(new NumberTextWatcherForThousand(etPrice));
        new ActivityTools(this).changeFont(3);
        loadStates();
    }

    /**
     * Runs on create, and again from Show_City_Dialog while the list is empty. onError leaves the
     * list empty, so the next picker request retries. The callback can arrive after the screen has
     * closed, hence the isFinishing() check before the first-run dialog.
     */
    private void loadStates() {
        apiService.getStates(new ApiService.OnStatesReceived() {
            @Override
            public void onReceived(List<State> stateList) {
                // Clearing first keeps a reload from adding the provinces twice.
                states.clear();
                states.addAll(stateList);
                // When the saved id matches no state, the spinner keeps its layout text.
                for (State state : states)
                    if (state.getId() == sharedPref.getCommissionSelectedCity())
                        spinner.setText(state.getName());
                // first run: ask for the province once
                if (sharedPref.getFirstKomission() == 0 && !isFinishing())
                    Show_City_Dialog(spinner);
            }

            @Override
            public void onError(int status) {
            }
        });
    }

    /**
     * Called by SelectCommissionCityAdapter with the picked name.
     */
    public void saveSelectedCity(String cityName) {
        // Matches by exact name. If two states share a name, the last one's id is saved. If no
        // name matches, nothing is saved and the first-run prompt stays pending.
        for (State state : states) {
            if (state.getName().equals(cityName)) {
                sharedPref.setCommissionSelectedCity(state.getId());
                // The first-run prompt counts as done only once a city is actually saved.
                sharedPref.saveFirstKomission(1);
            }
        }
    }

    /**
     * While the states are still loading, this only toasts and reloads, so the user has to tap
     * again.
     */
    public void Show_City_Dialog(View view) {
        if (states.isEmpty()) {
            Toast.makeText(this, R.string.komission_city_loading, Toast.LENGTH_SHORT).show();
            loadStates();
            return;
        }
        // Search filters this full snapshot each time, never the list already filtered.
        final List<String> names = new ArrayList<>();
        for (State state : states)
            names.add(state.getName());
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_select_region);
        ((TextView) dialog.findViewById(R.id.dialog_select_region_title)).setText(R.string.komission_city_hint);
        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_region_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        final SelectCommissionCityAdapter adapter = new SelectCommissionCityAdapter(this, names, dialog);
        recyclerView.setAdapter(adapter);
        ((EditText) dialog.findViewById(R.id.dialog_select_region_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                List<String> found = new ArrayList<>();
                // Case-sensitive substring match. An empty search matches every name and restores
                // the full list.
                for (String name : names)
                    if (name.contains(editable.toString()))
                        found.add(name);
                adapter.updateList(found);
            }
        });
        dialog.show();
    }

    /**
     * Digits only, Persian digits included; thousands separators are dropped. Empty gives 0.
     */
    private static long amount(EditText editText) {
        String digits = DateConvert.farsiToEnglish(editText.getText().toString()).replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Fills rahn, ejareh, commission and tax, which Share_Sms and Go_To_Contract read later.
     */
    public void Calculate_Komission(View view) {
        long base;
        if (isSell) {
            rahn = amount(etPrice);
            ejareh = 0;
            base = Math.round(rahn * SALE_COMMISSION_SHARE);
        } else {
            rahn = amount(etRahn);
            ejareh = amount(etEjareh);
            // one month's rent with the whole mortgage converted to rent
            double monthly = ejareh + (double) rahn * EJAREH_PER_RAHN_UNIT / RAHN_UNIT;
            // The mortgage is multiplied as a double, so large amounts do not overflow a long
            // before the division.
            base = Math.round(monthly * RENT_COMMISSION_SHARE);
        }
        // Empty input, or amounts whose share rounds to 0, are refused. For example, a price of 99
        // gives 0.495, which rounds to 0.
        if (base <= 0) {
            Toast.makeText(this, isSell ? R.string.komission_enter_price : R.string.komission_enter_rent, Toast.LENGTH_SHORT).show();
            return;
        }
        commission = base;
        // Rounded half up to a whole amount.
        tax = Math.round(commission * VAT_RATE);
        textCommission.setText(getString(R.string.komission_result_commission, formatter.format(commission)));
        textTax.setText(getString(R.string.komission_result_tax, formatter.format(tax)));
        textTotal.setText(getString(R.string.komission_result_total, formatter.format(commission + tax)));
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The picker has one level (provinces), so the saved id is sent as both province and city.
     */
    public void Share_Sms(View view) {
        // A commission of 0 means no calculation has succeeded on this screen yet.
        if (commission == 0) {
            Toast.makeText(this, R.string.komission_calculate_first, Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = DateConvert.farsiToEnglish(etMobile.getText().toString().trim());
        // Needs exactly 11 digits starting with 09. Persian digits were converted above.
        if (!mobile.matches("09[0-9]{9}")) {
            etMobile.setError(getString(R.string.komission_wrong_mobile));
            etMobile.requestFocus();
            return;
        }
        int provinceId = sharedPref.getCommissionSelectedCity();
        // -1 means no province is saved. The picker opens instead, and the user must press share
        // again.
        if (provinceId == -1) {
            Show_City_Dialog(view);
            return;
        }
        apiService.shareCommissionWithSms(sharedPref.getUserToken(), provinceId, mobile, String.valueOf(provinceId),
                String.valueOf(rahn), String.valueOf(ejareh), String.valueOf(commission), String.valueOf(tax),
                String.valueOf(commission + tax), new ApiService.OnShareCommission() {
                    @Override
                    public void onShare(String result) {
                        Toast.makeText(KomissionEjareh.this, result, Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void Go_To_Contract(View view) {
        if (commission == 0) {
            Toast.makeText(this, R.string.komission_calculate_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // Tells the next screens which mode the invoice is for.
        String type = isSell ? "Sell" : "Rahn";
        // 0 means the agency's contract profile is not registered yet.
        if (sharedPref.getRealStateRegistered() == 0) {
            // The invoice needs the agency's contract profile. InfoAmlakContractActivity's "back"
            // path saves it and then opens KomissionEjareh (Sell) or ConvertRahnVasEjareh.
            startActivity(new Intent(this, InfoAmlakContractActivity.class)
                    .putExtra("update_contract_profile", 0).putExtra("target", "back").putExtra("type", type));
            return;
        }
        // The keys contain U+0640, exactly as AddContractActivity reads them.
        Intent intent = new Intent(this, AddContractActivity.class);
        // Put as long values, so the reader must use getLongExtra.
        intent.putExtra("longval\u0640gerde_bedun", commission);
        intent.putExtra("longval\u0640str_gerde_afzude", tax);
        intent.putExtra("longval\u0640_str_gerdenahayee", commission + tax);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void Finish_komission(View view) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

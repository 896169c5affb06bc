/*
 * Shows the signed-in user's real-estate contracts from a local Sugar ORM table and keeps that
 * table in step with the server. In each row, add_sync "1" means waiting to upload and "0" means
 * it matches the server. On creation the activity uploads the pending rows, shows the cached rows,
 * and asks the server for the full list. When that list arrives it replaces the "0" rows. Every
 * change reloads the expandable list from the table. A button opens a PDF screen for a blank
 * invoice.
 */
package com.ixterio.amlaak.view.activity.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.ContractAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.ContractModel;
import com.ixterio.amlaak.datamodel.ContractModelDataset;
import com.ixterio.amlaak.datamodel.sugar_orm.ContractTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContractsListActivity extends AppCompatActivity {

    private ActivityTools activityTools;

    private ApiService apiService;

    private DialogLoading dialogLoading;
    private UserSharedPref sharedPref;
    private View someView;

    /**
     * Reassigned both by the Gson parse of the server reply and by each local reload; after a
     * reload it is the list the adapter shows.
     */
    private ContractModel model;

    ExpandableListView listView_contracts;
    TextView showContractIsEmpty;

    Button button3;

    EditText editTextTextPersonName;

    /**
     * Reused as the row being built on each pass of addContractToLocalDB.
     */
    ContractTable contractTable;

    public void Finish_contract_list(View view) {

        finish();

    }

    /**
     * Wraps the base context so ViewPump interceptors act on every view this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Must run after setContentView, since the findViewById lookups return null until the layout
     * is set.
     */
    void casts() {
        new DialogLoading(this);
        apiService = new ApiService(this);
        activityTools = new ActivityTools(this);
        someView = findViewById(R.id.contract_List_action_bar_text);
        listView_contracts = findViewById(R.id.listView_contracts);
        showContractIsEmpty = findViewById(R.id.showContractIsEmpty);

        sharedPref = new UserSharedPref(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contracts_list);
        // Keeps the keyboard hidden on entry even though the screen holds an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // casts runs before inits because inits uses activityTools and someView, which casts
        // assigns.
        casts();

        inits();

        // Pending rows are queued for upload before the server list is requested; both calls
        // return at once and finish in their callbacks.
        syncFileToServer();
        getDataFromServer();




        button3=(Button)findViewById(R.id.button3);
        editTextTextPersonName=(EditText)findViewById(R.id.editTextTextPersonName);


        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ContractsListActivity.this,PdfLayoutGenrate.class);

                // A blank invoice for the typed customer: no amounts, dated today.
                intent.putExtra("user_name",editTextTextPersonName.getText().toString());
                for (String amount : new String[]{"comission", "arzesh_afzude", "discount"})
                    intent.putExtra(amount, "0");
                intent.putExtra("contract_time", new DateConvert().GetCurrentDatePersian());

                startActivity(intent);

            }
        });




    }

    private void getDataFromServer() {
        // The stored user token authenticates the request.
        apiService.getContracts(sharedPref.getUserToken(), new ApiService.OnGetContracts() {
            @Override
            public void onReceived(String result) {
                Gson gson = new Gson();
                model = gson.fromJson(result, ContractModel.class);
                addContractToLocalDB(model);
                // The list is rebuilt from the table, not from the parsed reply, so rows still
                // waiting to upload ("1") are shown too.
                loadDataFromLocalDB();

            }

            @Override
            public void onError(String error) {

                // This error means the server holds no contracts for the user, so the synced local
                // rows are cleared, pending ones are kept, and the list is reloaded.
                if (error.equals("contract not exists")) {
                    ContractTable.deleteAll(ContractTable.class, "addsync = ?", "0");
                    loadDataFromLocalDB();
                }

            }
        });
        // The request is asynchronous, so this line shows the cached contracts right away; the
        // server's list replaces them when it arrives.
        loadDataFromLocalDB();
    }

    private void inits() {

        activityTools.changeFont(3);
        // getColor(int) and the light-status-bar flag need API 23. The flag draws dark status-bar
        // icons over the MainColor background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            int flags = someView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            someView.setSystemUiVisibility(flags);
        }

    }

    /**
     * Replaces every synced row with the server's list and leaves pending rows alone.
     */
    private void addContractToLocalDB(ContractModel model) {
        String sql = "0";

        // Clearing the "0" rows first keeps a refresh from storing a second copy of contracts
        // already on the server.
        ContractTable.deleteAll(ContractTable.class, "addsync = ?", sql);

        // Any exception, such as a null contract list, ends the loop silently and keeps the rows
        // saved so far.
        try {
            for (int i = 0; i < model.real_state_contracts.size(); i++) {

                // Server contracts are stored with add_sync "0", so they are never uploaded again.
                contractTable = new ContractTable(
                        model.real_state_contracts.get(i).id,
                        model.real_state_contracts.get(i).user_name,
                        model.real_state_contracts.get(i).user_phone,
                        model.real_state_contracts.get(i).contract_type,
                        model.real_state_contracts.get(i).registration_number,
                        model.real_state_contracts.get(i).time,
                        model.real_state_contracts.get(i).amount,
                        model.real_state_contracts.get(i).comission,
                        model.real_state_contracts.get(i).arzesh_afzude,
                        model.real_state_contracts.get(i).discount,
                        model.real_state_contracts.get(i).payment_type,
                        model.real_state_contracts.get(i).description,
                        model.real_state_contracts.get(i).contract_time,
                        model.real_state_contracts.get(i).contract_number,
                        "0"
                );
                contractTable.save();
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * Rebuilds the adapter from the table each time it is called, so the screen always matches the
     * stored rows.
     */
    private void loadDataFromLocalDB() {
        // Selects both flag values, so synced and pending contracts appear together.
        List<ContractTable> contractTables = ContractTable.findWithQuery(ContractTable.class,
                "Select * FROM CONTRACT_TABLE WHERE addsync = '1' OR addsync = '0'");

        model = new ContractModel();

        model.real_state_contracts = new ArrayList<>();

        for (int i = 0; i < contractTables.size(); i++) {

            ContractModelDataset contractModelDataset = new ContractModelDataset();
            contractModelDataset.id = contractTables.get(i).contract_id;
            contractModelDataset.user_name = contractTables.get(i).user_name;
            contractModelDataset.user_phone = contractTables.get(i).user_phone;
            contractModelDataset.contract_type = contractTables.get(i).contract_type;
            contractModelDataset.registration_number = contractTables.get(i).registration_number;
            contractModelDataset.time = contractTables.get(i).time;
            contractModelDataset.amount = contractTables.get(i).amount;
            contractModelDataset.comission = contractTables.get(i).comission;
            contractModelDataset.arzesh_afzude = contractTables.get(i).arzesh_afzude;
            contractModelDataset.discount = contractTables.get(i).discount;
            contractModelDataset.description = contractTables.get(i).description;
            contractModelDataset.payment_type = contractTables.get(i).payment_type;
            contractModelDataset.contract_number = contractTables.get(i).contract_number;
            contractModelDataset.contract_time = contractTables.get(i).contract_time;
            // add_sync is copied so the adapter can tell pending rows from synced ones.
            contractModelDataset.add_sync = contractTables.get(i).add_sync;

            model.real_state_contracts.add(contractModelDataset);

        }

        // Reverses the order the query returned, so the rows stored last appear at the top.
        Collections.reverse(model.real_state_contracts);

        ContractAdapter contractAdapter = new ContractAdapter(this, model);

        listView_contracts.setAdapter(contractAdapter);

        // With zero rows the "no contracts" text is shown; otherwise it is hidden.
        if (model.real_state_contracts.size() <= 0) {
            showContractIsEmpty.setVisibility(View.VISIBLE);
        } else {
            showContractIsEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads each pending row. The whole pass is wrapped in a try, so a null field ends it
     * silently, and rows not yet sent stay "1".
     */
    private void syncFileToServer() {


        try {

            String sql = "1";

            // Rows flagged "1" are the ones not yet accepted by the server.
            List<ContractTable> contractTables = ContractTable.find(ContractTable.class, "ADDSYNC = ?", sql);

            if (contractTables.size() != 0) {
                for (int i = 0; i < contractTables.size(); i++) {

                    HashMap<String, String> map = new HashMap<>();

                    // Only the part of contract_time before the first space is used. A value "X Y"
                    // gives cover[0] = "X".
                    String[] cover = contractTables.get(i).contract_time.split(" ");

                    map.put("user_name", contractTables.get(i).user_name);
                    map.put("user_phone", contractTables.get(i).user_phone);
                    map.put("contract_type", contractTables.get(i).contract_type);
                    map.put("registration_number", contractTables.get(i).registration_number);

                    contractTables.get(i).time.split(" ");

                    // Both time and contract_time are sent as that date part plus a fixed
                    // time-of-day suffix.
                    map.put("time", cover[0] +"T12:46:44.000000Z");
                    // Commas are stripped from the amounts, so "1,500,000" is sent as "1500000".
                    map.put("amount", contractTables.get(i).amount.replace(",", ""));
                    map.put("comission", contractTables.get(i).comission.replace(",", ""));
                    map.put("arzesh_afzude", contractTables.get(i).arzesh_afzude.replace(",", ""));
                    map.put("discount", contractTables.get(i).discount.replace(",", ""));
                    map.put("payment_type", contractTables.get(i).payment_type);
                    map.put("description", contractTables.get(i).description);
                    map.put("contract_time", cover[0] +"T12:46:44.000000Z");
                    map.put("contract_number", contractTables.get(i).contract_number);
                    // The Sugar row id is passed so the callback can find and flag this row once
                    // the upload succeeds.
                    apiAddFile(map, contractTables.get(i).getId());
                }
            }
        }
        catch (Exception e) {

        }
    }

    private void apiAddFile(HashMap<String, String> map, long rowID) {

        // Each upload gets its own ApiService, and each callback changes only its own row.
        new ApiService(ContractsListActivity.this).addContract(sharedPref.getUserToken(), map, new ApiService.OnAddContractAll() {
            @Override
            public void onReceived(String request) {
                // contract uploaded; mark the local row as synced
                try {

                    // The row is fetched again by id rather than reusing the object read during
                    // the sync pass.
                    ContractTable removeFile = ContractTable.findById(ContractTable.class,
                            rowID);

                    // Setting "0" stops this row from being uploaded again. It also lets the next
                    // server refresh delete it and store the server's copy instead.
                    removeFile.add_sync = "0";
                    removeFile.save();
                } catch (Exception e) {

                }
            }

            // On failure the row keeps "1", so it is sent again the next time this activity is
            // created.
            @Override
            public void onError(int errorCode) {

            }
        });

    }

}

package com.ixterio.amlaak.view.activity.vagozariMelk.makeVagozary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogAccepted;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.VagozariSelectedAmlakAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.ClientsDataSet;
import com.ixterio.amlaak.datamodel.MakeAssignmentApi;
import com.ixterio.amlaak.datamodel.sugar_orm.ClientsTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.vagozariMelk.ListVagozaryActvity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Last step of an assignment: the user picks clients from the local CLIENTS_TABLE and sends them
 * with the property id.
 */
public class SelectedAmlakByUserActivity extends AppCompatActivity {
    private RecyclerView lists;
    private VagozariSelectedAmlakAdapter adapter;
    private MakeAssignmentApi apiClients;
    private String listsAmlak;
    private VagozariSelectedAmlakAdapter.ItemClickListener itemClickListener;
    /**
     * Static handle used by dialog callbacks to finish this screen; it keeps the activity alive
     * until it is replaced.
     */
    public static Activity SelectedAmlakActivityV2;
    ApiService apiService;
    private DialogLoading loading;
    private UserSharedPref sharedPref;
    CheckBox allItemSelected;
    View setChecked;
    public ArrayList<ClientsDataSet> sampleClients;
    private String propertyVagozariId;
    /**
     * Static and never cleared here, so its contents outlive this screen.
     */
    public static ArrayList<String> clientsList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_amlak_v2);
        SelectedAmlakActivityV2=this;
        apiService=new ApiService(this);
        sharedPref=new UserSharedPref(SelectedAmlakActivityV2);
        loading=new DialogLoading(SelectedAmlakActivityV2);
        allItemSelected=(CheckBox)findViewById(R.id.allItemSelected);
        View decor = findViewById(R.id.vagozari_selected_amlak_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(this.getColor(R.color.MainColor));
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        lists=(RecyclerView)findViewById(R.id.vagozariSelectedAmlak);
        // A very large cache keeps almost every row view alive, so checkbox states are not lost
        // when rows are recycled, at the cost of memory.
        lists.setItemViewCacheSize(1000000000);

        new ActivityTools(SelectedAmlakActivityV2).changeFont(3);

        Intent intent=getIntent();
        // Without an intent the list is never loaded and propertyVagozariId stays null.
        if (intent!=null)
        {
            propertyVagozariId=intent.getStringExtra("propertyVagozariId");
        loadFromDB();
        }

        allItemSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setChecked=view;
                // Select all or clear all is written straight to the table first; the list is then
                // rebuilt from it.
                if (((CompoundButton)view).isChecked()) {
                    String[] whereArgs = {
                            "1"
                    };
                        // This UPDATE goes through a query helper; it runs on the UI thread for
                        // every row.
                        ClientsTable.findWithQuery(ClientsTable.class, "UPDATE CLIENTS_TABLE SET SELECTED = ? ", whereArgs);
                         loadingAllToList(true);
                }
                else {
                    String[] whereArgs = {
                            "0"
                    };

                        ClientsTable.findWithQuery(ClientsTable.class, "UPDATE CLIENTS_TABLE SET SELECTED = ? ", whereArgs);

                         loadingAllToList(false);
                }

            }
        });
    }

    /**
     * Rebuilds the list with only the rows whose SELECTED equals the flag; after a bulk update
     * that is every row.
     */
    private void loadingAllToList(boolean selected)
    {
        List<ClientsTable> list;
        if (selected)
         list = ClientsTable.findWithQuery(ClientsTable.class, "Select * FROM CLIENTS_TABLE WHERE SELECTED = 1 ORDER BY ID DESC");
        else
             list = ClientsTable.findWithQuery(ClientsTable.class, "Select * FROM CLIENTS_TABLE WHERE SELECTED = 0 ORDER BY ID DESC");

        apiClients= new MakeAssignmentApi();
        apiClients.clients = new ArrayList<>();
        for(int i=0; i<list.size(); i++){
            ClientsDataSet client = new ClientsDataSet();
            client.id = list.get(i).idc;
            client.name = list.get(i).name;
            client.selected = list.get(i).selected;
            Log.d("TAG", "onErrorResponse: "+client.id);
            apiClients.clients.add(client);
        }
        // The query returns highest id first; reversing gives ascending id order.
        Collections.reverse(apiClients.clients);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(SelectedAmlakActivityV2,LinearLayoutManager.VERTICAL,false);
        lists.setLayoutManager(linearLayoutManager);
        adapter=new VagozariSelectedAmlakAdapter(SelectedAmlakActivityV2,apiClients.clients,itemClickListener,allItemSelected);
        lists.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaving asks for confirmation, then closes both this screen and the screen before it in the
     * flow.
     */
    public void FinishMainVagozriAmlak(View view) {
NewDialogError newDialogError = new NewDialogError(SelectedAmlakActivityV2, new NewDialogError.DialogErrorInterface() {
    @Override
    public void setConfirmButton() {
        SelectedAmlakActivityV2.finish();
        // Assumes MakeVagozariUserActivity.context is still set; if it is null the app crashes
        // here.
        MakeVagozariUserActivity.context.finish();
    }

    @Override
    public void setCancelButton() {

    }
},"ثبت واگذاری","آیا قصد خروج از ثبت فرآیند واگذاری ملک در سیستم را دارید","ادامه فرآیند","بازگشت");

newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
newDialogError.setCancelable(false);
newDialogError.show();
    }

    @Override
    public void onBackPressed() {
        NewDialogError newDialogError = new NewDialogError(SelectedAmlakActivityV2, new NewDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                    SelectedAmlakActivityV2.finish();
                    MakeVagozariUserActivity.context.finish();
                }

                @Override
                public void setCancelButton() {

                }
            },"ثبت واگذاری","آیا قصد خروج از ثبت فرآیند واگذاری ملک در سیستم را دارید","ادامه فرآیند","بازگشت");

        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(false);
        newDialogError.show();
    }

    /**
     * Sends the selected clients as indexed form keys clients[0], clients[1], …, in descending id
     * order; two selected rows give clients[0] and clients[1].
     */
    public void sabth_melek_dar_system(View view) {
        List<ClientsTable> list = ClientsTable.findWithQuery(ClientsTable.class, "Select * FROM CLIENTS_TABLE WHERE SELECTED = 1 ORDER BY ID DESC");

        if (!list.isEmpty()){
            loading.loading(true);
        HashMap< String, String> hashMap =new HashMap<>();
        hashMap.put("property",propertyVagozariId);
        for (int i=0;i<list.size();i++)
        {
            hashMap.put("clients["+i+"]",list.get(i).idc);
        }
// Any reply counts as success; the body is not parsed.
apiService.completeAssignment(sharedPref.getUserToken(), hashMap, new ApiService.OnCompleteAssignment() {
    @Override
    public void onReceived(String response) {
        loading.loading(false);

        NewDialogAccepted newDialogAccepted=new NewDialogAccepted(SelectedAmlakActivityV2, new NewDialogAccepted.DialogAcceptedInterface() {
            @Override
            public void setConfirmButton() {
                SelectedAmlakActivityV2.finish();
                MakeVagozariUserActivity.context.finish();
            }
        },"واگذاری با موفقیت انجام شد","ملک شما به مشاورین املاک مناطق انتخابی ارسال شد، تا 12 ساعت آینده نتیجه را در این قسمت مشاهده خواهید کرد.ممنون از صبوری تان!","بازگشت به لیست");

        newDialogAccepted.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogAccepted.setCancelable(false);
        newDialogAccepted.show();
    }

    @Override
    public void onError(String error) {
        // Errors hide the loading dialog and tell the user; the selection stays in the table so
        // the user can try again.
        loading.loading(false);
        Toast.makeText(SelectedAmlakActivityV2, "ارسال واگذاری انجام نشد، لطفا دوباره تلاش کنید", Toast.LENGTH_LONG).show();

    }
});

        }
        else {
            Toast.makeText(SelectedAmlakActivityV2, "هیچ موردی انخاب نشده است", Toast.LENGTH_SHORT).show();
            // Nothing is loading on this path; the call only makes sure the dialog is hidden.
            loading.loading(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the parent list so it reloads on return.
        ListVagozaryActvity.fr_refreshed=false;

    }



    /**
     * Loads every stored client with its saved selected state; with no rows the whole flow is
     * left.
     */
    private void loadFromDB()
    {
        List<ClientsTable> list = ClientsTable.findWithQuery(ClientsTable.class, "Select * FROM CLIENTS_TABLE ORDER BY ID DESC");


        apiClients= new MakeAssignmentApi();
        apiClients.clients = new ArrayList<>();

        for(int i=0; i<list.size(); i++){
            ClientsDataSet client = new ClientsDataSet();
            client.id = list.get(i).idc;
            client.name = list.get(i).name;
            client.selected = list.get(i).selected;
            Log.d("TAG", "onErrorResponse: "+client.id);
            apiClients.clients.add(client);
        }
        Collections.reverse(apiClients.clients);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(SelectedAmlakActivityV2,LinearLayoutManager.VERTICAL,false);
        lists.setLayoutManager(linearLayoutManager);
        adapter=new VagozariSelectedAmlakAdapter(SelectedAmlakActivityV2,apiClients.clients,itemClickListener,allItemSelected);
        lists.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // nothing to assign: leave the flow
        if (apiClients.clients.size()<=0)
        {
            // Clears the regions flag in the earlier screen so it knows this step was left with
            // nothing.
            MakeVagozariUserActivity.regionsList=false;
            finish();
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}

/*
 * Shows the clients of one group and lets the user add phone numbers to it, or delete the group
 * once it has no clients. At start the group id comes from the static id field or from the
 * launching intent, and getClients loads the members into clients_phones and the ListView. Numbers
 * are collected in one of two dialogs, typed or picked from contacts, into the static dataset
 * list. addClients then posts them as a JSON object with a phones array, stores the added and
 * errors lists, reloads the members and shows a summary dialog. Each of the three network calls
 * shows a loading dialog and offers a retry dialog when it fails.
 */
package com.ixterio.amlaak.view.activity.groups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.GroupDetailsListAdapter;
import com.ixterio.amlaak.adapters.PhonesAdapters;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.Clients;
import com.ixterio.amlaak.datamodel.ClientsDataSet;
import com.ixterio.amlaak.datamodel.correctDataSet;
import com.ixterio.amlaak.datamodel.wrongDataSet;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.custom.CustomEditText;
import com.ixterio.amlaak.view.custom.DrawableClickListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Static fields here keep their values across instances of the activity until code resets them;
 * the instance fields are rebuilt on every creation.
 */
public class GroupDetails extends AppCompatActivity {
    /**
     * Group shown on this screen; every load, add and delete request is sent for this id.
     */
    private String groupId;
    private String clientId;
    private ListView listClients;
    private Activity activity;
    private DialogLoading dialogLoading;
    private UserSharedPref sharedPref;
    private ApiService apiService;
    /**
     * Numbers collected by the add dialog that is currently open; each dialog opening replaces it
     * with a new list and the close button empties it, so it only holds the current session's
     * numbers.
     */
    public static ArrayList<String> dataset;
    private GroupDetailsListAdapter adapter;
    /**
     * Set from a successful add response and read by messageAddClients, which addClients only
     * calls after setting both lists.
     */
    public ArrayList<wrongDataSet> errors;
    public ArrayList<correctDataSet> added;
    /**
     * Null until getClients first answers, then the group's current members; MakeChannel uses it
     * to reject numbers already in the group, and the back handlers use it to decide whether to
     * offer deletion.
     */
    public ArrayList<ClientsDataSet> clients_phones;
    /**
     * In MakeChannel, becomes true once a number has been added in the current dialog session;
     * both the dialog's close and submit buttons reset it to false.
     */
    public static boolean checked;
    private TextView emptyListGroupsClients;
    Dialog dialog;
    /**
     * Last JSON payload built by a dialog's submit button; the retry path in addClients resends
     * this field.
     */
    String data;
    private String group_id;
    CustomEditText dataPhones;
    /**
     * Request code for the contact picker; onActivityResult only handles results carrying this
     * code.
     */
    public final int RESULT_PICK_CONTACT = 1006 ;
    /**
     * Number being validated by MakeChannel's watcher; a picked contact also writes its normalised
     * number here.
     */
    public static String check;
    TextView barText;
    /**
     * While true, addClientsToGroup always opens the firstMakeChannel dialog; a submit from that
     * dialog sets it back to false.
     */
    public static boolean firstMakeChannel=false;
    /**
     * When non-null at creation it is used as the group id instead of the intent extras; onDestroy
     * clears it, so a later launch reads the extras again.
     */
    public static String id;
    private ActivityTools activityTools;
    private String newGroup;
    private String numberPhone=null;
    private boolean isadd=false;
    boolean runFirst=false;
    /**
     * Result of firstMakeChannel's duplicate scan over dataset; true means the typed number must
     * not be added.
     */
    boolean alreadyAdded=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // castView must run after setContentView, because it looks up views in this layout.
        setContentView(R.layout.activity_group_details);
        activity = this;
        castView();
        barText=findViewById(R.id.groupDetails_bar_text);
        // The static id and the intent extras lead to different title texts, so the same screen
        // serves both paths.
        if (id != null) {
            groupId = id;
            barText.setText("افزودن شماره به لیست");
        }
        else {
            getDataPutExtra();
            barText.setText("جزئیات لیست");
        }
        // The client list is always fetched on start, and clients_phones stays null until this
        // call answers, so the back key and add handlers allow for it being null.
        getClients(sharedPref.getUserToken(), groupId);


    }

    /**
     * Creates the helpers that the other methods share (loading dialog, preferences, API service,
     * tools) and finds the list views; getClients relies on all of them, so this runs first.
     */
    private void castView() {
        dialogLoading = new DialogLoading(activity);
        sharedPref = new UserSharedPref(activity);
        apiService = new ApiService(activity);
        activityTools=new ActivityTools(activity);
        listClients = findViewById(R.id.group_details_list);
        emptyListGroupsClients = findViewById(R.id.emptyListGroupsClients);
        activityTools.changeFont(3);
        View statusBar=findViewById(R.id.groupDetails_bar_text);
        // Status bar colour and the light-status-bar flag need API 23 or later; older devices keep
        // the theme's defaults. The flag is OR-ed into the view's current flags so the flags
        // already set there are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            statusBar.setSystemUiVisibility(statusBar.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


    }


    /**
     * A missing extra leaves the field null; groupId is then sent as null in the requests.
     */
    private void getDataPutExtra() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        clientId=intent.getStringExtra("client_id");



    }

    /**
     * Shows the loading dialog and requests the group's details. On reply it hides the loading
     * dialog and replaces clients_phones with the parsed list. It then binds a new adapter, or
     * shows the empty-list label when the group has no members.
     */
    private void getClients(String token, String groupID) {
        dialogLoading.loading(true);
        apiService.getDetailsGroup(token, groupID, new ApiService.OnDetailsGroupClients() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                // Gson maps the response body onto Clients, and its clients list becomes the
                // shared member list used by the add dialogs and the back handlers.
                Clients clients = gson.fromJson(response, Clients.class);
                clients_phones=clients.clients;
                if (!clients.clients.isEmpty()) {
                    emptyListGroupsClients.setVisibility(View.GONE);
                    adapter = new GroupDetailsListAdapter(activity, clients.clients);
                    listClients.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result only reveals the label; the ListView keeps whatever adapter
                    // it already had.
                    emptyListGroupsClients.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
                // The retry dialog's confirm button repeats the request with a freshly read token,
                // so the user can retry any number of times until a call succeeds or they close
                // the dialog.
                new DialogLoading(activity) {
                    @Override
                    public void setConfirm() {
                        getClients(sharedPref.getUserToken(), groupID);
                    }
                }.showDialogByDell(getString(R.string.conection_error_announce), getString(R.string.conection_error_announce)
                        , "تلاش مجدد", "بستن"
                        , false, 1);
            }
        });
    }

    /*
     * finish activity
     * */
    public void Finish_details_group(View view) {
        // Same rule as onBackPressed: a group with no clients is offered for deletion instead of
        // just closing the screen. Here clients_phones is read without a null check, so the first
        // load must already have answered.
        if (clients_phones.isEmpty()){
            dellGroup();
        }else {
            finish();
        }
    }



    /*
    * create dialog to  add clients
    * */

    public void firstMakeChannel() {
        // Without a connection only the offline notice is shown and no dialog is built.
        if (activityTools.Check_Internet_Connection()){
        dialog = new Dialog(activity, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_add_client);
        dialog.setCancelable(false);
        // Each opening starts a fresh session list, replacing the static one.
        dataset = new ArrayList<>();
        ImageView close = dialog.findViewById(R.id.dialog_clients_close);
        dataPhones = dialog.findViewById(R.id.dialog_phone_client);
        RecyclerView listPhones = dialog.findViewById(R.id.listPhones);
        NoboButton btn = dialog.findViewById(R.id.dialog_add_client);
        dataPhones.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs only when the text reaches exactly 11 characters, so a typed
                // number is checked and added as soon as its last digit arrives. Clearing the
                // field with setText("") calls this watcher again with length 0, which does
                // nothing.
                if (s.length() == 11) {
                    if (dataPhones.getText().length() == 0) {
                        Toast.makeText(activity, "مقدار بالا نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                    } else {
                        // At 11 characters only the form without a prefix can match, "09" followed
                        // by nine digits, e.g. "09123456789"; a leading +98 or 0 would make the
                        // string longer than 11.
                        if (!dataPhones.getText().toString().matches("(\\+98|0)?09\\d{09}")) {
                            // For the first number of a session only the own-number test applies
                            // before adding it.
                            Toast.makeText(GroupDetails.this, "فرمت شماره اشتباه هست.", Toast.LENGTH_SHORT).show();
                        } else if (dataset.isEmpty()) {if( dataPhones.getText().toString().equals(sharedPref.getUserMobile())){
                            Toast.makeText(activity, "این شماره خودتان است.", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Each add rebuilds the layout manager and adapter over the whole
                            // dataset, then clears the field so the next number can be typed.
                            dataset.add(dataPhones.getText().toString());
                            LinearLayoutManager llm = new LinearLayoutManager(GroupDetails.this, LinearLayoutManager.VERTICAL, false);
                            PhonesAdapters adapters = new PhonesAdapters(GroupDetails.this, dataset, dataPhones.getText().toString());
                            listPhones.setLayoutManager(llm);
                            listPhones.setAdapter(adapters);
                            adapters.notifyDataSetChanged();
                            dataPhones.setText("");
                        }
                        } else {
                            if( dataPhones.getText().toString().equals(sharedPref.getUserMobile())){
                                Toast.makeText(activity, "این شماره خودتان است.", Toast.LENGTH_SHORT).show();
                            } else {
                                 // Reset before the scan so an earlier rejection does not block
                                 // this number. The scan stops at the first entry equal to the
                                 // typed text and sets the flag.
                                 alreadyAdded=false;
                                 for (int i=0;i<dataset.size();i++) {
                                     if ((dataset.get(i)).equals(dataPhones.getText().toString())) {
                                    Toast.makeText(activity, "کاربر قبلا به گروه اضافه شده است.", Toast.LENGTH_SHORT).show();
                                    alreadyAdded=true;
                                    break;
                                }
                                else if( dataPhones.getText().toString().equals(sharedPref.getUserMobile())){
                                     Toast.makeText(activity, "این شماره خودتان است.", Toast.LENGTH_SHORT).show();
                                     alreadyAdded=true;
                                     break;
                                 }
                            }
                            // Only a number that passed the scan is appended; the list is then
                            // rebound and the field cleared, as in the first-number branch.
                            if (alreadyAdded==false) {
                                dataset.add(dataPhones.getText().toString());
                                LinearLayoutManager llm = new LinearLayoutManager(GroupDetails.this, LinearLayoutManager.VERTICAL, false);
                                PhonesAdapters adapters = new PhonesAdapters(GroupDetails.this, dataset, dataPhones.getText().toString());
                                listPhones.setLayoutManager(llm);
                                listPhones.setAdapter(adapters);
                                adapters.notifyDataSetChanged();
                                alreadyAdded=false;
                                dataPhones.setText("");
                            }
                        }
                    }
                }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Closing drops the session's numbers without sending anything.
        close.setOnClickListener(view -> {
            checked = false;
            dataset.clear();
            dialog.dismiss();
        });

        // Submit needs at least one collected number; an empty list only shows a toast and leaves
        // the dialog open.
        btn.setOnClickListener(view -> {
            if (dataset.isEmpty()) {
                Toast.makeText(activity, "هیچ شماره ای در لیست وجود ندارد.", Toast.LENGTH_SHORT).show();
            } else {
                datasetPhones info = new datasetPhones();
                for (int i = 0; i < dataset.size(); i++) {
                    info.setPhones(dataset.get(i));
                }
                Gson gson = new Gson();
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                gson = builder.create();
                // Gson writes the list as a JSON array and the format call wraps it, e.g.
                // ["09123456789","09351234567"] becomes { "phones": ["09123456789","09351234567"]
                // }. The result stays in the data field so that a failed request can be resent.
                data = gson.toJson(dataset);
                data = String.format("{ \"phones\": %s }", data);
                addClients(data, groupId);
                // After a submit from this dialog, addClientsToGroup can switch to MakeChannel
                // once the group has members.
                if (firstMakeChannel) {
                  firstMakeChannel=false;
                }
                // The dialog closes at once; the outcome of the request arrives later through
                // addClients.
                dialog.dismiss();
            }
        });
        // Tapping the field's left drawable opens the system picker for phone contacts. The chosen
        // number comes back through onActivityResult, which writes it into dataPhones and so runs
        // this dialog's watcher.
        dataPhones.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        break;
                    case LEFT:
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, RESULT_PICK_CONTACT);
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }
          else {
                messageInternetConaction();
            }
    }
    /*
    * create dialog to add clients*/
    public void MakeChannel(){
       // Unlike firstMakeChannel, this dialog opens without a connectivity check; the check
       // happens when the user submits.
       dialog = new Dialog(activity, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_add_client);
        dialog.setCancelable(false);
        dataset = new ArrayList<>();
        ImageView close = dialog.findViewById(R.id.dialog_clients_close);
        dataPhones = dialog.findViewById(R.id.dialog_phone_client);
        RecyclerView listPhones = dialog.findViewById(R.id.listPhones);
        NoboButton btn = dialog.findViewById(R.id.dialog_add_client);
        dataPhones.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same trigger as in firstMakeChannel: checks start only once the text is 11
                // characters long.
                if (s.length() == 11) {
                    // The text is copied into the static check field, which all the tests below
                    // compare against.
                    check = dataPhones.getText().toString();
                    if (check.length() == 0) {
                        Toast.makeText(activity, "مقدار بالا نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!check.matches("(\\+98|0)?09\\d{09}")) {
                            Toast.makeText(GroupDetails.this, "فرمت شماره اشتباه هست.", Toast.LENGTH_SHORT).show();
                        } else if( check.equals(sharedPref.getUserMobile())){
                            Toast.makeText(activity, "این شماره خودتان است.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Both branches below run the same steps. They reject a number already
                            // in clients_phones. If checked is true they also reject a number
                            // already in dataset; otherwise they add the number and set checked.
                            // With an empty dataset and checked false, the first number is added
                            // without a dataset scan.
                            if (dataset.isEmpty()){
                                // addClientsToGroup only opens this dialog when clients_phones is
                                // non-null and non-empty. A match returns from the watcher and
                                // leaves the text in the field.
                                for (int i = 0; i < clients_phones.size(); i++) {
                                    if ((check).equals(clients_phones.get(i).mobile)) {
                                        Toast.makeText(activity, "کاربر قبلا به گروه اضافه شده است.", Toast.LENGTH_SHORT).show();
                                        Log.i("sss", clients_phones.get(i).mobile);
                                        return;
                                    }
                                }
                                if (checked) {
                                    boolean duplicate = false;
                                    for (int i = 0; i < dataset.size(); i++) {
                                        if ((check).equals(dataset.get(i))) {
                                            Toast.makeText(activity, "کاربر قبلا به گروه اضافه شده است.", Toast.LENGTH_SHORT).show();
                                            duplicate = true;
                                            break;
                                        }
                                    }
                                    if (!duplicate) {
                                        dataset.add(check);
                                        LinearLayoutManager llm = new LinearLayoutManager(GroupDetails.this, LinearLayoutManager.VERTICAL, false);
                                        PhonesAdapters adapters = new PhonesAdapters(GroupDetails.this, dataset, dataPhones.getText().toString());
                                        listPhones.setLayoutManager(llm);
                                        listPhones.setAdapter(adapters);
                                        adapters.notifyDataSetChanged();
                                        dataPhones.setText("");
                                    }
                                } else {
                                    dataset.add(check);
                                    LinearLayoutManager llm = new LinearLayoutManager(GroupDetails.this, LinearLayoutManager.VERTICAL, false);
                                    PhonesAdapters adapters = new PhonesAdapters(GroupDetails.this, dataset, dataPhones.getText().toString());
                                    listPhones.setLayoutManager(llm);
                                    listPhones.setAdapter(adapters);
                                    adapters.notifyDataSetChanged();
                                    dataPhones.setText("");
                                    checked = true;
                                }
                            }
                            else {
                                for (int i = 0; i < clients_phones.size(); i++) {
                                    if ((check).equals(clients_phones.get(i).mobile)) {
                                        Toast.makeText(activity, "کاربر قبلا به گروه اضافه شده است.", Toast.LENGTH_SHORT).show();
                                        Log.i("sss", clients_phones.get(i).mobile);
                                        return;
                                    }
                                }
                                // With earlier numbers in the session, a repeat of any of them is
                                // refused with the same toast as an existing member.
                                if (checked) {
                                    boolean duplicate = false;
                                    for (int i = 0; i < dataset.size(); i++) {
                                        if ((check).equals(dataset.get(i))) {
                                            Toast.makeText(activity, "کاربر قبلا به گروه اضافه شده است.", Toast.LENGTH_SHORT).show();
                                            duplicate = true;
                                            break;
                                        }
                                    }
                                    if (!duplicate) {
                                        dataset.add(check);
                                        LinearLayoutManager llm = new LinearLayoutManager(GroupDetails.this, LinearLayoutManager.VERTICAL, false);
                                        PhonesAdapters adapters = new PhonesAdapters(GroupDetails.this, dataset, dataPhones.getText().toString());
                                        listPhones.setLayoutManager(llm);
                                        listPhones.setAdapter(adapters);
                                        adapters.notifyDataSetChanged();
                                        dataPhones.setText("");
                                    }
                                } else {
                                    dataset.add(check);
                                    LinearLayoutManager llm = new LinearLayoutManager(GroupDetails.this, LinearLayoutManager.VERTICAL, false);
                                    PhonesAdapters adapters = new PhonesAdapters(GroupDetails.this, dataset, dataPhones.getText().toString());
                                    listPhones.setLayoutManager(llm);
                                    listPhones.setAdapter(adapters);
                                    adapters.notifyDataSetChanged();
                                    dataPhones.setText("");
                                    checked = true;
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Closing drops the collected numbers, resets checked and reloads the members before the
        // dialog is dismissed.
        close.setOnClickListener(view -> {
            checked = false;
            dataset.clear();
            getClients(sharedPref.getUserToken(), groupId);
            dialog.dismiss();
        });

        btn.setOnClickListener(view -> {
            // When offline, the notice appears on top and this dialog stays open with its numbers
            // kept.
            if(activityTools.Check_Internet_Connection()){
            if (dataset.isEmpty()) {
                Toast.makeText(activity, "هیچ شماره ای در لیست وجود ندارد.", Toast.LENGTH_SHORT).show();
            } else {
                datasetPhones info = new datasetPhones();
                for (int i = 0; i < dataset.size(); i++) {
                    info.setPhones(dataset.get(i));
                }
                Gson gson = new Gson();
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                gson = builder.create();
                data = gson.toJson(dataset);
                // Reset so the next dialog session starts unmarked.
                checked = false;
                data = String.format("{ \"phones\": %s }", data);
                // Sends the JSON payload built above; the dialog is dismissed without waiting for
                // the reply.
                addClients(data, groupId);
                dialog.dismiss();
            } }
            else {
                messageInternetConaction();
            }
        });
        dataPhones.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        break;
                    case LEFT:
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, RESULT_PICK_CONTACT);
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }
    /**
     * The MakeChannel dialog is used only when the first-time flag is off and the group already
     * has clients; otherwise firstMakeChannel is used, including before the first client load
     * has answered.
     */
    public void addClientsToGroup(View view) {
        if (!firstMakeChannel&&clients_phones!=null&&!clients_phones.isEmpty()){
            MakeChannel();
        }
        else {
            firstMakeChannel();
        }
    }

    /*
     * create dialog info
     * */

    public void messageAddClients() {
        // Builds the summary of the last add request from added and errors; each panel and its
        // header is hidden when its list is empty.
        dialog = new Dialog(activity, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_add_client_message);
        dialog.setCancelable(false);
        // This local list hides the static dataset within this method, so the handlers below clear
        // only the local list.
        ArrayList<String> dataset = new ArrayList<>();
        ImageView close = dialog.findViewById(R.id.dialog_clients_closem);
        RecyclerView listPhones = dialog.findViewById(R.id.listPhones);
        TextView ErrorText = dialog.findViewById(R.id.ErrorText);
        TextView correctText = dialog.findViewById(R.id.correctText);
        CardView panelWrongList = dialog.findViewById(R.id.wrongPanel);
        ConstraintLayout textWrong = dialog.findViewById(R.id.constraintLayout7);
        CardView panelCorrectList = dialog.findViewById(R.id.correctPanel);
        ConstraintLayout correct = dialog.findViewById(R.id.constraintLayout6);
        NoboButton button = dialog.findViewById(R.id.accepts);
        if (!added.isEmpty()) {
            panelCorrectList.setVisibility(View.VISIBLE);
            correct.setVisibility(View.VISIBLE);
            // Only the count of successful numbers is shown, not the numbers themselves.
            correctText.setText((added.size()) + "عدد شماره با موفقیت به ثبت رسید");

        } else {
            panelCorrectList.setVisibility(View.GONE);
            correct.setVisibility(View.GONE);
        }
        if (!errors.isEmpty()) {
            panelWrongList.setVisibility(View.VISIBLE);
            textWrong.setVisibility(View.VISIBLE);
            // Failed numbers follow a header line, one per line, taken from each entry's phone
            // field.
            ErrorText.setText("شماره هایی که با خطا مواجه شدند : " + "\n");
            for (int i = 0; i < errors.size(); i++) {
                ErrorText.append(errors.get(i).phone + " " + "\n");

            }
        } else {
            panelWrongList.setVisibility(View.GONE);
            textWrong.setVisibility(View.GONE);
        }

        close.setOnClickListener(view -> {
            dataset.clear();
            dialog.dismiss();
        });
        button.setOnClickListener(view -> {
            dataset.clear();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static id makes the next launch take its group id from the intent.
        id = null;
    }
    @Override
    public void onBackPressed() {
       // Before the first load answers, clients_phones is null and back just finishes; only a
       // loaded, empty member list leads to the delete prompt.
       if (clients_phones!=null&&clients_phones.isEmpty()){
           dellGroup();
       } else{
           finish();
       }
    }
    /**
     * Asks before deleting the group; only the confirm button sends the delete request, and the
     * cancel handler does nothing.
     */
    private void dellGroup() {
        NewDialogError dialogError = new NewDialogError(this, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                requestDellGroup(groupId);
            }

            @Override
            public void setCancelButton() {

            }
        }, getResources().getString(R.string.title_gr_dialog), getString(R.string.dis_gr_dialog), getResources().getString(R.string.giving_up_title), getString(R.string.list_delete_buttom), 1);
        // A transparent window background leaves only the dialog's own layout visible; the dialog
        // cannot be dismissed by tapping outside.
        dialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogError.setCancelable(false);
        dialogError.show();
    }

    /**
     * Uses its own loading dialog and preferences instance instead of the fields. On a "true"
     * status it closes the screen; any other status only hides the loading dialog.
     */
    private void requestDellGroup(String groupId) {
        DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);
        UserSharedPref userSharedPref = new UserSharedPref(this);
        apiService.dellGroups( userSharedPref.getUserToken(), groupId, new ApiService.OnDellGroupList() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                BasicApi basicApi = gson.fromJson(response, BasicApi.class);
                if (basicApi.status.equals("true")) {
                    Toast.makeText(GroupDetails.this,"لیست حذف شد!",Toast.LENGTH_SHORT).show();
                    // The static ListGroups.refreshed flag is set here, as addClients also does
                    // after changing the group.
                    ListGroups.refreshed=true;
                    finish();
                    adapter = new GroupDetailsListAdapter(activity);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String e) {
                dialogLoading.loading(false);
                // Retry repeats the delete for the same group id.
                new DialogLoading(GroupDetails.this) {
                    @Override
                    public void setConfirm() {
                        requestDellGroup(groupId);
                    }
                }.showDialogByDell(getString(R.string.conection_error_announce), getString(R.string.conection_error_announce)
                        , "تلاش مجدد", "بستن"
                        , false, 1);

            }
        });
    }


    /*
    * request for add client to group
    * */
    private void addClients(String data,String groupID) {
        // Posts the JSON payload for the group. On a "true" status it stores added and errors,
        // reloads the members and opens the summary; any other status only hides the loading
        // dialog.
        DialogLoading dialogLoading = new DialogLoading(activity);
        dialogLoading.loading(true);
        apiService.addClients(sharedPref.getUserToken(), data, groupID, new ApiService.OnAddClients() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                detailsPhoneResponse clients = gson.fromJson(response, detailsPhoneResponse.class);
                if (clients.status.equals("true")) {
                    numberPhone=null;
                    isadd=true;
                    ListGroups.refreshed=true;
                    // These lists must be set before messageAddClients below, which reads both.
                    added=clients.added;
                    errors=clients.errors;
                     // The reload runs asynchronously with its own loading dialog, while the
                     // summary dialog opens right away.
                     getClients(sharedPref.getUserToken(), groupID);
                     messageAddClients();
                }
            }
            @Override
            public void onError(int error) {
                // This failure callback gets an int, unlike the string error of the other two
                // requests.
                dialogLoading.loading(false);
                new DialogLoading(activity) {
                    @Override
                    public void setConfirm() {
                        // Retry resends the payload stored in the data field rather than the
                        // parameter; calls from the dialogs pass that same field, so the two
                        // match.
                        addClients(GroupDetails.this.data, groupID);
                    }
                }.showDialogByDell(getString(R.string.conection_error_announce), getString(R.string.conection_error_announce)
                        , "تلاش مجدد", "بستن"
                        , false, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


    }



    /**
     * One-button offline notice, used by both add dialogs; its confirm handler does nothing extra.
     */
    private void messageInternetConaction() {
        NewSingleDialogError dialogError = new NewSingleDialogError(GroupDetails.this, new NewSingleDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {

            }
        }, getResources().getString(R.string.disconection_error_topic), getString(R.string.disconection_error_description), getString(R.string.disconection_accept));
        dialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogError.setCancelable(false);
        dialogError.show();
    }

    /*
     * get phone contact
     * */

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Handles the picker result: it reads the first row's number, normalises it and writes it
        // into the add dialog's field, which triggers that dialog's validation.
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (reqCode == RESULT_PICK_CONTACT) {
                // A missing result, an empty cursor or an absent column throws inside the try; the
                // exception is printed and the field stays unchanged.
                try {
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    cursor.moveToFirst();
                    int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    String phone = cursor.getString(phoneIdx);
                    // The +98 country prefix becomes 0 and spaces are removed, e.g. "+98 912 345
                    // 6789" gives "09123456789". Its 11 characters start the checks. Other
                    // separators such as dashes are kept, which makes the text longer than 11 so
                    // no check runs.
                    phone=phone.replace("+98", "0").replaceAll(" ", "");
                    String name = cursor.getString(nameIdx);
                    // Repeating the replacement changes nothing, because the first pass already
                    // removed every "+98" and space.
                    String finalPhone = phone.replace("+98", "0").replaceAll(" ", "");
                    check=finalPhone;
                    // dataPhones belongs to the dialog opened most recently, so the picked number
                    // goes through that dialog's rules.
                    dataPhones.setText(finalPhone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Any result other than RESULT_OK, such as a cancelled pick, is only logged.
            Log.e("Failed", "Not able to pick contact");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for every view this
        // activity creates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


}

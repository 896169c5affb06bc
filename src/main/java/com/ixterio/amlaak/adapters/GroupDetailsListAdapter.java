/*
 * Shows the clients of one group as list rows and lets the user remove a client from that group on
 * the server. getView inflates a new row for each position, fills it from the static dataSetss
 * list, and wires the row's delete control. With a connection, the control opens MessageTOdell's
 * confirmation dialog; without one, it opens messageInternetConaction's notice. Confirming calls
 * requestDellClients with the item's pivot group_id and client_id. That method shows a loading
 * dialog, sends the request with the stored user token, and on a "true" status shows the server
 * message and drops the row. Because dataSetss is static, every instance shares it, and it must be
 * set before the list is shown.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.ClientsDataSet;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.ArrayList;

public class GroupDetailsListAdapter extends BaseAdapter {
    private Activity context;
    /**
     * A single holder is shared by every row: each getView call overwrites its fields, so it only
     * ever refers to the views of the row built last.
     */
    private ViewHolder v = new ViewHolder();
    private ApiService apiService;
    private UserSharedPref userSharedPref;
    /**
     * Static, so all instances and any class reading GroupDetailsListAdapter.dataSetss see one
     * list object, and the two-argument constructor replaces it for all of them.
     */
    public static ArrayList<ClientsDataSet> dataSetss;
    private ActivityTools activityTools;
    /**
     * This constructor leaves dataSetss as it was, so the list must already have been assigned
     * elsewhere before getCount is called.
     */
    public GroupDetailsListAdapter(Activity context) {
        this.context = context;
        apiService=new ApiService(context);
        userSharedPref=new UserSharedPref(context);
        activityTools =new ActivityTools(context);
    }

    public GroupDetailsListAdapter(Activity context,  ArrayList<ClientsDataSet> dataSetss) {
        this.context = context;
        this.dataSetss=dataSetss;
        apiService=new ApiService(context);
        userSharedPref=new UserSharedPref(context);
        activityTools =new ActivityTools(context);
    }

    class ViewHolder {
        private TextView phone, username, dellClients;
        private CardView cardView;
    }

    @Override
    public int getCount() {
        return dataSetss.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view passed in is ignored and a fresh row is inflated on each call, so each
        // row carries its own listener bound to its own position.
        view = inflate.inflate(R.layout.item_details_group, viewGroup, false);
        v.phone = view.findViewById(R.id.channel_details_username);
        v.username = view.findViewById(R.id.channel_user_phone);
        v.dellClients = view.findViewById(R.id.btnDell_clients);


        v.username.setText(dataSetss.get(position).name);
        v.phone.setText(dataSetss.get(position).mobile);


        // The listener captures the position at bind time, so it keeps that index until the rows
        // are rebound.
        v.dellClients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the user only sees the notice dialog, and no request is
                // sent.
                if (activityTools.Check_Internet_Connection()){
                    MessageTOdell(position);
                }else {
                    messageInternetConaction();
                }
            }
        });


        return view;
    }


    /**
     * Both callbacks are empty, so pressing either button of this notice runs no adapter code.
     */
    private void messageInternetConaction() {
        NewDialogError newDialog = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setCancelButton() {
            }

            @Override
            public void setConfirmButton() {
            }
        }, context.getResources().getString(R.string.disconection_error_topic),
                context.getString(R.string.disconection_error_description), "\u0628\u0627\u0632\u06af\u0634\u062a", context.getString(R.string.disconection_accept), 1);
        // The transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        newDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With setCancelable(false), the back key does not dismiss the dialog.
        newDialog.setCancelable(false);
        newDialog.show();
    }

    private void LongClick(int position) {
        final Dialog dialog2 = new Dialog(context, R.style.customDialog);
        dialog2.setContentView(R.layout.dialog_groups);
        ImageView backIcon = dialog2.findViewById(R.id.dialog_property_groups_event_close_icon);
        NoboButton button = dialog2.findViewById(R.id.dialog_property_groups_event_delete);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageTOdell(position);
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Only setConfirmButton acts: it reads the item's pivot ids at this position and passes them
     * to requestDellClients with the same index.
     */
    private void MessageTOdell(int position) {
        NewDialogError newDialog = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setCancelButton() {

            }

            @Override
            public void setConfirmButton() {
                requestDellClients(position,dataSetss.get(position).pivot.group_id,dataSetss.get(position).pivot.client_id);
                // This refresh runs as soon as the request has been started, before any response
                // arrives; the row itself is removed only in onReceived.
                notifyDataSetChanged();
            }
        }, context.getResources().getString(R.string.file_delete_dialog_title),
                context.getString(R.string.file_delete_dialog_question), context.getString(R.string.giving_up_title), context.getString(R.string.yes_in_dialog), 1);
        newDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialog.setCancelable(false);
        newDialog.show();
    }

    /**
     * position is the index removed from dataSetss on success, while group_id and client_id
     * identify the membership on the server.
     */
    private void requestDellClients(int position,String group_id,String client_id) {
        DialogLoading dialogLoading=new DialogLoading(context);
        // The loading dialog is hidden first in both callbacks, so it closes whether the request
        // succeeds or fails.
        dialogLoading.loading(true);
        apiService.dellClients(userSharedPref.getUserToken(), group_id, client_id, new ApiService.OnDellClients() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                // The reply is parsed into BasicApi, and status is compared as the text "true", so
                // a reply such as "false" leaves the list unchanged with no message.
                BasicApi basicApi = gson.fromJson(response, BasicApi.class);
                if (basicApi.status.equals("true")){
                    Toast.makeText(context, basicApi.success, Toast.LENGTH_SHORT).show();
                    // Removing by index shifts later items down (removing index 1 of 3 moves the
                    // old index 2 to 1), and notifyDataSetChanged rebinds rows so their listeners
                    // capture the new positions.
                    dataSetss.remove(position);
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String error) {
                dialogLoading.loading(false);
                // An anonymous DialogLoading subclass supplies setConfirm as the retry action: it
                // reads the pivot ids at the same position again and repeats the whole request,
                // including a new loading dialog.
                new DialogLoading(context) {
                    @Override
                    public void setConfirm() {
                        requestDellClients(position,dataSetss.get(position).pivot.group_id,dataSetss.get(position).pivot.client_id);
                    }
                }.showDialogByDell(context.getString(R.string.conection_error_announce), context.getString(R.string.conection_error_announce), "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", "\u0628\u0633\u062a\u0646", false, 1);
            }
        });

    }
}

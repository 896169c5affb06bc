/*
 * Lists the user's groups by channel name and description, and lets the user open a group or
 * delete it on the server. getView inflates a new row for each position and attaches three
 * handlers. A tap on the row starts GroupDetails with the item's groupId and client_id. A long
 * press (through the LongClick dialog) or the delete button leads to MessageTOdell's confirmation,
 * and both of these check the connection first. Confirming calls requestDellGroup, which sends the
 * group id with the stored token; when the parsed status is "true", it shows the server message
 * and removes the row. The constructor also publishes the same list object through the static
 * groupsList.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.GroupDataSet;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.groups.GroupDetails;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter {
    private Activity context;
    /**
     * One holder is shared by all rows, so its fields always refer to the views of the most
     * recently built row.
     */
    private ViewHolder v = new ViewHolder();
    private ArrayList<GroupDataSet> dataSetss;
    private ApiService apiService;
    private UserSharedPref userSharedPref;
    /**
     * Refers to the very list given to the latest constructor call, so removals made by
     * requestDellGroup are visible through it as well.
     */
    public static ArrayList<GroupDataSet> groupsList;
    private ActivityTools activityTools;


    public GroupListAdapter(Activity context, ArrayList<GroupDataSet> dataSetss) {
        this.context = context;
        this.dataSetss = dataSetss;
        apiService = new ApiService(context);
        userSharedPref = new UserSharedPref(context);
        activityTools = new ActivityTools(context);
        groupsList = dataSetss;

    }

    class ViewHolder {
        private TextView channel_name, channel_des, btnDell, textView17;
        private CardView cardView;
        private ConstraintLayout parentGroup;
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
        // A new row is inflated on every call instead of reusing the view passed in, which lets
        // each row's listeners keep their own position.
        view = inflate.inflate(R.layout.item_group, viewGroup, false);
        v.parentGroup = view.findViewById(R.id.parentGroup);
        v.channel_name = view.findViewById(R.id.channel_name);
        v.channel_des = view.findViewById(R.id.channel_des);
        v.btnDell = view.findViewById(R.id.btnDell);
        v.textView17 = view.findViewById(R.id.textView17);
        v.cardView = view.findViewById(R.id.cardView_itemFile);




        v.channel_name.setText(dataSetss.get(position).channel_name);
        v.channel_des.setText(dataSetss.get(position).channel_description);
        // The label above the description is a fixed literal, set again on every bind.
        v.textView17.setText("\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u06a9\u0627\u0646\u0627\u0644 :");


        // Returning false reports the long press as not consumed to the view system.
        v.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (activityTools.Check_Internet_Connection()) {
                    LongClick(position);
                } else {
                    messageInternetConaction();
                }
                return false;
            }
        });
        v.btnDell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityTools.Check_Internet_Connection()) {
                    MessageTOdell(position);
                } else {
                    messageInternetConaction();
                }
            }
        });
        // Opening the details screen skips the connection check; the item's groupId and client_id
        // travel under the keys "groupId" and "client_id".
        v.parentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context,GroupDetails.class);
                i.putExtra("groupId",dataSetss.get(position).groupId);
                i.putExtra("client_id",dataSetss.get(position).client_id);
                context.startActivity(i);
            }
        });

        return view;
    }

    /**
     * Shows a non-cancelable disconnection notice whose button callbacks do nothing.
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
        newDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialog.setCancelable(false);
        newDialog.show();
    }

    /**
     * The intermediate dialog is reached by a long press. The close icon only dismisses it, while
     * the delete button first opens the confirmation and then dismisses this dialog, leaving the
     * confirmation on screen alone.
     */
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
     * Confirming forwards the position and its groupId; the list changes only once the server's
     * reply arrives.
     */
    private void MessageTOdell(int position) {
        NewDialogError newDialog = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setCancelButton() {
            }

            @Override
            public void setConfirmButton() {
                requestDellGroup(position, dataSetss.get(position).groupId);
            }
        }, context.getResources().getString(R.string.file_delete_dialog_title),
                context.getString(R.string.file_delete_dialog_question), context.getString(R.string.giving_up_title), context.getString(R.string.yes_in_dialog), 1);
        newDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialog.setCancelable(false);
        newDialog.show();
    }

    /**
     * position is the row removed on success; groupId is the only id sent with the token.
     */
    private void requestDellGroup(int position, String groupId) {
        DialogLoading dialogLoading = new DialogLoading(context);
        dialogLoading.loading(true);
        apiService.dellGroups(userSharedPref.getUserToken(), groupId, new ApiService.OnDellGroupList() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                BasicApi basicApi = gson.fromJson(response, BasicApi.class);
                // Only a status of exactly "true" shows the message and removes the row; any other
                // value leaves the list as it was.
                if (basicApi.status.equals("true")) {
                    Toast.makeText(context, basicApi.success, Toast.LENGTH_SHORT).show();
                    // Removal shifts the following items up by one, and the refresh rebinds every
                    // row, so their listeners pick up the new indexes.
                    dataSetss.remove(position);
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String error) {
                // On a network error only the loading dialog closes; the row stays and no retry is
                // offered.
                dialogLoading.loading(false);
            }
        });
    }
}

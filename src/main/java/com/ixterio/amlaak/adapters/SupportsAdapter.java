/*
 * Lists expert categories and, for each bound row, requests that category's experts from
 * ApiService with the stored user token. When the reply arrives the row shows the category name,
 * and a tap opens a dialog listing the experts through SelectExpertAdapter, or shows a short toast
 * when the list is empty. The view's tag holds the bound ExpertType so that late replies for a
 * recycled row are dropped.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.Expert;
import com.ixterio.amlaak.datamodel.ExpertType;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.List;

public class SupportsAdapter extends RecyclerView.Adapter<SupportsAdapter.ContactViewHolder> {

    private List<ExpertType> contactList;
    private Activity context;
    private ActivityTools activityTools;

    public SupportsAdapter(List<ExpertType> contactList,Activity context) {
        this.contactList = contactList;
        this.context = context;
        activityTools = new ActivityTools(context);
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, int i) {
        final ExpertType contact = contactList.get(i);
        // Tagging the view with this item lets the callbacks check that the holder still shows it
        // when the reply comes back.
        contactViewHolder.textView.setTag(contact);

        UserSharedPref userSharedPref = new UserSharedPref(context);

        ApiService apiService = new ApiService(context);
        // A new request is made on every bind, including when a row scrolls back into view; the
        // row text is set only once a reply or an error arrives.
        apiService.getExpertList(userSharedPref.getUserToken(), contact.getId(),new ApiService.OnExpertsListReceived() {
            @Override
            public void onReceived(final List<Expert> expertList) {
                // Compared by reference: if the holder has since been bound to another ExpertType,
                // this reply is ignored so it cannot overwrite that row.
                if (contactViewHolder.textView.getTag() != contact) return;
                contactViewHolder.textView.setText(contact.getType());

                activityTools.ChangeViewFont(contactViewHolder.textView, 3);

                contactViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expert list is captured per reply, so a tap uses the list fetched
                        // for this bind.
                        if (expertList.size() > 0){
                            final Dialog dialog = new Dialog(context,R.style.customDialog);
                            dialog.setContentView(R.layout.dialog_select_expert);
                            dialog.show();

                            RecyclerView recyclerView = dialog.findViewById(R.id.dialog_select_expert_recycler);
                            TextView textView = dialog.findViewById(R.id.text_slected_expert);

                            activityTools.ChangeViewFont(textView, 3);

                            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                            recyclerView.setAdapter(new SelectExpertAdapter(context, expertList, dialog));
                        }else {
                            Toast.makeText(context,context.getResources().getString(R.string.when_experts_is_unavailvle), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
            @Override
            public void onError(int errorCode) {
                // On failure the category name is still shown, but no click listener is attached
                // for this bind.
                if (contactViewHolder.textView.getTag() != contact) return;
                contactViewHolder.textView.setText(contact.getType());
                activityTools.ChangeViewFont(contactViewHolder.textView, 3);
            }
        });

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.layout_supports, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ContactViewHolder(View v) {
            super(v);
            textView =  v.findViewById(R.id.layout_support_txt);

        }
    }

}

/*
 * Binds Message objects to notification cards that show the title and message text, and opens a
 * message's link in another app when its card is tapped. The list passed to the constructor is
 * kept and changed directly: add appends each given message and refreshes the whole list, while
 * clear empties it and reports the removed range. Each view holder loads its fonts from the assets
 * when it is created.
 */
package com.ixterio.amlaak.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.Message;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ContactViewHolder> {

    private List<Message> contactList;
    private Context context;

    public NotificationsAdapter(List<Message> contactList, Context context) {
        this.contactList = contactList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        Message member = contactList.get(i);

        contactViewHolder.notification_header_text.setText(member.getTitle());
        contactViewHolder.notification_sub_text.setText(member.getMessage());

        contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A link that is null, empty or only whitespace makes the tap do nothing.
                if (member.getLink() != null && !member.getLink().trim().isEmpty()){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(member.getLink()));
                    // If no installed app can open the link, the tap is ignored; a
                    // context that is not an Activity also needs FLAG_ACTIVITY_NEW_TASK.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can handle this link.
                    }
                }
            }
        });
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_cards, viewGroup, false);

        return new ContactViewHolder(itemView);
    }


    /**
     * Messages are appended in order, and an empty argument still triggers a full refresh.
     */
    public void add(List<Message> members){
            for (int i = 0; i < members.size(); i++){
                contactList.add(members.get(i));
            }
        notifyDataSetChanged();
    }

    public void clear(){
        // The size is read before clearing because notifyItemRangeRemoved needs the count of
        // removed items; for example, 7 rows are reported as start 0 with count 7.
        int size = contactList.size();
        contactList.clear();
        notifyItemRangeRemoved(0, size);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView notification_header_text;
        TextView notification_sub_text;


        public ContactViewHolder(View v) {
            super(v);
            notification_header_text =  (TextView) v.findViewById(R.id.notification_header_text);
            notification_sub_text = (TextView)  v.findViewById(R.id.notification_sub_text);

            // The fonts are read from the assets for each new holder, and createFromAsset throws
            // if a file is missing. The bold file is applied to the header and the light file to
            // the body text.
            Typeface face = Typeface.createFromAsset (v.getContext().getAssets(), "fonts/IRANYekanRegular.ttf");
            Typeface face2 = Typeface.createFromAsset (v.getContext().getAssets(), "fonts/IRANSans-Bold.ttf");
            Typeface face3 = Typeface.createFromAsset (v.getContext().getAssets(), "fonts/IRANSans-Light.ttf");

            notification_header_text.setTypeface(face2);
            notification_sub_text.setTypeface(face3);

        }
    }
}

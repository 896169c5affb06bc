/*
 * Binds the messages of one ticket to list rows. Each row shows the message text, places and
 * colours its bubble by sender, and shows the Jalali date part of the creation time. The date is
 * normalised from created_at, converted with DateConvert.gregorianToPersian, and then cut down to
 * the date with split and getDateSplit on one shared converter.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.Answer;

import java.util.ArrayList;

/**
 * Conversation of one ticket: the question (row 0, added by TicketResponseListActivity) and the
 * answers. The user's messages sit at the end of the row, support's ("super") at the start.
 */
public class TicketResponseListAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<Answer> list;
    /**
     * One converter is shared by all rows. Its split state is overwritten on each getView, and
     * getDateSplit is read straight after split.
     */
    private DateConvert dateConvert;

    public TicketResponseListAdapter(Activity context, ArrayList<Answer> list) {
        this.context = context;
        this.list = list;
        dateConvert = new DateConvert();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view argument is never reused.
        View item = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ticket_response_item, viewGroup, false);
        LinearLayout root = item.findViewById(R.id.ticket_response_root);
        LinearLayout bubble = item.findViewById(R.id.ticket_response_bubble);
        TextView message = item.findViewById(R.id.ticket_response_message);
        TextView date = item.findViewById(R.id.ticket_response_date);
        Answer answer = list.get(position);

        message.setText(answer.message);
        // Any sent_by other than exactly "user", including null, is shown as a support message: at
        // the start of the row, with the support colour.
        boolean fromUser = "user".equals(answer.sent_by);
        root.setGravity(fromUser ? Gravity.END : Gravity.START);
        bubble.setBackgroundColor(context.getResources().getColor(fromUser ? R.color.ticket_response_user : R.color.ticket_response_support));
        // If the date cannot be converted, the date view keeps its layout text and the row is
        // still returned.
        try {
            // Server times may come as ISO "yyyy-MM-ddTHH:mm:ss.000000Z", local replies as
            // "yyyy-MM-dd HH:mm:ss"; the converter takes the latter.
            String created = answer.created_at.replace('T', ' ');
            // 19 is the length of "yyyy-MM-dd HH:mm:ss". An ISO value such as yyyy-MM-dd
            // HH:mm:ss.000000Z (27 characters, after 'T' has been replaced) loses its fraction and
            // zone. A value of 19 characters or fewer is kept whole.
            if (created.length() > 19)
                created = created.substring(0, 19);
            // gregorianToPersian returns Jalali "yyyy-MM-dd HH:mm:ss". split keeps the text before
            // the first space, so only the Jalali date is shown.
            date.setText(dateConvert.split(dateConvert.gregorianToPersian(created)).getDateSplit());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}

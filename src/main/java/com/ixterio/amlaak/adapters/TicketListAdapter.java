/*
 * Shows support tickets as list rows with title, message, status label, a converted creation date
 * with the ticket id, and the id again in its own field. getView inflates a new row each call,
 * fills it through one shared viewHolder, and loads the light IRANSans typeface from assets for
 * the state and date views. Status codes map to fixed Persian labels.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.Ticket;

import java.util.ArrayList;

public class TicketListAdapter extends BaseAdapter{
    private Activity context;
    private ArrayList<Ticket> list;
    private ViewHolder viewHolder = new ViewHolder();
    private String endDate = "";
    private DateConvert dateConvert;


    public TicketListAdapter(Activity context , ArrayList<Ticket> list){
        this.list = list;
        this.context = context;

        dateConvert = new DateConvert();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder{
        private TextView textViewTitel,textViewsubject, idTextView;
        private TextView stateTextView;
        private TextView desTextView;
        private TextView dateTextView;
        private TextView codeTextView;
        private TextView titleTextView;

        private ConstraintLayout parent;
    };

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final View item;
        item = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ticket_list_item, viewGroup, false);
        // The typeface is created from the asset file on every getView call.
        Typeface iranSans = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans-Light.ttf");

        viewHolder.titleTextView = item.findViewById(R.id.txtSubject);
        viewHolder.stateTextView = item.findViewById(R.id.txtState);
        viewHolder.desTextView = item.findViewById(R.id.txtDescrbtion);
        viewHolder.dateTextView = item.findViewById(R.id.txtdate);
        viewHolder.codeTextView = item.findViewById(R.id.txtCode);

        viewHolder.parent = item.findViewById(R.id.parentListSent);

        // Font failures are only logged, so the row is still filled and returned.
        try {
            viewHolder.stateTextView.setTypeface(iranSans);
            viewHolder.dateTextView.setTypeface(iranSans);
            viewHolder.dateTextView.setTypeface(iranSans);
        }catch (Exception e){
            e.printStackTrace();
        }

        // created_at goes through DateConvert to a Persian date, which is then split and formatted
        // into the date line together with the ticket id.
        String date = dateConvert.gregorianToPersian(list.get(position).getCreated_at());

        viewHolder.titleTextView.setText(list.get(position).getTitle());
        viewHolder.desTextView.setText(list.get(position).getMessage());
        viewHolder.dateTextView.setText("  تاریخ :"+dateConvert.split(date).getDateSplit()+" |  شمارنده : "+list.get(position).getId());
        viewHolder.codeTextView.setText(list.get(position).getId());

        // Maps "open", "closed", "admin" and "user" to their labels; any other status leaves the
        // state view's text as inflated. getStatus must not return null, because equals is called
        // on it.
        if (list.get(position).getStatus().equals("open")){
            viewHolder.stateTextView.setText("ثبت شده");
        }else if (list.get(position).getStatus().equals("closed")){
            viewHolder.stateTextView.setText("بسته شده");

        }else if (list.get(position).getStatus().equals("admin")){
            viewHolder.stateTextView.setText("پاسخ مدیر");

        }else if (list.get(position).getStatus().equals("user")){
            viewHolder.stateTextView.setText("پاسخ کاربر");
        }

        return item;
    }
}

/*
 * Lists feedback entries in a RecyclerView, each row showing the feedback text and its creation
 * date converted to the Persian calendar through DateConvert. The list given to the constructor is
 * kept by reference and read on every bind. Row taps go, with the adapter position, to an optional
 * ItemClickListener, and getItem maps a position to the id of that entry.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBacksDataSet;

import java.util.ArrayList;

public class ReferFeedbackAdapter extends RecyclerView.Adapter<ReferFeedbackAdapter.ViewHolder> {

    private ArrayList<FeedBacksDataSet> dataSets;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private DateConvert dataConvert;
    private Activity context;


    // data is passed into the constructor
    public ReferFeedbackAdapter(Activity context, ArrayList<FeedBacksDataSet> dataSets) {
        this.mInflater = LayoutInflater.from(context);
        this.dataSets = dataSets;
        this.context = context;
        // One DateConvert is made here and reused for every bound row.
        dataConvert = new DateConvert();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_digital_reffer_feedback, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // created_at is split at "T" and only the part before it is used. That date gets a
            // fixed 12:00:00 time, is converted with gregorianToPersian and is split for display.
            // Any failure along the way, such as a created_at with no "T" or a null value, is
            // caught and printed, and then neither text of this row is set in that bind.
            String dateTime = dataSets.get(position).created_at;
            String[] parts = dateTime.split("T");
            String date = parts[0];
            String time = parts[1];
            StringBuilder objDate = new StringBuilder();
            objDate.append(date).append(" ").append("12:00:00");
            String obj_date = objDate.toString();
            obj_date = DateConvert.farsiToEnglish(obj_date);
            holder.dateFeedback.setText(dataConvert.split(dataConvert.gregorianToPersian(obj_date)).getDateSplit());
            holder.disFeedback.setText(dataSets.get(position).feedback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return dataSets.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView disFeedback;
        TextView dateFeedback;

        ViewHolder(View itemView) {
            super(itemView);
            disFeedback = itemView.findViewById(R.id.disFeedback_reffer);
            dateFeedback = itemView.findViewById(R.id.dateFeedback_reffer);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // Returns the id field of the entry at that position, not the entry itself.
        return dataSets.get(id).id;
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

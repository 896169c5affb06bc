/*
 * Lists feedback records in a RecyclerView, each row showing the feedback text and its creation
 * date converted to the Persian calendar through DateConvert. Row taps are forwarded with the
 * adapter position to an optional ItemClickListener registered through setClickListener; without
 * one, taps do nothing. The given list is read directly, not copied.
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

public class DigitalOfficeFeedbackAdapter extends RecyclerView.Adapter<DigitalOfficeFeedbackAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private ItemClickListener mClickListener;
    private ArrayList<FeedBacksDataSet> dataSets;
    private Activity context;
    private DateConvert dataConvert;


    // data is passed into the constructor
    public DigitalOfficeFeedbackAdapter(Activity context, ArrayList<FeedBacksDataSet> dataSets) {
        this.mInflater = LayoutInflater.from(context);
        this.dataSets = dataSets;
        this.context = context;
        dataConvert = new DateConvert();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_digital_office_feedback, parent, false);
        return new ViewHolder(view);


    }

    // binds the data to the visible views
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any failure while building a row is caught and printed, and the remaining setText calls
        // for that row are skipped. A created_at value without "T" is one example, since parts[1]
        // then throws.
        try {

            // Only the date half is kept. A fixed noon time is appended to it before it goes
            // through farsiToEnglish, gregorianToPersian and split, and getDateSplit gives the
            // displayed text.
            String[] parts = dataSets.get(position).created_at.split("T");
            String startTime = parts[0]; //0
            String endTime = parts[1];//1
            String dahf = DateConvert.farsiToEnglish(startTime + " 12:00:00");
            holder.dateFeedback.setText(dataConvert.split(dataConvert.gregorianToPersian(dahf)).getDateSplit());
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
            disFeedback = (TextView) itemView.findViewById(R.id.disFeedback);
            dateFeedback = (TextView) itemView.findViewById(R.id.dateFeedback);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) during layout updates,
            // and the listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting the feedback id at a position
    String getItem(int id) {
        // Returns the record's id string at that index, not its feedback text.
        return dataSets.get(id).id;
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Shows a list of phone strings in a RecyclerView, one row for each entry of the list handed to
 * the constructor. The adapter keeps that list by reference, so the delete button in a row removes
 * the entry from the caller's own list and then refreshes all rows. A tap on a whole row goes,
 * with its adapter position, to the listener set through setClickListener, if one is set.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.view.activity.groups.GroupDetails;

import java.util.ArrayList;

public class PhonesAdapters extends RecyclerView.Adapter<PhonesAdapters.ViewHolder> {

    private ArrayList<String> dataset;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Activity context;
    private String phone;

    // data is passed into the constructor
    public PhonesAdapters(Activity context, ArrayList<String> dataset, String phone) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataset = dataset;
        this.phone = phone;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_phones, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.phone_name.setText(dataset.get(position));
        holder.btnDell_users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured when this row was bound, then redraws every row
                // so the rows after it are bound again at their new positions.
                dataset.remove(position);
                notifyDataSetChanged();
                // When the static GroupDetails.dataset is empty, it is cleared and
                // GroupDetails.checked is set back to false before the list is refreshed again.
                if (GroupDetails.dataset.isEmpty()) {
                    GroupDetails.dataset.clear();
                    GroupDetails.checked = false;
                    notifyDataSetChanged();
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return dataset.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView phone_name;
        TextView btnDell_users;

        ViewHolder(View itemView) {
            super(itemView);
            phone_name = itemView.findViewById(R.id.phone_name);
            btnDell_users = itemView.findViewById(R.id.btnDell_users);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, row taps are ignored. getAdapterPosition gives the row's
            // current place in the list, not the position from its last bind.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Callback for a tap on a whole row; the second argument is the row's adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

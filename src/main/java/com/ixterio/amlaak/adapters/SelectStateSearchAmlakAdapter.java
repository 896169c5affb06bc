/*
 * Shows a dialog list of State names for MakeSearchMelkActivity and reports the tapped state back
 * to it. A tap sets the activity's selectedState, passes the same State to getCitiesList, and
 * closes the dialog. Unlike the other state pickers, it writes no name into a spinner field, so
 * this adapter shows no chosen name anywhere.
 */
package com.ixterio.amlaak.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.State;
import com.ixterio.amlaak.view.activity.searchMelky.MakeSearchMelkActivity;

import java.util.List;

public class SelectStateSearchAmlakAdapter extends RecyclerView.Adapter<SelectStateSearchAmlakAdapter.CityListViewHolder> {


    /**
     * Cast to MakeSearchMelkActivity inside the click handler, so the adapter must be built with
     * that activity.
     */
    private Context context;
    private List<State> placeList;
    private Dialog dialog;


    public SelectStateSearchAmlakAdapter(Context context, List<State> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * Points the adapter at the given list by reference and redraws every row.
     */
    public void updateList(List<State> placeList) {
        this.placeList = placeList;
        notifyDataSetChanged();
    }

    @Override
    public CityListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_city_list, parent, false);
        CityListViewHolder viewHolder = new CityListViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CityListViewHolder holder, int position) {
        State city = placeList.get(position);
        holder.name.setText(city.getName());
        // The listener closes over this position's State, and rebinding a recycled holder replaces
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MakeSearchMelkActivity) context).selectedState= city;
                ((MakeSearchMelkActivity) context).getCitiesList(city);
                // Runs after getCitiesList returns, so the activity already holds the new state
                // when the dialog closes.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the list most recently set, either in the constructor or through updateList.
        return placeList.size();
    }


    public class CityListViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public CityListViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.layout_city_list_name);
        }
    }


}

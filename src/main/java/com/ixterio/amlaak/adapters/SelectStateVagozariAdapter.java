/*
 * Lists State names in a dialog for MakeVagozariUserActivity and sends the tapped state back to
 * it. A tap sets the activity's selectedState, copies the name into statesSpinner, passes the
 * State to getCitiesList, and then dismisses the dialog. The Context is cast to
 * MakeVagozariUserActivity on each tap, so only that activity can host this adapter.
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
import com.ixterio.amlaak.view.activity.vagozariMelk.makeVagozary.MakeVagozariUserActivity;

import java.util.List;

public class SelectStateVagozariAdapter extends RecyclerView.Adapter<SelectStateVagozariAdapter.CityListViewHolder> {


    /**
     * Inflates rows and, when a row is tapped, is cast to MakeVagozariUserActivity to deliver the
     * choice.
     */
    private Context context;
    private List<State> placeList;
    private Dialog dialog;


    public SelectStateVagozariAdapter(Context context, List<State> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * Swaps in a new list reference and rebinds all rows; earlier positions are no longer valid.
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
        // The listener captures this row's State; each bind of a recycled holder installs a new
        // one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MakeVagozariUserActivity) context).selectedState= city;
                ((MakeVagozariUserActivity) context).statesSpinner.setText(city.getName());
                ((MakeVagozariUserActivity) context).getCitiesList(city);

                // Dismissed last, after the selection, spinner text and city request have reached
                // the activity.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which changes whenever updateList is called.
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

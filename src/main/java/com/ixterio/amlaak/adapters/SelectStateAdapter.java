/*
 * Shows State items as rows in a dialog's RecyclerView and hands the tapped state back to the
 * SelectLocationActivity that built the adapter. A tap stores the State in the activity's
 * selectedState, writes its name into statesSpinner, passes the same State to getCitiesList, and
 * then dismisses the dialog. The Context is cast to SelectLocationActivity on every tap, so the
 * adapter works only when created with that activity.
 */
package com.ixterio.amlaak.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.State;
import com.ixterio.amlaak.view.activity.SelectLocationActivity;

import java.util.List;

public class SelectStateAdapter extends RecyclerView.Adapter<SelectStateAdapter.CityListViewHolder> {


    /**
     * Inflates rows and loads assets, and is cast to SelectLocationActivity when a row is tapped.
     */
    private Context context;
    private List<State> placeList;
    private Dialog dialog;


    public SelectStateAdapter(Context context, List<State> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * Replaces the list reference and redraws every row, so positions refer to the new list from
     * here on.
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
        // The listener captures this row's State, and binding a recycled holder replaces the old
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SelectLocationActivity) context).selectedState = city;
                ((SelectLocationActivity) context).statesSpinner.setText(city.getName());
                ((SelectLocationActivity) context).getCitiesList(city);

                // The dialog closes only after the activity has been updated, so the new state is
                // already in place.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return placeList.size();
    }


    public class CityListViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public CityListViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.layout_city_list_name);
            // The bold font is read from the app's assets each time a holder is created, not on
            // every bind.
            name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans-Bold.ttf"));
        }
    }


}

/*
 * Lists City items in a dialog for MakeSearchMelkActivity. A tap stores the city as selectedCity,
 * copies its name into the citytxt string field, calls getRegionsList with the city, and then
 * closes the dialog. No view is updated here, so showing the name is left to the activity.
 * updateList swaps in a new list and redraws all rows.
 */
package com.ixterio.amlaak.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.City;
import com.ixterio.amlaak.view.activity.searchMelky.MakeSearchMelkActivity;

import java.util.List;

public class SelectCityShearchAmlakAdapter extends RecyclerView.Adapter<SelectCityShearchAmlakAdapter.CityListViewHolder> {

    private Context context;
    private List<City> placeList;
    private Dialog dialog;

    /**
     * context must be a MakeSearchMelkActivity, because every tap casts it; with another context,
     * a tap throws ClassCastException.
     */
    public SelectCityShearchAmlakAdapter(Context context, List<City> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * The caller's list is kept by reference, and every visible row is rebound after the swap.
     */
    public void updateList(List<City> placeList) {
        this.placeList = placeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_city_list, parent, false);
        return new CityListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CityListViewHolder holder, int position) {

        final City city = placeList.get(position);

        holder.name.setText(city.getName());

        // A fresh listener is set on each bind, so a recycled row hands over the city it currently
        // displays, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MakeSearchMelkActivity) context).selectedCity = city;

                ((MakeSearchMelkActivity) context).citytxt =city.getName();

                ((MakeSearchMelkActivity) context).getRegionsList(city);

                // The dialog is dismissed after the activity has received the city and the region
                // request has been made.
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

        public CityListViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.layout_city_list_name);

        }

    }
}

/*
 * Lists City items in a dialog for MyProfileActivity. A tap stores only the city's id in
 * selectedCityId, puts the city name into my_profile_city_spinner, calls the activity's
 * no-argument getRegionsList, and then closes the dialog. updateList replaces the shown list and
 * redraws every row.
 */
package com.ixterio.amlaak.adapters;

import android.annotation.SuppressLint;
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
import com.ixterio.amlaak.view.activity.MyProfileActivity;

import java.util.List;

public class SelectCityProfileAdapter extends RecyclerView.Adapter<SelectCityProfileAdapter.CityListViewHolder> {

    private Context context;
    private List<City> placeList;
    private Dialog dialog;

    /**
     * context must be a MyProfileActivity, because the click handler casts it; any other context
     * makes a tap throw ClassCastException.
     */
    public SelectCityProfileAdapter(Context context, List<City> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * The list is held by reference. notifyDataSetChanged rebinds every visible row, which suits a
     * list that is swapped out completely.
     */
    public void updateList(List<City> placeList) {
        this.placeList = placeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).
                inflate(R.layout.layout_city_list, parent, false);
        return new CityListViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public void onBindViewHolder(@NonNull CityListViewHolder holder, int position) {

        final City city = placeList.get(position);

        holder.name.setText(city.getName());

        // The listener captures this bind's city. selectedCityId is assigned before
        // getRegionsList() is called, and that call takes no city, so the activity's fields
        // already carry the new id by then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MyProfileActivity) context).selectedCityId = city.getId();

                ((MyProfileActivity) context).my_profile_city_spinner.setText(city.getName());

                ((MyProfileActivity) context).getRegionsList();

                // The dialog is closed after the profile screen has been updated.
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

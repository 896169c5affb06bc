/*
 * Lists City items in a dialog for a SelectLocationActivity. A tap writes the choice back into
 * that activity: it stores the city as selectedCity, shows its name in citiesSpinner, and calls
 * getRegionsList with the city before closing the dialog. updateList swaps in a new list and
 * redraws every row.
 */
package com.ixterio.amlaak.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.City;
import com.ixterio.amlaak.view.activity.SelectLocationActivity;

import java.util.List;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.CityListViewHolder> {

    private Context context;
    private List<City> placeList;
    private Dialog dialog;

    /**
     * context must be a SelectLocationActivity, because the click handler casts it; any other
     * context makes a tap throw ClassCastException.
     */
    public SelectCityAdapter(Context context, List<City> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * The new list is held by reference, and notifyDataSetChanged rebinds all visible rows because
     * no finer change events are sent.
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

        // The listener captures the city bound at this position, so a recycled row always reports
        // the city it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((SelectLocationActivity) context).selectedCity = city;

                ((SelectLocationActivity) context).citiesSpinner.setText(city.getName());

                ((SelectLocationActivity) context).getRegionsList(city);

                // Dismissing comes last, after the activity has received the city and started
                // loading its regions.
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
            // The bold font is loaded from the app's assets each time a holder is created, so
            // every city row uses it.
            name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans-Bold.ttf"));
        }

    }
}

/*
 * Lists plain city-name strings in a dialog for KomissionEjareh. A tap passes the chosen name to
 * saveSelectedCity, shows it in the activity's spinner text view, and then closes the dialog.
 * updateList replaces the list of names and redraws every row.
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
import com.ixterio.amlaak.view.activity.KomissionEjareh;

import java.util.List;

public class SelectCommissionCityAdapter extends RecyclerView.Adapter<SelectCommissionCityAdapter.CityListViewHolder> {

    private Context context;
    private List<String> placeList;
    private Dialog dialog;

    /**
     * context must be a KomissionEjareh, because the click handler casts it; any other context
     * makes a tap throw ClassCastException.
     */
    public SelectCommissionCityAdapter(Context context, List<String> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * The names are held by reference, so later changes to the caller's list show only after
     * another notify.
     */
    public void updateList(List<String> placeList) {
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

        // Rows are plain strings, so two equal names look the same and each saves the same value.
        final String city = placeList.get(position);

        holder.name.setText(city);

        // saveSelectedCity runs before the spinner text is set, and both run before the dialog
        // closes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((KomissionEjareh) context).saveSelectedCity(city);

                ((KomissionEjareh) context).spinner.setText(city);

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

/*
 * Lists Region items in a dialog. A tap hands the region to addRegionInRecyclerView on whichever
 * host activity the context is, then closes the dialog. Three hosts are handled:
 * SelectLocationActivity, MakeVagozariUserActivity and MyProfileActivity. updateList replaces the
 * list and redraws every row.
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
import com.ixterio.amlaak.datamodel.Region;
import com.ixterio.amlaak.view.activity.MyProfileActivity;
import com.ixterio.amlaak.view.activity.SelectLocationActivity;
import com.ixterio.amlaak.view.activity.vagozariMelk.makeVagozary.MakeVagozariUserActivity;

import java.util.List;

public class SelectRegionsAdapter extends RecyclerView.Adapter<SelectRegionsAdapter.CityListViewHolder> {

    private Context context;
    private List<Region> placeList;
    private Dialog dialog;

    /**
     * Unlike the single-host adapters, context is checked with instanceof before any cast, so a
     * context that is none of the three hosts causes no exception.
     */
    public SelectRegionsAdapter(Context context, List<Region> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * The list is held by reference, and every visible row is rebound after the swap.
     */
    public void updateList(List<Region> placeList) {
        this.placeList = placeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_city_list, parent, false);
        return new CityListViewHolder(v);
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull CityListViewHolder holder, int position) {

        // The variable is named city but holds a Region.
        final Region city = placeList.get(position);

        holder.name.setText(city.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // These are separate if checks, not else-if. A context matching none of them
                // leaves the tap with only the dialog dismissal, and no region is added.
                if (context instanceof SelectLocationActivity) {
                    ((SelectLocationActivity) context).addRegionInRecyclerView(city);
                }
                if (context instanceof MakeVagozariUserActivity) {
                    ((MakeVagozariUserActivity) context).addRegionInRecyclerView(city);
                }
                if (context instanceof MyProfileActivity) {
                    ((MyProfileActivity) context).addRegionInRecyclerView(city);
                }

                // The dialog is closed whether or not a host activity received the region.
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
            // The bold font is read from the app's assets in each holder's constructor, so every
            // region row uses it.
            name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans-Bold.ttf"));
        }

    }
}

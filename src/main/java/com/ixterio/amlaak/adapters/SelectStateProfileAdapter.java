/*
 * Lists State items in a dialog and passes the tapped one to the MyProfileActivity that created
 * the adapter. A tap stores only the state's id in selectedStateId, shows its name in
 * my_profile_state_spinner, calls getCitiesList with false, and then dismisses the dialog. Rows
 * reuse the layout_city_list layout and show only the state name, in the layout's own font.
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
import com.ixterio.amlaak.view.activity.MyProfileActivity;

import java.util.List;

public class SelectStateProfileAdapter extends RecyclerView.Adapter<SelectStateProfileAdapter.CityListViewHolder> {


    /**
     * Must be a MyProfileActivity, because the click handler casts it; any other Context throws
     * ClassCastException on the first tap.
     */
    private Context context;
    private List<State> placeList;
    private Dialog dialog;


    public SelectStateProfileAdapter(Context context, List<State> placeList, Dialog dialog) {
        this.context = context;
        this.placeList = placeList;
        this.dialog = dialog;
    }

    /**
     * Replaces the backing list reference and rebinds all rows through notifyDataSetChanged.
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
        // Unlike the location and listing pickers, this listener keeps only the id, not the whole
        // State object.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyProfileActivity) context).selectedStateId= city.getId();
                ((MyProfileActivity) context).my_profile_state_spinner.setText(city.getName());
                ((MyProfileActivity) context).getCitiesList(false);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so the count follows any list passed to updateList.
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

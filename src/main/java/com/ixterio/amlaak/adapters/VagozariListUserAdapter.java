/*
 * Lists the properties the user has handed over, one row per entry of data.property_data. Each row
 * shows the title, type, size, address, a rent or sale price and the number of accepting agencies.
 * A tap copies that property's clients_assigned into the shared Config.clients_assigned and opens
 * ShowViewSuggestedToUsersActivity. The shared list is refilled on every tap, so the next screen
 * sees only the tapped property's agencies.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.AcceptedClients;
import com.ixterio.amlaak.datamodel.DataSetAcceptedClients;
import com.ixterio.amlaak.view.activity.vagozariMelk.ShowViewSuggestedToUsersActivity;

/**
 * The user's handed-over properties, one row per property_data entry. Tapping a row lists the
 * agencies that accepted it (ShowViewSuggestedToUsersActivity reads Config.clients_assigned).
 */
public class VagozariListUserAdapter extends BaseAdapter {
    private Activity context;
    private DataSetAcceptedClients data;

    public VagozariListUserAdapter(Activity context, DataSetAcceptedClients data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null property_data counts as zero rows, so getItem and getView are never reached with
        // a null list.
        return data.property_data == null ? 0 : data.property_data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.property_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is ignored.
        View item = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_vagozari_list_user, parent, false);
        // Final so the click listener below reads this row's property.
        final AcceptedClients property = data.property_data.get(position);
        ((TextView) item.findViewById(R.id.vagozari_user_title)).setText(property.title);
        ((TextView) item.findViewById(R.id.vagozari_user_type)).setText(nullToEmpty(property.document_type));
        ((TextView) item.findViewById(R.id.vagozari_user_meter)).setText(context.getString(R.string.vagozari_user_meter, nullToEmpty(property.meter)));
        ((TextView) item.findViewById(R.id.vagozari_user_address)).setText(nullToEmpty(property.address));
        // The rent branch passes mortgage_price as it is, since the check has already ruled out
        // null, "null" and blank. The monthly rent still goes through nullToEmpty.
        TextView price = item.findViewById(R.id.vagozari_user_price);
        // A mortgage price marks a rent/mortgage hand-over, otherwise it is a sale.
        if (!nullToEmpty(property.mortgage_price).trim().isEmpty())
            price.setText(context.getString(R.string.vagozari_user_rent, property.mortgage_price, nullToEmpty(property.monthly_rent_price)));
        else
            price.setText(context.getString(R.string.vagozari_user_sale, nullToEmpty(property.price)));
        // A null clients_assigned counts as zero accepting agencies.
        final int accepted = property.clients_assigned == null ? 0 : property.clients_assigned.size();
        ((TextView) item.findViewById(R.id.vagozari_user_accepted)).setText(context.getString(R.string.vagozari_user_accepted, accepted));

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A copy, because ShowViewSuggestedToUsersActivity clears the list when it closes.
                Config.clients_assigned.clear();
                // With a null list the shared list is left empty, so the next screen shows no
                // agencies rather than those of an earlier row.
                if (property.clients_assigned != null)
                    Config.clients_assigned.addAll(property.clients_assigned);
                context.startActivity(new Intent(context, ShowViewSuggestedToUsersActivity.class));
            }
        });
        return item;
    }

    /**
     * Treats both a real null and the four-letter text "null" as empty, so neither is shown in a
     * row.
     */
    private String nullToEmpty(String value) {
        return value == null || value.equals("null") ? "" : value;
    }
}

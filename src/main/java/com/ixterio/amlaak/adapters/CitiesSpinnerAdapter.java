/*
 * Feeds City objects to a MaterialSpinner so that each entry shows the city's name. The closed
 * spinner restyles the library's TextView to a centered grey name, and popup rows show the name in
 * black. Count and items come from the list held here, which is the same list handed to the
 * library's constructor.
 */
package com.ixterio.amlaak.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.ixterio.amlaak.datamodel.City;

import java.util.List;

public class CitiesSpinnerAdapter extends MaterialSpinnerAdapter<City> {

    private Context context;
    private List<City> values;

    public CitiesSpinnerAdapter(Context context, List<City> values) {
        super(context, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public City getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so a city's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cast the selected item view as text view
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setTextColor(Color.parseColor("#aeacad"));
        tv.setGravity(Gravity.CENTER);
        tv.setText(values.get(position).getName());
        return tv;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Cast the drop down items (popup items) as text view
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        tv.setTextColor(Color.BLACK);
        tv.setText(values.get(position).getName());
        return tv;
    }
}

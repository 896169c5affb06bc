/*
 * Feeds a list of State objects to a MaterialSpinner, showing each state's name centred in grey in
 * the closed spinner and in black in the drop-down. Both views come from the base adapter and are
 * cast to TextView before their colour and text are overridden.
 */
package com.ixterio.amlaak.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.ixterio.amlaak.datamodel.State;

import java.util.List;

public class StatesSpinnerAdapter extends MaterialSpinnerAdapter<State> {

    private Context context;
    private List<State> values;

    public StatesSpinnerAdapter(Context context, List<State> objects) {
        super(context, objects);
        this.context = context;
        values = objects;
    }

    @Override
    public int getCount() {
        // Counts the list kept here, which is the same list handed to the superclass.
        return values.size();
    }

    @Override
    public State getItem(int i) {
        return values.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(Color.parseColor("#aeacad"));
        view.setGravity(Gravity.CENTER);
        // Text is set from getName(), replacing whatever the base adapter wrote.
        view.setText(values.get(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTextColor(Color.BLACK);
        view.setText(values.get(position).getName());
        return view;
    }
}

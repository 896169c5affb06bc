/*
 * Shows suggested properties as list rows with title, document type, area, whichever of
 * rent/mortgage or sale price is present, and a coloured label for the kind of deal. Clicking a
 * row opens ShowViewSuggestedToAmlakActivity with the row's details and, depending on the deal
 * kind, its price extras. getView inflates a new row each time and fills it through one shared
 * viewHolder. The deal kind is kept in the instance field type, which each getView may overwrite
 * and which is copied per row for the click listener.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.PropertySuggestedDataSet;
import com.ixterio.amlaak.view.activity.vagozariMelk.ShowViewSuggestedToAmlakActivity;

import java.util.ArrayList;

public class SuggestedAmlakAdapter extends BaseAdapter {
    private Activity _context;
    ArrayList<PropertySuggestedDataSet> listData;
    /**
     * One holder shared by every row; it holds the current row's views only during getView.
     */
    private ViewHolder viewHolder = new ViewHolder();
    /**
     * Deal kind of the most recent row that had a price, either "ejareh" or "frosh"; it is not
     * reset between rows, so a row with neither price keeps the value left by an earlier row.
     */
    private String type;


    public SuggestedAmlakAdapter(Activity context, ArrayList<PropertySuggestedDataSet> listData) {
        this._context = context;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    class ViewHolder{
        private TextView text_subject_suggested,text_type_suggested, text_meter_suggested,text_suggested_header_Frosh,text_suggested_header_ejare,text_layout_suggested_header_rahn,countAccepted,countAccepted_num;
        private ConstraintLayout label_show;
        private TextView label_text;
        private CardView parent_suggestedv;
    };

    @Override
    public View getView(final int groupPosition, View convertView, ViewGroup parent) {
        final View item;
        // convertView is ignored, so every call inflates a new row.
        item = ((LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_suggested_parent, parent, false);

        viewHolder.parent_suggestedv = item.findViewById(R.id.parent_suggested);

        viewHolder.text_subject_suggested = item.findViewById(R.id.text_subject_suggested);
        viewHolder.text_type_suggested = item.findViewById(R.id.layout_suggested_header_type);
        viewHolder.text_meter_suggested = item.findViewById(R.id.layout_suggested_header_meter);

        viewHolder.text_suggested_header_ejare = item.findViewById(R.id.layout_suggested_header_ejare);
        viewHolder.text_layout_suggested_header_rahn = item.findViewById(R.id.layout_suggested_header_rahn);

        viewHolder.text_suggested_header_Frosh = item.findViewById(R.id.layout_suggested_header_Frosh);
        viewHolder.label_show = item.findViewById(R.id.label_suggested_show);
        viewHolder.label_text = item.findViewById(R.id.label_suggested_text);

        viewHolder.countAccepted = item.findViewById(R.id.countAccepted);
        viewHolder.countAccepted_num = item.findViewById(R.id.countAccepted_num);


        viewHolder.text_subject_suggested.setText(listData.get(groupPosition).title);

        viewHolder.text_type_suggested.setText(listData.get(groupPosition).document_type);
        // Appends the distance unit resource string directly after the raw meter value.
        viewHolder.text_meter_suggested.setText(listData.get(groupPosition).meter+_context.getResources().getString(R.string.distance_unit));


        // The rent branch runs when mortgage_price is non-null, not the text "null" and not blank
        // after trimming; monthly_rent_price is shown without a check of its own. Otherwise both
        // rent lines are hidden.
        if (listData.get(groupPosition).mortgage_price!= null && !listData.get(groupPosition).mortgage_price.equals("null") && !listData.get(groupPosition).mortgage_price.trim( ).equals("")) {


                viewHolder.text_suggested_header_ejare.setVisibility(View.VISIBLE);
                viewHolder.text_layout_suggested_header_rahn.setVisibility(View.VISIBLE);


                viewHolder.text_suggested_header_ejare.setText(_context.getResources().getString(R.string.rent_amount_title) + listData.get(groupPosition).monthly_rent_price+_context.getResources().getString(R.string.currency_unit));
                viewHolder.text_layout_suggested_header_rahn.setText(_context.getResources().getString(R.string.mortgage_amount_title)+ listData.get(groupPosition).mortgage_price+_context.getResources().getString(R.string.currency_unit));

                // Set before the sale check below, so a row with both prices ends with type
                // "frosh" and the label repainted as a sale, while its rent lines stay visible.
                type = "ejareh";
                setlable(viewHolder.label_text, viewHolder.label_show, type);

        } else {
                viewHolder.text_suggested_header_ejare.setVisibility(View.GONE);
                viewHolder.text_layout_suggested_header_rahn.setVisibility(View.GONE);

        }


        // Sale branch: after nullToEmpty and trimming, a non-empty price shows the sale line and
        // sets type to "frosh". For example, price " 0 " trims to "0" and counts as present.
        if (nullToEmpty( listData.get(groupPosition).price)!= null){
            if (!nullToEmpty(listData.get(groupPosition).price).equals("null")&& !nullToEmpty(listData.get(groupPosition).price).trim( ).equals("")) {

                viewHolder.text_suggested_header_Frosh.setVisibility(View.VISIBLE);
                viewHolder.text_suggested_header_Frosh.setText( _context.getResources().getString(R.string.sale_price_title)+  listData.get(groupPosition).price+_context.getResources().getString(R.string.currency_unit));

                type = "frosh";
                setlable(viewHolder.label_text, viewHolder.label_show, type);
            }else {
                viewHolder.text_suggested_header_Frosh.setVisibility(View.GONE);}

        }

        // the type field is shared by all rows, so keep this row's value for the click
        final String itemType = type;

        // The listener reads listData by groupPosition at click time, while the deal kind comes
        // from the copy taken when this row was built.
        viewHolder.parent_suggestedv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(_context, ShowViewSuggestedToAmlakActivity.class);
                    intent.putExtra("title", listData.get(groupPosition).title);
                    intent.putExtra("document_type", listData.get(groupPosition).document_type);
                    intent.putExtra("meter",listData.get(groupPosition).meter);
                    intent.putExtra("address", listData.get(groupPosition).address);
                    intent.putExtra("description", listData.get(groupPosition).description);
                    intent.putExtra("propertyid", listData.get(groupPosition).id);

                    // itemType stays null when neither price is present or on the first row with
                    // none; the constants are compared first, so a null itemType adds no price extras.
                    if ("ejareh".equals(itemType)){
                        intent.putExtra("type","رهن واجاره");
                        intent.putExtra("monthly_rent_price", listData.get(groupPosition).monthly_rent_price);
                        intent.putExtra("mortgage_price", listData.get(groupPosition).mortgage_price);

                    }else if ("frosh".equals(itemType)){
                        intent.putExtra("type","فروش");
                        intent.putExtra("price", listData.get(groupPosition).price);
                    }

                    _context.startActivity(intent);

                }
            });



        return item;
    }




    /**
     * Shows the label and sets its colour and text for "frosh" or "ejareh"; any other value leaves
     * the label untouched. typeLabel must be non-null because equals is called on it.
     */
    private void setlable(TextView text_lable_suggested, ConstraintLayout suggested_label, String typeLabel) {


            if (typeLabel.equals("frosh")) {
                suggested_label.setVisibility(View.VISIBLE);
                suggested_label.setBackgroundColor(_context.getResources().getColor(R.color.frosh));
                text_lable_suggested.setText("فروش");
            } else if (typeLabel.equals("ejareh")) {
                suggested_label.setVisibility(View.VISIBLE);
                suggested_label.setBackgroundColor(_context.getResources().getColor(R.color.ejareh));
                text_lable_suggested.setText("اجاره");
            }

    }

    /**
     * Reports whether an active, connected network exists; a null result from getActiveNetworkInfo
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Maps null and the literal text "null" to an empty string and returns other values unchanged.
     */
    private String nullToEmpty(String value)
    {
        if (value == null)
        {
            return "";
        }
        else if (value.equals("null"))
        {
            return "";
        }
        else
        {
            return value;
        }
    }

}

/*
 * Lists assigned clients, showing each entry's name and mobile number from the list passed in.
 * getView inflates a new row on every call and fills it through the one shared viewHolder. The row
 * count follows the live list, so changes to that list appear once the adapter is refreshed.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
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
import com.ixterio.amlaak.datamodel.ClientsAssignedDataSet;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.view.custom.CustomEditText;

import java.util.ArrayList;
import java.util.List;

public class ShowViewVagozariV2Adapter extends BaseAdapter {
    private Activity _context;
    private ArrayList<ClientsAssignedDataSet> listData;
    /**
     * A single holder shared by all rows; each getView overwrites its fields with the views of the
     * row just inflated, so it holds references only during that call.
     */
    private ViewHolder viewHolder = new ViewHolder();
    private ClientsAssignedDataSet listDataMain;
    private List<String> groupsid;
    private String group_id = null;
    private Property property;
    private String type;
    public CustomEditText sharePhoneEditText;



    public ShowViewVagozariV2Adapter(Activity context, ArrayList<ClientsAssignedDataSet> listData) {
       this._context = context;
        this.listData = listData;
        this.listDataMain = new ClientsAssignedDataSet();
        this.property = new Property();

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so rows can't be fetched through the adapter; getView
        // reads listData directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    class ViewHolder{
        private TextView text_subject_vagozari_amlak_name;
        private TextView text_subject_vagozari_amlak_phone;
        private ConstraintLayout label_show;
        private TextView label_text;
        private CardView parent_vagozariv;
    };

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        final View item;
        // convertView is never reused, so every call builds a new row; attachToRoot is false so
        // the parent list attaches it.
        item = ((LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_vagozari_showview_parent, parent, false);

        viewHolder.text_subject_vagozari_amlak_name = item.findViewById(R.id.text_subject_vagozari_amlakname_showview);
        viewHolder.text_subject_vagozari_amlak_phone = item.findViewById(R.id.text_subject_vagozari_amlak_phone);


        // groupPosition must be a valid index into listData; name and mobile are shown as given,
        // without nullToEmpty.
        viewHolder.text_subject_vagozari_amlak_name.setText(listData.get(groupPosition).name);
        viewHolder.text_subject_vagozari_amlak_phone.setText(listData.get(groupPosition).mobile);

        return item;
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Treats both a null reference and the literal text "null" as missing and returns an empty
     * string; any other value, including blank text, passes through unchanged.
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

/*
 * Backs a ListView of document types with an ArrayAdapter, one name per row. Row views are reused
 * through a ViewHolder kept in each view's tag. Every time a row is shown it plays up_from_bottom
 * when its position is past the last one shown and down_from_top otherwise, and its text font is
 * set through ActivityTools. The constructor's list is also published through the static dataSet
 * field.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.DataModelDocumentsType;

import java.util.ArrayList;

public class DocumentTypeAdapter extends ArrayAdapter<DataModelDocumentsType> {
    Context mContext;
    /**
     * Static, so each new adapter overwrites it and it points at the list given to the most
     * recently built instance.
     */
    public static ArrayList<DataModelDocumentsType> dataSet;
    ActivityTools activityTools;

    /**
     * Starts at -1 so the first row shown, position 0, counts as moving forward.
     */
    private int lastPosition = -1;

    private static class ViewHolder {
        TextView txtName;
    }

    public DocumentTypeAdapter(ArrayList<DataModelDocumentsType> data, Context context) {
        super(context, R.layout.row_item_documents, data);
        this.dataSet = data;
        this.mContext = context;
        activityTools =new ActivityTools((Activity) context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DataModelDocumentsType dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;


        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            result = inflater.inflate(R.layout.row_item_documents, parent, false);
            viewHolder.txtName = (TextView) result.findViewById(R.id.name);


            result.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        // For example, after row 5 is shown, binding row 6 plays up_from_bottom while binding row
        // 4 plays down_from_top; lastPosition then becomes that row.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;
        activityTools.ChangeViewFont(viewHolder.txtName,3);
        viewHolder.txtName.setText(dataModel.getName());

        // Return the completed view to render on screen
        return result;
    }
}

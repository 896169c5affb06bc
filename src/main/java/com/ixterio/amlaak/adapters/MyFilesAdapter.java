/*
 * Shows property files as checkable rows and lets the user pick at most one of them.
 * onBindViewHolder builds a description line from the type, the meter value, and either the
 * mortgage and rent prices or the single price. The title falls back to a fixed literal when it is
 * empty. The checkboxes behave like radio buttons: mCheckedPostion holds the selected index, or -1
 * for none. Each change writes the chosen propertyid, or "0" when cleared, into the static
 * SetSuggestionsActivity.property_id, which is how the choice leaves this adapter.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;

import java.util.ArrayList;

public class MyFilesAdapter extends RecyclerView.Adapter<MyFilesAdapter.ViewHolder> {
    private Context context;
    public static ArrayList<DigitalOfficeModelDateSet> list;
    /**
     * Holds the selected row index, or -1 when no row is selected, and is compared with position
     * on every bind.
     */
    private int mCheckedPostion = -1;
    boolean isCheckAll = false;
    public static ArrayList<String> clientsList = new ArrayList<String>();
    private CheckBox itemsAllSelected;


    public MyFilesAdapter(Context context, ArrayList<DigitalOfficeModelDateSet> list) {
        // The cast means the caller must pass an Activity; any other Context throws
        // ClassCastException here.
        this.context = (Activity) context;
        // The list is stored in a static field, so a second adapter replaces the list seen by the
        // first.
        this.list = list;
    }

    public interface ItemClickListener {
        void onClick(String id);
    }

    ItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_similar, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String fileDis;
        // The mortgage-and-rent wording is used only when both prices are non-empty after
        // nullToEmpty. If, for example, the mortgage price is set but the rent price is "null",
        // the single price branch is used instead.
        if (!nullToEmpty(list.get(position).mortgage_price).isEmpty() && !nullToEmpty(list.get(position).monthly_rent_price).isEmpty()){
            // The meter value only decides whether the area phrase appears in the sentence.
            if(!nullToEmpty(list.get(position).meter).isEmpty()){
                fileDis = String.format("\u06cc\u06a9 \u0648\u0627\u062d\u062f %s \u0628\u0647 \u0645\u062a\u0631\u0627\u0698 %s  \u0628\u0647 \u0642\u06cc\u0645\u062a \u0631\u0647\u0646 %s \u0648 \u0642\u06cc\u0645\u062a \u0627\u062c\u0627\u0631\u0647 %s \u062a\u0648\u0645\u0627\u0646", list.get(position).type, list.get(position).meter, list.get(position).mortgage_price, list.get(position).monthly_rent_price);
            }else{
                fileDis = String.format("\u06cc\u06a9 \u0648\u0627\u062d\u062f %s \u0628\u0647 \u0642\u06cc\u0645\u062a \u0631\u0647\u0646 %s \u0648 \u0642\u06cc\u0645\u062a \u0627\u062c\u0627\u0631\u0647 %s \u062a\u0648\u0645\u0627\u0646", list.get(position).type, list.get(position).mortgage_price, list.get(position).monthly_rent_price);
            }
        }else{
            // Same check as above, but for the single-price wording.
            if(!nullToEmpty(list.get(position).meter).isEmpty()){
                fileDis = String.format("\u06cc\u06a9 \u0648\u0627\u062d\u062f %s \u0628\u0647 \u0645\u062a\u0631\u0627\u0698 %s \u0628\u0647 \u0642\u06cc\u0645\u062a %s \u062a\u0648\u0645\u0627\u0646", list.get(position).type, list.get(position).meter, list.get(position).price);
            }else{
                fileDis = String.format("\u06cc\u06a9 \u0648\u0627\u062d\u062f %s \u0628\u0647 \u0642\u06cc\u0645\u062a %s \u062a\u0648\u0645\u0627\u0646", list.get(position).type, list.get(position).price);
            }
        }

        if(!nullToEmpty(list.get(position).title).isEmpty()){
            holder.fileName.setText(list.get(position).title);
        }else{
            holder.fileName.setText("\u0628\u062f\u0648\u0646 \u0639\u0646\u0648\u0627\u0646");
        }
        holder.fileDis.setText(fileDis);
        // Setting the check state from mCheckedPostion on every bind keeps recycled holders from
        // showing a stale check.
        holder.radioButton.setChecked(position == mCheckedPostion);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected row clears the selection; tapping another row moves it
                // there. For example, with row 2 selected, tapping row 5 sets mCheckedPostion to
                // 5, and the full rebind redraws row 2 unchecked.
                if (position == mCheckedPostion) {
                    // Only this checkbox needs updating here, because no other row is checked.
                    holder.radioButton.setChecked(false);
                    mCheckedPostion = -1;
                    SetSuggestionsActivity.property_id = "0";
                } else {
                    mCheckedPostion = position;
                    SetSuggestionsActivity.property_id = list.get(position).propertyid;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox radioButton;
        TextView fileName, fileDis;


        public ViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radioButton_selceting_sug);
            fileName = itemView.findViewById(R.id.fileName);
            fileDis = itemView.findViewById(R.id.fileDis);
        }
    }


    /**
     * Both null and the literal text "null" become empty; every other string is returned
     * unchanged.
     */
    private String nullToEmpty(String check) {
        String result;
        if (check == null) {
            result = "";
        } else if (check.equals("null")) {
            result = "";
        } else {
            result = check;
        }
        return result;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Each position is its own view type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}

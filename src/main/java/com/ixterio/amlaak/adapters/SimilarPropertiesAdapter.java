/*
 * Binds similar-property rows in a RecyclerView, each showing a title, a sentence built from type,
 * area and prices, and a checkbox used as a single-choice selector. The chosen row's position is
 * kept in mCheckedPostion and its id is written into SetSuggestionsActivity.property_id, which is
 * set back to "0" when the choice is cleared. The data list is a static field, so constructing
 * another adapter replaces the list every instance reads.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.SimilarDataSet;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;

import java.util.ArrayList;

public class SimilarPropertiesAdapter extends RecyclerView.Adapter<SimilarPropertiesAdapter.ViewHolder>  {

    public interface ItemClickListener{
        void onClick(String unCheck);
    }

    /**
     * Static and public: shared by all instances and reassigned by each constructor.
     */
    public  static ArrayList<SimilarDataSet> list;

    public  static ArrayList<String> clientsList=new ArrayList<>();
    /**
     * Position of the single checked row, or -1 when none is checked.
     */
    private int mCheckedPostion = -1;

    private Context context;
    boolean isCheckAll = false;
    private CheckBox itemsAllSelected;
    ItemClickListener itemClickListener;
    public SimilarPropertiesAdapter(Context context, ArrayList<SimilarDataSet> list) {
        this.context = (Activity) context;
        this.list=list;

        this.itemClickListener=itemClickListener;
        this.itemsAllSelected = itemsAllSelected;

    }


    @Override
    public
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similar, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String description="";
        // Blank values are found with isEmpty(), whatever string instance nullToEmpty returns.
        String mortgage_price=nullToEmpty(list.get(position).mortgage_price);
        String monthly_rent_price=nullToEmpty(list.get(position).monthly_rent_price);
        String meter=nullToEmpty(list.get(position).meter);


            // Rent and mortgage wording is used only when both normalised prices are non-empty;
            // otherwise the sale price is used. For example mortgage "500", rent "10" and meter ""
            // take the second format, while an empty rent with any mortgage falls through to the
            // sale-price branch.
            if (!mortgage_price.isEmpty() &&  !monthly_rent_price.isEmpty()){

                if (!meter.isEmpty()) {
                    description = String.format("یک واحد %s به متراژ %s  به قیمت رهن %s و قیمت اجاره %s تومان",
                            list.get(position).type,
                            list.get(position).meter,
                            list.get(position).mortgage_price,
                            list.get(position).monthly_rent_price);
                }else {
                    description = String.format("یک واحد %s به قیمت رهن %s و قیمت اجاره %s تومان",
                            list.get(position).type,
                            list.get(position).mortgage_price,
                            list.get(position).monthly_rent_price);
                }

        }else {

                if (!meter.isEmpty()) {
                    description = String.format("یک واحد %s به متراژ %s به قیمت %s تومان",
                            list.get(position).type,
                            list.get(position).meter,
                            list.get(position).price);
                }
                else {
                    description = String.format("یک واحد %s به قیمت %s تومان",
                            list.get(position).type,
                            list.get(position).price);
                }
        }


        // A title that is null, the text "null" or empty shows the untitled placeholder instead.
        if (!nullToEmpty(list.get(position).title).isEmpty()){
            holder.fileName.setText(list.get(position).title);
        }else {
            holder.fileName.setText("بدون عنوان");

        }

        holder.fileDis.setText(description);
        // Recomputed on every bind, so a recycled holder never keeps another row's check state.
        holder.radioButton.setChecked(position == mCheckedPostion);


        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicking the checked row again clears the selection; only this checkbox is
                // updated here, and notifyDataSetChanged is not called.
                if (position == mCheckedPostion){
                    holder.radioButton.setChecked(false);
                    mCheckedPostion= -1;
                    SetSuggestionsActivity.property_id = "0";


                }
                else {
                    // Selecting a new row refreshes the whole list so the previously checked box
                    // is rebound as unchecked, which keeps at most one box checked.
                    mCheckedPostion = position;
                    SetSuggestionsActivity.property_id = list.get(position).id;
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

        TextView fileName, fileDis;
        CheckBox radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radioButton_selceting_sug);
            fileName = itemView.findViewById(R.id.fileName);

            fileDis = itemView.findViewById(R.id.fileDis);
        }

    }

    /**
     * Shared normalisation for prices, meter and title: null and the text "null" become empty, and
     * everything else is returned unchanged.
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

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position and inflates one holder per distinct position.
        return position;
    }
}

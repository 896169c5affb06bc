/*
 * Lists Region entries as cards in a RecyclerView, each showing the region name and carrying its
 * id as the title's tag. Tapping a card opens a non-cancelable confirmation dialog. Its confirm
 * callback hands the card's position to deleteListCards on whichever of SelectLocationActivity or
 * MyProfileActivity is the context, so the host activity owns the removal. The caller's list is
 * kept as-is, and add and clear change it in place before notifying the RecyclerView.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.Region;
import com.ixterio.amlaak.view.activity.MyProfileActivity;
import com.ixterio.amlaak.view.activity.SelectLocationActivity;

import java.util.List;

public class Cards_Adapter extends RecyclerView.Adapter<Cards_Adapter.ContactViewHolder> {
    private List<Region> contactList;
    private Context context;

    public Cards_Adapter(List<Region> contactList, Context context) {
        this.contactList = contactList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, final int position) {
        final Region ci = contactList.get(position);
        contactViewHolder.card_title.setText(ci.getName());
        contactViewHolder.card_title.setTag(ci.getId());

        contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Typeface IranSansL = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/IRANSans-Light.ttf");

                NewDialogError dialog = new NewDialogError((Activity) context, new NewDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {
                        // The runtime type of the context decides which activity removes the card;
                        // if it is neither type, confirming requests no deletion.
                        if (context instanceof SelectLocationActivity) {
                            ((SelectLocationActivity) context).deleteListCards(position);
                        } else if (context instanceof MyProfileActivity) {
                            ((MyProfileActivity) context).deleteListCards(position);

                        }
                    }

                    @Override
                    public void setCancelButton() {
                    }
                }, "خروج", context.getResources().getString(R.string.region_delet_dialog),"بازگشت", "بله");

                // The transparent background shows only the dialog layout, and
                // setCancelable(false) keeps back presses and outside taps from dismissing it.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.show();
            }
        });

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.activate_cards, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView card_title;
        ImageView activate_cards_delete;

        public ContactViewHolder(View v) {
            super(v);
            card_title = (TextView) v.findViewById(R.id.activate_cards_title);
            activate_cards_delete = (ImageView) v.findViewById(R.id.activate_cards_delete);


            // Each new holder loads the light typeface from assets once and applies it to the
            // title; later binds reuse the styled view without reloading it.
            Typeface IranSansL = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/IRANSans-Light.ttf");

            card_title.setTypeface(IranSansL);


        }
    }

    /**
     * Appends each region of r in order, duplicates included, then notifies a full data change so
     * every visible row rebinds.
     */
    public void add(List<Region> r) {
        for (int i = 0; i < r.size(); i++) {

            contactList.add(r.get(i));
        }
        notifyDataSetChanged();

    }

    public void clear() {
        // The size must be captured before clear() empties the list; with 4 cards this removes
        // positions 0 through 3 via notifyItemRangeRemoved(0, 4).
        int size = this.contactList.size();
        this.contactList.clear();
        notifyItemRangeRemoved(0, size);
    }
}

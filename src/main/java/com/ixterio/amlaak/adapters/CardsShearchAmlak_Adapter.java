/*
 * Shows Region entries as cards in a RecyclerView, each with the region name as its title and the
 * region id stored as the title view's tag. Tapping a card opens a confirmation dialog that cannot
 * be dismissed without a choice. Confirming calls deleteListCards with that card's position on the
 * hosting MakeSearchMelkActivity, so the activity does the actual removal. The constructor keeps
 * the caller's list object itself, so add and clear change that list in place and then notify the
 * RecyclerView.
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
import com.ixterio.amlaak.view.activity.searchMelky.MakeSearchMelkActivity;

import java.util.List;

public class CardsShearchAmlak_Adapter extends RecyclerView.Adapter<CardsShearchAmlak_Adapter.ContactViewHolder> {
    private List<Region> contactList;
    /**
     * Must be the MakeSearchMelkActivity instance: the click handler casts it to Activity to build
     * the dialog and to that activity type for the delete callback.
     */
    private Context context;

    public CardsShearchAmlak_Adapter(List<Region> contactList, Context context) {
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


                // Confirming passes the position this row was bound with to the activity; the
                // cancel callback does nothing.
                NewDialogError dialog = new NewDialogError((Activity) context, new NewDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {
                        ((MakeSearchMelkActivity) context).deleteListCards(position);

                    }

                    @Override
                    public void setCancelButton() {
                    }
                }, "خروج", context.getResources().getString(R.string.region_delet_dialog),"بیخیال", "بله");

                // The transparent window background leaves only the dialog's own layout visible.
                // Setting it non-cancelable stops back presses and outside taps from closing it,
                // so one of the two buttons must be chosen.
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


            Typeface IranSans = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/IRANYekanRegular.ttf");

            Typeface IranSansB = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/IRANYekanBold.ttf");

            Typeface IranSansL = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/IRANYekanLight.ttf");


            // Only the regular face is applied to the title, once per created holder rather than
            // on every bind.
            card_title.setTypeface(IranSans);


        }
    }

    /**
     * Appends every region of r in order, keeping duplicates, then signals a full data change so
     * all visible rows rebind; an empty r still triggers that refresh.
     */
    public void add(List<Region> r) {
        for (int i = 0; i < r.size(); i++) {

            contactList.add(r.get(i));
        }
        notifyDataSetChanged();

    }

    public void clear() {
        // The size is read before clear() because the list reports 0 afterwards; with 5 cards this
        // sends notifyItemRangeRemoved(0, 5).
        int size = this.contactList.size();
        this.contactList.clear();
        notifyItemRangeRemoved(0, size);
    }
}

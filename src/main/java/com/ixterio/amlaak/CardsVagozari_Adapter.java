/*
 * Lists Region entries as cards in a RecyclerView, each showing the region name, with the region
 * id kept as the view's tag. Tapping a card opens a confirmation dialog, and its confirm button
 * asks the hosting MakeVagozariUserActivity to delete that card's position. The adapter works on
 * the exact list it was given, so add and clear also change the caller's list.
 */
package com.ixterio.amlaak;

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
import com.ixterio.amlaak.datamodel.Region;
import com.ixterio.amlaak.view.activity.vagozariMelk.makeVagozary.MakeVagozariUserActivity;

import java.util.List;

public class CardsVagozari_Adapter extends RecyclerView.Adapter<CardsVagozari_Adapter.ContactViewHolder> {

    /**
     * The same list object passed to the constructor, never copied here.
     */
    private List<Region> contactList;
    /**
     * The click handler casts this to Activity and to MakeVagozariUserActivity, so any other kind
     * of context makes those casts throw ClassCastException.
     */
    private Context context;

    public CardsVagozari_Adapter(List<Region> contactList, Context context) {
        this.contactList = contactList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, final int position) {
        Region ci = contactList.get(position);
        contactViewHolder.card_title.setText(ci.getName());
        // The id travels with the title view as its tag, so the shown region can be identified
        // from the view alone.
        contactViewHolder.card_title.setTag(ci.getId());
        contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewDialogError newDialogError = new NewDialogError(((Activity) context), new NewDialogError.DialogErrorInterface() {
                    @Override
                    public void setCancelButton() {

                    }

                    // Confirming passes the position captured when this row was bound; the cancel
                    // callback does nothing.
                    @Override
                    public void setConfirmButton() {
                        ((MakeVagozariUserActivity) context).deleteListCards(position);
                    }
                }, "خروج", context.getResources().getString(R.string.region_delet_dialog), "بیخیال", "بله");
                // A transparent window background lets the dialog's own layout set its shape, and
                // making it non-cancelable forces the user to press one of the two buttons.
                newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                newDialogError.setCancelable(false);
                newDialogError.show();
            }
        });
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activate_cards, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView card_title;
        ImageView activate_cards_delete;

        public ContactViewHolder(View v) {
            super(v);
            card_title = (TextView) v.findViewById(R.id.activate_cards_title);
            activate_cards_delete = v.findViewById(R.id.activate_cards_delete);
            // The font is loaded from assets again each time a new holder is created.
            Typeface typeface = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/IRANSans-Bold.ttf");
            card_title.setTypeface(typeface);
        }
    }

    public void add(List<Region> list) {
        for (int i = 0; i < list.size(); i++) {
            contactList.add(list.get(i));
        }
        // notifyDataSetChanged redraws every row, not only the appended ones.
        notifyDataSetChanged();
    }

    public void clear() {
        // The size is read before clearing so the removal notice covers every old row; with 4
        // items this sends notifyItemRangeRemoved(0, 4).
        int size = contactList.size();
        contactList.clear();
        notifyItemRangeRemoved(0, size);
    }

}

/*
 * Binds a list of Property records into collapsible RecyclerView rows, each showing a title, a
 * type, an area and a price summary with an optional colored badge. Tapping a row toggles a
 * details panel, and each expansion fills one sub-row for every non-blank field and wires up the
 * call and delete buttons. Calls go through callOwner, which opens the phone dialer with the
 * item's number. Delete first asks for confirmation in a NewDialogError, then sends the item's
 * shared id through ApiService.dellSharingFiles, and on a "true" status removes the item from the
 * shared list and rebinds. The list and the Activity are held as fields and are used by every bind
 * and every click handler.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.util.List;

/**
 * Holders are keyed by position. getItemId and getItemViewType both return the adapter position,
 * and stable ids are switched on, so each row index is its own view type with its own id.
 */
public class SharedToMeAdapter extends RecyclerView.Adapter<SharedToMeAdapter.ContactViewHolder> {

    /**
     * Backing list read by getItemCount, onBindViewHolder and callOwner. The delete callback
     * removes from this same reference, so the list passed to the constructor or to updateList is
     * changed in place by this adapter.
     */
    private List<Property> contactList;
    /**
     * Activity used for resources, toasts and starting the dialer, and passed as the context for
     * the dialog, UserSharedPref and ApiService.
     */
    private Activity context;

    public SharedToMeAdapter(List<Property> contactList, Activity context) {
        this.contactList = contactList;
        this.context=context;
        // The stable ids are row positions from getItemId, so the id of an item changes when items
        // before it are removed or the list is replaced.
        setHasStableIds(true);
    }

    /**
     * Swaps in the new list reference and rebinds every row without diffing. Later deletes remove
     * items from this new list.
     */
    public void updateList(List<Property> newList) {
        contactList = newList;
        notifyDataSetChanged();
    }

    /**
     * Looks the item up by adapter position in the current list. Only a zero-length number counts
     * as missing and gets the toast. ACTION_DIAL opens the dialer with the number filled in, and
     * the user still has to place the call.
     */
    public void callOwner(int position) {
        Property item = contactList.get(position);
        if (item.getPhone().isEmpty()) {
            Toast.makeText(this.context, context.getResources().getString(R.string.there_is_no_number_to_call_allert), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The tel: scheme is what makes the dialer treat the rest of the URI as the number to
            // prefill.
            intent.setData(Uri.parse("tel:" + item.getPhone()));
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list, so a removal shows up once notifyDataSetChanged
        // rebinds.
        return contactList.size();
    }

    /**
     * Caches the view lookups for one inflated layout_property row. The detail sub-rows inside
     * contentRootLayout are not cached and are looked up again on each expansion.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView arrowImageView;
        private TextView titleTextView, headerTypeTextView, headerMeterTextView, headerRahnTextView, headerEjarehTextView;
        private LinearLayout contentRootLayout;

        /**
         * Colored badge container. It is shown only when setlable is called for a known status,
         * and label_textView holds the badge text.
         */
        private ConstraintLayout label_show;
        private TextView label_textView;

        /**
         * Runs the lookups once per holder. The casts require layout_property to hold views of
         * these types under these ids.
         */
        public ContactViewHolder(View view) {
            super(view);
            arrowImageView = (ImageView) view.findViewById(R.id.layout_property_arrow);
            titleTextView = (TextView) view.findViewById(R.id.layout_property_title);
            headerTypeTextView = (TextView) view.findViewById(R.id.layout_property_header_type);
            headerMeterTextView = (TextView) view.findViewById(R.id.layout_property_header_meter);
            headerRahnTextView = (TextView) view.findViewById(R.id.layout_property_header_rahn);
            headerEjarehTextView = (TextView) view.findViewById(R.id.layout_property_header_ejare);
            contentRootLayout = (LinearLayout) view.findViewById(R.id.layout_property_content_root_layout);

            label_show = view.findViewById(R.id.label_show);
            label_textView = view.findViewById(R.id.label_text);
        }
    }

    /**
     * Fills the header, resets the per-row state a reused holder may carry, and then installs
     * click listeners that capture this item and this bind-time position. The mortgage text and
     * the badge are reset before the price branches, and the details panel is collapsed before the
     * row listener is set.
     */
    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, final int position) {

        final Property item = contactList.get(position);

        // The title is trimmed before the emptiness test, so a title made only of spaces also gets
        // the placeholder text.
        if (item.getTitle().trim().isEmpty()) {
            contactViewHolder.titleTextView.setText(context.getResources().getString(R.string.titleless_inshare));
        } else {
            contactViewHolder.titleTextView.setText(item.getTitle());
        }
        contactViewHolder.headerTypeTextView.setText(item.getType());

        // A non-blank area gets the unit string appended: a meter value of "120" is shown as "120"
        // followed by the distance_unit text. A null or blank value shows the unknown-area text
        // instead.
        if (item.getMeter() != null && !item.getMeter().trim().isEmpty()) {
            contactViewHolder.headerMeterTextView.setText(item.getMeter() + context.getResources().getString(R.string.distance_unit));
        } else {
            contactViewHolder.headerMeterTextView.setText(context.getResources().getString(R.string.unknown_area));
        }

        // The branches are checked in priority order: sale price first, then daily rent, then
        // mortgage. An item with a sale price is labelled as a sale even if rent fields are also
        // set. The daily-rent branch sets no label. If none of the three fields is filled, the
        // price and mortgage texts are left empty.
        contactViewHolder.headerRahnTextView.setVisibility(View.VISIBLE);
        // Hidden here so a reused holder does not keep a badge from an earlier item. Only the sale
        // and mortgage branches call setlable to show it again.
        contactViewHolder.label_show.setVisibility(View.GONE);
        if (item.getPrice() != null && !item.getPrice().trim().isEmpty()) {
            // The header is built from the sale title string, the raw price and the currency unit.
            // The mortgage line is hidden because this branch has nothing to put in it.
            contactViewHolder.headerEjarehTextView.setText(context.getResources().getString(R.string.sale_price_title) + item.getPrice() + context.getResources().getString(R.string.currency_unit));
            contactViewHolder.headerRahnTextView.setVisibility(View.GONE);

            setlable(contactViewHolder.label_textView, contactViewHolder.label_show, "frosh");
        } else if (item.getDailyRentPrice() != null && !item.getDailyRentPrice().trim().isEmpty()) {
            // This branch appends a literal currency suffix instead of the currency_unit resource
            // used by the other branches.
            contactViewHolder.headerEjarehTextView.setText(context.getResources().getString(R.string.daily_rent_for_suit) + item.getDailyRentPrice() + " تومان ");
            contactViewHolder.headerRahnTextView.setVisibility(View.GONE);
        } else if (item.getMortgagePrice() != null && !item.getMortgagePrice().trim().isEmpty()) {
            // The branch is selected by the mortgage field alone. The rent line prints
            // getMonthlyRentPrice as it is, with no check of its own.
            contactViewHolder.headerEjarehTextView.setText(context.getResources().getString(R.string.rent_amount_title) + item.getMonthlyRentPrice() + context.getResources().getString(R.string.currency_unit));
            contactViewHolder.headerRahnTextView.setText(context.getResources().getString(R.string.mortgage_amount_title) + item.getMortgagePrice() + context.getResources().getString(R.string.currency_unit));

            setlable(contactViewHolder.label_textView, contactViewHolder.label_show, "ejareh");
        } else {
            // Both texts are cleared so a reused holder does not keep an earlier item's prices.
            contactViewHolder.headerEjarehTextView.setText("");
            contactViewHolder.headerRahnTextView.setText("");
        }

        // The arrow is a shortcut to callOwner. It uses the position captured at bind time, not a
        // fresh lookup.
        contactViewHolder.arrowImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An anonymous value of "0" makes the arrow do nothing. Any other value, including
                // null, goes on to the call, because the literal is the receiver of equals.
                if ("0".equals(item.getAnonymous())) {
                    return;
                }
                callOwner(position);
            }
        });

        // Every bind starts collapsed, so a holder that was expanded for an earlier bind does not
        // carry its open panel over.
        contactViewHolder.contentRootLayout.setVisibility(View.GONE);
        // The toggle reads the panel's own visibility, so the expanded state lives in the view and
        // not in the item. The sub-rows are filled only on the collapse-to-expand transition.
        contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (contactViewHolder.contentRootLayout.getVisibility() == View.GONE) {
                    contactViewHolder.contentRootLayout.setVisibility(View.VISIBLE);

                    // Each detail sub-row follows the same rule: its container is made visible and
                    // its text set only when the field is non-null and non-blank after trimming. A
                    // field that fails the test leaves its container as the layout or an earlier
                    // expansion left it.
                    if (item.getAddress() != null && !item.getAddress().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_address_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_address)).setText(item.getAddress());
                    }
                    if (item.getSide() != null && !item.getSide().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_side_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_side)).setText(item.getSide());
                    }
                    if (item.getFloorCount() != null && !item.getFloorCount().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_floor_count_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_floor_count)).setText(item.getFloorCount());
                    }
                    if (item.getYear() != null && !item.getYear().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_year_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_year)).setText(item.getYear());
                    }
                    if (item.getDocumentType() != null && !item.getDocumentType().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_document_type_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_document_type)).setText(item.getDocumentType());
                    }
                    if (item.getSkeletalType() != null && !item.getSkeletalType().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_skeletal_type_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_skeletal_type)).setText(item.getSkeletalType());
                    }
                    if (item.getFloor() != null && !item.getFloor().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_floor_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_floor)).setText(item.getFloor());
                    }
                    if (item.getElevator() != null && !item.getElevator().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_elevator_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_elevator)).setText(item.getElevator());
                    }
                    if (item.getBalcony() != null && !item.getBalcony().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_balcony_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_balcony)).setText(item.getBalcony());
                    }
                    if (item.getComplexType() != null && !item.getComplexType().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_complex_type_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_complex_type)).setText(item.getComplexType());
                    }
                    if (item.getRoomsCount() != null && !item.getRoomsCount().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_rooms_count_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_rooms_count)).setText(item.getRoomsCount());
                    }
                    if (item.getParking() != null && !item.getParking().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_parking_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_parking)).setText(item.getParking());
                    }
                    if (item.getWarehouse() != null && !item.getWarehouse().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_warehouse_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_warehouse)).setText(item.getWarehouse());
                    }
                    if (item.getMonthlyCharge() != null && !item.getMonthlyCharge().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_monthly_charge_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_monthly_charge)).setText(item.getMonthlyCharge());
                    }
                    if (item.getChargePrice() != null && !item.getChargePrice().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_charge_price_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_charge_price)).setText(item.getChargePrice());
                    }
                    // Price, mortgage, monthly rent and daily rent appear again here as raw values
                    // without units, apart from the header summary chosen in onBindViewHolder.
                    if (item.getPrice() != null && !item.getPrice().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_price_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_price)).setText(item.getPrice());
                    }
                    if (item.getMortgagePrice() != null && !item.getMortgagePrice().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_mortgage_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_mortgage)).setText(item.getMortgagePrice());
                    }
                    if (item.getMonthlyRentPrice() != null && !item.getMonthlyRentPrice().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_monthly_rent_price_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_monthly_rent_price)).setText(item.getMonthlyRentPrice());
                    }
                    if (item.getDailyRentPrice() != null && !item.getDailyRentPrice().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_daily_rent_price_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_daily_rent_price)).setText(item.getDailyRentPrice());
                    }
                    if (item.getOfficeType() != null && !item.getOfficeType().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_office_type_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_office_type)).setText(item.getOfficeType());
                    }
                    if (item.getVacations() != null && !item.getVacations().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_vacations_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_vacations)).setText(item.getVacations());
                    }
                    if (item.getOpenTime() != null && !item.getOpenTime().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_open_time_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_open_time)).setText(item.getOpenTime());
                    }
                    if (item.getCloseTime() != null && !item.getCloseTime().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_close_time_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_close_time)).setText(item.getCloseTime());
                    }
                    // Unlike the other fields, the owner row also requires anonymous to equal "1".
                    // Here getAnonymous() is the receiver of equals, so it must be non-null when
                    // an owner is present.
                    if (item.getOwner() != null && !item.getOwner().trim().isEmpty() && item.getAnonymous().equals("1")) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_owner_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_owner)).setText(item.getOwner());
                    }
                    if (item.getCeilingHeight() != null && !item.getCeilingHeight().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_ceiling_height_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_ceiling_height)).setText(item.getCeilingHeight());
                    }
                    if (item.getPowerType() != null && !item.getPowerType().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_power_type_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_power_type)).setText(item.getPowerType());
                    }
                    if (item.getOfficeSection() != null && !item.getOfficeSection().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_office_section_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_office_section)).setText(item.getOfficeSection());
                    }
                    if (item.getTreesCount() != null && !item.getTreesCount().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_trees_count_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_trees_count)).setText(item.getTreesCount());
                    }
                    if (item.getFence() != null && !item.getFence().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_fence_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_fence)).setText(item.getFence());
                    }
                    if (item.getWater() != null && !item.getWater().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_water_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_water)).setText(item.getWater());
                    }
                    if (item.getShareHours() != null && !item.getShareHours().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_share_hours_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_share_hours)).setText(item.getShareHours());
                    }
                    if (item.getVillaSection() != null && !item.getVillaSection().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_villa_section_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_villa_section)).setText(item.getVillaSection());
                    }
                    if (item.getDescription() != null && !item.getDescription().trim().isEmpty()) {
                        ((LinearLayout) contactViewHolder.itemView.findViewById(R.id.layout_property_description_root_layout)).setVisibility(View.VISIBLE);
                        ((TextView) contactViewHolder.itemView.findViewById(R.id.layout_property_description)).setText(item.getDescription());
                    }

                    ((Button) contactViewHolder.itemView.findViewById(R.id.layout_property_status)).setVisibility(View.GONE);
                    // The status, share and edit buttons are hidden on every expansion. Only the
                    // call and delete buttons are left to act on this item.
                    Button call_buttun = (Button) contactViewHolder.itemView.findViewById(R.id.layout_property_call);
                    // The call button is hidden for anonymous "0", matching the arrow guard. This
                    // code never makes it visible again, so for other values it keeps the layout's
                    // visibility.
                    if (item.getAnonymous().equals("0")) {
                        call_buttun.setVisibility(View.GONE);
                    }
                    // A new listener is attached on each expansion and replaces the previous one.
                    // It calls callOwner with the bind-time position.
                    call_buttun.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callOwner(position);
                        }
                    });
                    ((Button) contactViewHolder.itemView.findViewById(R.id.layout_property_delete)).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The dialog gets a literal title plus the message, cancel and confirm
                            // texts from resources. The trailing 1 is passed to NewDialogError
                            // unchanged.
                            NewDialogError newDialog = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
                                // Cancel makes no change to the list or to the server.
                                @Override
                                public void setCancelButton() {

                                }

                                @Override
                                public void setConfirmButton() {

                                    // The item bound to this row is the item whose shared id goes
                                    // to the server.

                                    UserSharedPref sharedPref = new UserSharedPref(context);
                                    // The token is read from preferences when the user confirms,
                                    // not when the row was bound, so the token held at that moment
                                    // is the one sent.
                                    ApiService apiService = new ApiService(context);

                                    // The shared id is sent in string form: an id of 42 is sent as
                                    // "42". The callback runs later, by which time the list may
                                    // have been rebound.
                                    apiService.dellSharingFiles(sharedPref.getUserToken(), String.valueOf(item.getSharedId()), new ApiService.OnSharingFiles() {
                                        @Override
                                        public void onReceived(String res) {

                                            // The response is parsed into BasicApi, and its status
                                            // is compared as the text "true" or "false". Any other
                                            // status shows no message and leaves the list
                                            // unchanged.
                                            BasicApi model = new Gson().fromJson(res, BasicApi.class);
                                            if (model.status.equals("true")) {

                                                // On success the server's message field is shown
                                                // before the row goes away.
                                                Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show();
                                                // Removes the same item whose shared id was sent to
                                                // the server, wherever it now sits in the list, then
                                                // rebinds all rows through notifyDataSetChanged().
                                                contactList.remove(item);
                                                notifyDataSetChanged();

                                            } else if (model.status.equals("false")) {
                                                // On "false" the server's error field is shown and
                                                // the row stays in the list.
                                                Toast.makeText(context, model.error, Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        // Transport errors are dropped: no toast and no change to
                                        // the list.
                                        @Override
                                        public void onError(String error) {
                                        }
                                    });

                                }
                            }, "حذف فایل", context.getString(R.string.file_delete_allert_dialog), context.getResources().getString(R.string.giving_up_title), context.getString(R.string.yes_in_dialog), 1);
                            // Sets the window background to transparent so that only the dialog's
                            // own layout is drawn.
                            newDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // The dialog cannot be dismissed with back or an outside touch, so one
                            // of the two buttons has to close it.
                            newDialog.setCancelable(false);
                            newDialog.show();

                        }
                    });
                    ((Button) contactViewHolder.itemView.findViewById(R.id.layout_property_share)).setVisibility(View.GONE);
                    ((Button) contactViewHolder.itemView.findViewById(R.id.layout_property_edit)).setVisibility(View.GONE);


                } else {
                    // Collapsing only hides the panel. The sub-rows keep the visibility and text
                    // set by the last expansion, and the next expansion fills them again.
                    contactViewHolder.contentRootLayout.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Shows the badge and sets its color and text for the two status keys "frosh" and "ejareh".
     * Any other key leaves the badge as the caller left it, which in onBindViewHolder is hidden.
     */
    private void setlable(TextView label, ConstraintLayout label_show, String status) {

        if (status.equals("frosh")) {
            label_show.setVisibility(View.VISIBLE);
            label_show.setBackgroundColor(context.getResources().getColor(R.color.frosh));
            label.setText("فروش");

        } else if (status.equals("ejareh")) {
            label_show.setVisibility(View.VISIBLE);
            label_show.setBackgroundColor(context.getResources().getColor(R.color.ejareh));
            label.setText("اجاره");
        }

    }

    /**
     * Inflates layout_property without attaching it, because RecyclerView attaches rows itself.
     * The view type argument is ignored, so every type gets the same layout.
     */
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_property, viewGroup, false);

        return new ContactViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id matches the same item only while that item keeps
        // its index.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each index its own view type. The recycled-view pool then
        // reuses a holder only at the index it was created for, and a new holder is inflated for
        // each new index.
        return position;
    }

}

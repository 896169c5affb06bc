/*
 * Shows saved property records in a RecyclerView. Each row has a header and a detail panel that
 * opens on tap, plus actions to dial the owner, delete, share, change status and edit.
 * onBindViewHolder fills the header from the Property, then wires a long-press menu and a tap that
 * expands the panel, fills its non-empty rows and attaches its buttons. Those buttons call
 * callOwner, deleteProperty and shareProperty with the row index captured at bind time, and each
 * reads the record from the shared contactList. Deletes, shares and status changes go through
 * DatabaseOpenHelper or ApiService. The owning fragment launches the contact picker and reloads
 * the list after a status update.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.DatabaseOpenHelper;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.CashActivity;
import com.ixterio.amlaak.view.activity.EditFileActivity;
import com.ixterio.amlaak.view.custom.CustomEditText;
import com.ixterio.amlaak.view.custom.DrawableClickListener;
import com.ixterio.amlaak.view.fragment.DigitalOfficeFragment;

import java.util.List;

/**
 * Each position reports its own view type and an item id equal to its index, so a holder is only
 * ever reused for the same index.
 */
public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.ContactViewHolder> {

    /**
     * Backing list read by every bind and action method. It is the caller's list object, not a
     * copy, so addItems changes that object, while updateList swaps in a different one.
     */
    private List<Property> contactList;
    /**
     * Activity used to inflate dialogs, read string resources, show toasts and start the dialer,
     * share chooser, CashActivity and EditFileActivity.
     */
    private Activity context;
    /**
     * Owning fragment. It is passed to DatabaseOpenHelper, starts the contact picker so the result
     * returns to the fragment, and is asked to rebuild the list after a status update succeeds.
     */
    private DigitalOfficeFragment fragment;
    /**
     * Phone box of the share dialog opened most recently. It is reassigned on every shareProperty
     * call and is public, so code outside the adapter that reads it sees only the latest dialog's
     * box.
     */
    public CustomEditText sharePhoneEditText;

    /**
     * The adapter keeps the given list by reference. Positions passed to the action methods are
     * indexes into it, so the list must not shrink between binding and a button press.
     */
    public PropertyAdapter(List<Property> contactList, Activity context, DigitalOfficeFragment fragment) {
        this.contactList = contactList;
        this.context = context;
        this.fragment = fragment;
        // Must run before the adapter is attached to a RecyclerView, because RecyclerView rejects
        // a change to stable ids once observers are registered. Ids come from getItemId, which
        // returns the plain index.
        setHasStableIds(true);
    }

    /**
     * Appends a page of records to the current list and redraws every row. Because view types and
     * ids equal positions, rows already shown keep their ids and the new rows get fresh view types
     * at the end.
     */
    public void addItems(List<Property> propertyList) {
        this.contactList.addAll(propertyList);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying into it, so later changes the caller makes
     * to newList show up here. A full redraw follows because no diff is computed.
     */
    public void updateList(List<Property> newList) {
        contactList = newList;
        notifyDataSetChanged();
    }

    /**
     * Asks for confirmation, then removes the record at this index. The record is read before the
     * dialog opens, so the confirm handler acts on that object even if the list changes while the
     * dialog is showing.
     */
    public void deleteProperty(int position) {
        Property property = contactList.get(position);
        NewDialogError dialog = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {

                // Helpers are created only when the user confirms, so cancelling touches neither
                // the database nor the network.
                DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context, fragment);
                ApiService api = new ApiService(context);
                UserSharedPref sharedPref = new UserSharedPref(context);

                // A record that was never synced, or that is marked with fileStatus "editted", is
                // removed only from the local table by its local id. No server call is made for
                // it.
                if (property.getIsSync().equals("false") || property.getFileStatus().equals("editted")) {
                    databaseOpenHelper.deletePropertyWithId(property.getId());
                    Toast.makeText(context, context.getResources().getString(R.string.file_delete_dialog_toast), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other isSync value is read as the server-side id. The local row is
                    // deleted by that number, and the server is asked to delete by the property
                    // id. isSync must therefore hold "false" or a decimal integer, otherwise
                    // parseInt throws NumberFormatException.
                    databaseOpenHelper.deletePropertyWithSyncId(Integer.parseInt(property.getIsSync()));
                    api.deleteProperty(sharedPref.getUserToken(), property.getId(), new ApiService.OnDelete() {
                        @Override
                        public void onDelete(String PM) {
                            // Shows the server's own reply text, whatever it says, as the result
                            // of the delete.
                            Toast.makeText(context, PM, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // Cancel does nothing extra; the dialog closes itself and the record stays.
            @Override
            public void setCancelButton() {

            }
        }, context.getResources().getString(R.string.file_delete_dialog_title),
                context.getString(R.string.file_delete_dialog_question),
                context.getString(R.string.giving_up_title),
                context.getString(R.string.yes_in_dialog), 1);
        // A transparent window background lets the dialog layout's own shape show, and
        // setCancelable(false) means only the two buttons can close it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Opens the dialer for the owner's number. getPhone must not be null here, because isEmpty is
     * called on it directly, unlike the null checks used when building share text.
     */
    public void callOwner(int position) {
        Property property = contactList.get(position);
        if (property.getPhone().isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL only fills in the dialer, so the user still presses call and no call
            // permission is needed. For phone 0912 the data URI is tel:0912.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + property.getPhone()));
            context.startActivity(intent);
        }
    }

    /**
     * Runs a multi-step share dialog when the device is online, otherwise a single-button
     * disconnection notice. Step one picks whether owner name and phone are included. Step two
     * picks a channel: in-app send to a phone number, or a plain-text share through other apps.
     */
    public void shareProperty(int position) {
        // Connectivity is checked once, when the dialog opens. Later network calls from the dialog
        // report their own failures through their callbacks.
        ActivityTools tools = new ActivityTools(context);
        if (tools.Check_Internet_Connection()) {
            Property property = contactList.get(position);
            Dialog dialog = new Dialog(context, R.style.customDialog);
            dialog.setContentView(R.layout.dialog_share_property);

            ImageView closeImageView = dialog.findViewById(R.id.dialog_share_property_close_icon);
            TextView helpTxt = dialog.findViewById(R.id.dialog_share_property_help_txt);

            NoboButton fileWithNameNoboBtn = dialog.findViewById(R.id.dialog_share_property_with_name);
            NoboButton fileWithoutNameNoboBtn = dialog.findViewById(R.id.dialog_share_property_without_name);

            NoboButton fileWithAppNoboBtn = dialog.findViewById(R.id.dialog_share_property_with_app);
            NoboButton fileWithSocialNoboBtn = dialog.findViewById(R.id.dialog_share_property_with_social);

            NoboButton sharePhoneNoboBtn = dialog.findViewById(R.id.dialog_share_property_btn_with_phone);
            NoboButton shareGroupNoboBtn = dialog.findViewById(R.id.dialog_share_property_btn_with_group);
            // Rebinds the public field to this dialog's phone box, so the contact-picker result
            // handled elsewhere can fill the dialog now on screen.
            sharePhoneEditText = dialog.findViewById(R.id.dialog_share_property_phone);

            // A one-element array lets the button lambdas change the flag, since lambdas can only
            // capture effectively final locals. It stays false unless the "with name" button is
            // pressed, and both send paths read it when they fire.
            final boolean[] ownerInfo = {false};

            closeImageView.setOnClickListener(view1 -> dialog.dismiss());

            // Choosing "with name" sets the flag, hides the first-step buttons and shows the two
            // channel buttons. The next handler differs only in setting the flag to false.
            fileWithNameNoboBtn.setOnClickListener(view1 -> {

                ownerInfo[0] = true;

                sharePhoneEditText.setVisibility(View.GONE);
                fileWithNameNoboBtn.setVisibility(View.GONE);
                fileWithoutNameNoboBtn.setVisibility(View.GONE);
                fileWithAppNoboBtn.setVisibility(View.VISIBLE);
                fileWithSocialNoboBtn.setVisibility(View.VISIBLE);
                sharePhoneNoboBtn.setVisibility(View.GONE);
                shareGroupNoboBtn.setVisibility(View.GONE);
                helpTxt.setText(R.string.share_method_help_text);

            });

            fileWithoutNameNoboBtn.setOnClickListener(view12 -> {

                ownerInfo[0] = false;

                sharePhoneEditText.setVisibility(View.GONE);
                fileWithNameNoboBtn.setVisibility(View.GONE);
                fileWithoutNameNoboBtn.setVisibility(View.GONE);
                fileWithAppNoboBtn.setVisibility(View.VISIBLE);
                fileWithSocialNoboBtn.setVisibility(View.VISIBLE);
                sharePhoneNoboBtn.setVisibility(View.GONE);
                shareGroupNoboBtn.setVisibility(View.GONE);
                helpTxt.setText(R.string.share_method_help_text);

            });

            // The in-app channel swaps the channel buttons for the phone box and its send button.
            // The owner flag chosen earlier is kept for the request.
            fileWithAppNoboBtn.setOnClickListener(view1 -> {

                sharePhoneEditText.setVisibility(View.VISIBLE);
                sharePhoneNoboBtn.setVisibility(View.VISIBLE);
                shareGroupNoboBtn.setVisibility(View.GONE);
                fileWithNameNoboBtn.setVisibility(View.GONE);
                fileWithoutNameNoboBtn.setVisibility(View.GONE);
                fileWithAppNoboBtn.setVisibility(View.GONE);
                fileWithSocialNoboBtn.setVisibility(View.GONE);

            });

            // Only a tap on the left drawable of the phone box opens the contacts picker. Taps on
            // other drawable positions are ignored.
            sharePhoneEditText.setDrawableClickListener(new DrawableClickListener() {
                @Override
                public void onClick(DrawablePosition target) {
                    if (target == DrawablePosition.LEFT) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        // Launched through the fragment, so the picked contact comes back in the
                        // fragment's onActivityResult with request code 1005, not in this adapter.
                        fragment.startActivityForResult(intent, 1005);
                    }
                }
            });

            // Checks the typed number, then sends the share request. The emptiness check trims
            // spaces, but the comparison with the user's own mobile does not, so " 0912" passes
            // that second check.
            sharePhoneNoboBtn.setOnClickListener(view1 -> {

                UserSharedPref sharedPref = new UserSharedPref(context);

                if (sharePhoneEditText.getText().toString().trim().isEmpty()) {
                    sharePhoneEditText.setError(context.getResources().getString(R.string.file_send_dialog_empty_phonenumber));
                } else if (sharePhoneEditText.getText().toString().equals(sharedPref.getUserMobile())) {
                    sharePhoneEditText.setError(context.getResources().getString(R.string.file_send_dialog_samenumber_with_hisself_phonenumber));
                } else {
                    // The progress dialog blocks the form until the callback returns, and it is
                    // dismissed on both success and failure.
                    ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(context.getResources().getString(R.string.waiting___));
                    progressDialog.show();
                    // The owner flag travels to the server as an int: 1 when "with name" was
                    // chosen, 0 otherwise.
                    new ApiService(context).shareFile(sharedPref.getUserToken(), property.getId(), sharePhoneEditText.getText().toString(), ownerInfo[0] ? 1 : 0, new ApiService.OnShareFile() {
                        @Override
                        public void onReceived(boolean response, String PM) {
                            progressDialog.dismiss();
                            // On success the whole share dialog closes and the server message is
                            // toasted. On failure the dialog stays open with the server message
                            // shown as the phone box error, so the user can retry.
                            if (response) {
                                dialog.dismiss();
                                Toast.makeText(context, PM, Toast.LENGTH_SHORT).show();
                            } else {
                                sharePhoneEditText.setError(PM);
                            }
                        }
                    });
                }

            });

            // Builds a plain-text summary of the record and shares it through the system chooser,
            // but only after the server says social sharing is allowed or has been paid for.
            fileWithSocialNoboBtn.setOnClickListener(view1 -> {

                Toast.makeText(context, context.getResources().getString(R.string.preparing_to_send), Toast.LENGTH_LONG).show();

                // The text starts with a newline and the topic string; nothing in the code adds a
                // newline after the topic. Each later block adds "label + value + newline" only
                // when the value is non-null and not blank after trimming.
                String shareString = "\n" + context.getResources().getString(R.string.property_details_dialog_topic);

                // Fields are appended in this fixed order. For example, address "Elm St" and price
                // "500" with every other field blank gives newline, topic, address_title + "Elm
                // St\n", sale_price_title + "500\n".
                if (property.getAddress() != null && !property.getAddress().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.address_title) + property.getAddress() + "\n";
                }

                if (property.getSide() != null && !property.getSide().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.plot_type_title) + property.getSide() + "\n";
                }

                if (property.getFloorCount() != null && !property.getFloorCount().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.roof_amount) + property.getFloorCount() + "\n";
                }

                if (property.getYear() != null && !property.getYear().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.build_age) + property.getYear() + "\n";
                }

                if (property.getSkeletalType() != null && !property.getSkeletalType().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.skeleton_type_title) + property.getSkeletalType() + "\n";
                }

                if (property.getFloor() != null && !property.getFloor().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.creat_file_page_apartment_floor) + property.getFloor() + "\n";
                }

                if (property.getElevator() != null && !property.getElevator().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.creat_file_page_apartment_elevator) + property.getElevator() + "\n";
                }

                if (property.getBalcony() != null && !property.getBalcony().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.creat_file_page_apartment_balcony_topic) + property.getBalcony() + "\n";
                }

                if (property.getComplexType() != null && !property.getComplexType().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.creat_file_page_apartment_type_radiobutton3_topic) + property.getComplexType() + "\n";
                }

                if (property.getRoomsCount() != null && !property.getRoomsCount().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.rooms_title) + property.getRoomsCount() + "\n";
                }

                if (property.getParking() != null && !property.getParking().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.parking_title) + property.getParking() + "\n";
                }

                if (property.getWarehouse() != null && !property.getWarehouse().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.storeroom_title) + property.getWarehouse() + "\n";
                }

                if (property.getMonthlyCharge() != null && !property.getMonthlyCharge().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.monthly_charge_title) + property.getMonthlyCharge() + "\n";
                }

                if (property.getChargePrice() != null && !property.getChargePrice().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.monthly_charge_amount) + property.getChargePrice() + "\n";
                }

                if (property.getMeter() != null && !property.getMeter().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.measurement_title) + property.getMeter() + "\n";
                }

                if (property.getPrice() != null && !property.getPrice().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.sale_price_title) + property.getPrice() + "\n";
                }

                if (property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.mortgage_amount_title) + property.getMortgagePrice() + "\n";
                }

                if (property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.rent_amount_title) + property.getMonthlyRentPrice() + "\n";
                }

                if (property.getDailyRentPrice() != null && !property.getDailyRentPrice().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.daily_rent_for_suit) + property.getDailyRentPrice() + "\n";
                }

                if (property.getOfficeType() != null && !property.getOfficeType().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.file_region_posission) + property.getOfficeType() + "\n";
                }

                if (property.getVacations() != null && !property.getVacations().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.offices_holidays_title) + property.getVacations() + "\n";
                }

                if (property.getOpenTime() != null && !property.getOpenTime().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.offices_activity_start_inshare) + property.getOpenTime() + "\n";
                }

                if (property.getCloseTime() != null && !property.getCloseTime().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.offices_activity_finish_inshare) + property.getCloseTime() + "\n";
                }

                // Owner name and phone are added only when "with name" was chosen. Both must also
                // be non-blank, so a record without an owner still shares cleanly.
                if (property.getOwner() != null && !property.getOwner().trim().isEmpty() && ownerInfo[0]) {
                    shareString += context.getResources().getString(R.string.creat_file_page_apartment_ownername) + property.getOwner() + "\n";
                }

                if (property.getPhone() != null && !property.getPhone().trim().isEmpty() && ownerInfo[0]) {
                    shareString += context.getResources().getString(R.string.creat_file_page_apartment_ownernum) + property.getPhone() + "\n";
                }

                if (property.getCeilingHeight() != null && !property.getCeilingHeight().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.market_haight) + property.getCeilingHeight() + "\n";
                }

                if (property.getPowerType() != null && !property.getPowerType().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.electric_title) + property.getPowerType() + "\n";
                }

                if (property.getOfficeSection() != null && !property.getOfficeSection().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.managr_room_of_workshop) + property.getOfficeSection() + "\n";
                }

                if (property.getTreesCount() != null && !property.getTreesCount().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.trees_title) + property.getTreesCount() + "\n";
                }

                if (property.getFence() != null && !property.getFence().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.fencing_title) + property.getFence() + "\n";
                }

                if (property.getWater() != null && !property.getWater().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.wattering_title) + property.getWater() + "\n";
                }

                if (property.getShareHours() != null && !property.getShareHours().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.wattering_time) + property.getShareHours() + "\n";
                }

                if (property.getVillaSection() != null && !property.getVillaSection().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.vila_in_bower_status) + property.getVillaSection() + "\n";
                }

                if (property.getDescription() != null && !property.getDescription().trim().isEmpty()) {
                    shareString += context.getResources().getString(R.string.description_field) + property.getDescription() + "\n";
                }

                // Copied into a new local because shareString is reassigned above and so cannot be
                // captured by the anonymous callback below.
                String finalShareString = shareString;
                ApiService apiService = new ApiService(context);
                UserSharedPref sharedPref = new UserSharedPref(context);
                // Asks the server whether this user may share socially. A result of exactly 1
                // shares at once; any other value starts the pay-for-share request.
                apiService.canShareSocial(sharedPref.getUserToken(), new ApiService.OnCanShare() {
                    @Override
                    public void onReceived(int canShare, String PM) {

                        if (canShare == 1) {

                            dialog.dismiss();
                            // ACTION_SEND with text/plain lets the user choose any app that
                            // accepts text; the variable name does not limit the target.
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("text/plain");
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, finalShareString);
                            context.startActivity(whatsappIntent);

                        } else {

                            // Tries to pay for the share. The reply decides the outcome by text:
                            // if it contains the description_field resource string, the user is
                            // offered a top-up, otherwise the share goes ahead.
                            apiService.payForShare(sharedPref.getUserToken(), new ApiService.OnPayForShare() {
                                @Override
                                public void onReceived(String MP, String PM) {

                                    if (MP.contains(context.getResources().getString(R.string.description_field))) {

                                        // Confirming this dialog opens CashActivity. The share
                                        // dialog stays open underneath, so the user can come back
                                        // and try again.
                                        NewDialogError newDialogError = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
                                            @Override
                                            public void setConfirmButton() {
                                                context.startActivity(new Intent(context, CashActivity.class));
                                            }

                                            @Override
                                            public void setCancelButton() {

                                            }
                                        }, context.getResources().getString(R.string.ecount_charge),
                                                context.getString(R.string.ofering_123bastar),
                                                context.getString(R.string.giving_up_title),
                                                context.getString(R.string.ecount_charge), 1);
                                        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        newDialogError.setCancelable(false);
                                        newDialogError.show();

                                    } else {
                                        // The payment reply did not contain the marker text, so
                                        // the share proceeds exactly as in the allowed branch
                                        // above.
                                        dialog.dismiss();
                                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                                        whatsappIntent.setType("text/plain");
                                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, finalShareString);
                                        context.startActivity(whatsappIntent);
                                    }

                                }
                            });

                        }
                    }
                });

            });

            dialog.show();


        } else {
            // Offline case: a single-button notice whose confirm handler does nothing but close
            // it. No share dialog is built.
            NewSingleDialogError newSingleDialogError = new NewSingleDialogError(context, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            }, context.getResources().getString(R.string.disconection_error_topic),
                    context.getString(R.string.disconection_error_description),
                    context.getString(R.string.disconection_accept));
            newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            newSingleDialogError.setCancelable(false);
            newSingleDialogError.show();
        }
    }

    /**
     * Row count comes straight from the current backing list, so it changes as soon as addItems or
     * updateList replaces or grows it.
     */
    @Override
    public int getItemCount() {
        return contactList.size();
    }

    /**
     * Fills the header for the record at index i, then wires the long-press menu and
     * tap-to-expand. Detail rows are filled only when a row is expanded, not here.
     */
    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        Property property = contactList.get(i);
        // getTitle must not be null, since trim is called on it directly. A blank title shows the
        // "titleless" resource text instead.
        if (property.getTitle().trim().isEmpty()) {
            contactViewHolder.titleTextView.setText(context.getResources().getString(R.string.titleless_inshare));
        } else {
            contactViewHolder.titleTextView.setText(property.getTitle());
        }
        contactViewHolder.headerTypeTextView.setText(property.getType());
        // The area header shows the meter value with the distance unit appended, or an "unknown
        // area" text when the meter value is missing or blank.
        if (property.getMeter() != null && !property.getMeter().trim().isEmpty()) {
            contactViewHolder.headerMeterTextView.setText(property.getMeter() + context.getResources().getString(R.string.distance_unit));
        } else {
            contactViewHolder.headerMeterTextView.setText(context.getResources().getString(R.string.unknown_area));
        }

        // Only one price line wins, in order: sale price, daily rent, then mortgage with rent. The
        // second header line is visible only in the mortgage case. For example, a record with both
        // a sale price and a daily rent shows only the sale price.
        if (property.getPrice() != null && !property.getPrice().trim().isEmpty()) {
            contactViewHolder.headerEjarehTextView.setText(context.getResources().getString(R.string.sale_price_title) + property.getPrice() + context.getResources().getString(R.string.currency_unit));
            contactViewHolder.headerRahnTextView.setVisibility(View.GONE);
        } else if (property.getDailyRentPrice() != null && !property.getDailyRentPrice().trim().isEmpty()) {
            // The daily-rent line ends with a literal suffix string, not the currency_unit
            // resource used by the other lines.
            contactViewHolder.headerEjarehTextView.setText(context.getResources().getString(R.string.daily_rent_for_suit) + property.getDailyRentPrice() + " تومان ");
            contactViewHolder.headerRahnTextView.setVisibility(View.GONE);
        } else if (property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty()) {
            // The mortgage case is chosen by getMortgagePrice alone. The first line then shows the
            // monthly rent value as is, and the second line shows the mortgage amount.
            contactViewHolder.headerEjarehTextView.setText(context.getResources().getString(R.string.rent_amount_title) + property.getMonthlyRentPrice() + context.getResources().getString(R.string.currency_unit));
            contactViewHolder.headerRahnTextView.setText(context.getResources().getString(R.string.mortgage_amount_title) + property.getMortgagePrice() + context.getResources().getString(R.string.currency_unit));
            contactViewHolder.headerRahnTextView.setVisibility(View.VISIBLE);
        } else {
            // With no price of any kind, the first line is blanked and the second hidden, so text
            // from an earlier bind does not remain.
            contactViewHolder.headerEjarehTextView.setText("");
            contactViewHolder.headerRahnTextView.setVisibility(View.GONE);
        }

        // A long press opens a small action menu for this row. Each menu button closes the menu
        // after starting its action, and the share and delete actions open their own dialogs.
        contactViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Dialog dialog = new Dialog(context, R.style.customDialog);
                dialog.setContentView(R.layout.dialog_property_events);

                ImageView closeImageView = dialog.findViewById(R.id.dialog_property_event_close_icon);
                NoboButton call = dialog.findViewById(R.id.dialog_property_event_call);
                NoboButton share = dialog.findViewById(R.id.dialog_property_event_share);
                NoboButton delete = dialog.findViewById(R.id.dialog_property_event_delete);

                closeImageView.setOnClickListener(view1 -> {
                    dialog.dismiss();
                });

                // Every menu action uses the bind-time index i, not the holder's current position.
                // Each index has its own view type, so a holder is only rebound to that same
                // index.
                share.setOnClickListener(view1 -> {
                    shareProperty(i);
                    dialog.dismiss();
                });

                call.setOnClickListener(view1 -> {
                    callOwner(i);
                    dialog.dismiss();
                });

                delete.setOnClickListener(view1 -> {
                    deleteProperty(i);
                    dialog.dismiss();
                });

                dialog.show();

                // Returning false reports the long press as not consumed. The view may then still
                // treat the release as a click, which runs the tap handler below and toggles the
                // detail panel.
                return false;
            }
        });

        // The arrow icon in the header dials the owner directly, with the same empty-phone check
        // as the menu's call button.
        contactViewHolder.arrowImageView.setOnClickListener(view -> callOwner(i));

        // A tap toggles the detail panel. Collapsing returns at once; expanding fills the rows and
        // wires the panel buttons each time it opens.
        contactViewHolder.itemView.setOnClickListener(view -> {
            if (contactViewHolder.contentRootLayout.getVisibility() == View.GONE) {
                contactViewHolder.contentRootLayout.setVisibility(View.VISIBLE);
            } else {
                contactViewHolder.contentRootLayout.setVisibility(View.GONE);
                return;
            }

            // Each detail row's container is made visible only when its value is non-blank and is
            // never hidden again here. Rows with no value keep the visibility set in the layout.
            if (property.getAddress() != null && !property.getAddress().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_address_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_address).setText(property.getAddress());
            }

            if (property.getSide() != null && !property.getSide().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_side_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_side).setText(property.getSide());
            }

            if (property.getFloorCount() != null && !property.getFloorCount().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_floor_count_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_floor_count).setText(property.getFloorCount());
            }

            if (property.getYear() != null && !property.getYear().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_year_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_year).setText(property.getYear());
            }

            if (property.getDocumentType() != null && !property.getDocumentType().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_document_type_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_document_type).setText(property.getDocumentType());
            }

            if (property.getSkeletalType() != null && !property.getSkeletalType().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_skeletal_type_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_skeletal_type).setText(property.getSkeletalType());
            }

            if (property.getFloor() != null && !property.getFloor().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_floor_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_floor).setText(property.getFloor());
            }

            if (property.getElevator() != null && !property.getElevator().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_elevator_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_elevator).setText(property.getElevator());
            }

            if (property.getBalcony() != null && !property.getBalcony().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_balcony_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_balcony).setText(property.getBalcony());
            }

            if (property.getComplexType() != null && !property.getComplexType().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_complex_type_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_complex_type).setText(property.getComplexType());
            }

            if (property.getRoomsCount() != null && !property.getRoomsCount().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_rooms_count_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_rooms_count).setText(property.getRoomsCount());
            }

            if (property.getParking() != null && !property.getParking().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_parking_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_parking).setText(property.getParking());
            }

            if (property.getWarehouse() != null && !property.getWarehouse().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_warehouse_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_warehouse).setText(property.getWarehouse());
            }

            if (property.getMonthlyCharge() != null && !property.getMonthlyCharge().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_monthly_charge_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_monthly_charge).setText(property.getMonthlyCharge());
            }

            if (property.getChargePrice() != null && !property.getChargePrice().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_charge_price_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_charge_price).setText(property.getChargePrice());
            }

            if (property.getPrice() != null && !property.getPrice().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_price_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_price).setText(property.getPrice());
            }

            if (property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_mortgage_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_mortgage).setText(property.getMortgagePrice());
            }

            if (property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_monthly_rent_price_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_monthly_rent_price).setText(property.getMonthlyRentPrice());
            }

            if (property.getDailyRentPrice() != null && !property.getDailyRentPrice().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_daily_rent_price_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_daily_rent_price).setText(property.getDailyRentPrice());
            }

            if (property.getOfficeType() != null && !property.getOfficeType().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_office_type_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_office_type).setText(property.getOfficeType());
            }

            if (property.getVacations() != null && !property.getVacations().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_vacations_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_vacations).setText(property.getVacations());
            }

            if (property.getOpenTime() != null && !property.getOpenTime().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_open_time_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_open_time).setText(property.getOpenTime());
            }

            if (property.getCloseTime() != null && !property.getCloseTime().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_close_time_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_close_time).setText(property.getCloseTime());
            }
            if (property.getOwner() != null && !property.getOwner().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_owner_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_owner).setText(property.getOwner());
            }

            if (property.getCeilingHeight() != null && !property.getCeilingHeight().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_ceiling_height_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_ceiling_height).setText(property.getCeilingHeight());
            }

            if (property.getPowerType() != null && !property.getPowerType().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_power_type_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_power_type).setText(property.getPowerType());
            }

            if (property.getOfficeSection() != null && !property.getOfficeSection().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_office_section_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_office_section).setText(property.getOfficeSection());
            }

            if (property.getTreesCount() != null && !property.getTreesCount().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_trees_count_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_trees_count).setText(property.getTreesCount());
            }

            if (property.getFence() != null && !property.getFence().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_fence_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_fence).setText(property.getFence());
            }

            if (property.getWater() != null && !property.getWater().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_water_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_water).setText(property.getWater());
            }

            if (property.getShareHours() != null && !property.getShareHours().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_share_hours_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_share_hours).setText(property.getShareHours());
            }

            if (property.getVillaSection() != null && !property.getVillaSection().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_villa_section_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_villa_section).setText(property.getVillaSection());
            }

            if (property.getDescription() != null && !property.getDescription().trim().isEmpty()) {
                contactViewHolder.itemView.<LinearLayout>findViewById(R.id.layout_property_description_root_layout).setVisibility(View.VISIBLE);
                contactViewHolder.itemView.<TextView>findViewById(R.id.layout_property_description).setText(property.getDescription());
            }

            // The status button falls back to the "transferred" text when the record has no
            // status, so it is never blank.
            Button statusBtn = contactViewHolder.itemView.findViewById(R.id.layout_property_status);
            if (property.getStatus() != null && !property.getStatus().trim().isEmpty()) {
                statusBtn.setText(property.getStatus());
            } else {
                statusBtn.setText(context.getResources().getString(R.string.file_condition_Transferred));
            }

            // The text is compared with the "available" resource string. Only an exact match turns
            // the text a fixed color, and other statuses keep whatever color the button already
            // has.
            if (statusBtn.getText().toString().equals(context.getResources().getString(R.string.file_condition_available))) {
                statusBtn.setTextColor(Color.parseColor("#00c853"));
            }

            // Tapping the status opens a picker limited to two choices, available and transferred,
            // and the chosen text is sent to the server.
            statusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Dialog dialog = new Dialog(context, R.style.customDialog);
                    dialog.setContentView(R.layout.layout_change_status_dialog);

                    MaterialSpinner statusSpinner = dialog.findViewById(R.id.layout_change_status_spinner);
                    statusSpinner.setItems(new String[]{context.getResources().getString(R.string.file_condition_available),
                            context.getResources().getString(R.string.file_condition_Transferred)});

                    NoboButton sendBtn = dialog.findViewById(R.id.layout_change_status_btn);
                    sendBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picker is dismissed and a toast shown before the request
                            // returns, so the row keeps its old status until the list is rebuilt.
                            Toast.makeText(context, context.getResources().getString(R.string.file_status_updating_dialog), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                            ApiService apiService = new ApiService(context);
                            UserSharedPref sharedPref = new UserSharedPref(context);
                            // The spinner's displayed text is sent as the new status, so the
                            // server receives the resource string for the chosen option.
                            apiService.updatePropertyStatus(sharedPref.getUserToken(), property.getId(), statusSpinner.getText().toString(), new ApiService.OnPropertyStatusUpdate() {
                                @Override
                                public void onUpdate(int code) {
                                    // A positive code counts as success and makes the fragment
                                    // rebuild the list, which is how the new status reaches the
                                    // row. Zero or a negative code only shows a generic error
                                    // toast.
                                    if (code > 0) {
                                        Toast.makeText(context, context.getResources().getString(R.string.file_status_updating_toast), Toast.LENGTH_SHORT).show();
                                        fragment.setupRecyclerView();
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.when_somthing_wrong_happens), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // Transport errors are ignored here, so the user sees only the
                                // earlier "updating" toast.
                                @Override
                                public void onError(int code) {

                                }
                            });

                        }
                    });

                    dialog.show();

                }
            });

            // The panel's call, delete and share buttons reuse the same actions as the long-press
            // menu, with the same bind-time index.
            Button call = contactViewHolder.itemView.findViewById(R.id.layout_property_call);
            call.setOnClickListener(view1 -> callOwner(i));

            Button delete = contactViewHolder.itemView.findViewById(R.id.layout_property_delete);
            delete.setOnClickListener(view1 -> deleteProperty(i));

            Button share = contactViewHolder.itemView.findViewById(R.id.layout_property_share);
            share.setOnClickListener(view1 -> shareProperty(i));

            Button edit = contactViewHolder.itemView.findViewById(R.id.layout_property_edit);
            // Opens the editor with a form index chosen from the property type label. The eight
            // known labels map to 0 through 7, and any other label falls back to 0, the same form
            // as the first label.
            edit.setOnClickListener(view12 -> {
                Intent sendIntent = new Intent(context, EditFileActivity.class);

                switch (property.getType()) {
                    case "آپارتمان":
                        sendIntent.putExtra("position", 0);
                        break;
                    case "منزل مسکونی":
                        sendIntent.putExtra("position", 1);
                        break;
                    case "سوئیت":
                        sendIntent.putExtra("position", 2);
                        break;
                    case "دفترکار":
                        sendIntent.putExtra("position", 3);
                        break;
                    case "مغازه":
                        sendIntent.putExtra("position", 4);
                        break;
                    case "کارگاه":
                        sendIntent.putExtra("position", 5);
                        break;
                    case "باغ":
                        sendIntent.putExtra("position", 6);
                        break;
                    case "زمین بایر":
                        sendIntent.putExtra("position", 7);
                        break;

                    default:
                        sendIntent.putExtra("position", 0);
                        break;
                }

                // Passes the whole record as an extra, which compiles only because Property is
                // Parcelable or Serializable. The editor then receives the record itself, not just
                // its id.
                sendIntent.putExtra("property", property);
                context.startActivity(sendIntent);
            });

        });

    }

    /**
     * Inflates the row layout without attaching it, because RecyclerView adds the view to the
     * parent itself. The view type argument is not used, so every type gets the same layout.
     */
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_property, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    /**
     * The id is the plain index. With stable ids on, a removal from the middle of the list would
     * give the following rows new ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Making every position its own view type means a recycled holder only returns to the same
     * index. Expanded panels and visible detail rows therefore never carry over to another record.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the header views and the panel container found once when the holder is made. Detail
     * rows and panel buttons are looked up through itemView each time the panel opens.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        private ImageView arrowImageView;
        private TextView titleTextView, headerTypeTextView, headerMeterTextView, headerRahnTextView, headerEjarehTextView;
        private LinearLayout contentRootLayout;

        /**
         * Every lookup expects these ids to exist in the row layout. A missing id leaves the field
         * null, and the first bind that uses it fails.
         */
        public ContactViewHolder(View v) {
            super(v);
            arrowImageView = v.findViewById(R.id.layout_property_arrow);
            titleTextView = v.findViewById(R.id.layout_property_title);
            headerTypeTextView = v.findViewById(R.id.layout_property_header_type);
            headerMeterTextView = v.findViewById(R.id.layout_property_header_meter);
            headerRahnTextView = v.findViewById(R.id.layout_property_header_rahn);
            headerEjarehTextView = v.findViewById(R.id.layout_property_header_ejare);
            contentRootLayout = v.findViewById(R.id.layout_property_content_root_layout);
        }
    }
}

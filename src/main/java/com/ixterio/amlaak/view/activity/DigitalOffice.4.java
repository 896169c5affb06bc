package com.ixterio.amlaak.view.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.sugar_orm.ShareFile;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.groups.ListGroups;
import com.ixterio.amlaak.view.custom.CustomEditText;
import com.ixterio.amlaak.view.custom.DrawableClickListener;
import java.util.ArrayList;
import java.util.List;

public class DigitalOffice extends AppCompatActivity {

    private String group_id;
    private ArrayList groupsid;
    private DigitalOfficeModel model;
    private int position = 0;
    private UserSharedPref sharedPref;
    private Property property;
    private DialogLoading dialogLoading;
    private CustomEditText sharePhoneEditText;
    /**
     * Builds and shows the share dialog for the item at positionTag in model.dataset, which must
     * be a valid index. The user moves through three screens: include the owner's name or not,
     * then send in-app or to social apps, then send to a phone number or to a group. Without a
     * connection, only the error dialog at the bottom is shown.
     */
    public void shareProperty(final int positionTag) {
        ActivityTools tools = new ActivityTools(DigitalOffice.this);
        if (tools.Check_Internet_Connection()) {
            getGroups();
            // The id is read here as a String. sendWithPhone passes it through Integer.parseInt,
            // so a non-numeric propertyid throws NumberFormatException there, while the group path
            // sends it unchanged.
            final String id = model.dataset.get(positionTag).propertyid;
            dataSet(positionTag);
            final Dialog dialog = new Dialog(DigitalOffice.this, R.style.customDialog);
            dialog.setContentView(R.layout.dialog_share_property);
            //region findviews
            ImageView close = dialog.findViewById(R.id.dialog_share_property_close_icon);
            final TextView help_txt = dialog.findViewById(R.id.dialog_share_property_help_txt);
            final NoboButton shareWithName = dialog.findViewById(R.id.dialog_share_property_with_name);
            final NoboButton shareWithoutName = dialog.findViewById(R.id.dialog_share_property_without_name);
            final NoboButton shareWithApp = dialog.findViewById(R.id.dialog_share_property_with_app);
            final NoboButton shareWithSocial = dialog.findViewById(R.id.dialog_share_property_with_social);

            final NoboButton shareJustPhone = dialog.findViewById(R.id.dialog_share_property_with_phone);
            final NoboButton shareJustGroup = dialog.findViewById(R.id.dialog_share_property_with_group);

            //just group chat
            final NoboButton makeGroup = dialog.findViewById(R.id.dialog_share_property_makeGroup);
            final MaterialSpinner spinnerGroups = dialog.findViewById(R.id.dialog_share_property_spinner_groups);
            sharePhoneEditText = dialog.findViewById(R.id.dialog_share_property_phone);
            final NoboButton sendWithPhone = dialog.findViewById(R.id.dialog_share_property_btn_with_phone);
            final NoboButton sendWithGroup = dialog.findViewById(R.id.dialog_share_property_btn_with_group);

            //endregion
            // whether the owner's name and phone are included in the shared file
            final boolean[] isNameShared = {false};
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Both name choices lead to the same second screen and differ only in the flag. Each
            // visibility handler sets every view explicitly, so the screen shown never depends on
            // which screen came before.
            shareWithName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isNameShared[0] = true;
                    sharePhoneEditText.setVisibility(View.GONE);
                    shareJustPhone.setVisibility(View.GONE);
                    shareJustGroup.setVisibility(View.GONE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.VISIBLE);
                    shareWithSocial.setVisibility(View.VISIBLE);
                    sendWithPhone.setVisibility(View.GONE);
                    sendWithGroup.setVisibility(View.GONE);
                    spinnerGroups.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                    help_txt.setText(R.string.share_method_help_text);
                }
            });

            shareWithoutName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isNameShared[0] = false;
                    sharePhoneEditText.setVisibility(View.GONE);
                    shareJustPhone.setVisibility(View.GONE);
                    shareJustGroup.setVisibility(View.GONE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.VISIBLE);
                    shareWithSocial.setVisibility(View.VISIBLE);
                    sendWithPhone.setVisibility(View.GONE);
                    sendWithGroup.setVisibility(View.GONE);
                    spinnerGroups.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                    help_txt.setText(R.string.share_method_help_text);
                }
            });

            // In-app sharing offers a choice between sending to a phone number and sending to a
            // group.
            shareWithApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.GONE);
                    sendWithPhone.setVisibility(View.GONE);
                    shareJustPhone.setVisibility(View.VISIBLE);
                    shareJustGroup.setVisibility(View.VISIBLE);
                    sendWithGroup.setVisibility(View.GONE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    spinnerGroups.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                }
            });

            shareJustPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.VISIBLE);
                    sendWithPhone.setVisibility(View.VISIBLE);
                    shareJustPhone.setVisibility(View.GONE);
                    shareJustGroup.setVisibility(View.GONE);
                    sendWithGroup.setVisibility(View.GONE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    spinnerGroups.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.GONE);
                }
            });

            // makeGroup is always shown here, so a group can be created even when some already
            // exist.
            shareJustGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoneEditText.setVisibility(View.GONE);
                    sendWithPhone.setVisibility(View.GONE);
                    shareJustPhone.setVisibility(View.GONE);
                    shareJustGroup.setVisibility(View.GONE);
                    sendWithGroup.setVisibility(View.VISIBLE);
                    shareWithName.setVisibility(View.GONE);
                    shareWithoutName.setVisibility(View.GONE);
                    shareWithApp.setVisibility(View.GONE);
                    shareWithSocial.setVisibility(View.GONE);
                    makeGroup.setVisibility(View.VISIBLE);

                    // Both lists are rebuilt from Config.groupsList each time this screen opens,
                    // so the indices match whatever the spinner currently shows. When the list is
                    // empty, the spinner is hidden and makeGroup is the only way forward.
                    if (!Config.groupsList.isEmpty()) {
                        spinnerGroups.setVisibility(View.VISIBLE);
                        List groups = new ArrayList<>();
                        groupsid = new ArrayList<>();
                        for (int i = 0; i < Config.groupsList.size(); i++) {
                            groups.add(Config.groupsList.get(i).channel_name);
                            groupsid.add(Config.groupsList.get(i).groupId);
                        }
                        spinnerGroups.setItems(groups);
                    } else {
                        spinnerGroups.setVisibility(View.GONE);
                    }
                }
            });
            spinnerGroups.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                    // The spinner position is used directly as an index into groupsid. This only
                    // works because 169-172 fill groups and groupsid in the same loop, so item i
                    // and id i describe the same group. group_id is a field and keeps its value
                    // until another item is selected.
                    group_id = (String) groupsid.get(i);
                }
            });
            sendWithGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // group_id is null until a list has been selected in the spinner. Until then,
                    // only the toast is shown and nothing is sent.
                    if (group_id != null) {
                        // The group API takes the flag as the string "1" or "0", while shareFile
                        // at 247 takes the int 1 or 0.
                        String isNameShare = isNameShared[0] ? "1" : "0";
                        final DialogLoading loading = new DialogLoading(DigitalOffice.this);
                        loading.loading(true);
                        new ApiService(DigitalOffice.this).shareFileProperty(sharedPref.getUserToken(), group_id, id, isNameShare, new ApiService.OnShareingFile() {
                            @Override
                            public void onReceived(String result) {
                                loading.loading(false);
                                // The result is parsed into ShareFile, and its ShareFileresult
                                // text is shown as the toast. On error, only the loading indicator
                                // is hidden, so the dialog stays open for another try.
                                ShareFile shareFile = new Gson().fromJson(result, ShareFile.class);
                                Toast.makeText(DigitalOffice.this, shareFile.ShareFileresult, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            }

                            @Override
                            public void onError(String error) {
                                loading.loading(false);
                            }
                        });
                    } else {
                        Toast.makeText(DigitalOffice.this, "لیستی انتخاب نشده است!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The dialog is dismissed after ListGroups opens, so sharing has to be started again
            // once a group exists.
            makeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DigitalOffice.this, ListGroups.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            sharePhoneEditText.setDrawableClickListener(new DrawableClickListener() {
                @Override
                public void onClick(DrawablePosition target) {
                    switch (target) {

                        // Only a tap on the left drawable opens the contact picker. Taps on any
                        // other drawable position are ignored.
                        case LEFT:
                            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                            // The picked contact comes back through the activity result. The code
                            // handling it has to check for request code 1005 to tell it apart from
                            // other results.
                            startActivityForResult(contactPickerIntent, 1005);
                            break;
                        default:
                            break;
                    }
                }
            });
            sendWithPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the token and the user's own mobile are read from a fresh
                    // UserSharedPref, whereas the group path at 192 uses the sharedPref field.
                    final UserSharedPref UserSharedPrefnum = new UserSharedPref(DigitalOffice.this);
                    if (sharePhoneEditText.getText().toString().trim().isEmpty()) {
                        sharePhoneEditText.setError(getResources().getString(R.string.file_send_dialog_empty_phonenumber));
                    } else if (sharePhoneEditText.getText().toString().equals(UserSharedPrefnum.getUserMobile())) {
                        sharePhoneEditText.setError(getResources().getString(R.string.file_send_dialog_samenumber_with_hisself_phonenumber));
                    } else {
                        final ProgressDialog loading = new ProgressDialog(DigitalOffice.this);
                        loading.setMessage(getResources().getString(R.string.waiting___));
                        loading.show();
                        final ApiService apiService = new ApiService(DigitalOffice.this);
                        // Success closes the dialog and shows the server message. On failure, the
                        // message is shown as an error on the phone field and the dialog stays
                        // open for a corrected number.
                        apiService.shareFile(UserSharedPrefnum.getUserToken(), Integer.parseInt(id), sharePhoneEditText.getText().toString(), isNameShared[0] ? 1 : 0, new ApiService.OnShareFile() {
                            @Override
                            public void onReceived(boolean isOk, String message) {
                                loading.dismiss();
                                if (isOk) {
                                    dialog.dismiss();
                                    Toast.makeText(DigitalOffice.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    sharePhoneEditText.setError(message);
                                }
                            }
                        });
                    }
                }
            });
            shareWithSocial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(DigitalOffice.this, getResources().getString(R.string.preparing_to_send), Toast.LENGTH_LONG).show();
                    // The share text starts with a newline and the topic heading. Each field after
                    // it is added only when it is non-null and not blank after trimming. For
                    // example, an address of "X" adds the address_title string followed by "X\n".
                    // The lines appear in the order of these checks.
                    String txtShare = "\n" + getResources().getString(R.string.property_details_dialog_topic);

                    if (property.getAddress() != null && !property.getAddress().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.address_title) + property.getAddress() + "\n";
                    }
                    if (property.getSide() != null && !property.getSide().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.plot_type_title) + property.getSide() + "\n";
                    }
                    if (property.getFloorCount() != null && !property.getFloorCount().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.roof_amount) + property.getFloorCount() + "\n";
                    }
                    if (property.getYear() != null && !property.getYear().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.build_age) + property.getYear() + "\n";
                    }
                    if (property.getSkeletalType() != null && !property.getSkeletalType().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.skeleton_type_title) + property.getSkeletalType() + "\n";
                    }
                    if (property.getFloor() != null && !property.getFloor().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_floor) + property.getFloor() + "\n";
                    }
                    if (property.getElevator() != null && !property.getElevator().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_elevator) + property.getElevator() + "\n";
                    }
                    if (property.getBalcony() != null && !property.getBalcony().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_balcony_topic) + property.getBalcony() + "\n";
                    }
                    if (property.getComplexType() != null && !property.getComplexType().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_type_radiobutton3_topic) + property.getComplexType() + "\n";
                    }
                    if (property.getRoomsCount() != null && !property.getRoomsCount().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.rooms_title) + property.getRoomsCount() + "\n";
                    }
                    if (property.getParking() != null && !property.getParking().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.parking_title) + property.getParking() + "\n";
                    }
                    if (property.getWarehouse() != null && !property.getWarehouse().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.storeroom_title) + property.getWarehouse() + "\n";
                    }
                    if (property.getMonthlyCharge() != null && !property.getMonthlyCharge().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.monthly_charge_title) + property.getMonthlyCharge() + "\n";
                    }
                    if (property.getChargePrice() != null && !property.getChargePrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.monthly_charge_amount) + property.getChargePrice() + "\n";
                    }
                    if (property.getMeter() != null && !property.getMeter().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.measurement_title) + property.getMeter() + "\n";
                    }
                    if (property.getPrice() != null && !property.getPrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.sale_price_title) + property.getPrice() + "\n";
                    }
                    if (property.getMortgagePrice() != null && !property.getMortgagePrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.mortgage_amount_title) + property.getMortgagePrice() + "\n";
                    }
                    if (property.getMonthlyRentPrice() != null && !property.getMonthlyRentPrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.rent_amount_title) + property.getMonthlyRentPrice() + "\n";
                    }
                    if (property.getDailyRentPrice() != null && !property.getDailyRentPrice().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.daily_rent_for_suit) + property.getDailyRentPrice() + "\n";
                    }
                    if (property.getOfficeType() != null && !property.getOfficeType().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.file_region_posission) + property.getOfficeType() + "\n";
                    }
                    if (property.getVacations() != null && !property.getVacations().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.offices_holidays_title) + property.getVacations() + "\n";
                    }
                    if (property.getOpenTime() != null && !property.getOpenTime().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.offices_activity_start_inshare) + property.getOpenTime() + "\n";
                    }
                    if (property.getCloseTime() != null && !property.getCloseTime().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.offices_activity_finish_inshare) + property.getCloseTime() + "\n";
                    }
                    // The owner's name and phone are included only when the user chose to share
                    // with the name. Both other conditions alone are not enough.
                    if (property.getOwner() != null && !property.getOwner().trim().isEmpty() && isNameShared[0]) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_ownername) + property.getOwner() + "\n";
                    }
                    if (property.getPhone() != null && !property.getPhone().trim().isEmpty() && isNameShared[0]) {
                        txtShare = txtShare + getResources().getString(R.string.creat_file_page_apartment_ownernum) + property.getPhone() + "\n";
                    }
                    if (property.getCeilingHeight() != null && !property.getCeilingHeight().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.market_haight) + property.getCeilingHeight() + "\n";
                    }
                    if (property.getPowerType() != null && !property.getPowerType().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.electric_title) + property.getPowerType() + "\n";
                    }
                    if (property.getOfficeSection() != null && !property.getOfficeSection().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.managr_room_of_workshop) + property.getOfficeSection() + "\n";
                    }
                    if (property.getTreesCount() != null && !property.getTreesCount().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.trees_title) + property.getTreesCount() + "\n";
                    }
                    if (property.getFence() != null && !property.getFence().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.fencing_title) + property.getFence() + "\n";
                    }
                    if (property.getWater() != null && !property.getWater().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.wattering_title) + property.getWater() + "\n";
                    }
                    if (property.getShareHours() != null && !property.getShareHours().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.wattering_time) + property.getShareHours() + "\n";
                    }
                    if (property.getVillaSection() != null && !property.getVillaSection().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.vila_in_bower_status) + property.getVillaSection() + "\n";
                    }
                    if (property.getDescription() != null && !property.getDescription().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.description_field) + property.getDescription() + "\n";
                    }
                    if (property.getMetricAyni() != null && !property.getMetricAyni().trim().isEmpty()) {
                        txtShare = txtShare + getResources().getString(R.string.ayani_metric_field) + property.getMetricAyni() + "\n";
                    }
                    // A blank line and a fixed footer are always appended, even when no field was
                    // added above.
                    final String finalTxtShare = txtShare + "\n" + "ارسال شده توسط اپلیکیشن یک دو سه ملک";
                    final ApiService apiService = new ApiService(DigitalOffice.this);
                    final UserSharedPref UserSharedPrefnum = new UserSharedPref(DigitalOffice.this);
                    // The server decides whether a social share is allowed. Code 1 shares
                    // immediately, code 0 first charges through payForShare, and any other code
                    // does nothing, leaving the dialog open.
                    apiService.canShareSocial(UserSharedPrefnum.getUserToken(), new ApiService.OnCanShare() {
                        @Override
                        public void onReceived(final int code, String message) {
                            if (code == 1) {
                                dialog.dismiss();
                                // ACTION_SEND with text/plain offers the text to any app that
                                // accepts plain text. Because no chooser is wrapped around it, the
                                // system's default handling applies.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, finalTxtShare);
                                startActivity(intent);
                            } else if (code == 0) {
                                apiService.payForShare(UserSharedPrefnum.getUserToken(), new ApiService.OnPayForShare() {
                                    @Override
                                    public void onReceived(String message, String type) {
                                        // Only a message containing this exact text counts as a
                                        // failed payment and opens the charge dialog. Every other
                                        // message, including any other error text, falls through
                                        // to the share, so this string must stay in sync with the
                                        // server's wording.
                                        if (message.contains("اعتبار شما کافی نیست! لطفا جهت شارژ حساب خود اقدام کنید.")) {
                                            final NewDialogError cash = new NewDialogError(DigitalOffice.this, new NewDialogError.DialogErrorInterface() {
                                                @Override
                                                public void setConfirmButton() {
                                                    // Confirm opens CashActivity to top up. Nothing is
                                                    // shared, and the user has to start the share again
                                                    // afterwards.
                                                    startActivity(new Intent(DigitalOffice.this, CashActivity.class));
                                                }

                                                @Override
                                                public void setCancelButton() {
                                                }
                                            }, getResources().getString(R.string.ecount_charge), getString(R.string.ofering_123bastar), getString(
                                                    R.string.giving_up_title), getString(R.string.ecount_charge), 1);
                                            // The transparent window background lets the dialog's
                                            // own layout define its shape. Because it is not
                                            // cancelable, only its buttons close it, and the share
                                            // dialog underneath stays open.
                                            cash.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                            cash.setCancelable(false);
                                            cash.show();
                                        } else {
                                            dialog.dismiss();
                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            intent.setType("text/plain");
                                            intent.putExtra(Intent.EXTRA_TEXT, finalTxtShare);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
            // The dialog is shown only after every listener is attached, so no button is live
            // without its handler.
            dialog.show();
        } else {
            // While offline, the confirm button does nothing extra and the dialog cannot be
            // dismissed by back or by tapping outside it.
            final NewSingleDialogError disconnected = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {
                }
            }, getResources().getString(R.string.disconection_error_topic), getString(R.string.disconection_error_description), getString(R.string.disconection_accept));
            disconnected.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            disconnected.setCancelable(false);
            disconnected.show();
        }
    }

}

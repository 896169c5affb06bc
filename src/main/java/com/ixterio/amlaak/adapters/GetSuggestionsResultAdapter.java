/*
 * Shows the property suggestions made for one search request and lets the user ask to visit one.
 * Each row turns a PropertySuggestionsDataSet's property into a title, an address and a
 * description whose form depends on whether a sale price is present, with placeholder text when
 * the title, address or description is empty. Tapping a row's visit control shows the loading
 * dialog and sends the suggestion id with today's date and the user token. The reply's status
 * picks a success dialog or an already-requested dialog, and the loading dialog is closed in every
 * callback.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.PropertySuggestionsDataSet;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.custom.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class GetSuggestionsResultAdapter extends BaseAdapter {
    /**
     * One holder serves every row: each getView call overwrites its fields with the views of the
     * row being built.
     */
    private ViewHolder v = new ViewHolder();
    private Activity _context;
    public ArrayList<PropertySuggestionsDataSet> listData;
    public CustomEditText sharePhoneEditText;
    public static int lnSuggestions;
    private int lent = 0;
    public ApiService apiService;
    public DialogLoading dialog;
    public UserSharedPref pref;
    private HashMap<String, String> params;
    public DateConvert dateConvert;
    /**
     * Computed once in the constructor, so a visit request sent after midnight still carries the
     * day the adapter was created.
     */
    private String endDate;

    /**
     * Hold the prices of the row rendered most recently and are overwritten on each getView call.
     */
    private String price,mortgage_price,monthly_rent_price;



    public GetSuggestionsResultAdapter(Activity activity, ArrayList<PropertySuggestionsDataSet> listRow) {
        _context = activity;
        listData = listRow;
        apiService = new ApiService(_context);
        dialog = new DialogLoading(_context);
        pref = new UserSharedPref(_context);
        params = new HashMap<>();
        dateConvert = new DateConvert();
        endDate = dateConvert.split(dateConvert.GetCurrentDate()).getDateSplit();
    }

    /**
     * One row per suggestion; an empty list shows no rows.
     */
    public int getCount() {
        return listData.size();
    }

    public Object getItem(int groupPosition) {
        return null;
    }

    public long getItemId(int groupPosition) {
        return 0;
    }

    @Override
    public View getView(final int groupPosition, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call, so each visit control captures its own position.
        convertView = ((LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_suggestion_res_row, viewGroup, false);

        v.parent_suggested = convertView.findViewById(R.id.parent_suggested_res);
        v.propertyName = convertView.findViewById(R.id.propertyName_res);
        v.propertyDis = convertView.findViewById(R.id.propertyDis_res);
        v.propertyAddress = convertView.findViewById(R.id.propertyAddress_res);
        v.seen = convertView.findViewById(R.id.setSeen_res);


        // A sale price means a sale listing; otherwise it is described as a rental
        String TextDis = "";
        // An empty or "null" sale price selects the rental wording even when the rent fields are
        // also empty; e.g. price "null" with mortgage_price "500" describes a rental with a
        // mortgage of 500.
        if (!nullToEmpty(listData.get(groupPosition).property.price).isEmpty()) {
            price = listData.get(groupPosition).property.price;
            // The description falls back to a placeholder text when it is null, empty or "null".
            TextDis = String.format("برای شما یک %s،  فروشی به قیمت %s و به متراژ %s با توجه به مشخصات مورد نظرتان پیشنهاد شده است. \n توضیحات بیشتر: %s",
                    nullToEmpty(listData.get(groupPosition).property.type), nullToEmpty(listData.get(groupPosition).property.price), nullToEmpty(listData.get(groupPosition).property.meter), (nullToEmpty(listData.get(groupPosition).property.description).isEmpty()) ? "بدون توضیحات" : listData.get(groupPosition).property.description);

        } else {
            mortgage_price=listData.get(groupPosition).property.mortgage_price;
            monthly_rent_price=listData.get(groupPosition).property.monthly_rent_price;
            TextDis = String.format("برای شما یک %s، اجاره ای به قیمت رهن %s و قیمت اجاره %s با متراژ %s با توجه به مشخصات مورد نظرتان پیشنهاد شده است.  \n توضیحات بیشتر: %s",
                    nullToEmpty(listData.get(groupPosition).property.type), nullToEmpty(listData.get(groupPosition).property.mortgage_price), nullToEmpty(listData.get(groupPosition).property.monthly_rent_price), nullToEmpty(listData.get(groupPosition).property.meter), (nullToEmpty(listData.get(groupPosition).property.description).isEmpty()) ? "بدون توضیحات" : listData.get(groupPosition).property.description);

        }


        // Title and address likewise fall back to placeholder texts when null, empty or "null".
        v.propertyName.setText((nullToEmpty(listData.get(groupPosition).property.title).isEmpty()) ? "بدون عنوان" : listData.get(groupPosition).property.title);
        v.propertyDis.setText(TextDis);
        v.propertyAddress.setText((nullToEmpty(listData.get(groupPosition).property.address).isEmpty()) ? "بدون آدرس" : listData.get(groupPosition).property.address);


         v.seen.setOnClickListener(new View.OnClickListener() {
                                      public void onClick(View view) {
                                          dialog.loading(true);
                                          // The suggestion's own id is sent, not the id of the
                                          // property it contains.
                                          setSeenToServer(listData.get(groupPosition).id);
                                      }
                                  });



    return convertView;
}

    /**
     * Reuses the adapter-wide params map: each call overwrites the "id" and "date" entries left by
     * the previous one.
     */
    private void setSeenToServer(final String id) {
        params.put("id", id);
        params.put("date", endDate);

        apiService.setSeenProperty(params, pref.getUserToken(), new ApiService.SetOnSeenRequest() {
            @Override
            public void onReceived(String response) {

                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                // "true" means the visit request was recorded and "false" that a visit was already
                // requested for this file; any other status shows no dialog.
                if (basicApi.status.equals("true")) {


                    NewSingleDialogError mapDialog = new NewSingleDialogError(_context, new NewSingleDialogError.DialogErrorInterface() {
                        @Override
                        public void setConfirmButton() {

                        }


                    }, "درخواست بازدید", "درخواست بازدید شما به تیم یک دو سه ملک و مشاوراملاک پیشنهاد دهنده ارسال شد به زودی هماهنگی های لازم برای بازدید شما انجام و با شما تماس گرفته خواهد شد.", "متوجه شدم", 0);

                    // A transparent window background lets the dialog's own layout shape show;
                    // non-cancelable means it closes only through its button.
                    mapDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mapDialog.setCancelable(false);
                    mapDialog.show();

                } else if (basicApi.status.equals("false")) {

                    NewSingleDialogError mapDialog = new NewSingleDialogError(_context, new NewSingleDialogError.DialogErrorInterface() {
                        @Override
                        public void setConfirmButton() {

                        }


                    }, "درخواست بازدید", "متاسفانه برای این فایل قبلا بازدید زده شده.", "متوجه شدم", 1);

                    mapDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mapDialog.setCancelable(false);
                    mapDialog.show();
                }


                // Runs after either status branch, so a received reply always closes the loading
                // dialog.
                dialog.loading(false);
            }

            @Override
            public void onError(String error) {
                // A failed call only hides the loading dialog, with no message to the user.
                dialog.loading(false);
            }
        });

    }


    // Treats both null and the literal text "null" as empty
    private String nullToEmpty(String field) {
        if (field == null) return "";
        // The comparison is case-sensitive, so "NULL" or "Null" is returned unchanged.
        if (field.equals("null")) return "";
        return field;
    }


    /**
     * Holds the views of the row currently being built.
     */
    class ViewHolder {
        private CardView parent_suggested;
        private TextView propertyName, propertyDis, propertyAddress;
        private LinearLayout seen;

    }


}

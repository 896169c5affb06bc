/*
 * Lists a user's saved property search requests and drives a second ListView that shows the
 * suggestions for whichever request is chosen. Each row turns one propertyRequstsDataSet into a
 * one-sentence summary whose wording depends on the request's transfer type. Rendering the chosen
 * row sets a GetSuggestionsResultAdapter on the shared result list, and tapping any row makes it
 * the chosen one. The delete control on each row asks for confirmation, shows the loading dialog
 * and sends the delete call with the stored user token; a "true" status finishes the hosting
 * activity.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.propertyRequstsDataSet;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;
import com.ixterio.amlaak.view.custom.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class GetSuggestionsAdapter extends BaseAdapter {
    /**
     * One holder serves every row: each getView call overwrites its fields with the views of the
     * row being built.
     */
    private ViewHolder v = new ViewHolder();
    private Activity _context;
    /**
     * The list passed in is kept by reference, so the rows always reflect its current contents.
     */
    public ArrayList<propertyRequstsDataSet> listData;
    public CustomEditText sharePhoneEditText;
    public static int lnSuggestions;
    private int lent = 0;
    public ApiService apiService;
    public DialogLoading dialog;
    public UserSharedPref pref;
    private HashMap<String, String> params;
    public DateConvert dateConvert;
    private String endDate;
    /**
     * Shared target for suggestions; only the chosen request's suggestions are set on it.
     */
    public ListView GetSuggestionsResultList;
    // The request whose suggestions the result list shows: the first until a row is tapped.
    private int chosenRequest = 0;


    /**
     * The ListView passed in is shared by every row; it shows the suggestions of the chosen
     * request.
     */
    public GetSuggestionsAdapter(Activity activity, ArrayList<propertyRequstsDataSet> listRow, ListView GetSuggestionsResultList) {
        _context = activity;
        listData = listRow;
        this.GetSuggestionsResultList = GetSuggestionsResultList;
        apiService = new ApiService(_context);
        dialog = new DialogLoading(_context);
        pref = new UserSharedPref(_context);
        params = new HashMap<>();
        dateConvert = new DateConvert();
        // Today's date, taken once when the adapter is built rather than on each use.
        endDate = dateConvert.split(dateConvert.GetCurrentDate()).getDateSplit();
    }

    /**
     * One row per search request; an empty list shows no rows.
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
        // A new row is inflated on every call and the recycled view is ignored, so each row gets
        // listeners bound to its own position.
        convertView = ((LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_suggestion_row, viewGroup, false);

        v.parent_suggested = convertView.findViewById(R.id.parent_suggested);
        v.propertyName = convertView.findViewById(R.id.propertyName);
        v.propertyDis = convertView.findViewById(R.id.propertyDis);
        v.deleteRequestSearch = convertView.findViewById(R.id.getSeenProperty_delete);


        // %S upper-cases the inserted name before it is shown.
        v.propertyName.setText(String.format(" نتیجه جستجوی کاربر %S ", listData.get(groupPosition).name));

        // Stays empty when the transfer type matches neither the rental nor the sale wording, so
        // such a row shows no description.
        String TextDis = "";
        // Rental requests show mortgage and rent ranges plus area; nullToEmpty blanks a missing
        // bound, e.g. a null rent_price_to leaves the sentence's upper rent bound empty instead of
        // printing "null".
        if (listData.get(groupPosition).transfer_type.contains("اجاره")) {
            TextDis = String.format("شما یک فایل %s. اجاره ای  با قیمت رهن از %s تا %s و قیمت اجاره از %s تا %s  با متراژ از %s تا %s جستجو کرده اید.  ",
                    nullToEmpty(listData.get(groupPosition).property_type), nullToEmpty(listData.get(groupPosition).mortgage_price_from), nullToEmpty(listData.get(groupPosition).mortgage_price_to), nullToEmpty(listData.get(groupPosition).rent_price_from), nullToEmpty(listData.get(groupPosition).rent_price_to), nullToEmpty(listData.get(groupPosition).expected_area_from), nullToEmpty(listData.get(groupPosition).expected_area_to));
        } else if (listData.get(groupPosition).transfer_type.contains("درخواست خرید") || listData.get(groupPosition).transfer_type.contains("فروش")) {


            // Purchase and sale requests share one wording with a single price range and the area
            // range.
            TextDis = String.format("شما یک فایل %s. فروشی با قیمت از %s تا %s و با متراژ از %s تا %s جستجو کرده اید.  ",
                    nullToEmpty(listData.get(groupPosition).property_type), nullToEmpty(listData.get(groupPosition).sale_price_from), nullToEmpty(listData.get(groupPosition).sale_price_to),nullToEmpty(listData.get(groupPosition).expected_area_from), nullToEmpty(listData.get(groupPosition).expected_area_to));
        }
        v.propertyDis.setText(TextDis);


        // Only the chosen request binds its suggestions to the shared result list; tapping a row
        // chooses it and shows its suggestions there.
        if (groupPosition == chosenRequest) {
            // getView runs again whenever the list redraws, so the chosen row re-sets the result
            // list's adapter each time it is rendered.
            GetSuggestionsResultAdapter bindResourceRequest = new GetSuggestionsResultAdapter(_context, listData.get(groupPosition).property_suggetions);
            GetSuggestionsResultList.setAdapter(bindResourceRequest);
            bindResourceRequest.notifyDataSetChanged();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembering the position keeps later redraws showing this request's suggestions
                // instead of falling back to the first one.
                chosenRequest = groupPosition;
                // Setting the adapter here shows the new suggestions at once, without waiting for
                // this list to redraw.
                GetSuggestionsResultList.setAdapter(new GetSuggestionsResultAdapter(_context, listData.get(groupPosition).property_suggetions));
            }
        });

        v.deleteRequestSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button acts; cancel closes the dialog and leaves the request in
                // place.
                NewDialogError mapDialog = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
                    @Override
                    public void setConfirmButton() {
                        // The loading dialog opened here is closed by dellRequestServer in both
                        // its success and error callbacks.
                        dialog.loading(true);
                        dellRequestServer(listData.get(groupPosition).id);
                    }

                    @Override
                    public void setCancelButton() {

                    }
                }, "لغو تقاضا", "با پایان یافتن این فرآیند، دیگر ملکی از سوی مشاورین املاک برای این تقاضای شما پیشنهاد نخواهد شد!", _context.getString(R.string.giving_up_title), "لغو", 1);

                // A transparent window background lets the dialog layout's own shape show, and a
                // non-cancelable dialog forces a button choice.
                mapDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mapDialog.setCancelable(false);
                mapDialog.show();


            }
        });
        return convertView;
    }

    private void dellRequestServer(String id) {
        // The request id goes to the server with the saved user token; the reply arrives in one of
        // the two callbacks below.
        apiService.setDellSearchRequest(id, pref.getUserToken(), new ApiService.SetOnDellRequest() {
            @Override
            public void onReceived(String response) {
                dialog.loading(false);

                BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                // The status is compared as text; any other value, such as "false", closes the
                // loading dialog but leaves the screen open with no message.
                if (basicApi.status.equals("true")) {
                    Toast.makeText(_context, "جستجو لغو شد.", Toast.LENGTH_SHORT).show();
                    // finish does not stop this method, so the flag on the next line is still set
                    // after the activity is asked to close.
                    _context.finish();
                    SetSuggestionsActivity.netIsOn=true;



                }
            }

            @Override
            public void onError(String error) {
                // A failed call only hides the loading dialog; the user sees no message and the
                // request stays listed.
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
        private TextView propertyName, propertyDis;
        private LinearLayout deleteRequestSearch;

    }


}

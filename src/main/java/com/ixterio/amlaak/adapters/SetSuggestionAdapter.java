/*
 * A RecyclerView adapter that lists customers' property requests and lets the agent suggest one of
 * their own property files for a request. Each row's text is built from the request's name, its
 * sale or rent price ranges and its regions. Tapping a row's suggestions area opens a dialog that
 * fills one list from the local property table and another from the server's similar files, then
 * sends the chosen file with the request id through ApiService. The dialog code is static and
 * shares state through static fields (context, apiService, sharedPref, the dialog and its views)
 * and through static fields of SetSuggestionsActivity. The constructor sets context, apiService
 * and sharedPref, so an adapter must exist before dialogSuggestions runs.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.DigitalOfficeModel;
import com.ixterio.amlaak.datamodel.FlowSearchDataSet;
import com.ixterio.amlaak.datamodel.SimilarProperties;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;
import com.ixterio.amlaak.datamodel.sugar_orm.PropertyTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.AddNewFile;
import com.ixterio.amlaak.view.activity.searchMelky.SetSuggestionsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row view types: a null entry in mItemList is drawn as a loading row and any other entry as a
     * request row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    /**
     * Static and overwritten by every constructor call, so the static dialog methods use the
     * activity of the most recently built adapter.
     */
    public static Activity context;
    RecyclerView recyclerView;

    public ArrayList<FlowSearchDataSet> mItemList;

    /**
     * Holds the open suggestions dialog so that the result dialogs' callbacks and the close button
     * can dismiss it.
     */
    public static Dialog dialog;

    public static TextView txtMyFiles;
    public static TextView txtMyFilesEmpty;
    /**
     * Set by loadPropertyListFromLocalDB and LoadSimilarFilesFromServer; true means the matching
     * list came back empty.
     */
    public  static boolean checkEmptyMF;
    public  static boolean checkEmptySim;

    public static RecyclerView similarPropertiesList;
    public static RecyclerView myFliesList;

    Gson gson;
    public static ApiService apiService;
    public static UserSharedPref sharedPref;
    public static DigitalOfficeModel model;

    public static MyFilesAdapter myFilesAdapter;

    /**
     * Scratch values that the makeDis methods overwrite each time a row is bound; they hold no
     * per-row state between binds.
     */
    public String sale_price_from,sale_price_to,rent_price_from,rent_price_to;

    public String mortgage_price_from,mortgage_price_to,expected_area_from,expected_area_to;
    /**
     * Per-bind text pieces: pUser is the greeting line, pDis is written by makeDisForSellPrice or
     * makeDisForRent, and pReg is the city and regions line.
     */
    private String pDis,pUser,pReg;

    /**
     * Kept static so that loading(false) can dismiss the ProgressDialog created by the last
     * loading(true).
     */
    private static ProgressDialog loading;

    /**
     * Besides storing the list, this replaces the static context, apiService and sharedPref used
     * by dialogSuggestions and its helpers.
     */
    public SetSuggestionAdapter(RecyclerView recyclerView,Activity context, ArrayList<FlowSearchDataSet> mItemList) {
        this.mItemList = mItemList;
        this.context = context;
        this.recyclerView = recyclerView;

        gson = new Gson();
        apiService = new ApiService(context);
        sharedPref = new UserSharedPref(context);




    }



    /**
     * VIEW_TYPE_ITEM inflates item_row with an ItemViewHolder; any other type inflates
     * item_loading.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);

            return new ItemViewHolder(v);
        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);

            return new LoadingViewHolder(v);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {

            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {

            showLoadingView((LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {

        // A null list reports zero rows instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null element stands for a loading row at that position.
        return mItemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }




    /**
     * Caches the row's views: three text lines, the card root that is hidden for inactive
     * requests, and the area that opens the suggestions dialog.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView userName,propertyDis,propertyReg;
        CardView root;
        LinearLayout suggestions;

        public ItemViewHolder(View itemView) {
            super(itemView);

            userName= itemView.findViewById(R.id.userName);
            propertyDis= itemView.findViewById(R.id.propertyDis);
            propertyReg= itemView.findViewById(R.id.propertyReg);
            root= itemView.findViewById(R.id.parent_suggested);
            suggestions= itemView.findViewById(R.id.setSuggestions);
        }
    }

    /**
     * Holds the progress bar of a loading row; showLoadingView leaves it as the layout defines it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }



    /**
     * Binds one request: hides inactive ones, otherwise builds the description through the sale or
     * rent helper, builds the region line, and attaches the dialog opener.
     */
    private void populateItemRows(ItemViewHolder viewHolder, int position) {

        // A row whose active flag is "0" is hidden rather than removed, so the list size and
        // positions stay the same; the recycled view is made visible again when a later item
        // at this position is active.
        if (mItemList.get(position).active.equals("0")) {
            viewHolder.root.setVisibility(View.GONE);
        }else{
            viewHolder.root.setVisibility(View.VISIBLE);
            pUser = String.format(" کاربر یک دو سه ملک ، %s",(mItemList.get(position).name));

            // With no transfer type, the sale prices decide the branch: for example
            // sale_price_from null and sale_price_to "null" both count as empty through
            // nullToEmpty, so the rent description is used; any non-empty sale bound selects the
            // sale description.
            if (nullToEmpty(mItemList.get(position).transfer_type).isEmpty()){
                sale_price_from = mItemList.get(position).sale_price_from;
                sale_price_to = mItemList.get(position).sale_price_to;

                if (nullToEmpty(sale_price_from).isEmpty() && nullToEmpty(sale_price_to).isEmpty()){
                    makeDisForRent(position);
                }else {
                    makeDisForSellPrice(position);
                }
            }else if (mItemList.get(position).transfer_type.contains("درخواست خرید")||mItemList.get(position).transfer_type.contains("فروش")){
                makeDisForSellPrice(position);
            }else if (mItemList.get(position).transfer_type.contains("اجاره")){
                makeDisForRent(position);
            }

            if (!mItemList.get(position).property_regions.isEmpty()){
                String regions="";
                String city="";

                // Joins the region names with " , " only between items, e.g. A, B, C gives "A , B
                // , C"; city is overwritten each pass, so the city of the last region is shown.
                for (int i=0;i< mItemList.get(position).property_regions.size() ;i++){
                    regions+=mItemList.get(position).property_regions.get(i).name;
                    if (i + 1 != mItemList.get(position).property_regions.size())
                        regions+= " , ";
                    city=mItemList.get(position).property_regions.get(i).city.getName();
                }

                pReg= String.format("شهر %s | مناطق : %s " ,city,regions);
                viewHolder.propertyReg.setText(pReg);
                viewHolder.propertyReg.setVisibility(View.VISIBLE);
            }else {
                // Hidden views are made visible again when the holder is rebound to a row that
                // has regions.
                viewHolder.propertyReg.setVisibility(View.GONE);
            }

            viewHolder.userName.setText(pUser);
            viewHolder.propertyDis.setText(pDis);


            // The listener is set again on every bind and captures this bind's position, so the id
            // and name it sends come from the item bound here.
            viewHolder.suggestions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Builds the same greeting as pUser from the item's name, for the dialog
                    // header.
                    String user = String.format("  کاربر یک دو سه ملک ، %s",(mItemList.get(position).name));

                    dialogSuggestions(mItemList.get(position).id,user);
                }
            });

        }


    }

    /**
     * Missing sale bounds print as "0", e.g. from null and to "500" give "0" to "500"; the area
     * bounds are passed through as stored, with no default.
     */
    private void makeDisForSellPrice(int position) {

        sale_price_from = nullToEmpty(mItemList.get(position).sale_price_from).isEmpty() ? "0" : mItemList.get(position).sale_price_from;
        sale_price_to = nullToEmpty(mItemList.get(position).sale_price_to).isEmpty() ? "0" : mItemList.get(position).sale_price_to;
        expected_area_from = mItemList.get(position).expected_area_from;
        expected_area_to = mItemList.get(position).expected_area_to;

        pDis= String.format("به دنبال %s یک واحد %s به قیمتی حداکثر از %s تا %s و به متراژ %s تا %s می باشد. ",
                "خرید",
                mItemList.get(position).property_type ,
                sale_price_from ,
                sale_price_to,
                expected_area_from ,
                expected_area_to);
    }

    /**
     * Each of the four mortgage and rent bounds is replaced by "0" when null, empty or "null";
     * area bounds are taken as stored.
     */
    private void makeDisForRent(int position) {
        mortgage_price_from = nullToEmpty(mItemList.get(position).mortgage_price_from).isEmpty() ? "0" : mItemList.get(position).mortgage_price_from;
        mortgage_price_to = nullToEmpty(mItemList.get(position).mortgage_price_to).isEmpty() ? "0" : mItemList.get(position).mortgage_price_to;

        rent_price_from = nullToEmpty(mItemList.get(position).rent_price_from).isEmpty() ? "0" : mItemList.get(position).rent_price_from;
        rent_price_to = nullToEmpty(mItemList.get(position).rent_price_to).isEmpty() ? "0" : mItemList.get(position).rent_price_to;

        expected_area_from = mItemList.get(position).expected_area_from;
        expected_area_to = mItemList.get(position).expected_area_to;

        pDis= String.format("به دنبال %s یک واحد %s به قیمت رهن حداکثر از %s تا %s و به قیمت اجاره حداکثر از %s تا %s و به متراژ %s تا %s می باشد. ",
                "اجاره",
                mItemList.get(position).property_type,
                mortgage_price_from ,
                mortgage_price_to,
                rent_price_from,
                rent_price_to,
                expected_area_from ,
                expected_area_to);
    }

    /**
     * Stores the request in SetSuggestionsActivity's static fields, builds a non-cancelable
     * dialog, fills both lists, and wires the suggest, add-file and close buttons.
     */
    public static void dialogSuggestions(String request_property_id,String user){

        // The request id is written both as id and as request_property_id.
        SetSuggestionsActivity.id=request_property_id;
        SetSuggestionsActivity.name=user;
        SetSuggestionsActivity.request_property_id=request_property_id;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_suggestions);

        TextView txtUser, txtSimilarFile;
        NoboButton suggestions;
        TextView close;
        NoboButton addFile;

        txtUser = dialog.findViewById(R.id.sug_name_user);
        txtSimilarFile = dialog.findViewById(R.id.txtSimilarFile);

         suggestions = dialog.findViewById(R.id.sug_btn);
        close = dialog.findViewById(R.id.sug_close);
        addFile = dialog.findViewById(R.id.addFileAndSug);

        // These views go into static fields because loadPropertyListFromLocalDB and
        // loadSimilarMyFlies reach them only through those fields, so they must be assigned before
        // those calls.
        txtMyFiles = dialog.findViewById(R.id.txtMyFiles);
        txtMyFilesEmpty = dialog.findViewById(R.id.txtMyFilesEmpty);

        similarPropertiesList = dialog.findViewById(R.id.similarPropertiesList);
        myFliesList = dialog.findViewById(R.id.myFilesLists);


        txtUser.setText(user);


        // Fills the my-files list from the local table and asks the server for similar files every
        // time the dialog opens.
        loadPropertyListFromLocalDB();
        LoadSimilarFilesFromServer(request_property_id, txtSimilarFile);

        suggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown first and closed right away when
                // SetSuggestionsActivity.property_id is "0", which means no file has been chosen
                // yet.
                loading(true);
                if (SetSuggestionsActivity.property_id.equals("0")) {
                    loading(false);
                    Toast.makeText(context, "هنوز فایلی برای پیشنهاد انتخاب نشده است.", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the user token, the chosen property id and this dialog's request id;
                    // the answer arrives in one of the two callbacks below.
                    apiService.addSuggetions(sharedPref.getUserToken(), SetSuggestionsActivity.property_id, request_property_id, new ApiService.OnAddSuggetions() {
                        @Override
                        public void onReceived(String response) {

                            // The response is parsed into BasicApi and its status string decides
                            // the dialog: "true" is success and "false" means this file was
                            // already sent to the customer.
                            BasicApi basic = new Gson().fromJson(response, BasicApi.class);

                            if (basic.status.equals("true")) {
                                loading(false);
                                // On success, setCancelButton dismisses the suggestions dialog,
                                // while setConfirmButton does nothing, so the suggestions dialog
                                // stays open for another suggestion.
                                NewDialogError newDialogError = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
                                    @Override
                                    public void setConfirmButton() {

                                    }

                                    @Override
                                    public void setCancelButton() {
                                        dialog.dismiss();
                                    }

                                }, "ثبت موفقیت آمیز", "فایل پیشنهاد شما با موفقیت انجام شد! فایل دیگری برای پیشنهاد دارید؟", "خیر", "پیشنهاد فایل دیگر", 0);
                                newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                newDialogError.setCancelable(false);
                                newDialogError.show();
                            } else if (basic.status.equals("false")) {
                                loading(false);

                                // One-button message for the "false" status; its callback does
                                // nothing, so the suggestions dialog stays open.
                                NewSingleDialogError newSingleDialogError = new NewSingleDialogError(context, new NewSingleDialogError.DialogErrorInterface() {
                                    @Override
                                    public void setConfirmButton() {
                                    }

                                }, "خطا در ارسال", "این فایل قبلا به مشتری ارسال شده است!", "متوجه شدم", 1);
                                newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                newSingleDialogError.setCancelable(false);
                                newSingleDialogError.show();
                            }

                        }

                        @Override
                        public void onError(int code) {
                            // Every error code closes the progress dialog; only error code 0
                            // shows a message.
                            loading(false);
                            if (code == 0) {

                                // Same two-button layout as the success dialog: the cancel
                                // callback closes the suggestions dialog and the confirm callback
                                // leaves it open.
                                NewDialogError newDialogError = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
                                    @Override
                                    public void setConfirmButton() {

                                    }

                                    @Override
                                    public void setCancelButton() {
                                        dialog.dismiss();
                                    }

                                }, "پیشنهاد فایل", "متاسفانه اشکالی در پیشنهاد فایل شما رخ داد، لطفا اتصال اینترنت خود را بررسی و مجددا تلاش نمایید", "خیر", "پیشنهاد فایل دیگر", 1);
                                newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                newDialogError.setCancelable(false);
                                newDialogError.show();

                            }
                        }

                    });
                }
            }
        });


        addFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddNewFile with the string extra "addNewFileToSuggestion" set to "true".
                Intent i = new Intent(context, AddNewFile.class);
                i.putExtra("addNewFileToSuggestion","true");
                context.startActivity(i);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The window background is set before show so the dialog first appears with that drawable.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.selector_edit_text2);
        dialog.show();
    }

    /**
     * Asks the server for files similar to the request; an empty result hides the similar-files
     * header, otherwise the header is shown and the list filled; onError does nothing, so the list
     * and header stay as they were.
     */
    private static void LoadSimilarFilesFromServer(String requestpropertyId, TextView txtSimilarFile) {
        apiService.getSImilarProperties(sharedPref.getUserToken(), requestpropertyId, new ApiService.GetSImilarProperties() {
            @Override
            public void onReceived(String response) {
                final SimilarProperties item = new Gson().fromJson(response, SimilarProperties.class);
                if (item.properties.isEmpty()) {
                    txtSimilarFile.setVisibility(View.GONE);
                   checkEmptySim = true;
                } else {
                    checkEmptySim = false;
                    txtSimilarFile.setVisibility(View.VISIBLE);
                    loadSimilarMyFlies(item);
                }
            }

            @Override
            public void onError(String error) {

            }

        });
    }

    /**
     * Builds a new vertical layout manager and a new SimilarPropertiesAdapter over item.properties
     * each time it is called.
     */
    public static void loadSimilarMyFlies(SimilarProperties item) {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        similarPropertiesList.setLayoutManager(linearLayoutManager);

        final SimilarPropertiesAdapter similarPropertiesAdapter = new SimilarPropertiesAdapter(context, item.properties);
        similarPropertiesList.setAdapter(similarPropertiesAdapter);

    }


    /**
     * Rebuilds the my-files list from the local table on every call and sets checkEmptyMF to
     * match.
     */
    public static void loadPropertyListFromLocalDB() {

        // Only rows whose deletedat, archived and addsync columns are all '0' are read, newest id
        // first.
        final List<PropertyTable> itemTable = PropertyTable.findWithQuery(PropertyTable.class, "Select * FROM PROPERTY_TABLE WHERE deletedat = '0' and archived = '0' and addsync = '0' ORDER BY id DESC");
        model = new DigitalOfficeModel();
        model.dataset = new ArrayList<>();
        // Copies each table row field by field into a DigitalOfficeModelDateSet, the element type
        // MyFilesAdapter is given.
        for (int i = 0; i < itemTable.size(); i++) {
            DigitalOfficeModelDateSet myModel = new DigitalOfficeModelDateSet();

            myModel.propertyid = itemTable.get(i).propertyid;
            myModel.client_id = itemTable.get(i).client_id;
            myModel.title = itemTable.get(i).title;
            myModel.address = itemTable.get(i).address;
            myModel.type = itemTable.get(i).type;
            myModel.meter = itemTable.get(i).meter;
            myModel.side = itemTable.get(i).side;
            myModel.floor_count = itemTable.get(i).floor_count;
            myModel.year = itemTable.get(i).year;
            myModel.document_type = itemTable.get(i).document_type;
            myModel.skeletal_type = itemTable.get(i).skeletal_type;
            myModel.floor = itemTable.get(i).floor;
            myModel.elevator = itemTable.get(i).elevator;
            myModel.balcony = itemTable.get(i).balcony;
            myModel.complex_type = itemTable.get(i).complex_type;
            myModel.rooms_count = itemTable.get(i).rooms_count;
            myModel.parking = itemTable.get(i).parking;
            myModel.warehouse = itemTable.get(i).warehouse;
            myModel.monthly_charge = itemTable.get(i).monthly_charge;
            myModel.charge_price = itemTable.get(i).charge_price;
            myModel.mortgage_price = itemTable.get(i).mortgage_price;
            myModel.monthly_rent_price = itemTable.get(i).monthly_rent_price;
            myModel.daily_rent_price = itemTable.get(i).daily_rent_price;
            myModel.office_type = itemTable.get(i).office_type;
            myModel.vacations = itemTable.get(i).vacations;
            myModel.open_time = itemTable.get(i).open_time;
            myModel.close_time = itemTable.get(i).close_time;
            myModel.phone = itemTable.get(i).phone;
            myModel.owner = itemTable.get(i).owner;
            myModel.ceiling_height = itemTable.get(i).ceiling_height;
            myModel.power_type = itemTable.get(i).power_type;
            myModel.office_section = itemTable.get(i).office_section;
            myModel.trees_count = itemTable.get(i).trees_count;
            myModel.fence = itemTable.get(i).fence;
            myModel.water = itemTable.get(i).water;
            myModel.share_hours = itemTable.get(i).share_hours;
            myModel.villa_section = itemTable.get(i).villa_section;
            myModel.status = itemTable.get(i).status;
            myModel.description = itemTable.get(i).description;
            myModel.price = itemTable.get(i).price;
            myModel.archived = itemTable.get(i).archived;
            myModel.metric_ayni = itemTable.get(i).metric_ayni;
            myModel.transfer_types = itemTable.get(i).transfer_types;
            myModel.sentByAdmin = itemTable.get(i).sentByAdmin;

            model.dataset.add(myModel);

        }

        // Reverses the descending query order, so ids 5, 3, 1 are listed as 1, 3, 5, oldest first.
        Collections.reverse(model.dataset);
        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        myFliesList.setLayoutManager(linearLayoutManager2);

        // A fresh MyFilesAdapter is created and kept in the static field each time this runs.
        myFilesAdapter = new MyFilesAdapter(context, model.dataset);
        myFliesList.setAdapter(myFilesAdapter);



        // With no local files the my-files header is hidden and checkEmptyMF is true; otherwise
        // the header is shown.
        if (model.dataset.isEmpty()){
            txtMyFiles.setVisibility(View.GONE);
            checkEmptyMF=true;
        }else {
            txtMyFiles.setVisibility(View.VISIBLE);
            checkEmptyMF=false;
        }

    }

    /**
     * true shows a new indeterminate, non-cancelable ProgressDialog on the static context; false
     * dismisses the last one shown.
     */
    public static void loading(Boolean check) {
        if (check) {
            loading = ProgressDialog.show(context, null, "لطفا صبر نمایید...", false, false);
        } else {
            // Any exception from dismiss is swallowed, including the NullPointerException thrown
            // when no progress dialog was ever shown.
            try {
                loading.dismiss();
            } catch (Exception ignored) {

            }
        }

    }



    /**
     * Binds a loading row; it sets nothing, so the row shows item_loading as inflated.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

    }

    /**
     * Treats both null and the literal text "null" as empty, e.g. "null" returns "" and "12"
     * returns "12".
     */
    private String nullToEmpty(String value) {
        if (value == null)
            return  "";
        if ("null".equals(value))
            return "";
        return  value;
    }

}

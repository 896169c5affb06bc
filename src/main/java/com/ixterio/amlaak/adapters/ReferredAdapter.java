/*
 * Binds a list of referral records to an expandable list. Each record is one group row showing
 * name, property type and price, and it has exactly one child row showing dates, description, area
 * and action icons. The adapter keeps two lists: the shown list, which filtering replaces, and a
 * full copy taken in the constructor, which the filter always searches and which removals also
 * update. A days-left value is derived once from the stored credit date and, together with a
 * stored add status, sends calling, editing and the detail text to a buy-plan dialog. Delete and
 * archive actions confirm through a dialog, change the matching local database row by its referral
 * id, and drop the record from both lists.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.NewDialogError;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.ReferredModel;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBackRefferTable;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredModelDataSet;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.EditReferActitvity;
import com.ixterio.amlaak.view.activity.ReferredsActivity;
import com.ixterio.amlaak.view.activity.ReffersFeedbackActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReferredAdapter extends BaseExpandableListAdapter implements Filterable {
    private Activity _context;
    /**
     * Records currently shown. publishResults replaces its dataset with the filter result, and
     * every position used by the views and click handlers indexes into it.
     */
    private ReferredModel listData;
    /**
     * A separate list object from listData's list, so replacing or shrinking the shown list leaves
     * the filter source intact.
     */
    private final ReferredModel listDataMain;
    private DialogLoading dialogLoading;
    private UserSharedPref sharedPref;
    private TextView countTextView;
    private int expandedPosition = -1;
    /**
     * Reassigned on every getChildView call to that call's edit icon, then used straight away for
     * its visibility and click listener.
     */
    private ImageView editImageView;
    private  String referrdedDate;
    private String endDdate;
    /**
     * Days until the stored credit date as computed by betweenDay: positive while the date is
     * ahead, -2 when it is today or past, -1 when it fails to parse. Every negative value counts
     * as no credit in the checks below.
     */
    private   int CreditDate;
    /**
     * Compared with the literal "false". Together with a negative CreditDate it switches the child
     * view and the call and edit icons to the buy-plan path.
     */
    private   String addStatus;
    private   ImageView archiveImageView;
    /**
     * Archive counter read from shared preferences at confirm time. addArchive_request writes back
     * this value plus one, so it must be loaded before that call.
     */
    private int CountArchiveAdd;

    public ReferredAdapter(Activity context, ReferredModel listData, TextView status,ImageView archiveTextView) {
        this._context = context;
        this.listData = listData;
        listDataMain = new ReferredModel();
        // The copy holds the same record objects but not the same list, so records removed from
        // the shown list can be matched against it by object.
        listDataMain.dataset = new ArrayList<>(listData.dataset);
        sharedPref = new UserSharedPref(_context);
        dialogLoading = new DialogLoading(_context);

        // Computed only here, so a credit change made while this adapter lives is not picked up
        // until a new adapter is built.
        CreditDate = betweenDay(sharedPref.getCreditDate());
        addStatus = sharedPref.getAddStatus();

        countTextView = status;
        archiveImageView = archiveTextView;

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Each group has one child, and getChildView reads the group's record directly, so the
        // child object returned here carries no data.
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getGroup(groupPosition);

        // A recycled view is reused as is, so text, visibility and listeners below must be set
        // again for the new position.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_referred_child, null);
        }

        TextView textView_endDate = (TextView) convertView.findViewById(R.id.textView_endDate_itemReferredChild);
        TextView textView_referredDate = (TextView) convertView.findViewById(R.id.textView_referredDate_itemReferredChild);
        TextView textView_comment = (TextView) convertView.findViewById(R.id.textView_comment_itemReferredChild);
        TextView textView_status = (TextView) convertView.findViewById(R.id.textView_status_itemReferredChild);
        ImageView imageView_remove = (ImageView) convertView.findViewById(R.id.imageView_remove_itemReferredChild);
        ImageView imageView_history = (ImageView) convertView.findViewById(R.id.historyReffer);
        ImageView imageView_archive = (ImageView) convertView.findViewById(R.id.AddReferToArchive);
        TextView textView_metrics = (TextView) convertView.findViewById(R.id.textView_metric_itemReferredChild);
        editImageView = (ImageView) convertView.findViewById(R.id.imageView_edit_itemReferredChild2);

        DateConvert dateConvert = new DateConvert();

         // Locked path, taken when there is no credit and the add status is "false". Only the two
         // dates are shown, and both text fields open the buy-plan dialog instead of showing the
         // record.
         if (CreditDate < 0 && addStatus.equals("false")){
             // Here the time suffix is appended before the farsiToEnglish call; the other branch
             // calls it first and appends afterwards. Both hand a date-time string to
             // gregorianToPersian.
             referrdedDate = DateConvert.farsiToEnglish(listData.dataset.get(groupPosition).refer_date + " 12:00:00");
             endDdate =DateConvert.farsiToEnglish(listData.dataset.get(groupPosition).end_date + " 12:00:00");
             // end_date
             textView_endDate.setText(dateConvert.split(dateConvert.gregorianToPersian(endDdate)).getDateSplit());
             // refer_date
             textView_referredDate.setText(dateConvert.split(dateConvert.gregorianToPersian(referrdedDate)).getDateSplit());

             textView_comment.setText("نیاز به خرید اشتراک.");
             textView_metrics.setText("نیاز به خرید اشتراک.");

             textView_metrics.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     new DialogLoading(_context).showBuyPlanDialog(sharedPref.getCredit());
                 }
             });
             textView_comment.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     new DialogLoading(_context).showBuyPlanDialog(sharedPref.getCredit());
                 }
             });

        } else {
                 // The fixed noon time turns the stored date into the date-time form passed to
                 // gregorianToPersian; split and getDateSplit then give the text that is shown.
                 referrdedDate = DateConvert.farsiToEnglish(listData.dataset.get(groupPosition).refer_date) + " 12:00:00";
                 endDdate = DateConvert.farsiToEnglish(listData.dataset.get(groupPosition).end_date) + " 12:00:00";
                 // end_date
                 textView_endDate.setText(dateConvert.split(dateConvert.gregorianToPersian(endDdate)).getDateSplit());
                 // refer_date
                 textView_referredDate.setText(dateConvert.split(dateConvert.gregorianToPersian(referrdedDate)).getDateSplit());
                 // Records sent by an admin get prices and area appended to the description and
                 // have their edit and archive icons hidden. The others show the description
                 // alone, with both icons visible.
                 if (listData.dataset.get(groupPosition).sentByAdmin) {
                     // The two transfer types named here get the sale price; any other type gets
                     // mortgage and rent prices.
                     if (listData.dataset.get(groupPosition).transfer_type.equals("فروش") || listData.dataset.get(groupPosition).transfer_type.equals("درخواست خرید")) {
                         textView_comment.setText(listData.dataset.get(groupPosition).description + "\n\n قیمت :  " + listData.dataset.get(groupPosition).sale_price + "\n حداقل متراژ :  " + listData.dataset.get(groupPosition).expected_area);
                     } else {
                         textView_comment.setText(listData.dataset.get(groupPosition).description + "\n\n مبلغ رهن :  " + listData.dataset.get(groupPosition).mortgage_price + "\n مبلغ اجاره :  " + listData.dataset.get(groupPosition).rent_price + "\n حداقل متراژ :  " + listData.dataset.get(groupPosition).expected_area);
                     }
                     // nullToEmpty also maps the literal "null" to empty, so a record whose area
                     // holds that text still gets the placeholder message.
                     if (nullToEmpty(listData.dataset.get(groupPosition).expected_area).isEmpty()) {
                         textView_metrics.setText("حداقل متراژ مدنظرتان را وارد نکرده‌اید!");
                     } else {
                         textView_metrics.setText(nullToEmpty(listData.dataset.get(groupPosition).expected_area));
                     }
                     editImageView.setVisibility(View.GONE);

                     imageView_archive.setVisibility(View.GONE);

                 }
                 else {
                     editImageView.setVisibility(View.VISIBLE);

                     imageView_archive.setVisibility(View.VISIBLE);

                     textView_comment.setText(listData.dataset.get(groupPosition).description);
                     if (nullToEmpty(listData.dataset.get(groupPosition).expected_area).isEmpty()) {
                         textView_metrics.setText("حداقل متراژ مدنظر را وارد نشده است!");
                     } else {
                         textView_metrics.setText(listData.dataset.get(groupPosition).expected_area);
                     }
                 }
             }

             // Runs after both branches, so even the locked view gets its expiry color.
             setStatusColor(textView_status, groupPosition, listData.dataset.get(groupPosition).sentByAdmin);

             // The handlers read listData at click time by the captured groupPosition, so they act
             // on whatever record sits at that position in the shown list at that moment.
             imageView_remove.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {

                     deleteReferred(groupPosition);
                 }
             });

             imageView_archive.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     final String referid = listData.dataset.get(groupPosition).referid;

                     ArrayList<String> srring = new ArrayList<>();
                     srring.clear();
                     // Feedback rows with SYNC = 1 are gathered, and the loop flattens them into
                     // their referred ids so the check below is a single contains call.
                     List<FeedBackRefferTable> FeedBackRefferTables = FeedBackRefferTable.findWithQuery(FeedBackRefferTable.class, "Select * FROM FEED_BACK_REFFER_TABLE WHERE SYNC = 1");

                     for (int i = 0; i < FeedBackRefferTables.size(); i++) {
                         srring.add(FeedBackRefferTables.get(i).referred_id);
                     }
                     Log.i("nosyncid", "" + srring.toString());

                     if (srring.isEmpty()) {

                         AddReferToArchive(groupPosition);
                     } else {

                         if (srring.size() > 0) {

                             // Every pending feedback entry is compared with this referral's id.
                             // Any match blocks archiving.
                             if (srring.contains(referid)) {
                                 Toast.makeText(_context, "اتصال خود به اینترنت را بررسی و مجددا تلاش نمایید!", Toast.LENGTH_SHORT).show();
                             } else {
                                 AddReferToArchive(groupPosition);
                             }
                         }

                     }


                 }
             });

             editImageView.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     // The credit check is repeated at click time with the values cached in the
                     // constructor, so a click on this icon in the locked state opens the buy-plan
                     // dialog.
                     if (CreditDate < 0 && addStatus.equals("false")) {
                         new DialogLoading(_context).showBuyPlanDialog(sharedPref.getCredit());
                     } else {
                         // An empty referid or the value "0" blocks editing and shows a
                         // string-resource message instead.
                         if (!listData.dataset.get(groupPosition).referid.isEmpty() && !listData.dataset.get(groupPosition).referid.equals("0")) {
                             // Every field except mobile passes through nullToEmpty, so null or
                             // "null" values reach the edit screen as empty strings.
                             editReferred(listData.dataset.get(groupPosition).referid, nullToEmpty(listData.dataset.get(groupPosition).name)
                                     , listData.dataset.get(groupPosition).mobile, nullToEmpty(listData.dataset.get(groupPosition).refer_date)
                                     , nullToEmpty(listData.dataset.get(groupPosition).property_type), nullToEmpty(listData.dataset.get(groupPosition).transfer_type),
                                     nullToEmpty(listData.dataset.get(groupPosition).end_date), nullToEmpty(listData.dataset.get(groupPosition).description),
                                     nullToEmpty(listData.dataset.get(groupPosition).sale_price), nullToEmpty(listData.dataset.get(groupPosition).rent_price),
                                     nullToEmpty(listData.dataset.get(groupPosition).mortgage_price), nullToEmpty(listData.dataset.get(groupPosition).expected_area));
                         } else {
                             Toast.makeText(_context, _context.getString(R.string.after_archive_refer_dialog_question), Toast.LENGTH_LONG).show();
                         }
                     }
                 }
             });

             // Only client type 1 makes the history icon visible here; for any other type it keeps
             // the visibility it already has from the layout or a recycled view.
             if (sharedPref.getClientType() == 1) {

                 imageView_history.setVisibility(View.VISIBLE);
             }

             imageView_history.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {


                     // The first row with this referral id decides the outcome. A non-null
                     // add_sync other than "1" opens the feedback history for this id in
                     // "referred" mode; "1" or null shows a connection toast.
                     List<ReferredsTable> referredsTable = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", listData.dataset.get(groupPosition).referid);

                     if (referredsTable.get(0).add_sync != null && !referredsTable.get(0).add_sync.equals("1")) {

                         Intent history = new Intent(_context, ReffersFeedbackActivity.class);
                         history.putExtra("referred_id", listData.dataset.get(groupPosition).referid);
                         history.putExtra("mode", "referred");
                         _context.startActivity(history);
                     } else {
                         Toast.makeText(_context, "اتصال خود به اینترنت را بررسی و مجددا تلاش نمایید!", Toast.LENGTH_SHORT).show();
                     }
                 }
             });

         return convertView;
     }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each record has exactly one detail row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosititon) {
        // Returns the record's name, not the record itself.
        return listData.dataset.get(groupPosititon).name;
    }

    @Override
    public int getGroupCount() {
        // Counts the shown list, so after filtering only matching records form groups.
        return listData.dataset.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String message = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_referred, null);
        }


        TextView textView_name = (TextView) convertView.findViewById(R.id.textView_referredName_itemReferred);
        TextView textView_property = (TextView) convertView.findViewById(R.id.textView_property_itemReferred);
        TextView textView_price = (TextView) convertView.findViewById(R.id.textView_price_itemReferred);
        TextView textView_priceLable = (TextView) convertView.findViewById(R.id.textView_priceLable_itemReferred);
        TextView textView_status = (TextView) convertView.findViewById(R.id.textView_status_itemReferred);
        ConstraintLayout cardViewLayout = (ConstraintLayout) convertView.findViewById(R.id.cardViewLayout_itemReferred);
        ImageView imageView_callOwner = (ImageView) convertView.findViewById(R.id.imageView_callOwner_itemReferred);

        // Sale-type records show a single buying-power figure; the others show mortgage and rent
        // together.
        if (listData.dataset.get(groupPosition).transfer_type.equals("فروش") || listData.dataset.get(groupPosition).transfer_type.equals("درخواست خرید")) {

            // Admin-sent prices hold two parts joined by a fixed separator word. Splitting on it
            // and taking index 1 shows the text after the separator, e.g. "A تا B" gives ["A ", "
            // B"] and " B" is shown.
            if (listData.dataset.get(groupPosition).sentByAdmin) {
                String priceSale = listData.dataset.get(groupPosition).sale_price;
                String[] arraySale = priceSale.split("تا");
                String dateAdmin = arraySale[0];
                String time = arraySale[1];

                textView_price.setText(nullToEmpty(time));
                textView_priceLable.setText("قدرت خرید تا");
            } else {
                textView_price.setText(nullToEmpty(listData.dataset.get(groupPosition).sale_price));
                textView_priceLable.setText("قدرت خرید تا");

            }

        } else {

            // Both admin-sent prices are split on the same separator, and the part after it is
            // used for each.
            if (listData.dataset.get(groupPosition).sentByAdmin) {


                String price_rent = listData.dataset.get(groupPosition).rent_price;
                String[] array_rent = price_rent.split("تا");
                String date_rent = array_rent[0];
                String rent_price_ta = array_rent[1];


                String price_mortgage = listData.dataset.get(groupPosition).mortgage_price;
                String[] array_mortgage = price_mortgage.split("تا");
                String date_mortgage = array_mortgage[0];
                String mortgage_price_ta = array_mortgage[1];


                Log.i("rent_price_ta", rent_price_ta);
                Log.i("mortgage_price_ta", mortgage_price_ta);


                textView_price.setText("رهن: " + nullToEmpty(mortgage_price_ta) + " اجاره: " + nullToEmpty(rent_price_ta));
                textView_priceLable.setText("مبلغ رهن و اجاره تا");
            } else {
                Log.d("ref", "getGroupView: "+listData.dataset.get(groupPosition).sentByAdmin);

                textView_price.setText("رهن: " + nullToEmpty(listData.dataset.get(groupPosition).mortgage_price) + " اجاره: " + nullToEmpty(listData.dataset.get(groupPosition).rent_price));
                textView_priceLable.setText("مبلغ رهن و اجاره تا");


            }

        }

        // Recomputes days left from the record's end date on every bind.
        setStatusColor(textView_status, groupPosition, listData.dataset.get(groupPosition).sentByAdmin);

        textView_name.setText(listData.dataset.get(groupPosition).name);
        textView_property.setText(listData.dataset.get(groupPosition).property_type);

        imageView_callOwner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The call icon opens the buy-plan dialog on the locked path and dials otherwise.
                // In both cases it then sets the static status flag on ReferredsActivity.
                if(CreditDate < 0 && addStatus.equals("false")){

                    new DialogLoading(_context).showBuyPlanDialog(sharedPref.getCredit());

                }else {

                    callOwner(groupPosition);
                }

                ReferredsActivity.status = true;

            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever filtering or removal changes the shown list, so
        // they are not reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Rows with sentbyAdmin always get one fixed color. Other rows are colored by days to the end
     * date: negative (past, today or unparseable) gets one color, 0 to 7 a second, and 8 to 30 a
     * third.
     */
    private void setStatusColor(TextView textView_status, int i, boolean sentbyAdmin) {

        int distance = betweenDay(listData.dataset.get(i).end_date); // exp date


        if(sentbyAdmin){
            textView_status.setBackgroundColor(Color.parseColor("#009688"));
        }
        else{
            if (distance < 0) {
                textView_status.setBackgroundColor(Color.parseColor("#4F6CFF"));
            } else if (distance >= 0 && distance <= 7) {
                textView_status.setBackgroundColor(Color.parseColor("#FF5757"));
            } else if (distance <= 30) {
                textView_status.setBackgroundColor(Color.parseColor("#23E854"));
            }
        }
    }

    /**
     * Returns whole days from today to the given yyyy-MM-dd date when that date is later. Returns
     * -2 when it is today or earlier, and -1 when either date fails to parse or the input is null.
     */
    private int betweenDay(String end_date) {
        String dateCurrent;
        DateConvert dateConvert = new DateConvert();
        dateCurrent = dateConvert.GetCurrentDate();
        // split stores the current date so that getDateSplit below can return it; the two calls
        // must stay in this order.
        dateConvert.split(dateCurrent);

        String date_ = end_date;
        try {
            String datecurrent = dateConvert.getDateSplit();

            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date current_date = myFormat.parse(datecurrent);
            Date dateEnd = myFormat.parse(date_);
            // Example: an end date three days after today gives a difference of 259,200,000 ms,
            // which the divisions reduce to 259,200 s, 4,320 min, 72 h and finally 3 days.
            if (dateEnd.after(current_date)) {

                long diff = Math.abs(current_date.getTime() - dateEnd.getTime());
                long seconds = diff / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;

                String day = Long.toString(days);

                Log.d("TAG", "betweenDayAdapter: " + day);

                return Integer.parseInt(day);
            } else {
                // Equal dates land here too, because after is false for the same day.
                return -2;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    // ------------------------------------------------------------------------- Call Phone Code -------------------------------------------------------------------------
    public void callOwner(int position) {
        // An empty mobile shows a toast. Otherwise the referral id and a phone-state flag are
        // stored in Config statics, and then the dialer opens with the number filled in, without
        // placing the call.
        ReferredModelDataSet dateSet = listData.dataset.get(position);
        if (dateSet.mobile.isEmpty())
            Toast.makeText(_context, _context.getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();
        else {
            Config.PHONE_STATE_REFFERS = true;
            Config.ID_REFFERS = null;
            Config.ID_REFFERS = dateSet.referid;
            Intent in = new Intent(Intent.ACTION_DIAL);
            in.setData(Uri.parse("tel:" + dateSet.mobile));
            _context.startActivity(in);
        }
    }

    @Override
    public Filter getFilter() {
        
        // A new Filter is built on each call. It always searches listDataMain, so shortening the
        // search text widens the results again instead of searching within the last result.
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filter result; every later position refers to
                // this list until the next filter run.
                listData.dataset = (ArrayList<ReferredModelDataSet>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<ReferredModelDataSet> FilteredArrList = new ArrayList<ReferredModelDataSet>();
                // Copied before the loop so that a removal from listDataMain during filtering does
                // not disturb the iteration.
                ArrayList<ReferredModelDataSet> source = new ArrayList<ReferredModelDataSet>(listDataMain.dataset);

                // Both sides are lowercased, so the match ignores case. An empty constraint is
                // contained in every string, so it keeps every record.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < source.size(); i++) {
                    String names = nullToEmpty(source.get(i).name);
                    String descriptions = nullToEmpty(source.get(i).description);
                    // A record matches when the text occurs anywhere in its name or description.
                    // Null or "null" fields count as empty and match only an empty constraint.
                    if (names.toLowerCase().contains(constraint.toString()) || descriptions.toLowerCase().contains(constraint.toString()))
                        FilteredArrList.add(source.get(i));

                }

                results.count = FilteredArrList.size();
                results.values = FilteredArrList;

                Log.e("VALUES", results.values.toString());
                return results;
            }
        };
    }

    /**
     * Asks for confirmation in a non-cancelable dialog. Only the confirm button deletes; the
     * cancel callback does nothing here.
     */
    public void deleteReferred(final int position) {
        NewDialogError newDialogError = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {

                // The referral id is read at confirm time from the shown list at this position.
                deleteReferred_request(listData.dataset.get(position).referid,position);

            }

            @Override
            public void setCancelButton() {

            }
        }, _context.getResources().getString(R.string.file_delete_dialog_title),
                _context.getString(R.string.file_delete_dialog_question),
                _context.getResources().getString(R.string.giving_up_title),_context.getString(R.string.yes_in_dialog),1);

        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(false);
        newDialogError.show();
    }

    /**
     * Archives after confirmation. Without credit, archiving is allowed while the stored counter
     * is at most 11; past that, the buy-plan dialog appears instead.
     */
    public void AddReferToArchive(final int position) {

        NewDialogError newDialogError = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {

                if (CreditDate < 0){

                    CountArchiveAdd=  sharedPref.getCountReferArchive();

                    // Example: starting from 0, confirmations at counter values 0 through 11
                    // archive, and each archive that finds its row raises the counter by one. The
                    // twelfth archive stores 12, and the thirteenth confirm opens the buy-plan
                    // dialog.
                    if (CountArchiveAdd <= 11){

                        addArchive_request(listData.dataset.get(position).referid,position);

                        // cuntArchive runs even when addArchive_request changed nothing, and in
                        // that case shows the unchanged count.
                        cuntArchive();
                    }
                    else {

                        new DialogLoading(_context).showBuyPlanDialog(sharedPref.getCredit());
                    }


                }else {

                    // With credit the counter is reset to 0, so counting starts from zero once
                    // CreditDate is negative again.
                    sharedPref.setCountReferArchive(0);

                    addArchive_request(listData.dataset.get(position).referid,position);

                    cuntArchive();
                }


            }

            @Override
            public void setCancelButton() {

            }
        }, _context.getResources().getString(R.string.archive_refer_dialog_title),
                _context.getString(R.string.archive_refer_dialog_question),
                _context.getResources().getString(R.string.giving_up_title),_context.getString(R.string.yes_in_dialog),0);

        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(false);
        newDialogError.show();

    }

    /**
     * Shows how many local rows are marked archived and shakes both the archive icon and the count
     * with one shared animation.
     */
    private void cuntArchive() {
        String archiveStatus = "1";

        List<ReferredsTable> referredsTableList = ReferredsTable.find(ReferredsTable.class, "ARCHIVED = ? ", archiveStatus);

        countTextView.setText(""+referredsTableList.size());

        Animation animRotate = AnimationUtils.loadAnimation(_context, R.anim.shake_animation);
        archiveImageView.startAnimation(animRotate);
        countTextView.startAnimation(animRotate);

    }

    /**
     * Looks up the row by referral id and does nothing if none exists.
     */
    public void deleteReferred_request(String referid , final int position) {
        List<ReferredsTable> referredsTable = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", referid);

        if (referredsTable.size() > 0) {

            // A non-null add_sync other than "0" deletes the row outright; a null or "0" add_sync
            // keeps the row with deleted_at set to "1". Both paths drop the record from the two
            // lists.
            if (referredsTable.get(0).add_sync != null && !referredsTable.get(0).add_sync.equals("0")){

                referredsTable.get(0).delete();
                // The position is taken from the current, possibly filtered, list. The row is also
                // removed from listDataMain, so a later filter run does not bring it back.
                listDataMain.dataset.remove(listData.dataset.remove(position));
                notifyDataSetChanged();
            }else{
                referredsTable.get(0).deleted_at = "1";
                referredsTable.get(0).save();
                listDataMain.dataset.remove(listData.dataset.remove(position));
                notifyDataSetChanged();
            }
        }

    }

    /**
     * The counter increments for any found row while CreditDate is negative, including when the
     * toast below refuses the archive.
     */
    public void addArchive_request(String referid , final int position) {
        String locID = referid;

        List<ReferredsTable> referredsTable = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", locID);


        if (referredsTable.size() > 0) {

            if (CreditDate < 0){
                sharedPref.setCountReferArchive(CountArchiveAdd+1);
            }


            // A null or "0" add_sync archives the row by setting both archive fields to "1" and
            // removes the record from the two lists. "1" only shows a connection toast, and any
            // other value changes nothing.
            if (referredsTable.get(0).add_sync == null || referredsTable.get(0).add_sync.equals("0")){

                Toast.makeText(_context," مراجعه کننده بایگانی شد. ", Toast.LENGTH_SHORT).show();

                referredsTable.get(0).archived = "1";
                referredsTable.get(0).archived_status = "1";

                listDataMain.dataset.remove(listData.dataset.remove(position));
                notifyDataSetChanged();
            }else if (referredsTable.get(0).add_sync.equals("1")){
                Toast.makeText(_context, "اتصال خود به اینترنت را بررسی و مجددا تلاش نمایید!", Toast.LENGTH_SHORT).show();
            }

            // Saved on every path once the row exists, so the archive fields set above reach the
            // database only through this call.
            referredsTable.get(0).save();

        }

    }

    public void editReferred(String referid, String name, String mobile, String refer_date, String property_type, String transfer_type, String end_date
            , String description, String sale_price, String rent_price, String mortgage_price, String metricsUser) {

        // Each value goes out as a string extra under a fixed key; the id travels as "ID" and the
        // area as "metrics".
        Intent intentEdit = new Intent(_context, EditReferActitvity.class);
        intentEdit.putExtra("ID", referid);
        intentEdit.putExtra("name", name);
        intentEdit.putExtra("refer_date", refer_date);
        intentEdit.putExtra("mobile", mobile);
        intentEdit.putExtra("property_type", property_type);
        intentEdit.putExtra("transfer_type", transfer_type);
        intentEdit.putExtra("end_date", end_date);
        intentEdit.putExtra("description", description);
        intentEdit.putExtra("sale_price", sale_price);
        intentEdit.putExtra("mortgage_price", mortgage_price);
        intentEdit.putExtra("rent_price", rent_price);
        intentEdit.putExtra("metrics",metricsUser);

        _context.startActivity(intentEdit);
    }


    /**
     * Treats both null and the literal text "null" as empty, so fields holding that text display
     * as blank.
     */
    private String nullToEmpty(String val) {
        if(val == null)
            return "";
        return "null".equals(val) ? "" : val;
    }

}

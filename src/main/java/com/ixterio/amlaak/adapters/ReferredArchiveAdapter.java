/*
 * Drives an expandable list of archived referral records. Each group row shows a name, a property
 * type and a price, and each group has exactly one child row with dates, description, area and
 * actions. Two lists are held: the visible listData.dataset, which the filter replaces, and
 * listDataMain, a full copy that every filter pass starts from. Restore and delete first ask for
 * confirmation in a dialog, then update the matching ReferredsTable row through Sugar ORM and drop
 * the record from both lists. The constructor decides once, from the stored credit date and add
 * status, whether details and calling are open or locked.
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
import com.ixterio.amlaak.datamodel.ReferredArchivedModel;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredModelDataSet;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredsTable;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.ReffersFeedbackActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReferredArchiveAdapter extends BaseExpandableListAdapter implements Filterable {

    private Activity _context;
    /**
     * Visible list. The filter replaces its dataset field, and the positions used by every view
     * and action index into it.
     */
    private ReferredArchivedModel listData;
    /**
     * Full set of records that each filter pass starts from. Restore and delete remove from it as
     * well, so it stays in step with the visible list.
     */
    private final ReferredArchivedModel listDataMain;
    private ImageView editImageView;
    private UserSharedPref sharedPref;
    private DialogLoading dialogLoading;
    /**
     * Days from today until the stored credit date, or a negative value when that date is not
     * after today or cannot be parsed (see betweenDay).
     */
    private int CreditDate;
    private String date, addStatus;

    public ReferredArchiveAdapter(Activity context,
                                  ReferredArchivedModel listData) {
        super();
        this._context = context;
        this.listData = listData;
        this.listDataMain = new ReferredArchivedModel();
        // The new list shares the same record objects, so filtering the visible list never shrinks
        // this full copy.
        this.listDataMain.dataset = new ArrayList<>(listData.dataset);
        sharedPref = new UserSharedPref(_context);
        dialogLoading = new DialogLoading(_context);
        // A negative count here, together with an add status of "false", switches the child and
        // call views to their locked form. Both values are read once, so later changes in shared
        // preferences are not seen by this adapter.
        CreditDate = betweenDay(sharedPref.getCreditDate());
        date = String.valueOf(CreditDate);
        addStatus = sharedPref.getAddStatus();
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The child view reads everything by group position, so a fixed value is returned here.
        return 1;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);
        // Rows are recycled, so each text field below is written again on every bind.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_archive_referred_child, null);
        }
        TextView textView_phone = convertView.findViewById(R.id.textView_phone_itemReferredChildArchive);
        TextView textView_enddate = convertView.findViewById(R.id.textView_endDate_itemReferredChildArchive);
        TextView textView_referredDate = convertView.findViewById(R.id.textView_referredDate_itemReferredChildArchive);
        TextView textView_comment = convertView.findViewById(R.id.textView_comment_itemReferredChildArchive);
        TextView textView_status = convertView.findViewById(R.id.textView_status_itemReferredChildArchive);
        ImageView imageView_restore = convertView.findViewById(R.id.imageView_restore_itemReferredChildArchive);
        ImageView imageView_delete = convertView.findViewById(R.id.imageView_remove_itemReferredChildArchive);
        ImageView referHistory = convertView.findViewById(R.id.reffer_archive_history);
        com.ixterio.amlaak.Classes.DateConvert dateConvert = new com.ixterio.amlaak.Classes.DateConvert();
        // Locked form: the dates are still shown, but the area and description fields show a fixed
        // Persian message, and tapping either field opens the buy-plan dialog with the stored
        // credit.
        if (CreditDate < 0 && addStatus.equals("false")) {
            // The stored date has its digits passed through farsiToEnglish and a fixed 12:00:00
            // time appended. gregorianToPersian then converts it, and split with getDateSplit
            // gives the displayed text. end_date goes through the same steps.
            String gui_referred_date = DateConvert.farsiToEnglish(listData.dataset.get(groupPosition).refer_date);
            StringBuilder sb_refer_date = new StringBuilder();
            sb_refer_date.append(gui_referred_date).append(" ").append("12:00:00");
            String referred_date = sb_refer_date.toString();

            String gui_end_date = DateConvert.farsiToEnglish(listData.dataset.get(groupPosition).end_date);
            StringBuilder sb_end_date = new StringBuilder();
            sb_end_date.append(gui_end_date).append(" ").append("12:00:00");
            String end_date = sb_end_date.toString();

            textView_enddate.setText(dateConvert.split(dateConvert.gregorianToPersian(end_date)).getDateSplit());
            textView_referredDate.setText(dateConvert.split(dateConvert.gregorianToPersian(referred_date)).getDateSplit());
            textView_comment.setText("نیاز به خرید اشتراک.");
            textView_phone.setText("نیاز به خرید اشتراک.");

            textView_phone.setOnClickListener(new View.OnClickListener() {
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
            // Open form: the same date handling, then the description goes in the comment field
            // and expected_area goes in the phone field.
            String gui_referred_date = DateConvert.farsiToEnglish(listData.dataset.get(groupPosition).refer_date);
            StringBuilder sb_refer_date = new StringBuilder();
            sb_refer_date.append(gui_referred_date).append(" ").append("12:00:00");
            String referred_date = sb_refer_date.toString();
            String gui_end_date = DateConvert.farsiToEnglish(listData.dataset.get(groupPosition).end_date);
            StringBuilder sb_end_date = new StringBuilder();
            sb_end_date.append(gui_end_date).append(" ").append("12:00:00");
            String end_date = sb_end_date.toString();

            textView_enddate.setText(dateConvert.split(dateConvert.gregorianToPersian(end_date)).getDateSplit());
            textView_referredDate.setText(dateConvert.split(dateConvert.gregorianToPersian(referred_date)).getDateSplit());
            textView_comment.setText(listData.dataset.get(groupPosition).description);

            // nullToEmpty treats null and the text "null" alike, so both show the fixed Persian
            // fallback message.
            if (!nullToEmpty(listData.dataset.get(groupPosition).expected_area).isEmpty()) {
                textView_phone.setText(listData.dataset.get(groupPosition).expected_area);
            } else {
                textView_phone.setText("متراژ مورد انتظار وارد نشده است");
            }
        }

        setStatusColor(textView_status, groupPosition);

        // Both actions pass groupPosition, which indexes the visible list and may point into a
        // filtered one.
        imageView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteArchiveReferred(groupPosition);
            }
        });

        imageView_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restoreArchiveReferred(groupPosition);
            }
        });

        // The history button is made visible only for client type 1. For other types it keeps the
        // visibility set in the layout.
        if (sharedPref.getClientType() == 1) {
            referHistory.setVisibility(View.VISIBLE);
        }

        referHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the feedback screen with the record's referid and the mode "referred".
                Intent intent = new Intent(_context, ReffersFeedbackActivity.class);
                intent.putExtra("referred_id", listData.dataset.get(groupPosition).referid);
                intent.putExtra("mode", "referred");
                _context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, in line with getChild.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the record's name. getGroupView reads the record directly instead.
        return listData.dataset.get(groupPosition).name;
    }

    @Override
    public int getGroupCount() {
        return listData.dataset.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_archive_referred, null);
        }
        TextView textView_name = (TextView) convertView.findViewById(R.id.textView_referredName_itemReferredArchive);
        TextView textView_property = (TextView) convertView.findViewById(R.id.textView_property_itemReferredArchive);
        TextView textView_price = (TextView) convertView.findViewById(R.id.textView_price_itemReferredArchive);
        TextView textView_priceLable = (TextView) convertView.findViewById(R.id.textView_priceLable_itemReferredArchive);
        TextView textView_status = (TextView) convertView.findViewById(R.id.textView_status_itemReferredArchive);
        ConstraintLayout cardViewLayout = convertView.findViewById(R.id.cardViewLayout_itemReferredArchived);
        ImageView imageView_callOwner = convertView.findViewById(R.id.imageView_callOwner_itemReferredArchive);

        textView_name.setText(listData.dataset.get(groupPosition).name);
        textView_property.setText(listData.dataset.get(groupPosition).property_type);

        // This literal transfer type selects the sale form, which shows sale_price. Any other type
        // shows the mortgage and rent prices in one formatted string, and nullToEmpty keeps a
        // missing price from printing as "null".
        if (listData.dataset.get(groupPosition).transfer_type.equals("فروش")) {
            textView_price.setText(nullToEmpty(listData.dataset.get(groupPosition).sale_price));
            textView_priceLable.setText("قدرت خرید تا");
        } else {
            Log.d("ref", "getGroupView: " + nullToEmpty(listData.dataset.get(groupPosition).rent_price));
            textView_price.setText(String.format("رهن: %s اجاره: %s", nullToEmpty(listData.dataset.get(groupPosition).mortgage_price), nullToEmpty(listData.dataset.get(groupPosition).rent_price)));
            textView_priceLable.setText("مبلغ رهن و اجاره تا");
        }
        setStatusColor(textView_status, groupPosition);

        imageView_callOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same gate as in the child view. With a negative credit-date count and an add
                    // status of "false", the buy-plan dialog opens instead of the dialer.
                    // Exceptions from either path are caught and printed.
                    if (CreditDate < 0 && addStatus.equals("false")) {
                        DialogLoading dialogLoading = new DialogLoading(_context);
                        dialogLoading.showBuyPlanDialog(sharedPref.getCredit());
                    } else {
                        callOwner(groupPosition);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are list positions, and these shift when filtering or removal moves records.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Picks one of three fixed colors from the days left until end_date: below 0 (end date today
     * or earlier, or unparsable), 0 to 7, and 8 to 30. Above 30 no color is set. For example, 5
     * days left takes the second color and 20 days takes the third.
     */
    private void setStatusColor(TextView textView_status, int groupPosition) {
        int rez = betweenDay(listData.dataset.get(groupPosition).end_date);
        if (rez < 0) {
            textView_status.setBackgroundColor(Color.parseColor("#4F6CFF"));
        } else if (rez >= 0 && rez <= 7) {
            textView_status.setBackgroundColor(Color.parseColor("#FF5757"));
        } else if (rez <= 30) {
            textView_status.setBackgroundColor(Color.parseColor("#23E854"));
        }
    }

    /**
     * Returns whole days from today to SecondDate when SecondDate is strictly after today. It
     * returns -2 when SecondDate is today or earlier, and -1 when either date fails to parse as
     * yyyy-MM-dd. Today is DateConvert's current date as split by getDateSplit. For example, a
     * date 10 days ahead gives 864,000,000 ms, and dividing by 86,400,000 ms per day gives 10.
     */
    private int betweenDay(String SecondDate) {
        DateConvert dateConvert = new DateConvert();
        dateConvert.split(dateConvert.GetCurrentDate());
        int days = -1;
        try {
            String firstDate = dateConvert.getDateSplit();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(firstDate);
            Date date2 = sdf.parse(SecondDate);
            if (date2.after(date1)) {
                // date1 is the earlier date here, so diff is negative. Math.abs drops the sign,
                // and integer division drops any part of a day.
                long diff = date1.getTime() - date2.getTime();
                String dayCount = Long.toString((Math.abs(diff) / (1000 * 60 * 60 * 24)));
                Log.d("TAG", "betweenDayAdapter: " + dayCount);
                return Integer.parseInt(dayCount);
            } else {
                return -2; //مرور زمان
            }
        } catch (Exception e) {
        }
        return days;
    }

    public void callOwner(int pos) {
        ReferredModelDataSet sale = listData.dataset.get(pos);
        // An empty mobile shows a toast. Otherwise ACTION_DIAL opens the dialer with the number
        // filled in and leaves placing the call to the user.
        if (sale.mobile.isEmpty()) {
            Toast.makeText(_context, _context.getResources().getString(R.string.file_call_dialog_empty_phonenumber), Toast.LENGTH_SHORT).show();
        } else {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + sale.mobile));
            _context.startActivity(callIntent);
        }
    }

    /**
     * Looks up the stored row by referid and changes only the first match. If no row matches,
     * nothing happens. Any exception is swallowed without any message.
     */
    public void restoreArchiveReferred_request(String id, int position) {
        try {
            List<ReferredsTable> referredsTables = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", id);
            if (referredsTables.size() > 0) {
                // While the credit-date count is negative, each restore lowers the archive counter
                // kept in shared preferences by one.
                if (CreditDate < 0) {
                    int countRestoreArchiveReferred = sharedPref.getCountReferArchive();
                    --countRestoreArchiveReferred;
                    sharedPref.setCountReferArchive(countRestoreArchiveReferred);
                }
                // Both branches clear archived and archived_status. archived_restore becomes "1"
                // only when add_sync is null or "0", and "0" otherwise.
                if (referredsTables.get(0).add_sync == null || referredsTables.get(0).add_sync.equals("0")) {
                    referredsTables.get(0).archived_restore = "1";
                    referredsTables.get(0).archived = "0";
                    referredsTables.get(0).archived_status = "0";
                    referredsTables.get(0).save();
                    // Removes the record from the visible list by position, then removes that same
                    // object from the full list, so the two stay in step even while a filter is
                    // active.
                    listDataMain.dataset.remove(listData.dataset.remove(position));
                    notifyDataSetChanged();
                } else {
                    referredsTables.get(0).archived_restore = "0";
                    referredsTables.get(0).archived = "0";
                    referredsTables.get(0).archived_status = "0";
                    referredsTables.get(0).save();
                    listDataMain.dataset.remove(listData.dataset.remove(position));
                    notifyDataSetChanged();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Same lookup and counter step as the restore request, but with no try block, so errors
     * propagate out of the dialog's confirm callback.
     */
    public void deleteArchiveReferred_request(String id, int position) {
        List<ReferredsTable> referredsTables = ReferredsTable.find(ReferredsTable.class, "REFERID = ?", id);
        if (referredsTables.size() > 0) {
            if (CreditDate < 0) {
                int countRestoreArchiveReferred = sharedPref.getCountReferArchive();
                --countRestoreArchiveReferred;
                sharedPref.setCountReferArchive(countRestoreArchiveReferred);
            }
            // A row whose add_sync is set and not "0" is deleted from the database. Otherwise the
            // row is kept, marked with deleted_at "1" and saved.
            if (referredsTables.get(0).add_sync != null && !referredsTables.get(0).add_sync.equals("0")) {
                referredsTables.get(0).delete();
                listDataMain.dataset.remove(listData.dataset.remove(position));
                notifyDataSetChanged();
            } else {
                referredsTables.get(0).deleted_at = "1";
                referredsTables.get(0).save();
                listDataMain.dataset.remove(listData.dataset.remove(position));
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the visible list with the filtered one. listDataMain keeps the full
                // set.
                listData.dataset = (ArrayList<ReferredModelDataSet>) results.values;
                notifyDataSetChanged();
            }


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                ArrayList<ReferredModelDataSet> FilteredArrayNames = new ArrayList<>();

                // always filter against the full, unfiltered list
                listData.dataset = new ArrayList<ReferredModelDataSet>(listDataMain.dataset);

                // The match is a case-insensitive substring test on name or description, so an
                // empty constraint matches every record.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < listData.dataset.size(); i++) {
                    String dataNames = nullToEmpty(listData.dataset.get(i).name);
                    String dataDscription = nullToEmpty(listData.dataset.get(i).description);
                    if (dataNames.toLowerCase().contains(constraint.toString()) || dataDscription.toLowerCase().contains(constraint.toString())) {
                        FilteredArrayNames.add(listData.dataset.get(i));
                    }
                }

                results.count = FilteredArrayNames.size();
                results.values = FilteredArrayNames;
                Log.e("VALUES", results.values.toString());

                return results;
            }


        };
    }

    /**
     * Shows a non-cancelable confirmation dialog with a transparent window background. Only the
     * confirm button acts: it reads the referid at pos from the visible list at that moment and
     * calls restoreArchiveReferred_request.
     */
    public void restoreArchiveReferred(int pos) {
        NewDialogError dialog = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {

            @Override
            public void setConfirmButton() {
                restoreArchiveReferred_request(listData.dataset.get(pos).referid, pos);
            }

            @Override
            public void setCancelButton() {

            }

        }, _context.getResources().getString(R.string.file_res_dialog_title), _context.getString(R.string.file_res_dialog_question), _context.getResources().getString(R.string.giving_up_title), _context.getString(R.string.yes_in_dialog), 0);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same dialog flow as restoreArchiveReferred, but with the delete texts, and confirm calls
     * deleteArchiveReferred_request.
     */
    public void deleteArchiveReferred(int pos) {
        NewDialogError dialog = new NewDialogError(_context, new NewDialogError.DialogErrorInterface() {

            @Override
            public void setConfirmButton() {
                deleteArchiveReferred_request(listData.dataset.get(pos).referid, pos);

            }

            @Override
            public void setCancelButton() {

            }

        }, _context.getResources().getString(R.string.file_delete_dialog_title), _context.getString(R.string.file_delete_dialog_question), _context.getResources().getString(R.string.giving_up_title), _context.getString(R.string.yes_in_dialog), 1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Maps null and the literal text "null" to an empty string and returns any other value
     * unchanged.
     */
    private String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            if ("null".equals(str)) {
                return "";
            } else {
                return str;
            }
        }
    }

}

/*
 * Drives an ExpandableListView of real-estate contracts taken from listData.real_state_contracts.
 * Each group row is one contract, showing the client name, phone and contract type. Each group
 * expands to exactly one child row with the contract number, date, grouped money amounts, payment
 * type and description. That child row has an export button that starts PdfLayoutGenrate with the
 * contract's raw fields plus the office name, address and phone read from UserSharedPref. Both row
 * kinds index that list by group position, so its size sets the group count.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.ContractModel;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.contract.PdfLayoutGenrate;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ContractAdapter extends BaseExpandableListAdapter {

    /**
     * Used both to get the layout inflater and to start the PDF activity.
     */
    private Activity _context;

    private DateConvert dateConvert;
    private ImageView editImageView;

    private UserSharedPref userSharedPref;
    private ContractModel listData;
    private final ContractModel listDataMain;
    /**
     * Groups integer digits in threes using the default locale's grouping symbol; in an English
     * locale, 1500000 formats as 1,500,000.
     */
    DecimalFormat formatter;


    public ContractAdapter(Activity context, ContractModel datas) {
        this._context = context;

        this.listData = datas;

        this.listDataMain = new ContractModel();
        listDataMain.real_state_contracts = new ArrayList<>(listData.real_state_contracts);

        dateConvert = new DateConvert();
        userSharedPref = new UserSharedPref(context);
        this.formatter = new DecimalFormat("###,###,###,###");
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every child is the constant 1; the child view never uses it and reads the contract by
        // group position instead.
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getGroup(groupPosition);

        // A recycled row is reused as-is; the child layout is inflated only when no view is
        // supplied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_rontract_child, null);
        }

        final TextView item_list_contract_type = (TextView) convertView
                .findViewById(R.id.item_list_contract_type);
        final TextView item_contract_contract_number = (TextView) convertView
                .findViewById(R.id.item_contract_contract_number);
        final TextView item_contract_time = (TextView) convertView
                .findViewById(R.id.item_contract_time);

        final TextView item_contract_amount = (TextView) convertView
                .findViewById(R.id.item_contract_amount);

        final TextView item_contract_discount = (TextView) convertView
                .findViewById(R.id.item_contract_discount);

        final TextView item_contract_payment_type = (TextView) convertView
                .findViewById(R.id.item_contract_payment_type);

        final TextView item_contract_description = (TextView) convertView
                .findViewById(R.id.item_contract_description);

        final TextView item_contract_comission = (TextView) convertView
                .findViewById(R.id.item_contract_comission);
        final TextView item_contract_comission_arzesh_afzodeh = (TextView) convertView
                .findViewById(R.id.item_contract_comission_arzesh_afzodeh);

        ConstraintLayout exportPdf = (ConstraintLayout) convertView
                .findViewById(R.id.exportPdf);


        item_list_contract_type.setText(listData.real_state_contracts.get(groupPosition).contract_type);
        item_contract_contract_number.setText(listData.real_state_contracts.get(groupPosition).contract_number);

        // contract_time holds the date and the time separated by a space
        String[] separatedTime = listData.real_state_contracts.get(groupPosition).contract_time.split(" ");
        // Requires contract_time to contain a space; without one, the split yields a single
        // element and reading index 1 throws ArrayIndexOutOfBoundsException.
        String startTime = separatedTime[0];
        String endTime = separatedTime[1];

        // Only the part before the first space is shown.
        item_contract_time.setText(startTime);

        // Each money field is stored as text that may contain commas. Commas are stripped, the
        // digits are parsed as a long and regrouped by formatter, and the fixed unit text is
        // appended. For example "1,250,000" becomes 1250000, which is shown as 1,250,000 plus the
        // unit. Empty or non-numeric text makes Long.parseLong throw NumberFormatException.
        item_contract_amount.setText(formatter.format(Long.parseLong(String.valueOf(listData.real_state_contracts.get(groupPosition).amount.replace(",", "")))) + " تومان ");
        item_contract_comission_arzesh_afzodeh.setText(formatter.format(Long.parseLong(String.valueOf(listData.real_state_contracts.get(groupPosition).arzesh_afzude.replace(",", "")))) + " تومان ");
        item_contract_comission.setText(formatter.format(Long.parseLong(String.valueOf(listData.real_state_contracts.get(groupPosition).comission.replace(",", "")))) + " تومان ");
        item_contract_discount.setText(formatter.format(Long.parseLong(String.valueOf(listData.real_state_contracts.get(groupPosition).discount.replace(",", "")))) + " تومان ");
        item_contract_payment_type.setText(listData.real_state_contracts.get(groupPosition).payment_type);
        item_contract_description.setText(listData.real_state_contracts.get(groupPosition).description);

        // A new listener is set on each bind, replacing the one from the recycled view's previous
        // row, so the export uses the current group's contract.
        exportPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the money fields unformatted, exactly as stored, and
                // contract_time under both the "time" and "contract_time" keys.
                Intent intent = new Intent(_context, PdfLayoutGenrate.class);
                intent.putExtra("user_name", listData.real_state_contracts.get(groupPosition).user_name);
                intent.putExtra("user_phone", listData.real_state_contracts.get(groupPosition).user_phone);
                intent.putExtra("contract_type", listData.real_state_contracts.get(groupPosition).contract_type);
                intent.putExtra("registration_number", "13751107");
                intent.putExtra("time", listData.real_state_contracts.get(groupPosition).contract_time);
                intent.putExtra("comission", listData.real_state_contracts.get(groupPosition).comission);
                intent.putExtra("amount", listData.real_state_contracts.get(groupPosition).amount);
                intent.putExtra("arzesh_afzude", listData.real_state_contracts.get(groupPosition).arzesh_afzude);
                intent.putExtra("payment_type", listData.real_state_contracts.get(groupPosition).payment_type);
                intent.putExtra("discount", listData.real_state_contracts.get(groupPosition).discount);
                intent.putExtra("description", listData.real_state_contracts.get(groupPosition).description);
                intent.putExtra("contract_number", listData.real_state_contracts.get(groupPosition).contract_number);
                intent.putExtra("contract_time", listData.real_state_contracts.get(groupPosition).contract_time);
                intent.putExtra("amlak_name", userSharedPref.getNameContractProf());
                intent.putExtra("amlak_office_address", userSharedPref.getAddressContractProf());
                intent.putExtra("amlak_office_phone", userSharedPref.getTellContractProf());

                _context.startActivity(intent);
            }
        });



        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each contract has a single detail child, so every group expands to one row.
        return 1;

    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the contract's user_name String, which getChildView and getGroupView
        // cast back to String.
        return listData.real_state_contracts.get(groupPosition).user_name;
    }

    @Override
    public int getGroupCount() {
        // The group count follows the contract list size; an empty list shows no rows.
        return listData.real_state_contracts.size();

    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is only the position, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_contract, null);
        }

        final TextView headerTextName = (TextView) convertView
                .findViewById(R.id.textView_referredName_itemContract);
        final TextView headerTextTC = (TextView) convertView
                .findViewById(R.id.item_contract_tc);
        final TextView headerTextPhone = (TextView) convertView
                .findViewById(R.id.item_contract_phone);

        // The contract type is shown in the view whose id is item_contract_tc.
        headerTextName.setText(listData.real_state_contracts.get(groupPosition).user_name);
        headerTextPhone.setText(listData.real_state_contracts.get(groupPosition).user_phone);
        headerTextTC.setText(listData.real_state_contracts.get(groupPosition).contract_type);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private String nullToEmpty(String str) {
        if (str == null)
            return "";
        if ("null".equals(str))
            return "";
        return str;
    }
}

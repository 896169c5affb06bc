/*
 * Shows a list of user accounts in a dialog, one row per User, with the mobile number, the credit
 * with a currency unit, and the account type. Tapping a row starts LoginVerifyActivity with that
 * account's mobile number and API token, then dismisses the dialog that hosts the list. The
 * context is used to inflate rows, read string resources and start the activity.
 */
package com.ixterio.amlaak.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.view.activity.LoginVerifyActivity;

import java.util.List;

public class SelectAccountAdapter extends RecyclerView.Adapter<SelectAccountAdapter.CityListViewHolder> {

    private Context context;
    private List<User> userList;
    private Dialog dialog;

    /**
     * userList is kept by reference, not copied, so the row count follows whatever that list holds
     * when RecyclerView asks.
     */
    public SelectAccountAdapter(Context context, List<User> userList, Dialog dialog) {
        this.context = context;
        this.userList = userList;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public CityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_account_list, parent, false);
        return new CityListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CityListViewHolder holder, int position) {

        final User user = userList.get(position);

        // Label and value are joined with an empty string, so any space between them must already
        // be in the string resource.
        holder.name.setText(context.getResources().getString(R.string.phonenumber_title)
                + "" + user.getMobile());

        holder.credit.setText(context.getResources().getString(R.string.account_charge_title)
                + "" + user.getCredit() + "" + context.getResources().getString(R.string.currency_unit));

        // Only a client type of exactly 1 picks the first label; any other value, such as 0 or 2,
        // shows the second.
        String clientType = user.getClientType() == 1 ? context.getResources().getString(R.string.AccountـTypetilte_option1) :
                context.getResources().getString(R.string.AccountـTypetilte_option2);

        holder.clientType.setText(context.getResources().getString(R.string.AccountـTypetilte) + "" + clientType);

        // A new listener is set on every bind because holders are recycled; it captures this
        // position's user, so a reused row never opens an account shown earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, LoginVerifyActivity.class);

                // LoginVerifyActivity must read the extras under these same keys, "mobile" and
                // "token".
                intent.putExtra("mobile", user.getMobile());
                intent.putExtra("token", user.getApiToken());

                context.startActivity(intent);

                // The dialog is closed only after the new activity has been started.
                dialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class CityListViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView credit;
        private TextView clientType;

        public CityListViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.layout_account_list_name);
            credit = itemView.findViewById(R.id.layout_account_list_credit);
            clientType = itemView.findViewById(R.id.layout_account_list_type);

        }
    }
}

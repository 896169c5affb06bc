/*
 * Lists agencies with check boxes and writes each change to CLIENTS_TABLE.SELECTED at once,
 * keeping ClientsDataSet.selected in step in memory. A row toggle updates one record, recomputes
 * the "select all" box through syncAllBox, and then notifies the optional listener. A "select all"
 * toggle updates every record and rebinds all rows. The syncing flag stops these two paths from
 * triggering each other.
 */
package com.ixterio.amlaak.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixterio.amlaak.R;
import com.ixterio.amlaak.datamodel.ClientsDataSet;
import com.ixterio.amlaak.datamodel.sugar_orm.ClientsTable;

import java.util.ArrayList;

/**
 * Agencies offered for a hand-over, each with a check box. Every toggle is written to
 * CLIENTS_TABLE.SELECTED ("1"/"0"), which SelectedAmlakByUserActivity sends from. The screen's
 * "select all" box is kept in step with the rows, and toggling it selects or clears every row.
 */
public class VagozariSelectedAmlakAdapter extends RecyclerView.Adapter<VagozariSelectedAmlakAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private Activity context;
    private ArrayList<ClientsDataSet> clients;
    private ItemClickListener itemClickListener;
    /**
     * The screen's select-all box. The constructor replaces its change listener with this
     * adapter's own.
     */
    private CheckBox allItemSelected;
    /**
     * True while this adapter sets the "select all" box itself, so its listener does not treat
     * that as the user's choice.
     */
    private boolean syncing;

    public VagozariSelectedAmlakAdapter(Activity context, ArrayList<ClientsDataSet> clients, ItemClickListener itemClickListener, CheckBox allItemSelected) {
        this.context = context;
        this.clients = clients;
        this.itemClickListener = itemClickListener;
        this.allItemSelected = allItemSelected;
        // Runs before the listener is attached, so the initial state of the box writes nothing to
        // the table.
        syncAllBox();
        allItemSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Set only by syncAllBox. Without this check, a row toggle that completes or
                // breaks the selection would rewrite every record and rebind all rows.
                if (syncing)
                    return;
                String value = checked ? "1" : "0";
                // There is no WHERE clause, so every record in CLIENTS_TABLE changes, not only
                // those of the clients in this list.
                ClientsTable.executeQuery("UPDATE CLIENTS_TABLE SET SELECTED = ?", value);
                for (ClientsDataSet client : VagozariSelectedAmlakAdapter.this.clients)
                    client.selected = value;
                // Rebinding makes onBindViewHolder set each row's box from the new selected value.
                notifyDataSetChanged();
            }
        });
    }

    private void syncAllBox() {
        // An empty list leaves the box unchecked. Otherwise the box is checked only when every
        // client has "1". For example, "1", "0", "1" gives false.
        boolean all = !clients.isEmpty();
        for (ClientsDataSet client : clients)
            all &= "1".equals(client.selected);
        syncing = true;
        allItemSelected.setChecked(all);
        syncing = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vagozari_selected_amlak, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ClientsDataSet client = clients.get(position);
        holder.name.setText(client.name);
        // The listener is removed before setChecked, because a recycled holder still carries the
        // previous client's listener. Setting the state with it attached would write that other
        // client's record.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked("1".equals(client.selected));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                client.selected = checked ? "1" : "0";
                // Only the record whose IDC equals this client's id changes.
                ClientsTable.executeQuery("UPDATE CLIENTS_TABLE SET SELECTED = ? WHERE IDC = ?", client.selected, client.id);
                syncAllBox();
                if (itemClickListener != null)
                    itemClickListener.onItemClick(button, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle() goes through the box's listener, so a tap anywhere on the row saves the
                // same way as a tap on the box.
                holder.checkBox.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.vagozari_selected_amlak_name);
            checkBox = itemView.findViewById(R.id.vagozari_selected_amlak_check);
        }
    }
}

/*
 * Shows the user's sent tickets in a pull-to-refresh list and links to each ticket's reply thread
 * and to the compose screen. getTicketList_Request fetches with the stored token and, on success,
 * replaces ticketList and sets a fresh adapter over its ticket list; on a network error it offers
 * a retry dialog that calls the same method again. The static getDataStatus lets
 * SendQuastionActivity ask for a reload that onStart performs. Tapping a row opens
 * TicketResponseListActivity with that ticket's id and status; long-pressing copies the ticket
 * code of any ticket not marked closed.
 */
package com.ixterio.amlaak.view.activity.tickets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.TicketListAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.TicketList;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TicketListActivity extends AppCompatActivity {
    private ListView listView;
    private TicketListAdapter adapter;
    /**
     * Created in setWidget, which must run before the first getTicketList_Request call in
     * onCreate.
     */
    ApiService apiServidce;
    /**
     * Last successful response; the click handlers index ticketList.ticket by row position, which
     * matches the rows because the adapter is built from this same list.
     */
    private TicketList ticketList;
    private UserSharedPref sp;
    private ImageView button_new_ticket;
    private SwipeRefreshLayout pullToRefresh_list_ticket;
    /**
     * Static, so it is shared by every instance in the process and can be set from
     * SendQuastionActivity; it starts true.
     */
    public static boolean getDataStatus = true;
    private ActivityTools activityTools;
    private NoboButton sendTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        View view = findViewById(R.id.ticket_activity_action_bar_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
        pullToRefresh_list_ticket = findViewById(R.id.pullToRefresh_list_ticket);
        pullToRefresh_list_ticket.setNestedScrollingEnabled(false);
        pullToRefresh_list_ticket.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs the same full fetch; the request stops the swipe spinner at once and
                // shows the loading dialog instead.
                getTicketList_Request();
            }
        });
        sp = new UserSharedPref(this);
        setWidget();
        // Cleared before the first fetch so that onStart, which follows onCreate, does not fetch a
        // second time; only onCreate sets it back to false here.
        getDataStatus = false;
        getTicketList_Request();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TicketListActivity.this, TicketResponseListActivity.class);
                // The extras "ticket_id" and "status" are the keys TicketResponseListActivity
                // reads.
                intent.putExtra("ticket_id", ticketList.ticket.get(position).getId());
                intent.putExtra("status", ticketList.ticket.get(position).getStatus());
                startActivity(intent);

            }
        });

        // Returning true marks the long press as consumed, so the item click does not fire as
        // well.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // copy the ticket code of open tickets to the clipboard
                if (!ticketList.ticket.get(position).getStatus().equals("closed")) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies getTicket_id, the ticket code, which is a different value from the
                    // getId passed to the reply screen.
                    ClipData clip = ClipData.newPlainText("text", ticketList.ticket.get(position).getTicket_id());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(TicketListActivity.this, "کد پیام کپی شد", Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });
        // sendTicket is bound to the button_new_ticket view id and opens the compose screen, while
        // the field named button_new_ticket is bound to the back view and closes this one.
        sendTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TicketListActivity.this, SendQuastionActivity.class));
            }
        });

        button_new_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches whenever the flag is true, e.g. after a successful send in
        // SendQuastionActivity.
        if (getDataStatus == true)
            getTicketList_Request();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each call creates its own loading dialog and closes it in whichever callback runs.
     */
    public void getTicketList_Request() {
        DialogLoading dialogLoading = new DialogLoading(this);
        dialogLoading.loading(true);
        pullToRefresh_list_ticket.setRefreshing(false);
        apiServidce.getSentQuastion(sp.getUserToken(), new ApiService.GetSentQuastion() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);
                Gson gson = new Gson();
                TicketList result = gson.fromJson(response, TicketList.class);
                // On a non-"true" status the previous list and adapter stay on screen and only the
                // server's error is shown.
                if (result.status.equals("true")) {
                    ticketList = result;
                    adapter = new TicketListAdapter(TicketListActivity.this, ticketList.ticket);
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(getApplicationContext(), result.error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String message) {
                dialogLoading.loading(false);
                // The anonymous subclass overrides setConfirm so confirming the dialog retries the
                // fetch; a repeated failure opens another such dialog.
                DialogLoading dialogLoading1 = new DialogLoading(TicketListActivity.this) {
                    @Override
                    public void setConfirm() {
                        getTicketList_Request();

                    }
                };
                dialogLoading1.showDialogByDell(getString(R.string.conection_error_announce), getString(R.string.conection_error_announce),
                        "تلاش مجدد", "بستن", false, 1);
            }
        });
    }

    private void setWidget() {
        activityTools = new ActivityTools(TicketListActivity.this);
        activityTools.changeFont(3);

        listView = findViewById(R.id.list_ticket);
        button_new_ticket = findViewById(R.id.back);

        sendTicket = findViewById(R.id.button_new_ticket);
        apiServidce = new ApiService(this);
        sp = new UserSharedPref(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

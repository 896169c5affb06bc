/*
 * Shows the reply thread of a single ticket and lets the user post further replies. The ticket id
 * and status come from the intent extras TicketListActivity sets; a "closed" status hides the
 * input and shows the closed notice. listResponseTicket fetches the thread, inserts the original
 * question as the first row and binds the adapter to detailsTicketList.answers. A successful reply
 * is appended to that same list locally rather than refetched, unless nothing has loaded yet.
 * setWidget must run before the first fetch because it creates the dialogLoading both paths share.
 */
package com.ixterio.amlaak.view.activity.tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DateConvert;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.adapters.TicketResponseListAdapter;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.Answer;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.DetailsTicketList;
import com.ixterio.amlaak.datamodel.ResponseModel;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TicketResponseListActivity extends AppCompatActivity {

    private ListView listResponse;
    private TicketResponseListAdapter adapter;
    /**
     * ID_TICKET is replaced by the intent extra; message keeps the last reply text so the send
     * callback can build the local row from it.
     */
    private String ID_TICKET = "", message;
    private UserSharedPref sp;
    private ApiService apiService;
    private DetailsTicketList detailsTicketList;
    private EditText textEditText;
    private ImageView sendResponseTicketButton;
    private DateConvert dateConvert;
    private ConstraintLayout root;
    private String status = "", currentDate;
    private ActivityTools activityTools;
    private ResponseModel responseModel;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_response);
        sp = new UserSharedPref(this);
        View view = findViewById(R.id.details_ticket_textBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }

        // Runs before listResponseTicket because it creates dialogLoading, dateConvert and the
        // views that the fetch and send paths use.
        setWidget();
        Intent intent = getIntent();
        ID_TICKET = intent.getStringExtra("ticket_id");
        status = intent.getStringExtra("status");
        TextView rootCloeed = findViewById(R.id.rootCloeed);
        // A closed ticket becomes read-only: the notice appears and both the input and the send
        // button are removed from the layout.
        if (status.equals("closed")) {
            rootCloeed.setVisibility(View.VISIBLE);
            sendResponseTicketButton.setVisibility(View.GONE);
            textEditText.setVisibility(View.GONE);


        }

        listResponseTicket();

        sendResponseTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message = textEditText.getText().toString().trim();
                // Whitespace-only input trims to "" and is ignored without any message.
                if (!message.equals("")) {
                    // This is the same dialog instance listResponseTicket uses, so a load and a
                    // send share one indicator.
                    dialogLoading.loading(true);
                    apiService.sendTicket(sp.getUserToken(), message, ID_TICKET, new ApiService.SendTicket() {
                        @Override
                        public void onReceived(String response) {
                            dialogLoading.loading(false);
                            BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                            if (basicApi.status.equals("true")) {
                                Answer answer = new Answer();
                                answer.message = message;
                                // Marked "user" like the question row, so the adapter renders it
                                // as the user's own entry.
                                answer.sent_by = "user";
                                // The timestamp comes from the device clock via DateConvert, not
                                // from the server's response.
                                answer.created_at = dateConvert.GetCurrentDate();
                                // Adding to detailsTicketList.answers changes the list the adapter
                                // holds, so notifyDataSetChanged shows the new row.
                                // If the thread never loaded there is no list yet, so it is
                                // fetched again and will include the reply.
                                if (adapter != null) {
                                    detailsTicketList.answers.add(answer);
                                    adapter.notifyDataSetChanged();
                                    scrollMyListViewToBottom();
                                } else {
                                    listResponseTicket();
                                }
                                // The input is cleared only after a "true" status, so failed text
                                // stays available to resend.
                                textEditText.setText("");
                            } else
                                Toast.makeText(getApplicationContext(), basicApi.error, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(String message) {
                            dialogLoading.loading(false);
                        }
                    });
                    // Hides the keyboard right after dispatching, using the clicked button's
                    // window token.
                    hideKeybaord(v);
                }
            }

        });

    }

    /**
     * Created in setWidget and shared by the thread load and the reply send.
     */
    DialogLoading dialogLoading;

    private void listResponseTicket() {
        // A new ApiService is made on every fetch; the send button uses this field, and onCreate
        // always fetches before the button can be pressed.
        apiService = new ApiService(this);
        dialogLoading.loading(true);
        apiService.getTicketResponse(sp.getUserToken(), ID_TICKET, new ApiService.GetTicketResponse() {
            @Override
            public void onReceived(String response) {
                dialogLoading.loading(false);

                Gson gson = new Gson();
                // Replaced on every fetch, so the adapter built below always points at the newest
                // answers list.
                detailsTicketList = gson.fromJson(response, DetailsTicketList.class);

                if (detailsTicketList.status.equals("true")) {

                    // show the original question as the first entry
                    Answer answer = new Answer();
                    answer.message = detailsTicketList.question.message;
                    answer.sent_by = "user";
                    answer.created_at = detailsTicketList.question.created_at;
                    // Inserting at index 0 puts the question first; answers [a1, a2] become
                    // [question, a1, a2].
                    detailsTicketList.answers.add(0, answer);

                    // The adapter holds this very list, which the send path later appends to
                    // before calling notifyDataSetChanged.
                    adapter = new TicketResponseListAdapter(TicketResponseListActivity.this, detailsTicketList.answers);
                    listResponse.setAdapter(adapter);

                } else {
                    Toast.makeText(getApplicationContext(), detailsTicketList.error, Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onError(String message) {
                dialogLoading.loading(false);
                DialogLoading dialogLoading = new DialogLoading(TicketResponseListActivity.this);
                // This local dialog shadows the shared field; its setConfirm override reruns the
                // fetch when the user confirms.
                dialogLoading = new DialogLoading(TicketResponseListActivity.this) {
                    @Override
                    public void setConfirm() {
                        listResponseTicket();
                    }
                };
                dialogLoading.showDialog(getString(R.string.conection_error_announce), getString(R.string.conection_error_announce),
                        "تلاش مجدد", "بستن", false, 1);

            }
        });


    }

    private void scrollMyListViewToBottom() {
        // Posting defers the selection until the list has processed the data change, so getCount
        // already includes the new row.
        listResponse.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                listResponse.setSelection(listResponse.getCount() - 1);
            }
        });
    }

    private void setWidget() {
        activityTools = new ActivityTools(TicketResponseListActivity.this);
        activityTools.changeFont_Number_Farsi(2);
        dateConvert = new DateConvert();
        dialogLoading = new DialogLoading(this);
        listResponse = findViewById(R.id.listView_ticket_response);
        sendResponseTicketButton = findViewById(R.id.imageView_send_ticket_response);
        root = findViewById(R.id.constraintLayout3);
        textEditText = findViewById(R.id.editText_text_ticket_response);
    }

    /**
     * Takes a View like a click handler and only closes the screen.
     */
    public void Finish_details_ticket(View view) {
        finish();
    }


    private void hideKeybaord(View view) {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the application window token of the given view, here the send button.
        inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
}

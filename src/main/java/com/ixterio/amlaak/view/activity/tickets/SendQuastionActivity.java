/*
 * Lets the user compose a new support ticket with a title and a message and submit it to the
 * server. onCreate inflates the layout, tints the status bar, binds views through setWidget and
 * wires the back button. sendTikit trims both fields and posts them with the stored user token. On
 * a "true" status it raises TicketListActivity.getDataStatus so the list reloads when shown again,
 * then closes; otherwise it shows the server's error text and keeps the form.
 */
package com.ixterio.amlaak.view.activity.tickets;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SendQuastionActivity extends AppCompatActivity {

    private ImageView backQuasion;
    private EditText message, title ;
    private String str_title,str_message;
    private UserSharedPref sp;
    private ActivityTools activityTools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_quastion);
        View view = findViewById(R.id.add_qu_action_bar_text);
        // getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR both need API 23, so older devices
        // keep the default status bar; OR-ing the flag keeps any flags already set on the view.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
        // Must run before the listener is attached, since setWidget is what assigns backQuasion.
        setWidget();
        backQuasion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes every view this activity inflates through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void setWidget() {
        activityTools = new ActivityTools(SendQuastionActivity.this);
        activityTools.changeFont(3);
        backQuasion = (ImageView) findViewById(R.id.backQuasion);
        message = (EditText) findViewById(R.id.editText_text_sendTicket);
        title = (EditText) findViewById(R.id.editText_title_sendTicket);
        sp = new UserSharedPref(this);
    }

    /**
     * Sends only when both trimmed fields are non-empty; a title of only spaces trims to "" and
     * gets the empty-field toast instead of a request.
     */
    public void sendTikit(View view) {
        ApiService apiService = new ApiService(this);
        str_title = title.getText().toString().trim();
        str_message = message.getText().toString().trim();

        // The text goes to addQuastion as typed, which encodes it for the URL.

        if (!str_title.equals("") && !str_message.equals("")) {
            // The loading dialog stays up until one of the two callbacks dismisses it.
            DialogLoading dialogLoading = new DialogLoading(this);
            dialogLoading.loading(true);

            apiService.addQuastion(sp.getUserToken(), str_title, str_message, new ApiService.OnAddQuastion() {
                @Override
                public void onReceived(String response) {
                    dialogLoading.loading(false);

                    BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);
                    if (basicApi.status.equals("true")) {
                        // Static flag read by TicketListActivity.onStart, which refetches the list
                        // when it is true.
                        TicketListActivity.getDataStatus = true;
                        Toast.makeText(getApplicationContext(), basicApi.success, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), basicApi.error, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(String message) {
                    // A network failure only closes the dialog; no message is shown and the typed
                    // text stays in the form.
                    dialogLoading.loading(false);
                }
            });

            // Runs right after the request is dispatched, without waiting for the response.
            hideKeyboard(SendQuastionActivity.this);


        } else
            Toast.makeText(getApplicationContext(), "متن یا عنوان تیکت خالی است", Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the focused view's window token, falling back to a new unattached View so there is
     * always a view to take a token from when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

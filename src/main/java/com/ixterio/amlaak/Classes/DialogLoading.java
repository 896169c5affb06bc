/*
 * Wraps a host Activity to show progress spinners, custom confirm and alert dialogs, and a
 * two-plan purchase dialog. In the purchase dialog, each plan button compares the shown wallet
 * credit with the plan price. When the credit is short it calls Add_Cash_To_Wallet; otherwise it
 * sends the matching pay-for-usage request. A successful payment response restarts the host and
 * opens the target screen with a refresh extra. The loading field keeps only the most recent
 * spinner, and each showDialog call replaces the stored error dialog and routes its buttons to
 * setConfirm and setCancel.
 */
package com.ixterio.amlaak.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.kinda.alert.KAlertDialog;
import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.NoInternet;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.sharedPref.UserSharedPref;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.ReferredsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DialogLoading {

    /**
     * Spinner from the latest loading(true) call. It is null until the first show, so
     * loading(false) called first throws NullPointerException inside its try, and the exception is
     * swallowed.
     */
    private ProgressDialog loading;
    private Activity context;
    private NewDialogError newDialogError;
    /**
     * Becomes "true" only on a successful payment response and is passed as the refresh extra.
     * Nothing resets it, so it stays "true" for the rest of this instance's life.
     */
    private String status = "false";

    private ActivityTools activityTools;
    private ApiService apiService;

    private KAlertDialog pDialog;
    public enum ERROR_TYPE {
        SUCCESS,WARNING,ERROR
    }



    //single-button dialog
    private NewSingleDialogError newSingleDialogError;

    /**
     * Both error dialogs are built up front with only the context, so the fields are non-null
     * before any showDialog call replaces them.
     */
    public DialogLoading(Activity context) {
        this.context = context;
        newDialogError = new NewDialogError(context);
        newSingleDialogError = new NewSingleDialogError(context);
    }

    /**
     * Shows a non-cancelable indeterminate spinner with a fixed message when isSpin is true,
     * otherwise dismisses the stored one. Calls must alternate true then false: a second true
     * overwrites the field, leaving the earlier spinner with no handle here. A null isSpin throws
     * NullPointerException on unboxing.
     */
    public void loading(Boolean isSpin) {
        if (isSpin) {
            loading = ProgressDialog.show(context, null, "لطفا صبر نمایید...", false, false);
        } else {
            try {
                loading.dismiss();
            } catch (Exception e) {

            }

        }

    }

    /**
     * Same pairing rules as loading(Boolean), with the spinner text supplied by the caller.
     */
    public void loading(Boolean isSpin, String message) {
        if (isSpin) {
            loading = ProgressDialog.show(context, null, message, false, false);
        } else {
            try {
                loading.dismiss();
            } catch (Exception e) {

            }

        }

    }


    //SHOW NEW SELECT DIALOG
    public void showSelectDigitalOfficeDialog() {

        // Both choices finish the host unless it is MainActivity, so MainActivity stays on the
        // back stack beneath the screen opened next.
        NewSelectingOwnOfficeDialog  dialog = new NewSelectingOwnOfficeDialog(context, new NewSelectingOwnOfficeDialog.DialogErrorInterface() {

            @Override
            public void selectedFiles() {
                if (!(context instanceof MainActivity)){
                    context.finish();
                }

                context.startActivity(new Intent(context, DigitalOffice.class));
            }

            @Override
            public void selectedReffers() {
                if (!(context instanceof MainActivity)){
                    context.finish();
                }

                context.startActivity(new Intent(context, ReferredsActivity.class));
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void setCancel() {
    }

    public void setConfirm() {

    }

    //SHOW BUY PLAN DIALOG
    public void showBuyPlanDialog(final String Walletcrdit) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_buy_plan);
        // Touching outside does nothing. The plan buttons leave the dialog open, so only the close
        // icon, a back press or a successful payment response closes it.
        dialog.setCanceledOnTouchOutside(false);

        NoboButton button_plan1_buyPlan_dialog = dialog.findViewById(R.id.button_plan1_buyPlan_dialog);
        NoboButton button_plan2_buyPlan_dialog = dialog.findViewById(R.id.button_plan2_buyPlan_dialog);
        TextView textView_WalletCredit_buyPlan_dialog = dialog.findViewById(R.id.textView_walletCredit_buyPlan_dialog);
        ImageView dialog_digital_office_close_icon = dialog.findViewById(R.id.dialog_digital_office_close_icon);

        textView_WalletCredit_buyPlan_dialog.setText(Walletcrdit);

        button_plan1_buyPlan_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plan 1 costs 30000. With a credit of 25000, Add_Cash_To_Wallet is called with
                // "30000" and plan "1"; with 30000 or more, plan "1" is charged on the server.
                // Walletcrdit must parse as an int, or parseInt throws NumberFormatException on
                // the click.
                if(Integer.parseInt(Walletcrdit) < 30000){
                    Add_Cash_To_Wallet("30000" , "1");
                }else{
                    try {
                        referredPay_request("1", dialog);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        button_plan2_buyPlan_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plan 2 costs 50000. With a credit of 40000, a top-up link for "50000" is
                // requested for plan "2".
                if(Integer.parseInt(Walletcrdit) < 50000){
                    Add_Cash_To_Wallet("50000" , "2");
                }else{
                    try {
                        referredPay_request("2", dialog);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        dialog_digital_office_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Same layout and price thresholds as showBuyPlanDialog. The difference is that enough credit
     * calls referredPay_request_files, which lands on DigitalOffice instead of ReferredsActivity.
     */
    public void showBuyPlanDialog_Files(final String Walletcrdit) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_buy_plan);
        dialog.setCanceledOnTouchOutside(false);

        NoboButton button_plan1_buyPlan_dialog = dialog.findViewById(R.id.button_plan1_buyPlan_dialog);
        NoboButton button_plan2_buyPlan_dialog = dialog.findViewById(R.id.button_plan2_buyPlan_dialog);
        TextView textView_WalletCredit_buyPlan_dialog = dialog.findViewById(R.id.textView_walletCredit_buyPlan_dialog);
        ImageView dialog_digital_office_close_icon = dialog.findViewById(R.id.dialog_digital_office_close_icon);

        textView_WalletCredit_buyPlan_dialog.setText(Walletcrdit);

        button_plan1_buyPlan_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.parseInt(Walletcrdit) < 30000){
                    Add_Cash_To_Wallet("30000" , "1");
                }else{
                    try {
                        referredPay_request_files("1", dialog);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        button_plan2_buyPlan_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Integer.parseInt(Walletcrdit) < 50000){
                    Add_Cash_To_Wallet("50000" , "2");
                }else{
                    try {
                        referredPay_request_files("2", dialog);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        dialog_digital_office_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }


    //SHOW NEW DIALOG
    public void showDialog(String Title, String Description, String buttonCancel, String buttonConfirm, boolean isCancelable) {

         // Mode is fixed at 1. The constructor takes the confirm text before the cancel text, the
         // reverse of this method's parameter order.
         newDialogError = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
             @Override
            public void setConfirmButton() {
                DialogLoading.this.setConfirm();
            }

            @Override
            public void setCancelButton() {
                DialogLoading.this.setCancel();
            }
        }, Title, Description, buttonConfirm, buttonCancel, 1);


        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(isCancelable);
        newDialogError.show();
    }

    //SHOW NEW SINGLE-BUTTON DIALOG
    public void showDialog(String Title, String Description, String confirmButton, boolean isCancelable, int mode) {

        // A one-button variant: the caller picks the mode, and only the confirm press is forwarded
        // to setConfirm.
        newSingleDialogError = new NewSingleDialogError(context, new NewSingleDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                DialogLoading.this.setConfirm();
            }
        }, Title, Description, confirmButton, mode);


        newSingleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newSingleDialogError.setCancelable(isCancelable);
        newSingleDialogError.show();
    }

    //SHOW NEW DIALOG
    public void showDialog(String Title, String Description, String buttonCancel, String buttonConfirm, boolean isCancelable, int mode) {

        // Same as the five-argument showDialog, except that the caller chooses the mode.
        newDialogError = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                DialogLoading.this.setConfirm();
            }

            @Override
            public void setCancelButton() {
                DialogLoading.this.setCancel();
            }
        }, Title, Description, buttonConfirm, buttonCancel, mode);


        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(isCancelable);
        newDialogError.show();
    }

    //SHOW NEW DIALOG, cancel also finishes the activity
    public void showDialogByDell(String Title, String Description, String buttonCancel, String buttonConfirm, boolean isCancelable, int mode) {
        // Unlike showDialog, a cancel press also finishes the host Activity once setCancel has
        // run.
        newDialogError = new NewDialogError(context, new NewDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {
                DialogLoading.this.setConfirm();
            }

            @Override
            public void setCancelButton() {
                DialogLoading.this.setCancel();
                context.finish();
            }
        }, Title, Description, buttonConfirm, buttonCancel, mode);

        newDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newDialogError.setCancelable(isCancelable);
        newDialogError.show();
    }

    /**
     * Posts the chosen plan to the pay-for-usage endpoint so it is paid from wallet credit. The
     * spinner lives in a separate DialogLoading, so it cannot clash with this instance's loading
     * field. On status "true" it shows the success text and relaunches the host with its own
     * intent. It then dismisses the plan dialog, opens ReferredsActivity with refresh "true" and
     * finishes the host. Any other status shows the error text and leaves the plan dialog open.
     */
    public void referredPay_request(final String planNumber, final Dialog dialog) throws JSONException {
        UserSharedPref usersp = new UserSharedPref(context);
        final DialogLoading loadingProgress = new DialogLoading(context);
        loadingProgress.loading(true);

        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/referred/pay-for-usage",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingProgress.loading(false);
                        // Gson maps the body onto BasicApi. Status is compared as the string
                        // "true", so a response without a status field gives null here and throws
                        // NullPointerException.
                        BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);

                        if (basicApi.status.equals("true")) {
                            Toast.makeText(context, basicApi.success, Toast.LENGTH_LONG).show();
                            context.finish();//finishing activity
                            context.startActivity(context.getIntent());
                            dialog.dismiss();

                            Intent intent = new Intent(context, ReferredsActivity.class);
                            status = "true";
                            //putting extra's on next Activity
                            intent.putExtra("refresh", status);
                            context.startActivity(intent);
                            context.finish();

                        } else {

                            Toast.makeText(context, basicApi.error, Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingProgress.loading(false);


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this when it sends the request: the user token from shared
                // preferences plus fixed credential headers, all keyed by Vars constants.
                Map<String, String> headers = new HashMap<>();
                headers.put(Vars.KEY_AUTH, usersp.getUserToken());
                headers.put(Vars.KEY_USERNAME, Vars.USERNAME);
                headers.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Sent as a form-encoded body with the single field plan, set to "1" or "2" by the
                // plan buttons.
                Map<String, String> MyData = new HashMap<>();
                MyData.put("plan", planNumber);
                return MyData;
            }
        };

        // Each call builds its own RequestQueue, which is handed the request at once.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }


    /**
     * Sends the same request as referredPay_request; only the success destination differs,
     * DigitalOffice instead of ReferredsActivity.
     */
    public void referredPay_request_files(final String planNumber, final Dialog dialog) throws JSONException {
        UserSharedPref usersp = new UserSharedPref(context);
        final DialogLoading loadingProgress = new DialogLoading(context);
        loadingProgress.loading(true);

        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/referred/pay-for-usage",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingProgress.loading(false);
                        BasicApi basicApi = new Gson().fromJson(response, BasicApi.class);

                        // On success the host is relaunched and DigitalOffice is opened with
                        // refresh "true" before the host finishes; the plan dialog is dismissed in
                        // between.
                        if (basicApi.status.equals("true")) {

                            Toast.makeText(context, basicApi.success, Toast.LENGTH_LONG).show();
                            context.finish();//finishing activity
                            context.startActivity(context.getIntent());
                            dialog.dismiss();

                            Intent intent = new Intent(context, DigitalOffice.class);
                            status = "true";
                            //putting extra's on next Activity
                            intent.putExtra("refresh", status);
                            context.startActivity(intent);

                            context.finish();

                        } else {

                            Toast.makeText(context, basicApi.error, Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingProgress.loading(false);


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(Vars.KEY_AUTH, usersp.getUserToken());
                headers.put(Vars.KEY_USERNAME, Vars.USERNAME);
                headers.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("plan", planNumber);
                return MyData;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Requests a payment link for amountTmp, the full plan price rather than the shortfall, when
     * ActivityTools reports a connection; otherwise it opens NoInternet. The progress dialog is
     * dismissed in onReceived only.
     */
    public void Add_Cash_To_Wallet(String amountTmp , String plan) {
        activityTools = new ActivityTools(context);
        apiService = new ApiService(context);
        //check internet connection
        if (activityTools.Check_Internet_Connection()) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("درحال دریافت اطلاعات...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            final UserSharedPref userSharedPref=new UserSharedPref(context);
            apiService.getPaymentLink(userSharedPref.getUserToken(), amountTmp, new ApiService.OnPaymentLinkReceived() {
                @Override
                public void onReceived(String link) {
                    progressDialog.dismiss();
                    if (link.startsWith("http://") || link.startsWith("https://")) {
                        userSharedPref.setTarget(Vars.NEW_REFER);
                        userSharedPref.setPlan(plan);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        context.startActivity(intent);
                    }
                    else {
                        Toast.makeText(context, "مشکلی رخ داده !\n لطفا کمی بعد دوباره تلاش نمایید", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(int code) {

                }
            });
        } else {
            //Go to "noInternet" activity
            context.startActivity(new Intent(context, NoInternet.class));
        }

    }


}

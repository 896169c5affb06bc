/*
 * Shows the user's wallet credit, lets them top it up through a payment link and request a payout
 * to a SHEBA account. onCreate calls initViews first because it creates apiService and sharedPref,
 * and loadDataCashUser needs both. loadDataCashUser fetches the user, stores it in the static
 * Config.user, animates the credit into cash_number and caches it in sharedPref. Checkout_Wallet
 * later reads the credit from Config.user to decide between the low-credit dialog and the payout
 * dialog. The payout dialog validates the 24-digit number locally with a mod-97 check before
 * calling apiService.checkOut.
 */
package com.ixterio.amlaak.view.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ornach.nobobutton.NoboButton;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.NewSingleDialogError;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.NoInternet;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.apis.ApiService;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.math.BigInteger;
import java.text.DecimalFormat;

public class CashActivity extends AppCompatActivity {

    TextView
            cashmoney1,
            cashmoney2,
            cashmoney3,
            cashmoney4,
            cash_number,
            cash_card_header;

    EditText cash_money_text;
    SwipeRefreshLayout refreshLayout;

    ActivityTools activityTools;
    private UserSharedPref sharedPref;
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        refreshLayout = findViewById(R.id.pullToRefresh_cash);
        // Each pull-to-refresh runs a full reload, which shows its own new ProgressDialog as well
        // as the swipe spinner.
        refreshLayout.setOnRefreshListener(() -> loadDataCashUser());
        initViews();
        setInformationIntoViews();

        // The cash_number view is borrowed only to set the light-status-bar flag on the window's
        // system UI. The API 23 guard matches the minimum level for getColor(int) and
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        View contextView = findViewById(R.id.cash_number);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getColor(R.color.MainColor));
            contextView.setSystemUiVisibility(contextView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The watcher is attached before the prefilled price is set, so setText below passes
        // through it like typed input.
        cash_money_text.addTextChangedListener(new NumberTextWatcherForThousand(cash_money_text));
        // A missing "price" extra yields the default 0, and only positive values prefill the
        // field.
        int price = getIntent().getIntExtra("price",0);
        if (price>0)
            cash_money_text.setText(price+"");
    }

    private void initViews() {
        activityTools = new ActivityTools(this);
        activityTools.changeFont(3);
        cashmoney1 = findViewById(R.id.cashmoney1);
        cashmoney2 = findViewById(R.id.cashmoney2);
        cashmoney3 = findViewById(R.id.cashmoney3);
        cashmoney4 = findViewById(R.id.cashmoney4);
        // The font file is loaded from assets once and shared by the four preset labels.
        Typeface yekan = Typeface.createFromAsset(getAssets(), "fonts/IRANYekanBold(FaNum).ttf");
        cashmoney1.setTypeface(yekan);
        cashmoney2.setTypeface(yekan);
        cashmoney3.setTypeface(yekan);
        cashmoney4.setTypeface(yekan);
        cash_number = findViewById(R.id.cash_number);
        cash_money_text = findViewById(R.id.cash_money_text);
        cash_card_header = findViewById(R.id.cash_card_header);

        apiService = new ApiService(this);
        sharedPref = new UserSharedPref(this);
    }

    private void setInformationIntoViews() {
        loadDataCashUser();
        activityTools.ChangeViewFont(cash_number, 3, true);
        activityTools.ChangeViewFont(cash_card_header, 3, true);
    }

    private void loadDataCashUser() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("درحال دریافت اطلاعات...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        apiService.getUserInfo(sharedPref.getUserToken(), new ApiService.OnUserInfoReceived() {
            @Override
            public void onReceived(User user) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                Config.user = user;
                // getCredit returns a String that Integer.parseInt must accept, so a non-numeric
                // or out-of-int-range value throws here. The credit is stored in Config.user
                // before this line, so Checkout_Wallet can read it later.
                CashActivity.Animate_Text_Number(cash_number, Integer.parseInt(user.getCredit()));
                sharedPref.setCredit(user.getCredit());
            }

            @Override
            public void onError(int error_code) {
                // The retry dialog appears only when there is no connection. Any other error just
                // clears both loading indicators without a message.
                if (!activityTools.Check_Internet_Connection()) {
                    activityTools.Try_Connection(new ActivityTools.DialogTryInterface() {
                        @Override
                        public void try_to_connection() {
                            // Retrying re-enters loadDataCashUser, which creates and shows a fresh
                            // ProgressDialog.
                            loadDataCashUser();
                        }

                        @Override
                        public void connection_cancel() {
                        }
                    });
                }
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Counts from 0 up to end_number over 1500 ms and writes each frame with thousands grouping.
     * For example, an end value of 1234567 ends as "1,234,567" under a locale that uses commas. A
     * negative end value counts down from 0.
     */
    public static void Animate_Text_Number(final TextView number_text, int end_number) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, end_number);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DecimalFormat number_style = new DecimalFormat("###,###,###,###");
                // The animated value is an Integer, so the toString/parseInt round trip returns
                // the same int. DecimalFormat(String) takes its grouping symbol from the default
                // locale.
                number_text.setText(number_style.format(Integer.parseInt(animation.getAnimatedValue().toString())));
            }
        });
        valueAnimator.start();
    }

    /**
     * Same animation as the TextView overload, but it appends a fixed suffix to each frame's text.
     */
    public static void Animate_Text_Number(final NoboButton number_text, int end_number) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, end_number);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DecimalFormat number_style = new DecimalFormat("###,###,###,###");
                number_text.setText(number_style.format(Integer.parseInt(animation.getAnimatedValue().toString())) + " تومان");
            }
        });
        valueAnimator.start();
    }

    /**
     * This method and the other public (View) methods have the signature android:onClick layout
     * handlers require.
     */
    public void Finish_Cash(View view) {
        finish();
    }

    public void Add_Cash_To_Wallet(View view) {
        if (activityTools.Check_Internet_Connection()) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("درحال دریافت اطلاعات...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Commas are stripped so a grouped display such as "50,000" is sent as "50000". This
            // assumes the watcher's grouping symbol is a comma.
            apiService.getPaymentLink(sharedPref.getUserToken(), cash_money_text.getText().toString().replaceAll(",",""), new ApiService.OnPaymentLinkReceived() {
                @Override
                public void onReceived(String url) {
                    progressDialog.dismiss();
                    // Only http or https results open in an external viewer via ACTION_VIEW. Any
                    // other returned string is treated as a failure and shown as a toast.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        Toast.makeText(CashActivity.this, "مشکلی رخ داده !\n" +
                                " لطفا کمی بعد دوباره تلاش نمایید", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int error_code) {
                    // A failed link request only closes the progress dialog; the user gets no
                    // message.
                    progressDialog.dismiss();
                }
            });
        } else {
            // When offline, no request is made and the NoInternet screen opens instead.
            Intent startTwo = new Intent(CashActivity.this, NoInternet.class);
            startActivity(startTwo);
        }
    }

    /**
     * Each preset overwrites the amount field, and the text watcher handles it the same way as
     * typed input.
     */
    public void Credit_1(View view) {
        cash_money_text.setText("10000");
    }

    public void Credit_2(View view) {
        cash_money_text.setText("30000");
    }

    public void Credit_3(View view) {
        cash_money_text.setText("50000");
    }

    public void Credit_4(View view) {
        cash_money_text.setText("100000");
    }

    public void Checkout_Wallet(View view) {
        // Config.user must already be set by a completed loadDataCashUser. The comparison is
        // strict, so a credit of exactly 25000 reaches the payout dialog.
        if (Integer.parseInt(Config.user.getCredit()) < 25000) {
            NewSingleDialogError singleDialogError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
                @Override
                public void setConfirmButton() {

                }
            }, "اعتبار ناکافی!", "تنها زمانی میتوانید درخواست تسویه بدهید که مبلغ کیف پول شما بیشتر از 25 هزار تومان باشد", "متوجه شدم");
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default frame.
            singleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Non-cancelable means back or an outside tap does not close it; only the dialog's own
            // button can.
            singleDialogError.setCancelable(false);
            singleDialogError.show();
        } else {
            Dialog dialog_checkout = new Dialog(this, R.style.customDialog);
            dialog_checkout.setContentView(R.layout.dialog_checkout);
            EditText shaba = dialog_checkout.findViewById(R.id.dialog_checkout_shaba);
            NoboButton checkout_btn = dialog_checkout.findViewById(R.id.dialog_checkout_btn);
            checkout_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation runs before the button is disabled, so invalid input leaves the
                    // button enabled for another try.
                    if (checkValidation(shaba)) {
                        // The success toast is shown only when checkOut reports success. The button
                        // stays disabled while the request is pending.
                        checkout_btn.setEnabled(false);
                        apiService.checkOut(sharedPref.getUserToken(), shaba.getText().toString(), new ApiService.OnCheckout() {
                            @Override
                            public void onSuccess(boolean status) {
                                if (status) {
                                    Toast.makeText(CashActivity.this, "درخواست تسویه ثبت شد و تا 48 ساعت آینده به شماره شبای ثبت شده واریز خواهد شد!", Toast.LENGTH_LONG).show();
                                    dialog_checkout.dismiss();
                                } else {
                                    // A false status re-enables the button so the user can submit
                                    // again without reopening the dialog.
                                    checkout_btn.setEnabled(true);
                                    Toast.makeText(CashActivity.this, "مشکلی رخ داده !\n" +
                                            " لطفا کمی بعد دوباره تلاش نمایید", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            });
            dialog_checkout.show();
        }
    }

    private boolean checkValidation(EditText shabaNumber) {
        // The check counts characters, not digits, after trimming. A 24-character entry containing
        // letters passes here and is rejected by checkShabaValidation when BigInteger parsing
        // fails.
        if (shabaNumber.getText().toString().trim().length() != 24) {
            shabaNumber.setError("شماره شبا باید 24 رقم باشد");
            shabaNumber.requestFocus();
            return false;
        } else if (!checkShabaValidation(shabaNumber)) {
            shabaNumber.setError("شماره شبا معتبر نمی باشد");
            shabaNumber.requestFocus();
            return false;
        }
        return true;
    }

    // IBAN mod-97 check: "IR" is encoded as 1827 and moved behind the rest with the check digits
    private boolean checkShabaValidation(EditText shabaNumber) {
        String trimShabaNumber = shabaNumber.getText().toString().trim();
        // Builds the IBAN check string: the 22 digits after the first two characters, then 1827,
        // then the first two characters. This assumes the user types the 24 digits without the
        // "IR" prefix, so substring(0, 2) are the check digits. A non-digit anywhere makes new
        // BigInteger throw NumberFormatException, which this method treats as invalid input.
        String f = trimShabaNumber.substring(2) + "1827" + trimShabaNumber.substring(0, 2);
        // For input "12" followed by 22 digits, f is those 22 digits, then "1827", then "12",
        // giving a 28-digit number. The check passes only when that number leaves remainder 1
        // after division by 97.
        BigInteger bi;
        try {
            bi = new BigInteger(f);
        } catch (NumberFormatException e) {
            return false;
        }
        bi = bi.mod(new BigInteger("97"));
        // The remainder is always between 0 and 96, so the String/Long conversion only compares it
        // with 1.
        return Long.parseLong(String.valueOf(bi)) == 1;
    }

    public void Roules_Cash(View view) {
        NewSingleDialogError singleDialogError = new NewSingleDialogError(this, new NewSingleDialogError.DialogErrorInterface() {
            @Override
            public void setConfirmButton() {

            }
        }, "قوانین و مقررات کیف پول", "کاربران محترم در صورت درخواست تسویه مبلغ مورد نظر به کبف پول شما یا طی 48 ساعت به شماره شبای وارد شده واریز خواهد شد.", "متوجه شدم", 0);
        // Same transparent, non-cancelable setup as the low-credit dialog, built with the
        // constructor overload that takes an extra int argument.
        singleDialogError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        singleDialogError.setCancelable(false);
        singleDialogError.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors process the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

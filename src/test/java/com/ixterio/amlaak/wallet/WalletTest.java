/*
 * Exercises the wallet screens under Robolectric against a stub server, mostly by setting the
 * client's credit on the server first, then clicking through activities and dialogs. Each test
 * checks two sides: what the app shows (text, toasts, dialog texts, started intents, the opened
 * browser link) and what the server recorded (wallet payments and checkouts, quick-expert
 * requests, the client's credit and creditDate). Asynchronous loads are waited for with
 * TestSupport.waitUntil, which polls a condition until a time limit, often while
 * TestSupport.advance moves the clock forward. Fixtures and helpers such as server, client, pref,
 * home(), cash() and paymentReturn() come from WalletBase.
 */
package com.ixterio.amlaak.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.R;
import com.ixterio.amlaak.TestSupport;
import com.ixterio.amlaak.apis.Config;
import com.ixterio.amlaak.view.activity.CashActivity;
import com.ixterio.amlaak.view.activity.DigitalOffice;
import com.ixterio.amlaak.view.activity.MainActivity;
import com.ixterio.amlaak.view.activity.PaymentSuccessActivity;
import com.ixterio.amlaak.view.activity.PaymentUnSuccessActivity;
import com.ixterio.amlaak.view.activity.ReferredsActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9–12 and 50b: balance and top-up, payment return, checkout, plans, quick consultation. */
public class WalletTest extends WalletBase {

    @Test
    public void drawerOpensWalletWithBalanceAndTopUpLink() {
        // The credit is set before home() is built so that the first balance load already sees
        // 45000.
        server.setCredit(client.mobile, 45000);
        MainActivity home = home();
        TestSupport.advance(1000);
        home.findViewById(R.id.Open_Navigation_Drawer).performClick();
        TestSupport.settle(200);
        home.bottomSheetDialogFragment.getView().findViewById(R.id.cash_button_navigation_drawer).performClick();
        CashActivity cash = TestSupport.next(home, CashActivity.class);
        TextView balance = cash.findViewById(R.id.cash_number);
        // The balance arrives asynchronously, so each poll advances the clock by 1600 ms until the
        // text reads "45,000" (45000 with a thousands separator) or 5000 ms pass.
        assertTrue(TestSupport.waitUntil(() -> { TestSupport.advance(1600); return balance.getText().toString().equals("45,000"); }, 5000));

        // Per the next assertion, the "Credit_2" preset fills 30,000 into the amount field.
        TestSupport.click(cash, "Credit_2");
        assertEquals("30,000", ((EditText) cash.findViewById(R.id.cash_money_text)).getText().toString());
        TestSupport.click(cash, "Add_Cash_To_Wallet");
        Intent link = browser(cash);
        assertEquals("https://api.example/pay/1", link.getDataString());
        // A top-up only records a pending 30000 payment and opens its link; the client's credit
        // stays at 45000 until the payment returns.
        assertEquals(30000, wallet().payments.get(0).amount);
        assertEquals("pending", wallet().payments.get(0).status);
        assertEquals(45000, client.credit);
    }

    @Test
    public void paidReturnShowsSuccessScreen() {
        MainActivity back = paymentReturn("ok");
        // The intent the return started is replayed to build the success screen itself, since the
        // test has to click its finish button.
        Intent i = started(back, PaymentSuccessActivity.class);
        PaymentSuccessActivity done = Robolectric.buildActivity(PaymentSuccessActivity.class, i).setup().get();
        TestSupport.click(done, "Finish_Activity");
        assertTrue(done.isFinishing());
    }

    @Test
    public void failedPaymentShowsFailureScreen() {
        // This test makes no assertion of its own; it relies on started() being handed the
        // failure-screen class for an "nok" return.
        started(paymentReturn("nok"), PaymentUnSuccessActivity.class);
    }

    @Test
    public void paidReturnBuysTheSavedPlanOnce() {
        pref.setTarget("newReffer");   // what the plan dialog saved before opening the payment link
        pref.setPlan("1");
        server.setCredit(client.mobile, 30000);
        paymentReturn("ok");
        // With target "newReffer" and plan "1" saved, an "ok" return spends the whole 30000 on
        // plan 1. Credit goes from 30000 to 0, and creditDate becomes today plus 30 days.
        assertTrue(TestSupport.waitUntil(() -> client.credit == 0, 5000));
        assertEquals(LocalDate.now().plusDays(30).toString(), client.creditDate);
        assertTrue(TestSupport.waitUntil(() -> dialogTexts().contains("پرداخت با موفقیت انجام شد"), 2000));

        server.setCredit(client.mobile, 30000);   // a later wallet top-up returns as well
        // The second "ok" return goes to the success screen and leaves the 30000 credit as it is,
        // so the saved plan is bought only on the first return.
        started(paymentReturn("ok"), PaymentSuccessActivity.class);
        assertEquals(30000, client.credit);
    }

    @Test
    public void tooLittleCreditOpensPaymentLinkNotPlan() {
        server.setCredit(client.mobile, 10000);
        CashActivity host = cash();
        // 10000 is below plan 1's price of 30000. The click therefore records a 30000 payment and
        // saves target and plan for the return, without touching credit or creditDate.
        new DialogLoading(host).showBuyPlanDialog(pref.getCredit());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_plan1_buyPlan_dialog).performClick();
        browser(host);
        assertEquals(30000, wallet().payments.get(0).amount);
        assertEquals("newReffer", pref.getTarget());
        assertEquals("1", pref.getPlan());
        assertEquals(10000, client.credit);
        assertNull(client.creditDate);
    }

    @Test
    public void enoughCreditBuysPlansFromWallet() {
        // With 80000, plan 2 is paid from the wallet: 80000 − 50000 leaves 30000, and creditDate
        // becomes today plus 60 days.
        server.setCredit(client.mobile, 80000);
        CashActivity host = cash();
        new DialogLoading(host).showBuyPlanDialog(pref.getCredit());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_plan2_buyPlan_dialog).performClick();
        assertEquals("true", started(host, ReferredsActivity.class).getStringExtra("refresh"));
        assertEquals(30000, client.credit);
        assertEquals(LocalDate.now().plusDays(60).toString(), client.creditDate);

        host = cash();
        new DialogLoading(host).showBuyPlanDialog_Files(pref.getCredit());
        // The files plan 1 then takes the remaining 30000 and brings the date to today plus 90.
        // The earlier 60 days are extended by 30 rather than restarted.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_plan1_buyPlan_dialog).performClick();
        assertEquals("true", started(host, DigitalOffice.class).getStringExtra("refresh"));
        assertEquals(0, client.credit);
        assertEquals(LocalDate.now().plusDays(90).toString(), client.creditDate);
        // An empty payments list shows that neither purchase went through a payment link.
        assertTrue(wallet().payments.isEmpty());
    }

    @Test
    public void checkoutSendsIbanAndEmptiesWallet() {
        server.setCredit(client.mobile, 30000);
        // With 30000 credit and a valid IBAN, the request is sent; the toast is polled for because
        // it appears only after the server answers.
        checkout(cash(), IBAN);
        assertTrue(TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("درخواست تسویه ثبت شد"));
        assertFalse(wallet().checkouts.isEmpty());
        assertEquals(IBAN, wallet().checkouts.get(0).sheba);
        assertEquals(30000, wallet().checkouts.get(0).amount);
        // The checkout takes the whole balance, so the recorded amount is 30000 and the credit
        // drops to 0.
        assertEquals(0, client.credit);
    }

    @Test
    public void checkoutBelow25000Refused() {
        // 24000 is just under the 25000 limit this test is named for; the refusal shows as a
        // dialog text.
        server.setCredit(client.mobile, 24000);
        TestSupport.click(cash(), "Checkout_Wallet");
        assertTrue(dialogTexts().contains("اعتبار ناکافی!"));
    }

    @Test
    public void badIbanRefused() {
        server.setCredit(client.mobile, 30000);
        CashActivity cash = cash();
        checkout(cash, "580170000000100324200007");
        EditText iban = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_checkout_shaba);
        // The error is set on the dialog's IBAN field. settle(500) then gives any request time to
        // run, so the empty checkouts list and the unchanged 30000 credit show nothing was sent.
        assertEquals("شماره شبا معتبر نمی باشد", String.valueOf(iban.getError()));
        TestSupport.settle(500);
        assertTrue(wallet().checkouts.isEmpty());
        assertEquals(30000, client.credit);
    }

    @Test
    public void paidReturnForExpertRequestsQuickConsultation() {
        server.setCredit(client.mobile, 20000);
        home();
        pref.setTarget("expert");
        Config.user = null;   // the payment link returns to a fresh start, before client-info has answered
        paymentReturn("ok");
        // The expert target turns a paid return into a quick-consultation request for this
        // client's id. It spends the 20000 credit to 0 and clears the target to "".
        assertTrue(TestSupport.waitUntil(() -> wallet().quickExperts.contains(client.id), 5000));
        assertEquals(0, client.credit);
        assertEquals("", pref.getTarget());
        assertTrue(TestSupport.waitUntil(() -> dialogTexts().contains("پایان !"), 5000));
    }
}

package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V1;
import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/**
 * Wallet, plans and the quick consultation (CashActivity, DialogLoading, MainActivity's payment return).
 * Billing is not rebuilt: add-credit only records a pending payment whose link (/pay/{id}) shows it
 * unpaid, and nothing here ever marks it paid. Credit changes only by a charge (a plan, a quick
 * consultation), a withdrawal, or the test-only StubServer.setCredit.
 * A bought plan is kept in State.Client.creditDate (its last day, yyyy-MM-dd); see Client.planActive().
 */
public final class WalletApi {
    static final int MIN_CHECKOUT = 25000;
    static final String LOW_CREDIT = "اعتبار شما کافی نیست. لطفا کیف پول خود را شارژ کنید.";

    /** One payment link handed out; status stays "pending". */
    public static final class Payment {
        public int id, clientId, amount;
        public String status = "pending";
    }

    /** One withdrawal request: the whole credit to this IBAN. */
    public static final class Checkout {
        public int clientId, amount;
        public String sheba;
    }

    /** What this group keeps in the State (dropped on reset). */
    public static final class Wallet {
        public final List<Payment> payments = new ArrayList<>();
        public final List<Checkout> checkouts = new ArrayList<>();
        /** Client ids whose quick consultation was paid for and waits for a call. */
        public final List<Integer> quickExperts = new ArrayList<>();
        final JsonObject seed;

        Wallet(State st) {
            seed = st.seed.getAsJsonObject("wallet");
        }
    }

    private WalletApi() {
    }

    public static Wallet of(State st) {
        return st.area(Wallet.class, Wallet::new);
    }

    public static void register(StubServer s) {
        s.route("GET", V1 + "add-credit", authed((r, c) -> {
            int amount = r.intParam("amount", 0);
            if (amount <= 0) return Reply.json(200, Map.of("error", "مبلغ وارد شده صحیح نمی باشد."));
            Payment p = new Payment();
            p.id = s.state().nextId("payments");
            p.clientId = c.id;
            p.amount = amount;
            of(s.state()).payments.add(p);
            return Reply.json(200, Map.of("payment_link", "https://api.example/pay/" + p.id));
        }));

        // The gateway's stand-in: it shows the payment and that it is still waiting; it never pays.
        s.route("GET", "/pay/{id}", r -> {
            for (Payment p : of(s.state()).payments)
                if (String.valueOf(p.id).equals(r.var(0)))
                    return new Reply(200, "text/html; charset=utf-8", ("<html><body dir=\"rtl\"><p>پرداخت شماره " + p.id
                            + " به مبلغ " + p.amount + " تومان</p><p>وضعیت: در انتظار پرداخت (درگاه پرداخت در این نسخه در دسترس نیست)</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
            return Reply.notFound(r.path);
        });

        s.route("GET", V1 + "checkout", authed((r, c) -> {
            String sheba = r.param("sheba") == null ? "" : r.param("sheba").trim();
            if (c.credit < MIN_CHECKOUT) return errors("credit", "موجودی کیف پول کمتر از 25 هزار تومان است.");
            if (!validSheba(sheba)) return errors("sheba", "شماره شبا معتبر نمی باشد.");
            Checkout k = new Checkout();
            k.clientId = c.id;
            k.amount = c.credit;
            k.sheba = sheba;
            of(s.state()).checkouts.add(k);
            c.credit = 0;
            return Reply.json(200, Map.of("result", "درخواست تسویه ثبت شد."));
        }));

        s.route("POST", V2 + "referred/pay-for-usage", authed((r, c) -> {
            JsonObject plan = plan(s.state(), r.param("plan"));
            if (plan == null) return status(false, "error", "طرح انتخاب شده معتبر نیست.");
            int price = plan.get("price").getAsInt();
            if (c.credit < price) return status(false, "error", LOW_CREDIT);
            c.credit -= price;
            LocalDate today = LocalDate.now(), from = c.planActive() ? LocalDate.parse(c.creditDate) : today;
            c.creditDate = from.plusDays(plan.get("days").getAsInt()).toString();
            return status(true, "success", "اشتراک شما تا تاریخ " + c.creditDate + " فعال شد.");
        }));

        s.route("GET", V1 + "quick-expert", authed((r, c) -> {
            int price = of(s.state()).seed.get("quick_expert_price").getAsInt();
            if (c.mobileConfirmed != 1 || !AccountApi.eq(r.param("mobile"), c.mobile))
                return Reply.json(200, Map.of("error", "شماره موبایل تایید نشده است."));
            if (c.credit < price) return Reply.json(200, Map.of("error", LOW_CREDIT));
            c.credit -= price;
            of(s.state()).quickExperts.add(c.id);
            return Reply.json(200, Map.of("result", "درخواست مشاوره فوری ثبت شد."));
        }));
    }

    private static JsonObject plan(State st, String id) {
        for (JsonElement e : of(st).seed.getAsJsonArray("plans"))
            if (e.getAsJsonObject().get("plan").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The client's IBAN check: 24 digits (no "IR"), and digits 3-24 + "1827" + digits 1-2 mod 97 is 1. */
    static boolean validSheba(String s) {
        return s.matches("[0-9]{24}") && new BigInteger(s.substring(2) + "1827" + s.substring(0, 2)).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    private static Reply errors(String field, String message) {
        return Reply.json(200, Map.of("errors", Map.of(field, new String[]{message})));
    }

    /** {"status":"true"|"false", key: text}, the BasicApi answer the app reads. */
    static Reply status(boolean ok, String key, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok ? "true" : "false");
        m.put(key, text);
        return Reply.json(200, m);
    }
}

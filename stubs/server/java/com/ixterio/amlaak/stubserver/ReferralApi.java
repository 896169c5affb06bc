package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.AccountApi.blank;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/**
 * Referred clients of an agency (ReferredsActivity, ReferArchiveActivity) and their feedback.
 * The referral plan is read from the client record: Client.creditDate is the last day (yyyy-MM-dd)
 * of a paid plan, null when none was ever paid. Without a running plan a client keeps at most
 * FREE_LIMIT referrals (archived ones count); add_state says whether one more may be added.
 */
public final class ReferralApi {
    static final int FREE_LIMIT = 5;
    static final String BUY_PLAN = "لطفا ابتدا اقدام  به خرید اشتراک نمایید.";
    private static final String[] FIELDS = {"name", "mobile", "refer_date", "property_type", "transfer_type", "end_date",
            "sale_price", "mortgage_price", "rent_price", "expected_area", "description"};

    private ReferralApi() {
    }

    static final class Ref {
        int id, clientId;
        boolean sentByAdmin, archived, deleted;
        final Map<String, String> f = new LinkedHashMap<>();
    }

    static final class Data {
        final Map<Integer, Ref> refs = new LinkedHashMap<>();
        final List<Map<String, Object>> feedbacks = new ArrayList<>();

        Data(State st) {
            if (!st.seed.has("referrals")) return;
            for (JsonElement e : st.seed.getAsJsonArray("referrals")) {
                JsonObject o = e.getAsJsonObject();
                Ref ref = new Ref();
                ref.id = st.nextId("referrals");
                ref.clientId = st.confirmedByMobile(o.get("client").getAsString()).id;
                ref.sentByAdmin = o.has("sentByAdmin") && o.get("sentByAdmin").getAsBoolean();
                ref.archived = o.has("archived") && o.get("archived").getAsBoolean();
                for (String k : FIELDS) ref.f.put(k, o.has(k) ? o.get(k).getAsString() : null);
                refs.put(ref.id, ref);
            }
        }
    }

    public static void register(StubServer s) {
        s.route("POST", V2 + "referred", authed((r, c) -> {
            Map<String, Object> out = planJson(s, c);
            out.put("dataset", rows(s, c, false));
            return Reply.json(200, out);
        }));
        s.route("POST", V2 + "add-referred", authed((r, c) -> {
            if (blank(r.param("name")) || blank(r.param("mobile")))
                return Reply.invalid("name", "نام و شماره موبایل الزامی است.");
            if (!mayAdd(s, c)) return Reply.json(200, Map.of("status", "false", "message", BUY_PLAN));
            Ref ref = new Ref();
            ref.id = s.state().nextId("referrals");
            ref.clientId = c.id;
            for (String k : FIELDS) ref.f.put(k, r.param(k));
            if (blank(ref.f.get("refer_date"))) ref.f.put("refer_date", LocalDate.now().toString());
            data(s).refs.put(ref.id, ref);
            return Reply.json(200, Map.of("status", "true", "id", String.valueOf(ref.id), "message", "مراجعه کننده ثبت شد."));
        }));
        s.route("POST", V2 + "referred/update-referred", authed((r, c) -> {
            Ref ref = own(s, c, r.param("id"));
            if (ref == null) return notFound();
            if (blank(r.param("name")) || blank(r.param("mobile")))
                return Reply.invalid("name", "نام و شماره موبایل الزامی است.");
            for (String k : FIELDS) if (!k.equals("refer_date")) ref.f.put(k, r.param(k));
            return Reply.json(200, Map.of("status", "true", "message", "به روز رسانی شد."));
        }));
        s.route("GET", V2 + "referred/delete-referred/{id}", authed((r, c) -> flag(own(s, c, r.var(0)), ref -> ref.deleted = true)));
        s.route("GET", V2 + "referred/archive/{id}", authed((r, c) -> flag(own(s, c, r.var(0)), ref -> ref.archived = true)));
        s.route("GET", V2 + "referred/remove-archive/{id}", authed((r, c) -> flag(own(s, c, r.var(0)), ref -> ref.archived = false)));
        s.route("GET", V2 + "referred/archived-referreds", authed((r, c) -> {
            Map<String, Object> out = planJson(s, c);
            out.put("data", rows(s, c, true));
            return Reply.json(200, out);
        }));
    }

    /** POST v2/feedbacks with feedback and referred_id → status, message. */
    public static Reply storeFeedback(StubServer s, Request r, State.Client c) {
        Ref ref = own(s, c, r.param("referred_id"));
        if (ref == null) return notFound();
        if (blank(r.param("feedback"))) return Reply.invalid("feedback", "متن بازخورد الزامی است.");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000000Z'"));
        Map<String, Object> fb = new LinkedHashMap<>();
        fb.put("id", String.valueOf(s.state().nextId("feedbacks")));
        fb.put("feedback", r.param("feedback"));
        fb.put("property_id", null);
        fb.put("referred_id", String.valueOf(ref.id));
        fb.put("client_id", String.valueOf(c.id));
        fb.put("created_at", now);
        fb.put("updated_at", now);
        data(s).feedbacks.add(fb);
        return Reply.json(200, Map.of("status", "true", "message", "بازخورد ثبت شد."));
    }

    /** GET v2/feedbacks/{referral id}?typeOfId=referred → status, feedbacks[] (oldest first). */
    public static Reply listFeedbacks(StubServer s, Request r, State.Client c) {
        Ref ref = "referred".equals(r.param("typeOfId")) ? own(s, c, r.var(0)) : null;
        if (ref == null) return notFound();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> fb : data(s).feedbacks)
            if (String.valueOf(ref.id).equals(fb.get("referred_id"))) out.add(fb);
        return Reply.json(200, Map.of("status", "true", "feedbacks", out));
    }

    static Data data(StubServer s) {
        return s.state().area(Data.class, Data::new);
    }

    private static Ref own(StubServer s, State.Client c, String id) {
        try {
            Ref ref = data(s).refs.get(Integer.parseInt(id.trim()));
            return ref != null && ref.clientId == c.id && !ref.deleted ? ref : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Reply flag(Ref ref, Consumer<Ref> change) {
        if (ref == null) return notFound();
        change.accept(ref);
        return Reply.json(200, Map.of("status", "true", "message", "انجام شد."));
    }

    private static Reply notFound() {
        return Reply.json(404, Map.of("status", "false", "message", "مراجعه کننده یافت نشد."));
    }

    /** A plan runs while Client.creditDate is today or later. */
    static boolean planRuns(State.Client c) {
        try {
            return c.creditDate != null && !LocalDate.parse(c.creditDate.substring(0, 10)).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int count(StubServer s, State.Client c) {
        int n = 0;
        for (Ref ref : data(s).refs.values()) if (ref.clientId == c.id && !ref.deleted) n++;
        return n;
    }

    private static boolean mayAdd(StubServer s, State.Client c) {
        return planRuns(c) || count(s, c) < FREE_LIMIT;
    }

    /** status and add_state are "false" once the free limit is used up with no plan running. */
    private static Map<String, Object> planJson(StubServer s, State.Client c) {
        String may = mayAdd(s, c) ? "true" : "false";
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", may);
        out.put("credit", String.valueOf(c.credit));
        out.put("credit_date", c.creditDate);
        out.put("add_state", may);
        return out;
    }

    private static List<Object> rows(StubServer s, State.Client c, boolean archived) {
        List<Object> out = new ArrayList<>();
        for (Ref ref : data(s).refs.values()) {
            if (ref.clientId != c.id || ref.deleted || ref.archived != archived) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(ref.id));
            m.put("client_id", String.valueOf(c.id));
            m.putAll(ref.f);
            m.put("archived", ref.archived ? "1" : "0");
            m.put("deleted_at", null);
            m.put("sentByAdmin", ref.sentByAdmin);
            out.add(m);
        }
        return out;
    }
}

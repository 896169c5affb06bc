package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.AccountApi.V3;
import static com.ixterio.amlaak.stubserver.AccountApi.blank;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/**
 * Property search requests and the suggestions agencies send for them: MakeSearchMelkActivity,
 * GetSuggestionsActivity and SetSuggestionsActivity with their adapters.
 * Seed key "search": "transfer_active" {city id: "0" off | "1" rent and buy | "2" rent | "3" buy}
 * (a city not listed has "1") and "requests" (the v3/request-properties form fields plus client_id,
 * city_id, regions). Files are the office's (PropertyStore); a file lies in its owner's city.
 */
public final class SearchApi {
    static final String BUY = "درخواست خرید", RENT = "اجاره";
    static final int PAGE = 5;
    /** The form fields of v3/request-properties, stored and answered as sent. */
    static final String[] FIELDS = {"name", "mobile", "property_type", "transfer_type", "sale_price_from", "sale_price_to",
            "mortgage_price_from", "mortgage_price_to", "rent_price_from", "rent_price_to", "expected_area_from",
            "expected_area_to", "end_date", "description"};

    private SearchApi() {
    }

    static final class Req {
        int id, clientId, cityId;
        final List<Integer> regions = new ArrayList<>();
        final Map<String, String> f = new LinkedHashMap<>();
        String createdAt;
    }

    static final class Suggestion {
        int id, requestId, clientId, propertyId;
        String createdAt;
    }

    static final class Store {
        final Map<Integer, Req> requests = new LinkedHashMap<>();
        final Map<Integer, Suggestion> suggestions = new LinkedHashMap<>();
        final Set<Integer> visited = new HashSet<>();
        final JsonObject active;

        Store(State st) {
            JsonObject seed = st.seed.has("search") ? st.seed.getAsJsonObject("search") : new JsonObject();
            active = seed.has("transfer_active") ? seed.getAsJsonObject("transfer_active") : new JsonObject();
            if (seed.has("requests")) for (JsonElement e : seed.getAsJsonArray("requests")) {
                JsonObject o = e.getAsJsonObject();
                Req q = new Req();
                q.id = st.nextId("request_properties");
                q.clientId = o.get("client_id").getAsInt();
                q.cityId = o.get("city_id").getAsInt();
                for (JsonElement id : o.getAsJsonArray("regions")) q.regions.add(id.getAsInt());
                for (String k : FIELDS) q.f.put(k, o.has(k) ? o.get(k).getAsString() : "null");
                q.createdAt = now();
                requests.put(q.id, q);
            }
        }
    }

    static Store store(State st) {
        return st.area(Store.class, Store::new);
    }

    /** The server's stored property files by id, as the office list gives them (PropertyStore). */
    static Map<Integer, JsonObject> files(State st) {
        PropertyStore ps = PropertyStore.of(st);
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        for (PropertyStore.Property p : ps.properties.values())
            out.put(p.id, new com.google.gson.Gson().toJsonTree(ps.json(p)).getAsJsonObject());
        return out;
    }

    /** Whether the client has a property search request (v3/request-property-status). */
    static boolean hasRequest(State st, State.Client c) {
        for (Req q : store(st).requests.values()) if (q.clientId == c.id) return true;
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void register(StubServer s) {
        s.route("GET", V2 + "transfer-active", authed((r, c) -> {
            State.Place city = s.state().cities.get(c.cityId);
            if (city == null) return Reply.json(200, Map.of("transfer_active", "0"));
            JsonElement flag = store(s.state()).active.get(String.valueOf(city.id));
            String active = flag == null ? "1" : flag.getAsString();
            return Reply.json(200, Map.of("transfer_active", active, "city",
                    Map.of("id", city.id, "state_id", city.parentId, "name", city.name, "transfer_active", active)));
        }));

        s.route("POST", V3 + "request-properties", authed((r, c) -> {
            State st = s.state();
            Store store = store(st);   // seeds first, so seeded ids come first
            Req q = new Req();
            for (String k : FIELDS) q.f.put(k, r.param(k) == null ? "null" : r.param(k).trim());
            String type = q.f.get("transfer_type");
            boolean buy = BUY.equals(type);
            List<String> numbers = new ArrayList<>(List.of("expected_area_from", "expected_area_to"));
            numbers.addAll(buy ? List.of("sale_price_from", "sale_price_to")
                    : List.of("mortgage_price_from", "mortgage_price_to", "rent_price_from", "rent_price_to"));
            boolean ok = c.mobileConfirmed == 1 && (buy || RENT.equals(type)) && !blank(r.param("property_type"));
            for (String k : numbers) ok &= number(q.f.get(k)) != null;
            for (int i = 0; r.param("regions[" + i + "]") != null; i++) {
                State.Place region = st.regions.get(r.intParam("regions[" + i + "]", -1));
                if (region == null || (i > 0 && region.parentId != q.cityId)) ok = false;
                else {
                    q.cityId = region.parentId;
                    q.regions.add(region.id);
                }
            }
            if (q.regions.isEmpty()) q.cityId = st.cities.containsKey(r.intParam("city_id", -1)) ? r.intParam("city_id", -1) : 0;
            if (!ok || q.cityId == 0) return Reply.json(200, Map.of("status", "false", "error", "اطلاعات تقاضا ناقص یا نامعتبر است."));
            q.id = st.nextId("request_properties");
            q.clientId = c.id;
            q.createdAt = now();
            store.requests.put(q.id, q);
            return Reply.json(200, Map.of("status", "true"));
        }));

        // The caller's own requests, each with the suggestions agencies sent for it.
        s.route("GET", V3 + "request-properties/suggetions", authed((r, c) -> {
            Store store = store(s.state());
            List<Object> out = new ArrayList<>();
            for (Req q : store.requests.values()) {
                if (q.clientId != c.id) continue;
                Map<String, Object> m = requestJson(s.state(), q);
                List<Object> sugs = new ArrayList<>();
                for (Suggestion g : store.suggestions.values())
                    if (g.requestId == q.id) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", g.id);
                        row.put("property_requests_id", q.id);
                        row.put("client_id", g.clientId);
                        row.put("property_id", g.propertyId);
                        row.put("rejected", "0");
                        row.put("created_at", g.createdAt);
                        row.put("property", files(s.state()).get(g.propertyId));
                        sugs.add(row);
                    }
                m.put("regions", q.regions.toString());
                m.put("property_suggetions_count", String.valueOf(sugs.size()));
                m.put("property_suggetions", sugs);
                out.add(m);
            }
            return Reply.json(200, Map.of("status", "true", "property_requsts", out));
        }));

        s.route("POST", V3 + "visitRequests", authed((r, c) -> {
            Store store = store(s.state());
            Suggestion g = store.suggestions.get(r.intParam("id", -1));
            if (g == null || store.requests.get(g.requestId).clientId != c.id) return Reply.notFound("suggestion");
            return Reply.json(200, Map.of("status", String.valueOf(store.visited.add(g.id))));
        }));

        s.route("DELETE", V3 + "request-properties/{id}", authed((r, c) -> {
            Store store = store(s.state());
            Req q = store.requests.get(r.var(0).matches("\\d+") ? Integer.parseInt(r.var(0)) : -1);
            if (q == null || q.clientId != c.id) return Reply.json(200, Map.of("status", "false"));
            store.requests.remove(q.id);
            store.suggestions.values().removeIf(g -> g.requestId == q.id);
            return Reply.json(200, Map.of("status", "true"));
        }));

        // Customers' requests in the caller's city, newest first, PAGE to a page.
        s.route("GET", V3 + "request-properties", authed((r, c) -> {
            List<Object> all = new ArrayList<>();
            for (Req q : store(s.state()).requests.values())
                if (q.clientId != c.id && q.cityId == c.cityId) all.add(0, requestJson(s.state(), q));
            int page = Math.max(1, r.intParam("page", 1)), from = Math.min(all.size(), (page - 1) * PAGE);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("current_page", page);
            out.put("data", all.subList(from, Math.min(all.size(), from + PAGE)));
            out.put("next_page_url", from + PAGE < all.size() ? "https://" + r.host + r.path + "?page=" + (page + 1) : null);
            out.put("total", all.size());
            return Reply.json(200, out);
        }));

        // The caller's stored files of the request's type, in its city and within its ranges.
        s.route("GET", V3 + "property-suggetions/similarProperties", authed((r, c) -> {
            Req q = store(s.state()).requests.get(r.intParam("id", -1));
            if (q == null) return Reply.notFound("request");
            boolean buy = BUY.equals(q.f.get("transfer_type"));
            List<Object> out = new ArrayList<>();
            for (JsonObject p : files(s.state()).values())
                if (p.get("client_id").getAsInt() == c.id && c.cityId == q.cityId
                        && q.f.get("property_type").equals(text(p, "type"))
                        && in(text(p, "meter"), q, "expected_area")
                        && (buy ? in(text(p, "price"), q, "sale_price")
                        : in(text(p, "mortgage_price"), q, "mortgage_price") && in(text(p, "monthly_rent_price"), q, "rent_price")))
                    out.add(p);
            return Reply.json(200, Map.of("status", "true", "properties", out));
        }));

        // One of the caller's files for a customer's request; the same pair twice is refused.
        s.route("POST", V3 + "property-suggetions", authed((r, c) -> {
            Store store = store(s.state());
            Req q = store.requests.get(r.intParam("request_property_id", -1));
            JsonObject p = files(s.state()).get(r.intParam("property_id", -1));
            if (q == null || q.clientId == c.id || p == null || p.get("client_id").getAsInt() != c.id)
                return Reply.invalid("property_id", "فایل یا تقاضا نامعتبر است.");
            for (Suggestion g : store.suggestions.values())
                if (g.requestId == q.id && g.propertyId == p.get("id").getAsInt()) return Reply.json(200, Map.of("status", "false"));
            Suggestion g = new Suggestion();
            g.id = s.state().nextId("property_suggestions");
            g.requestId = q.id;
            g.clientId = c.id;
            g.propertyId = p.get("id").getAsInt();
            g.createdAt = now();
            store.suggestions.put(g.id, g);
            return Reply.json(200, Map.of("status", "true"));
        }));
    }

    /** A request as FlowSearchDataSet / propertyRequstsDataSet read it. */
    static Map<String, Object> requestJson(State st, Req q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("client_id", q.clientId);
        m.putAll(q.f);
        m.put("city_id", q.cityId);
        m.put("active", "1");
        m.put("created_at", q.createdAt);
        List<Object> regions = new ArrayList<>();
        for (int id : q.regions) {
            State.Place p = st.regions.get(id);
            regions.add(Map.of("id", p.id, "name", p.name, "city_id", p.parentId, "city", st.stateJson(st.cities.get(p.parentId))));
        }
        m.put("property_regions", regions);
        return m;
    }

    /** "1,500,000" → 1500000; blank, "null" or not a number → null. */
    static Long number(String v) {
        try {
            return Long.parseLong(v.replace(",", "").trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value lies within the request's {key}_from..{key}_to; a missing bound does not limit. */
    static boolean in(String value, Req q, String key) {
        Long v = number(value), lo = number(q.f.get(key + "_from")), hi = number(q.f.get(key + "_to"));
        return v != null && (lo == null || v >= lo) && (hi == null || v <= hi);
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

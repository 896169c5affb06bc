package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V1;
import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/**
 * The digital office: each agency's own property files (DigitalOffice & co), kept in the
 * {@link PropertyStore}. Seed: "office": {"files": [{"mobile": owner, field: value, …}]}.
 */
public final class OfficeApi {
    /** The exact text DigitalOffice compares before it drops its local row. */
    static final String DELETED = "فایل با موفقیت حذف شد.";
    static final String NO_FILE = "فایل یافت نشد.";
    /** Archived files a client without a paid plan may keep (the app asks for a plan past this). */
    static final int FREE_ARCHIVES = 11;

    private OfficeApi() {
    }

    /** Puts the seed's files into the store (on each reset). */
    static void seed(State st, PropertyStore ps) {
        JsonObject seed = st.seed.getAsJsonObject("office");
        if (seed != null) for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject o = e.getAsJsonObject();
            PropertyStore.Property p = ps.add(st.confirmedByMobile(o.get("mobile").getAsString()).id, fields(o));
            if (o.has("status")) p.status = o.get("status").getAsString();
        }
    }

    /** The values of {@link PropertyStore#FIELDS} in a request or seed entry; "null" and "" are not given. */
    static JsonObject fields(Object source) {
        JsonObject out = new JsonObject();
        for (String k : PropertyStore.FIELDS) {
            String v = source instanceof Request ? ((Request) source).param(k)
                    : ((JsonObject) source).has(k) && !((JsonObject) source).get(k).isJsonNull()
                    ? ((JsonObject) source).get(k).getAsString() : null;
            if (value(v) != null) out.addProperty(k, value(v));
        }
        return out;
    }

    static int archived(PropertyStore ps, State.Client c) {
        int n = 0;
        for (PropertyStore.Property p : ps.properties.values()) if (p.clientId == c.id && p.archived) n++;
        return n;
    }

    public static void register(StubServer s) {
        s.route("GET", V1 + "properties-new", authed((r, c) -> {
            Map<String, Object> out = new java.util.LinkedHashMap<>();
            out.put("status", "true");
            out.put("add_state", String.valueOf(c.planActive()));
            out.put("credit", String.valueOf(c.credit));
            out.put("credit_date", c.creditDate);
            out.put("data", PropertyStore.of(s.state()).list(c, false));
            return Reply.json(200, out);
        }));

        s.route("GET", V1 + "add-property", authed((r, c) -> {
            if (value(r.param("type")) == null) return Reply.invalid("type", "نوع ملک الزامی است.");
            PropertyStore ps = PropertyStore.of(s.state());
            PropertyStore.Property p = ps.add(c.id, fields(r));
            if (value(r.param("status")) != null) p.status = value(r.param("status"));
            return Reply.json(200, ps.json(p));
        }));

        // Only the fields sent change (the status dialog sends status alone).
        s.route("GET", V1 + "update-property/{id}", authed((r, c) -> {
            PropertyStore ps = PropertyStore.of(s.state());
            PropertyStore.Property p = ps.own(c, r.var(0));
            if (p == null) return Reply.json(404, Map.of("message", NO_FILE));
            for (String k : PropertyStore.FIELDS)
                if (r.params.containsKey(k)) {
                    p.fields.remove(k);
                    if (value(r.param(k)) != null) p.fields.addProperty(k, value(r.param(k)));
                }
            if (value(r.param("status")) != null) p.status = value(r.param("status"));
            return Reply.json(200, ps.json(p));
        }));

        s.route("GET", V1 + "delete-property/{id}", authed((r, c) -> {
            PropertyStore ps = PropertyStore.of(s.state());
            PropertyStore.Property p = ps.own(c, r.var(0));
            if (p == null) return Reply.json(404, Map.of("result", NO_FILE));
            ps.properties.remove(p.id);
            ps.feedbacks.removeIf(f -> String.valueOf(p.id).equals(f.propertyId));
            return Reply.json(200, Map.of("result", DELETED));
        }));

        s.route("GET", V2 + "property/archive/{id}", authed((r, c) -> {
            PropertyStore ps = PropertyStore.of(s.state());
            PropertyStore.Property p = ps.own(c, r.var(0));
            if (p == null) return Reply.json(404, Map.of("status", "false", "message", NO_FILE));
            if (!p.archived && archived(ps, c) >= FREE_ARCHIVES && !c.planActive())
                return Reply.json(200, Map.of("status", "false", "message", "ابتدا اشتراک تهیه کنید."));
            p.archived = true;
            return Reply.json(200, Map.of("status", "true", "message", "فایل بایگانی شد."));
        }));
    }

    /** The app sends a missing value as "null" (or empty); both are stored as null. */
    static String value(String v) {
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }
}

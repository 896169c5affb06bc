package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V1;
import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.AccountApi.blank;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/** The digital office: each agency's own property files and the feedback on them (DigitalOffice & co). */
public final class OfficeApi {
    /** The exact text DigitalOffice compares before it drops its local row. */
    static final String DELETED = "فایل با موفقیت حذف شد.";
    static final String NO_FILE = "فایل یافت نشد.";
    /** Archived files a client without a paid plan may keep (the app asks for a plan past this). */
    static final int FREE_ARCHIVES = 11;
    /** The fields of a file, as add-property and update-property send them and properties-new returns them. */
    static final String[] FIELDS = {"title", "address", "type", "meter", "side", "floor_count", "year", "document_type",
            "skeletal_type", "floor", "elevator", "balcony", "complex_type", "rooms_count", "parking", "warehouse",
            "monthly_charge", "charge_price", "mortgage_price", "monthly_rent_price", "daily_rent_price", "office_type",
            "vacations", "open_time", "close_time", "phone", "owner", "ceiling_height", "power_type", "office_section",
            "trees_count", "fence", "water", "share_hours", "villa_section", "status", "description", "price", "metric_ayni"};

    /** Files (id → file, with client_id and archived) and feedback, seeded from seed.json "office". */
    public static final class Office {
        public final Map<Integer, Map<String, Object>> files = new LinkedHashMap<>();
        public final List<Map<String, Object>> feedbacks = new ArrayList<>();

        Office(State st) {
            JsonObject seed = st.seed.getAsJsonObject("office");
            if (seed != null) for (JsonElement e : seed.getAsJsonArray("files")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, String> values = new LinkedHashMap<>();
                for (String k : o.keySet()) if (!o.get(k).isJsonNull()) values.put(k, o.get(k).getAsString());
                newFile(st, st.confirmedByMobile(values.get("mobile")), values);
            }
        }

        Map<String, Object> newFile(State st, State.Client c, Map<String, String> values) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", st.nextId("properties"));
            f.put("client_id", c.id);
            for (String k : FIELDS) f.put(k, value(values.get(k)));
            f.put("archived", 0);
            f.put("sentByAdmin", false);
            f.put("created_at", now());
            f.put("updated_at", f.get("created_at"));
            files.put((Integer) f.get("id"), f);
            return f;
        }

        /** The client's file with this id, or null. */
        public Map<String, Object> file(State.Client c, String id) {
            Map<String, Object> f;
            try {
                f = files.get(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                return null;
            }
            return f != null && f.get("client_id").equals(c.id) ? f : null;
        }

        public int archived(State.Client c) {
            int n = 0;
            for (Map<String, Object> f : files.values()) if (f.get("client_id").equals(c.id) && f.get("archived").equals(1)) n++;
            return n;
        }
    }

    private OfficeApi() {
    }

    public static Office office(State st) {
        return st.area(Office.class, Office::new);
    }

    /** A paid plan runs while its end date (the client's credit_date, yyyy-MM-dd) is today or later. */
    public static boolean hasPlan(State.Client c) {
        return c.creditDate != null && c.creditDate.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
    }

    public static void register(StubServer s) {
        s.route("GET", V1 + "properties-new", authed((r, c) -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> f : office(s.state()).files.values())
                if (f.get("client_id").equals(c.id) && f.get("archived").equals(0)) data.add(f);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "true");
            out.put("add_state", String.valueOf(hasPlan(c)));
            out.put("credit", String.valueOf(c.credit));
            out.put("credit_date", c.creditDate);
            out.put("data", data);
            return Reply.json(200, out);
        }));

        s.route("GET", V1 + "add-property", authed((r, c) -> {
            if (value(r.param("type")) == null) return Reply.invalid("type", "نوع ملک الزامی است.");
            return Reply.json(200, office(s.state()).newFile(s.state(), c, r.params));
        }));

        // Only the fields sent change (the status dialog sends status alone).
        s.route("GET", V1 + "update-property/{id}", authed((r, c) -> {
            Map<String, Object> f = office(s.state()).file(c, r.var(0));
            if (f == null) return Reply.json(404, Map.of("message", NO_FILE));
            for (String k : FIELDS) if (r.params.containsKey(k)) f.put(k, value(r.param(k)));
            f.put("updated_at", now());
            return Reply.json(200, f);
        }));

        s.route("GET", V1 + "delete-property/{id}", authed((r, c) -> {
            Office o = office(s.state());
            Map<String, Object> f = o.file(c, r.var(0));
            if (f == null) return Reply.json(404, Map.of("result", NO_FILE));
            o.files.remove(f.get("id"));
            o.feedbacks.removeIf(fb -> f.get("id").equals(fb.get("property_id")));
            return Reply.json(200, Map.of("result", DELETED));
        }));

        s.route("GET", V2 + "property/archive/{id}", authed((r, c) -> {
            Office o = office(s.state());
            Map<String, Object> f = o.file(c, r.var(0));
            if (f == null) return Reply.json(404, Map.of("status", "false", "message", NO_FILE));
            if (f.get("archived").equals(0) && o.archived(c) >= FREE_ARCHIVES && !hasPlan(c))
                return Reply.json(200, Map.of("status", "false", "message", "ابتدا اشتراک تهیه کنید."));
            f.put("archived", 1);
            return Reply.json(200, Map.of("status", "true", "message", "فایل بایگانی شد."));
        }));

        // Feedback on one of the client's files (property_id) or on a referral (referred_id).
        s.route("POST", V2 + "feedbacks", authed((r, c) -> {
            Office o = office(s.state());
            if (blank(r.param("feedback"))) return Reply.invalid("feedback", "توضیحات نمی تواند خالی باشد.");
            String propertyId = r.param("property_id");
            if (propertyId != null && o.file(c, propertyId) == null) return Reply.json(404, Map.of("status", "false", "message", NO_FILE));
            Map<String, Object> fb = new LinkedHashMap<>();
            fb.put("id", s.state().nextId("feedbacks"));
            fb.put("feedback", r.param("feedback").trim());
            fb.put("property_id", propertyId == null ? null : Integer.parseInt(propertyId));
            fb.put("referred_id", value(r.param("referred_id")));
            fb.put("client_id", c.id);
            fb.put("created_at", now());
            o.feedbacks.add(fb);
            return Reply.json(200, Map.of("status", "true", "message", "بازخورد ثبت شد."));
        }));
    }

    /** The app sends a missing value as "null" (or empty); both are stored as null. */
    static String value(String v) {
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'").format(new Date());
    }
}

package com.ixterio.amlaak.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V3;
import static com.ixterio.amlaak.stubserver.AccountApi.blank;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/**
 * Property hand-over (v3/PropertyAssignment…): an ordinary user describes a property for the
 * agencies of some regions or of a whole city, sends it to the agencies it picks, and each of
 * them accepts it into its office or rejects it with a reason.
 * An accepted property becomes an office file of that agency, in the {@link PropertyStore}.
 */
public final class HandoverApi {
    static final String BASE = V3 + "PropertyAssignment";
    static final int PENDING = -1, REJECTED = 0, ACCEPTED = 1;
    static final String[] FIELDS = {"title", "meter", "address", "description", "phone", "price", "mortgage_price", "monthly_rent_price"};

    static final class Assignment {
        int id, ownerId;
        final Map<String, Object> fields = new LinkedHashMap<>();
        /** Agencies the creation answer offered; only these can be sent the property. */
        final List<Integer> candidates = new ArrayList<>();
        /** Agency id → PENDING, ACCEPTED or REJECTED, for the agencies it was sent to. */
        final Map<Integer, Integer> answers = new LinkedHashMap<>();
        final Map<Integer, String> reasons = new HashMap<>();
    }

    static final class Data {
        final Map<Integer, Assignment> assignments = new LinkedHashMap<>();

        Data(State st) {
        }
    }

    private HandoverApi() {
    }

    static Data data(State st) {
        return st.area(Data.class, Data::new);
    }

    public static void register(StubServer s) {
        // The form, then region[0], region[1], … or city; answers the agencies of those places.
        s.route("POST", BASE, authed((r, c) -> {
            State st = s.state();
            for (String f : new String[]{"type", "title", "meter", "address", "description", "phone"})
                if (blank(r.param(f))) return Reply.invalid(f, "فیلد " + f + " الزامی است.");
            boolean sale = !blank(r.param("price"));
            if (!sale && (blank(r.param("mortgage_price")) || blank(r.param("monthly_rent_price"))))
                return Reply.invalid("price", "مبلغ فروش یا رهن و اجاره الزامی است.");
            List<Integer> regions = new ArrayList<>();
            for (int i = 0; r.param("region[" + i + "]") != null; i++) {
                State.Place p = st.regions.get(r.intParam("region[" + i + "]", 0));
                if (p == null) return Reply.invalid("region", "منطقه انتخاب شده نامعتبر است.");
                regions.add(p.id);
            }
            int cityId = regions.isEmpty() ? r.intParam("city", 0) : st.regions.get(regions.get(0)).parentId;
            if (!st.cities.containsKey(cityId)) return Reply.invalid("city", "شهر یا منطقه را انتخاب کنید.");
            Assignment a = new Assignment();
            a.id = st.nextId("property_assignments");
            a.ownerId = c.id;
            a.fields.put("id", a.id);
            a.fields.put("client_id", c.id);
            a.fields.put("document_type", r.param("type"));
            for (String f : FIELDS) {
                String v = r.param(f);
                a.fields.put(f, blank(v) ? null : f.endsWith("price") ? v.replaceAll("[^0-9]", "") : v.trim());
            }
            a.fields.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            List<Object> agencies = new ArrayList<>();
            for (State.Client o : st.clients.values()) {
                boolean there = regions.isEmpty() ? o.cityId == cityId : o.regionIds.stream().anyMatch(regions::contains);
                if (o != c && o.clientType == 1 && o.mobileConfirmed == 1 && there) {
                    a.candidates.add(o.id);
                    agencies.add(Map.of("id", o.id, "name", o.name == null ? o.mobile : o.name));
                }
            }
            data(st).assignments.put(a.id, a);
            return Reply.json(200, Map.of("query", a.fields, "clients", agencies));
        }));

        // property=<id>, clients[0], clients[1], …: sends the property to the chosen agencies.
        s.route("POST", BASE + "/clients", authed((r, c) -> {
            Assignment a = data(s.state()).assignments.get(r.intParam("property", 0));
            if (a == null || a.ownerId != c.id) return Reply.notFound("property");
            List<Integer> chosen = new ArrayList<>();
            for (int i = 0; r.param("clients[" + i + "]") != null; i++) {
                int id = r.intParam("clients[" + i + "]", 0);
                if (!a.candidates.contains(id)) return Reply.invalid("clients", "مشاور انتخاب شده نامعتبر است.");
                chosen.add(id);
            }
            if (chosen.isEmpty()) return Reply.invalid("clients", "حداقل یک مشاور املاک را انتخاب کنید.");
            for (int id : chosen) a.answers.putIfAbsent(id, PENDING);
            return Reply.json(200, Map.of("status", "true", "message", "ملک برای مشاورین ارسال شد."));
        }));

        // The caller's sent properties, each with the agencies that accepted it.
        s.route("GET", BASE + "/acceptedClients", authed((r, c) -> {
            State st = s.state();
            List<Object> out = new ArrayList<>();
            for (Assignment a : data(st).assignments.values()) {
                if (a.ownerId != c.id || a.answers.isEmpty()) continue;
                Map<String, Object> p = new LinkedHashMap<>(a.fields);
                List<Object> accepted = new ArrayList<>();
                a.answers.forEach((id, answer) -> {
                    State.Client o = st.clients.get(id);
                    if (answer == ACCEPTED)
                        accepted.add(Map.of("id", o.id, "name", o.name == null ? "" : o.name, "mobile", o.mobile,
                                "mobile_confirmed", o.mobileConfirmed, "client_type", o.clientType));
                });
                p.put("clients_assigned", accepted);
                out.add(p);
            }
            return Reply.json(200, Map.of("property_data", out));
        }));

        // A bare array of the properties sent to the calling agency and not answered yet.
        s.route("GET", BASE + "/client-properties", authed((r, c) -> {
            List<Object> out = new ArrayList<>();
            for (Assignment a : data(s.state()).assignments.values())
                if (a.answers.get(c.id) != null && a.answers.get(c.id) == PENDING) out.add(a.fields);
            return Reply.json(200, out);
        }));

        // accepted=1 adds the property to the agency's office; accepted=0 rejects it with text.
        s.route("POST", BASE + "/client-answer", authed((r, c) -> {
            Data d = data(s.state());
            Assignment a = d.assignments.get(r.intParam("property_id", 0));
            if (a == null || a.answers.get(c.id) == null || a.answers.get(c.id) != PENDING)
                return Reply.notFound("property");
            int accepted = r.intParam("accepted", -1);
            if (accepted == REJECTED) {
                if (blank(r.param("text"))) return Reply.invalid("text", "دلیل رد کردن الزامی است.");
                a.answers.put(c.id, REJECTED);
                a.reasons.put(c.id, r.param("text"));
                return Reply.json(200, Map.of("success", "success"));
            }
            if (accepted != ACCEPTED) return Reply.invalid("accepted", "پاسخ نامعتبر است.");
            a.answers.put(c.id, ACCEPTED);
            com.google.gson.JsonObject file = new com.google.gson.Gson().toJsonTree(a.fields).getAsJsonObject();
            file.add("type", file.remove("document_type"));
            PropertyStore.of(s.state()).add(c.id, OfficeApi.fields(file));
            return Reply.json(200, Map.of("success", "added successfuly"));
        }));
    }
}

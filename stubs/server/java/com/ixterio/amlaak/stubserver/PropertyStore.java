package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The digital office's property files of every client, with their archive flag and status, and the
 * feedbacks written on them: one store for all endpoint groups that read or change files, reached
 * with {@link #of(State)}. It starts with the seed's office files; more come in through {@link #add}.
 */
public final class PropertyStore {
    /** The property fields the app sends and reads, besides id, client_id, status and archived. */
    public static final String[] FIELDS = {"title", "address", "type", "meter", "side", "floor_count", "year",
            "document_type", "skeletal_type", "floor", "elevator", "balcony", "complex_type", "rooms_count", "parking",
            "warehouse", "monthly_charge", "charge_price", "mortgage_price", "monthly_rent_price", "daily_rent_price",
            "office_type", "vacations", "open_time", "close_time", "phone", "owner", "ceiling_height", "power_type",
            "office_section", "trees_count", "fence", "water", "share_hours", "villa_section", "description", "price",
            "metric_ayni"};
    public static final String AVAILABLE = "موجود";

    public static final class Property {
        public final int id, clientId;
        /** Values of {@link #FIELDS} (missing or JSON null = not given). */
        public final JsonObject fields;
        public boolean archived, sentByAdmin;
        public String status = AVAILABLE;
        public final String createdAt = Instant.now().toString();

        Property(int id, int clientId, JsonObject fields) {
            this.id = id;
            this.clientId = clientId;
            this.fields = fields;
        }
    }

    public static final class Feedback {
        public final int id, clientId;
        /** One of the two is set: the file or the referral the feedback is about. */
        public final String propertyId, referredId, text;
        public final String createdAt = Instant.now().toString();

        Feedback(int id, int clientId, String propertyId, String referredId, String text) {
            this.id = id;
            this.clientId = clientId;
            this.propertyId = propertyId;
            this.referredId = referredId;
            this.text = text;
        }
    }

    private final State state;
    public final Map<Integer, Property> properties = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();

    private PropertyStore(State st) {
        state = st;
        OfficeApi.seed(st, this);
    }

    public static PropertyStore of(State st) {
        return st.area(PropertyStore.class, PropertyStore::new);
    }

    /** A new file of this client; fields holds values of {@link #FIELDS}. */
    public Property add(int clientId, JsonObject fields) {
        Property p = new Property(state.nextId("properties"), clientId, fields);
        properties.put(p.id, p);
        return p;
    }

    /** The file with this id (as sent in a path or form) if it belongs to the client, else null. */
    public Property own(State.Client c, String id) {
        try {
            Property p = properties.get(Integer.parseInt(id.trim()));
            return p != null && p.clientId == c.id ? p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The client's files that are (archived) or are not (!archived) in the archive, oldest first. */
    public List<Object> list(State.Client c, boolean archived) {
        List<Object> out = new ArrayList<>();
        for (Property p : properties.values())
            if (p.clientId == c.id && p.archived == archived) out.add(json(p));
        return out;
    }

    /** A file as the app reads it: id, client_id, every field (null when not given), status, archived. */
    public Map<String, Object> json(Property p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("client_id", p.clientId);
        for (String f : FIELDS) m.put(f, str(p.fields, f));
        m.put("status", p.status);
        m.put("archived", p.archived ? 1 : 0);
        m.put("sentByAdmin", p.sentByAdmin);
        m.put("created_at", p.createdAt);
        m.put("updated_at", p.createdAt);
        return m;
    }

    public Feedback addFeedback(int clientId, String propertyId, String referredId, String text) {
        Feedback f = new Feedback(state.nextId("feedbacks"), clientId, propertyId, referredId, text);
        feedbacks.add(f);
        return f;
    }

    public Map<String, Object> json(Feedback f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.id);
        m.put("feedback", f.text);
        m.put("property_id", f.propertyId);
        m.put("referred_id", f.referredId);
        m.put("client_id", f.clientId);
        m.put("created_at", f.createdAt);
        m.put("updated_at", f.createdAt);
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Everything the stand-in server knows while it runs, built from seed.json and changed only by
 * requests (and the test-only calls on StubServer). Endpoint groups in other files keep their own
 * data in an {@link #area} object, which a reset drops with the rest.
 */
public final class State {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The parsed seed.json, for groups that seed their own lists (sliders, experts, …). */
    public final JsonObject seed;
    public final Map<Integer, Place> states = new LinkedHashMap<>();
    public final Map<Integer, Place> cities = new LinkedHashMap<>();
    public final Map<Integer, Place> regions = new LinkedHashMap<>();
    public final Map<Integer, Client> clients = new LinkedHashMap<>();
    /** api_token → client. */
    public final Map<String, Client> tokens = new HashMap<>();
    /** mobile → verification code not used yet. */
    public final Map<String, String> codes = new HashMap<>();
    /** client id → new mobile waiting for v1/verify. */
    public final Map<Integer, String> pendingMobile = new HashMap<>();
    /** Stored files, by path under storage/app/public/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The check-updates answer (id, current_version, is_force_update, description, link). */
    public final JsonObject update;
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();

    /** A state (parentId 0), city (parentId = state id) or region (parentId = city id). */
    public static final class Place {
        public final int id, parentId;
        public final String name;

        Place(int id, int parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }

    public static final class Client {
        public int id, invited, mobileConfirmed, clientType, stateId, cityId, credit, realStateRegistered;
        public String name, mobile, creditDate, apiToken, deviceId, deviceSerial;
        public List<Integer> regionIds = new ArrayList<>();

        /**
         * True while a paid plan runs: creditDate (yyyy-MM-dd, set by WalletApi's pay-for-usage) is its
         * last day. The referral and office lists answer add_state / add_state_files from it.
         */
        public boolean planActive() {
            return creditDate != null && creditDate.matches("\\d{4}-\\d{2}-\\d{2}")
                    && creditDate.compareTo(java.time.LocalDate.now().toString()) >= 0;
        }
    }

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("states")) put(states, e, null);
        for (JsonElement e : seed.getAsJsonArray("cities")) put(cities, e, "state_id");
        for (JsonElement e : seed.getAsJsonArray("regions")) put(regions, e, "city_id");
        update = seed.getAsJsonObject("update").deepCopy();
        if (seed.has("clients")) for (JsonElement e : seed.getAsJsonArray("clients")) {
            JsonObject o = e.getAsJsonObject();
            Client c = newClient(o.get("client_type").getAsInt(), o.get("city_id").getAsInt(), str(o, "device_serial"));
            c.name = str(o, "name");
            c.mobile = str(o, "mobile");
            c.mobileConfirmed = o.has("mobile_confirmed") ? o.get("mobile_confirmed").getAsInt() : 0;
            c.invited = o.has("invited") ? o.get("invited").getAsInt() : 0;
            c.credit = o.has("credit") ? o.get("credit").getAsInt() : 0;
            c.creditDate = str(o, "credit_date");
            if (o.has("region_ids")) for (JsonElement r : o.getAsJsonArray("region_ids")) c.regionIds.add(r.getAsInt());
            if (o.has("api_token")) {
                tokens.remove(c.apiToken);
                c.apiToken = o.get("api_token").getAsString();
                tokens.put(c.apiToken, c);
            }
        }
    }

    private void put(Map<Integer, Place> map, JsonElement e, String parentKey) {
        JsonObject o = e.getAsJsonObject();
        int id = o.get("id").getAsInt();
        map.put(id, new Place(id, parentKey == null ? 0 : o.get(parentKey).getAsInt(), o.get("name").getAsString()));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Per-group data kept by endpoint groups in other files; made on first use, dropped on reset. */
    public synchronized <T> T area(Class<T> type, Function<State, T> make) {
        return type.cast(areas.computeIfAbsent(type, k -> make.apply(this)));
    }

    /** Next id for a table: 1, 2, 3, … per table name. */
    public synchronized int nextId(String table) {
        return lastIds.merge(table, 1, Integer::sum);
    }

    public static String randomToken() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 60; i++) b.append(Character.forDigit(RANDOM.nextInt(36), 36));
        return b.toString();
    }

    /** A new 4-digit code (the app's PinView keeps its default of 4 boxes) for this mobile. */
    public String newCode(String mobile) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        codes.put(mobile, code);
        System.out.println("[stub-server] code for " + mobile + ": " + code);
        return code;
    }

    /** Uses up the code if it is the one sent to this mobile. */
    public boolean takeCode(String mobile, String code) {
        if (mobile == null || code == null || !code.trim().equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    public Client newClient(int clientType, int cityId, String deviceSerial) {
        Client c = new Client();
        c.id = nextId("clients");
        c.clientType = clientType;
        c.cityId = cityId;
        Place city = cities.get(cityId);
        c.stateId = city == null ? 0 : city.parentId;
        c.deviceSerial = deviceSerial;
        c.apiToken = randomToken();
        clients.put(c.id, c);
        tokens.put(c.apiToken, c);
        return c;
    }

    /** The client that owns this mobile (confirmed it), or null. */
    public Client confirmedByMobile(String mobile) {
        for (Client c : clients.values())
            if (c.mobileConfirmed == 1 && mobile != null && mobile.equals(c.mobile)) return c;
        return null;
    }

    public Map<String, Object> stateJson(Place s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("name", s.name);
        return m;
    }

    public Map<String, Object> cityJson(Place c) {
        Map<String, Object> m = stateJson(c);
        m.put("state_id", c.parentId);
        m.put("state", stateJson(states.get(c.parentId)));
        return m;
    }

    public Map<String, Object> regionJson(Place r) {
        Map<String, Object> m = stateJson(r);
        m.put("city_id", r.parentId);
        m.put("city", cityJson(cities.get(r.parentId)));
        return m;
    }

    /** The client as the app reads it (client-info, verify-login, check-device, update-profile). */
    public Map<String, Object> clientJson(Client c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("mobile", c.mobile);
        m.put("mobile_confirmed", c.mobileConfirmed);
        m.put("invited", c.invited);
        m.put("client_type", c.clientType);
        m.put("device_id", c.deviceId);
        m.put("device_serial", c.deviceSerial);
        m.put("credit", c.credit);
        m.put("credit_date", c.creditDate);
        m.put("state_id", c.stateId == 0 ? null : c.stateId);
        m.put("city_id", c.cityId == 0 ? null : c.cityId);
        m.put("region_id", c.regionIds.isEmpty() ? null : c.regionIds.get(0));
        m.put("real_state_registered", c.realStateRegistered);
        m.put("api_token", c.apiToken);
        Place state = states.get(c.stateId), city = cities.get(c.cityId);
        m.put("state", state == null ? null : stateJson(state));
        m.put("city", city == null ? null : stateJson(city));
        List<Object> rs = new ArrayList<>();
        for (int id : c.regionIds) {
            Map<String, Object> cr = new LinkedHashMap<>();
            cr.put("client_id", c.id);
            cr.put("region_id", id);
            cr.put("region", stateJson(regions.get(id)));
            rs.add(cr);
        }
        m.put("client_regions", rs);
        return m;
    }
}

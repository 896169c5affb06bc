package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V1;
import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.AccountApi.V3;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/** The home screen's calls: slider, notifications, the card switches and the push token (seed key "home"). */
public final class HomeApi {
    /** Per-run data: the push token each client sent last. */
    static final class Home {
        final Map<Integer, String> pushTokens = new HashMap<>();
    }

    private HomeApi() {
    }

    public static void register(StubServer s) {
        s.route("GET", V1 + "sliders", authed((r, c) -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : home(s).getAsJsonArray("sliders")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.get("id").getAsInt());
                m.put("image_url", o.get("image_url").getAsString());
                m.put("link", o.get("link").isJsonNull() ? null : o.get("link").getAsString());
                out.add(m);
            }
            return Reply.json(200, out);
        }));

        // The messages addressed to the caller's client type (a null client_type is for everyone).
        s.route("GET", V1 + "notifications", authed((r, c) -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : home(s).getAsJsonArray("notifications")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("client_type").isJsonNull() && o.get("client_type").getAsInt() != c.clientType) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.get("id").getAsInt());
                m.put("title", o.get("title").getAsString());
                m.put("content", o.get("content").getAsString());
                m.put("link", o.get("link").isJsonNull() ? null : o.get("link").getAsString());
                out.add(m);
            }
            return Reply.json(200, out);
        }));

        s.route("GET", V3 + "request-property-status", authed((r, c) ->
                Reply.json(200, Map.of("status", String.valueOf(SearchApi.hasRequest(s.state(), c))))));

        s.route("POST", V3 + "update-firebase-token", authed((r, c) -> {
            if (AccountApi.blank(r.param("token"))) return Reply.invalid("token", "توکن الزامی است.");
            pushTokens(s.state()).put(c.id, r.param("token"));
            return Reply.json(200, Map.of("status", "true", "message", "اعلان‌ها برای این دستگاه فعال شد."));
        }));
    }

    /** The push token each client last sent to v3/update-firebase-token, by client id. */
    public static Map<Integer, String> pushTokens(State st) {
        return st.area(Home.class, x -> new Home()).pushTokens;
    }

    private static JsonObject home(StubServer s) {
        return s.state().seed.getAsJsonObject("home");
    }
}

package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.AccountApi.blank;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/**
 * Groups ("lists") of clients that an owner shares files with: ListGroups, MakeGroup, GroupDetails
 * and their adapters. The one place that keeps groups; other endpoint groups read them through
 * {@link #groups(State)}. Seed: "groups": [{"owner": mobile, "name", "description", "members": [mobile]}].
 */
public final class GroupsApi {
    private GroupsApi() {
    }

    public static final class Group {
        public int id, ownerId;
        public String name, description, createdAt;
        public final List<Integer> memberIds = new ArrayList<>();
    }

    /** All groups by id, made from the seed on first use. */
    public static Map<Integer, Group> groups(State st) {
        return st.area(Store.class, Store::new).groups;
    }

    private static final class Store {
        final Map<Integer, Group> groups = new LinkedHashMap<>();

        Store(State st) {
            if (!st.seed.has("groups")) return;
            for (JsonElement e : st.seed.getAsJsonArray("groups")) {
                JsonObject o = e.getAsJsonObject();
                Group g = add(st, byMobile(st, o.get("owner").getAsString()).id,
                        o.get("name").getAsString(), o.get("description").getAsString());
                for (JsonElement m : o.getAsJsonArray("members")) g.memberIds.add(byMobile(st, m.getAsString()).id);
                groups.put(g.id, g);
            }
        }
    }

    private static Group add(State st, int ownerId, String name, String description) {
        Group g = new Group();
        g.id = st.nextId("groups");
        g.ownerId = ownerId;
        g.name = name;
        g.description = description;
        g.createdAt = SearchApi.now();
        return g;
    }

    /** Any client (confirmed or invited) that has this mobile, or null. */
    static State.Client byMobile(State st, String mobile) {
        for (State.Client c : st.clients.values())
            if (mobile != null && mobile.equals(c.mobile)) return c;
        return null;
    }

    public static void register(StubServer s) {
        s.route("POST", V2 + "groups/store", authed((r, c) -> {
            if (blank(r.param("name")) || blank(r.param("description")))
                return Reply.json(200, Map.of("status", "false", "error", "نام و توضیحات لیست الزامی است."));
            Map<Integer, Group> all = groups(s.state());   // seeds first, so seeded ids come first
            Group g = add(s.state(), c.id, r.param("name").trim(), r.param("description").trim());
            all.put(g.id, g);
            return Reply.json(200, Map.of("status", "true", "success", "لیست با موفقیت ساخته شد.", "group_id", String.valueOf(g.id)));
        }));

        s.route("GET", V2 + "groups", authed((r, c) -> {
            List<Object> out = new ArrayList<>();
            for (Group g : groups(s.state()).values())
                if (g.ownerId == c.id) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", g.id);
                    m.put("client_id", g.ownerId);
                    m.put("name", g.name);
                    m.put("description", g.description);
                    m.put("created_at", g.createdAt);
                    m.put("updated_at", g.createdAt);
                    m.put("deleted_at", null);
                    out.add(m);
                }
            return Reply.json(200, Map.of("status", "true", "data", out));
        }));

        s.route("GET", V2 + "groups/delete-group/{id}", authed((r, c) -> {
            Group g = own(s.state(), r.var(0), c);
            if (g == null) return notFound();
            groups(s.state()).remove(g.id);
            return Reply.json(200, Map.of("status", "true", "success", "لیست حذف شد."));
        }));

        s.route("GET", V2 + "groups/{id}", authed((r, c) -> {
            Group g = own(s.state(), r.var(0), c);
            if (g == null) return Reply.json(200, Map.of("status", "false", "error", "لیست یافت نشد.", "clients", List.of()));
            List<Object> clients = new ArrayList<>();
            for (int id : g.memberIds) {
                State.Client m = s.state().clients.get(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", m.id);
                row.put("name", m.name);
                row.put("mobile", m.mobile);
                row.put("pivot", Map.of("group_id", g.id, "client_id", m.id));
                clients.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "true");
            out.put("group", g.name);
            out.put("group_maker", c.name);
            out.put("clients", clients);
            return Reply.json(200, out);
        }));

        // mobile = {"phones": [...]}: each number is added when it is some client's, not the
        // owner's own and not in the group yet; every other number comes back in errors.
        s.route("POST", V2 + "groups/add-clients-to-group", authed((r, c) -> {
            Group g = own(s.state(), r.param("group_id"), c);
            if (g == null) return notFound();
            JsonArray phones;
            try {
                phones = JsonParser.parseString(r.param("mobile")).getAsJsonObject().getAsJsonArray("phones");
            } catch (RuntimeException e) {
                return Reply.invalid("mobile", "فهرست شماره ها نامعتبر است.");
            }
            List<Object> added = new ArrayList<>(), errors = new ArrayList<>();
            for (JsonElement p : phones) {
                String phone = p.getAsString();
                State.Client m = byMobile(s.state(), phone);
                boolean ok = m != null && m.id != c.id && !g.memberIds.contains(m.id);
                if (ok) g.memberIds.add(m.id);
                (ok ? added : errors).add(Map.of("status", String.valueOf(ok), "phone", phone));
            }
            return Reply.json(200, Map.of("status", "true", "added", added, "errors", errors));
        }));

        s.route("GET", V2 + "groups/delete-from-group/{id}", authed((r, c) -> {
            Group g = own(s.state(), r.var(0), c);
            Integer member = r.intParam("client_id", -1);
            if (g == null || !g.memberIds.remove(member)) return notFound();
            return Reply.json(200, Map.of("status", "true", "success", "عضو از لیست حذف شد."));
        }));
    }

    /** The caller's group with this id, or null. */
    private static Group own(State st, String id, State.Client c) {
        try {
            Group g = groups(st).get(Integer.parseInt(id));
            return g != null && g.ownerId == c.id ? g : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Reply notFound() {
        return Reply.json(200, Map.of("status", "false", "error", "لیست یا عضو یافت نشد."));
    }
}

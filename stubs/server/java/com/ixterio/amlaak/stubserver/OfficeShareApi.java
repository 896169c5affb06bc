package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V1;
import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.AccountApi.blank;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/**
 * The digital office's feedbacks, sharing (by mobile, with a group, to other apps for a fee), the
 * files shared with me and the file archive. Files and feedbacks live in {@link PropertyStore}.
 */
public final class OfficeShareApi {
    /** The text the app looks for to send the user to the cash screen. */
    static final String NO_CREDIT = "اعتبار شما کافی نیست! لطفا جهت شارژ حساب خود اقدام کنید.";
    /** What one share to other apps costs a client without a subscription. */
    static final int SHARE_PRICE = 2000;
    static final String NO_FILE = "فایل مورد نظر یافت نشد.";

    /** One file sent by its owner to another client; anonymous "1" = with the owner's name. */
    public static final class Share {
        public final int id, propertyId, toClientId;
        public final String anonymous;

        Share(int id, int propertyId, int toClientId, String anonymous) {
            this.id = id;
            this.propertyId = propertyId;
            this.toClientId = toClientId;
            this.anonymous = anonymous;
        }
    }

    /** This group's data, kept as a State area. */
    static final class Data {
        final List<Share> shares = new ArrayList<>();

        Data(State st) {
        }
    }

    private OfficeShareApi() {
    }

    public static void register(StubServer s) {
        // Feedback on a file here; on a referral (referred_id, typeOfId=referred) in ReferralApi.
        s.route("POST", V2 + "feedbacks", authed((r, c) -> {
            if (!blank(r.param("referred_id"))) return ReferralApi.storeFeedback(s, r, c);
            PropertyStore ps = PropertyStore.of(s.state());
            String text = r.param("feedback"), propertyId = r.param("property_id");
            if (blank(text)) return Reply.invalid("feedback", "متن بازخورد الزامی است.");
            if (blank(propertyId) || ps.own(c, propertyId) == null) return Reply.invalid("property_id", NO_FILE);
            ps.addFeedback(c.id, propertyId, null, text.trim());
            return Reply.json(200, Map.of("status", "true", "message", "بازخورد ثبت شد."));
        }));

        // The history of one file (typeOfId=property), oldest first; a referral's in ReferralApi.
        s.route("GET", V2 + "feedbacks/{id}", authed((r, c) -> {
            if ("referred".equals(r.param("typeOfId"))) return ReferralApi.listFeedbacks(s, r, c);
            PropertyStore ps = PropertyStore.of(s.state());
            if (ps.own(c, r.var(0)) == null) return Reply.json(200, Map.of("status", "false", "message", NO_FILE));
            List<Object> out = new ArrayList<>();
            for (PropertyStore.Feedback f : ps.feedbacks)
                if (f.clientId == c.id && r.var(0).equals(f.propertyId)) out.add(ps.json(f));
            return Reply.json(200, Map.of("status", "true", "feedbacks", out));
        }));

        s.route("GET", V1 + "share-file/{id}", authed((r, c) -> {
            State st = s.state();
            PropertyStore.Property p = PropertyStore.of(st).own(c, r.var(0));
            if (p == null) return Reply.json(200, Map.of("error", NO_FILE));
            State.Client to = byMobile(st, r.param("mobile"));
            if (to == null) return Reply.json(200, Map.of("error", "کاربری با این شماره موبایل یافت نشد."));
            if (to == c) return Reply.json(200, Map.of("error", "امکان ارسال فایل برای خودتان وجود ندارد."));
            share(st, p, to, r.param("anonymous"));
            return Reply.json(200, Map.of("result", "فایل با موفقیت ارسال شد."));
        }));

        // Every member of the group who uses the app gets the file.
        s.route("POST", V2 + "groups/share-file", authed((r, c) -> {
            State st = s.state();
            PropertyStore.Property p = PropertyStore.of(st).own(c, r.param("property_id"));
            GroupsApi.Group group = null;
            for (GroupsApi.Group g : GroupsApi.groups(st).values())
                if (g.ownerId == c.id && String.valueOf(g.id).equals(r.param("group_id"))) group = g;
            if (p == null || group == null) return Reply.json(200, Map.of("result", p == null ? NO_FILE : "لیست مورد نظر یافت نشد."));
            int n = 0;
            for (int member : group.memberIds) {
                State.Client to = st.clients.get(member);
                if (to != null && to != c) {
                    share(st, p, to, r.param("anonymous"));
                    n++;
                }
            }
            return Reply.json(200, Map.of("result", "فایل برای " + n + " نفر از اعضای لیست ارسال شد."));
        }));

        s.route("GET", V1 + "shared-to-me", authed((r, c) -> {
            PropertyStore ps = PropertyStore.of(s.state());
            List<Object> out = new ArrayList<>();
            for (Share sh : data(s.state()).shares) {
                PropertyStore.Property p = ps.properties.get(sh.propertyId);
                if (sh.toClientId == c.id && p != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", sh.id);
                    m.put("anonymous", sh.anonymous);
                    m.put("property", ps.json(p));
                    out.add(m);
                }
            }
            return Reply.json(200, out);
        }));

        s.route("GET", V2 + "delete-shared/{id}", authed((r, c) -> {
            List<Share> shares = data(s.state()).shares;
            for (Share sh : shares)
                if (String.valueOf(sh.id).equals(r.var(0)) && sh.toClientId == c.id) {
                    shares.remove(sh);
                    return Reply.json(200, Map.of("status", "true", "message", "فایل حذف شد."));
                }
            return Reply.json(200, Map.of("status", "false", "error", NO_FILE));
        }));

        // Sharing to other apps is free with a subscription; otherwise each share is paid from credit.
        s.route("GET", V1 + "share-social", authed((r, c) -> Reply.json(200,
                Map.of("can_share", c.planActive() ? 1 : 0, "amount", String.valueOf(SHARE_PRICE)))));

        s.route("GET", V1 + "pay-for-share", authed((r, c) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            if (c.credit < SHARE_PRICE) out.put("error", NO_CREDIT);
            else {
                c.credit -= SHARE_PRICE;
                out.put("error", null);
            }
            out.put("credit", c.credit);
            return Reply.json(200, out);
        }));

        s.route("GET", V2 + "property/archived-properties", authed((r, c) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", c.planActive() ? "true" : "false");
            out.put("client credit end date", c.creditDate);
            out.put("data", PropertyStore.of(s.state()).list(c, true));
            return Reply.json(200, out);
        }));

        s.route("GET", V2 + "property/remove-archive/{id}", authed((r, c) -> {
            PropertyStore.Property p = PropertyStore.of(s.state()).own(c, r.var(0));
            if (p == null || !p.archived) return Reply.json(200, Map.of("status", "false", "message", NO_FILE));
            p.archived = false;
            return Reply.json(200, Map.of("status", "true", "message", "فایل از بایگانی خارج شد."));
        }));
    }

    static Data data(State st) {
        return st.area(Data.class, Data::new);
    }

    /** The client who confirmed this mobile, else one it was added for as a guest. */
    static State.Client byMobile(State st, String mobile) {
        State.Client c = st.confirmedByMobile(mobile);
        if (c == null) for (State.Client x : st.clients.values()) if (x.invited == 1 && AccountApi.eq(mobile, x.mobile)) c = x;
        return c;
    }

    /** The shares recorded so far (a recipient's delete removes one). */
    public static List<Share> shares(State st) {
        return data(st).shares;
    }

    public static void share(State st, PropertyStore.Property p, State.Client to, String anonymous) {
        data(st).shares.add(new Share(st.nextId("shares"), p.id, to.id, "1".equals(anonymous) ? "1" : "0"));
    }
}

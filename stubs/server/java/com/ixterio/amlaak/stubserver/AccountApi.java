package com.ixterio.amlaak.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.StubServer.authed;

/** Places, registration, SMS-code sign-in, device and profile: the calls of LoginActivity & co. */
public final class AccountApi {
    static final String V1 = "/public/api/v1/", V2 = "/public/api/v2/", V3 = "/public/api/v3/";
    static final String NOT_FOUND = "شماره موبایل یافت نشد.";
    static final String WRONG_CODE = "کد وارد شده صحیح نمی باشد.";
    static final String MOBILE = "09-?[0-9]{9}";

    private AccountApi() {
    }

    public static void register(StubServer s) {
        s.route("GET", V1 + "states", r -> {
            List<Object> out = new ArrayList<>();
            for (State.Place p : s.state().states.values()) out.add(s.state().stateJson(p));
            return Reply.json(200, out);
        });
        s.route("GET", V1 + "cities", r -> {
            int stateId = r.intParam("state_id", -1);
            List<Object> out = new ArrayList<>();
            for (State.Place p : s.state().cities.values())
                if (p.parentId == stateId) out.add(s.state().cityJson(p));
            return Reply.json(200, out);
        });
        s.route("GET", V1 + "regions", r -> {
            int cityId = r.intParam("city_id", -1);
            List<Object> out = new ArrayList<>();
            for (State.Place p : s.state().regions.values())
                if (p.parentId == cityId) out.add(s.state().regionJson(p));
            return Reply.json(200, out);
        });

        s.route("POST", V1 + "register", r -> {
            State st = s.state();
            int type = r.intParam("client_type", 0), cityId = r.intParam("city_id", 0);
            if (type != 1 && type != 2) return Reply.invalid("client_type", "نوع کاربر نامعتبر است.");
            if (!st.cities.containsKey(cityId)) return Reply.invalid("city_id", "شهر انتخاب شده نامعتبر است.");
            if (blank(r.param("device_serial"))) return Reply.invalid("device_serial", "شناسه دستگاه الزامی است.");
            List<Integer> regions = type == 1 ? regions(st, r.param("region_id"), cityId) : new ArrayList<>();
            if (regions == null) return Reply.invalid("region_id", "مناطق انتخاب شده نامعتبر است.");
            State.Client c = st.newClient(type, cityId, r.param("device_serial"));
            c.deviceId = r.param("device_id");
            c.regionIds = regions;
            return Reply.json(200, st.clientJson(c));
        });

        // An invited guest (is-guest) signs up as itself with the token is-guest gave: its type,
        // city and regions are set and it is a guest no more. The answer is the token, as text.
        s.route("POST", V2 + "update-client", authed((r, c) -> {
            State st = s.state();
            int type = r.intParam("client_type", 0), cityId = r.intParam("city_id", 0);
            if (c.invited != 1 || !String.valueOf(c.id).equals(r.param("client_id"))) return Reply.unauthorized();
            if (type != 1 && type != 2) return Reply.invalid("client_type", "نوع کاربر نامعتبر است.");
            if (!st.cities.containsKey(cityId)) return Reply.invalid("city_id", "شهر انتخاب شده نامعتبر است.");
            List<Integer> regions = type == 1 ? regions(st, r.param("region_id"), cityId) : new ArrayList<>();
            if (regions == null) return Reply.invalid("region_id", "مناطق انتخاب شده نامعتبر است.");
            c.invited = 0;
            c.clientType = type;
            c.cityId = cityId;
            c.stateId = st.cities.get(cityId).parentId;
            c.regionIds = regions;
            c.deviceId = r.param("device_id");
            c.deviceSerial = r.param("device_serial");
            if (!blank(r.param("name"))) c.name = r.param("name");
            return Reply.text(200, c.apiToken);
        }));

        // Earlier accounts of this device that can sign in again (their mobile is confirmed).
        // "null" is what the app sends when the device has no ANDROID_ID: it names no device.
        s.route("GET", V1 + "check-device", r -> {
            String serial = "null".equals(r.param("device_serial")) ? null : r.param("device_serial"), mobile = r.param("mobile");
            List<Object> out = new ArrayList<>();
            for (State.Client c : s.state().clients.values())
                if (c.mobileConfirmed == 1 && (eq(serial, c.deviceSerial) || eq(mobile, c.mobile)))
                    out.add(s.state().clientJson(c));
            return Reply.json(200, out);
        });

        // A guest is a number someone else added (invited) that nobody has confirmed yet.
        s.route("GET", V2 + "is-guest", r -> {
            String mobile = r.param("mobile");
            State st = s.state();
            if (st.confirmedByMobile(mobile) == null)
                for (State.Client c : st.clients.values())
                    if (c.invited == 1 && eq(mobile, c.mobile)) {
                        Map<String, Object> g = new LinkedHashMap<>();
                        g.put("id", c.id);
                        g.put("api_token", c.apiToken);
                        g.put("client_type", c.clientType);
                        g.put("city_id", c.cityId == 0 ? null : c.cityId);
                        g.put("region_id", c.regionIds.isEmpty() ? null : c.regionIds.get(0));
                        g.put("invited", c.invited);
                        return Reply.json(200, Map.of("status", "true", "client", g));
                    }
            return Reply.json(200, Map.of("status", "false"));
        });

        s.route("GET", V1 + "login", r -> {
            String mobile = r.param("mobile");
            if (s.state().confirmedByMobile(mobile) == null) return Reply.json(200, Map.of("result", NOT_FOUND));
            s.state().newCode(mobile);
            return Reply.json(200, Map.of("result", "کد تایید ارسال شد."));
        });

        s.route("GET", V1 + "verify-login", r -> {
            String mobile = r.param("mobile");
            State.Client c = s.state().confirmedByMobile(mobile);
            if (c == null) return Reply.json(200, Map.of("result", NOT_FOUND));
            if (!s.state().takeCode(mobile, r.param("code"))) return Reply.json(200, Map.of("result", WRONG_CODE));
            return Reply.json(200, s.state().clientJson(c));
        });

        s.route("POST", V3 + "update-device", authed((r, c) -> {
            if (blank(r.param("device_id"))) return Reply.invalid("device_id", "شناسه دستگاه الزامی است.");
            c.deviceId = r.param("device_id");
            return Reply.json(200, Map.of("status", "true", "message", "دستگاه ثبت شد."));
        }));

        s.route("GET", V1 + "client-info", authed((r, c) -> Reply.json(200, s.state().clientJson(c))));

        // Name and places are saved at once; a new or unconfirmed mobile waits for v1/verify.
        s.route("GET", V1 + "update-profile", authed((r, c) -> {
            State st = s.state();
            String mobile = r.param("mobile"), name = r.param("name");
            int stateId = r.intParam("state_id", 0), cityId = r.intParam("city_id", 0);
            if (mobile == null || !mobile.matches(MOBILE)) return Reply.invalid("mobile", "شماره موبایل صحیح نمیباشد.");
            if (blank(name)) return Reply.invalid("name", "نام الزامی است.");
            State.Place city = st.cities.get(cityId);
            if (city == null || city.parentId != stateId) return Reply.invalid("city_id", "شهر انتخاب شده نامعتبر است.");
            List<Integer> regions = regions(st, r.param("region_id"), cityId);
            if (regions == null) return Reply.invalid("region_id", "مناطق انتخاب شده نامعتبر است.");
            State.Client owner = st.confirmedByMobile(mobile);
            if (owner != null && owner != c) return Reply.json(200, Map.of("error", "این شماره موبایل قبلا ثبت شده است."));
            c.name = name;
            if (r.param("region_id") != null || c.cityId != cityId) c.regionIds = regions;
            c.stateId = stateId;
            c.cityId = cityId;
            if (!blank(r.param("device_serial"))) c.deviceSerial = r.param("device_serial");
            boolean send = owner != c;
            if (send) {
                st.pendingMobile.put(c.id, mobile);
                st.newCode(mobile);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("result", send ? "کد تایید به شماره " + mobile + " ارسال شد." : "اطلاعات با موفقیت ذخیره شد.");
            out.put("code_sent", send ? 1 : 0);
            out.put("client", st.clientJson(c));
            return Reply.json(200, out);
        }));

        s.route("GET", V1 + "verify", authed((r, c) -> {
            State st = s.state();
            String mobile = st.pendingMobile.get(c.id);
            if (mobile == null) return Reply.json(200, Map.of("error", "کدی برای شما ارسال نشده است."));
            if (st.confirmedByMobile(mobile) != null) return Reply.json(200, Map.of("error", "این شماره موبایل قبلا ثبت شده است."));
            if (!st.takeCode(mobile, r.param("code"))) return Reply.json(200, Map.of("error", WRONG_CODE));
            st.pendingMobile.remove(c.id);
            c.mobile = mobile;
            c.mobileConfirmed = 1;
            return Reply.json(200, Map.of("result", "شماره موبایل شما با موفقیت تایید شد."));
        }));
    }

    /** "3,7" → [3, 7] when every id is a region of the city (at most 5); "" or null → []; else null. */
    static List<Integer> regions(State st, String ids, int cityId) {
        List<Integer> out = new ArrayList<>();
        if (blank(ids)) return out;
        for (String id : ids.split(",")) {
            State.Place p;
            try {
                p = st.regions.get(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
            if (p == null || p.parentId != cityId || out.contains(p.id)) return null;
            out.add(p.id);
        }
        return out.size() <= 5 ? out : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }
}

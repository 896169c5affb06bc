package com.ixterio.amlaak.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V1;
import static com.ixterio.amlaak.stubserver.AccountApi.blank;
import static com.ixterio.amlaak.stubserver.StubServer.authed;

/**
 * The agency's invoice profile (public/api/real-state, with logo, stamp and signature uploads
 * served back under storage/app/public/), its invoices (public/api/contract) and the commission
 * text sent by SMS (v1/contract?type=…).
 */
public final class ContractApi {
    static final String API = "/public/api/";
    static final String[] CONTRACT_FIELDS = {"user_name", "user_phone", "contract_type", "registration_number", "time",
            "amount", "comission", "arzesh_afzude", "discount", "payment_type", "description", "contract_time", "contract_number"};

    static final class Data {
        final Map<Integer, Map<String, Object>> profiles = new HashMap<>();
        final Map<Integer, List<Map<String, Object>>> contracts = new HashMap<>();

        Data(State st) {
        }
    }

    private ContractApi() {
    }

    static Data data(State st) {
        return st.area(Data.class, Data::new);
    }

    /** The caller's profile, made on first use with the client's name. */
    static Map<String, Object> profile(State st, State.Client c) {
        return data(st).profiles.computeIfAbsent(c.id, k -> {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", st.nextId("real_states"));
            p.put("client_id", c.id);
            p.put("name", c.name);
            for (String f : new String[]{"tel", "address", "logo_src", "stamp_src", "sign_src"}) p.put(f, null);
            return p;
        });
    }

    public static void register(StubServer s) {
        s.route("GET", API + "real-state", authed((r, c) -> Reply.json(200, Map.of("real_state", profile(s.state(), c)))));

        // The app also sends the form after each upload, so blank fields keep their old values.
        s.route("POST", API + "real-state", authed((r, c) -> {
            if (!blank(r.param("tel")) && !r.param("tel").matches("[0-9]{11}")) return Reply.invalid("tel", "شماره تلفن صحیح نیست.");
            Map<String, Object> p = profile(s.state(), c);
            for (String f : new String[]{"tel", "name", "address"})
                if (!blank(r.param(f))) p.put(f, r.param(f).trim());
            c.realStateRegistered = 1;
            return Reply.json(200, Map.of("real_state", p));
        }));

        // Multipart part "photo"; the image is stored and its path kept as <kind>_src.
        s.route("POST", API + "real-state/{kind}", authed((r, c) -> {
            String kind = r.var(0);
            if (!kind.matches("logo|stamp|sign")) return Reply.notFound(kind);
            byte[] photo = part(r, "photo");
            if (photo == null || photo.length == 0) return Reply.invalid("photo", "تصویر الزامی است.");
            State st = s.state();
            String path = "real-state/" + c.id + "/" + kind + "-" + st.nextId("uploads") + ".jpg";
            st.files.put(path, photo);
            profile(st, c).put(kind + "_src", path);
            return Reply.json(200, Map.of("status", "true", "path", path));
        }));

        s.route("GET", API + "contract", authed((r, c) -> {
            List<Map<String, Object>> list = data(s.state()).contracts.get(c.id);
            if (list == null) return Reply.json(401, Map.of("error", "contract not exists"));
            return Reply.json(200, Map.of("real_state_contracts", list));
        }));

        // Dates come as "<date>T12:46:44.000000Z" and are kept as "<date> 12:46:44".
        s.route("POST", API + "contract", authed((r, c) -> {
            Map<String, Object> k = new LinkedHashMap<>();
            k.put("id", s.state().nextId("contracts"));
            for (String f : CONTRACT_FIELDS) {
                String v = r.param(f);
                if (v == null) return Reply.invalid(f, "فیلد " + f + " الزامی است.");
                if (f.endsWith("time")) v = v.replaceFirst("T([0-9:]+).*", " $1");
                k.put(f, v);
            }
            for (String f : new String[]{"amount", "comission", "arzesh_afzude", "discount"})
                if (!String.valueOf(k.get(f)).matches("[0-9]+")) return Reply.invalid(f, "مبلغ نامعتبر است.");
            data(s.state()).contracts.computeIfAbsent(c.id, x -> new ArrayList<>()).add(k);
            return Reply.json(200, Map.of("status", "true", "contract", k));
        }));

        // The commission result for a mobile, sent by SMS (here only answered).
        s.route("GET", V1 + "contract", authed((r, c) -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches(AccountApi.MOBILE)) return Reply.json(200, Map.of("error", "شماره موبایل صحیح نمیباشد."));
            if (!s.state().states.containsKey(r.intParam("type", 0))) return Reply.json(200, Map.of("error", "استان انتخاب نشده است."));
            return Reply.json(200, Map.of("result", "حق کمیسیون " + r.param("commission") + " و مبلغ نهایی " + r.param("receipt")
                    + " تومان به " + mobile + " پیامک شد."));
        }));
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] part(Request r, String name) {
        String type = r.header("content-type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.UTF_8);
        byte[] body = r.body;
        for (int start = indexOf(body, delimiter, 0); start >= 0; ) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + name + "\"")) return java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}

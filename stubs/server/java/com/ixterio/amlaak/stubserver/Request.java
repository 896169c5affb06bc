package com.ixterio.amlaak.stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One incoming call, decoded: method, path, merged query + form parameters, headers, caller. */
public final class Request {
    public final String method;
    public final String host;
    /** Decoded path without a trailing slash, e.g. /public/api/v1/states. */
    public final String path;
    public final List<String> segments;
    /** Query parameters, then form-body parameters (a body value wins over a query value). */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final byte[] body;
    /** Values of the {…} and ** parts of the matched route, in order (set by the router). */
    final List<String> vars = new ArrayList<>();
    /** Header names in lower case. */
    private final Map<String, String> headers;
    private final State state;

    /** target is the ASCII request target (path?query) as received, with raw bytes already %-encoded. */
    Request(String method, String target, Map<String, String> headers, byte[] body, State state) {
        this.method = method.toUpperCase();
        this.headers = headers;
        this.body = body;
        this.state = state;
        String h = headers.get("host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        int q = target.indexOf('?');
        String p = decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"));
        path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        segments = Arrays.asList(path.substring(1).split("/"));
        if (q >= 0) parse(target.substring(q + 1));
        String type = headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(body, StandardCharsets.UTF_8));
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter as an int, or def when it is missing or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The i-th {…}/** part of the matched route. */
    public String var(int i) {
        return vars.get(i);
    }

    /** The client whose api_token is in the Authorization header (a "Bearer " prefix is allowed), or null. */
    public State.Client client() {
        String t = header("Authorization");
        if (t == null) return null;
        t = t.trim();
        if (t.startsWith("Bearer ")) t = t.substring(7).trim();
        return state.tokens.get(t);
    }

    private void parse(String raw) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}

package com.ixterio.amlaak.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** One HTTP answer of the stand-in server: status, content type and body bytes. */
public final class Reply {
    /** Nulls are written out (as a Laravel backend does), so the app's isNull checks see them. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply unauthorized() {
        return json(401, Map.of("message", "Unauthenticated."));
    }

    public static Reply notFound(String what) {
        return json(404, Map.of("message", "Not found: " + what));
    }

    /** Laravel-style validation failure: {"message":…, "errors":{field:[text]}}. */
    public static Reply invalid(String field, String message) {
        return json(422, Map.of("message", message, "errors", Map.of(field, new String[]{message})));
    }
}

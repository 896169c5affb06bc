package com.ixterio.amlaak.stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** App update check and server time. */
public final class MiscApi {
    private MiscApi() {
    }

    public static void register(StubServer s) {
        s.route("GET", AccountApi.V1 + "check-updates", r -> Reply.json(200, List.of(s.state().update)));
        s.route("GET", AccountApi.V1 + "time", r ->
                Reply.text(200, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }
}

package com.ixterio.amlaak.apis.images;

import com.ixterio.amlaak.Classes.Vars;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds to every upload request the headers the Volley calls send: the user token as
 * Authorization plus the fixed username and password. The token comes from
 * Vars.CLIENT_BASIC_TOKEN, which the contract profile screen sets; while it is unset the
 * Authorization header is left out.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any header of the same name already on the request rather than adding
        // a second one.
        Request.Builder builder = chain.request().newBuilder()
                .header(Vars.KEY_USERNAME, Vars.USERNAME)
                .header(Vars.KEY_PASSWORD, Vars.PASSWORD);
        // The token is read on every request, so one set later applies to the next call.
        if (Vars.CLIENT_BASIC_TOKEN != null)
            builder.header(Vars.KEY_AUTH, Vars.CLIENT_BASIC_TOKEN);
        return chain.proceed(builder.build());
    }
}

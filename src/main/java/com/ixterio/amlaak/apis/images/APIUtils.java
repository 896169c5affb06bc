/*
 * Each getter builds a Retrofit implementation of one upload interface from the shared instance in
 * retrofitClient. That instance is cached, so changing API_URL after the first call has no effect.
 */
package com.ixterio.amlaak.apis.images;

public class APIUtils {

    public static String API_URL = "https://backend.example/";

    public static ApiFileServiceStamp getFileServiceStamp() {
        return retrofitClient.getClint(API_URL).create(ApiFileServiceStamp.class);
    }

    public static ApiFileServiceLogo getFileServiceLogo() {
        return retrofitClient.getClint(API_URL).create(ApiFileServiceLogo.class);
    }

    public static ApiFileServiceSing getFileServiceSing() {
        return retrofitClient.getClint(API_URL).create(ApiFileServiceSing.class);
    }

}

/*
 * Declares one multipart POST that sends a single file part to the sign path and returns FileInfo.
 * The path has no leading slash, so it resolves under the base URL.
 */
package com.ixterio.amlaak.apis.images;

import com.ixterio.amlaak.datamodel.FileInfo;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiFileServiceSing {
    @Multipart
    @POST("public/api/real-state/sign")
    Call<FileInfo> addStamp(@Part MultipartBody.Part file);
}

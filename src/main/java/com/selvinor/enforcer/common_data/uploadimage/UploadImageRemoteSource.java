/*
 * Retrofit interface that posts one image as a multipart part, with its type sent as a query
 * parameter, and yields the server's reply.
 */
package com.selvinor.enforcer.common_data.uploadimage;

import kotlin.coroutines.Continuation;

import com.selvinor.enforcer.common_data.uploadimage.dto.UploadImageResponse;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UploadImageRemoteSource {

	@Multipart
	@POST("configuration/v1/storages")
	Object storingImage(@Query("type") String type, @Part MultipartBody.Part image, Continuation<? super Response<UploadImageResponse>> continuation);
}

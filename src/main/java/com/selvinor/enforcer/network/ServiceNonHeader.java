/*
 * Declares a single GET whose whole target comes from the @Url argument, returning the raw,
 * unparsed body for downloads.
 */
package com.selvinor.enforcer.network;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ServiceNonHeader {
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url);
}

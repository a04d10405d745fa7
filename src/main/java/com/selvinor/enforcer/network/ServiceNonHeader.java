package com.selvinor.enforcer.network;

import m5.n_2;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ServiceNonHeader {
    /**
     * An absolute url replaces the base URL entirely, while a relative one resolves against it.
     */
    @GET
    n_2<Response<ResponseBody>> downloadFile(@Url String url);
}

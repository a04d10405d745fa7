/*
 * Declares the Retrofit calls for quick bookings: a paged list of closable sessions at a location,
 * and closing one booking by id. Each takes a Continuation, so Retrofit runs it as a Kotlin
 * suspend call and resumes with the Response.
 */
package com.selvinor.enforcer.quickbook.data;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.selvinor.enforcer.quickbook.data.dto.GetQuickBookListResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QuickBookRemoteSource {

    /**
     * Example: locationId 7, pageNumber 2 and rowPerPage 20 request
     * .../location/7/closable-session?p=2&r=20.
     */
    @GET("quickbook/v1/quickbooks/enforcer/location/{location_id}/closable-session")
    Object getQuickBookList(
            @Path("location_id") int locationId,
            @Query("p") int pageNumber,
            @Query("r") int rowPerPage,
            Continuation<? super Response<GetQuickBookListResponse>> continuation
    );

    /**
     * The Response carries Unit, so only its status and headers tell the outcome.
     */
    @POST("quickbook/v1/quickbooks/enforcer/{quickbook_id}/close-lock")
    Object endQuickBook(
            @Path("quickbook_id") int id,
            Continuation<? super Response<Unit>> continuation
    );

}

/*
 * Declares the Retrofit calls for on-street reports: category names, one report's details, a paged
 * and filtered report list, and report creation. Each takes a Continuation, so Retrofit runs it as
 * a Kotlin suspend call and resumes with the Response.
 */
package com.selvinor.enforcer.report.data;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.selvinor.enforcer.report.data.dto.CreateReportRequestDto;
import com.selvinor.enforcer.report.data.dto.GetReportDetailsResponseDto;
import com.selvinor.enforcer.report.data.dto.GetReportsResponseDto;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReportRemoteSource {

    @GET("onstreet/v1/on-street-reports/categories")
    Object getReportCategory(Continuation<? super Response<List<String>>> continuation);

    /**
     * id fills {id}; for example, 15 requests onstreet/v1/on-street-reports/enforcer/15.
     */
    @GET("onstreet/v1/on-street-reports/enforcer/{id}")
    Object getDetailReports(
            @Path("id") int id,
            Continuation<? super Response<GetReportDetailsResponseDto>> continuation
    );

    @GET("onstreet/v1/on-street-reports/enforcer")
    Object getReports(
            @Query("page") int currentPage,
            @Query("perPage") int numberOfPages,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("search") String searchQuery,
            Continuation<? super Response<GetReportsResponseDto>> continuation
    );

    /**
     * The converter set on the Retrofit instance serializes the body, and the reply carries no
     * content.
     */
    @POST("onstreet/v1/on-street-reports/enforcer")
    Object createReport(
            @Body CreateReportRequestDto body,
            Continuation<? super Response<Unit>> continuation
    );

}

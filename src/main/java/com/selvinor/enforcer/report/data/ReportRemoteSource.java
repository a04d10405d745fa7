package com.selvinor.enforcer.report.data;

import N5.l_2;

import R5.d_2;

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

    /**
     * Categories arrive as a plain list of strings.
     */
    @GET("onstreet/v1/on-street-reports/categories")
    Object getReportCategory(d_2<? super Response<List<String>>> continuation);

    @GET("onstreet/v1/on-street-reports/enforcer/{id}")
    Object getDetailReports(
            @Path("id") int id,
            d_2<? super Response<GetReportDetailsResponseDto>> continuation
    );

    /**
     * Retrofit leaves out any query parameter whose value is null, so the date range and search
     * can be omitted by passing null.
     */
    @GET("onstreet/v1/on-street-reports/enforcer")
    Object getReports(
            @Query("page") int currentPage,
            @Query("perPage") int numberOfPages,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("search") String searchQuery,
            d_2<? super Response<GetReportsResponseDto>> continuation
    );

    /**
     * The body is serialized by whichever converter the Retrofit instance is configured with.
     */
    @POST("onstreet/v1/on-street-reports/enforcer")
    Object createReport(
            @Body CreateReportRequestDto body,
            d_2<? super Response<l_2>> continuation
    );

}

/*
 * Declares net sales as a watched LiveData value plus a Single that fetches one location's figures
 * wrapped in a Retrofit Response.
 */
package com.selvinor.enforcer.data.repository;

import androidx.lifecycle.LiveData;

import com.selvinor.enforcer.data.api.response.NetSalesResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;

public interface NetSalesRepo {
    LiveData<NetSalesResponse> getNetSales();

    Single<Response<NetSalesResponse>> refreshNetSales(int locationId);
}

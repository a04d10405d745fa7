package com.selvinor.enforcer.data.repository;

import androidx.lifecycle.LiveData;

import com.selvinor.enforcer.data.api.response.NetSalesResponse;

import m5.A_2;

import retrofit2.Response;

public interface NetSalesRepo {
    LiveData<NetSalesResponse> getNetSales();

    /**
     * Takes the same location id and returns the same type as Service.getNetSales.
     */
    A_2<Response<NetSalesResponse>> refreshNetSales(int locationId);
}

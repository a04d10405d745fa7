package com.selvinor.enforcer.data.db.database;

import com.selvinor.enforcer.data.api.response.model.LocationPriceResponse;

import java.util.List;

import com.selvinor.enforcer.data.model.LocationPrice;

import io.reactivex.rxjava3.core.Observable;

public interface LocationPriceDatabase {
    /**
     * Both lookups return an Observable: all prices as one list, or the prices of one vehicle type
     * one by one.
     */
    Observable<List<LocationPrice>> findAll();

    Observable<LocationPrice> findByVehicleType(String vehicleType);

    void save(List<LocationPriceResponse> locationPrices, String key, int value, String tag);
}

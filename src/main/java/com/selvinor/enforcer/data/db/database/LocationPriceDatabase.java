package com.selvinor.enforcer.data.db.database;

import com.selvinor.enforcer.data.api.response.model.LocationPriceResponse;

import java.util.List;

import pricing.LocationPriceResult;

public interface LocationPriceDatabase {
    /**
     * Both lookups return a LocationPriceResult wrapper rather than a plain list.
     */
    LocationPriceResult findAll();

    LocationPriceResult findByVehicleType(String vehicleType);

    void save(List<LocationPriceResponse> locationPrices, String key, int value, String tag);
}

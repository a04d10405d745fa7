/*
 * Holds a location's price entries, zones and the paymentMethodTypeList, qrisType and vehicleTypes
 * string lists, and is extended by UserDetailsResponse. Every list starts null, and each getter
 * hands back the stored list itself, so a caller's changes show in this object.
 */
package com.selvinor.enforcer.data.api.response;

import com.selvinor.enforcer.data.api.response.model.OnStreetLocationPriceResponse;

import java.util.ArrayList;

public class LocationV2Response {
    private ArrayList<OnStreetLocationPriceResponse> locationPrices;
    /**
     * locationZones and qrisType have no setter, so outside code cannot assign them through this
     * class.
     */
    private ArrayList<LocationZone> locationZones;
    private ArrayList<String> paymentMethodTypeList;
    private ArrayList<String> qrisType;
    private ArrayList<String> vehicleTypes;

    public final ArrayList<OnStreetLocationPriceResponse> getLocationPrices() {
        return this.locationPrices;
    }

    public final ArrayList<LocationZone> getLocationZones() {
        return this.locationZones;
    }

    public final ArrayList<String> getPaymentMethodTypeList() {
        return this.paymentMethodTypeList;
    }

    public final ArrayList<String> getQrisType() {
        return this.qrisType;
    }

    public final ArrayList<String> getVehicleTypes() {
        return this.vehicleTypes;
    }

    public final void setLocationPrices(ArrayList<OnStreetLocationPriceResponse> locationPrices) {
        this.locationPrices = locationPrices;
    }

    public final void setPaymentMethodTypeList(ArrayList<String> paymentMethodTypeList) {
        this.paymentMethodTypeList = paymentMethodTypeList;
    }

    public final void setVehicleTypes(ArrayList<String> vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }
}

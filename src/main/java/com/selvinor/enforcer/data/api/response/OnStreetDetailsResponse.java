/*
 * Pairs a device's details with its location; the class declares no constructor or setters, so a
 * plain new instance has both null.
 */
package com.selvinor.enforcer.data.api.response;

public class OnStreetDetailsResponse {
    private GetDeviceDetailsResponse device;
    private LocationV2Response location;

    public final GetDeviceDetailsResponse getDevice() {
        return this.device;
    }

    public final LocationV2Response getLocation() {
        return this.location;
    }
}

/*
 * Describes a device with its status, bank entries and optional type; autoPrint defaults to true.
 */
package com.selvinor.enforcer.data.api.response

data class GetDeviceDetailsResponse(
    val id: Int,
    val deviceId: String,
    val deviceName: String,
    val onStreetDeviceStatus: String,
    val banks: List<DeviceDetailBank>,
    val onStreetDeviceType: String?,
    val autoPrint: Boolean = true,
) {
    companion object {
        /**
         * Known values of onStreetDeviceType, which stays a plain nullable String.
         */
        const val ON_STREET_DEVICE_TYPE_DEFAULT = "DEFAULT"
        const val ON_STREET_DEVICE_TYPE_TOLL_MODE = "TOLL_MODE"
    }
}

/*
 * Holds display-ready strings for the fare screen: times, dates, stay length and IDR amounts, plus
 * the vehicle type, the only field that cannot be null.
 */
package app.teltato

import com.selvinor.enforcer.data.model.VehicleType

data class TeltaToViewData(
        val locationName: String?,
        val vehicleType: VehicleType,
        val ticketNumber: String?,
        val duration: String?,
        val checkInTime: String?,
        val checkOutTime: String?,
        val checkInDate: String?,
        val checkOutDate: String?,
        val vehiclePlateNumber: String?,
        val subAmount: String?,
        val paymentMethod: String?,
        val totalAmount: String?
)

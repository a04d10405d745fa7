/*
 * Immutable record of one parking reservation, with times and status kept as strings, and
 * @JvmField exposes each property as a plain Java field.
 */
package app.parking

data class ReservationsEntity(
    @JvmField
    val id: Int,
    @JvmField
    val locationName : String,
    @JvmField
    val plateNumber: String,
    @JvmField
    val vehicleType : String,
    @JvmField
    val checkinTime: String,
    @JvmField
    val checkoutTime : String,
    @JvmField
    val reservationStatus : String,
)

/*
 * Immutable per-vehicle-type price record for one location. It holds overnight, maximum and
 * reservation fee amounts, their type strings, flags and durations, and a grace period, with no
 * validation or calculation here.
 */
package app.parking

data class LocationPriceEntity(
    @JvmField
    val id: Int,
    @JvmField
    val vehicleType: String,
    @JvmField
    val locationId: Int,
    @JvmField
    val overnightFee: Int,
    @JvmField
    val overnightFeeIncludingParkingFee: Boolean,
    @JvmField
    val overnightFeeType: String,
    @JvmField
    val overnightDuration: Int,
    @JvmField
    val maxFee: Int,
    @JvmField
    val maxFeeDuration: Int,
    @JvmField
    val maxFeeType: String,
    @JvmField
    val reservationFee: Int,
    @JvmField
    val reservationFeeIncludingParkingFee: Boolean,
    @JvmField
    val locationName: String,
    @JvmField
    val locationDescription: String,
    @JvmField
    val gracePeriod : Int
)

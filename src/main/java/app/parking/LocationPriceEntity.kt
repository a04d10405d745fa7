package app.parking

/**
 * Data class over every field, so two prices with the same id but different fees are unequal.
 */
data class LocationPriceEntity(
    val id: Int,
    val vehicleType: String,
    val locationId: Int,
    val overnightFee: Int,
    val overnightFeeIncludingParkingFee: Boolean,
    val overnightFeeType: String,
    val overnightDuration: Int,
    val maxFee: Int,
    val maxFeeDuration: Int,
    val maxFeeType: String,
    val reservationFee: Int,
    val reservationFeeIncludingParkingFee: Boolean,
    val locationName: String,
    val locationDescription: String,
    val gracePeriod : Int
)

package app.fee

/**
 * Fee for one parking stay, as computed from a location price: the overnight penalty, the parking
 * fee, the lost-ticket charge, and the sub amount (the parking fee a receipt lists before extras;
 * 0 when only a lost-ticket charge applies).
 */
data class ParkingTimeValue(
    val overnightFee: Long,
    val parkingFee: Long,
    val lostTicketFee: Long,
    val subAmount: Long,
) {
    /** Amount to pay: overnight penalty plus parking fee plus lost-ticket charge. */
    fun amount(): Long = overnightFee + parkingFee + lostTicketFee
}

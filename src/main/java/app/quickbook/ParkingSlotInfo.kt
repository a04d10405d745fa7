package app.quickbook

/**
 * One quick-book session as the list shows it: its id, the slot name and the plate number.
 */
data class ParkingSlotInfo(
    val id: Int,
    val locationSlotName: String?,
    val vehiclePlateNumber: String?
)

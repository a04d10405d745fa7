package app.booking

/**
 * One on-street report as the report details screen shows it: the location, plate and slot, the
 * category and details, the report date, the photo URLs and the reporting officer.
 */
data class BookingSummary(
    val id: Int,
    val locationId: Int?,
    val locationName: String?,
    val plateNumber: String?,
    val slotNumber: String?,
    val category: String?,
    val details: String?,
    val dateReported: String?,
    val images: List<String>?,
    val createdBy: String?
)

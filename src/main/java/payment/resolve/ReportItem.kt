package payment.resolve

/**
 * One on-street report as the report repository sends it (POST onstreet/v1/on-street-reports/enforcer)
 * and reads it back (GET .../enforcer/{id}): the location, the reported plate and slot, the category,
 * the date and details, the photos (local paths before upload, URLs after) and the reporting officer.
 */
data class ReportItem(
    val id: Int,
    val locationId: Int?,
    val locationName: String?,
    val plate: String?,
    val slot: String?,
    val category: String?,
    val date: String?,
    val details: String?,
    var images: List<String>?,
    val employee: String?
)

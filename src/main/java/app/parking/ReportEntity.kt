package app.parking

/**
 * Only id and reportId are required; locationId may be null, unlike the slip entities.
 */
data class ReportEntity(
    val id: Int,
    val reportId: Int,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?,
    val locationId: Int?,
    val locationName: String?,
    val createdBy: String?,
    val plateNumber: String?,
    val dateReported: String?,
    val slotNumber: String?,
    val category: String?,
    val details: String?,
    val imagesJson: String?
)

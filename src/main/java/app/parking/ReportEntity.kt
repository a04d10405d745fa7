/*
 * Holds one report record (plate, slot, category, details and images) as an immutable data class
 * with public @JvmField properties.
 */
package app.parking

/**
 * Only id and reportId are required; every other value, locationId included, may be null, and
 * imagesJson is kept as unparsed text.
 */
data class ReportEntity(
    @JvmField
    val id: Int,
    @JvmField
    val reportId: Int,
    @JvmField
    val createdAt: String?,
    @JvmField
    val updatedAt: String?,
    @JvmField
    val deletedAt: String?,
    @JvmField
    val locationId: Int?,
    @JvmField
    val locationName: String?,
    @JvmField
    val createdBy: String?,
    @JvmField
    val plateNumber: String?,
    @JvmField
    val dateReported: String?,
    @JvmField
    val slotNumber: String?,
    @JvmField
    val category: String?,
    @JvmField
    val details: String?,
    @JvmField
    val imagesJson: String?
)

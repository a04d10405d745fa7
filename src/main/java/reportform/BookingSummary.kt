package reportform

/**
 * The create-report form as entered: the location, the form's four texts in field order (plate,
 * slot, category, details), the report date, the photo paths and a comment.
 */
data class BookingSummary(
    val id: Int,
    val locationId: Int,
    val locationName: String?,
    val firstText: String?,
    val secondText: String?,
    val thirdText: String?,
    val fourthText: String?,
    val date: String?,
    val items: List<String>,
    val comment: String?
)

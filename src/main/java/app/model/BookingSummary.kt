package app.model

/**
 * One entry of the report list as the server lists it (`pageElements` of GET
 * onstreet/v1/on-street-reports/enforcer): the report id, the reported plate and the report date.
 */
data class BookingSummary(
    val id: Int,
    val vehiclePlateNumber: String?,
    val dateReported: String?
)

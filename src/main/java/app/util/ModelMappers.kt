package app.util

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.Instant
import app.booking.BookingSummary
import app.parking.ReportEntity
import app.report.ImagesTypeToken
import com.google.gson.Gson
import payment.resolve.ReportItem

/**
 * id is always 0 here, and imagesJson must hold a JSON array of strings matching ImagesTypeToken.
 */
fun ReportEntity.toLocalBooking():ReportItem {
    val gson  = Gson()
    val type  = ImagesTypeToken().type
    val images: List<String> = gson.fromJson(this.imagesJson, type)

    return ReportItem(
        id= 0,
        locationSlotId = this.locationId,
        locationSlotName = this.locationName,
        vehiclePlateNumber = this.plateNumber,
        slotNumber = this.slotNumber,
        reportCategory = this.category,
        reportDetails = this.details,
        reportDateTime = this.dateReported,
        reportImages = images,
        reportedBy = this.createdBy
    )
}
fun ReportItem.toApiBooking(): ReportEntity {
    // The clock is read twice, so reportDateTime and createdAt can differ by the time between the
    // reads.
    val nowLocal = Instant.now()
    // Both timestamps use the same pattern, which writes a literal 'Z' after the seconds.
    val nowDateTimeString = ZonedDateTime.ofInstant(nowLocal, ZoneOffset.UTC)
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))

    val serverTime = Instant.now() // Save the current time
    val currentDateTimeString = ZonedDateTime.ofInstant(serverTime, ZoneOffset.UTC)
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))

    val gson = Gson()
    // Images are stored as a JSON string, the form toLocalBooking parses back.
    val imagesJson = gson.toJson(reportImages)

    // id and reportId start at 0 and updatedAt at null; the item's reportDateTime goes to
    // dateReported.
    return ReportEntity(
        id= 0,
        reportId = 0,
        reportDateTime = nowDateTimeString,
        createdAt = currentDateTimeString,
        updatedAt = null,
        locationId = locationSlotId,
        locationName = locationSlotName,
        createdBy = reportedBy,
        plateNumber = vehiclePlateNumber,
        dateReported =  reportDateTime,
        slotNumber = slotNumber,
        category =reportCategory ,
        details = reportDetails,
        imagesJson = imagesJson
    )
}

fun ReportItem.toBookingSummary(): BookingSummary {
    return BookingSummary(
        id = this.id,
        locationId = this.locationSlotId,
        locationName = this.locationSlotName,
        plateNumber = this.vehiclePlateNumber,
        slotNumber = this.slotNumber,
        category = this.reportCategory,
        details = this.reportDetails,
        dateReported = this.reportDateTime,
        images = this.reportImages,
        createdBy = this.reportedBy
    )
}

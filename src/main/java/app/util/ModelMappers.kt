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
 * id stays the row's own (the sync deletes the row by it), and imagesJson must hold a JSON array of strings matching ImagesTypeToken.
 */
fun ReportEntity.toLocalBooking():ReportItem {
    val gson  = Gson()
    val type  = ImagesTypeToken().type
    val images: List<String> = gson.fromJson(this.imagesJson, type)

    return ReportItem(
        id= this.id,
        locationId = this.locationId ?: 0,
        locationName = this.locationName,
        plate = this.plateNumber,
        slot = this.slotNumber,
        category = this.category,
        date = this.dateReported,
        details = this.details,
        images = images,
        employee = this.createdBy
    )
}
fun ReportItem.toApiBooking(): ReportEntity {
    // The timestamp pattern writes a literal 'Z' after the seconds.
    val serverTime = Instant.now() // Save the current time
    val currentDateTimeString = ZonedDateTime.ofInstant(serverTime, ZoneOffset.UTC)
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))

    val gson = Gson()
    // Images are stored as a JSON string, the form toLocalBooking parses back.
    val imagesJson = gson.toJson(images)

    // id is the item's (0 for a new report), reportId starts at 0, updatedAt and deletedAt at null; the item's date goes to
    // dateReported.
    return ReportEntity(
        id= id,
        reportId = 0,
        createdAt = currentDateTimeString,
        updatedAt = null,
        deletedAt = null,
        locationId = locationId,
        locationName = locationName,
        createdBy = employee,
        plateNumber = plate,
        dateReported =  date,
        slotNumber = slot,
        category =category ,
        details = details,
        imagesJson = imagesJson
    )
}

fun ReportItem.toBookingSummary(): BookingSummary {
    return BookingSummary(
        id = this.id,
        locationId = this.locationId,
        locationName = this.locationName,
        plateNumber = this.plate,
        slotNumber = this.slot,
        category = this.category,
        details = this.details,
        dateReported = this.date,
        images = this.images,
        createdBy = this.employee
    )
}

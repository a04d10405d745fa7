package app.util

import app.parking.ReportEntity
import payment.resolve.ReportItem

/** [ReportEntity.toLocalBooking] in call form, as the report sync calls it. */
fun toLocalBooking(entity: ReportEntity): ReportItem = entity.toLocalBooking()

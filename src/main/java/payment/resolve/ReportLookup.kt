package payment.resolve

import app.data.local.ReportStore
import app.parking.ReportEntity
import app.report.helpers.ReportRequestHelper

/** A stored report as the sync reads it back before uploading it again. */
typealias LocalBooking = ReportItem

/** The report DAO that the request helper (kind 12) keeps in extra. */
val ReportRequestHelper.store: Any? get() = extra

/** The stored reports with this row id (SELECT * from report where id = ?). */
fun ReportStore.getFileByExtraFilter(id: Int): ArrayList<ReportEntity> = findById(id)

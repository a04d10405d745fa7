package com.selvinor.enforcer.util

import app.binding.FcmSenderBinding
import app.language.OnstreetActivityDao
import com.selvinor.enforcer.data.api.request.WelneMexRequest
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerViewModel
import entrygate2.EntryGateScannerFragment
import io.sentry.JsonReflectionObjectSerializer
import welnemex.details.WelneMexDetailsFragment
import app.report.helpers.ReportRequestHelper
import io.sentry.ILogger
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetDirPath
import io.sentry.SentryLevel
import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import io.sentry.vendor.gson.stream.JsonWriter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.TemporalUnit

// The names EnforcerGateway reads and writes on the library types it uses (Sentry protocol and
// logging, the JSON writer, threetenbp) and on the log-event builder, mapped to their members.

/** The outbox directory to send from. */
fun SendFireAndForgetDirPath.a(): String? = dirPath

fun ILogger.l(level: SentryLevel, message: String, vararg args: Any?) = log(level, message, *args)

fun ILogger.f(level: SentryLevel, message: String, throwable: Throwable) = log(level, message, throwable)

/** The log event's client type (thick or thin). */
var FcmSenderBinding.clientType: Any?
    get() = payload
    set(value) {
        payload = value
    }

/** The log event's scanner-options event. */
var FcmSenderBinding.scannerEvent: Any?
    get() = y
    set(value) {
        y = value
    }

/** In-app frame. */
var SentryStackFrame.t: Boolean?
    get() = isInApp
    set(value) {
        isInApp = value
    }

var SentryStackFrame.o: String?
    get() = module
    set(value) {
        module = value
    }

var SentryStackFrame.n: String?
    get() = function
    set(value) {
        function = value
    }

var SentryStackFrame.m: String?
    get() = filename
    set(value) {
        filename = value
    }

var SentryStackFrame.p: Int?
    get() = lineno
    set(value) {
        lineno = value
    }

var SentryStackFrame.v: Boolean?
    get() = isNative
    set(value) {
        isNative = value
    }

/** Snapshot trace. */
var SentryStackTrace.o: Boolean?
    get() = snapshot
    set(value) {
        snapshot = value
    }

var SentryException.q: SentryStackTrace?
    get() = stacktrace
    set(value) {
        stacktrace = value
    }

var SentryException.p: Long?
    get() = threadId
    set(value) {
        threadId = value
    }

var SentryException.m: String?
    get() = type
    set(value) {
        type = value
    }

var SentryException.r: Mechanism?
    get() = mechanism
    set(value) {
        mechanism = value
    }

var SentryException.o: String?
    get() = module
    set(value) {
        module = value
    }

var SentryException.n: String?
    get() = value
    set(value) {
        this.value = value
    }

/** The JsonWriter an object writer writes to. */
val ReportRequestHelper.jsonWriter: Any?
    get() = source

/** Writes a JSON null. */
fun JsonWriter.d(): JsonWriter = nullValue()

val ZonedDateTime.dateTime: LocalDateTime
    get() = toLocalDateTime()

val LocalDateTime.time: LocalTime
    get() = toLocalTime()

val LocalDateTime.date: LocalDate
    get() = toLocalDate()

/** The same local date-time in this zone, keeping this offset where it is still valid. */
fun ZonedDateTime.resolveLocal(localDateTime: LocalDateTime): ZonedDateTime = ZonedDateTime.ofLocal(localDateTime, zone, offset)

fun LocalDateTime.withDateAndTime(date: LocalDate, time: LocalTime): LocalDateTime = LocalDateTime.of(date, time)

fun Instant.plus(amount: Int, unit: TemporalUnit): Instant = plus(amount.toLong(), unit)

/** The next history page to request. */
var WelneMexDetailsFragment.currentPage: Int
    get() = page
    set(value) {
        page = value
    }

/** The last history page there is. */
val WelneMexDetailsFragment.lastPage: Int
    get() = totalPages

/** The history request for the current page (the screen's own request is private to it). */
val WelneMexDetailsFragment.sensorRequest: WelneMexRequest?
    get() = WelneMexRequest(page, pageSize)

/** The sensor the screen shows, as its arguments hand it over. */
val WelneMexDetailsFragment.sensorData: com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse?
    get() = arguments?.getParcelable(
        com.selvinor.enforcer.presentation.setting.welnemex.parkingsensordetails.WelneMexDetailsActivity.EXTRA_PARKING_SENSOR
    ) as com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse?

/** Loads one history page of the sensor. */
fun OnstreetActivityDao.loadSensors(sensorId: Int, request: WelneMexRequest) = fetchWelneMexHistory(sensorId, request)

/** The scan state of the entry-gate screen. */
fun EntryGateScannerFragment.dialogState(): EntryGateScannerViewModel = viewModel

/** A dismissed sheet lets the next scan be decrypted again. */
var EntryGateScannerViewModel.dismissed: Boolean
    get() = pendingDecrypt
    set(value) {
        pendingDecrypt = value
    }

/** The value reduced to maps, lists and plain values, logging through [logger]. */
fun JsonReflectionObjectSerializer.serialize(logger: ILogger, value: Any?): Any? = serialize(value, logger)

/*
 * Acts as one adapter that can play many roles: the integer kind and the untyped delegate, both
 * set by a constructor, decide which callback interface an instance serves. Each method casts
 * delegate to the type it needs, so a method called on an instance built for a different role
 * fails at that cast. The roles cover barcode accessors, RxJava consumer and predicate hooks,
 * task, dialog, paging and payment callbacks, and quick-book network calls that wrap results in
 * Outcome. Further roles are Sentry helpers (outbox sender factory, stack-frame conversion,
 * recursive JSON value writing) and a parking-fee calculation driven by location price lists kept
 * in session preferences.
 */
package com.selvinor.enforcer.util

import android.graphics.Point
import android.graphics.Rect
import androidx.lifecycle.viewModelScope
import chrono.ClockTime
import chrono.DateTime
import chrono.DateTimeConverter
import chrono.TimeInterval
import chrono.ZoneLookup
import com.selvinor.enforcer.base_data.remote.ResponseBodyParser
import com.selvinor.enforcer.data.api.response.model.OnStreetLocationPriceResponse
import com.selvinor.enforcer.data.model.LostTicketFeeType
import com.selvinor.enforcer.data.model.OvernightFeeType
import com.selvinor.enforcer.data.model.ParkingSlipType
import com.selvinor.enforcer.data.model.PriceSchemeAgent
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.quickbook.data.QuickBookRemoteSource
import com.selvinor.enforcer.quickbook.data.dto.GetQuickBookListResponse
import com.selvinor.enforcer.quickbook.data.dto.QuickBookDto
import confirmation.ConfirmationDialog
import dates.DateUtils
import app.checkinout.ConfirmDialogListener
import disposable.Disposable
import disposablehelper.DisposableHelper
import eventlog.LogEventFactory
import fee.LostTicketFee
import app.fee.ParkingTimeValue
import flavor.ClientFlavor
import helpers.ObjectHelper
import io.sentry.DataCategory
import io.sentry.E0_2
import io.sentry.F0_2
import io.sentry.IHub
import io.sentry.ILogger
import io.sentry.JsonSerializable
import io.sentry.ObjectWriter
import io.sentry.OutboxSender
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.k
import clientreport.ClientReportKey
import io.sentry.clientreport.DiscardReason
import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import io.sentry.util.JsonSerializationUtils
import io.sentry.vendor.gson.stream.JsonWriter
import json.JsonParser
import json.TypeToken
import app.report.helpers.ReportRequestHelper
import kotlinx.coroutines.launch
import logevent.LogEvent
import app.binding.FcmSenderBinding
import operators.ResourceObserver
import outbox.PathChecks
import result.Failure
import result.Outcome
import result.Success
import app.reservation.LoadMoreListener
import app.selectpayment.PaymentSheetCallback
import app.session2.SessionPrefs
import app.teltato.TeltaToFragment
import app.teltato.paymentMethod
import reactive.SingleObserverContract
import reflection.ReflectionSerializer
import rxfunctions.Action
import io.reactivex.rxjava3.functions.Consumer
import rxfunctions.Predicate
import scanner.ScannerOptionsHolder
import sensorlist.ParkingSensorFragment
import shared.BarcodeData
import shared.BarcodeSource
import shared.ClientType
import shared.Preconditions
import shared.PriceRuleCalculator
import shared.ScannerOptionsEvent
import shared.ScannerOptionsLog
import shared.TimestampFormatter
import shared.toQuickBook
import sorting.SortKeyComparator
import tasks.PendingTask
import tasks.SuccessListener
import tasks.TaskCompletion
import temporal.DurationUnit
import temporal.TimeField
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.URI
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import java.util.concurrent.atomic.AtomicLong
import java.util.stream.Stream

/**
 * Every interface method here depends on delegate holding the matching collaborator; nothing
 * checks kind before the cast, so the constructor choice is the only thing that keeps calls
 * consistent.
 */
class EnforcerGateway : BarcodeSource, LogEventFactory, SuccessListener<Void?>, LoadMoreListener, F0_2,
    ConfirmDialogListener, Consumer<Any>, Predicate<Any>, PaymentSheetCallback {

    // Selects which of the callbacks this instance serves
    @JvmField
    val kind: Int

    /**
     * The single collaborator for this instance, typed Any so one class can hold a barcode, a
     * remote source, a fragment, options, a map or a task. A null or wrongly typed value makes the
     * next cast throw.
     */
    var delegate: Any? = null

    /**
     * The flag argument is never read; it only gives this constructor a signature distinct from
     * the (delegate, kind) one.
     */
    constructor(kind: Int, flag: Byte) {
        this.kind = kind
        when (kind) {
            // Pre-fills a counter for every DiscardReason and DataCategory pair, so lookups by any
            // valid key find an existing AtomicLong instead of needing to insert one.
            13 -> {
                val map = ConcurrentHashMap<ClientReportKey, AtomicLong>()
                for (reason in DiscardReason.values()) {
                    for (category in DataCategory.values()) {
                        map[ClientReportKey(reason.reason, category.category)] = AtomicLong(0L)
                    }
                }
                // The wrapper freezes the key set while each AtomicLong value can still be
                // incremented; for example, with 3 reasons and 4 categories the map always holds
                // exactly 12 keys.
                delegate = Collections.unmodifiableMap(map)
            }
            // With kind 14 delegate stays null, so any method that casts it on such an instance
            // throws.
            14 -> {
            }
            else -> delegate = PendingTask()
        }
    }

    /**
     * A general constructor: the caller supplies both the collaborator and the kind, and must
     * match them to the methods it will call.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 0 with session preferences is the setup calculateFeeForVehicle needs.
     */
    constructor(sharedPreferencesManager: SessionPrefs) {
        kind = 0
        delegate = sharedPreferencesManager
    }

    constructor(maxDepth: Int) {
        kind = 8
        // The reflective serializer is the one a JsonObjectSerializer of that depth holds.
        delegate = io.sentry.JsonObjectSerializer(maxDepth).jsonReflectionObjectSerializer
    }

    /**
     * delegate must be a ScannerOptionsLog here; it is wrapped in a holder and then in the scanner
     * event carried by the log event.
     */
    override fun createLogEvent(): LogEvent {
        val builder = FcmSenderBinding(7)
        // The client type is chosen from the build flavor at call time, so the same instance
        // reports thick or thin according to ClientFlavor.
        builder.clientType = if (ClientFlavor.isThickClient()) ClientType.TYPE_THICK else ClientType.TYPE_THIN
        val optionsHolder = ScannerOptionsHolder(21)
        optionsHolder.options = delegate as ScannerOptionsLog
        builder.scannerEvent = ScannerOptionsEvent(optionsHolder)
        return LogEvent(builder, 0)
    }

    /**
     * Kind picks the behaviour: 18 runs a stored Action and ignores the value, 24 forwards the
     * value to an RxJava Observer, and every other kind treats the value as a Disposable.
     */
    override fun accept(value: Any) {
        when (kind) {
            18 -> (delegate as Action).run()
            24 -> (delegate as io.reactivex.rxjava3.core.Observer<Any>).onNext(value)
            else -> {
                // In the default case the incoming value must be a Disposable and delegate a
                // ResourceObserver, otherwise the cast throws before DisposableHelper is reached.
                val disposable = value as Disposable
                val observer = delegate as ResourceObserver
                DisposableHelper.setOnce(observer, disposable)
            }
        }
    }

    /**
     * Computes the smallest axis-aligned rectangle that holds all corner points by tracking the
     * running min and max of x and y; returns null when the barcode has no corner points.
     */
    override fun getBoundingBox(): Rect? {
        val barcode = delegate as BarcodeData
        // For points (10,20), (30,5) and (25,40) the loop ends with left 10, top 5, right 30,
        // bottom 40.
        if (barcode.cornerPoints != null) {
            var i = 0
            var right = Int.MIN_VALUE
            var bottom = Int.MIN_VALUE
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            while (true) {
                val points = barcode.cornerPoints
                if (i >= points.size) {
                    // With an empty point array the loop exits at once and the sentinels come back
                    // unchanged: left and top Int.MAX_VALUE, right and bottom Int.MIN_VALUE.
                    return Rect(left, top, right, bottom)
                }
                val point = points[i]
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
                i++
            }
        }
        return null
    }

    /**
     * Wraps the remote call in an Outcome so callers never see an exception; delegate must be a
     * QuickBookRemoteSource.
     */
    suspend fun endQuickBook(quickBookId: Int): Outcome {
        try {
            val response = (delegate as QuickBookRemoteSource).endQuickBook(quickBookId)
            // Both checks are needed: any successful status other than exactly 200, such as 201 or
            // 204, is reported as a Failure with the parsed error body.
            return if (response.isSuccessful && response.code() == 200) {
                Success(true)
            } else {
                Failure(
                    ResponseBodyParser.parseErrorMessage(response.errorBody()).toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A thrown exception with no message yields the literal text "null", because toString
            // is called on the nullable message.
            return Failure(e.message.toString())
        }
    }

    override fun getDisplayName(): String? {
        return (delegate as BarcodeData).displayName
    }

    override fun getPriority(): Int {
        return (delegate as BarcodeData).priority
    }

    /**
     * delegate must be a TeltaToFragment; the work runs in the view model's coroutine scope, so it
     * is cancelled if that view model is cleared.
     */
    override fun onPaymentConfirmed() {
        val model = (delegate as TeltaToFragment).viewModel
        model.viewModelScope.launch {
            paymentMethod(model)
        }
    }

    /**
     * Only paymentType is kept, and it is stored as the view model's vehicleTypeName;
     * paymentMethod and paymentReference are ignored.
     */
    override fun onPaymentMethodChanged(paymentType: String, paymentMethod: String, paymentReference: String?) {
        val model = (delegate as TeltaToFragment).viewModel
        model.vehicleTypeName = paymentType
    }

    override fun getFormat(): Int {
        return (delegate as BarcodeData).format
    }

    override fun onQrCodeScanned(qrContent: String) {
    }

    /**
     * Requests the next page only while currentPage has not passed lastPage, so repeated scroll
     * events past the end do nothing.
     */
    override fun onLoadMore() {
        val fragment = delegate as ParkingSensorFragment
        // sensorRequest must already be set; the non-null assertions throw if the fragment has not
        // created it.
        if (fragment.currentPage <= fragment.lastPage) {
            fragment.sensorRequest!!.page = fragment.currentPage
            val presenter = fragment.presenter
            val sensorData = fragment.sensorData
            // Without sensor data the presenter is asked for id 0.
            val id = sensorData?.id ?: 0
            presenter.loadSensors(id, fragment.sensorRequest!!)
        }
    }

    /**
     * Builds an outbox sender from the hub and options and returns E0_2 only when the path from
     * the delegate exists and passes PathChecks; otherwise it returns null.
     */
    override fun create(hub: IHub, options: SentryOptions): E0_2? {
        Preconditions.requireNonNull(hub, "Hub is required")
        Preconditions.requireNonNull(options, "SentryOptions is required")
        val path = (delegate as k).a()
        // delegate must be k here; the path check runs before any sender is built, so a missing or
        // invalid path leaves no sender behind.
        if (path != null && PathChecks.hasValidPath(path, options.logger)) {
            val outboxSender = OutboxSender(
                hub,
                options.envelopeReader,
                options.serializer,
                options.logger,
                options.flushTimeoutMillis,
                options.maxQueueSize
            )
            val logger = options.logger
            val file = File(path)
            // The same path string is passed both as text and as a File, so the two always name
            // the same directory.
            return E0_2(logger, path, outboxSender, file)
        }
        options.logger.l(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        // Reached for both a null path and a path that fails PathChecks.
        return null
    }

    override fun getCornerPoints(): Array<Point>? {
        return (delegate as BarcodeData).cornerPoints
    }

    override fun onSessionDetails(licensePlate: String?, deviceId: String?, photoLink: String?, extraInfo: String?, remark: String?, quantity: Int) {
    }

    override fun hasValidPath(path: String?, logger: ILogger): Boolean {
        return PathChecks.hasValidPath(path, logger)
    }

    /**
     * Captures the current call stack through a new Exception, converts it with toSentryFrames and
     * keeps the frames whose t field holds true, the value set from isInApp.
     */
    fun filterInAppFrames(): List<SentryStackFrame> {
        // This goes through isInApp, so delegate must be SentryOptions.
        val frames = toSentryFrames(Exception().stackTrace, false)
        val result: List<SentryStackFrame>
        if (frames == null) {
            result = Collections.emptyList()
        } else {
            var inAppFrames = ArrayList<SentryStackFrame>(frames.size)
            for (frame in frames) {
                // Comparing with true skips both false and null results, so frames whose class
                // matched neither include nor exclude prefixes are not counted here.
                if (frame.t == true) {
                    inAppFrames.add(frame)
                }
            }
            // The fallback runs only when no frame was explicitly in-app; it then keeps every
            // frame whose class name, stored in o, lies outside the listed platform packages,
            // including frames with no class name.
            if (inAppFrames.isEmpty()) {
                inAppFrames = ArrayList(frames.size)
                for (frame in frames) {
                    val module = frame.o
                    // Fall back to every frame outside the platform packages
                    if (!(module != null && (module.startsWith("sun.") || module.startsWith("java.")
                                || module.startsWith("android.") || module.startsWith("com.android.")))
                    ) {
                        inAppFrames.add(frame)
                    }
                }
            }
            result = inAppFrames
        }
        return result
    }

    /**
     * Loads one page of quick-book entries for a location and maps each DTO to a quick-book model
     * inside a Success, or returns a Failure with the parsed error or exception message.
     */
    suspend fun fetchQuickBookList(page: Int, pageSize: Int, locationId: Int): Outcome {
        try {
            // The remote source takes locationId first, while this method takes it last; the order
            // here has to follow the remote source's signature.
            val response = (delegate as QuickBookRemoteSource).getQuickBookList(locationId, page, pageSize)
            if (response.isSuccessful) {
                val body: GetQuickBookListResponse? = response.body()
                val pageElements: List<QuickBookDto>? = body?.pageElements
                // A missing body or missing page list gives an empty list rather than a Failure.
                return Success(pageElements?.map { dto -> dto.toQuickBook() } ?: emptyList<Any>())
            }
            return Failure(
                ResponseBodyParser.parseErrorMessage(response.errorBody()).toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return Failure(e.message.toString())
        }
    }

    /**
     * delegate must be a ConfirmationDialog; dismissal is recorded only as a flag on its state.
     */
    override fun onDismiss() {
        (delegate as ConfirmationDialog).dialogState().dismissed = true
    }

    /**
     * Passes the task result straight to the TaskCompletion held in delegate.
     */
    override fun onSuccess(result: Void?) {
        (delegate as TaskCompletion<Void?>).setResult(result)
    }

    /**
     * Turns stack trace elements into Sentry frames, drops the library's own frames unless asked
     * to keep them, caps the list at 100 and returns it reversed; a null or empty array gives
     * null.
     */
    fun toSentryFrames(elements: Array<out StackTraceElement?>?, includeSentryFrames: Boolean): ArrayList<SentryStackFrame>? {
        if (elements != null && elements.isNotEmpty()) {
            val list = ArrayList<SentryStackFrame>()
            for (element in elements) {
                if (element != null) {
                    val className = element.className
                    // Sentry's own classes are skipped unless includeSentryFrames is set, but
                    // classes under the samples and mobile sub-packages are always kept.
                    if (includeSentryFrames || !className.startsWith("io.sentry.")
                        || className.startsWith("io.sentry.samples.")
                        || className.startsWith("io.sentry.mobile.")
                    ) {
                        val frame = SentryStackFrame()
                        // The in-app flag comes from isInApp, so delegate must be SentryOptions
                        // when this runs.
                        frame.t = isInApp(className)
                        frame.o = className
                        frame.n = element.methodName
                        frame.m = element.fileName
                        // A negative line number is left out of the frame; the number is stored
                        // only when it is zero or greater.
                        if (element.lineNumber >= 0) {
                            frame.p = element.lineNumber
                        }
                        frame.v = element.isNativeMethod
                        list.add(frame)
                        // The cap counts kept frames, not input elements, so skipped Sentry frames
                        // do not use up the 100 slots.
                        if (list.size >= 100) {
                            break
                        }
                    }
                }
            }
            // The input lists the innermost call first, so after reversing the outermost call
            // comes first.
            Collections.reverse(list)
            return list
        }
        return null
    }

    /**
     * Reads the location price list saved as JSON in preferences and calculates the fee with the
     * entry that applies to the vehicle type; delegate must be SessionPrefs.
     */
    fun calculateFeeForVehicle(vehicleType: String, entryTime: DateTime?, exitTime: DateTime?): ParkingTimeValue {
        val prefsManager = delegate as SessionPrefs
        val locationPrices: List<OnStreetLocationPriceResponse>
        // An absent key reads as the empty default, which gives an empty list instead of a parse.
        if (prefsManager.preferences.getString("LOCATION_PRICES_JSON", "") != "") {
            val parsed: List<OnStreetLocationPriceResponse>? = JsonParser().fromJson(
                prefsManager.preferences.getString("LOCATION_PRICES_JSON", ""),
                TypeToken.getParameterized(List::class.java, OnStreetLocationPriceResponse::class.java).type
            )
            locationPrices = parsed!!
        } else {
            locationPrices = ArrayList()
        }
        lateinit var ticketFeeCalculation: ParkingTimeValue
        // A first entry marked "All", in any letter case, is used for every vehicle, and the other
        // entries are not looked at.
        if (locationPrices[0].vehicleType.equals("All", ignoreCase = true)) {
            ticketFeeCalculation = calculateLocationFee(locationPrices[0], entryTime, exitTime)
        } else {
            var result: ParkingTimeValue? = null
            var found = false
            // Matching is exact and case-sensitive, and the loop does not stop at the first hit,
            // so with several matching entries the last one's fee is used.
            for (response in locationPrices) {
                if (response.vehicleType == vehicleType) {
                    result = calculateLocationFee(response, entryTime, exitTime)
                    found = true
                }
            }
            if (!found) {
                val list = ArrayList<ParkingTimeValue>()
                for (response in locationPrices) {
                    list.add(calculateLocationFee(response, entryTime, exitTime))
                }
                // With no matching type, the fee is computed for every entry and the first after
                // sorting with SortKeyComparator(9) is returned.
                ticketFeeCalculation = list.sortedWith(SortKeyComparator(9))[0]
            } else {
                ticketFeeCalculation = result!!
            }
        }
        return ticketFeeCalculation
    }

    /**
     * Decides whether a class counts as in-app using the prefix lists in SentryOptions held by
     * delegate: include prefixes are checked first, so a class matching both lists counts as
     * in-app.
     */
    fun isInApp(className: String?): Boolean? {
        if (className != null && className.isNotEmpty()) {
            val options = delegate as SentryOptions
            for (prefix in options.inAppIncludes) {
                if (className.startsWith(prefix)) {
                    return true
                }
            }
            for (prefix in options.inAppExcludes) {
                if (className.startsWith(prefix)) {
                    return false
                }
            }
            // Null means the class matched neither list; callers that compare with true treat that
            // as not in-app.
            return null
        }
        // A null or empty class name is treated as in-app.
        return true
    }

    /**
     * The predicate passes only values equal to the stored delegate, with the comparison left to
     * ObjectHelper.equals.
     */
    override fun test(value: Any): Boolean {
        return ObjectHelper.equals(value, delegate)
    }

    /**
     * Writes any value as JSON by type: scalars and simple value types as strings, booleans or
     * numbers, containers recursively, and anything else through the reflection serializer held in
     * delegate. objectWriter must be a ReportRequestHelper.
     */
    @Throws(IOException::class)
    fun serializeValue(objectWriter: ObjectWriter, logger: ILogger, value: Any?) {
        if (value == null) {
            ((objectWriter as ReportRequestHelper).jsonWriter as JsonWriter).d()
        } else if (value is Char) {
            (objectWriter as ReportRequestHelper).writeString(value.toString())
        } else if (value is String) {
            (objectWriter as ReportRequestHelper).writeString(value)
        } else if (value is Boolean) {
            (objectWriter as ReportRequestHelper).writeBoolean(value)
        } else if (value is Number) {
            (objectWriter as ReportRequestHelper).writeNumber(value)
        } else if (value is Date) {
            // A formatting failure is caught so one bad Date does not abort the whole document;
            // the JsonWriter call in the handler writes in its place.
            try {
                val timestamp = TimestampFormatter.format(value)
                (objectWriter as ReportRequestHelper).writeString(timestamp)
            } catch (e: Exception) {
                logger.f(SentryLevel.ERROR, "Error when serializing Date", e)
                ((objectWriter as ReportRequestHelper).jsonWriter as JsonWriter).d()
            }
        } else if (value is TimeZone) {
            try {
                val id = value.id
                (objectWriter as ReportRequestHelper).writeString(id)
            } catch (e: Exception) {
                logger.f(SentryLevel.ERROR, "Error when serializing TimeZone", e)
                ((objectWriter as ReportRequestHelper).jsonWriter as JsonWriter).d()
            }
        } else if (value is JsonSerializable) {
            // JsonSerializable is tested before Collection and Map, so a type that is both writes
            // itself through its own serialize method.
            value.serialize(objectWriter, logger)
        } else if (value is Collection<*>) {
            serializeCollection(objectWriter, logger, value)
        } else if (value.javaClass.isArray) {
            // Arrays go through asList and are written like collections, one element at a time
            // through serializeValue.
            serializeCollection(objectWriter, logger, (value as Array<*>).asList())
        } else if (value is Map<*, *>) {
            serializeMap(objectWriter, logger, value)
        } else if (value is Locale) {
            (objectWriter as ReportRequestHelper).writeString(value.toString())
        } else if (value is AtomicIntegerArray) {
            // The atomic array is copied into a list of its current values so it can be written
            // like any other collection.
            val length = value.length()
            val list = ArrayList<Int>(length)
            for (i in 0 until length) {
                list.add(value.get(i))
            }
            serializeCollection(objectWriter, logger, list)
        } else if (value is AtomicBoolean) {
            (objectWriter as ReportRequestHelper).writeBoolean(value.get())
        } else if (value is URI) {
            (objectWriter as ReportRequestHelper).writeString(value.toString())
        } else if (value is InetAddress) {
            (objectWriter as ReportRequestHelper).writeString(value.toString())
        } else if (value is UUID) {
            (objectWriter as ReportRequestHelper).writeString(value.toString())
        } else if (value is Currency) {
            (objectWriter as ReportRequestHelper).writeString(value.toString())
        } else if (value is Calendar) {
            // A Calendar is converted to a map by JsonSerializationUtils and written as a JSON
            // object.
            serializeMap(objectWriter, logger, JsonSerializationUtils.calendarToMap(value))
        } else if (value.javaClass.isEnum) {
            (objectWriter as ReportRequestHelper).writeString(value.toString())
        } else {
            try {
                // The reflection serializer's output is fed back into serializeValue, so it can
                // come out as a map, list or scalar; this branch needs the kind 8 constructor,
                // which stores that serializer.
                serializeValue(objectWriter, logger, (delegate as ReflectionSerializer).serialize(logger, value))
            } catch (e: Exception) {
                logger.f(SentryLevel.ERROR, "Failed serializing unknown object.", e)
                (objectWriter as ReportRequestHelper).writeString("[OBJECT]")
            }
        }
    }

    @Throws(IOException::class)
    fun serializeCollection(objectWriter: ObjectWriter, logger: ILogger, collection: Collection<*>) {
        // Each element goes through serializeValue, so nested collections and maps recurse to any
        // depth the data has.
        objectWriter.beginArray()
        for (item in collection) {
            serializeValue(objectWriter, logger, item)
        }
        objectWriter.endArray()
    }

    @Throws(IOException::class)
    fun serializeMap(objectWriter: ObjectWriter, logger: ILogger, map: Map<*, *>) {
        val helper = objectWriter as ReportRequestHelper
        helper.beginObject()
        for (key in map.keys) {
            // Keys that are not strings are skipped without error, so a map with only Integer keys
            // is written as an empty object.
            if (key is String) {
                helper.name(key)
                serializeValue(helper, logger, map[key])
            }
        }
        helper.endObject()
    }

    companion object {

        /**
         * Builds a SentryException from a throwable: the class name without its package prefix,
         * the package as module, the message, thread id and mechanism, and a stack trace only when
         * frames are given.
         */
        @JvmStatic
        fun buildSentryException(
            throwable: Throwable,
            mechanism: Mechanism?,
            threadId: Long?,
            frames: List<SentryStackFrame>?,
            snapshot: Boolean
        ): SentryException {
            val pkg = throwable.javaClass.getPackage()
            var name = throwable.javaClass.name
            val exceptionData = SentryException()
            val message = throwable.message
            if (pkg != null) {
                // For java.lang.IllegalStateException the package is java.lang, so the stored name
                // becomes IllegalStateException. Classes without a package keep their full name.
                name = name.replace(pkg.name + ".", "")
            }
            val module = pkg?.name
            if (frames != null && frames.isNotEmpty()) {
                val stackTrace = SentryStackTrace(frames)
                // The snapshot flag is only set on a stack trace that exists, so it is lost when
                // no frames are passed.
                if (snapshot) {
                    stackTrace.o = true
                }
                exceptionData.q = stackTrace
            }
            exceptionData.p = threadId
            exceptionData.m = name
            exceptionData.r = mechanism
            exceptionData.o = module
            exceptionData.n = message
            return exceptionData
        }

        /**
         * Calculates the overnight fee and the parking fee for one location price entry between
         * entry and exit, walking the stay hour by hour under the price schemes, then applying
         * daily, maximum-fee and duration caps.
         */
        @JvmStatic
        fun calculateLocationFee(response: OnStreetLocationPriceResponse, entryTime: DateTime?, exitTime: DateTime?): ParkingTimeValue {
            val schemes = response.priceSchemes.map { source ->
                val agent = PriceSchemeAgent()
                agent.startTime = source.startTime
                agent.endTime = source.endTime
                agent.endDayOfWeek = source.endDayOfWeek
                agent.startDayOfWeek = source.startDayOfWeek
                agent.priceRule = source.priceRule
                agent.priceText = source.priceRuleText
                agent.locationPriceId = source.id.toLong()
                agent
            }
            // Missing overnight penalty, overnight duration and lost-ticket amounts count as zero,
            // while the overnight fee type, maximum daily price, maximum fee, maximum duration and
            // lost-ticket type must be present or the assertions throw.
            val overnightPenaltyFee: Long = response.overnightPenaltyFee ?: 0L
            val overnightIncludingParkingFee: Boolean = response.overnightIncludingParkingFee
            val overnightFeeType: String = response.overnightFeeType!!
            val overnightDuration: Long = response.overnightDuration ?: 0L
            val maxDailyPrice: Long = response.maxDailyPrice!!.toLong()
            val maxFee: Long = response.maxFee!!.toLong()
            val maxDuration: Long = response.maxDuration!!.toLong()
            val lostTicketFeeAmount: Long = response.lostTicketFee ?: 0L
            val lostTicketFeeType = LostTicketFeeType.valueOf(response.lostTicketFeeType!!)
            var lostTicketFee: LostTicketFee? = LostTicketFee(lostTicketFeeAmount, lostTicketFeeType)
            VehicleType.valueOf(response.vehicleType)
            // A null entry or exit time becomes epoch zero.
            val entryDate = Date(entryTime?.toEpochMilli() ?: 0L)
            val exitDate = Date(exitTime?.toEpochMilli() ?: 0L)
            val slipType = ParkingSlipType.CASUAL
            if (ParkingSlipType.LOST_TICKET != slipType) {
                lostTicketFee = null
            }
            val parkedDuration: TimeInterval = TimeInterval.between(
                DateTime.ofEpochMilli(entryDate.time),
                DateTime.ofEpochMilli(exitDate.time)
            )
            // days counts whole 24-hour periods of the stay, while minutes is the total length of
            // the stay in minutes, not what is left over after those days.
            val days = parkedDuration.seconds / 86400L
            val minutes = parkedDuration.toMinutes()
            var startDate = Date(entryDate.time)
            val result: ParkingTimeValue
            // A stay of zero or negative length gives an all-zero result when no lost-ticket fee
            // applies; for example, exit equal to entry gives days 0 and minutes 0.
            if (0L >= 1440L * days + minutes && lostTicketFee == null) {
                result = ParkingTimeValue(0L, 0L, 0L, 0L)
            } else {
                val overnightFee: Long
                val overnightHours: Long
                // With the DATE type, each whole day is charged the penalty, so a 2-day stay with
                // penalty 500 gives 1000.
                if (overnightPenaltyFee > 0L) {
                    if (overnightFeeType == OvernightFeeType.DATE.toString() && days > 0L) {
                        overnightFee = overnightPenaltyFee * days
                        overnightHours = 0L
                    } else if (overnightFeeType == OvernightFeeType.DURATIONS.toString()) {
                        // With the DURATIONS type, a 30-hour stay gives days 1, dayHours 24 and
                        // partialHours (1800-1440)/60 = 6.0, so 30 hours in total. With
                        // overnightDuration 12, overnightHours is floorDiv(30,12)*12 = 24 and the
                        // fee is 24/12 times the penalty.
                        val dayHours = 24L * days
                        val partialHours = (minutes - 60L * dayHours) / 60.0
                        if (Math.ceil(partialHours).toLong() + dayHours > overnightDuration) {
                            val totalParkedHours = Math.ceil(partialHours).toLong() + dayHours
                            overnightHours = Math.floorDiv(totalParkedHours, overnightDuration) * overnightDuration
                            overnightFee = overnightHours / overnightDuration * overnightPenaltyFee
                        } else {
                            overnightHours = 0L
                            overnightFee = 0L
                        }
                    } else {
                        overnightHours = 0L
                        overnightFee = 0L
                    }
                } else {
                    overnightHours = 0L
                    overnightFee = 0L
                }
                // Time already covered by the overnight fee is not charged again
                if (overnightIncludingParkingFee && overnightFee > 0L) {
                    // DATE moves the charging start forward by the whole days and then to the
                    // start of that day; DURATIONS moves it forward by exactly the hours already
                    // charged as overnight time.
                    if (overnightFeeType == OvernightFeeType.DATE.toString()) {
                        val millis = DateTime.ofEpochMilli(startDate.time)
                            .plus(days.toInt(), DurationUnit.DAYS)
                            .toEpochMilli()
                        startDate = DateUtils.startOfDay(Date(millis))
                    } else if (overnightFeeType == OvernightFeeType.DURATIONS.toString()) {
                        startDate = DateUtils.addHours(startDate, overnightHours.toInt())
                    }
                }
                // One bucket per calendar day that is charged; a new zero bucket is added each
                // time the walk crosses into a new day, and each bucket is capped at maxDailyPrice
                // when the totals are added up.
                val dailyFees = ArrayList<Long>()
                dailyFees.add(0L)
                var currentDate = Date(startDate.time)
                var accumulatedMinutes = 0L
                var totalHours = 0L
                var dayIndex = 0
                var hourCount = 1L
                // hourCount counts hours in the current run since the last reset and drives the
                // maxDuration blocks, accumulatedMinutes holds hours not yet charged under an
                // unchanged scheme, and totalHours counts only the hours walked one by one.
                while (currentDate.before(exitDate)) {
                    val hourStart = Date(currentDate.time)
                    val hourEnd = DateUtils.addHours(hourStart, 1)
                    val scheme = PriceRuleCalculator.findScheme(hourStart, schemes)
                    val nextScheme = PriceRuleCalculator.findScheme(hourEnd, schemes)
                    // This branch runs only when maxDailyPrice is positive and the hour reaches
                    // past the start of the next day: the remainder of the current day is charged
                    // to its own bucket.
                    if (DateUtils.startOfDay(hourEnd).after(hourStart) && maxDailyPrice > 0L
                    ) {
                        // Charge up to 23:59:59 of the current day
                        val zoned = DateTimeConverter.ofInstant(
                            DateTime.ofEpochMilli(hourStart.time),
                            ZoneLookup.systemDefault()
                        )
                        val localDateTime = zoned.dateTime
                        val hourTime = localDateTime.time.withHour(23)
                        val atHour = zoned.resolveLocal(localDateTime.withDateAndTime(localDateTime.date, hourTime))
                        val hourDateTime = atHour.dateTime
                        var minuteTime = hourDateTime.time
                        if (minuteTime.minute.toInt() != 59) {
                            TimeField.MINUTE_OF_HOUR.checkValidValue(59)
                            minuteTime = ClockTime.create(
                                minuteTime.hour.toInt(),
                                59,
                                minuteTime.second.toInt(),
                                minuteTime.nano
                            )
                        }
                        val atMinute = atHour.resolveLocal(hourDateTime.withDateAndTime(hourDateTime.date, minuteTime))
                        val minuteDateTime = atMinute.dateTime
                        var secondTime = minuteDateTime.time
                        if (secondTime.second.toInt() != 59) {
                            TimeField.SECOND_OF_MINUTE.checkValidValue(59)
                            secondTime = ClockTime.create(
                                secondTime.hour.toInt(),
                                secondTime.minute.toInt(),
                                59,
                                secondTime.nano
                            )
                        }
                        val atSecond = atMinute.resolveLocal(minuteDateTime.withDateAndTime(minuteDateTime.date, secondTime))
                        val secondDateTime = atSecond.dateTime
                        val nanoTime = secondDateTime.time.withNano(9999)
                        val endOfDayMillis = atSecond
                            .resolveLocal(secondDateTime.withDateAndTime(secondDateTime.date, nanoTime))
                            .toInstant()
                            .toEpochMilli()
                        val endOfDay = Date(endOfDayMillis)
                        // The minutes left until the end of the day are charged together with any
                        // minutes still uncharged from earlier hours under the scheme in force at
                        // hourStart.
                        val chargedMinutes = TimeInterval.between(
                            DateTime.ofEpochMilli(hourStart.time),
                            DateTime.ofEpochMilli(endOfDay.time)
                        ).toMinutes() + accumulatedMinutes
                        val fee: Long = PriceRuleCalculator.calculateFee(scheme.priceRule, chargedMinutes)
                        dailyFees[dayIndex] = fee + dailyFees[dayIndex]
                        // The walk jumps to the start of the next day and opens a new bucket, so
                        // the next iteration starts on a day boundary.
                        currentDate = DateUtils.startOfDay(hourEnd)
                        dailyFees.add(0L)
                        dayIndex++
                    } else {
                        // This branch runs when maxDuration is 0 or less, or when hourCount is not
                        // a multiple of it. A multiple of maxDuration falls through to the block
                        // charge below.
                        if (maxDuration <= 0L || hourCount % maxDuration != 0L) {
                            if (scheme.priceRule != nextScheme.priceRule) {
                                // Charge the minutes left until the current scheme ends
                                val currentTime = DateTimeConverter.ofInstant(
                                    DateTime.ofEpochMilli(hourStart.time),
                                    ZoneLookup.systemDefault()
                                ).dateTime.time.let { "${it.hour.toInt()}:${it.minute.toInt()}:${it.second.toInt()}" }
                                // The current time is built without zero padding and split on
                                // colons, so "9:5:0" and "09:05:00" give the same seconds.
                                var endTime = scheme.endTime
                                // An "HH:mm" end time is extended with ":59", for example "15:00"
                                // becomes "15:00:59".
                                if (endTime.length <= 5) {
                                    endTime = "$endTime:59"
                                }
                                val currentParts = Stream.of(
                                    *currentTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                ).map { part -> part.toLong() }.toArray { size -> arrayOfNulls<Long>(size) }
                                val endParts = Stream.of(
                                    *endTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                ).map { part -> part.toLong() }.toArray { size -> arrayOfNulls<Long>(size) }
                                val currentSeconds = currentParts[2]!! + (currentParts[1]!! * 60L + currentParts[0]!! * 3600L)
                                val endSeconds = endParts[2]!! + (endParts[1]!! * 60L + endParts[0]!! * 3600L)
                                // From 14:20:00 (51600 s) to 15:00:59 (54059 s) abs is 2459, which
                                // gives 40 minutes plus 1 for the 59-second remainder, so 41
                                // minutes plus accumulatedMinutes.
                                var abs = Math.abs(currentSeconds - endSeconds)
                                // Differences over 12 hours are taken the other way around the
                                // clock: from 23:00:00 to 01:00:59 the raw difference is 79141 s,
                                // which becomes 86400-79141 = 7259 s, or 121 minutes.
                                if (abs > 43200L) {
                                    abs = 86400L - abs
                                }
                                val chargedMinutes = abs / 60L + (if (abs % 60L == 0L) 0 else 1) + accumulatedMinutes
                                val fee: Long = PriceRuleCalculator.calculateFee(scheme.priceRule, chargedMinutes)
                                dailyFees[dayIndex] = fee + dailyFees[dayIndex]
                                accumulatedMinutes = 0L
                            } else {
                                // Under an unchanged scheme the hour is only added up here; it is
                                // charged later, when the scheme changes, the day ends or the exit
                                // is reached.
                                accumulatedMinutes += 60L
                            }
                            currentDate = DateUtils.addHours(currentDate, 1)
                            // On the last hour the uncharged minutes are priced under the current
                            // scheme, and the fee is cut to maxFee only while those minutes round
                            // up to fewer hours than maxDuration.
                            if (!currentDate.before(exitDate)) {
                                var fee: Long = PriceRuleCalculator.calculateFee(scheme.priceRule, accumulatedMinutes)
                                // With 120 minutes, ceil(2.0) = 2 hours, so a fee above maxFee is
                                // cut to maxFee when maxDuration is 3 or more.
                                if (fee > maxFee && Math.ceil(accumulatedMinutes / 60.0).toLong() < maxDuration) {
                                    fee = maxFee
                                }
                                dailyFees[dayIndex] = fee + dailyFees[dayIndex]
                            }
                            hourCount += 1L
                            totalHours += 1L
                            continue
                        }
                        // A full maximum-duration block is charged at the maximum fee
                        val blocks = Math.floorDiv(hourCount, maxDuration)
                        val blockFee = blocks * maxFee
                        var cappedFee = blockFee
                        if (maxDailyPrice > 0L && blockFee > maxDailyPrice) {
                            cappedFee = maxDailyPrice
                        }
                        dailyFees[dayIndex] = cappedFee + dailyFees[dayIndex]
                        // The walk moves ahead by the number of blocks in hours; the reset below
                        // drops the minutes added up earlier in the block, so the block is charged
                        // only as blocks times maxFee, capped at maxDailyPrice.
                        currentDate = DateUtils.addHours(currentDate, blocks.toInt())
                    }
                    // Both the day-end branch and the block branch end here, which starts a new
                    // run; the per-hour branch skips this reset through continue.
                    hourCount = 1L
                    accumulatedMinutes = 0L
                }
                var totalFee = 0L
                // Buckets [700, 300] with maxDailyPrice 500 add up to 500 + 300 = 800.
                for (dailyFee in dailyFees) {
                    if (maxDailyPrice > 0L && dailyFee > maxDailyPrice) {
                        totalFee += maxDailyPrice
                    } else {
                        totalFee += dailyFee
                    }
                }
                // With total 800, maxFee 600, totalHours 5 and maxDuration 8 the total becomes
                // 600, or maxDailyPrice instead if that is positive and below 600. With
                // maxDuration 0 the total becomes maxFee without the daily cap.
                if (totalFee > maxFee && maxFee > 0L) {
                    if (totalHours < maxDuration) {
                        totalFee = maxFee
                        if (maxDailyPrice > 0L && maxFee > maxDailyPrice) {
                            totalFee = maxDailyPrice
                        }
                    } else if (maxDuration == 0L) {
                        totalFee = maxFee
                    }
                }
                val parkingFee = totalFee
                if (lostTicketFee != null) {
                    // The lost-ticket type decides where the lost-ticket amount and the parking
                    // fee go in the result; the overnight fee is always the first value.
                    result = when (lostTicketFee.type) {
                        LostTicketFeeType.EXCLUDED_PARKING_FEE ->
                            ParkingTimeValue(overnightFee, parkingFee, lostTicketFee.amount, parkingFee)
                        LostTicketFeeType.PAYS_MAXIMUM_FEE ->
                            ParkingTimeValue(overnightFee, 0L, parkingFee, 0L)
                        else ->
                            ParkingTimeValue(overnightFee, 0L, lostTicketFee.amount, 0L)
                    }
                } else {
                    // Without a lost-ticket fee, the parking fee fills both the second and the
                    // fourth positions, and the third is zero.
                    result = ParkingTimeValue(overnightFee, parkingFee, 0L, parkingFee)
                }
            }
            return result
        }
    }
}

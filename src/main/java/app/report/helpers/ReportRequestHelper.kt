/*
 * Gathers several unrelated roles in one class, and the constructor that built an instance decides
 * which role it plays: a chainable JSON writer, suspend calls to ReportRemoteSource that wrap
 * results in Success or Failure, a linked map of value lists keyed by LinkedKey, RxJava mapping
 * observers, Sentry thread snapshots and property loading, a view-binding root, a log-tag prefixer
 * and a binder messenger. Each role keeps its state in the two untyped fields source and extra and
 * casts them at each use. Calling a method that belongs to another role therefore fails with a
 * ClassCastException. The linked-map methods share one ring of LinkedEntry nodes around a sentinel
 * head in source, plus a lookup HashMap in extra.
 */
package app.report.helpers

import app.util.ArgumentChecks
import app.util.RxErrorHandler
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.view.View
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.clearcut.N0_2
import com.google.android.gms.internal.clearcut.b_2
import com.google.android.gms.internal.clearcut.d_2
import com.google.android.gms.internal.clearcut.g_2
import com.google.android.gms.internal.measurement.X0
import com.google.android.gms.internal.measurement.c1_2
import com.selvinor.enforcer.base_data.remote.ResponseBodyParser
import com.selvinor.enforcer.report.data.ReportRemoteSource
import com.selvinor.enforcer.report.data.dto.CreateReportRequestDto
import com.selvinor.enforcer.util.EnforcerGateway
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.u0_2
import io.sentry.android.core.r_2
import io.sentry.protocol.SentryStackTrace
import io.sentry.protocol.SentryThread
import io.sentry.vendor.gson.stream.JsonWriter
import views.ReservationView
import keys.TypeKey
import reactive.SingleObserverContract
import reactive.ObservableSource
import disposables.CompositeDisposable
import disposables.Disposable
import functions.BiFunctionContract
import functions.Function
import app.data.local.MultiRoleAdapter
import messaging.MessengerCompat
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import checks.NullChecks
import payment.resolve.ReportItem
import flags.FlagName
import pool.LinkedEntry
import pool.LinkedKey
import result.Failure
import result.Success
import java.io.File
import java.io.IOException
import java.io.Writer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Properties
import java.util.concurrent.atomic.AtomicReference

/**
 * Every method reads source and extra as the types its matching constructor stored, so an instance
 * is only usable through the methods of that one role.
 */
class ReportRequestHelper : SingleObserverContract<Any>, ViewBinding, g_2, u0_2, Function<Any, Any> {
    override fun a(): Any? {
        // The static d_2.g() check and the debug flag named below decide whether the map is
        // rebuilt through store.b() on every call instead of being read from store.e.
        val flag = source as d_2
        val store = extra as b_2
        var flagMap: Map<*, *>? = if (d_2.g() &&
            (d_2.c(FlagName("gms:phenotype:phenotype_flag:debug_disable_caching")) as Boolean)
        ) {
            store.b()
        } else {
            store.e
        }
        // A null map here means either nothing is cached yet or the rebuild returned null; both
        // cases fall into the locked path.
        if (flagMap == null) {
            synchronized(store.d) {
                // store.e is read again under store.d so a map another thread stored between the
                // first read and the lock is reused and not rebuilt.
                flagMap = store.e
                if (flagMap == null) {
                    val built = store.b()
                    flagMap = built
                    store.e = built
                }
            }
        }
        // A missing map becomes an empty map, so an unknown flag.b key and an absent map both
        // yield null.
        return (flagMap ?: Collections.emptyMap<Any?, Any?>())[flag.b] as String?
    }

    /**
     * Tags the role chosen by the constructor: 0 tag prefix, 5 type-list map, 6 view, 8 content
     * query, 9 JSON writer, 10 thread snapshots, 13 messenger; toString formats only kind 2 as a
     * linked map.
     */
    val kind: Int


    /**
     * Holds the role's secondary object, such as the lookup HashMap, mapper function,
     * SentryOptions, logger, prefix or EnforcerGateway, while source holds the primary one.
     */
    val extra: Any?

    val source: Any?
    override fun apply(value: Any): Any {
        // The mapper in extra turns the incoming value into an ObservableSource, and each of its
        // items is then mapped through a MultiRoleAdapter built from the BiFunction in source and
        // this same value.
        val mapper = extra as Function<Any?, Any?>
        val source0 = mapper.apply(value)
        // The null check runs before the cast below, so a mapper returning null fails with this
        // message instead of a later cast or stream error.
        NullChecks.check(source0, "The mapper returned a null ObservableSource")
        val src = source as BiFunctionContract<*, *, *>

        return ObservableMap(
            source0 as ObservableSource<Any?>,
            MultiRoleAdapter(src, value,16, false) as Function<Any?, Any?>
        )
    }

    override fun beginObject(): ReportRequestHelper {
        val wr = source as JsonWriter
        // Any pending name is written first, so the key comes before the '{'.
        wr.beginObject()
        return this
    }

    override fun endObject(): ReportRequestHelper {
        val wr = source as JsonWriter
        wr.endObject()
        return this
    }

    override fun beginArray(): ReportRequestHelper {
        (source as JsonWriter).beginArray()
        return this
    }

    override fun endArray(): ReportRequestHelper {
        (source as JsonWriter).endArray()
        return this
    }

    override fun nullValue(): ReportRequestHelper {
        (source as JsonWriter).nullValue()
        return this
    }

    override fun jsonValue(value: String?): ReportRequestHelper {
        (source as JsonWriter).jsonValue(value)
        return this
    }

    override fun setLenient(lenient: Boolean) {
        (source as JsonWriter).setLenient(lenient)
    }

    /**
     * The value overloads route to the write helpers further down, which add null handling and
     * finiteness checks before touching the JsonWriter.
     */
    override fun name(name: String): ReportRequestHelper = writeName(name)

    override fun value(value: String?): ReportRequestHelper = writeString(value)

    override fun value(value: Boolean?): ReportRequestHelper = writeBoolean(value)

    override fun value(value: Number?): ReportRequestHelper = writeNumber(value)

    override fun value(value: Double): ReportRequestHelper = writeDouble(value)

    override fun value(value: Long): ReportRequestHelper = writeLong(value)

    /**
     * Unlike value(Boolean?), this primitive overload cannot receive null, so it goes straight to
     * writeBool.
     */
    override fun value(z: Boolean): ReportRequestHelper = writeBool(z)

    /**
     * Object serialization is handed to the EnforcerGateway in extra with this helper as the
     * writer, so nested values come back through the methods above.
     */
    override fun value(logger: ILogger, value: Any?): ReportRequestHelper = serializeTo(logger, value)

    /**
     * Copies the seven request fields of item into the DTO; the id, locationName and employee
     * fields are not sent.
     */
    suspend fun createReport(item: ReportItem) : Any {
        return try {
            val req = (source as ReportRemoteSource).createReport(
                CreateReportRequestDto(
                    item.locationId,
                    item.plate,
                    item.slot,
                    item.category,
                    item.details,
                    item.date,
                    item.images
                )
            )
            // Only HTTP 200 counts as success; any other status, including other 2xx codes such as
            // 201, becomes a Failure carrying the parsed error body.
            if (req.code() == 200) {
                Success(true)
            } else {
                Failure("${ResponseBodyParser.parseErrorMessage(req.errorBody())}")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // An exception without a message produces the text "null" here, because toString is
            // called on the nullable message.
            Failure(e.message.toString())
        }
    }

    /**
     * Looks up the key's entry and moves it to the front, just after head; it then removes and
     * returns the last value in its list, or null when the list is empty or missing. Example:
     * values [a, b, c] returns c and leaves [a, b].
     */
    fun removeLastValue(key: LinkedKey?): Any? {
        val cache = extra as HashMap<LinkedKey?, LinkedEntry>
        var entry : LinkedEntry? = cache[key]
        if (entry == null) {
            entry = LinkedEntry(key)
             cache[ key] = entry
        } else {
            // An entry already exists for an equal key, so the passed key is released instead of
            // being stored a second time.
            key!!.release()
        }
        // Unlink the entry and move it right after the head
        entry.prev!!.next =  entry.next
        entry.next!!.prev =  entry.prev
        val head = source as LinkedEntry

        // head.next is read before head.next is overwritten two lines below; reversing these steps
        // would link the entry to itself.
        entry.next =  head.next
        entry.prev =  head
        head.next =  entry
        entry.next!!.prev =  entry
        val values = entry.values
        val size = if (values == null) 0 else values.size
        // A key seen first here gets an entry with no values, so the call returns null but the
        // entry stays in the map at the front.
        return if (size > 0) values!!.removeAt(size - 1) else null
    }

    /**
     * Any 2xx status is a success, and a missing body becomes an empty list instead of a Failure.
     */
    suspend fun fetchReportCategory() : Any {
        return try {
            val req = (source as ReportRemoteSource).getReportCategory()
            if (req.isSuccessful) {
                Success((req.body() ?: emptyList<Any>()))
            }else {
                Failure("${ResponseBodyParser.parseErrorMessage(req.errorBody())}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This reports the exception message.
            Failure("${e.message}")
        }
    }

    /**
     * Builds one SentryThread per entry of threads and returns null when the map is empty. A
     * thread is marked crashed when it is the current thread and ignoreCurrentThread is false, or
     * when its id is listed in threadIds.
     */
    fun buildThreadSnapshots(threads: MutableMap<Thread, Array<StackTraceElement>>, threadIds: java.util.ArrayList<Long?>?, ignoreCurrentThread: Boolean): java.util.ArrayList<SentryThread>? {
        val currentValue = Thread.currentThread()
        if(threads.isEmpty()) {
            return null
        }
        val arrayList: java.util.ArrayList<SentryThread> = java.util.ArrayList<SentryThread>()
        if (!threads.containsKey(currentValue)) {
            // The current thread is added to the caller's own map, so the map passed in is changed
            // by this call.
            threads[currentValue] = currentValue.stackTrace
        }
        val iterator: MutableIterator<MutableMap.MutableEntry<Thread, Array<StackTraceElement>>> = threads.entries.iterator()
        while (iterator.hasNext()) {
            val next: MutableMap.MutableEntry<Thread, Array<StackTraceElement>> = iterator.next()
            val thread = next.key
            var b = false
            if (thread == currentValue && !ignoreCurrentThread) {
                b = true
            }
            val arrayStack = next.value
            // The threadIds check can still mark the current thread as crashed. For example, with
            // ignoreCurrentThread true and the current id in threadIds, b ends up true.
            if (threadIds != null && threadIds.contains(thread.id)) {
                b = true
            }
            val threadInfo = SentryThread()
            threadInfo.name = thread.name
            threadInfo.priority = thread.priority
            threadInfo.id = thread.id
            threadInfo.setDaemon(thread.isDaemon)
            threadInfo.state = thread.state.name
            threadInfo.setCrashed(b)
            val frames = (source as EnforcerGateway).toSentryFrames(arrayStack, false)
            val sentryOptions = extra as SentryOptions
            // Frames are attached only when the options allow stack traces and the converted list
            // is non-empty; otherwise the thread is reported without a stacktrace.
            if (sentryOptions.isAttachStacktrace && frames != null && !frames.isEmpty()) {
                val stackTrace = SentryStackTrace(frames)
                stackTrace.snapshot = true
                threadInfo.stacktrace = stackTrace
            }
            arrayList.add(threadInfo)
        }
        return arrayList
    }

    /**
     * The binding's root is the ConstraintLayout stored in source by the generic constructor.
     */
    override fun getRoot(): View {
        val x = source as ConstraintLayout
        return x
    }

    suspend fun fetchReports(limit: Int, pageSize: Int, endDate: String, startDate: String, status: String): Any {
        return try {
            // The arguments go to getReports in the order limit, pageSize, startDate, status,
            // endDate, which differs from this method's parameter order.
            val req = (source as ReportRemoteSource).getReports(
                limit,
                pageSize,
                startDate,
                status,
                endDate,
            )
            if (req.isSuccessful) {
               // List rows carry only id, plate and date; every other ReportItem field is null
               // until fetchReportDetails fills it.
               val x =  req.body()?.pageElements?.map { src ->
                    ReportItem(
                        id = src.id,
                        locationId = null,
                        locationName = null,
                        plate = src.vehiclePlateNumber,
                        slot = null,
                        category = null,
                        date = src.dateReported,
                        details = null,
                        images = null,
                        employee = null
                    )
                }
                // A null body or null pageElements gives an empty list, so callers always receive
                // a Success list on a 2xx response.
                Success(x?.toCollection(ArrayList()) ?: emptyList<ReportItem>())
            } else {
                Failure("${ResponseBodyParser.parseErrorMessage(req.errorBody())}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Failure("${e.message}")
        }
    }

    suspend fun fetchReportDetails(id: Int) : Any {
        return try {
            val req = (source as ReportRemoteSource).getDetailReports(id)
            if (req.isSuccessful) {
                // A successful response with no body leaves item null, so the !! below throws and
                // the catch turns it into a Failure with the exception message.
                val item : ReportItem? = req.body()?.let { body ->
                    ReportItem(
                        id = body.id,
                        locationId = body.locationId,
                        locationName = body.locationName,
                        plate = body.vehiclePlateNumber,
                        slot = body.slotNumber,
                        category = body.category,
                        date = body.dateReported,
                        details = body.details,
                        images = body.imageUrls,
                        employee = body.employeeName
                    )
                }
                Success(item!!)
            }else {
                Failure("${ResponseBodyParser.parseErrorMessage(req.errorBody())}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Failure("${e.message}")
        }
    }

    /**
     * Returns null when the path in source is not a readable regular file, or when reading fails
     * with an IOException, which is logged through the ILogger in extra.
     */
    fun loadProperties(): Properties? {
        val path = source as String?
        try {
            // source must hold a non-null path; File(null) throws a NullPointerException, which
            // the IOException catch does not handle.
            val file = File(path)
            if ((file.isFile && file.canRead())) {
                val properties = Properties()
                val input = java.io.BufferedInputStream(java.io.FileInputStream(file))
                // use closes the stream even when load throws, before the IOException reaches the
                // catch below.
                input.use { properties.load(it) }
                return properties
            }
        } catch (e: IOException) {
            val log = extra as ILogger
            log.log(SentryLevel.ERROR, e, "Failed to load Sentry configuration from file: %s", path)
        }
        return null
    }


    /**
     * Null is rejected with an explicit message before the writer is touched.
     */
    fun writeName(name: String? ): ReportRequestHelper {
        val wr = source as JsonWriter
        if (name == null) {
            throw NullPointerException("name == null")
        }
        // JsonWriter itself rejects a second pending name and a closed writer.
        wr.name(name)
        return this
    }

    /**
     * Appends value to the list stored for key, creating the entry at the tail of the ring when
     * the key is new. Example: put(k, a) then put(k, b) stores [a, b], and removeLastValue(k) then
     * returns b.
     */
    fun putLinkedValue(key: LinkedKey?, value: Any?) {
        val cache = extra as HashMap<LinkedKey?, LinkedEntry>
        var v : LinkedEntry?= cache[key]
        if(v == null) {
            v = LinkedEntry(key)
            v.next = v
            v.prev = v
            // Append at the tail, just before the head
            val head = (source as LinkedEntry)
            v.prev =  head.prev
            v.next =  head
            head.prev =  v
            v.prev!!.next =  v
            cache.put(key, v)
        } else {
            // An equal key already owns the entry, so the duplicate key passed in is released.
            key!!.release()
        }
        var b = v.values  == null
        if(b) {
            v.values  = ArrayList()
        }
        v.values ?.add(value)
    }

    /**
     * first and second must be non-null or the !! throws, while third may be null; a later call
     * with an equal TypeKey replaces the earlier list.
     */
    fun registerTypeList(first: Class<*>?, second: Class<*>?, third: Class<*>?,  list: List<*>?) {
        val vm = extra as ArrayMap<TypeKey,List<*>?>
        // Writes to the ArrayMap are made under its own monitor, so concurrent registrations do
        // not corrupt it.
        synchronized(vm){
            val k = TypeKey(first!!, second!!, third)
            vm.put(k, list)
        }
    }

    /**
     * Walks from the tail, the least recently moved end, toward head. The first entry holding
     * values gives up its last value and stays linked. Each empty entry passed on the way is
     * unlinked, dropped from the lookup map and has its key released. Returns null when no entry
     * holds a value.
     */
    fun evictOldest(): Any? {
        val head = source as LinkedEntry
        var entry = head.prev!!
        while(entry != head) {
            val values = entry.values
            var v =  if(values != null && values.size > 0) {
               values.removeAt(values.size - 1)
            }else null
            if(v != null) {
                return v
            }

            entry.prev!!.next =  entry.next
            entry.next!!.prev =  entry.prev

            val cache = (extra as HashMap<LinkedKey?, LinkedEntry>)
            cache.remove(entry.key)
            entry.key!!.release()

            // The unlinked entry keeps its own prev pointer, so the walk can continue from it to
            // the next older entry.
            entry = entry.prev!!
        }
        return null
    }

    fun writeDouble(value: Double): ReportRequestHelper {
        val wr = source as JsonWriter
        // NaN and both infinities are rejected, since JSON has no literal for them.
        if (value.isNaN() || value.isInfinite()) {
            throw java.lang.IllegalArgumentException("Numeric values must be finite, but was $value")
        }
        // For example, 1.0 is written as "1.0".
        wr.value(value)

        return this
    }

    override fun onError(e: Throwable) {
        val sub = source as SingleObserverContract<Any?>
        sub.onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        val subs = source as SingleObserverContract<Any?>
        subs.onSubscribe(d)
    }

    /**
     * Maps the upstream result through the function in extra and passes the mapped value
     * downstream.
     */
    override fun onSuccess(result: Any) {
        var value: Any? = null
        try {
            value = (extra as Function<Any?, Any?>).apply(result)
            NullChecks.check(value, "The mapper function returned a null value.")
        } catch (throwable: Throwable) {
            // A failing or null-returning mapper is passed to RxErrorHandler.handle and then to
            // onError, and the return keeps onSuccess from also being called downstream.
            RxErrorHandler.handle(throwable)
            onError(throwable)
            return
        }
        val subs = source as SingleObserverContract<Any?>
        subs.onSuccess(value)
    }

    fun writeLong(value: Long): ReportRequestHelper {
        val wr = source as JsonWriter
        wr.value(value)
        return this
    }

    fun serializeTo(logger: ILogger, value: Any?): ReportRequestHelper {
        val gateway = extra as EnforcerGateway
        gateway.serializeValue(this, logger, value)
        return this
    }

    fun writeBoolean(value: Boolean?): ReportRequestHelper {
        val wr = source as JsonWriter
        if (value == null) {
            wr.nullValue()
        } else {
            wr.value(value)
        }
        return this
    }

    /**
     * Null becomes a JSON null. Other numbers are checked through their string form, so a
     * Double.NaN or Float.POSITIVE_INFINITY passed as a Number throws, while a BigDecimal passes.
     */
    fun writeNumber(value: Number? ): ReportRequestHelper {
        val wr = source as JsonWriter
        if (value == null) {
            wr.nullValue()
        } else {
            val string: String = value.toString()
            if (string == "-Infinity" || string == "Infinity" || string == "NaN") {
                throw java.lang.IllegalArgumentException("Numeric values must be finite, but was $value")
            }
            wr.value(value)
        }
        return this
    }

    fun writeString(value: String?): ReportRequestHelper {
        val wr = source as JsonWriter
        if (value == null) {
            wr.nullValue()
        } else {
            wr.value(value)
        }
        return this
    }

    /**
     * For kind 2, lists the entries from head.next onward as key and value count. Example:
     * "GroupedLinkedMap( {k1:2}, {k2:0} )", or "GroupedLinkedMap(  )" when the ring is empty.
     */
    override fun toString(): String {
        when (kind) {
            2 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = source as LinkedEntry
                var current = head.next!!
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next!!
                    hasEntries = true
                }
                if (hasEntries) {
                    // Drops the ", " left after the last entry; the flag keeps an empty ring from
                    // losing part of the opening text.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    fun writeBool(z: Boolean): ReportRequestHelper {
        val wr = source as JsonWriter
        wr.value(z)
        return this
    }

    /**
     * Returns the value stored for the key in source and keeps results in shared static maps
     * guarded by the X0 class lock. A key already present in X0.e is answered from memory, even
     * when its stored value is null.
     */
    fun queryGservicesValue(): String? {
        val holder = extra as c1_2
        val key = source as String
        val contentResolver = (holder.n as Context).contentResolver
        val uri: Uri = X0.a
        var result: String? = null
        val lock: Any?
        synchronized(X0::class.java) {
            val cache = X0.e
            if (cache == null) {
                X0.d.set(false)
                X0.e = HashMap()
                X0.j = Any()
                contentResolver.registerContentObserver(X0.a, true, N0_2(1, null))
            } else if (X0.d.getAndSet(false)) {
                X0.e.clear()
                X0.f.clear()
                X0.g.clear()
                X0.h.clear()
                X0.i.clear()
                X0.j = Any()
            }
            // The lock object is read while still holding the class monitor, and it is passed
            // along with the queried result below.
            lock = X0.j
            if (X0.e.containsKey(key)) {
                val cached = X0.e[key] as String?
                if (cached != null) {
                    result = cached
                }
                return result
            }
            val length = X0.k.size
        }
        // The provider is queried outside the synchronized block, using the key as the only
        // selection argument, and the value is read from column 1 of the first row.
        val cursor: Cursor? = contentResolver.query(X0.a, null, null, arrayOf(key), null)
        if (cursor != null) {
            try {
                // An empty cursor is recorded as a null value for the key, in the same way as a
                // found value.
                if (!cursor.moveToFirst()) {
                    X0.a(lock, key, null)
                } else {
                    var value: String? = cursor.getString(1)
                    if (value != null && value.equals(null)) {
                        value = null
                    }
                    X0.a(lock, key, value)
                    if (value != null) {
                        result = value
                    }
                }
            } finally {
                // The finally block closes the cursor even when a read or store throws.
                cursor.close()
            }
        }
        return result
    }

    /**
     * With no prefix, the message is returned unchanged; with prefix "Net: ", the message "down"
     * becomes "Net: down".
     */
    fun prefixWith(message: String): String {
        val prefix = extra as String?
        return prefix?.plus(message) ?: message
    }

    /**
     * The caller chooses the kind and supplies both role objects directly, for example the
     * ConstraintLayout, the mapper pair or the Rx observer with its function.
     */
    constructor(kind: Int, source: Any?, extra: Any?) {
        this.kind = kind
        this.source = source
        this.extra = extra
    }

    /**
     * Kind 8 backs queryGservicesValue: the holder provides the Context and key names the value to
     * look up.
     */
    constructor(holder: c1_2?, key: String?) {
        this.kind = 8
        this.extra = holder
        this.source = key
    }


    /**
     * A null tag throws at the !! check. A tag longer than 23 characters, for example one of 24,
     * throws IllegalArgumentException. An empty prefix is stored as null so prefixWith skips it.
     */
    constructor(tag: String?, prefix: String?){
        this.kind = 0
        val t = tag!!.length <= 23
        if (!t) {
            throw java.lang.IllegalArgumentException(
                java.lang.String.format(
                    "tag \"%s\" is longer than the %d character maximum",
                    tag,
                    23
                )
            )
        }
        this.source = tag
        this.extra = if (prefix == null || prefix.isEmpty()) null else prefix
    }

    constructor(view: ReservationView){
        this.kind = 6
        this.source  = view
        this.extra = CompositeDisposable()
    }

    /**
     * Kind 9 backs the JSON methods, and maxDepth is handed to the EnforcerGateway used by
     * serializeTo.
     */
    constructor(writer: Writer?, maxDepth: Int){
        this.kind = 9
        this.source = JsonWriter(writer)
        this.extra = EnforcerGateway(maxDepth)
    }

    /**
     * Kind 5 creates the ArrayMap used by registerTypeList. Every other kind creates an empty ring
     * whose sentinel head has a null key, plus the lookup HashMap used by the linked-map methods.
     */
    constructor(kind: Int){
        this.kind = kind
        when(kind) {
            5 -> {
                this.source  = AtomicReference<Any>()
                this.extra = ArrayMap<Any?,Any?>()
            }
            else -> {
                this.source  = LinkedEntry(null)
                this.extra = HashMap<LinkedKey?, LinkedEntry>()
            }
        }
    }
    /**
     * Exactly one of source and extra ends up non-null, depending on which messenger interface the
     * binder reports; an unknown descriptor is logged and raises RemoteException.
     */
    constructor(binder: IBinder) {
        this.kind = 13
        val descriptor = binder.interfaceDescriptor
        if ("android.os.IMessenger" == descriptor) {
            this.source = Messenger(binder)
            this.extra = null
        } else if ("com.google.android.gms.iid.IMessengerCompat" == descriptor) {
            this.extra = MessengerCompat(binder)
            this.source = null
        } else {
            r_2.s("MessengerIpcClient", "Invalid interface descriptor: $descriptor")
            throw RemoteException()
        }
    }

    /**
     * Kind 10 backs buildThreadSnapshots; options must be non-null, while the gateway is stored
     * without a check.
     */
    constructor(gateway: EnforcerGateway?, options: SentryOptions?) {
        this.kind = 10
        this.source = gateway
        ArgumentChecks.checkNotNull(options, "The SentryOptions is required")
        this.extra = options
    }


}

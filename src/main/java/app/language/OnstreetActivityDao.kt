/*
 * Holds three untyped fields whose meaning is set by the constructor that built the object, and
 * each method casts them back to the types it expects, so calling a method on an object from a
 * different constructor throws ClassCastException. The forms cover a view binding for a payment
 * status dialog, screen presenters that run RxJava network calls, Room access to on-street
 * activity requests and their payment requests, Sentry support code (DSN parsing, rate-limit
 * bookkeeping, SQLite query spans, key building), a grouping collector step, an RPC completion
 * hook and mask animation lists. The field references never change after construction, though the
 * maps, lists and disposables they point to do.
 */
package app.language

import android.os.CancellationSignal
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import animatable.AnimatableValue
import callbacks.FinishAction
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.request.WelneMexRequest
import com.selvinor.enforcer.data.repository.FunctionConsumer
import com.selvinor.enforcer.network.Service
import app.data.local.Collector
import app.data.local.Consumer
import dao.InsertionAdapter
import dao.SharedStatement
import dao.UpdateAdapter
import app.tasks.QueryCallable
import messaging.RpcClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import entity.OnstreetActivityPaymentRequest
import onstreet.activity.OnStreetActivityRequestEntity
import onstreet.activity.OnStreetActivityRequestHolder
import io.reactivex.rxjava3.functions.Function
import functions.PairConsumer
import helpers.Checks
import io.sentry.DataCategory
import io.sentry.HubAdapter
import io.sentry.F_2
import io.sentry.O_2
import io.sentry.SentryIntegrationPackageStorage
import io.sentry.SentryStackTraceFactory
import io.sentry.y1_2
import io.sentry.SentryOptions as m1_2
import io.sentry.w1_2
import io.sentry.protocol.t_2
import io.sentry.transport.CurrentDateProvider
import io.sentry.android.core.u_2
import io.sentry.transport.ICurrentDateProvider
import keyframe.ShapeAnimation
import model.Mask
import mainthread.AndroidSchedulers
import pages.PageView
import welnemex.WelneMexAction
import welnemex.WelneMexCallback
import welnemex.overview.WelneMexView
import parkingsensorhistory.WelneMexHistoryCallback
import parkingsensorhistory.WelneMexHistoryView
import preferences.SharedPreferencesManager
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers
import app.membership.ui.MembershipView as ScreenView
import tasks.CompletionListener
import tasks.ScheduledTask
import values.ValueHolder
import java.net.URI
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture

class OnstreetActivityDao : ViewBinding, PairConsumer<Any, Any>, CompletionListener<Any>, Consumer, Collector {
    /**
     * Depending on the constructor, holder is a view, card root, database, time provider, secret
     * key, hub, RPC client, group factory or id, and service and subscriptions switch roles the
     * same way.
     */
    val holder: Any?
    val service: Any?
    val subscriptions: Any?

    constructor(holder: Any?, service: Any?, subscriptions: Any?) {
        // The binding form from inflate passes the card root as both holder and service and the
        // message text view as subscriptions.
        this.holder = holder
        this.service = service
        this.subscriptions = subscriptions
    }

    /**
     * Keeps the preferences manager in service, and subscriptions gets a fresh
     * CompositeDisposable.
     */
    constructor(view: LanguageView, sharedPreferencesManager: SharedPreferencesManager) {
        holder = view
        service = sharedPreferencesManager
        subscriptions = CompositeDisposable()
    }

    /**
     * The view forms store the view in holder, the API service in service and a new
     * CompositeDisposable in subscriptions; the fetch methods cast service to a non-null Service,
     * so they need a non-null service here.
     */
    constructor(view: WelneMexHistoryView, service: Service?) {
        holder = view
        this.service = service
        subscriptions = CompositeDisposable()
    }

    constructor(view: WelneMexView, service: Service?) {
        holder = view
        this.service = service
        subscriptions = CompositeDisposable()
    }

    constructor(view: ScreenView, service: Service?) {
        holder = view
        this.service = service
        subscriptions = CompositeDisposable()
    }

    constructor(view: PageView, service: Service?) {
        holder = view
        this.service = service
        subscriptions = CompositeDisposable()
    }

    /**
     * Builds two lists in step with the mask list: index i of holder is the shape animation for
     * mask i's path and index i of service is its opacity animation, while subscriptions keeps the
     * masks themselves. Both lists are presized to the mask count, and every element must be a
     * Mask or the cast throws.
     */
    constructor(masks: List<*>) {
        subscriptions = masks
        holder = ArrayList<Any?>(masks.size)
        service = ArrayList<Any?>(masks.size)
        for (i in 0 until masks.size) {
            val animations = holder as ArrayList<Any?>
            // The path's keyframes are handed to ShapeAnimation, and opacity gets its own
            // animation from createAnimation, so each mask yields exactly one entry in each list.
            val path: ValueHolder = (masks[i] as Mask).maskPath
            animations.add(ShapeAnimation(path.keyframes))
            val opacity: AnimatableValue<*, *> = (masks[i] as Mask).opacity
            (service as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Rate-limit form: holder is the current-time provider, service the options and subscriptions
     * a concurrent map from data category to the time until which that category is limited, read
     * and written by recordLastSeen and isRateLimited.
     */
    constructor(options: m1_2?) {
        val dateProvider = CurrentDateProvider.getInstance()
        subscriptions = ConcurrentHashMap<DataCategory, Date>()
        holder = dateProvider
        service = options
    }

    /**
     * Database form: holder is always the database. Variant 15 puts an insertion adapter in
     * service and an update adapter in subscriptions, and any other variant puts an insertion
     * adapter in service and a shared statement in subscriptions.
     */
    constructor(database: RoomDatabase, variant: Int) {
        when (variant) {
            15 -> {
                holder = database
                service = InsertionAdapter(database, 10)
                SharedStatement(database, 18)
                SharedStatement(database, 19)
                subscriptions = UpdateAdapter(database, 10)
            }
            else -> {
                holder = database
                service = InsertionAdapter(database, 5)
                subscriptions = SharedStatement(database, 10)
                SharedStatement(database, 11)
            }
        }
    }

    /**
     * Variant 6 builds the query tracer used by traceQuery; any other variant parses value as a
     * DSN.
     */
    constructor(value: String?, variant: Int) {
        when (variant) {
            6 -> {
                val hub = HubAdapter.getInstance()
                holder = hub
                service = value
                // service keeps the database name given as value, and a null name is reported as
                // an in-memory database when a span is finished.
                subscriptions = SentryStackTraceFactory(hub.options)
                SentryIntegrationPackageStorage.getInstance().addIntegration("SQLite")
            }
            // Parses a DSN into public key, secret key and the project API URI
            else -> try {
                // Every failure below, including the IllegalArgumentExceptions thrown here, is
                // caught at the end and rethrown wrapped in a new IllegalArgumentException, so
                // callers find the specific message on its cause.
                Checks.requireNonNull(value, "The DSN is required.")
                // normalize removes "." and ".." path segments before the path is split into base
                // and project id.
                val uri = URI(value).normalize()
                val scheme = uri.scheme
                // The check ignores case, so "HTTPS" passes; any other scheme, or none, is
                // rejected with the scheme in the message.
                if (!"http".equals(scheme, ignoreCase = true) && !"https".equals(scheme, ignoreCase = true)) {
                    throw IllegalArgumentException("Invalid DSN scheme: $scheme")
                }
                val userInfo = uri.userInfo
                if (userInfo == null || userInfo.isEmpty()) {
                    throw IllegalArgumentException("Invalid DSN: No public key provided.")
                }
                // The part before the first ":" is the public key and the part after it, if any,
                // is the secret key; "k:s" gives public "k" and secret "s", while "k" alone leaves
                // holder null.
                val keys = userInfo.split(":")
                val publicKey = keys[0]
                // service is set before the emptiness check, but an empty key throws, so no object
                // with an empty public key is returned.
                service = publicKey
                if (publicKey.isEmpty()) {
                    throw IllegalArgumentException("Invalid DSN: No public key provided.")
                }
                holder = if (keys.size > 1) keys[1] else null
                var path = uri.path
                // One trailing slash is dropped so the last segment is still the project id when
                // the path ends in "/".
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length - 1)
                }
                // Example: "/a/b/7/" becomes "/a/b/7", whose last slash is at 4, so projectIndex
                // is 5, basePath is "/a/b/" and projectId is "7"; a path of "/7" gives basePath
                // "/" and projectId "7".
                val projectIndex = path.lastIndexOf("/") + 1
                var basePath = path.substring(0, projectIndex)
                // An empty path gives projectIndex 0, so basePath becomes "/" here and the empty
                // project id is rejected just below.
                if (!basePath.endsWith("/")) {
                    basePath += "/"
                }
                val projectId = path.substring(projectIndex)
                if (projectId.isEmpty()) {
                    throw IllegalArgumentException("Invalid DSN: A Project Id is required.")
                }
                // The API URI keeps scheme, host and port (a port of -1 means none and is left
                // out) but not the user info, and for the example above its path is "/a/b/api/7".
                subscriptions = URI(scheme, null, uri.host, uri.port, basePath + "api/" + projectId, null, null)
            } catch (e: Throwable) {
                throw IllegalArgumentException(e)
            }
        }
    }

    constructor(core: u_2?) {
        holder = core
        service = null
        subscriptions = null
    }

    constructor(core: u_2?, bytes: ByteArray?) {
        holder = core
        service = bytes
        subscriptions = null
    }

    /**
     * Only the binding form from inflate stores a MaterialCardView in holder, so only that form
     * can return a root.
     */
    override fun getRoot(): View = holder as MaterialCardView

    /**
     * Adds one value to a map of groups: subscriptions maps the value to its key, holder creates
     * the collection for a key seen for the first time, and service maps the value to the element
     * stored. Example: with the first letter as key, "apple" then "avocado" both get key "a", so
     * the first call creates the bucket and the second reuses it.
     */
    override fun accept(
        map: Any,
        value: Any,
    ): Unit {
        val m = map as MutableMap<Any?, Any?>
        val key = (subscriptions as Function<Any?, Any?>).apply(value)
        // getOrPut stores a new bucket in the map before the add, so every later value with the
        // same key lands in the same collection.
        val bucket = m.getOrPut(key) { (holder as Function<Any?, Any?>).apply(key) }
        (bucket as MutableCollection<Any?>).add((service as Function<Any?, Any?>).apply(value))
    }

    /**
     * Clean-up when a scheduled task completes: holder is the RPC client, service the key of the
     * pending request and subscriptions a scheduled future.
     */
    override fun onComplete(task: ScheduledTask<Any>): Unit {
        val executor = holder as RpcClient
        val key = service as String
        val future = subscriptions as ScheduledFuture<*>
        // Synchronizes on the pendingRequests object itself, so this removal is serialized with
        // any other block that locks that same object.
        synchronized(executor.pendingRequests) {
            executor.pendingRequests.remove(key)
        }
        // cancel(false) keeps the future from running if it has not started but does not interrupt
        // it if it is running, and cancelling a finished future has no effect.
        future.cancel(false)
    }

    /**
     * Fills a map from ticket number to list with every payment request row whose
     * onstreet_ticket_number is one of the keys. Rows are appended, so a ticket with three rows
     * gains three entries, and a ticket with no rows keeps its list unchanged. holder must be the
     * RoomDatabase.
     */
    fun loadPaymentRequests(map: ArrayMap<String, ArrayList<Any?>>): Unit {
        // No keys means nothing to look up, so no query runs.
        if (map.isEmpty()) return
        // Above Room's bind-parameter limit, recursiveFetchArrayMap splits the keys into smaller
        // maps and passes each back to this method, so only maps within the limit reach the query
        // below.
        if (map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            recursiveFetchArrayMap(map, true) { request ->
                loadPaymentRequests(request)
            }
            return
        }
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT `id`,`amount`,`applied_discount_amount`,`convenience_fee`,`coupon_category`,`coupon_code`,`coupon_id`,`coupon_source`,`created_at`,`deleted_at`,`updated_at`,`discount_amount`,`discount_type`,`identifier`,`checkin_time`,`checkout_time`,`log`,`mdr_fee`,`mid`,`tid`,`transaction_type`,`status_message`,`onstreet_ticket_number`,`payment_status`,`payment_method`,`payment_method_type`,`reference_number`,`internal_device_id`,`card_number`,`sub_amount`,`total_amount`,`latitude`,`longitude`,`location_zone_id`,`creator_core_user_id`,`settlement_type` FROM `onstreet_activity_payment_request` WHERE `onstreet_ticket_number` IN (")
        val _inputSize = map.keys.size
        // Adds one "?" per key, matching the bind loop below, whose indexes start at 1 as SQLite
        // bind indexes do.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        // The statement is sized for exactly as many arguments as there are keys.
        val _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex = 1
        for (_item: String in map.keys) { _stmt.bindString(_argIndex, _item); _argIndex++ }
        // The cursor is closed in the finally block below on every path, including the early
        // return.
        val _cursor = query((holder as androidx.room.RoomDatabase), _stmt, false, null)
        try {
            // If the key column is absent the method returns with nothing added.
            val _itemKeyIndex = getColumnIndex(_cursor, "onstreet_ticket_number")
            if (_itemKeyIndex == -1) return
            while (_cursor.moveToNext()) {
                val _tmpKey: String?
                if (!(_cursor.isNull(_itemKeyIndex))) {
                    _tmpKey = _cursor.getString(_itemKeyIndex)
                } else {
                    _tmpKey = null
                }
                // Rows whose ticket number is null, or is not a key of the map, are skipped.
                val _tmpRelation: ArrayList<Any?>? = if (_tmpKey != null) map[_tmpKey] else null
                if (_tmpRelation != null) {
                    val _tmpId: Int
                    // Column indexes are fixed positions in the SELECT list above, from 0 for id
                    // to 35 for settlement_type, so adding or reordering a column there means
                    // shifting every index read here.
                    _tmpId = _cursor.getInt(0)
                    val _tmpAmount: Int
                    _tmpAmount = _cursor.getInt(1)
                    val _tmpAppliedDiscountAmount: Int
                    _tmpAppliedDiscountAmount = _cursor.getInt(2)
                    val _tmpConvenienceFee: Int
                    _tmpConvenienceFee = _cursor.getInt(3)
                    val _tmpCouponCategory: String?
                    if (_cursor.isNull(4)) {
                        _tmpCouponCategory = null
                    } else {
                        _tmpCouponCategory = _cursor.getString(4)
                    }
                    val _tmpCouponCode: String?
                    if (_cursor.isNull(5)) {
                        _tmpCouponCode = null
                    } else {
                        _tmpCouponCode = _cursor.getString(5)
                    }
                    val _tmpCouponId: Int?
                    if (_cursor.isNull(6)) {
                        _tmpCouponId = null
                    } else {
                        _tmpCouponId = _cursor.getInt(6)
                    }
                    val _tmpCouponSource: String?
                    if (_cursor.isNull(7)) {
                        _tmpCouponSource = null
                    } else {
                        _tmpCouponSource = _cursor.getString(7)
                    }
                    val _tmpCreatedAt: String?
                    if (_cursor.isNull(8)) {
                        _tmpCreatedAt = null
                    } else {
                        _tmpCreatedAt = _cursor.getString(8)
                    }
                    val _tmpDeletedAt: String?
                    if (_cursor.isNull(9)) {
                        _tmpDeletedAt = null
                    } else {
                        _tmpDeletedAt = _cursor.getString(9)
                    }
                    val _tmpUpdatedAt: String?
                    if (_cursor.isNull(10)) {
                        _tmpUpdatedAt = null
                    } else {
                        _tmpUpdatedAt = _cursor.getString(10)
                    }
                    val _tmpDiscountAmount: Int
                    _tmpDiscountAmount = _cursor.getInt(11)
                    val _tmpDiscountType: String?
                    if (_cursor.isNull(12)) {
                        _tmpDiscountType = null
                    } else {
                        _tmpDiscountType = _cursor.getString(12)
                    }
                    val _tmpIdentifier: String?
                    if (_cursor.isNull(13)) {
                        _tmpIdentifier = null
                    } else {
                        _tmpIdentifier = _cursor.getString(13)
                    }
                    val _tmpCheckinTime: String?
                    if (_cursor.isNull(14)) {
                        _tmpCheckinTime = null
                    } else {
                        _tmpCheckinTime = _cursor.getString(14)
                    }
                    val _tmpCheckoutTime: String?
                    if (_cursor.isNull(15)) {
                        _tmpCheckoutTime = null
                    } else {
                        _tmpCheckoutTime = _cursor.getString(15)
                    }
                    val _tmpLog: String?
                    if (_cursor.isNull(16)) {
                        _tmpLog = null
                    } else {
                        _tmpLog = _cursor.getString(16)
                    }
                    val _tmpMdrFee: Int
                    _tmpMdrFee = _cursor.getInt(17)
                    val _tmpMid: String?
                    if (_cursor.isNull(18)) {
                        _tmpMid = null
                    } else {
                        _tmpMid = _cursor.getString(18)
                    }
                    val _tmpTid: String?
                    if (_cursor.isNull(19)) {
                        _tmpTid = null
                    } else {
                        _tmpTid = _cursor.getString(19)
                    }
                    val _tmpTransactionType: String?
                    if (_cursor.isNull(20)) {
                        _tmpTransactionType = null
                    } else {
                        _tmpTransactionType = _cursor.getString(20)
                    }
                    val _tmpStatusMessage: String?
                    if (_cursor.isNull(21)) {
                        _tmpStatusMessage = null
                    } else {
                        _tmpStatusMessage = _cursor.getString(21)
                    }
                    val _tmpOnstreetTicketNumber: String?
                    if (_cursor.isNull(22)) {
                        _tmpOnstreetTicketNumber = null
                    } else {
                        _tmpOnstreetTicketNumber = _cursor.getString(22)
                    }
                    val _tmpPaymentStatus: String?
                    if (_cursor.isNull(23)) {
                        _tmpPaymentStatus = null
                    } else {
                        _tmpPaymentStatus = _cursor.getString(23)
                    }
                    val _tmpPaymentMethod: String?
                    if (_cursor.isNull(24)) {
                        _tmpPaymentMethod = null
                    } else {
                        _tmpPaymentMethod = _cursor.getString(24)
                    }
                    val _tmpPaymentMethodType: String?
                    if (_cursor.isNull(25)) {
                        _tmpPaymentMethodType = null
                    } else {
                        _tmpPaymentMethodType = _cursor.getString(25)
                    }
                    val _tmpReferenceNumber: String?
                    if (_cursor.isNull(26)) {
                        _tmpReferenceNumber = null
                    } else {
                        _tmpReferenceNumber = _cursor.getString(26)
                    }
                    val _tmpInternalDeviceId: String?
                    if (_cursor.isNull(27)) {
                        _tmpInternalDeviceId = null
                    } else {
                        _tmpInternalDeviceId = _cursor.getString(27)
                    }
                    val _tmpCardNumber: String?
                    if (_cursor.isNull(28)) {
                        _tmpCardNumber = null
                    } else {
                        _tmpCardNumber = _cursor.getString(28)
                    }
                    val _tmpSubAmount: Int
                    _tmpSubAmount = _cursor.getInt(29)
                    val _tmpTotalAmount: Int
                    _tmpTotalAmount = _cursor.getInt(30)
                    // Latitude and longitude are read as doubles and creator_core_user_id as a
                    // long; the other numeric columns are read as ints.
                    val _tmpLatitude: Double?
                    if (_cursor.isNull(31)) {
                        _tmpLatitude = null
                    } else {
                        _tmpLatitude = _cursor.getDouble(31)
                    }
                    val _tmpLongitude: Double?
                    if (_cursor.isNull(32)) {
                        _tmpLongitude = null
                    } else {
                        _tmpLongitude = _cursor.getDouble(32)
                    }
                    val _tmpLocationZoneId: Int?
                    if (_cursor.isNull(33)) {
                        _tmpLocationZoneId = null
                    } else {
                        _tmpLocationZoneId = _cursor.getInt(33)
                    }
                    val _tmpCreatorCoreUserId: Long?
                    if (_cursor.isNull(34)) {
                        _tmpCreatorCoreUserId = null
                    } else {
                        _tmpCreatorCoreUserId = _cursor.getLong(34)
                    }
                    val _tmpSettlementType: String?
                    if (_cursor.isNull(35)) {
                        _tmpSettlementType = null
                    } else {
                        _tmpSettlementType = _cursor.getString(35)
                    }
                    // Arguments follow the SELECT column order, and each matching row becomes a
                    // new object.
                    val _item_1: OnstreetActivityPaymentRequest = OnstreetActivityPaymentRequest(_tmpId,_tmpAmount,_tmpAppliedDiscountAmount,_tmpConvenienceFee,_tmpCouponCategory,_tmpCouponCode,_tmpCouponId,_tmpCouponSource,_tmpCreatedAt,_tmpDeletedAt,_tmpUpdatedAt,_tmpDiscountAmount,_tmpDiscountType,_tmpIdentifier,_tmpCheckinTime,_tmpCheckoutTime,_tmpLog,_tmpMdrFee,_tmpMid,_tmpTid,_tmpTransactionType,_tmpStatusMessage,_tmpOnstreetTicketNumber,_tmpPaymentStatus,_tmpPaymentMethod,_tmpPaymentMethodType,_tmpReferenceNumber,_tmpInternalDeviceId,_tmpCardNumber,_tmpSubAmount,_tmpTotalAmount,_tmpLatitude,_tmpLongitude,_tmpLocationZoneId,_tmpCreatorCoreUserId,_tmpSettlementType)
                    // The list is the map's own value, so the caller sees the new rows through the
                    // map it passed in.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Keeps the latest date per category: a date replaces the stored one only when it is strictly
     * later. Example: with 5000 ms stored, a new date at 3000 ms leaves 5000 ms, and one at 7000
     * ms replaces it.
     */
    fun recordLastSeen(category: DataCategory, date: Date): Unit {
        val m = subscriptions as ConcurrentHashMap<DataCategory, Date>
        val prev = m[category]
        if (prev == null || date.after(prev)) m[category] = date
    }

    /**
     * Reads every row of onstreet_activity_request with a parameterless query acquired with zero
     * bind arguments. CoroutinesRoom.execute runs QueryCallable with the transaction flag set and
     * a cancellation signal, so cancelling the coroutine can cancel the query; the result is cast
     * without a check.
     */
    override suspend fun fetchAllRequests(): List<OnStreetActivityRequestHolder> {
        val _sql: String = "SELECT * from onstreet_activity_request"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        val _result = CoroutinesRoom.execute((holder as androidx.room.RoomDatabase), true, _cancellationSignal, QueryCallable(5, this, _statement))
        return _result as List<OnStreetActivityRequestHolder>
    }

    /** The Room database of the DAO forms (database constructor). */
    val database: RoomDatabase
        get() = holder as RoomDatabase

    /** The insertion adapter of the DAO forms: reservations (variant 15) or requests. */
    val insertionAdapter: EntityInsertionAdapter<Any?>
        get() = service as EntityInsertionAdapter<Any?>

    /** Variant 15 (reservations): DELETE FROM reservations. */
    val deleteAllStatement: SharedSQLiteStatement
        get() = subscriptions as SharedSQLiteStatement

    /**
     * Runs through CoroutinesRoom.execute and wraps the insert in an explicit transaction. A child
     * span is started only when a Sentry span is active; otherwise span is null and the safe calls
     * skip it.
     */
    override suspend fun insert(vararg requests: OnStreetActivityRequestEntity) {
        CoroutinesRoom.execute(database, true, java.util.concurrent.Callable {
            val span = io.sentry.Sentry.getSpan()?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityRequestDao")
            database.beginTransaction()
            try {
                insertionAdapter.insert(requests)
                // Marked successful only after every entity is inserted; if insert throws,
                // endTransaction rolls the whole batch back and the span finishes without an OK
                // status.
                database.setTransactionSuccessful()
                span?.setStatus(io.sentry.SpanStatus.OK)
            } finally {
                // The transaction ends before the span finishes, so the span covers the commit or
                // rollback.
                database.endTransaction()
                span?.finish()
            }
        })
    }

    // The other variants keep the request table's delete adapter in subscriptions.
    override suspend fun delete(vararg requests: OnStreetActivityRequestEntity) {
        // Same transaction and span pattern as insert, with the entities handed to the adapter
        // held in subscriptions, so a failure rolls back every deletion in the batch.
        CoroutinesRoom.execute(database, true, java.util.concurrent.Callable {
            val span = io.sentry.Sentry.getSpan()?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityRequestDao")
            database.beginTransaction()
            try {
                (subscriptions as EntityDeletionOrUpdateAdapter<Any?>).handleMultiple(requests)
                database.setTransactionSuccessful()
                span?.setStatus(io.sentry.SpanStatus.OK)
            } finally {
                database.endTransaction()
                span?.finish()
            }
        })
    }

    /**
     * Joins id and level with "-" and appends "-1" or "-0" only when subscriptions holds a
     * Boolean; with null the key has two parts. Example: id "x", level "y" and true give "x-y-1".
     */
    fun buildKey(): String = run {
        val level = service as w1_2
        val id = holder as t_2
        val isDebug = subscriptions as Boolean?
        if (isDebug != null) "$id-$level-${if (isDebug) "1" else "0"}" else "$id-$level"
    }

    /**
     * An All entry blocks every category, Unknown is checked only against All, and any other
     * category is then checked against its own entry. A category is limited while now is not after
     * the stored date, so equal times count as limited.
     */
    fun isRateLimited(category: DataCategory): Boolean {
        // Now comes from the provider in holder as epoch milliseconds.
        val now = Date((holder as ICurrentDateProvider).currentTimeMillis)
        val m = subscriptions as ConcurrentHashMap<DataCategory, Date>
        val all = m[DataCategory.All]
        // Example: with All at 5000 ms, now at 3000 ms gives true, and now at 6000 ms falls
        // through to the category entry, where a missing entry gives false.
        if (all != null && !now.after(all)) return true
        if (DataCategory.Unknown == category) return false
        val specific = m[category]
        return if (specific != null) !now.after(specific) else false
    }

    /**
     * Runs block and records it as a child span described by the SQL text, and returns the block's
     * result unchanged. When holder reports no current span, block still runs and nothing is
     * recorded.
     */
    fun <T> traceQuery(sql: String, block: () -> T): T {
        val gateway = subscriptions as SentryStackTraceFactory
        val dbName = service as String?
        val logger = holder as F_2
        // The parent is read once, so only the span current at the call is used as parent.
        val parent: O_2? = logger.span
        val span: O_2? =
            parent?.startChild("db.sql.query", sql)
        span?.spanContext?.let { spanContext -> spanContext.origin = "auto.db.sqlite" }

        return try {
            val result = block()
            span?.status = y1_2.OK
            result
        } catch (t: Throwable) {
            span?.status = y1_2.INTERNAL_ERROR
            span?.throwable = t
            throw t
        } finally {
            // The finally block runs after success and failure alike, so each span started here is
            // finished once.
            span?.finishSpan(gateway, dbName, logger)
        }
    }

    /**
     * Adds thread and database data to the span and then finishes it.
     */
    private fun O_2.finishSpan(
        gateway: SentryStackTraceFactory,
        dbName: String?,
        logger: F_2,
    ) {
        // The call stack is recorded only when the query ran on the main thread.
        val isMainThread = logger.options.mainThreadChecker.isMainThread
        setData("blocked_main_thread", isMainThread)
        if (isMainThread) setData("call_stack", gateway.inAppCallStack)
        // A named database is reported as "sqlite" with its name, and a null name as "in-memory".
        if (dbName != null) {
            setData("db.system", "sqlite")
            setData("db.name", dbName)
        } else {
            setData("db.system", "in-memory")
        }
        finish()
    }

    /**
     * Requests one page of sensors through service. observeOn sends results to the main thread,
     * while subscribeOn and unsubscribeOn run the call and its disposal on the io scheduler
     * wherever they sit in the chain. The disposable goes into subscriptions, so clearing that
     * CompositeDisposable cancels a request still in flight.
     */
    fun fetchParkingSensors(welneMexRequest: WelneMexRequest) {
        val page = welneMexRequest.page
        val perPage = welneMexRequest.perPage
        val request = (service as Service).getListOfWelneMex(page, perPage)
            .observeOn(AndroidSchedulers.mainThread())
        val ioScheduler = RxSchedulers.io()
        // Subscription, the network call and disposal all share one io scheduler instance.
        val scheduled = request.subscribeOn(ioScheduler).unsubscribeOn(ioScheduler)
        val subscribeCallback = FunctionConsumer(6, WelneMexCallback(this, 0))
        val terminateAction = WelneMexAction(this, 1)
        val successCallback = FunctionConsumer(7, WelneMexCallback(this, 4))
        val errorCallback = FunctionConsumer(8, WelneMexCallback(this, 5))
        // Subscribe callback first, the terminate action after success or error, then the result
        // callbacks.
        val observer = scheduled.doOnSubscribe(subscribeCallback).doFinally(terminateAction)
            .subscribe(successCallback, errorCallback)
        (subscriptions as CompositeDisposable).add(observer)
    }

    /**
     * The same pipeline as fetchParkingSensors, for one page of the history of the sensor given by
     * sensorId.
     */
    fun fetchWelneMexHistory(sensorId: Int, welneMexRequest: WelneMexRequest) {
        val page = welneMexRequest.page
        val perPage = welneMexRequest.perPage
        val request = (service as Service).getListOfWelneMexHistory(sensorId, page, perPage)
            .observeOn(AndroidSchedulers.mainThread())
        val ioScheduler = RxSchedulers.io()
        val scheduled = request.subscribeOn(ioScheduler).unsubscribeOn(ioScheduler)
        val subscribeCallback = FunctionConsumer(10, WelneMexHistoryCallback(this, 0))
        // The terminate step uses FinishAction rather than WelneMexAction.
        val terminateAction = FinishAction(this, 5)
        val successCallback = FunctionConsumer(11, WelneMexHistoryCallback(this, 1))
        val errorCallback = FunctionConsumer(12, WelneMexHistoryCallback(this, 2))
        // Subscribe callback first, the terminate action after success or error, then the result
        // callbacks.
        val observer = scheduled.doOnSubscribe(subscribeCallback).doFinally(terminateAction)
            .subscribe(successCallback, errorCallback)
        (subscriptions as CompositeDisposable).add(observer)
    }

    companion object {
        /**
         * JvmStatic lets Java callers call inflate on the class without going through the
         * companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): OnstreetActivityDao {
            // attachToRoot is false, so the card is not added to parent, which is used only for
            // layout parameters.
            val root = inflater.inflate(R.layout.dialog_payment_status_layout, parent, false) as MaterialCardView
            // A missing tvMessageDialog throws NullPointerException naming the missing resource.
            val tvMessageDialog = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.tvMessageDialog)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvMessageDialog)}")
            // Uses the three-argument constructor with the card as holder and service and the text
            // view as subscriptions.
            return OnstreetActivityDao(root, root, tvMessageDialog)
        }

}
}

/*
 * Acts as one adapter object behind many callback, factory and listener interfaces: the
 * constructor-supplied kind picks the role and the untyped target field holds the object that role
 * works on. Each method casts target to the type its role needs, so calling a method meant for a
 * different kind fails with a cast exception. The roles include forwarding payment-sheet, QR and
 * paging events to one of two fragment types, and reading notification parameters from a Bundle.
 * Others build model loaders, create objects by reflection, send a one-way binder request, and
 * start or time out measurement sessions. Target is only assigned in the constructors.
 */
package app.notification

import app.report.helpers.PreconditionChecks
import app.selectpayment.PaymentSheetCallback
import app.selectpayment.ParkingActionCallback
import app.reservation.LoadMoreListener
import app.reservation.ReservationListFragment
import history2.ActivityHistoryFragment
import app.extend.ExtendDetailsFragment
import hilt.ParkingDetailsFragment
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.model.GlideUrl
import app.remote.RemoteCall
import app.remote.FragmentHolder
import app.remote.service.RemoteApi
import app.remote.service.RemoteClient
import app.remote.service.RemoteRequest
import app.remote.service.RemoteServiceProxy
import app.remote.service.StatusCallback
import app.remote.binder.BaseProxy
import app.remote.binder.ParcelWriter
import app.tasks.TaskCompletion
import app.loader.AssetFetcherProvider
import app.loader.AssetModelLoader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.ModelSourceLoader
import app.cachedloader.CachedModelLoader
import app.cache.ModelCache
import app.location.LocationResultHandler
import app.location.host.LocationRequestHost
import app.rx.ItemConsumer
import app.reflect.ObjectFactory
import app.reflect.util.ConstructorNames
import app.measurement.ErrorEventSink
import app.measurement.EventRecorder
import app.measurement.MeasurementFlags
import app.measurement.MeasurementRuntime
import app.measurement.MeasurementService
import app.measurement.NetworkResultListener
import app.measurement.SessionManager
import app.measurement.UploadScheduler
import app.pool.PooledEntry
import com.selvinor.enforcer.util.DeviceUtils
import com.selvinor.enforcer.util.EnforcerUtils
import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.data.e_2
import com.google.android.gms.location.LocationResult
import com.google.gson.JsonIOException
import io.sentry.W0_2
import io.sentry.android.core.r_2
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.HashSet
import java.util.MissingFormatArgumentException
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import kotlinx.coroutines.launch

/**
 * Methods that serve more than one role branch on kind: 11, 6, 14, 21 and 18 are tested
 * explicitly, and every other value takes the else branch, so an unexpected kind still reaches a
 * cast of target.
 */
class MultiTypeHandler(@JvmField var target: Any?, @JvmField val kind: Int) :
    PaymentSheetCallback,
    ItemConsumer,
    LoaderFactory,
    AssetFetcherProvider,
    LocationResultHandler,
    ObjectFactory,
    RemoteCall,
    ParkingActionCallback,
    LoadMoreListener,
    ErrorEventSink,
    NetworkResultListener {

    /**
     * Only the request is kept as target, with kind 3, for the binder call made in accept(client,
     * completion).
     */
    constructor(api: RemoteApi, request: RemoteRequest) : this(request, 3) {
    }

    /**
     * The primary constructor has already stored service as target with kind 24 before the null
     * check runs.
     */
    constructor(service: MeasurementService) : this(service, 24) {
        PreconditionChecks.checkNotNull(service)
    }

    constructor(ctx: Context) : this(W0_2(ctx, 3), 4) {
    }

    /**
     * Kind 8 gets a ModelCache built with 8, kind 16 an empty ArrayDeque for recycle, and any
     * other kind except 20 a HashSet for scanPages.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            8 -> {
                target = ModelCache(8)
            }
            16 -> {
                target = ArrayDeque<Any>(0)
            }
            // Kind 20 leaves target null, so any method that casts target fails for this kind.
            20 -> {
            }
            else -> {
                target = HashSet<Any>()
            }
        }
    }

    /**
     * Target holds a copy of the bundle's mappings, so later changes to the caller's bundle are
     * not seen by the parameter readers.
     */
    constructor(bundle: Bundle) : this(Bundle(bundle), 7) {
    }

    /**
     * Sends the stored request over binder and reports back through a StatusCallback that wraps
     * the task completion.
     */
    override fun accept(client: Any, completion: Any) {
        val remoteClient = client as RemoteClient
        val taskCompletion = completion as TaskCompletion
        val callback = StatusCallback(0, taskCompletion)
        val service: BaseProxy = remoteClient.getService() as RemoteServiceProxy
        val data = Parcel.obtain()
        // The parcel is filled in the order the receiving side reads it: interface token, then the
        // callback binder, then the request.
        data.writeInterfaceToken(service.descriptor)
        ParcelWriter.writeBinder(data, callback)
        ParcelWriter.writeParcelable(data, target as RemoteRequest)
        // Code 1 is sent one-way, so this returns without a reply and any result reaches
        // taskCompletion only through the callback.
        service.transactOneWay(data, 1)
    }

    /**
     * Target must be a one-argument function, and each consumed value is passed straight to it.
     */
    override fun accept(value: Any) {
        (target as (Any?) -> Any?)(value)
    }

    override fun logError(origin: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val events = target as EventRecorder
        // Only a call with a null or empty origin is allowed; any other origin throws before an
        // event is logged.
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        // The error is logged as "_err" with origin "auto", the given params and the current
        // wall-clock time.
        events.logEvent("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    /**
     * All five values are passed on unchanged to the UploadScheduler held in target.
     */
    override fun notifyRequestFailed(source: String?, status: Int, error: IOException?, response: ByteArray?, headers: Map<*, *>?) {
        (target as UploadScheduler).onUploadResult(source, status, error, response, headers)
    }

    override fun notifyListener(value: Any) {
        // The callback (PresenterCallback) stores the last location of the result in its activity.
        val host = value as LocationRequestHost
        // Here target is the stored LocationResult and value is the host that receives it.
        val result = target as LocationResult
        host.onLocationResult(result)
    }

    override fun onNotifyListenerFailed() {
        r_2.s("LocationResultHandler", "Location callback removed before its result was delivered")
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(registry: LoaderRegistry): ModelSourceLoader = when (kind) {
        // Passing this lets the asset loader obtain its fetchers from buildFetcher.
        6 -> AssetModelLoader(target as AssetManager, this) as ModelSourceLoader
        else -> CachedModelLoader(target as ModelCache) as ModelSourceLoader
    }

    /** The cached URLs are dropped with the factory; the asset loader holds nothing to drop. */
    override fun teardown() {
        // Kind 6 has an AssetManager as target rather than a cache, so it must skip the clear.
        if (kind != 6) {
            (target as ModelCache).clear()
        }
    }

    /**
     * Kind 11 pays for an extension through the extend view model; any other kind validates the
     * plate and submits a parking session from the parking fragment.
     */
    override fun onPaymentConfirmed() {
        when (kind) {
            11 -> {
                val fragment = target as ExtendDetailsFragment
                val vm = fragment.alvoZaDetailsViewModel
                val lastAmount = fragment.lastAmount
                val initialAmount = fragment.initialAmount
                // Amounts are read on the calling thread before launch, so the coroutine uses the
                // values as they were at confirmation.
                vm.viewModelScope.launch { vm.alvoZa(lastAmount, initialAmount) }
            }
            else -> {
                val fragment = target as ParkingDetailsFragment
                val vm = fragment.paymentViewModel
                // binding!! throws if the fragment's view binding has been cleared.
                val plate = fragment.binding!!.infoIcon.text.toString()
                val code = fragment.binding!!.input.text.toString()
                val latitude = fragment.latitude
                val longitude = fragment.longitude
                vm.formState = vm.captureFormState()
                val prefs = vm.sharedPreferencesManager
                val dd = DeviceUtils.loadDeviceDetails(prefs)
                // A missing device record counts as "DEFAULT"; only that type gets plate checks,
                // and any other type submits with an empty plate.
                val deviceType = dd?.onStreetDeviceType ?: "DEFAULT"
                if (!plate.isBlank() && deviceType == "DEFAULT") {
                    vm.vehicleNumber = EnforcerUtils.normalizePlate(plate)
                    // Plates that start with digits get the registered area code in front.
                    if (Pattern.compile("\\d{1,4}").matcher(vm.vehicleNumber).matches() ||
                        Pattern.compile("\\d{1,4}+\\s[a-zA-Z]{1,3}").matcher(vm.vehicleNumber).matches()
                    ) {
                        // Example: a normalized plate "123 AB" with stored area "XY" becomes "XY
                        // 123 AB"; without a stored area it stays "123 AB".
                        val body = StringBuilder()
                        val area = prefs.preferences.getString("REGISTRATION_AREA_CODE", null)
                        if (area != null) {
                            body.append(area)
                            body.append(" ")
                        }
                        vm.vehicleNumber = body.append(vm.vehicleNumber).toString()
                    } else if (!Pattern.compile("[a-zA-Z]{1,2}+\\s\\d{1,4}+\\s[a-zA-Z]{1,3}").matcher(vm.vehicleNumber).matches() &&
                        !Pattern.compile("[a-zA-Z]{1,2}+\\s\\d{1,4}").matcher(vm.vehicleNumber).matches()
                    ) {
                        // A plate matching none of the digit forms and neither "AB 123 CD" nor "AB
                        // 123" shows the invalid-plate flag and returns before code, photo file or
                        // submission are touched.
                        vm.showInvalidPlate.setValue(true)
                        return
                    }
                } else {
                    // A blank plate also ends here, so the view model gets an empty vehicle number
                    // rather than a stale one.
                    vm.vehicleNumber = ""
                }
                vm.vehicleCode = code
                // The photo file is created only when the view model already has one assigned.
                vm.photoFile?.createNewFile()
                vm.viewModelScope.launch { vm.submitParking(latitude, longitude) }
            }
        }
    }

    /**
     * Both branches copy the same three values, only into different view models chosen by kind.
     */
    override fun onPaymentMethodChanged(paymentType: String, paymentMethod: String, paymentReference: String?) {
        when (kind) {
            11 -> {
                val vm = (target as ExtendDetailsFragment).alvoZaDetailsViewModel
                vm.paymentMethod = paymentMethod
                vm.paymentType = paymentType
                vm.paymentReference = paymentReference
            }
            else -> {
                val vm = (target as ParkingDetailsFragment).paymentViewModel
                vm.paymentMethod = paymentMethod
                vm.paymentType = paymentType
                vm.paymentReference = paymentReference
            }
        }
    }

    /**
     * The scanned content is paid with the amounts for kind 11, or with the fragment's coordinates
     * otherwise.
     */
    override fun onQrCodeScanned(qrContent: String) {
        when (kind) {
            11 -> {
                val fragment = target as ExtendDetailsFragment
                val vm = fragment.alvoZaDetailsViewModel
                val lastAmount = fragment.lastAmount
                val initialAmount = fragment.initialAmount
                vm.viewModelScope.launch { vm.payWithQr(lastAmount, initialAmount, qrContent) }
            }
            else -> {
                val fragment = target as ParkingDetailsFragment
                val vm = fragment.paymentViewModel
                val latitude = fragment.latitude
                val longitude = fragment.longitude
                vm.viewModelScope.launch { vm.payWithQr(latitude, longitude, qrContent) }
            }
        }
    }

    override fun onLoadMore() {
        when (kind) {
            21 -> {
                val fragment = target as ActivityHistoryFragment
                // History pages are fetched while page is at most totalPages; the request's page
                // is set before the fetch so the call asks for that page.
                if (fragment.page <= fragment.totalPages) {
                    fragment.request!!.page = fragment.page
                    fragment.fetchHistory(fragment.request!!)
                }
            }
            else -> {
                val fragment = target as ReservationListFragment
                // Reservations use a strict less-than, and both dates must be set or the !!
                // throws.
                if (fragment.currentPage < fragment.totalPages) {
                    val start = fragment.startDate!!
                    val end = fragment.endDate!!
                    fragment.fetchReservations(start, end)
                }
            }
        }
    }

    /**
     * Returns a stream fetcher for the given asset path; the asset loader built in build reaches
     * this through the reference passed to it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(assets: AssetManager, path: String): e_2 =
        StreamAssetPathFetcher(assets, path) as e_2

    /**
     * True for "1" or for "true" in any letter case; a missing key gives null, which parses as
     * false.
     */
    fun hasEmergencyFlag(p1: String): Boolean {
        val value = getRawParam(p1)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * The same session details are recorded with amounts for kind 11 and with coordinates for any
     * other kind.
     */
    override fun onSessionDetails(licensePlate: String?, deviceId: String?, photoLink: String?, extraInfo: String?, remark: String?, quantity: Int) {
        when (kind) {
            11 -> {
                val fragment = target as ExtendDetailsFragment
                fragment.alvoZaDetailsViewModel.recordParking(licensePlate, quantity, deviceId, photoLink, extraInfo, remark, fragment.lastAmount, fragment.initialAmount)
            }
            else -> {
                val fragment = target as ParkingDetailsFragment
                fragment.paymentViewModel.recordParking(licensePlate, quantity, deviceId, photoLink, extraInfo, remark, fragment.latitude, fragment.longitude)
            }
        }
    }

    override fun construct(): Any? {
        return when (kind) {
            14 -> {
                // Kind 14 holds a map Type; for Map<Color, Int> the first type argument Color
                // becomes the EnumMap key class.
                val mapType = target as Type
                // A raw type or a key that is not a plain Class cannot give an EnumMap key, so
                // both cases throw JsonIOException.
                if (mapType is ParameterizedType) {
                    val keyType = mapType.actualTypeArguments[0]
                    if (keyType is Class<*>) {
                        @Suppress("UNCHECKED_CAST")
                        EnumMap<Nothing, Any>(keyType as Class<Nothing>)
                    } else {
                        throw JsonIOException("Invalid EnumMap type: $mapType")
                    }
                } else {
                    throw JsonIOException("Invalid EnumMap type: $mapType")
                }
            }
            else -> {
                // Any other kind holds a no-argument Constructor and returns a fresh instance on
                // each call.
                val targetConstructor = target as Constructor<*>
                try {
                    targetConstructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ConstructorNames.describe(targetConstructor) + "' with no args", e)
                } catch (ex: InvocationTargetException) {
                    // The wrapped cause is rethrown instead of the InvocationTargetException, so
                    // the error shows what the constructor itself threw.
                    throw RuntimeException("Failed to invoke constructor '" + ConstructorNames.describe(targetConstructor) + "' with no args", ex.cause)
                } catch (reflectionError: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        reflectionError
                    )
                }
            }
        }
    }

    /**
     * Null or empty values give null; "12" gives 12, while "abc" is logged with the
     * prefix-stripped key and gives null.
     */
    fun getIntegerParam(param: String): Int? {
        val value = getRawParam(param)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                r_2.s("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(param) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Null or empty values give null; a value that is not a JSON array is logged and also gives
     * null.
     */
    fun getJsonArrayParam(param: String): JSONArray? {
        val value = getRawParam(param)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                r_2.s("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(param) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * The parameter named target shadows the field here and names the package searched for the
     * string resource.
     */
    fun getLocalizedParam(resources: Resources, target: String, param: String): String? {
        val rawValue = getRawParam(param)
        // A literal value under the key wins; localization is only tried when it is null or empty.
        if (!TextUtils.isEmpty(rawValue)) {
            return rawValue
        }
        var localizedValue: String? = null
        // The value under key plus "_loc_key" is the resource name looked up among string
        // resources.
        val keyValue = getRawParam(param + "_loc_key")
        if (!TextUtils.isEmpty(keyValue)) {
            val resId = resources.getIdentifier(keyValue, "string", target)
            // getIdentifier returns 0 when no such resource exists, so the result stays null after
            // logging.
            if (resId == 0) {
                r_2.s("NotificationParams", stripGcmPrefix(param + "_loc_key") + " resource not found: " + param + " Default value will be used.")
            } else {
                // Example: args ["3"] with a resource "%1$s spots" give "3 spots"; missing or
                // malformed args use the unformatted string.
                val argsArray = getJsonArrayParam(param + "_loc_args")
                val formatArgs = when {
                    argsArray == null -> null
                    else -> Array(argsArray.length()) { index -> argsArray.optString(index) }
                }
                localizedValue = if (formatArgs == null) {
                    resources.getString(resId)
                } else {
                    try {
                        resources.getString(resId, *formatArgs)
                    } catch (e: MissingFormatArgumentException) {
                        // A resource needing more arguments than supplied throws
                        // MissingFormatArgumentException, which is logged and turned into null.
                        r_2.t("NotificationParams", "Missing format argument for " + stripGcmPrefix(param) + ": " + formatArgs.contentToString() + " Default value will be used.", e)
                        null
                    }
                }
            }
        }
        return localizedValue
    }

    fun scanPages(): Set<Any?> {
        // Locks on the same set that is wrapped, so the wrap happens while other holders of that
        // lock are excluded.
        synchronized(target as HashSet<Any?>) {
            return Collections.unmodifiableSet(target as HashSet<Any?>)
        }
    }

    /**
     * Falls back to the long key form only when the short key is absent: "gcm.n.e" missing but
     * "gcm.notification.e" present reads the latter.
     */
    fun getRawParam(p1: String): String? {
        val bundle = target as Bundle
        var key = p1
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val normalizedKey = if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(normalizedKey)) {
                key = normalizedKey
            }
        }
        // getString gives null when neither key exists.
        return bundle.getString(key)
    }

    fun isNetworkConnected(): Boolean {
        val ctx = target as Context
        val manager = ctx.getSystemService("connectivity") as ConnectivityManager
        // Below API 23 any network reported CONNECTED counts; from 23 only the active network's
        // internet capability counts, and no active network gives false.
        return if (Build.VERSION.SDK_INT < 23) {
            manager.allNetworkInfo.any { it.state == NetworkInfo.State.CONNECTED }
        } else {
            val network = manager.activeNetwork
            val caps = if (network != null) manager.getNetworkCapabilities(network) else null
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }
    }

    override fun toString(): String {
        // Kind 18 adds the held FragmentHolder to the default text; any other kind uses the
        // default alone.
        if (kind == 18) {
            val fragment = target as FragmentHolder
            return "${super.toString()}{fragment=$fragment}"
        }
        return super.toString()
    }

    fun getAll(): Bundle {
        val bundle = target as Bundle
        // Removal happens on the copy while iterating the original's keys, so the iteration is
        // never over a set being changed.
        val filtered = Bundle(bundle)
        for (key in bundle.keySet()) {
            // Only keys starting with "google.c.a." and the "from" key survive in the returned
            // copy.
            if (!key.startsWith("google.c.a.") && "from" != key) {
                filtered.remove(key)
            }
        }
        return filtered
    }

    /**
     * Synchronized on this, so concurrent recycles do not interleave their offers to the deque.
     */
    @Synchronized
    fun recycle(entry: PooledEntry) {
        // Key and value are cleared before pooling so an idle entry holds no references to old
        // data.
        entry.key = null
        entry.value = null
        (target as ArrayDeque<Any>).offer(entry)
    }

    /**
     * Runs on the measurement worker thread; if the session has expired it marks a new session as
     * due.
     */
    fun previousMoreButton() {
        val manager = target as SessionManager
        manager.checkOnWorkerThread()
        val runtime = manager.runtime as MeasurementRuntime
        val storage = runtime.storage
        MeasurementRuntime.verifyStorage(storage)
        if (storage.isSessionExpired(System.currentTimeMillis())) {
            val storage2 = runtime.storage
            MeasurementRuntime.verifyStorage(storage2)
            storage2.startNewSession.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is the foreground importance level, so only a foreground process starts the
            // session at once; otherwise the flag stays set for checkSessionTimeout.
            if (info.importance == 100) {
                val logger = runtime.logger
                MeasurementRuntime.verifyLogger(logger)
                logger.verbose.log("Detected application was in foreground")
                startSession(false, System.currentTimeMillis())
            }
        }
    }

    /**
     * Marks a new session as due when the stored session has expired, records timestamp as the
     * last activity, then starts a session if one is due.
     */
    fun checkSessionTimeout(inBackground: Boolean, timestamp: Long) {
        val manager = target as SessionManager
        manager.checkOnWorkerThread()
        manager.checkInitialized()
        val runtime = manager.runtime as MeasurementRuntime
        val storage = runtime.storage
        MeasurementRuntime.verifyStorage(storage)
        // The expiry test runs before lastActivityTime is overwritten with timestamp below.
        if (storage.isSessionExpired(timestamp)) {
            val expiredStorage = runtime.storage
            MeasurementRuntime.verifyStorage(expiredStorage)
            expiredStorage.startNewSession.set(true)
            // With this flag on, an expired session also resets the stored session data.
            if (runtime.config.isFlagEnabled(null, MeasurementFlags.RESET_ON_SESSION_TIMEOUT)) {
                runtime.getSessionData().reset()
            }
        }
        val storage2 = runtime.storage
        MeasurementRuntime.verifyStorage(storage2)
        storage2.lastActivityTime.set(timestamp)
        val storage3 = runtime.storage
        MeasurementRuntime.verifyStorage(storage3)
        // The flag may also have been left set by an earlier call, so a pending session starts
        // here even when no expiry was seen now.
        if (storage3.startNewSession.get()) {
            startSession(inBackground, timestamp)
        }
    }

    fun startSession(inBackground: Boolean, timestamp: Long) {
        val manager = target as SessionManager
        manager.checkOnWorkerThread()
        val runtime = manager.runtime as MeasurementRuntime
        // A disabled runtime returns before any stored value changes, so a pending startNewSession
        // flag stays set.
        if (!runtime.isEnabled()) {
            return
        }
        val storage = runtime.storage
        MeasurementRuntime.verifyStorage(storage)
        storage.lastActivityTime.set(timestamp)
        // Elapsed realtime is used only for the log line; stored times and events use the passed
        // timestamp.
        val uptime = SystemClock.elapsedRealtime()
        val logger = runtime.logger
        MeasurementRuntime.verifyLogger(logger)
        logger.verbose.log(uptime, "Session started, time")
        // The session id is the timestamp in whole seconds: 5250 ms gives 5.
        val sessionId = timestamp / 1000L
        val events = runtime.events
        MeasurementRuntime.verifyEvents(events)
        events.setUserProperty(timestamp, sessionId, "auto", "_sid")
        val storage2 = runtime.storage
        MeasurementRuntime.verifyStorage(storage2)
        // The flag is cleared before the events are logged, so checkSessionTimeout will not start
        // this session a second time.
        storage2.startNewSession.set(false)
        val params = Bundle()
        params.putLong("_sid", sessionId)
        // "_aib" is set to 1 only when the flag is on and the session started in the background.
        if (runtime.config.isFlagEnabled(null, MeasurementFlags.SESSION_BACKGROUND_PARAM) && inBackground) {
            params.putLong("_aib", 1L)
        }
        val events2 = runtime.events
        MeasurementRuntime.verifyEvents(events2)
        events2.logEventAt(timestamp, params, "auto", "_s")
        // A second "_ssr" event carrying the stored referrer as "_ffr" is logged only when that
        // flag is on and the referrer is non-empty.
        if (runtime.config.isFlagEnabled(null, MeasurementFlags.SESSION_REFERRER_EVENT)) {
            val storage3 = runtime.storage
            MeasurementRuntime.verifyStorage(storage3)
            val ffr = storage3.sessionReferrer.get()
            if (!TextUtils.isEmpty(ffr)) {
                val bundle = Bundle()
                bundle.putString("_ffr", ffr)
                val events3 = runtime.events
                MeasurementRuntime.verifyEvents(events3)
                events3.logEventAt(timestamp, bundle, "auto", "_ssr")
            }
        }
    }

    companion object {
        /**
         * Volatile so a value written by one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: MultiTypeHandler? = null

        /**
         * Unlike the instance method, only the exact string "1" counts, under either the short or
         * the long key.
         */
        @JvmStatic
        fun hasEmergencyFlag(data: Bundle): Boolean {
            return "1" == data.getString("gcm.n.e")
                || "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // "gcm.n." is six characters long, so "gcm.n.e" becomes "e"; other keys are returned
            // unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}

/*
 * Packs many unrelated roles into one class with four untyped slots, first to fourth, and a kind
 * number; the constructor that is called decides which kind is built and what each slot holds.
 * Depending on kind, the holder acts as a view binding, a location-update remote call, a
 * connection status provider that registers network callbacks, a cache for permission checks, a
 * Room writer for on-street payments, a work enqueuer, a bundle stored in SharedPreferences, or a
 * scope in a chain of name scopes. Each method casts the slots to the types its own kind stores,
 * so calling a method on a holder of another kind throws ClassCastException.
 */
package app.integration.adapters

import com.google.android.gms.common.internal.Preconditions as PreconditionChecks
import io.sentry.android.core.internal.util.Permissions
import app.data.local.MultiEntityDeleteUpdateAdapter
import app.data.local.MultiEntityInsertAdapter
import app.data.local.OnStreetTicketDao
import app.data.local.ParkingSlipDetailDao
import app.data.local.ReportStore
import app.data.local.SqlStatementFactory
import app.data.local.TicketDao
import app.parking.OnStreetActivityPaymentEntity
import app.paymentapproved.PaymentApprovedView
import app.session2.SessionPrefs
import app.tasks.AnalyticsPreferences
import app.tasks.AnalyticsService
import sync.worker.WorkScheduler
import javax.inject.Provider
import androidx.room.CoroutinesRoom
import app.data.local.OnStreetPaymentWriter
import screen.ScreenView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import remote.RemoteCall
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.TaskCompletionSource
import location.ListenerTransport
import location.LocationClient
import location.LocationService
import location.ParcelSupport
import location.UpdateRequest
import locationapi.UpdateCallback

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.room.RoomDatabase
import androidx.viewbinding.ViewBinding
import androidx.work.OneTimeWorkRequest

import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.ScriptScope
import com.google.android.gms.internal.measurement.W0_2
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.h
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.material.card.MaterialCardView
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.worker.TicketWorker

import io.sentry.IConnectionStatusProvider
import io.sentry.IConnectionStatusProvider.ConnectionStatus
import io.sentry.IConnectionStatusProvider.IConnectionStatusObserver
import io.sentry.ILogger
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SpanStatus
import io.sentry.android.core.BuildInfoProvider

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The four slots are public and mutable, and their types vary by kind; only kind is fixed. Scope
 * holders (kind 11) use first as the parent scope, second as the shared c1_2, third as their own
 * name-to-value map and fourth as the map of names that writes skip.
 */
class ComponentHolder(
    var first: Any?,
    var second: Any?,
    var third: Any?,
    var fourth: Any?,
    var kind: Int
) : ViewBinding, RemoteCall<Any, Any>, IConnectionStatusProvider, OnStreetTicketDao, ParkingSlipDetailDao, TicketDao,
    ScriptScope {
    /**
     * Kind 1 leaves every slot null, kind 10 builds a root scope and a child of it, and kind 12
     * starts with an empty string and an empty list. Every other value, including the 0 used by
     * getInstance, only gets an empty ArrayDeque in fourth.
     */
    constructor(kind: Int): this(null, null, null, null, kind) {
        when (kind) {
            1 -> {
                // all fields stay unset
            }
            10 -> {
                // This c1_2 is kept in first, which executeStatements reads, and it is also handed
                // to the root scope, so every scope copied from the root shares it.
                val registry = c1_2(8)
                this.first = registry

                // The root scope has no parent, so resolve and isDefined stop there, and setValue
                // always writes into its own map.
                val root = ComponentHolder(null, registry)
                this.third = root
                // copy() makes a scope whose parent is root; new names set through it stay in the
                // child, while names the root already defines are updated in the root.
                this.second = root.copy()

                val outs = w1_2(4)
                this.fourth = outs
                // Bound in root, so every scope copied from it can resolve the name through the
                // parent chain.
                root.setValue("require", F3_2(outs))
                (outs.n as HashMap<String, Any?>)["internal.platform"] = b0_2.m
                // The counter starts at zero in root; child scopes that call setValue with this
                // name update the root's entry, not a copy of it.
                root.setValue("runtime.counter", h(0.0))
            }
            // Kind 12 holds an empty string in first and an empty list in third, with the other
            // two slots null.
            12 -> {
                this.second = null
                this.third = ArrayList<Any>()
                this.fourth = null
                this.first = ""
            }
            else -> {
                this.first = null
                this.second = null
                this.third = null
                this.fourth = ArrayDeque<Any>()
            }
        }
    }
    /**
     * Kind 11 scope: n is the parent (null for a root) and o is the shared c1_2. Both maps start
     * empty: third holds the values and fourth the names that setValue and setLocalValue silently
     * refuse to change.
     */
    constructor(n: ComponentHolder?, o: c1_2?) : this(
        n,
        o,
        HashMap<String?, o_2?>(),
        HashMap<String?, o_2?>(),
        11
    )
    /**
     * Kind 9 bundle store: first is the preference key, second an empty Bundle that loadBundle
     * falls back to, third the cached bundle (null until loaded or saved), and fourth the
     * preferences. The precondition check runs on a constant, so it only fails if that constant is
     * empty.
     */
    constructor(n: AnalyticsPreferences?) : this(null, null, null, n,9){
        PreconditionChecks.checkNotEmpty(DEFAULT_EVENT_PARAMETERS)
        this.first = DEFAULT_EVENT_PARAMETERS
        this.second = Bundle()
    }
    /**
     * Kind 7 keeps the screen, service and session prefs with a fresh CompositeDisposable in
     * fourth.
     */
    constructor(n: ScreenView, o: Service?, p: SessionPrefs) : this(
        n,
        o,
        p,
        CompositeDisposable(),
        7
    )
    /**
     * Kind 17 keeps the view, service and WorkScheduler; enqueueTicketWork reads the scheduler
     * from third.
     */
    constructor(n: PaymentApprovedView, o: Service?, p: WorkScheduler) : this(
        n,
        o,
        p,
        CompositeDisposable(),
        17
    )
    /**
     * Kind 19: a distinct-until-changed flow with the default key (the value itself) and
     * equivalence (equals).
     */
    constructor(n: Flow<*>?, q: FlowCollector<*>?) : this(
        n,
        { value: Any? -> value },
        { old: Any?, new: Any? -> old == new },
        q,
        19
    )
    /**
     * Delegates with false as the second boolean, so third always ends up false. The boolean must
     * be non-null because the target dereferences it with !!.
     */
    constructor(b2: Boolean?, d: Double?) : this(b2, d, false, null)
    /**
     * Kind 13 stores the arguments swapped: first gets the Double n and second the Boolean o.
     * Third is o AND b2, for example (true, 2.0, true, null) gives first 2.0, second true and
     * third true. A null o or b2 throws NullPointerException.
     */
    constructor(o: Boolean?, n: Double?, b2: Boolean?, q: Double?) : this(
        n,
        o,
        o!! && b2!!,
        q,
        13
    )
    /**
     * Kind 14 connection status provider: Context in first, ILogger in second, BuildInfoProvider
     * in third, and in fourth the map from each observer to its callback, which add and remove
     * share.
     */
    constructor(n: Context?, o: ILogger?, p: BuildInfoProvider?) : this(
        n,
        o,
        p,
        HashMap<IConnectionStatusObserver, ConnectivityManager.NetworkCallback>(),
        14
    )
    /**
     * Kinds 22, 23 and any other value each build the same layout: the database in first, an
     * insert adapter in second (used by insertPayments), and two statement factories in third and
     * fourth, which the payment writers receive through this holder. The numbers passed to each
     * adapter differ per kind.
     */
    constructor(n: RoomDatabase, i1: Int) : this(null, null, null,null, i1) {
        when (i1) {
            22 -> {
                this.first = n
                val nonNull: MultiEntityInsertAdapter = MultiEntityInsertAdapter(n, 7)
                this.second = nonNull
                MultiEntityDeleteUpdateAdapter(n, 14)

                MultiEntityDeleteUpdateAdapter(n, 15)

                val nonNull4: SqlStatementFactory =
                    SqlStatementFactory(n, 8)
                this.third = nonNull4
                val nonNull5: SqlStatementFactory =
                    SqlStatementFactory(n, 9)
                this.fourth = nonNull5
            }
            23 -> {
                this.first = n
                val nonNull: MultiEntityInsertAdapter = MultiEntityInsertAdapter(n, 11)
                this.second = nonNull
                MultiEntityDeleteUpdateAdapter(n, 20)

                MultiEntityDeleteUpdateAdapter(n, 21)

                val nonNull4: SqlStatementFactory =
                    SqlStatementFactory(n, 11)
                this.third = nonNull4
                val nonNull5: SqlStatementFactory =
                    SqlStatementFactory(n, 12)
                this.fourth = nonNull5
                SqlStatementFactory(n, 13)
            }
            else -> {
                this.first = n
                val nonNull: MultiEntityInsertAdapter = MultiEntityInsertAdapter(n, 3)
                this.second = nonNull
                MultiEntityDeleteUpdateAdapter(n, 6)

                MultiEntityDeleteUpdateAdapter(n, 7)

                val nonNull4: SqlStatementFactory =
                    SqlStatementFactory(n, 4)
                this.third = nonNull4
                val nonNull5: SqlStatementFactory =
                    SqlStatementFactory(n, 5)
                this.fourth = nonNull5
            }
        }
    }

    /**
     * Kind 24 just keeps the four providers in order.
     */
    constructor(n: Provider<*>, o: Provider<*>, p: Provider<*>, q: Provider<*>) : this(
        n,
        o,
        p,
        q,
        24
    )

    companion object {
        const val DEFAULT_EVENT_PARAMETERS: String = "default_event_parameters"

        // Public and writable, so code can replace the shared holder without going through
        // getInstance.
        @JvmField
        var instance: ComponentHolder? = null

        // Lazily creates the shared holder under the class lock, so concurrent first calls get the
        // same object. It is a kind 0 holder, which carries only an ArrayDeque in fourth.
        @JvmStatic
        @Synchronized
        fun getInstance(): ComponentHolder {
            if (instance == null) instance = ComponentHolder(0)

            return instance!!
        }

        // A null result is logged at INFO and returned; every caller treats it as "cannot check"
        // and returns its own fallback.
        @JvmStatic
        fun getConnectivityManager(context: Context, logger: ILogger): ConnectivityManager? {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivityManager == null) {
                logger.log(
                    SentryLevel.INFO,
                    "ConnectivityManager is null and cannot check network status"
                )
            }
            return connectivityManager
        }

        // Returns true only when the API level is at least 24, a ConnectivityManager exists,
        // ACCESS_NETWORK_STATE is granted and registration does not throw. Every other path logs
        // why and returns false.
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun registerNetworkCallback(
            context: Context,
            logger: ILogger,
            buildInfo: BuildInfoProvider,
            networkCallback: ConnectivityManager.NetworkCallback
        ): Boolean {
            // registerDefaultNetworkCallback exists only from API 24 (Android N), so older devices
            // log at DEBUG and get false.
            if ((Build.VERSION.SDK_INT) >= 24) {
                val connectivityManager = getConnectivityManager(context, logger)
                if (connectivityManager == null) return false

                if (!Permissions.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                    logger.log(
                        SentryLevel.INFO,
                        "No permission (ACCESS_NETWORK_STATE) to check network status."
                    )
                } else {
                    try {
                        connectivityManager.registerDefaultNetworkCallback(networkCallback)
                        return true
                    } catch (ignored: Throwable) {
                        logger.log(
                            SentryLevel.WARNING,
                            "registerDefaultNetworkCallback failed",
                            ignored
                        )
                    }
                }
            } else {
                logger.log(SentryLevel.DEBUG, "NetworkCallbacks need Android N+.")
            }
            return false
        }
    }

    /**
     * Kinds 2 to 6 pick the layout class cast from first. Every other kind casts first to
     * MaterialCardView, so a holder that does not keep a view in first throws here.
     */
    override fun getRoot(): View = when (kind) {
        2 -> this.first as ConstraintLayout
        3 -> this.first as CoordinatorLayout
        4 -> this.first as ConstraintLayout
        5 -> this.first as ConstraintLayout
        6 -> this.first as LinearLayout
        else -> this.first as MaterialCardView
    }

    // Requests location updates for the registered listener (play-services-location's remote call).
    override fun accept(n: Any, o: Any) {
        // third must be a ListenerHolder and fourth a LocationRequest or null; first and second
        // are only passed on to ReportStore for the completion callback.
        val apiClient = this.first
        val callbackOwner = this.second
        val registration = this.third as ListenerHolder<*>
        val requestSpec = this.fourth as LocationRequest?
        val invoke = n as LocationClient
        val task = o as TaskCompletionSource<Any?>?
        val callback = UpdateCallback(task, ReportStore(apiClient, callbackOwner, registration, 26))

        // A null key means the holder's listener was already cleared. The error is logged with a
        // fresh exception to capture the stack, and no request is sent.
        val listener = registration.listenerKey

        if (listener == null) {
            Log.e("LocationClientImpl", "requested location updates on dead listener",
                RuntimeException()
            )
        } else {
            var listenerTransports: ListenerTransport

            // The client is locked first and its listener map second, always in that order. One
            // transport is kept per listener key and reused, so repeated requests for the same
            // listener share it.
            synchronized(invoke) {
                val map = invoke.listeners
                synchronized(map) {
                    listenerTransports = map[listener] as ListenerTransport?
                        ?: ListenerTransport(registration).also {
                            map.put(listener, it)
                        }
                }

                val service = invoke.getService() as LocationService
                val strId = listener.toIdString()
                val request = UpdateRequest(1, requestSpec, null, listenerTransports, null, callback, strId)
                val parcel2 = Parcel.obtain()
                // The interface token must be written first so the receiving side can check the
                // descriptor before reading the request.
                parcel2.writeInterfaceToken(service.descriptor)

                val marker = ParcelSupport.marker
                // The 1 marks a non-null parcelable that follows, the usual AIDL layout before
                // writeToParcel.
                parcel2.writeInt(1)
                request.writeToParcel(parcel2, 0)

                service.transact(parcel2, 59)
            }
        }
    }

    /**
     * Returns "ethernet", "wifi", "cellular" or null. Ethernet wins over Wi-Fi and Wi-Fi over
     * cellular, so a network with both Wi-Fi and cellular transports reports "wifi". Null comes
     * back when there is no manager, no permission, no active network, an unrecognised transport,
     * or an exception, which is logged at ERROR.
     */
    override fun getConnectionType(): String? {
        var networkType: String? = null
        val context = this.first as Context
        val logger = this.second as ILogger

        val connectivityManager = getConnectivityManager(context, logger)
        if (connectivityManager == null) return null

        if (!Permissions.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            logger.log(
                SentryLevel.INFO,
                "No permission (ACCESS_NETWORK_STATE) to check network status."
            )
            return null
        } else {
            var isEthernet: Boolean
            var isWiFi: Boolean
            var isCellular: Boolean
            try {
                // API 23+ reads transports from the active network's capabilities; older versions
                // fall back to the single NetworkInfo type.
                if (Build.VERSION.SDK_INT >= 23) {
                    val network = connectivityManager.activeNetwork
                    if (network == null) {
                        logger.log(SentryLevel.INFO, "Network is null and cannot check network status")
                        return null
                    }
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities == null) {
                        logger.log(
                            SentryLevel.INFO,
                            "NetworkCapabilities is null and cannot check network type"
                        )
                        return null
                    }

                    isEthernet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    isWiFi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    isCellular =
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                } else {
                    val networkInfo = connectivityManager.activeNetworkInfo
                    if (networkInfo == null) {
                        logger.log(SentryLevel.INFO, "NetworkInfo is null, there's no active network.")
                        return null
                    }

                    isEthernet = false
                    isWiFi = false
                    isCellular = false
                    val connectionType = networkInfo.type
                    when (connectionType) {
                        ConnectivityManager.TYPE_WIFI -> isWiFi = true
                        ConnectivityManager.TYPE_MOBILE -> isCellular = true
                        ConnectivityManager.TYPE_ETHERNET -> isEthernet = true
                        else -> {}
                    }
                }

                if (isEthernet) {
                    networkType = "ethernet"
                } else if (isWiFi) {
                    networkType = "wifi"
                } else if (isCellular) {
                    networkType = "cellular"
                }
            } catch (exception: Throwable) {
                logger.log(SentryLevel.ERROR, "Failed to retrieve network info", exception)
            }
            return networkType
        }
    }

    /**
     * Only the first call asks the system; the result is cached in third, so later calls return it
     * even if the grant changes. 0 is PERMISSION_GRANTED. A missing permission is logged only when
     * DEBUG logging is enabled for the tag.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        val checkPermission = if (this.third != null) { third!!
             as Boolean} else {
            val q = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == 0
            this.third = q
             q
        }

        if (!checkPermission) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)){
                Log.d("FirebaseMessaging", "Missing Permission: " + Manifest.permission.ACCESS_NETWORK_STATE + " this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
            }

        }
        return checkPermission}
    /**
     * Returns UNKNOWN when there is no manager or reading fails, NO_PERMISSION without
     * ACCESS_NETWORK_STATE, DISCONNECTED when there is no active network or it is not connected,
     * and CONNECTED otherwise. Unlike getConnectionType, it reads activeNetworkInfo on every API
     * level.
     */
    override fun getConnectionStatus(): ConnectionStatus {
        val ctx = first as Context
        val logger = second as ILogger
        val connectivityManager: ConnectivityManager =
            getConnectivityManager(ctx, logger) ?: return ConnectionStatus.UNKNOWN
        var status = ConnectionStatus.UNKNOWN
         if (!Permissions.hasPermission(ctx, Manifest.permission.ACCESS_NETWORK_STATE)) {
            logger.log(
                SentryLevel.INFO,
                "No permission (ACCESS_NETWORK_STATE) to check network status."
            )
            status = ConnectionStatus.NO_PERMISSION
        } else {
        try {
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (networkInfo == null) {
                logger.log(SentryLevel.INFO, "NetworkInfo is null, there's no active network.")
                status = ConnectionStatus.DISCONNECTED
            } else {
                if (networkInfo.isConnected) {
                    status = ConnectionStatus.CONNECTED
                } else status = ConnectionStatus.DISCONNECTED
            }
        } catch (exception: Throwable) {
            logger.log(SentryLevel.WARNING, "Could not retrieve Connection Status", exception)
            status = ConnectionStatus.UNKNOWN
        }
        }
        return status
    }
    /**
     * Same caching as hasNetworkStatePermission, but for WAKE_LOCK and in the second slot, so
     * either slot must be null or a Boolean before the first call.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        val checkPermission = if (this.second != null) { this.second!!
            as Boolean
        } else {
            val q = context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == 0
            this.second = q
            q
        }

        if (!checkPermission) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)){
                Log.d("FirebaseMessaging", "Missing Permission: " + Manifest.permission.WAKE_LOCK + " this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
            }

        }
        return checkPermission}
    /**
     * The callback is stored in the map before registration, so removeConnectionStatusObserver
     * finds it even when registration fails. The return value only reports whether registration
     * succeeded. Adding the same observer again replaces its map entry.
     */
    override fun addConnectionStatusObserver(iConnectionStatusProvider: IConnectionStatusObserver): Boolean {
        val buildInfo = this.third as BuildInfoProvider

        // The observer hears the current status whenever the default network comes, is about to
        // go, or goes.
        val provider = this
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: android.net.Network) {
                // Each event re-reads the whole status through getConnectionStatus instead of
                // using the network argument, so observers always get the current default-network
                // state.
                iConnectionStatusProvider.onConnectionStatusChanged(provider.connectionStatus)
            }

            override fun onLosing(network: android.net.Network, maxMsToLive: Int) {
                iConnectionStatusProvider.onConnectionStatusChanged(provider.connectionStatus)
            }

            override fun onLost(network: android.net.Network) {
                iConnectionStatusProvider.onConnectionStatusChanged(provider.connectionStatus)
            }
        }
        val networkCallbacks = this.fourth as HashMap<IConnectionStatusObserver, ConnectivityManager.NetworkCallback>

        networkCallbacks[iConnectionStatusProvider] = networkCallback

        return registerNetworkCallback(
            first as Context,
            second as ILogger,
            buildInfo,
            networkCallback
        )
    }

    /**
     * Unregisters only when this observer had a callback in the map. A callback whose registration
     * had failed makes unregisterNetworkCallback throw; that error is caught and logged as a
     * warning.
     */
    override fun removeConnectionStatusObserver(iConnectionStatusProvider: IConnectionStatusObserver) {
        val networkCallbacks = this.fourth as HashMap<IConnectionStatusObserver, ConnectivityManager.NetworkCallback?>
        val networkCallback = networkCallbacks.remove(iConnectionStatusProvider)
        if (networkCallback != null) {
            val context = this.first as Context
            val logger = this.second as ILogger
            val connectivityManager = getConnectivityManager(context, logger)
            if (connectivityManager != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                } catch (ignored: Throwable) {
                    logger.log(
                        SentryLevel.WARNING,
                        "unregisterNetworkCallback failed",
                        ignored
                    )
                }
            }
        }
    }

    /**
     * Each call enqueues a new one-time request with the scheduler's constraints. The tag lets the
     * requests be found or cancelled together, and nothing here prevents duplicates from piling
     * up.
     */
    fun enqueueTicketWork() {
        val ws = this.third as WorkScheduler

        val request = OneTimeWorkRequest.Builder(TicketWorker::class.java)
            .addTag("TicketWorker")
            .setConstraints(ws.constraints)
            .build()

        ws.workManager.enqueue(request)
    }
    override fun insertPayments(vararg payments: OnStreetActivityPaymentEntity) {
        val entities = payments
        // A child span is opened only when a Sentry span is active; otherwise every span call
        // below is skipped through ?.
        val origSpan = Sentry.getSpan()?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityPaymentDao")
        val database = this.first as RoomDatabase

        // Room throws if this blocking insert is called inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (second as MultiEntityInsertAdapter).insert(entities)
            // If the insert throws, the transaction is never marked successful, so endTransaction
            // in finally rolls it back and the span finishes without an OK status.
            database.setTransactionSuccessful()
            origSpan?.setStatus(SpanStatus.OK)
        } finally {
            database.endTransaction()
            origSpan?.finish()
        }    }

    /** The Room database of a DAO holder (kinds 21 to 23). */
    val database: Any?
        get() = first

    /**
     * Sets payment_status and updated_at of the payments of one ticket paid by one method
     * (third's statement: status, update time, ticket number, method type).
     */
    override suspend fun updateOnStreetPaymentStatus(
        onStreetTicketNumber: String,
        paymentStatus: String,
        paymentMethodType: String,
        updatedAt: String
    ) {
        // true runs the writer inside a Room transaction on the coroutine path. The writer gets
        // this holder, through which it reaches the statement factory.
        CoroutinesRoom.execute(
            first as RoomDatabase, true,
            OnStreetPaymentWriter(this, paymentStatus, updatedAt, onStreetTicketNumber, paymentMethodType, 0)
        )
    }

    /**
     * Sets reference_number and updated_at of the payment of one ticket at one checkout time
     * (fourth's statement: reference, update time, ticket number, checkout time).
     */
    override suspend fun updateOnStreetPaymentRefNumber(
        onStreetTicketNumber: String,
        refNumber: String,
        checkoutTime: String,
        updatedAt: String
    ) {
        // Same as updateOnStreetPaymentStatus, but the writer is told to use the reference-number
        // statement.
        CoroutinesRoom.execute(
            first as RoomDatabase, true,
            OnStreetPaymentWriter(this, refNumber, updatedAt, onStreetTicketNumber, checkoutTime, 1)
        )
    }

    /**
     * The child scope's maps start empty and its parent is this scope; it shares the same c1_2.
     */
    override fun copy() = ComponentHolder(this, second as c1_2?)

    /**
     * Null is treated as an empty bundle, and an empty bundle removes the key. Otherwise each
     * entry becomes {n, v, t} with v as text and t one of s, l or d; for example {a:"x", b:5L} is
     * stored as [{"n":"a","v":"x","t":"s"},{"n":"b","v":"5","t":"l"}]. Null values are skipped
     * silently, other types such as Int with a warning. The given bundle then becomes the cache
     * without being copied.
     */
    fun saveBundle(bundle: Bundle?) {
        val safeBundle = bundle ?: Bundle()

        val preferencesEditor =
            fourth as AnalyticsPreferences
        val editor = preferencesEditor.getPreferences().edit()
        val key = first as String?

        if (safeBundle.size() == 0) editor.remove(key) else {
            val json = JSONArray()
            for (str in safeBundle.keySet()) {
                val value = safeBundle[str]
                if (value == null) {
                    continue
                }
                try {
                    val elementJson = JSONObject()
                    elementJson.put("n", str)
                    elementJson.put("v", value.toString())
                    if (value is String) {
                        elementJson.put("t", "s")
                    } else if (value is Long) {
                        elementJson.put("t", "l")
                    } else if (value is Double) {
                        elementJson.put("t", "d")
                    } else {
                        val logger = (preferencesEditor.service as AnalyticsService).logger
                        AnalyticsService.ensureInitialized(logger)
                        logger.warn.logValue(
                            value.javaClass,
                            "Cannot serialize bundle value to SharedPreferences. Type"
                        )
                        continue
                    }
                    json.put(elementJson)
                } catch (jsonException: JSONException) {
                    val logger = (preferencesEditor.service as AnalyticsService).logger
                    AnalyticsService.ensureInitialized(logger)
                    logger.warn.logValue(
                        jsonException,
                        "Cannot serialize bundle value to SharedPreferences"
                    )
                }
            }

            editor.putString(key, json.toString())

        }
        // apply writes the preferences in the background; the cache is set right after, so
        // loadBundle sees the new bundle at once.
        editor.apply()

        third = safeBundle
    }

    /**
     * Stored preferences are read only while third is null, so after any load or save this just
     * returns the cache. Each entry is parsed on its own, so a bad entry or number only drops that
     * entry, and an unknown type is logged and skipped.
     */
    fun loadBundle(): Bundle? {
        if (third == null) {             // Bundle is loaded lazily when it's accessed for the first time.
            val preferences = fourth as AnalyticsPreferences
            val sharedPref: String? = preferences
                .getPreferences().getString(first as String?, null)
            if (sharedPref != null) {
                val bundle = Bundle()
                val jsonArray: JSONArray
                try {
                    jsonArray = JSONArray(sharedPref)
                    for (i in 0 until jsonArray.length()) {
                        try {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val bundleValueName = jsonObject.getString("n")
                            val bundleValueType = jsonObject.getString("t")
                            when (bundleValueType) {
                                "s" -> // string
                                    bundle.putString(bundleValueName, jsonObject.getString("v"))
                                "l" -> // long
                                    bundle.putLong(
                                        bundleValueName,
                                        jsonObject
                                            .getString("v").toLong()
                                    )
                                "d" -> // double
                                    bundle.putDouble(
                                        bundleValueName,
                                        jsonObject
                                            .getString("v").toDouble()
                                    )
                                else -> {
                                    val logger =
                                        (preferences.service as AnalyticsService).logger
                                    AnalyticsService.ensureInitialized(logger)

                                    logger.warn.logValue(
                                        bundleValueType,
                                        "Unrecognized persisted bundle type. Type"
                                    )
                                }
                            }
                        } catch (jsonException: JSONException) {
                            val logger =
                                (preferences.service as AnalyticsService).logger
                            AnalyticsService.ensureInitialized(logger)
                            logger.warn.log("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            val logger =
                                (preferences.service as AnalyticsService).logger
                            AnalyticsService.ensureInitialized(logger)
                            logger.warn.log("Error reading value from SharedPreferences. Value dropped")
                        }
                    }

                    // Set only when the outer array parses; a corrupt stored string leaves third
                    // null, so the fallback below applies.
                    third = bundle
                } catch (jsonException: JSONException) {
                    val logger =
                        (preferences.service as AnalyticsService).logger
                    AnalyticsService.ensureInitialized(logger)
                    logger.warn.log("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            // With no stored value or an unreadable one, the default from second is cached and
            // returned; for kind 9 that is the empty Bundle from the constructor.
            if (third == null) { third = second
            }
        }

        return third as Bundle?
    }

    /**
     * Used on a kind 10 holder, where first is the c1_2 and third the root scope. Only the last
     * statement's result is returned, with p_2 and n_2 results first passed through first.k
     * together with paramlist. With no statements the result is o_2.b.
     */
    fun executeStatements(paramlist: ComponentHolder?, vararg params: W0_2?): o_2? {
        var result: o_2? = o_2.b
        for (statement in params) {
            result = d1_2.d(statement)
            d1_2.q(third as ComponentHolder?)
            if (result is p_2 || result is n_2) {
                result = (first as c1_2).k(paramlist, result)
            }
        }
        return result
    }

    /**
     * Evaluates with this holder as the scope, using the c1_2 shared by the scope chain.
     */
    fun executeValue(o_value: o_2?): o_2? = (second as c1_2).k(this, o_value)

    /**
     * Visits the elements at the indices that v() yields, each evaluated in this scope, and stops
     * at the first g_2 result. An empty list returns o_2.b, and paramlist must not be null.
     */
    override fun executeList(paramlist: e_2?): o_2? {
        var result: o_2? = o_2.b
        val it = paramlist!!.v()
        while (it.hasNext()) {
            val o_value = paramlist.s(it.next() as Int)
            result = (second as c1_2).k(this, o_value)
            if (result is g_2) break
        }
        return result
    }

    /**
     * Checks this scope, then each parent in turn. For example, a scope copied from the kind 10
     * root finds "require" in the root. A name that no scope defines throws
     * IllegalArgumentException.
     */
    override fun resolve(str: String?): o_2? {
        if ((third as HashMap<String?, o_2?>).containsKey(str)) return (third as HashMap<String?, o_2?>)[str]
        if (first != null) return (first as ComponentHolder).resolve(str)
        throw IllegalArgumentException("$str is not defined")
    }

    /**
     * Writes only into this scope, even when a parent defines the name. A name listed in fourth is
     * silently left alone, and null removes the entry.
     */
    fun setLocalValue(str: String?, o_value: o_2?) {
        if ((fourth as HashMap<String?, o_2?>).containsKey(str)) return
        val keyValue: HashMap<String?, o_2?> = third as HashMap<String?, o_2?>
        if (o_value == null) keyValue.remove(str) else keyValue[str] = o_value
    }

    /**
     * A name not found locally but defined in some ancestor is updated there. For example, setting
     * "runtime.counter" through the kind 10 child scope changes the root's value. Otherwise the
     * name is written locally, unless fourth lists it, and null removes it.
     */
    fun setValue(str: String?, o_value: o_2?) {
        val keyValue: HashMap<String?, o_2?> = third as HashMap<String?, o_2?>
        if (!keyValue.containsKey(str)) {
            // a name already defined in an enclosing scope is updated there
            val parent = first as ComponentHolder?
            if (parent != null && parent.isDefined(str)) {
                parent.setValue(str, o_value)
                return
            }
        }
        if ((fourth as HashMap<String?, o_2?>).containsKey(str)) return
        if (o_value == null) keyValue.remove(str) else keyValue[str] = o_value
    }

    /**
     * Walks the same parent chain as resolve, but returns false instead of throwing.
     */
    fun isDefined(str: String?): Boolean {
        if ((third as HashMap<String?, o_2?>).containsKey(str)) return true
        if (first != null) return (first as ComponentHolder).isDefined(str)
        return false
    }
}

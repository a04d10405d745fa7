// Stand-ins for play-services-location's internal client pieces (not public in the served
// play-services-location 21.3.0), with only the members the app's ComponentHolder (its
// location-update remote call) uses: the client with its listener transports and its binder to
// the location service, the transport of one listener, the update request written into the
// binder parcel, and the service stand-in that keeps the requests it is sent (there is no Play
// services process here).
package location

import android.os.Parcel
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.location.LocationRequest

/** The client: one transport per listener key, and the location service it talks to. */
open class LocationClient(private val service: LocationService) {
    val listeners: MutableMap<Any, Any> = HashMap()

    fun getService(): Any = service
}

/** The location service's binder: it keeps each transaction's code and parcel bytes. */
class LocationService(val descriptor: String) {
    val transactions: MutableList<Pair<Int, ByteArray>> = ArrayList()

    fun transact(parcel: Parcel, code: Int) {
        try {
            synchronized(transactions) { transactions.add(code to parcel.marshall()) }
        } finally {
            parcel.recycle()
        }
    }
}

/** Delivers location results to one registered listener. */
class ListenerTransport(val registration: ListenerHolder<*>)

/** One update request as it goes into the binder parcel. */
class UpdateRequest(
    private val operation: Int,
    private val request: LocationRequest?,
    private val pendingIntentTag: String?,
    private val transport: ListenerTransport?,
    private val callbackTag: String?,
    private val callback: Any?,
    private val id: String?
) {
    fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(operation)
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, flags)
        }
        parcel.writeString(pendingIntentTag)
        parcel.writeInt(System.identityHashCode(transport))
        parcel.writeString(callbackTag)
        parcel.writeInt(System.identityHashCode(callback))
        parcel.writeString(id)
    }
}

/** The parcel layout's marker for a non-null parcelable. */
object ParcelSupport {
    @JvmField
    val marker: Int = 1
}

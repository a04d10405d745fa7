// Stand-ins for play-services-basement's internal binder proxy and parcel helpers (not public):
// a proxy that sends one-way transactions to a remote binder under its interface descriptor.
package app.remote.binder

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

open class BaseProxy(private val remote: IBinder, val descriptor: String) {
    /** Sends [data] as transaction [code] without waiting for a reply; the parcel is recycled. */
    fun transactOneWay(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

/** Writes binders and parcelables the way the remote side reads them. */
object ParcelWriter {
    @JvmStatic
    fun writeBinder(data: Parcel, binder: IBinder?) {
        data.writeStrongBinder(binder)
    }

    /** A null value is written as 0; otherwise 1 and then the value. */
    @JvmStatic
    fun writeParcelable(data: Parcel, value: Parcelable?) {
        if (value == null) {
            data.writeInt(0)
        } else {
            data.writeInt(1)
            value.writeToParcel(data, 0)
        }
    }
}

// Stand-ins for play-services-base internals of a Google Play services API call (not public):
// the API and its parcelable request, the binder proxy of the remote service, and the status
// callback that completes the caller's task. They do the binder work themselves; no Play services
// process exists here, so a call reaches whatever binder the client hands out.
package app.remote.service

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.remote.binder.BaseProxy
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

/** The API a request belongs to, named by its service descriptor. */
class RemoteApi(val descriptor: String)

/** A request sent to the remote service: an opaque payload the caller fills. */
class RemoteRequest(val payload: Bundle) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(payload)
    }
}

/** The proxy of the remote service; transactions go through [BaseProxy]. */
class RemoteServiceProxy(remote: IBinder, descriptor: String) : BaseProxy(remote, descriptor)

/** Receives the remote service's status and completes the task with it. */
class StatusCallback(val kind: Int, private val completion: TaskCompletionSource<Void?>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags)
        }
        val statusCode = data.readInt()
        if (statusCode == 0) {
            completion.setResult(null)
        } else {
            completion.setException(ApiException(Status(statusCode)))
        }
        return true
    }
}

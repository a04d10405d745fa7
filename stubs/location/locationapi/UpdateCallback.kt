// Stand-in for play-services-location's internal status callback of an update request (not public
// in the served play-services-location 21.3.0): it completes the caller's task once the service
// answers, and keeps the app's follow-up (the listener's removal on failure) for then.
package locationapi

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

class UpdateCallback(private val task: TaskCompletionSource<Any?>?, val onFailure: Any?) {
    fun onResult(status: Status) {
        if (status.isSuccess) {
            task?.trySetResult(null)
        } else {
            task?.trySetException(ApiException(status))
        }
    }
}

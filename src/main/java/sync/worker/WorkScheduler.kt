/*
 * Enqueues parking-slip background work with WorkManager, and every request waits for a connected
 * network. A plain sync runs on its own. An update first runs UpdateParkingSlipWorker with the
 * slip's details as input, and only then a sync.
 */
package sync.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.selvinor.enforcer.worker.ParkingSlipSyncWorker
import com.selvinor.enforcer.worker.UpdateParkingSlipWorker
import java.util.concurrent.TimeUnit

class WorkScheduler(context: Context) {
    val workManager: WorkManager = WorkManager.getInstance(context)
    /**
     * Shared by all requests, so none of them starts while the device is offline.
     */
    val constraints: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    fun enqueueParkingSlipSync(
    ) {
        // Linear backoff adds 10000 ms per attempt, so retries wait about 10 s, then 20 s, then 30
        // s.
        val syncOneTimeWork = OneTimeWorkRequest.Builder(ParkingSlipSyncWorker::class.java)
            .addTag("ParkingSlipSyncData")
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueue(syncOneTimeWork)
    }

    fun enqueueParkingSlipUpdate(
        parkingSlipNumber: String?,
        parkingPaymentMethod: String?,
        parkingSLipUpdateAtServer: String?,
    ) {

        // These keys must match the ones updateParkingSlip reads. A renamed key there would
        // silently yield null.
        val updateParkingSlipData = Data.Builder()
            .putString("ParkingSlipNumber", parkingSlipNumber)
            .putString("ParkingPaymentMethod", parkingPaymentMethod)
            .putString("ParkingSlipUpdateAtServer", parkingSLipUpdateAtServer)
            .build()

        val updateLocalDbWorker = OneTimeWorkRequest.Builder(UpdateParkingSlipWorker::class.java)
            .addTag("UpdateParkingSlipLocalDbWorker")
            .setInputData(updateParkingSlipData)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()

        val syncWorker = OneTimeWorkRequest.Builder(ParkingSlipSyncWorker::class.java)
            .addTag("ParkingSlipSyncData")
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()

        // The sync starts only after the update worker succeeds. While the update keeps returning
        // retry, the sync waits behind it.
        workManager.beginWith(updateLocalDbWorker).then(syncWorker).enqueue()
    }
}

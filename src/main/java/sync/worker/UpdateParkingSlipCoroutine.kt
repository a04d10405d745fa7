/*
 * Reads the slip number, payment method and server update time that WorkScheduler stores under
 * these keys and passes them to the worker's updateStatus. Any of them may be null. An exception
 * requests a retry.
 */
package sync.worker

import androidx.work.ListenableWorker.Result
import com.selvinor.enforcer.worker.UpdateParkingSlipWorker

suspend fun updateParkingSlip(worker: UpdateParkingSlipWorker): Result {
    return try {
        val parkingSlipNumber = worker.inputData.getString("ParkingSlipNumber")
        val parkingSLipPaymentMethod = worker.inputData.getString("ParkingPaymentMethod")
        val parkingSlipUpdatedAt = worker.inputData.getString("ParkingSlipUpdateAtServer")

        worker.updateStatus(parkingSlipNumber, parkingSLipPaymentMethod, parkingSlipUpdatedAt)

        Result.success()
    } catch (e: Exception) {
        e.printStackTrace()
        Result.retry()
    }
}

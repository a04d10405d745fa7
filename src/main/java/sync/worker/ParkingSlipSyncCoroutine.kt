/*
 * Pushes every stored parking slip with its payments to the server and deletes each slip answered
 * with 200. Rejected slips stay for a later run and the work still succeeds. An exception stops
 * the loop and requests a retry.
 */
package sync.worker

import androidx.work.ListenableWorker.Result
import com.selvinor.enforcer.worker.ParkingSlipSyncWorker

suspend fun syncParkingSlips(worker: ParkingSlipSyncWorker): Result {
    return try {

        val tickets = worker.parkingSlipRepo.getAllParkingSlip()
        for (i in tickets.indices) {
            val requestBody = worker.buildSyncRequest(tickets[i].parkingSlip, tickets[i].parkingSlipPayments)

            val response = worker.parkingSlipRepo.syncParkingSlipToServer(requestBody)

            val responseCode = response.code()
            if (responseCode == 200){
                worker.parkingSlipRepo.deleteParkingSlipAndPayments(tickets[i].parkingSlip)
            }
        }

        Result.success()
    } catch (e: Exception) {
        e.printStackTrace()
        Result.retry()
    }
}

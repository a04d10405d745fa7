/*
 * Uploads one on-street ticket to the server, then deletes it locally. The ticket's plate image is
 * uploaded first when it is a local file, and the returned URL replaces the path before the ticket
 * request is built. The ticket record is then synced, and after a 200 the record and the local
 * image file are removed. A failed upload, a non-200 sync or an exception retries the whole work.
 * A missing ticket number or record ends it as success.
 */
package sync.worker

import androidx.work.ListenableWorker.Result
import com.selvinor.enforcer.data.api.request.createSyncOnStreetTicketRequest
import com.selvinor.enforcer.worker.OnStreetTicketSyncWorker
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun syncOnStreetTicket(worker: OnStreetTicketSyncWorker): Result {

    return try {
        val ticketNumber = worker.inputData.getString("OnStreetTicketData") ?: return Result.success()

        val ticketResult =
            worker.onStreetActivityRepo.getOnStreetActivityRequestByTicketNumber(ticketNumber)

        if (ticketResult.isEmpty()) return Result.success()

        val ticket = ticketResult[0].onStreetActivityRequest
        var imageFile: File? = null

        // A value starting with "http" counts as already uploaded and is sent unchanged.
        if (!ticket.vehiclePlateNumberImage.startsWith("http")) {
            imageFile = File(ticket.vehiclePlateNumberImage)

            // A missing local file skips the upload, and the ticket syncs with the path as it
            // stands.
            if (imageFile.exists()) {
                val requestFile = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("image", imageFile.name, requestFile)

                val uploadImageResponse =
                    worker.onStreetActivityRepo.uploadImage("ON_STREET", body)

                if (uploadImageResponse.isSuccessful) {
                    val body = uploadImageResponse.body()
                    ticket.vehiclePlateNumberImage = body?.url.toString()
                } else {
                    return Result.retry()
                }
            }
        }

        // Generate the request to be sent to the server for syncing.
        ticketResult[0].onStreetActivityRequest = ticket
        // The request is built from the record that now holds the uploaded URL.
        val requestBody = ticketResult[0].createSyncOnStreetTicketRequest()

        val response = worker.onStreetActivityRepo.syncOnStreetPayment(requestBody)
        val responseCode = response.code()
        if(responseCode != 200) return Result.retry()

        worker.onStreetActivityRepo.deleteOnStreetActivityRequest(ticket)
        // Stays null for remote images, so nothing is deleted then. The file goes only after the
        // server accepted the ticket.
        imageFile?.delete()

        Result.success()
    } catch (e: Exception) {
        e.printStackTrace()
        Result.retry()
    }
}

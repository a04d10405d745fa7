/*
 * Pushes one stored on-street record to the server and reports the outcome through the view
 * model's event fields. sync first uploads a local plate image, if there is one, and writes the
 * returned URL or an empty string into the stored request. It then sends the ticket request built
 * from the same logEntity. On a 200 reply the stored request and the uploaded local file are
 * deleted and startSync is called again. errorEvents is posted true at the start and false in
 * finally, whatever the outcome.
 */
package app.onstreet2

import com.selvinor.enforcer.data.api.request.createSyncOnStreetTicketRequest
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataViewModel
import com.selvinor.enforcer.util.EnforcerUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.UnknownHostException

class OnStreetSyncTask(
    private val syncOnStreetDataViewModel: SyncOnStreetDataViewModel,
    private val onStreetModel: SyncOnStreetDataModel,
) {

    suspend fun sync() {
        try {
            syncOnStreetDataViewModel.errorEvents.postValue(true)

            val onStreetEntity = onStreetModel.logEntity.onStreetActivityRequest
            var uploadedImageFile: File? = null

            // A local image is uploaded first and replaced by its URL; any failure clears the path.
            try {
                val vehicleImage = onStreetEntity.vehiclePlateNumberImage;
                // A path that already starts with http is left as is, and a local path whose file
                // is missing is also sent unchanged.
                if (!vehicleImage.startsWith("http")) {
                    val imageFile = File(vehicleImage)
                    if (imageFile.exists()) {
                        val requestFile = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                        val imagePart =
                            MultipartBody.Part.createFormData(
                                "image",
                                imageFile.name,
                                requestFile,
                            )

                        val response =
                            syncOnStreetDataViewModel.repository.uploadImage(
                                "ON_STREET",
                                imagePart,
                            )

                        if (response.isSuccessful) {
                            val uploaded = response.body()
                            // This runs before createSyncOnStreetTicketRequest is called below, so
                            // the request is built after the path has been updated.
                            onStreetEntity.vehiclePlateNumberImage = uploaded?.url.toString()
                            // The local file is deleted only after a successful sync, so a
                            // failed attempt can retry with the same file.
                            uploadedImageFile = imageFile
                        } else {
                            onStreetEntity.vehiclePlateNumberImage = ""
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onStreetEntity.vehiclePlateNumberImage = ""
            }

            val response =
                syncOnStreetDataViewModel.repository.syncOnStreetPayment(
                    onStreetModel.logEntity.createSyncOnStreetTicketRequest(),
                )
            // Only status 200 counts as success. Any other code, including other 2xx codes, goes
            // to the error branch with the parsed error body.
            if (response.code() == 200) {
                syncOnStreetDataViewModel.repository.deleteOnStreetActivityRequest(
                    onStreetModel.logEntity.onStreetActivityRequest,
                )
                uploadedImageFile?.delete()

                syncOnStreetDataViewModel.toastEvents.value = true
                // Called only after the delete, so the stored request removed above is already
                // gone when startSync runs.
                syncOnStreetDataViewModel.startSync()
            } else {
                syncOnStreetDataViewModel.dismissEvents.value =
                    EnforcerUtils.parseErrorResponse(response.errorBody()).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A missing host (UnknownHostException) is only logged, so an offline attempt shows no
            // message; other failures are posted to dismissEvents as text.
            if (e !is UnknownHostException) {
                syncOnStreetDataViewModel.dismissEvents.value = e.toString()
            }
        } finally {
            syncOnStreetDataViewModel.errorEvents.postValue(false)
        }
    }
}

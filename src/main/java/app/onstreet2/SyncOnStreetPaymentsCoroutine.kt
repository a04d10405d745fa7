/*
 * Uploads each stored on-street record to the server, first sending any local plate image as a
 * multipart part and storing the returned URL in the record. A record is deleted locally, along
 * with its uploaded image file, only when its sync call answers 200. Afterwards startSync runs,
 * and a completion toast fires when nothing remains stored.
 */
package app.onstreet2

import androidx.lifecycle.viewModelScope
import com.selvinor.enforcer.data.api.request.createSyncOnStreetTicketRequest
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataViewModel
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

fun SyncOnStreetDataViewModel.syncOnStreetPayments() = viewModelScope.launch {
    try {
        // Returning here still runs the finally block, so errorEvents is set to false even though
        // no sync started.
        if(!syncer.canSync()){
            return@launch
        }
        // errorEvents stays true for the whole pass, which disables the fragment's button until
        // the finally block clears it.
        errorEvents.value = true
        val currentDataList = repository.getAllOnStreetDataRequest()

        if(currentDataList.isNotEmpty()){
            currentDataList.forEach { data ->
                val onStreetActivityRequest = data.onStreetActivityRequest
                // A local plate image is uploaded first and replaced by its remote URL
                var uploadedFile: File? = null
                try {
                    // A path starting with http is taken as already uploaded and is left as it is.
                    if (!onStreetActivityRequest.vehiclePlateNumberImage.startsWith("http")) {
                        val file = File(onStreetActivityRequest.vehiclePlateNumberImage)
                        if (file.exists()) {
                            val uploadFile = file
                                .asRequestBody("image/*".toMediaTypeOrNull())

                            val part =
                                MultipartBody.Part.createFormData(
                                    "image",
                                    file.name,
                                    uploadFile
                                )
                            val uploadImageResponse = repository.uploadImage("ON_STREET", part)

                            if (uploadImageResponse.isSuccessful) {
                                onStreetActivityRequest.vehiclePlateNumberImage =
                                    uploadImageResponse.body()?.url.toString()
                                // The local file is removed only after the record itself is synced.
                                uploadedFile = file
                            }
                            else {
                                // A failed upload blanks the path, as a thrown error does below,
                                // so the record still syncs without an image.
                                onStreetActivityRequest.vehiclePlateNumberImage = ""
                            }
                        }
                    }
                }
                catch (ex: Exception){
                    ex.printStackTrace()
                    onStreetActivityRequest.vehiclePlateNumberImage = ""
                }

                val syncResponse = repository.syncOnStreetPayment(data.createSyncOnStreetTicketRequest())
                // Any other code keeps the record and its file for a later pass.
                if(syncResponse.code() == 200){
                    repository.deleteOnStreetActivityRequest(onStreetActivityRequest)
                    uploadedFile?.delete()
                }
            }
        }

        startSync()

        val newDataList = repository.getAllOnStreetDataRequest()
        // The toast fires only when a fresh read finds no records left.
        if(newDataList.isEmpty()) toastEvents.value = true
    }
    catch (ex: Exception){
        ex.printStackTrace()
        dismissEvents.value = ex.toString()
    }
    finally {
        errorEvents.value = false
    }
}

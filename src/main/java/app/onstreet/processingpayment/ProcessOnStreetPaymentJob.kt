/*
 * Runs one on-street payment attempt. It loads the activity for the current ticket, picks that
 * activity's most recent payment by checkout time and then, by payment type, either syncs and
 * triggers the payment or goes straight to status polling. For QRIS and SELVINOR, a local plate
 * image is uploaded first. SyncAndTriggerPaymentJob then sends the activity, and the returned
 * paymentStatus is mapped onto the view model's approvedPayment, onRetry, onFailed, onTimeout or
 * onError fields. The function returns nothing; all results are reported through those view-model
 * fields.
 */
package app.onstreet.processingpayment

import android.os.Build
import com.selvinor.enforcer.data.model.PaymentStatus
import com.selvinor.enforcer.presentation.onstreet.processingonstreetpayment.ProcessingOnStreetPaymentViewModel
import com.selvinor.enforcer.util.EnforcerUtils
import config.AppConstants
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ProcessOnStreetPaymentJob(
    private val viewModel: ProcessingOnStreetPaymentViewModel,
) {
    suspend operator fun invoke() {
        val phone =
            viewModel.processingOnStreetPaymentData.phoneNumber
        val payMethod = viewModel.processingOnStreetPaymentData.paymentType
        // Only this load moves to Dispatchers.IO; the state assignments below run on the caller's
        // dispatcher.
        val data = withContext(Dispatchers.IO) { LoadOnStreetActivityJob(viewModel).invoke() }
        // If no activity exists for the ticket, the job ends with no state change.
        if (data.isEmpty()) return
        // Sorting ascending and then reversing puts the latest checkoutTime first: payments
        // checked out at 10:00 and 10:05 yield the 10:05 one. An activity with no payments throws
        // IndexOutOfBoundsException here, which is outside the try block.
        val request =
            data[0].onStreetActivityPayments.sortedBy { it.checkoutTime }.reversed()[0]
        // For methods other than QRIS and SELVINOR, the payment's reference number is what the status
        // check looks up.
        val ref = request.refNumber
        // The phone is set on the chosen payment entity in memory; the sync request takes its
        // phone from processing data instead.
        request.identifier = phone

        when (payMethod) {
            "QRIS",
            "SELVINOR"
            -> {
                val activity = data[0].onStreetActivityEntity
                var imageFile: File? = null
                try {
                    val oldImageUrl = activity.vehiclePlateNumberImage
                    // A local plate image is uploaded first and replaced by its remote URL.
                    if (!oldImageUrl.startsWith("http")) {
                        val externalStoragePublicDirectory = File(oldImageUrl)
                        imageFile = externalStoragePublicDirectory
                        // If the file is missing, the upload is skipped and the local path stays
                        // in the activity that is sent.
                        if (imageFile.exists()) {
                            val fbody = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                            val image =
                                MultipartBody.Part.createFormData("image", imageFile.name, fbody)
                            val uploadImage =
                                viewModel.onStreetActivityRepo.uploadImage(
                                    "ON_STREET",
                                    image
                                )
                            if (uploadImage.isSuccessful) {
                                activity.vehiclePlateNumberImage = uploadImage.body()?.url.toString()
                            } else {
                                val errorBody = EnforcerUtils.parseErrorResponse(
                                    uploadImage.errorBody()
                                )
                                // A null userMessage throws here and ends in the catch below.
                                viewModel.onError.value =
                                    errorBody!!.userMessage!!
                                // Returning here means a failed upload never sends the sync
                                // request.
                                return
                            }
                        }
                    }
                    // The job reads data[0].onStreetActivityEntity, so it sends the uploaded URL
                    // set above.
                    val triggerPayment = withContext(Dispatchers.IO) {
                        SyncAndTriggerPaymentJob(
                            viewModel, data, request
                        )()
                    }
                    if (triggerPayment.isSuccessful) {
                        val body = triggerPayment.body()
                        // Status strings are compared with PaymentStatus values through toString;
                        // a null or unlisted status leaves every state unchanged.
                        when (triggerPayment.body()?.paymentStatus) {
                            PaymentStatus.SUCCESS.toString() -> {
                                // The local image file is deleted only after a SUCCESS result.
                                if (imageFile != null) {
                                    imageFile.delete()
                                }
                                viewModel.approvedPayment.value = viewModel.toApprovedPayment(body)
                            }
                            PaymentStatus.PENDING.toString() -> {
                                // onRetry is raised only when isRetrying is not already set.
                                if (!viewModel.isRetrying) {
                                    viewModel.onRetry.value = true
                                }
                                // Outside devices whose manufacturer equals
                                // AppConstants.MANUFACTURER, this job starts no polling for a
                                // pending payment.
                                if (Build.MANUFACTURER == AppConstants.MANUFACTURER) {
                                    viewModel.pollPaymentStatus(body!!.refNumber.toString())
                                }
                            }
                            PaymentStatus.FAILED.toString() -> {
                                viewModel.onFailed.value = viewModel.toApprovedPayment(body)
                            }
                            else -> {}
                        }
                    } else {
                        // An HTTP 504 becomes a timeout flag instead of an error message.
                        if (triggerPayment.code() == 504) {
                            viewModel.onTimeout.value = true
                        } else {
                            val errorBody = EnforcerUtils.parseErrorResponse(
                                triggerPayment.errorBody()
                            )
                            viewModel.onError.value =
                                errorBody?.userMessage.toString()
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception is printed and reported through the error state.
                    ex.printStackTrace()
                    viewModel.onError.value = ex.message ?: ex.toString()
                }
            }
            else -> {
                // Other payment types skip the sync and poll by the latest payment's reference
                // number; a null reference becomes an empty string.
                viewModel.pollPaymentStatus(ref.orEmpty())
            }
        }
    }
}

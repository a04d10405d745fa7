/*
 * Handles a pushed parking-slip payment result: decodes it, notifies the user and, for an approved
 * payment, queues a parking-slip update. handle parses a Status from the "message" text, decodes
 * the body's data as a ParkingSlipPaymentResponse and puts it on an intent. Only a success status
 * keeps the response for the notification step. Notification and work scheduling come first; the
 * intent is then broadcast locally only when the stored active state equals ON_START.
 */
package app.payment.receiver

import app.integration.adapters.InputData
import app.session2.SessionPrefs
import app.payment.notify.PaymentNotifier
import app.payment.notify.TeltaToFailed
import app.payment.notify.TeltaToSucceeded
import sync.worker.WorkScheduler
import constants.AppConstants
import N1.o_2
import U1.a_2
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selvinor.enforcer.data.api.response.base.BaseResponse
import com.selvinor.enforcer.data.api.response.base.Status
import com.selvinor.enforcer.data.api.response.model.ParkingSlipPaymentResponse
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import java.io.StringReader

class TeltaToReceiver(
    private val context: Context,
    private val sharedPreferencesManager: SessionPrefs,
    private val enforcerWorkerManager: WorkScheduler,
) : ResponseHandler {

    /**
     * Built once per receiver. Both types name the same response class.
     */
    private val successType = object : a_2<BaseResponse<ParkingSlipPaymentResponse>>() {}.type
    private val failureType = object : a_2<BaseResponse<ParkingSlipPaymentResponse>>() {}.type

    override fun handle(input: InputData) {
        if (input.data.isEmpty()) return

        // A map without a String under "message" is handled as empty text.
        val data: String = input.data["message"] as String? ?: ""

        val responseIntent = Intent("QIQO_PAYMENT_INTENT_FILTER")
        responseIntent.putExtra("TYPE", "pay/selvinor")

        val gsonBuilder = o_2()
        gsonBuilder.disableHtmlEscaping()
        val gson = gsonBuilder.create()

        // Returns early when the status parse gives null, so nothing is notified, queued or
        // broadcast.
        val status = Status::class.java.cast(
            gson.fromJson(
                StringReader(data),
                a_2.get(Status::class.java)
            )
        ) as Status? ?: return

        responseIntent.putExtra("STATUS", status.success)

        // Only a success status yields a response here. After a failure status the data sits only
        // on the intent, so neither notification runs.
        val decodePaymentResponse: ParkingSlipPaymentResponse? =
            if (status.success) {
                val responseGsonBuilder = o_2()
                responseGsonBuilder.disableHtmlEscaping()
                val response = responseGsonBuilder.create().fromJson<BaseResponse<ParkingSlipPaymentResponse>>(
                    data,
                    successType
                ).data

                responseIntent.putExtra("QIQO_PAY_DATA", response)

                response
            } else {
                val responseGsonBuilder = o_2()
                responseGsonBuilder.disableHtmlEscaping()
                val response = responseGsonBuilder.create().fromJson<BaseResponse<ParkingSlipPaymentResponse>>(
                    data,
                    failureType
                ).data

                responseIntent.putExtra("QIQO_PAY_DATA", response)

                null
            }

        decodePaymentResponse?.let {

            // The comparison is case-sensitive, unlike the digital-ticket receiver's check.
            val isPaymentSuccess =
                it.paymentStatus.equals(
                    AppConstants.PAYMENT_STATUS_SUCCESS,
                    ignoreCase = false
                )

            if (isPaymentSuccess) {

                PaymentNotifier.showNotification(
                    context,
                    TeltaToSucceeded(it.toQiqoMapper())
                )

                // Queued after the success notification, using the ticket number, payment method
                // type and ticket update time straight from the response.
                enforcerWorkerManager.enqueueParkingSlipUpdate(
                    it.ticketNumber,
                    it.paymentMethodType,
                    it.updatedAtTicket
                )

            } else {

                PaymentNotifier.showNotification(
                    context,
                    TeltaToFailed(it.toQiqoMapper())
                )
            }
        }

        // The broadcast goes out only when ACTIVE_STATE matches ON_START ignoring case. With the
        // state unset or different, a failure status produces no output at all.
        val sessionPaused =
            sharedPreferencesManager
                .prefs
                .getString(
                    "ACTIVE_STATE",
                    ""
                )
                .equals(
                    Lifecycle.Event.ON_START.toString(),
                    ignoreCase = true
                )

        if (sessionPaused) {

            LocalBroadcastManager
                .getInstance(context)
                .sendBroadcast(responseIntent)
        }
    }

    /**
     * A member extension, so it can read the session's location name. A null receiver still gives
     * a mapper with null texts and zero amounts, and slotNumber is always "-".
     */
    fun ParkingSlipPaymentResponse?.toQiqoMapper(): TeltaToApprovedMapper {
        return TeltaToApprovedMapper(
            locationName = sharedPreferencesManager.getLocationName(),
            ticketNumber = this?.ticketNumber,
            checkinTime = this?.checkinTime,
            checkoutTime = this?.checkoutTime,
            duration = this?.duration,
            vehicleType = this?.vehicleType,
            vehiclePlateNumber = this?.vehiclePlateNumber,
            totalAmount = this?.totalParkingFee ?: 0,
            agentUuid = this?.agentUuid,
            slotNumber = "-",
            subTotalCharge = this?.parkingFee ?: 0,
            paymentMethod = this?.paymentMethod,
            refNumber = this?.refNumber,
            amount = this?.amount ?: 0,
            appliedDiscountAmount = this?.appliedDiscountAmount ?: 0
        )
    }
}

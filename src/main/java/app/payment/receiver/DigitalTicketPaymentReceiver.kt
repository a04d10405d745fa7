/*
 * Turns one pushed digital-ticket payment message into either a local broadcast or a system
 * notification. handle reads the JSON text under "message", parses a Status first, then decodes
 * the body with the success or failure payload type and puts it on an intent. The stored
 * ACTIVE_STATE preference then picks the route: when it equals ON_START the intent is broadcast
 * locally, otherwise a notification is built from the decoded payment.
 */
package app.payment.receiver

import app.integration.adapters.InputData
import app.session2.SessionPrefs
import app.payment.notify.PaymentNotifier
import app.payment.notify.PaymentFailed
import app.payment.notify.PaymentSucceeded
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selvinor.enforcer.data.api.response.base.BaseResponse
import com.selvinor.enforcer.data.api.response.base.Status
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.data.api.response.model.DigitalTicketPaymentResponseWS
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import constants.AppConstants
import N1.o_2
import U1.a_2
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.StringReader

class DigitalTicketPaymentReceiver(
    private val context: Context,
    private val sharedPreferencesManager: SessionPrefs,
) : ResponseHandler {

    /**
     * Payload types are built once per receiver and reused on every call: the success body carries
     * a DigitalTicketPaymentResponseWS, the failure body a CreateTicketResponseWS.
     */
    private val successType = object : a_2<BaseResponse<DigitalTicketPaymentResponseWS>>() {}.type
    private val failureType = object : a_2<BaseResponse<CreateTicketResponseWS>>() {}.type

    override fun handle(input: InputData) {
        // An empty input map ends handling before any parsing. A map without a String under
        // "message" goes on with empty text.
        if (input.data.isEmpty()) return

        val data = input.data["message"] as String? ?: ""

        // LocalBroadcastManager delivers this intent only to receivers registered for this action
        // string.
        val responseIntent = Intent("DIGITAL_INTENT_FILTER")
        responseIntent.putExtra("TYPE", "ticket-payment-response")

        val json =
            o_2().also { it.disableHtmlEscaping() }.create()

        // The status is parsed first from the same text to choose the payload type. If that parse
        // gives null, the method returns with no broadcast and no notification.
        val status = Status::class.java.cast(
            json.fromJson(
                StringReader(data),
                a_2.get(Status::class.java)
            )
        ) as Status? ?: return

        responseIntent.putExtra("STATUS", status.success)

        // Stays null on the failure path, so the notification code below only acts after a success
        // status.
        var decodePaymentResponse: DigitalTicketPaymentResponseWS? = null

        if (status.success) {

            decodePaymentResponse =
                o_2().also { it.disableHtmlEscaping() }.create().fromJson<BaseResponse<DigitalTicketPaymentResponseWS>>(
                    data,
                    successType
                ).data

            responseIntent.putExtra(
                "PAY_DATA",
                decodePaymentResponse
            )
        } else {

            val failure =
                o_2().also { it.disableHtmlEscaping() }.create().fromJson<BaseResponse<CreateTicketResponseWS>>(
                    data,
                    failureType
                ).data

            // The failure payload goes on the intent as a Parcelable and is not kept, so no
            // notification is ever built from it.
            responseIntent.putExtra("PAY_DATA", failure as Parcelable?)
        }

        // True when the stored value matches ON_START in any case, such as "on_start". A missing
        // or empty value gives false, which leads to the notification path.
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

        } else {

            // A null response or null paymentStatus gives false. Otherwise the status must match
            // PAYMENT_STATUS_SUCCESS ignoring case.
            val isSuccess =
                decodePaymentResponse?.paymentStatus
                    ?.equals(
                        AppConstants.PAYMENT_STATUS_SUCCESS,
                        ignoreCase = true
                    ) == true

            if (isSuccess) {

                // isSuccess is true only when decodePaymentResponse is non-null, and the !! below
                // relies on that. Missing text fields become empty strings and a missing fee
                // becomes 0. The location name comes from the session prefs, not the message.
                val mapper = PaymentApprovedMapper(
                    locationName =
                        sharedPreferencesManager
                            .getLocationName(),

                    ticketNumber =
                        decodePaymentResponse!!.ticketNumber
                            ?: "",

                    checkinTime =
                        decodePaymentResponse.checkinTime
                            ?: "",

                    checkoutTime =
                        decodePaymentResponse.checkoutTime
                            ?: "",

                    duration =
                        decodePaymentResponse.duration
                            ?: "",

                    vehicleType =
                        decodePaymentResponse.vehicleType
                            ?: "",

                    vehiclePlateNumber =
                        decodePaymentResponse.vehiclePlateNumber
                            ?: "",

                    totalAmount =
                        decodePaymentResponse.totalParkingFee ?: 0,

                    agentUuid =
                        decodePaymentResponse.agentUuid
                            ?: ""
                )

                PaymentNotifier.showNotification(
                    context,
                    PaymentSucceeded(mapper)
                )

            } else if (decodePaymentResponse != null) {

                // A non-success result reuses the create-ticket model with empty slip and
                // membership status.
                val mapper = CreateTicketResponseWS(

                    entityNumber =
                        decodePaymentResponse!!
                            .ticketNumber
                            ?: "",

                    agentUuid =
                        decodePaymentResponse
                            .agentUuid
                            ?: "",

                    checkinTime =
                        decodePaymentResponse
                            .checkinTime
                            ?: "",

                    checkoutTime =
                        decodePaymentResponse
                            .checkoutTime
                            ?: "",

                    duration =
                        decodePaymentResponse
                            .duration
                            ?: "",

                    vehicleType =
                        decodePaymentResponse
                            .vehicleType
                            ?: "",

                    vehiclePlateNumber =
                        decodePaymentResponse
                            .vehiclePlateNumber
                            ?: "",

                    subAmount =
                        decodePaymentResponse
                            .totalParkingFee ?: 0,

                    totalAmount =
                        decodePaymentResponse
                            .totalParkingFee ?: 0,

                    parkingSlipStatus = "",

                    membershipStatus = "",

                    isDigitalTicket = false
                )

                // Reached when the status was successful but paymentStatus is not a success. The
                // result is shown as a failed-payment notification.
                PaymentNotifier.showNotification(
                    context,
                    PaymentFailed(mapper)
                )

            }
        }
    }
}

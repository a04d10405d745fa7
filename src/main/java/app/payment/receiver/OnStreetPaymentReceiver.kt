/*
 * Handles a pushed on-street payment result by decoding it and, when a payment decodes, showing a
 * notification and opening a result screen. handle parses a Status from the "message" text, then
 * decodes the body's data as a SyncAndTriggerOnStreetPaymentResponse and puts it on an intent.
 * Only a success status keeps the decoded response; its paymentStatus then picks the approved or
 * declined notification and navigator. toApprovedMapper builds the model for all four of those
 * calls and turns the check-in and check-out timestamps into a readable duration.
 */
package app.payment.receiver

import app.integration.adapters.InputData
import app.session2.SessionPrefs
import app.payment.notify.OnStreetPaymentFailed
import app.payment.notify.OnStreetPaymentSucceeded
import app.payment.notify.PaymentNotifier
import app.util.PaymentApprovedNavigator
import app.util.PaymentDeclinedNavigator
import constants.AppConstants
import N1.o_2
import U1.a_2
import android.content.Context
import android.content.Intent
import com.selvinor.enforcer.data.api.response.SyncAndTriggerOnStreetPaymentResponse
import com.selvinor.enforcer.data.api.response.base.BaseResponse
import com.selvinor.enforcer.data.api.response.base.Status
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import java.io.StringReader

class OnStreetPaymentReceiver(
    private val context: Context,
    sharedPreferencesManager: SessionPrefs
) : ResponseHandler {

    /**
     * Both types name the same response class, so success and failure bodies decode alike.
     */
    private val successType =
        object : a_2<BaseResponse<SyncAndTriggerOnStreetPaymentResponse>>() {}.type

    private val failureType =
        object : a_2<BaseResponse<SyncAndTriggerOnStreetPaymentResponse>>() {}.type

    // Builds the approved-payment mapper, with the parking duration formatted as days, hours and minutes.
    private fun toApprovedMapper(
        response: SyncAndTriggerOnStreetPaymentResponse?
    ): OnStreetPaymentApprovedMapper {

        // The arithmetic below treats interval.toMillis() as milliseconds.
        val interval = org.threeten.bp.Duration.between(
            org.threeten.bp.Instant.parse(response?.checkinTime),
            org.threeten.bp.Instant.parse(response?.checkoutTime)
        )

        // Worked example: for 90,061,000 ms, 90,061,000 / 86,400,000 gives 1 day. Then 90,061,000
        // / 3,600,000 = 25, and mod 24 gives 1 hour. Then 90,061,000 / 60,000 = 1501, and mod 60
        // gives 1 minute. The result is formatted without spaces as "1days 1hours 1minutes".
        val duration = String.format(
            "%sdays %shours %sminutes",
            (interval.toMillis() / 24 / 60 / 60 / 1000).toString(),
            (interval.toMillis() / 60 / 60 / 1000 % 24).toString(),
            (interval.toMillis() / 60 / 1000 % 60).toString()
        )

        // tid, mid and cardNumber are left null, agentUuid is empty and lastBalance is 0. Missing
        // totalAmount and subTotalCharge become 0, and paymentDeclinedMessage is filled from
        // statusMessage.
        return OnStreetPaymentApprovedMapper(
            locationName = response?.onStreetTicket?.locationName,
            ticketNumber = response?.onStreetTicket?.onStreetTicketNumber,
            checkinTime = response?.checkinTime,
            checkoutTime = response?.checkoutTime,
            duration = duration,
            vehicleType = response?.onStreetTicket?.vehicleType,
            vehiclePlateNumber = response?.onStreetTicket?.vehiclePlateNumber,
            totalAmount = response?.totalAmount ?: 0,
            agentUuid = "",
            slotNumber = response?.onStreetTicket?.slotNumber,
            subTotalCharge = response?.subTotalCharge ?: 0,
            paymentMethod = response?.paymentMethod,
            paymentMethodType = response?.paymentMethodType,
            tid = null,
            mid = null,
            cardNumber = null,
            lastBalance = 0,
            refNumber = response?.refNumber,
            transactionType = response?.transactionType,
            paymentDeclinedMessage = response?.statusMessage
        )
    }

    override fun handle(input: InputData) {
        // An empty input map stops handling at once.
        if (input.data.isEmpty()) return

        val data = input.data["message"] as String? ?: ""

        val responseIntent = Intent("ONSTREET_INTENT_FILTER")
        responseIntent.putExtra("TYPE", "pay/ticket-on-street")

        val gsonBuilder = o_2()
        gsonBuilder.disableHtmlEscaping()
        val gson = gsonBuilder.create()

        // A null status parse ends handling before any payload is decoded.
        val status = Status::class.java.cast(
            gson.fromJson(
                StringReader(data),
                a_2.get(Status::class.java)
            )
        ) as Status? ?: return

        responseIntent.putExtra("STATUS", status.success)

        // Evaluates to the decoded response only for a success status. The failure branch still
        // puts its data on the intent but yields null, so no notification or navigation follows a
        // failed status.
        val decodePaymentResponse: SyncAndTriggerOnStreetPaymentResponse? =
            if (status.success) {
                val responseGsonBuilder = o_2()
                responseGsonBuilder.disableHtmlEscaping()
                val response =
                    responseGsonBuilder.create().fromJson<BaseResponse<SyncAndTriggerOnStreetPaymentResponse>>(
                        data,
                        successType
                    ).data
                responseIntent.putExtra("ONSTREET_PAY_DATA", response)
                response
            } else {
                val responseGsonBuilder = o_2()
                responseGsonBuilder.disableHtmlEscaping()
                val response =
                    responseGsonBuilder.create().fromJson<BaseResponse<SyncAndTriggerOnStreetPaymentResponse>>(
                        data,
                        failureType
                    ).data
                responseIntent.putExtra("ONSTREET_PAY_DATA", response)
                null
            }

        // The comparison is case-sensitive, so a paymentStatus that differs from
        // PAYMENT_STATUS_SUCCESS only in case goes to the declined branch.
        decodePaymentResponse?.let { response ->

            val isSuccess = response.paymentStatus.equals(
                AppConstants.PAYMENT_STATUS_SUCCESS,
                ignoreCase = false
            )

            if (isSuccess) {
                // toApprovedMapper runs separately for the notification and for navigation. Each
                // call parses the timestamps again and returns its own equal mapper.
                PaymentNotifier.showNotification(
                    context,
                    OnStreetPaymentSucceeded(toApprovedMapper(response))
                )

                PaymentApprovedNavigator.navigate(
                    context,
                    toApprovedMapper(response)
                )
            } else {
                // A declined payment still uses the approved mapper; its paymentDeclinedMessage
                // field holds the response's statusMessage.
                PaymentNotifier.showNotification(
                    context,
                    OnStreetPaymentFailed(toApprovedMapper(response))
                )

                PaymentDeclinedNavigator.navigate(
                    context,
                    toApprovedMapper(response)
                )
            }
        }
    }
}

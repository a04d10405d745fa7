/*
 * Holds the state of the payment-processing dialog: the QR code and method type handed over by the
 * fragment, one event stream per payment outcome, error and countdown change, and the countdown
 * timer. toApprovedMapper turns a payment response into the model posted on the ticket approved
 * and denied streams.
 */
package com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing

import androidx.lifecycle.ViewModel

import com.selvinor.enforcer.data.api.response.model.ParkingSlipPaymentResponse
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.data.repository.ParkingSlipRepo
import com.selvinor.enforcer.data.repository.ParkingSlipRepoImpl
import com.selvinor.enforcer.util.SingleLiveEvent

import app.session2.SessionPrefs

import app.onstreet.payment.ViewModelCountDownTimer

import sync.worker.WorkScheduler

class TeltaToProcessingViewModel(
    val sharedPreferencesManager: SessionPrefs,
    parkingSlipRepo: ParkingSlipRepoImpl,
    val enforcerWorkerManager: WorkScheduler
) : ViewModel() {

    var isPolling: Boolean = false

    var isProcessing: Boolean = false

    //Qiqo Qr Code object
    var qiqoQrCode: QiqoQrCode? = null

    /**
     * Typed as the ParkingSlipRepo interface, so users of this view model see only that type and
     * not the implementation class passed in.
     */
    internal val parkingSlipRepo: ParkingSlipRepo = parkingSlipRepo

    /**
     * The event streams are typed Any?, so nothing checks at compile time what is posted to them.
     */
    val qrPaymentApproved = SingleLiveEvent<Any?>()

    val qrPaymentDenied = SingleLiveEvent<Any?>()

    val qrPaymentStatus = SingleLiveEvent<Any?>()

    //Ticket payment approved
    val ticketPaymentApproved = SingleLiveEvent<Any?>()

    //Ticket payment not approved
    val ticketPaymentDenied = SingleLiveEvent<Any?>()

    val invalidToken = SingleLiveEvent<Any?>()

    val requestError = SingleLiveEvent<Any?>()

    val retryError = SingleLiveEvent<Any?>()

    val failureReason = SingleLiveEvent<Any?>()

    //Countdown text shown on the retry button
    val timerText = SingleLiveEvent<String>()

    //Set when the countdown ends
    val loadingState = SingleLiveEvent<Boolean>()

    val timeoutState = SingleLiveEvent<Boolean>()

    /**
     * Stays empty until the fragment copies its value in on the first view creation.
     */
    var paymentMethodType: String = ""

    /**
     * Count down timer, cancelled when the dialog is destroyed
     */
    val countdownTimer = ViewModelCountDownTimer(this)

    //Builds the approved payment model from a payment response
    fun toApprovedMapper(data: ParkingSlipPaymentResponse?): TeltaToApprovedMapper {

        //get location code
        val locationName: String? = sharedPreferencesManager.getLocationName()

        // With null data, every nullable field is null and the four amount fields become 0;
        // slotNumber is always "-". For example, a response with parkingFee 50 and a null
        // totalAmount gives subTotalCharge 50 and totalAmount 0.
        return TeltaToApprovedMapper(
            locationName = locationName,
            ticketNumber = data?.ticketNumber,
            checkoutTime = data?.checkoutTime,
            checkinTime = data?.checkinTime,
            duration = data?.duration,
            vehicleType = data?.vehicleType,
            vehiclePlateNumber = data?.vehiclePlateNumber,
            totalAmount = data?.totalAmount ?: 0,
            agentUuid = data?.agentUuid,
            slotNumber = "-",
            subTotalCharge = data?.parkingFee ?: 0,
            paymentMethod = data?.paymentMethod,
            refNumber = data?.refNumber,
            amount = data?.amount ?: 0,
            appliedDiscountAmount = data?.appliedDiscountAmount ?: 0
        )
    }
}

/*
 * Runs a QRIS payment for one on-street ticket and reports each outcome to the screen as a
 * one-shot event. start() looks the ticket up, asks the server to trigger payment and branches on
 * the returned status. When payment is pending, it draws the QR, starts the count-down and polls
 * the status. session must be set before start(), and start() stores the reference that polling
 * reads. onCleared cancels the count-down, and viewModelScope ends any polling.
 */
package com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onstreet.payment.ViewModelCountDownTimer
import app.payment.QrisPaymentRequiredData
import com.selvinor.enforcer.data.api.response.SyncAndTriggerOnStreetPaymentResponse
import com.selvinor.enforcer.data.model.PaymentStatus
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.data.repository.OnStreetActivityRepo
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import com.selvinor.enforcer.util.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import datetime.DateTime
import datetime.TimeInterval
import sync.worker.WorkScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.UnknownHostException
import javax.inject.Inject
import android.graphics.Bitmap
import android.util.Base64
import app.onstreet.payment.fetchOnStreetActivityByTicketAction
import app.onstreet.payment.syncAndTriggerOnStreetPaymentAction
import barcode.BarcodeBitmapGenerator
import com.selvinor.enforcer.util.EnforcerUtils
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat

@HiltViewModel
class OnStreetQrisPaymentViewModel @Inject constructor(
    repository: OnStreetActivityRepoImpl,
    enforcerWorkerManager: WorkScheduler
) : ViewModel() {

    internal val repository: OnStreetActivityRepo = repository

    /**
     * Set from a paid answer in start() and from a successful poll alike.
     */
    val approvedPayment = SingleLiveEvent<OnStreetPaymentApprovedMapper>()

    /**
     * Carries either a message string or, for a declined payment, the full mapper.
     */
    val errorState = SingleLiveEvent<Any?>()
    val loadingState = SingleLiveEvent<Any?>()
    /**
     * Holds a Triple of the QR data URL, the display amount text and the raw amount.
     */
    val pendingState = SingleLiveEvent<Any?>()
    val successState = SingleLiveEvent<Any?>()
    val timeoutState = SingleLiveEvent<Any?>()
    val networkErrorState = SingleLiveEvent<Any?>()

    private val pollingJob = ViewModelCountDownTimer(this)

    /**
     * transactionId is overwritten with the server's refNumber when payment is pending.
     */
    var session: QrisPaymentRequiredData? = null

    /**
     * Does nothing when session or its transactionId is null.
     */
    fun startPolling() {
        viewModelScope.launch {
            session?.transactionId?.let { pollPaymentStatus(it) }
        }
    }

    /**
     * Sends the session's ticket with its latest payment to the server. A paid answer is approved at
     * once, a declined one goes to errorState; a pending one keeps its reference as the session's
     * transactionId, shows the QR to scan and starts the count-down and the polling.
     */
    fun start() {
        val data = session ?: return
        viewModelScope.launch {
            loadingState.value = true
            try {
                val items = withContext(Dispatchers.IO) { fetchOnStreetActivityByTicketAction(this@OnStreetQrisPaymentViewModel, data) }
                if (items.isEmpty()) {
                    errorState.value = "Ticket ${data.ticketNumber} not found"
                    return@launch
                }
                // The latest payment by checkoutTime; sortedBy puts null times first, so a timed
                // payment wins if any exists. It is null when the ticket has no payments.
                val payment = items[0].onStreetActivityPayments.sortedBy { it.checkoutTime }.lastOrNull()
                val response = withContext(Dispatchers.IO) {
                    syncAndTriggerOnStreetPaymentAction(this@OnStreetQrisPaymentViewModel, items, payment)
                }
                val body = response.body()
                when {
                    !response.isSuccessful || body == null ->
                        errorState.value = EnforcerUtils.parseErrorResponse(response.errorBody())?.userMessage ?: response.message()
                    body.paymentStatus == PaymentStatus.SUCCESS.toString() -> approvedPayment.value = toApprovedMapper(body)
                    body.paymentStatus == PaymentStatus.PENDING.toString() -> {
                        // Must precede startPolling, which reads this value.
                        data.transactionId = body.refNumber
                        val qrImage = withContext(Dispatchers.Default) { qrImageSource(body.qrString.orEmpty()) }
                        // Raw amount prefers subTotalCharge, but the text prefers totalAmount.
                        // With a subtotal of 5000 and a total of 5500, the text is "IDR 5,500"
                        // (grouping follows the default locale) and the amount is 5000.
                        val amount = body.subTotalCharge ?: body.totalAmount ?: 0
                        pendingState.value = Triple(qrImage, "IDR " + DecimalFormat("#,###").format(body.totalAmount ?: amount), amount)
                        pollingJob.start()
                        startPolling()
                    }
                    else -> errorState.value = toApprovedMapper(body)
                }
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                networkErrorState.value = true
            } catch (e: Exception) {
                e.printStackTrace()
                errorState.value = e.message ?: e.toString()
            } finally {
                // Also runs after the not-found return@launch.
                loadingState.value = false
            }
        }
    }

    // The QR content drawn as a PNG image, as a data URL an image loader can show.
    private fun qrImageSource(content: String): String {
        // Draws a 512×512 bitmap. PNG is lossless, so the quality of 100 has no effect, and
        // NO_WRAP keeps the base64 on one line for the data URL.
        val bitmap = BarcodeBitmapGenerator(content).apply {
            width = 512
            height = 512
        }.generate()
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
    }

    // Checks the payment status every 2 seconds while it is still pending; starts over when the host can't be resolved.
    private suspend fun pollPaymentStatus(transactionId: String) {
        val data = session
        if (data == null) {
            return
        }
        try {
            var response = withContext(Dispatchers.IO) {
                repository.checkOnStreetPayment(transactionId)
            }
            // A PENDING answer waits 2 s and asks again. A SUCCESS answer is approved, then the
            // loop waits 2 s and stops. A failed call or missing body also stops after the wait.
            do {
                when {
                    response.isSuccessful && response.body()?.paymentStatus == PaymentStatus.SUCCESS.toString() -> {
                        approvedPayment.value = toApprovedMapper(response.body())
                    }
                }
                delay(2_000)
                if (response.body()?.paymentStatus != PaymentStatus.PENDING.toString()) {
                    break
                }
                response = withContext(Dispatchers.IO) {
                    repository.checkOnStreetPayment(transactionId)
                }
            } while (true)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            // Waits 2 seconds, then starts again from a fresh status request.
            delay(2_000)
            this.pollPaymentStatus(transactionId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toApprovedMapper(response: SyncAndTriggerOnStreetPaymentResponse?): OnStreetPaymentApprovedMapper {
        // 90,061,000 ms gives "1days 1hours 1minutes"; seconds are dropped.
        val interval = TimeInterval.between(DateTime.parse(response?.checkinTime), DateTime.parse(response?.checkoutTime))
        return OnStreetPaymentApprovedMapper(
            locationName = response?.onStreetTicket?.locationName,
            ticketNumber = response?.onStreetTicket?.onStreetTicketNumber,
            checkinTime = response?.checkinTime,
            checkoutTime = response?.checkoutTime,
            duration = String.format(
                "%sdays %shours %sminutes",
                (interval.toMillis() / 24 / 60 / 60 / 1000).toString(),
                (interval.toMillis() / 60 / 60 / 1000 % 24).toString(),
                (interval.toMillis() / 60 / 1000 % 60).toString(),
            ),
            vehicleType = response?.onStreetTicket?.vehicleType,
            vehiclePlateNumber = response?.onStreetTicket?.vehiclePlateNumber,
            totalAmount = response?.totalAmount ?: 0,
            agentUuid = "",
            slotNumber = response?.onStreetTicket?.slotNumber,
            subTotalCharge = response?.subTotalCharge ?: 0,
            paymentMethod = response?.paymentMethod,
            paymentMethodType = session?.paymentType,
            tid = null,
            mid = null,
            cardNumber = null,
            lastBalance = 0,
            refNumber = response?.refNumber,
            transactionType = response?.transactionType,
            paymentDeclinedMessage = response?.statusMessage
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the count-down started for a pending payment.
        pollingJob.cancel()
    }
}

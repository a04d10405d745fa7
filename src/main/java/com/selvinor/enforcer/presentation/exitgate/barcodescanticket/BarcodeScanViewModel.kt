/*
 * Drives the exit gate's ticket scan. checkTicketStatus decrypts a scanned QR token with an AES
 * key that is derived once and cached in aesKey. It then checks expiry, location and connectivity,
 * and asks the server for the ticket number, reporting outcomes through one-shot SingleLiveEvent
 * fields. checkout posts a casual-slip checkout for a ticket number, and the filter step must set
 * paymentRequest before flatMap reads it to run the digital ticket's hold payment.
 * handlePaymentResponse and toCreateTicketResponse turn a payment response into the shapes the
 * screens show, with missing fields becoming empty strings or zero.
 */
package com.selvinor.enforcer.presentation.exitgate.barcodescanticket

import androidx.lifecycle.ViewModel
import app.analytics.AppConstants
import app.barcodescan.ScanTimer
import app.barcodescan.BarcodeScanCallback2
import app.barcodescan.setVehicleType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.parking.callbacks.ScanResultHandler
import com.selvinor.enforcer.data.api.response.base.BaseResponse
import io.reactivex.rxjava3.core.Observable
import app.notification.MultiTypeHandler
import app.rx.android.UiSchedulers
import app.rx.disposables.DisposableBag
import app.rx.schedulers.BackgroundSchedulers
import app.session2.SessionPrefs
import org.threeten.bp.ZonedDateTime as DateTime
import app.time.LocalTimestamp
import app.time.TimeInterval
import app.time.TimePoint
import app.time.UtcZone
import app.time.format.DateFormatFactory
import com.selvinor.enforcer.base_data.native_data.Native
import com.selvinor.enforcer.data.api.request.DigitalTicketPaymentRequestWS
import com.selvinor.enforcer.data.api.request.ScanTicketCheckoutRequest
import com.selvinor.enforcer.data.api.response.ErrorResponse
import com.selvinor.enforcer.data.api.response.GetTicketNumberByQiqoIdentifierResponse
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.data.api.response.model.DigitalTicketPaymentResponseWS
import com.selvinor.enforcer.data.model.ParkingSlipType
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import com.selvinor.enforcer.data.repository.ParkingSlipRepo
import com.selvinor.enforcer.data.repository.ParkingSlipRepoImpl
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import retrofit2.Response

/**
 * Takes the repository as its implementation class and exposes it as the ParkingSlipRepo
 * interface, so the private extension processDigitalTicketHoldPayment applies to it.
 */
class BarcodeScanViewModel(
    val connectivityChecker: MultiTypeHandler,
    val sharedPreferencesManager: SessionPrefs,
    val apiService: Service,
    parkingSlipRepo: ParkingSlipRepoImpl,
    val nativeData: Native
) : ViewModel() {

    val parkingSlipRepo: ParkingSlipRepo =
        parkingSlipRepo

    /**
     * Collects the subscription made by each checkout call, so they can be disposed together.
     */
    val disposables: DisposableBag = DisposableBag()

    val paymentLoading = SingleLiveEvent<Boolean>()
    val checkoutLoading = SingleLiveEvent<Boolean>()
    val genericErrorEvent = SingleLiveEvent<Boolean>()
    val invalidTicketEvent = SingleLiveEvent<Boolean>()
    val createTicketResult = SingleLiveEvent<CreateTicketResponseWS>()
    val pendingNavigationEvent = SingleLiveEvent<CreateTicketResponseWS>()
    val paymentApprovedData = SingleLiveEvent<PaymentApprovedMapper>()
    val parkingSlipPaidEvent = SingleLiveEvent<Boolean>()
    val serverErrorMessage = SingleLiveEvent<String>()
    val ticketNotFoundEvent = SingleLiveEvent<Boolean>()
    val sessionExpiredEvent = SingleLiveEvent<Throwable>()
    val validationErrorEvent = SingleLiveEvent<Boolean>()

    val navigationCompleteEvent = SingleLiveEvent<Boolean>()
    val exitBlockedEvent = SingleLiveEvent<Boolean>()
    val sameLocationEvent = SingleLiveEvent<Boolean>()
    val retryEvent = SingleLiveEvent<QiqoQrCode>()
    val expiredTicketEvent = SingleLiveEvent<Boolean>()
    val scanErrorEvent = SingleLiveEvent<Boolean>()
    val missingTicketEvent = SingleLiveEvent<Boolean>()
    val unknownErrorEvent = SingleLiveEvent<Boolean>()
    val timeoutReached = SingleLiveEvent<Boolean>()

    var isFirstLoad: Boolean = true
    /**
     * Built with this view model and kind 1; cancelScan stops it after checkout's payment ends.
     */
    val scanTimerTask: ScanTimer = ScanTimer(this, 1)

    /**
     * The checkout filter must have set this by the time a response reaches flatMap, which reads
     * it with !!.
     */
    var paymentRequest: DigitalTicketPaymentRequestWS? = null
    /**
     * Source of toCreateTicketResponse, where each null field becomes an empty string or zero.
     */
    var paymentResponse: DigitalTicketPaymentResponseWS? = null

    val refreshTask: ScanTimer = ScanTimer(this, 0)
    /**
     * Derived on the first checkTicketStatus call and reused afterwards, because PBKDF2 with 65536
     * iterations is costly to repeat.
     */
    var aesKey: SecretKeySpec? = null
    /**
     * Decrypted code of the latest scan; the server's ticket number overwrites its own after a
     * successful lookup.
     */
    var currentQrCode: QiqoQrCode? = null

    var hasPendingScan: Boolean = false

    // The scanner's dialogs (ScanDismissListener, SelectVehicleFragment) set these on dismissal:
    // both stand for isFirstLoad, so the next scanned code is taken again.
    var dialogDismissed: Boolean by this::isFirstLoad
    var vehicleDialogDismissed: Boolean by this::isFirstLoad

    // The names this view model's steps use for members of the classes they call.
    private fun MultiTypeHandler.isConnected(): Boolean = isNetworkConnected()

    /**
     * A null identifier passes through here and is sent as an empty string at the lookup.
     */
    private val QiqoQrCode.identifier: String?
        get() = qiqoIdentifier

    /** The key is derived just before, so it is set here. */
    private fun EnforcerUtils.decryptQrCode(qrValue: String, key: SecretKeySpec?, ivSpecKey: String): QiqoQrCode =
        decryptQrCode(qrValue, key!!, ivSpecKey)

    /**
     * Forwards named arguments to the request class's positional constructor, so checkout can pass
     * them by name.
     */
    private fun ScanTicketCheckoutRequest(ticketNumber: String, checkoutTime: String, slipType: String, location: Int) =
        com.selvinor.enforcer.data.api.request.ScanTicketCheckoutRequest(ticketNumber, checkoutTime, slipType, location)

    /**
     * The digital ticket's hold payment: the acme payment trigger for [request], the payment request
     * ScanResultHandler stored from the checkout response (BarcodeScanCallback2 kind 1).
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    private fun ParkingSlipRepo.processDigitalTicketHoldPayment(
        request: DigitalTicketPaymentRequestWS,
        checkoutResponse: CreateTicketResponseWS
    ): Observable<Response<BaseResponse<Any>>> =
        BarcodeScanCallback2(this@BarcodeScanViewModel, 1).invoke(request) as Observable<Response<BaseResponse<Any>>>

    /**
     * Sets LiveData values directly, so it must be called from a main-thread coroutine; only the
     * server lookup moves to Dispatchers.IO. It stops at the first check that fails.
     */
    suspend fun checkTicketStatus(token: String) {
        // Any exception from key derivation or decryption ends the scan with scanErrorEvent and
        // navigationCompleteEvent, and currentQrCode then keeps its previous value.
        val qrCode = try {
            if (aesKey == null) {
                // Derive the AES key from the native password and salt
                val password = nativeData.password
                val salt = nativeData.salt
                // PBKDF2 runs 65536 iterations and yields 256 bits, so the 32 encoded bytes become
                // the AES key; a key that does not match the one that encrypted the codes makes
                // decryption fail into the catch.
                val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(Charsets.UTF_8), 65536, 256)
                val encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
                aesKey = SecretKeySpec(encoded, "AES")
            }
            val decrypted = EnforcerUtils.decryptQrCode(token, aesKey, nativeData.ivSpec)
            currentQrCode = decrypted
            decrypted
        } catch (e: Exception) {
            e.printStackTrace()
            scanErrorEvent.value = true
            navigationCompleteEvent.value = true
            return
        }

        // The QR code is rejected once its expiry time lies before the current UTC time
        val expiredTime = LocalTimestamp.parse(
            qrCode.expiredTime.toString(),
            DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        )
        val now = DateTime.ofInstant(TimePoint.now(), UtcZone.UTC)
        // The interval is negative only when expiry is earlier than now, both taken in UTC. A code
        // expiring at 10:00:00Z and scanned at 10:00:05Z gives -5 seconds and is rejected, while a
        // scan exactly at expiry gives 0 and passes.
        if (TimeInterval.between(now.toLocalDateTime(), expiredTime).seconds < 0L) {
            expiredTicketEvent.value = true
            navigationCompleteEvent.value = true
            return
        }

        // The first three characters of the ticket number identify the location
        val ticketNumber = currentQrCode?.ticketNumber
        // A null or empty ticket number skips the location check and goes straight on to
        // connectivity and the server lookup.
        if (!ticketNumber.isNullOrEmpty()) {
            val locationCode = currentQrCode?.ticketNumber?.substring(0, 3)
            // A match with the stored location code ends the scan here with sameLocationEvent,
            // without any server call.
            if (locationCode == sharedPreferencesManager.preferences.getString("LOCATION_UNIQUE_CODE", "")) {
                sameLocationEvent.value = true
                return
            }
        }

        // An offline scan stops with exitBlockedEvent alone and posts no navigationCompleteEvent.
        if (!connectivityChecker.isConnected()) {
            exitBlockedEvent.value = true
            return
        }

        // The lookup runs on Dispatchers.IO, and execution returns to the caller's context before
        // any event is set.
        val response: Response<GetTicketNumberByQiqoIdentifierResponse>? = withContext(Dispatchers.IO) {
            apiService.getTicketNumberByQiqoIdentifier(currentQrCode?.identifier ?: "")
        }

        if (response == null || !response.isSuccessful) {
            // Only an error title of TicketHasBeenPaidException counts as already paid; every
            // other failure posts unknownErrorEvent without navigationCompleteEvent.
            if (EnforcerUtils.parseErrorBody(response?.errorBody()).title == "TicketHasBeenPaidException") {
                parkingSlipPaidEvent.value = true
                navigationCompleteEvent.value = true
            } else {
                unknownErrorEvent.value = true
            }
        } else {
            val fetchedTicketNumber = response.body()?.ticketNumber
            // A blank server number counts as missing, just as a null or empty one does.
            if (fetchedTicketNumber.isNullOrBlank()) {
                missingTicketEvent.value = true
                navigationCompleteEvent.value = true
            } else {
                // The server's number replaces the one decoded from the QR code before
                // sameLocationEvent is posted, the same event a location match posts.
                currentQrCode?.ticketNumber = response.body()?.ticketNumber
                sameLocationEvent.value = true
            }
        }
    }

    /**
     * The vehicle sheet's confirm: the scanned QR code goes on to the app payment (retryEvent opens
     * TeltaToActivity), with [vehicleType] set on it when the sheet passes the chosen type.
     */
    fun showVehicleConfirmationModal(vehicleType: String? = null) {
        // With a type, the setVehicleType block runs in viewModelScope and is cancelled if the
        // view model is cleared. Without a type, the current code is posted unchanged, and nothing
        // is posted if no code has been decoded.
        if (vehicleType != null) {
            viewModelScope.launch(block = setVehicleType(this, vehicleType))
        } else {
            currentQrCode?.let { retryEvent.value = it }
        }
    }

    /**
     * Stops scanTimerTask only and leaves refreshTask untouched.
     */
    fun cancelScan() {
        scanTimerTask.cancel()
    }

    fun handleError(errorResponse: ErrorResponse?) {
        // A status of 500 or above also posts the title, or an empty string, as
        // serverErrorMessage, then goes on to one of the two events below.
        if (errorResponse?.statusCode!! >= 500) {
            serverErrorMessage.value = errorResponse.title ?: ""
        }
        // Only ResourceNotFoundException maps to ticketNotFoundEvent; any other title, null
        // included, posts genericErrorEvent.
        if (errorResponse.title == "ResourceNotFoundException") {
            ticketNotFoundEvent.value = true
        } else {
            genericErrorEvent.value = true
        }
    }

    fun handleCreateTicketResponse(response: CreateTicketResponseWS) {
        // The false argument makes the compare case-sensitive, so only an exact match of the paid
        // constant posts parkingSlipPaidEvent instead of the result.
        if (response.parkingSlipStatus.equals(AppConstants.PAID_STATUS, false)) {
            parkingSlipPaidEvent.value = true
        } else {
            createTicketResult.value = response
        }
    }

    fun handlePaymentResponse(response: DigitalTicketPaymentResponseWS?) {
        // Both loading flags are cleared first, so progress ends even when the response is null
        // and every field falls back to empty or zero.
        paymentLoading.value = false
        checkoutLoading.value = false

        // The location name comes from the session prefs, not from the response.
        val approvedData = PaymentApprovedMapper(
            locationName = sharedPreferencesManager.getLocationName(),
            ticketNumber = response?.ticketNumber ?: "",
            checkinTime = response?.checkinTime ?: "",
            checkoutTime = response?.checkoutTime ?: "",
            duration = response?.duration ?: "",
            vehicleType = response?.vehicleType ?: "",
            vehiclePlateNumber = response?.vehiclePlateNumber ?: "",
            totalAmount = response?.totalParkingFee ?: 0,
            agentUuid = response?.agentUuid ?: ""
        )

        paymentApprovedData.value = approvedData
    }

    fun toCreateTicketResponse(): CreateTicketResponseWS {
        // Arguments follow the constructor's order: the eighth is fixed at 0, the ninth takes
        // totalParkingFee, and the last three are two empty strings and false.
        return CreateTicketResponseWS(
            paymentResponse?.ticketNumber ?: "",
            paymentResponse?.agentUuid ?: "",
            paymentResponse?.checkinTime ?: "",
            paymentResponse?.checkoutTime ?: "",
            paymentResponse?.duration ?: "",
            paymentResponse?.vehicleType ?: "",
            paymentResponse?.vehiclePlateNumber ?: "",
            0,
            paymentResponse?.totalParkingFee ?: 0,
            "",
            "",
            false
        )
    }

    fun checkout(ticketNumber: String) {
        // handlePaymentResponse is the shown place that sets this back to false.
        checkoutLoading.value = true

        // Formatted with the same pattern that checkTicketStatus uses to parse expiry.
        val checkoutTime = DateTime.ofInstant(TimePoint.now(), UtcZone.UTC).format(
            DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        )

        // The location is 0 when no exit gate id is stored.
        val request = ScanTicketCheckoutRequest(
            ticketNumber = ticketNumber,
            checkoutTime = checkoutTime,
            slipType = ParkingSlipType.CASUAL.toString(),
            location = sharedPreferencesManager.preferences.getInt("EXIT_GATE_ID", 0)
        )

        // The first subscribeOn in the chain decides that the request starts on the IO scheduler,
        // and observeOn runs the filter on the main thread.
        val subscription = this.apiService.checkoutEnforcer(request)
            .observeOn(UiSchedulers.mainThread())
            .subscribeOn(BackgroundSchedulers.io())
            .unsubscribeOn(BackgroundSchedulers.io())
            .doOnSubscribe {
                // Kind 0 receives the Disposable at the moment of subscription.
                BarcodeScanCallback2(this, 0).invoke(it)
            }
            .filter { checkoutResponse: Response<CreateTicketResponseWS> ->
                // ScanResultHandler settles a ticket that needs no payment and stores the
                // hold-payment request (paymentRequest) of a digital ticket that does; only that
                // one goes on.
                if (!(ScanResultHandler(1, this, request).invoke(checkoutResponse) as Boolean)) return@filter false
                // A response the handler accepts but that has no body is dropped too, so flatMap's
                // body()!! never sees null.
                if (checkoutResponse.body() != null) {
                    return@filter true
                }
                return@filter false
            }
            .observeOn(BackgroundSchedulers.io())
            .flatMap { checkoutResponse: Response<CreateTicketResponseWS> ->
                return@flatMap parkingSlipRepo.processDigitalTicketHoldPayment(
                    this@BarcodeScanViewModel.paymentRequest!!,
                    checkoutResponse.body()!!
                )
            }
            .observeOn(UiSchedulers.mainThread())
            .subscribeOn(BackgroundSchedulers.io())
            .unsubscribeOn(BackgroundSchedulers.io())
            .subscribe(
                { response ->
                    BarcodeScanCallback2(this, 2).invoke(response)
                    // Success and failure both end with the payment's outcome and cancel the scan timer.
                    cancelScan()
                },
                { error: Throwable? ->
                    error!!.printStackTrace()
                    // Kind 3 receives any error from the request, the filter or the payment call,
                    // after its stack trace is printed.
                    BarcodeScanCallback2(this, 3).invoke(error)
                    cancelScan()
                })

        // Each call adds its own subscription, so two checkouts in a row both stay in the bag.
        this.disposables.add(subscription)
    }
}

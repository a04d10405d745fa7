package app.notification

import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.binding.ParkingDetailsBinding
import app.session2.SessionPrefs
import com.selvinor.enforcer.data.api.response.GetDeviceDetailsResponse
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import com.selvinor.enforcer.util.DeviceUtils
import com.selvinor.enforcer.util.loadDeviceDetails
import hilt.ConfirmParkingContinuation
import hilt.ParkingDetailsFragment
import hilt.PaymentMethodContinuation
import hilt.SubmitPaymentContinuation
import kotlinx.coroutines.launch

// The names MultiTypeHandler's payment-sheet branches use on the parking screens, mapped to the
// screens' members and the first-commit continuations that do the work.

/** The device details stored at sign-in, or null when none are stored. */
fun DeviceUtils.loadDeviceDetails(prefs: SessionPrefs): GetDeviceDetailsResponse? = prefs.loadDeviceDetails()

val ParkingDetailsFragment.paymentViewModel: ParkingDetailsViewModel
    get() = viewModel

/** The plate number field. */
val ParkingDetailsBinding.infoIcon: EditText
    get() = parkingDetailsVehiclePlateNoContent

/** The slot number field. */
val ParkingDetailsBinding.input: EditText
    get() = parkingDetailsSlotNoContent

/** The payment method picked (the provider of the payment type). */
var ParkingDetailsViewModel.paymentMethod: String
    get() = paymentProvider
    set(value) {
        paymentProvider = value
    }

/** Extends the stay by the payment type picked. */
suspend fun ParkingDetailsViewModel.alvoZa(lastAmount: Double?, initialAmount: Double?) =
    PaymentMethodContinuation(this, lastAmount, initialAmount)

/** Submits the new stay by the payment type picked. */
suspend fun ParkingDetailsViewModel.submitParking(latitude: Double?, longitude: Double?) =
    PaymentMethodContinuation(this, latitude, longitude)

/** Pays with the scanned QR code. */
suspend fun ParkingDetailsViewModel.payWithQr(first: Double?, second: Double?, qrContent: String) =
    SubmitPaymentContinuation(this, first, second, qrContent)

/** Records the session the payment sheet handed in; the save runs in this view model's scope. */
fun ParkingDetailsViewModel.recordParking(
    licensePlate: String?,
    quantity: Int,
    deviceId: String?,
    photoLink: String?,
    extraInfo: String?,
    remark: String?,
    first: Double?,
    second: Double?,
) {
    viewModelScope.launch {
        ConfirmParkingContinuation(this@recordParking, licensePlate, quantity, deviceId, photoLink, extraInfo, remark, first, second)
    }
}

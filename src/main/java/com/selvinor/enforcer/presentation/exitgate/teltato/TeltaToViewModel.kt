/*
 * Records a ticket payment at the exit gate in the local parking-slip store. savePayment chooses a
 * location price from JSON in preferences, looks up any slip already stored under the ticket
 * number to reuse its local id, saves a slip built from qiqoQrCode, decodedTicket, totalDuration
 * and ticketFeeCalculation, adds a payment row unless the type is SELVINOR, then posts the QR code
 * and type through paymentResultEvent. Callers must set those four fields first: the three
 * lateinit ones throw if unset, and qiqoQrCode is unwrapped with !! at the end.
 */
package com.selvinor.enforcer.presentation.exitgate.teltato

import B6.b_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvinor.enforcer.data.api.response.model.OnStreetLocationPriceResponse
import com.selvinor.enforcer.data.model.ParkingSlipStatus
import com.selvinor.enforcer.data.model.ParkingSlipType
import com.selvinor.enforcer.data.model.PaymentStatus
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.data.model.mapper.DecodedTicket
import com.selvinor.enforcer.data.repository.ParkingSlipRepo
import com.selvinor.enforcer.data.repository.ParkingSlipRepoImpl
import com.selvinor.enforcer.util.EnforcerGateway
import app.teltato.TeltaToViewData
import com.selvinor.enforcer.util.SingleLiveEvent
import app.fee.ParkingTimeValue
import app.parking.ParkingSlipEntity
import app.parking.ParkingSlipPaymentEntity
import app.session2.SessionPrefs
import z6.d_2
import z6.e_2
import z6.r_2
import z6.t_2
import java.util.UUID
import java.util.regex.Pattern

class TeltaToViewModel(
    val sharedPreferencesManager: SessionPrefs,
    val enforcerUtils: EnforcerGateway,
    parkingSlipRepo: ParkingSlipRepoImpl
) : ViewModel() {

    /**
     * Kept as the ParkingSlipRepo interface, so only that interface's members are used here.
     */
    private val parkingSlipRepo: ParkingSlipRepo = parkingSlipRepo
    val paymentState = MutableLiveData<TeltaToViewData>()
    val paymentResultEvent = SingleLiveEvent<Pair<QiqoQrCode, String>?>()
    val messageEvent = SingleLiveEvent<Boolean>()
    val loadingEvent = SingleLiveEvent<Boolean>()
    var qiqoQrCode: QiqoQrCode? = null
    var vehicleTypeName: String? = ""
    lateinit var totalDuration: d_2
    lateinit var ticketFeeCalculation: ParkingTimeValue
    lateinit var decodedTicket: DecodedTicket

    /**
     * Suspends on the repository calls, so callers run it in a coroutine; any paymentType other
     * than "SELVINOR" is handled as a completed payment.
     */
    suspend fun savePayment(paymentType: String) {
        var locationPrice: OnStreetLocationPriceResponse? = null
        // A missing or empty entry leaves locationPrice null, and Gson then writes the text "null"
        // into the slip.
        if (!sharedPreferencesManager.preferences.getString("LOCATION_PRICES_JSON", "").isNullOrEmpty()) {
            val jsonList: List<OnStreetLocationPriceResponse> = Gson().fromJson(
                sharedPreferencesManager.preferences.getString("LOCATION_PRICES_JSON", ""),
                TypeToken.getParameterized(List::class.java, OnStreetLocationPriceResponse::class.java).type
            )

            // The price for the ticket's vehicle type wins over the ALL entry
            for (locationPriceResponse in jsonList) {
                // An ALL entry is only a fallback: a later ALL entry overwrites an earlier one,
                // and the first exact match ends the loop. For entries [ALL, CAR, ALL], a CAR
                // ticket gets CAR, while a ticket type with no entry gets the second ALL.
                if (locationPriceResponse.vehicleType == VehicleType.ALL.toString()) {
                    locationPrice = locationPriceResponse
                }
                if (locationPriceResponse.vehicleType == qiqoQrCode?.vehicleType) {
                    locationPrice = locationPriceResponse
                    break
                }
            }

        }

        // Stays 0 when no slip has this ticket number; otherwise the first match's id goes into
        // the new slip. A null ticket number is looked up as the text "null".
        var localID = 0
        parkingSlipRepo.getParkingSlipByTicketNumber(qiqoQrCode?.ticketNumber.toString())
            .apply {
                if (this.isNotEmpty()) {
                    localID = this[0].parkingSlip.id
                }
            }

        // Arguments are positional. The duration text divides toMillis() by 86,400,000 for whole
        // days and seconds by 3600 modulo 24 for hours, so 90,000,000 ms and 90,000 s give "1days
        // 1hours". The fee comes from amount() cut with toInt(), and every timestamp uses the
        // pattern with a literal Z.
        parkingSlipRepo.saveParkingSlip(
            ParkingSlipEntity(
                localID,
                UUID.randomUUID().toString(),
                0,
                null,
                decodedTicket.checkInTimeInUtc,
                t_2.ofInstant(e_2.now(), r_2.UTC).format(b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
                sharedPreferencesManager.getCoreUserId(),
                t_2.ofInstant(e_2.now(), r_2.UTC).format(b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
                null,
                true,
                String.format(
                    "%sdays %shours %sminutes",
                    totalDuration.toMillis() / 24 / 60 / 60 / 1000,
                    totalDuration.seconds / 3600 % 24,
                    totalDuration.toMinutesPart()
                ),
                totalDuration.toMinutesPart(),
                0,
                null,
                null,
                0,
                null,
                null,
                0,
                0,
                null,
                sharedPreferencesManager.getLocationId(),
                Gson().toJson(locationPrice),
                0,
                null,
                null,
                ticketFeeCalculation.amount().toInt(),
                qiqoQrCode?.ticketNumber,
                if (paymentType != "SELVINOR") ParkingSlipStatus.DONE.toString() else ParkingSlipStatus.UNPAID.toString(),
                ParkingSlipType.CASUAL.toString(),
                qiqoQrCode?.qiqoIdentifier,
                null,
                null,
                null,
                t_2.ofInstant(e_2.now(), r_2.UTC).format(b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
                qiqoQrCode?.vehiclePlateNumber?.let {
                    // Strips every whitespace character, so "AB 12 CD" is stored as "AB12CD"; a
                    // null plate stays null.
                    Pattern.compile("\\s").matcher(
                        it
                    ).replaceAll("")
                },
                qiqoQrCode?.vehicleType,
                null,
                null,
                null
            )
        )
        // Only non-SELVINOR payments get a payment row, recorded as a successful CASH payment.
        // SELVINOR slips are saved as UNPAID with no payment row.
        if (paymentType != "SELVINOR") {
            // The row carries the ticket number but not localID, and takes amount, sub amount and
            // overnight fee from the same ticketFeeCalculation as the slip, each cut with toInt().
            parkingSlipRepo.saveParkingSlipPayment(
                ParkingSlipPaymentEntity(
                    0,
                    ticketFeeCalculation.amount().toInt(),
                    0,
                    0,
                    null,
                    qiqoQrCode?.couponCode,
                    null,
                    null,
                    t_2.ofInstant(e_2.now(), r_2.UTC).format(b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
                    null,
                    0,
                    null,
                    null,
                    sharedPreferencesManager.getLocationId(),
                    null,
                    0,
                    0,
                    null,
                    ticketFeeCalculation.overnightFee.toInt(),
                    null,
                    qiqoQrCode?.ticketNumber,
                    PaymentStatus.SUCCESS.toString(),
                    "CASH",
                    "CASH",
                    UUID.randomUUID().toString(),
                    ticketFeeCalculation.subAmount.toInt(),
                    null,
                    ticketFeeCalculation.amount().toInt(),
                    t_2.ofInstant(e_2.now(), r_2.UTC).format(b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
                    qiqoQrCode?.usePoints
                )
            )
        }

        // Posted only after the saves return, so an observer sees the result once the rows are
        // written; qiqoQrCode must be non-null here.
        paymentResultEvent.setValue(Pair(qiqoQrCode!!, paymentType))
    }
}

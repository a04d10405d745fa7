/*
 * Drives the on-street parking ticket form: the user steps a duration in 30-minute units and picks
 * a vehicle type, and each change recomputes a fee preview through the injected calculator. On
 * submit, saveParkingDetails looks up any stored activity for the session's ticket number. It then
 * either inserts a new activity under a generated ticket number or updates the amounts of the
 * stored one, and after that writes a payment record and stamps the updating user. The save reads
 * the mutable form fields (duration, vehicle number and code, photo, payment type, provider,
 * reference and type override), so the screen must set them before submitting. Results reach the
 * screen through receiptEvent for the QRIS provider, ticketCreatedEvent for the others, and
 * errorEvent on any failure.
 */
package com.selvinor.enforcer.presentation.onstreet.parkingdetails

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvinor.enforcer.data.model.OnStreetTicketStatus
import com.selvinor.enforcer.data.model.ParkingSlipType
import com.selvinor.enforcer.data.model.TransactionType
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.data.repository.OnStreetActivityRepo
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import com.selvinor.enforcer.util.EnforcerGateway
import com.selvinor.enforcer.util.SingleLiveEvent
import constants.AppConstants
import app.parking.OnStreetActivityEntity
import app.parking.OnStreetActivityPaymentEntity
import app.fee.ParkingTimeValue
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import hilt.OnStreetCreateFormData
import app.payment.QrisPaymentRequiredData
import app.session2.SessionPrefs
import app.onstreet.processingpayment.ProcessingOnStreetPaymentData
import vehicle.VehicleItem

open class ParkingDetailsViewModel(
    val sharedPreferencesManager: SessionPrefs,
    activityRepository: OnStreetActivityRepoImpl,
    private val durationCalculator: EnforcerGateway
) : ViewModel() {

    /**
     * Every repository call in this class goes through this interface-typed field, not the
     * constructor parameter.
     */
    val activityRepository: OnStreetActivityRepo = activityRepository

    /**
     * The duration starts at 0 h 30 min, and the step methods move it between 0:30 and 24:00 in
     * 30-minute steps.
     */
    var durationHours = 0
    var durationMinutes = 30
    var vehicleNumber = ""
    var vehicleCode = ""
    var photoFile: File? = null
    var paymentType = ""
    var paymentProvider = ""
    var paymentReference: String? = null
    /**
     * When this is not empty, saveParkingDetails prices the ticket with it instead of the selected
     * list item.
     */
    var vehicleTypeOverride = ""

    val vehicleListLiveData = MutableLiveData<List<VehicleItem>>()
    val durationTextLiveData = MutableLiveData<String>()
    val parkingDetailsLiveData = MutableLiveData<Any>()
    val timeRangeLiveData = MutableLiveData<ParkingTimeValue>()
    val sessionLiveData = MutableLiveData<OnStreetCreateFormData>()

    val loadingEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<String>()
    val successEvent = SingleLiveEvent<Boolean>()
    val receiptEvent = SingleLiveEvent<QrisPaymentRequiredData>()
    val navigationEvent = SingleLiveEvent<Boolean>()
    val ticketCreatedEvent = SingleLiveEvent<ProcessingOnStreetPaymentData>()
    val dialogEvent = SingleLiveEvent<Boolean>()
    val toastEvent = SingleLiveEvent<Boolean>()
    val qrisPaymentEvent = SingleLiveEvent<Boolean>()
    val refreshEvent = SingleLiveEvent<Unit>()

    /** The form as it stood when it was last submitted, kept even when the plate is refused. */
    var formState: OnStreetCreateFormData? = null

    /** true when the submitted plate number is not in a plate's form. */
    val showInvalidPlate = SingleLiveEvent<Boolean>()


    /**
     * Adds 30 minutes, stopping once 24:00 is reached: 1:30 rolls over to 2:00, and 2:00 becomes
     * 2:30.
     */
    fun incrementDuration() {
        if (durationHours == 24 && durationMinutes == 0) return
        if (durationMinutes < 30) {
            durationMinutes += 30
        } else {
            durationHours++
            durationMinutes = 0
        }
        // Published as "hours;minutes", so 2 h 30 min is sent as "2;30".
        durationTextLiveData.value = "$durationHours;$durationMinutes"
        // Each step re-prices the preview for the vehicle that is currently selected.
        timeRangeLiveData.value = calculateDuration(getSelectedVehicleName())
    }

    /**
     * Removes 30 minutes, with 0:30 as the floor: 2:00 borrows an hour and becomes 1:30, and 1:30
     * becomes 1:00.
     */
    fun decrementDuration() {
        if (durationMinutes == 30 && durationHours == 0) return
        if (durationHours > 0) {
            if (durationMinutes > 0) {
                durationMinutes -= 30
            } else {
                durationHours--
                durationMinutes = 30
            }
        } else if (durationMinutes > 0) {
            durationMinutes -= 30
        }
        durationTextLiveData.value = "$durationHours;$durationMinutes"
        timeRangeLiveData.value = calculateDuration(getSelectedVehicleName())
    }


    /**
     * Builds a pending, casual-slip activity whose two timestamp slots each take the current UTC
     * time at second precision. The creator and updater user come from the session prefs, as do
     * the location. The photo path is empty when no photo is set, and a missing zone id (stored as
     * 0) is written as null. The other zeros and empty strings are fixed values passed by
     * position.
     */
    fun buildActivityRecord(
        ticketNumber: String?,
        vehicleType: String,
        checkInTime: String,
        checkOutTime: String,
        durationText: String,
        totalMinutes: Int,
        cashlessAmount: Int,
        paidAmount: Int,
        baseFee: Int,
        cashAmount: Int
    ) = OnStreetActivityEntity(
        0,
        0,
        org.threeten.bp.ZonedDateTime.ofInstant(org.threeten.bp.Instant.now(), org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
        org.threeten.bp.ZonedDateTime.ofInstant(org.threeten.bp.Instant.now(), org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
        "",
        sharedPreferencesManager.getUserId(),
        sharedPreferencesManager.getUserId(),
        checkInTime,
        checkOutTime,
        durationText,
        totalMinutes,
        sharedPreferencesManager.getLocationId(),
        sharedPreferencesManager.getLocationName().toString(),
        cashlessAmount,
        ticketNumber.toString(),
        OnStreetTicketStatus.PENDING.toString(),
        ParkingSlipType.CASUAL.toString(),
        vehicleType,
        vehicleNumber,
        photoFile?.path ?: "",
        paidAmount,
        baseFee,
        0,
        0,
        vehicleCode,
        "",
        cashAmount,
        sharedPreferencesManager.prefs.getInt("LOCATION_ZONE_ID", 0)
            .let { if (it == 0) null else it },
        ""
    )

    /**
     * Writes one payment record per call, with a fresh id of "ost--" plus a random UUID. The start
     * and end instants are parsed and then reformatted as whole-second UTC "Z" strings, which
     * drops the fractional seconds that Instant.toString may carry. The created time is the
     * payment time, and the QRIS provider slot is filled only for the QRIS payment type.
     */
    @Throws(IOException::class)
    suspend fun savePaymentActivity(
        ticketNumber: String,
        paymentProvider: String,
        transactionType: String,
        vehicleType: String,
        checkOutTime: String,
        checkInTime: String,
        paymentType: String,
        startTime: String,
        endTime: String,
        vehicleNumber: String,
        ticketNo: String,
        baseFee: Int,
        paidAmount: Int,
        totalAmount: Int,
        coinsAmount: Double?,
        walletBalance: Double?,
        paymentReference: String?,
        extraInfo: String
    ) {
        var paymentTime = org.threeten.bp.Instant.now()
        // For this payment type the time is fetched from the server. A null body or an unparsable
        // body throws out of this method. Example: device at 10:00:00 and server at 10:00:07 gives
        // a payment time of 10:00:12, while a device clock ahead of the server keeps the device
        // time.
        if (paymentType == "SELVINOR") {
            // Use the server time when it is ahead of the device clock
            val serverTime = org.threeten.bp.Instant.parse(activityRepository.getTimeServer().body()!!.string())
            if (org.threeten.bp.Instant.now().toEpochMilli() < serverTime.toEpochMilli()) {
                paymentTime = serverTime.plus(5L, org.threeten.bp.temporal.ChronoUnit.SECONDS)
            }
        }
        // Instant.parse throws on text that is not an ISO-8601 instant. It never returns null, so
        // the ?. and !! have no effect here.
        val checkInText = org.threeten.bp.Instant.parse(startTime)
            ?.let { org.threeten.bp.ZonedDateTime.ofInstant(it, org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")) }!!
        val checkOutText = org.threeten.bp.Instant.parse(endTime)
            ?.let { org.threeten.bp.ZonedDateTime.ofInstant(it, org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")) }!!
        val createdAt = org.threeten.bp.ZonedDateTime.ofInstant(paymentTime, org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))!!
        val pendingStatus = OnStreetTicketStatus.PENDING.toString()
        val paymentId = String.format("ost--%s", UUID.randomUUID().toString())
        val userId = sharedPreferencesManager.getUserId().toLong()
        val zoneId = sharedPreferencesManager.prefs.getInt("LOCATION_ZONE_ID", 0)
            .let { if (it == 0) null else it }
        val qrisProvider = if (paymentType == "QRIS") paymentProvider else null
        activityRepository.saveOnStreetPaymentActivity(
            OnStreetActivityPaymentEntity(
                0, totalAmount, paidAmount, 0, null, null, null, null, createdAt, null, createdAt, 0, null, null,
                checkInText, checkOutText, vehicleNumber, 0, vehicleType, checkOutTime, transactionType, null,
                ticketNumber, pendingStatus, paymentProvider, paymentType, paymentId, ticketNo, checkInTime, baseFee,
                totalAmount, coinsAmount, walletBalance, zoneId, userId, paymentReference, extraInfo, qrisProvider
            )
        )
    }

    /**
     * Returns the name of the first selected item, or an empty string when the list is not loaded
     * yet or nothing is selected.
     */
    open fun getSelectedVehicleName(): String {
        return (vehicleListLiveData.value ?: return "").firstOrNull { it.isSelected }?.name ?: ""
    }

    open fun calculateDuration(vehicleType: String): ParkingTimeValue {
        // Zeroing the nanoseconds makes the preview window whole seconds; with 1 h 30 min the end
        // is exactly 90 minutes after this start.
        val startTime = org.threeten.bp.Instant.now().with(org.threeten.bp.temporal.ChronoField.NANO_OF_SECOND, 0L)
        val endTime = startTime.plus(durationHours.toLong(), org.threeten.bp.temporal.ChronoUnit.HOURS).plus(durationMinutes.toLong(), org.threeten.bp.temporal.ChronoUnit.MINUTES)
        return durationCalculator.calculateFeeForVehicle(vehicleType, startTime, endTime)
    }

    /**
     * Packs the ticket together with the current paymentType and paymentProvider fields for the
     * payment-processing step; null times and a null type become empty strings.
     */
    fun postTicketCreation(
        ticketNumber: String,
        checkInTime: String?,
        checkOutTime: String?,
        vehicleType: String?,
        phoneNumber: String,
        ticketStatus: Int
    ) {
        val data = ProcessingOnStreetPaymentData(
            ticketNumber,
            paymentType,
            paymentProvider,
            phoneNumber,
            TransactionType.CREATE.toString(),
            checkInTime ?: "",
            checkOutTime ?: "",
            ticketStatus,
            vehicleType ?: ""
        )
        ticketCreatedEvent.value = data
    }


    fun launchSaveParking(
        checkInTime: String,
        ticketStatus: Int,
        vehicleNumber: String,
        vehicleType: String,
        checkOutTime: String,
        ticketNo: String,
        coinsAmount: Double?,
        walletBalance: Double?
        ) {
        // Runs in viewModelScope, so the save is cancelled if the view model is cleared. The phone
        // number and extra info are passed as empty strings.
        viewModelScope.launch {
            saveParkingDetails(checkInTime, ticketStatus, vehicleNumber, vehicleType, checkOutTime, ticketNo, "", coinsAmount, walletBalance, "")
        }
    }

    /**
     * Saves the ticket paid through the customer's app wallet (SELVINOR), with the phone number
     * the customer gave; the save runs in this view model's scope.
     */
    @JvmOverloads
    fun submitPhoneNumber(phoneNumber: String, latitude: Double? = null, longitude: Double? = null) {
        viewModelScope.launch {
            saveParkingDetails(null, 0, null, null, null, null, phoneNumber, latitude, longitude, null)
        }
    }

    /**
     * Offers the location's vehicle types (the list stored at location selection) with the first
     * one picked, and the fee preview for it.
     */
    fun loadVehicleTypes() {
        // A null or empty stored value yields no vehicle types; otherwise it is parsed as a JSON
        // array of strings.
        val json = sharedPreferencesManager.getVehicleTypeJson()
        val names: List<String> = if (json.isNullOrEmpty()) emptyList() else
            Gson().fromJson(json, TypeToken.getParameterized(List::class.java, String::class.java).type)
        // Only index 0 is marked selected, so ["A","B"] gives A selected and B not.
        vehicleListLiveData.value = ArrayList(names.mapIndexed { index, name -> VehicleItem(name, index == 0) })
        // With no types nothing is selected, so no preview is computed.
        if (names.isNotEmpty()) {
            timeRangeLiveData.value = calculateDuration(getSelectedVehicleName())
        }
    }

    fun updateVehicleName(vehicleName: String) {
        // The match ignores case and marks every matching item, clearing the rest. If no name
        // matches, nothing stays selected and the preview is priced for an empty name.
        vehicleListLiveData.value?.forEach { it.isSelected = it.name.equals(vehicleName, true) }
        timeRangeLiveData.value = calculateDuration(getSelectedVehicleName())
    }

    fun refreshDurationText() {
        // Republishes the current duration in the same "hours;minutes" form without changing it.
        durationTextLiveData.value = "$durationHours;$durationMinutes"
    }

    open suspend fun saveParkingDetails(
        checkInTime: String?,
        ticketStatus: Int,
        vehicleNumber: String?,
        vehicleType: String?,
        checkOutTime: String?,
        ticketNo: String?,
        phoneNumber: String,
        coinsAmount: Double?,
        walletBalance: Double?,
        extraInfo: String?
    ) {
        try {
            var ticketNumber = ""
            // With no session form the ticket number stays empty for the lookup.
            sessionLiveData.value?.let { ticketNumber = it.ticketNumber }
            // Only the lookup moves to the IO dispatcher. The rest resumes on the launching
            // context, which the LiveData .value assignments below require.
            val activities = withContext(kotlinx.coroutines.Dispatchers.IO) {
                activityRepository.getOnStreetActivityByTicketNumber(ticketNumber)
            }
            // An empty result means no stored activity. That gives a new ticket whose window
            // starts now; otherwise the stored check-in and check-out times are reused.
            val isNew = activities.isEmpty()
            val startTime: org.threeten.bp.Instant?
            val endTime: org.threeten.bp.Instant?
            if (isNew) {
                val locationCode = sharedPreferencesManager.prefs.getString("LOCATION_UNIQUE_CODE", "")
                // VehicleType.valueOf needs the selected name to match an enum constant exactly,
                // including case. An empty or unknown name throws, and the catch below reports it.
                // The ticket number uses the selected type even when vehicleTypeOverride sets the
                // priced type.
                ticketNumber = generateTicketNumber(
                    locationCode,
                    org.threeten.bp.ZonedDateTime.ofInstant(org.threeten.bp.Instant.now(), org.threeten.bp.ZoneId.systemDefault()),
                    VehicleType.valueOf(getSelectedVehicleName())
                )
                // Example: a start of 10:00 with 1 h 30 min gives an end of 11:30.
                startTime = org.threeten.bp.Instant.now()
                endTime = startTime?.plus(durationHours.toLong(), org.threeten.bp.temporal.ChronoUnit.HOURS)
                    ?.plus(durationMinutes.toLong(), org.threeten.bp.temporal.ChronoUnit.MINUTES)
            } else {
                val activity = activities.first().onStreetActivityEntity
                startTime = org.threeten.bp.Instant.parse(activity.checkinTime)
                endTime = org.threeten.bp.Instant.parse(activity.checkoutTime)
            }
            val vType = vehicleTypeOverride.ifEmpty { getSelectedVehicleName() }
            val fee = durationCalculator.calculateFeeForVehicle(vType, startTime, endTime)
            val paidAmount = 0
            // The base fee comes from subAmount and the total from amount(), both narrowed to Int.
            val baseFee = fee.subAmount.toInt()
            val totalAmount = fee.amount().toInt()
            val duration = org.threeten.bp.Duration.between(startTime, endTime)
            val seconds = duration.seconds
            // Example: 26 h 45 min is 96300 s, which gives 1 day, 2 hours and 45 minutes,
            // formatted as "1days 2hours 45minutes".
            val durationText = String.format(
                "%sdays %shours %sminutes",
                seconds / 86400L,
                (seconds % 86400L) / 3600L,
                duration.toMinutesPart()
            )
            // Cash payments go to the cash amount, SELVINOR and QRIS to the cashless one
            var cashAmount = 0
            val cashlessAmount: Int
            // Any other payment type, including an empty one, counts as cash, so the full amount
            // goes to cashAmount and cashlessAmount is 0.
            if (paymentType != "SELVINOR" && paymentType != "QRIS") {
                cashAmount = fee.amount().toInt()
                cashlessAmount = 0
            } else {
                cashlessAmount = fee.amount().toInt()
            }
            // A new ticket is inserted whole; an existing one only gets its duration, amounts and
            // update time rewritten.
            if (isNew) {
                val checkInText = org.threeten.bp.ZonedDateTime.ofInstant(startTime, org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))!!
                val checkOutText = endTime
                    ?.let { org.threeten.bp.ZonedDateTime.ofInstant(it, org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")) }!!
                activityRepository.saveOnStreetActivity(
                    buildActivityRecord(
                        ticketNumber, vType, checkInText, checkOutText, durationText, duration.toMinutes().toInt(),
                        cashlessAmount, paidAmount, baseFee, cashAmount
                    )
                )
            } else {
                activityRepository.updateOnStreetAmountAndDuration(
                    ticketNumber, durationText, duration.toMinutes().toInt(), cashlessAmount, paidAmount, baseFee, cashAmount,
                    org.threeten.bp.ZonedDateTime.ofInstant(org.threeten.bp.Instant.now(), org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
                )
            }
            // The end instant goes as Instant.toString, which savePaymentActivity parses back. The
            // vehicle type, times and numbers come from this method's parameters, so null
            // arguments reach the payment record as empty strings.
            savePaymentActivity(
                ticketNumber, paymentProvider, TransactionType.CREATE.toString(), vehicleType.orEmpty(), checkOutTime.orEmpty(),
                checkInTime.orEmpty(), paymentType, startTime!!.toString(), endTime.toString(), vehicleNumber.orEmpty(), ticketNo.orEmpty(),
                baseFee, paidAmount, totalAmount, coinsAmount, walletBalance, paymentReference, extraInfo.orEmpty()
            )
            // Stamps the current user as the last updater of the ticket, with the current UTC
            // time.
            activityRepository.updateUpdatorUserId(
                ticketNumber,
                sharedPreferencesManager.getUserId(),
                org.threeten.bp.ZonedDateTime.ofInstant(org.threeten.bp.Instant.now(), org.threeten.bp.ZoneOffset.UTC).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
            )
            // Only the provider equal to AppConstants.qrisProvider goes to the receipt screen;
            // every other provider goes through postTicketCreation.
            if (paymentProvider == AppConstants.qrisProvider) {
                receiptEvent.value = QrisPaymentRequiredData(
                    ticketNumber, paymentType, paymentProvider, TransactionType.CREATE.toString()
                )
            } else {
                postTicketCreation(ticketNumber, checkInTime, checkOutTime, vehicleType, phoneNumber, ticketStatus)
            }
        } catch (e: Exception) {
            // Failures are printed and reported through errorEvent; no success signal fires.
            e.printStackTrace()
            // Falls back to toString when the exception has no message, so the error text is never
            // null.
            errorEvent.value = e.message ?: e.toString()
        }
    }

    companion object {
        // Location code followed by the date, time of day and vehicle type packed in base 36
        fun generateTicketNumber(locationCode: String?, time: org.threeten.bp.ZonedDateTime, vehicleClass: VehicleType): String {
            val datePart = String.format("%03d", time.toLocalDate().dayOfYear)
            val typeStr = String.format("%02d", vehicleClass.ordinal)
            val raw = datePart + time.format(org.threeten.bp.format.DateTimeFormatter.ofPattern("HHmmssSSS")) + typeStr
            // Example: day 45 at 13:05:09.123 with enum ordinal 2 gives "045"+"130509123"+"02",
            // which is "04513050912302". Parsing it as a Long drops the leading zero. The largest
            // value, day 366 at 23:59:59.999, stays below 36^9, so the base-36 form never exceeds
            // 9 digits.
            val longVal = java.lang.Long.valueOf(raw)
            val base36 = longVal.toString(36)
            // Values below 36^8 are left-padded with zeros to 9 digits. The location code is
            // prefixed and the whole string is uppercased with the root locale.
            return (locationCode + base36.padStart(9, '0')).uppercase(Locale.ROOT)
        }
    }
}

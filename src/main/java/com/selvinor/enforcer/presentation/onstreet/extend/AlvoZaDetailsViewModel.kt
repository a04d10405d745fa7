/*
 * Drives the screen that extends an existing on-street parking ticket. It reads the stored
 * activity by ticket number, recalculates the fee from the original check-in to the stored
 * check-out plus the chosen hours and minutes, and records the extension as a payment that carries
 * only the fee differences. The form data set through formData feeds both the vehicle line and the
 * fee calculation, so it is set before calculateDuration or saveParkingDetails run. Results leave
 * through LiveData and single events: errors through extendErrorEvent, QRIS through receiptEvent,
 * other providers through the inherited postTicketCreation. The companion helper copies a stored
 * activity and its payments into request entities.
 */
package com.selvinor.enforcer.presentation.onstreet.extend

import androidx.lifecycle.MutableLiveData
import app.fee.ParkingTimeValue
import app.parking.OnStreetActivityEntity
import app.parking.OnStreetActivityPaymentEntity
import app.payment.QrisPaymentRequiredData
import app.presentation.extend.EnqueueOnStreetSyncDone
import app.presentation.extend.OnStreetExtendFormData
import app.session2.SessionPrefs
import com.selvinor.enforcer.data.model.TransactionType
import com.selvinor.enforcer.data.repository.OnStreetActivityRepo
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import com.selvinor.enforcer.util.EnforcerGateway
import com.selvinor.enforcer.util.SingleLiveEvent
import constants.AppConstants
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onstreet.activity.OnStreetActivityPaymentRequestEntity
import onstreet.activity.OnStreetActivityRequestEntity
import sync.worker.WorkScheduler
import z6.d_2
import z6.e_2
import z6.r_2
import z6.t_2

/**
 * Reuses the parent's fee state (durationHours, durationMinutes, paymentType, paymentProvider,
 * paymentReference, vehicleTypeOverride) and its save helpers. The repo goes to the parent and is
 * also kept here under its interface type.
 */
class AlvoZaDetailsViewModel(
    onStreetActivityRepo: OnStreetActivityRepoImpl,
    val sessionPrefs: SessionPrefs,
    val workScheduler: WorkScheduler,
    val enforcerGateway: EnforcerGateway,

    ) : ParkingDetailsViewModel(
    sessionPrefs,
    onStreetActivityRepo,
    enforcerGateway
) {
    /**
     * This is the same instance as the constructor argument, exposed so the companion helper can
     * reach it through vm.
     */
    val onStreetActivityRepo: OnStreetActivityRepo = onStreetActivityRepo
    val extendLiveData = MutableLiveData<Any>()
    val extendStatusLiveData = MutableLiveData<Any>()
    val extendEvent = SingleLiveEvent<Any>()
    /**
     * All four are declared with Any payloads; this one receives the exception caught in
     * saveParkingDetails.
     */
    val extendErrorEvent = SingleLiveEvent<Any>()
    /**
     * Only a non-null value updates the vehicle line. Assigning null keeps the previous
     * vehicleInfoLiveData value.
     */
    var formData: OnStreetExtendFormData? = null
        set(value) {
            field = value
            // "plate;vehicle type", shown as the vehicle line of the extend form
            value?.let { vehicleInfoLiveData.value = "${it.vehiclePlateNumber};${it.vehicleType}" }
        }
    /**
     * This is initialised after formData, but the setter runs only on later assignments, never for
     * the null initializer, so it exists before the setter touches it.
     */
    val vehicleInfoLiveData = MutableLiveData<String>()
    /** Time left until the ticket's check-out, as "days;hours;minutes". */
    val durationLiveData = MutableLiveData<String>()
    /** Confirming the extension opens the payment form with this view model. */
    val confirmEvent = SingleLiveEvent<AlvoZaDetailsViewModel>()
    /** The extension is finished or cancelled and its sync queued: the screen closes. */
    val closeEvent = SingleLiveEvent<Boolean>()

    /**
     * Queues the ticket's final sync (OnStreetTicketDoneWorker) once the extension is done or
     * cancelled, and reports success.
     */
    suspend fun enqueueOnStreetSyncDone() = EnqueueOnStreetSyncDone(this).run()

    /**
     * With no form data, toString on the null value yields the string "null", which is then used
     * as the vehicle type.
     */
    override fun getSelectedVehicleName(): String {
        val vehicleType: String = formData?.vehicleType.toString()
        return vehicleType
    }

    /**
     * Computes the fee for the whole stay once extended. Entry is the form's check-in, and exit is
     * the form's check-out plus durationHours and durationMinutes. For example, a check-out of
     * 10:00 with 1 hour and 30 minutes gives an exit of 11:30. The vehicleType argument goes
     * straight to the gateway.
     */
    override fun calculateDuration(vehicleType: String): ParkingTimeValue {
        val oldCheckInTime = formData?.checkInTime.toString()
        val omitCheckOutTime = formData?.checkOutTime.toString()
        val oldStartTime = e_2.parse(oldCheckInTime)
        val oldEndTime = e_2.parse(omitCheckOutTime)
        return enforcerGateway.calculateFeeForVehicle(
            vehicleType,
            entryTime = oldStartTime,
            exitTime = oldEndTime.plus(durationHours.toLong(), org.threeten.bp.temporal.ChronoUnit.HOURS)
                .plus(
                    durationMinutes.toLong(),
                    org.threeten.bp.temporal.ChronoUnit.MINUTES
                )
        )
    }

    /**
     * Turns the recalculated fee into deltas against the activity's stored amounts, then saves
     * them as the extension payment. Only then does it hand off to the QRIS or the regular payment
     * step.
     */
    override suspend fun saveParkingDetails(
        paymentType: String?,
        duration: Int,
        ticketId: String?,
        plateImagePath: String?,
        plateNumber: String?,
        vehicleType: String?,
        slotNumber: String,
        latitude: Double?,
        longitude: Double?,
        paymentId: String?
    ) {
        // Every exception other than cancellation, including a missing ticket, is printed and
        // posted to extendErrorEvent; cancellation is rethrown.
        try {
            // The ticket number comes from the form, not from the ticketId parameter. With no form
            // data it is the string "null", and the lookup runs on that.
            val omitTicketNumber = formData?.ticketNumber.toString()
            // Only the repository read runs on the IO dispatcher; everything after it continues on
            // the caller's context.
            val result = withContext(Dispatchers.IO) {
                omitTicketNumber.let {
                    onStreetActivityRepo.getOnStreetActivityByTicketNumber(it)
                }
            }
            // Only the first matching bundle is used.
            val onStreetBundle = result.first()
            val parkingActivity = onStreetBundle.onStreetActivityEntity
            var diffOfAppliedDiscountAmount = 0
            var diffOfSubTotalCharge = 0
            var diffOfTotalParkingFee = 0
            // This reads the stored activity's times, not the form's, unlike calculateDuration.
            val oldCheckInTime = e_2.parse(parkingActivity.checkinTime)
            val omitCheckOutTime = e_2.parse(parkingActivity.checkoutTime)
            // The new check-out is the stored check-out plus durationHours and durationMinutes. A
            // null parse result leaves it null through the safe calls.
            val oldEndTime = omitCheckOutTime?.plus(durationHours.toLong(), org.threeten.bp.temporal.ChronoUnit.HOURS)
                ?.plus(durationMinutes.toLong(), org.threeten.bp.temporal.ChronoUnit.MINUTES)
            // A non-empty vehicleTypeOverride takes precedence; otherwise the form's vehicle type
            // prices the extension.
            var apiVehicleType = vehicleTypeOverride
            if (apiVehicleType.isNullOrEmpty())
                apiVehicleType = getSelectedVehicleName()
            val newParkingFee:ParkingTimeValue =
                enforcerGateway.calculateFeeForVehicle(
                    apiVehicleType, oldCheckInTime,
                    oldEndTime
                )

            // The total uses amount() and the sub-total uses subAmount, both truncated to Int.
            val parkingTotalFee = newParkingFee.amount().toInt()
            val parkingSubTotalCharge = newParkingFee.subAmount.toInt()
            // The discount delta is the negative of the stored discount. For example, a stored
            // discount of 2000 gives -2000.
            diffOfAppliedDiscountAmount =
                0 - parkingActivity.appliedDiscountAmount
            diffOfSubTotalCharge = parkingSubTotalCharge - parkingActivity.subTotalCharge
            // For example, a stored total of 5000 and a new total of 8000 give a delta of 3000.
            diffOfTotalParkingFee = parkingTotalFee - parkingActivity.totalParkingFee


            // This interval spans the whole stay, from the original check-in to the new check-out.
            val oldTimeInterval = d_2.between(oldCheckInTime, oldEndTime)
            // Days are seconds/86400 and hours are the remainder/3600. For example, 93600 seconds
            // formats as "1days 2hours 0minutes".
            val oldDuration = String.format(
                "%sdays %shours %sminutes",
                oldTimeInterval.seconds / 86400L,
                oldTimeInterval.seconds % 86400L / 3600L,
                oldTimeInterval.toMinutesPart()
            )
            // Holds the whole stay in minutes, for example 1560 for 26 hours.
            val localExtendedPrice: Int = oldTimeInterval.toMinutes().toInt()
            val localExtendFee: Int = newParkingFee.amount().toInt()
            // For SELVINOR and QRIS the stored amount and duration are left unchanged at this point.
            if (this.paymentType != "SELVINOR" && this.paymentType != "QRIS") {
                // Writes the duration text, minutes, sub-total and total, with zero for the two
                // middle amounts, plus the current UTC time.
                onStreetActivityRepo.updateOnStreetAmountAndDuration(
                    omitTicketNumber,
                    oldDuration,
                    localExtendedPrice,
                    0,
                    0,
                    parkingSubTotalCharge,
                    localExtendFee,
                    t_2.ofInstant(e_2.now(), r_2.UTC)
                        .format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
                )
            }
            // The extension payment covers the stored check-out to the new one. If the new end is
            // null, toString gives "null".
            val omitCheckInTime = parkingActivity.checkoutTime
            val omitCheckOutTime2 = oldEndTime.toString()

            // The deltas are passed here, not the totals, so the payment charges only the added
            // time.
            saveOnStreetExtendRequestTicket(
                ticketNumber = omitTicketNumber,
                paymentProvider,
                transactionType = TransactionType.EXTEND.toString(),
                vehiclePlateNumberImagePath = plateImagePath,
                plateNumber = plateNumber,
                vehicleType = paymentType,
                paymentType = this.paymentType,
                checkInTimeInString = omitCheckInTime,
                checkOutTimeInString = omitCheckOutTime2,
                duration = ticketId,
                slotNumber = vehicleType,
                diffOfSubTotalCharge,
                diffOfAppliedDiscountAmount,
                diffOfTotalParkingFee,
                latitude,
                longitude,
                paymentReference,
                paymentId
            )
            // Records the session user and the current UTC time as the activity's last updater.
            // This happens for every provider.
            onStreetActivityRepo.updateUpdatorUserId(
                omitTicketNumber, sessionPrefs.coreUserId,
                t_2.ofInstant(e_2.now(), r_2.UTC)
                    .format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
            )
            // For QRIS the method stops here. The receipt event carries the ticket and EXTEND for
            // the QRIS flow, and postTicketCreation is skipped.
            if (paymentProvider == AppConstants.QRIS_PAYMENT_PROVIDER) {
                receiptEvent.setValue(
                    QrisPaymentRequiredData(
                        ticketNumber = omitTicketNumber,
                        this.paymentType,
                        paymentProvider,
                        TransactionType.EXTEND.toString()
                    )
                )
                return
            }
            // Other providers go through the parent's post-creation step with this method's own
            // arguments.
            postTicketCreation(
                ticketNumber = omitTicketNumber,
                paymentType,
                plateNumber,
                plateImagePath,
                slotNumber,
                duration
            )
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation from being reported as an extension error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // postValue lets the error be delivered even when the failure happens off the main
            // thread.
            extendErrorEvent.postValue(e)
        }
    }

    /**
     * Records the extension's payment (transaction EXTEND, PENDING) for the period from the stored
     * check-out to the new one, charging only the difference against the stored fees. It then goes
     * through the same payment processing as a new ticket, which picks the latest payment.
     */
    suspend fun saveOnStreetExtendRequestTicket(
        ticketNumber: String,
        paymentProvider: String,
        transactionType: String,
        vehiclePlateNumberImagePath: String?,
        plateNumber: String?,
        vehicleType: String?,
        paymentType: String,
        checkInTimeInString: String,
        checkOutTimeInString: String,
        duration: String?,
        slotNumber: String?,
        diffOfSubTotalCharge: Int,
        diffOfAppliedDiscountAmount: Int,
        diffOfTotalParkingFee: Int,
        latitude: Double?,
        longitude: Double?,
        paymentReference: String?,
        paymentId: String?
    ) {
        // Each argument stands where the new-ticket path (ParkingDetailsViewModel.saveParkingDetails)
        // passes the same position of saveParkingDetails: card number, log, MID, TID, device id.
        savePaymentActivity(
            ticketNumber, paymentProvider, transactionType, vehiclePlateNumberImagePath.orEmpty(), plateNumber.orEmpty(),
            vehicleType.orEmpty(), paymentType, checkInTimeInString, checkOutTimeInString, duration.orEmpty(),
            slotNumber.orEmpty(), diffOfSubTotalCharge, 0, diffOfTotalParkingFee, latitude, longitude, paymentReference,
            paymentId.orEmpty()
        )
    }

    companion object {
        @JvmStatic
        suspend fun saveOnStreetRequests(
            vm: AlvoZaDetailsViewModel,
            parkingActivity: OnStreetActivityEntity,
            paymentList: List<OnStreetActivityPaymentEntity>
        ) {
            // Each field unwrapped with !! must be non-null, or this throws before anything is
            // saved. The amount fields carry the activity's full stored amounts, not deltas, and
            // activityId reuses the activity id.
            val request = OnStreetActivityRequestEntity(
                activityId = parkingActivity.id,
                id = parkingActivity.id,
                createdAt = parkingActivity.createdAt!!,
                updatedAt = parkingActivity.updatedAt!!,
                deletedAt = parkingActivity.deletedAt!!,
                creatorCoreUserId = parkingActivity.creatorCoreUserId,
                updatorCoreUserId = parkingActivity.updatorCoreUserId,
                checkinTime = parkingActivity.checkinTime!!,
                checkoutTime = parkingActivity.checkoutTime!!,
                duration = parkingActivity.duration!!,
                durationInMinutes = parkingActivity.durationInMinutes,
                locationId = parkingActivity.locationId,
                locationName = parkingActivity.locationName!!,
                parkingFee = parkingActivity.parkingFee,
                onStreetTicketNumber = parkingActivity.onStreetTicketNumber!!,
                onStreetTicketStatus = parkingActivity.onStreetTicketStatus!!,
                onStreetTicketType = parkingActivity.onStreetTicketType!!,
                vehicleType = parkingActivity.vehicleType!!,
                vehiclePlateNumber = parkingActivity.vehiclePlateNumber ?: "",
                vehiclePlateNumberImage = parkingActivity.vehiclePlateNumberImage,
                appliedDiscountAmount = parkingActivity.appliedDiscountAmount,
                subTotalCharge = parkingActivity.subTotalCharge,
                mdrFee = parkingActivity.mdrFee,
                convenienceFee = parkingActivity.convenienceFee,
                slotNumber = parkingActivity.slotNumber,
                synchronizedAt = parkingActivity.synchronizedAt,
                totalParkingFee = parkingActivity.totalParkingFee,
                locationZoneId = parkingActivity.locationZoneId,
                paymentsJson = parkingActivity.paymentsJson
            )
            // Stores the activity and then each of its payments as requests
            vm.onStreetActivityRepo.saveOnStreetActivityRequest(
                request
            )
            // Each payment request takes 0 as its first field and otherwise copies the stored
            // payment. totalAmount fills two positions.
            paymentList.forEach { payment ->
                val paymentRequest =
                    OnStreetActivityPaymentRequestEntity(
                        0,
                        payment.totalAmount,
                        payment.appliedDiscountAmount,
                        payment.convenienceFee,
                        payment.couponCategory,
                        payment.couponCode,
                        payment.couponId,
                        payment.couponSource,
                        payment.createdAt,
                        payment.deletedAt,
                        payment.updatedAt,
                        payment.discountAmount,
                        payment.discountType,
                        payment.identifier,
                        payment.checkinTime,
                        payment.checkoutTime,
                        payment.log,
                        payment.mdrFee,
                        payment.mid,
                        payment.tid,
                        payment.transactionType,
                        payment.statusMessage,
                        payment.ticketNumber,
                        payment.paymentStatus,
                        payment.paymentMethod,
                        payment.paymentMethodType,
                        payment.refNumber,
                        payment.internalDeviceId,
                        payment.cardNumber,
                        payment.subAmount,
                        payment.totalAmount,
                        payment.latitude,
                        payment.longitude,
                        payment.locationZoneId,
                        payment.creatorCoreUserId,
                        payment.settlementType
                    )
                // Payments are saved one at a time in list order, after the activity request. An
                // exception stops the loop, and the activity and any earlier payments remain
                // saved.
                vm.onStreetActivityRepo.saveOnStreetPaymentRequest(paymentRequest)
            }
        }
    }
}

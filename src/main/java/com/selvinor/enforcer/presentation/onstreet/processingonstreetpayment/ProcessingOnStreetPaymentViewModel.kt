/*
 * Drives the wait for an on-street parking payment and publishes the approved receipt through
 * approvedPayment. pollPaymentStatus asks the repository for the ticket's payment status every two
 * seconds while it stays pending, and on success builds the receipt from the server response.
 * syncOnStreetActivity instead marks the ticket paid locally, copies the activity and its payments
 * into request records, queues a unique background sync job, and builds the receipt from the
 * stored latest payment. Both receipt paths take card and terminal fields from
 * processingOnStreetPaymentData, so it must be assigned before either runs.
 */
package com.selvinor.enforcer.presentation.onstreet.processingonstreetpayment

import onstreet.activity.OnStreetActivityPaymentRequestEntity
import onstreet.activity.OnStreetActivityRequestEntity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import com.selvinor.enforcer.data.api.response.SyncAndTriggerOnStreetPaymentResponse
import com.selvinor.enforcer.data.model.OnStreetTicketStatus
import com.selvinor.enforcer.data.model.PaymentStatus
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.data.repository.OnStreetActivityRepo
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import com.selvinor.enforcer.util.SingleLiveEvent
import com.selvinor.enforcer.worker.OnStreetTicketSyncWorker
import format.DateFormatFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.parking.OnStreetActivityEntity
import app.parking.OnStreetActivityPaymentEntity
import app.onstreet.payment.ViewModelCountDownTimer
import app.onstreet.processingpayment.ProcessingOnStreetPaymentData
import time.DateTime
import time.DateTimeWithZone
import time.TimeInterval
import time.UtcZone
import sync.worker.WorkScheduler
import java.util.concurrent.TimeUnit

class ProcessingOnStreetPaymentViewModel (onStreetActivityRepo:OnStreetActivityRepoImpl, val enforcerWorkerManager: WorkScheduler) : ViewModel() {
    /**
     * The concrete repository passed in is kept only under its interface type, so the methods
     * below can use only what OnStreetActivityRepo declares.
     */
    val onStreetActivityRepo: OnStreetActivityRepo = onStreetActivityRepo
    /**
     * Both the polling path and the local sync path set this, so whichever sets it last is what
     * observers see.
     */
    val approvedPayment =  SingleLiveEvent<OnStreetPaymentApprovedMapper>()
    val onError  =  SingleLiveEvent<Any>()
    val onFailed = SingleLiveEvent<Any>()
    val onCancelled = SingleLiveEvent<Any>()
    val onTimeout = SingleLiveEvent<Any>()
    val onRetry = SingleLiveEvent<Any>()
    val onLoading = SingleLiveEvent<Any>()
    val timer = ViewModelCountDownTimer(this)
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     * pollPaymentStatus, syncOnStreetActivity and toApprovedPayment all read it.
     */
    lateinit var processingOnStreetPaymentData: ProcessingOnStreetPaymentData
    var isPolling: Boolean = false
    /** Set once the operator asks to check the payment again; the pending notice is not raised again. */
    var isRetrying: Boolean = false
    /** The countdown while the payment is pending, as mm:ss. */
    val timerText = MutableLiveData<String>()

    /**
     * Loops fetch, publish on success, wait two seconds, then refetch only while the status is
     * PENDING. For example, PENDING, PENDING, SUCCESS makes three requests, publishes once and
     * returns about six seconds after the first response.
     */
    suspend fun pollPaymentStatus(ticketNumber: String){
        // Fails fast when the payment data has not been set before polling
        processingOnStreetPaymentData
        try {
            // withContext runs the request on IO and resumes on the caller's dispatcher, so
            // approvedPayment is set from the caller's context, not from IO.
            var checkPaymentStatusJob = withContext(Dispatchers.IO) {
                onStreetActivityRepo.checkOnStreetPayment(ticketNumber)
            }

            while (true) {
                // Publishing needs both a successful response and a SUCCESS status in the body.
                if (checkPaymentStatusJob.isSuccessful && checkPaymentStatusJob.body()?.paymentStatus == PaymentStatus.SUCCESS.toString()) {
                    approvedPayment.value = toApprovedPayment(checkPaymentStatusJob.body())
                }
                // The wait also follows a success, so the receipt is published about two seconds
                // before the function returns.
                delay(2000)
                // Only PENDING triggers another request. SUCCESS, any other status, or a missing
                // body ends the loop.
                if (checkPaymentStatusJob.body()?.paymentStatus == PaymentStatus.PENDING.toString()) {
                    checkPaymentStatusJob = withContext(Dispatchers.IO) {
                        onStreetActivityRepo.checkOnStreetPayment(ticketNumber)
                    }
                } else {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order: update the local statuses, read the activity back, save request copies, queue the
     * sync job, then publish a receipt built from the latest stored payment.
     */
    suspend fun syncOnStreetActivity(statusDetail:String){
        updateOnStreetStatus(processingOnStreetPaymentData.ticketNumber,processingOnStreetPaymentData.paymentType,statusDetail)
        // Index 0 throws if the repository returns no row for the ticket number.
        var activityAndPayment  = onStreetActivityRepo.getOnStreetActivityByTicketNumber(processingOnStreetPaymentData.ticketNumber)
        saveActivityAndPayments(activityAndPayment[0].onStreetActivityEntity,activityAndPayment[0].onStreetActivityPayments)
                    // The ticket number reaches the worker as input data under the key
                    // OnStreetTicketData.
                    val myData: Data = Data.Builder()
                        .putString("OnStreetTicketData",processingOnStreetPaymentData.ticketNumber)
                        .build()
                    // With linear backoff, a retried run waits 10 seconds times its attempt count.
                    // Run constraints come from the scheduler.
                    val syncActivityWorkRequest = OneTimeWorkRequest.Builder(OnStreetTicketSyncWorker::class.java)
                        .addTag("OnStreetSyncData")
                        .setInputData(myData)
                        .setConstraints(enforcerWorkerManager.constraints)
                        .setBackoffCriteria(BackoffPolicy.LINEAR,10000,TimeUnit.MILLISECONDS)
                        .build()
                    // APPEND_OR_REPLACE chains this request after any unfinished OnStreetSyncData
                    // work. If that chain failed or was cancelled, it is replaced rather than
                    // inheriting the failure.
                    enforcerWorkerManager.workManager
                        .enqueueUniqueWork("OnStreetSyncData", ExistingWorkPolicy.APPEND_OR_REPLACE, syncActivityWorkRequest)

                // The latest payment by check-in time (the one just paid) is shown. This throws if the activity has
                // no payments.
                val firstPayment = activityAndPayment[0].onStreetActivityPayments.sortedWith(compareBy { it.checkinTime }).toList().last()
                val checkinTime = firstPayment.checkinTime.toString()
                val checkoutTime = firstPayment.checkoutTime.toString()
                // The stored times are turned into strings and parsed back to get the interval.
                val durationLong = TimeInterval.between(DateTime.parse(checkinTime), DateTime.parse(checkoutTime))
                // Whole units only, seconds dropped. For example, 90,061,000 ms gives 90,061 s,
                // 1,501 min and 25 h, so 1 day, 25 % 24 = 1 hour and 1,501 % 60 = 1 minute, shown
                // as "1days 1hours 1minutes".
                val formattedDuration = String.format("%sdays %shours %sminutes", (durationLong.toMillis() / 1000 / 60 / 60 / 24).toString(),
                    (durationLong.toMillis() / 1000 / 60 / 60 % 24).toString(),
                    (durationLong.toMillis() / 1000 / 60  % 60).toString())
                // Location, ticket, vehicle, slot and subtotal come from the activity. Times,
                // amount, method, reference and transaction type come from the payment. Card and
                // terminal fields come from processingOnStreetPaymentData. The final argument is
                // null where the polling path passes the response's status message.
                val approvedOnStreetPayment   = OnStreetPaymentApprovedMapper(activityAndPayment[0].onStreetActivityEntity.locationName,activityAndPayment[0].onStreetActivityEntity.onStreetTicketNumber,firstPayment.checkinTime,firstPayment.checkoutTime,
                    formattedDuration,activityAndPayment[0].onStreetActivityEntity.vehicleType,activityAndPayment[0].onStreetActivityEntity.vehiclePlateNumber,
                    firstPayment.totalAmount,"",activityAndPayment[0].onStreetActivityEntity.slotNumber,
                    activityAndPayment[0].onStreetActivityEntity.subTotalCharge,firstPayment.paymentMethod,processingOnStreetPaymentData.paymentType,processingOnStreetPaymentData.tid,processingOnStreetPaymentData.mid
                ,processingOnStreetPaymentData.cardNumber,processingOnStreetPaymentData.lastBalance,firstPayment.refNumber,firstPayment.transactionType
                    ,null)
                approvedPayment.value = approvedOnStreetPayment
    }

    /**
     * Reads every response field null-safely. Missing total and subtotal amounts become 0, and
     * payment type, tid, mid, card number and last balance come from processingOnStreetPaymentData
     * rather than the response.
     */
    fun toApprovedPayment(data: SyncAndTriggerOnStreetPaymentResponse?): OnStreetPaymentApprovedMapper {
        val durationLong = TimeInterval.between(DateTime.parse(data?.checkinTime), DateTime.parse(data?.checkoutTime))
        val formattedDuration = String.format("%sdays %shours %sminutes", (durationLong.toMillis() / 1000 / 60 / 60 / 24).toString(),
            (durationLong.toMillis() / 1000 / 60 / 60 % 24).toString(),
            (durationLong.toMillis() / 1000 / 60  % 60).toString())
        return OnStreetPaymentApprovedMapper(data?.onStreetTicket?.locationName, data?.onStreetTicket?.onStreetTicketNumber,data?.checkinTime,
                data?.checkoutTime,formattedDuration,data?.onStreetTicket?.vehicleType,
                data?.onStreetTicket?.vehiclePlateNumber,data?.totalAmount ?: 0,"",data?.onStreetTicket?.slotNumber,data?.subTotalCharge ?: 0,
                data?.paymentMethod,processingOnStreetPaymentData.paymentType,processingOnStreetPaymentData.tid,processingOnStreetPaymentData.mid
            ,processingOnStreetPaymentData.cardNumber,processingOnStreetPaymentData.lastBalance,data?.refNumber,data?.transactionType,data?.statusMessage)
    }

    /**
     * Copies one activity and its payments into request entities, each built with 0 as the first
     * argument. The activity is saved before any payment.
     */
    suspend fun saveActivityAndPayments(onStreetActivityEntity: OnStreetActivityEntity,onStreetActivityPayments: List<OnStreetActivityPaymentEntity>){
        // The !! fields throw NullPointerException when null: createdAt, updatedAt, deletedAt,
        // check-in and check-out times, duration, location name, ticket number, status, type,
        // vehicle type and slot number. A null plate number becomes an empty string.
        var activityRequestEntity = OnStreetActivityRequestEntity(0,onStreetActivityEntity.id,onStreetActivityEntity.createdAt!!,onStreetActivityEntity.updatedAt!!,onStreetActivityEntity.deletedAt!!, onStreetActivityEntity.creatorCoreUserId,onStreetActivityEntity.updatorCoreUserId,onStreetActivityEntity.checkinTime!!,
        onStreetActivityEntity.checkoutTime!!,onStreetActivityEntity.duration!!,onStreetActivityEntity.durationInMinutes,onStreetActivityEntity.locationId,onStreetActivityEntity.locationName!!,onStreetActivityEntity.parkingFee,onStreetActivityEntity.onStreetTicketNumber!!,onStreetActivityEntity.onStreetTicketStatus!!,onStreetActivityEntity.onStreetTicketType!!,onStreetActivityEntity.vehicleType!!,onStreetActivityEntity.vehiclePlateNumber?:"",onStreetActivityEntity.vehiclePlateNumberImage,onStreetActivityEntity.appliedDiscountAmount,onStreetActivityEntity.subTotalCharge,onStreetActivityEntity.mdrFee,onStreetActivityEntity.convenienceFee,onStreetActivityEntity.slotNumber!!,onStreetActivityEntity.synchronizedAt,onStreetActivityEntity.totalParkingFee,onStreetActivityEntity.locationZoneId,onStreetActivityEntity.paymentsJson)
        onStreetActivityRepo.saveOnStreetActivityRequest(activityRequestEntity)
        // One save call per payment, in list order. An empty list saves only the activity.
        for(payment in onStreetActivityPayments){
            var onStreetActivityPaymentRequestEntity = OnStreetActivityPaymentRequestEntity(0,payment.totalAmount,payment.appliedDiscountAmount,payment.convenienceFee,payment.couponCategory,payment.couponCode,payment.couponId,payment.couponSource,payment.createdAt,payment.deletedAt,payment.updatedAt,payment.discountAmount,payment.discountType,payment.identifier,payment.checkinTime,
                payment.checkoutTime,
                payment.log,
                payment.mdrFee,
                payment.mid,
                payment.tid,
                payment.transactionType,
                payment.statusMessage,
                payment.ticketNumber,payment.paymentStatus,payment.paymentMethod,payment.paymentMethodType,payment.refNumber,payment.internalDeviceId,payment.cardNumber,payment.subAmount,payment.totalAmount,
                payment.latitude,payment.longitude,payment.locationZoneId,payment.creatorCoreUserId,payment.settlementType)
            onStreetActivityRepo.saveOnStreetPaymentRequest(onStreetActivityPaymentRequestEntity)
        }
    }

    /**
     * Sets the activity to ONGOING with the given detail and the payment to SUCCESS with the
     * payment type. Each update is stamped with the current UTC time, formatted to the second with
     * a literal Z.
     */
    suspend fun updateOnStreetStatus(ticketNumber: String,paymentType: String,statusDetail:String?){
        // A null statusDetail is stored as the text "null", because toString on a nullable value
        // returns that.
        onStreetActivityRepo.updateOnStreetActivityStatus(ticketNumber,statusDetail.toString(),
            OnStreetTicketStatus.ONGOING.toString(), DateTimeWithZone.ofInstant(DateTime.now(), UtcZone.UTC).format(DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")))
        onStreetActivityRepo.updateOnStreetPaymentStatus(ticketNumber,PaymentStatus.SUCCESS.toString(),paymentType,DateTimeWithZone.ofInstant(DateTime.now(), UtcZone.UTC).format(DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")))
    }

}

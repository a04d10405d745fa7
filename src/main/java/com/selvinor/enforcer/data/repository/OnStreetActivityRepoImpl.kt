/*
 * Repository for on-street parking activities that pairs the remote Service with local DAOs for
 * activities, payments and pending activity and payment requests. A refresh fetches a page from
 * the server and, on success, replaces the cached activity rows and then writes each returned
 * payment. Most other methods pass straight through to one DAO or one Service call. The LiveData
 * view maps cached rows back into response objects. checkIfDataIsAllSync first asks WorkManager
 * whether tagged sync workers are still pending, and only then checks whether any on-street
 * requests are still stored locally.
 */
package com.selvinor.enforcer.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.selvinor.enforcer.data.api.request.OnStreetActivityRequest
import com.selvinor.enforcer.data.api.request.OnStreetPaymentRequest
import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPaymentRequest
import com.selvinor.enforcer.data.api.request.SyncOnStreetPaymentRequest
import com.selvinor.enforcer.data.api.response.OnStreetActivityResponse
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.data.db.entity.mapper.toOnStreetCheckoutResponses
import com.selvinor.enforcer.network.Service
import app.data.local.OnStreetActivityDao
import dao.OnStreetActivityPaymentDao
import dao.OnStreetActivityPaymentRequestDao
import dao.OnStreetActivityRequestDao
import app.parking.OnStreetActivityBundle
import app.parking.OnStreetActivityEntity
import app.parking.OnStreetActivityPaymentEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.toOnStreetCheckouts
import okhttp3.MultipartBody
import onstreet.activity.OnStreetActivityPaymentRequestEntity
import onstreet.activity.OnStreetActivityRequestEntity
import retrofit2.Response

/**
 * The context is used only to get the WorkManager instance in checkIfDataIsAllSync.
 */
class OnStreetActivityRepoImpl(
    val service: Service,
    val context: Context,
    private val onStreetActivityDao: OnStreetActivityDao,
    private val onStreetActivityPaymentDao: OnStreetActivityPaymentDao,
    private val onStreetActivityRequestDao: OnStreetActivityRequestDao,
    private val onStreetActivityPaymentRequestDao: OnStreetActivityPaymentRequestDao
) : OnStreetActivityRepo {
    /**
     * Null search and vehicleType are sent as empty strings. handleRefreshResponse runs inside
     * doOnSuccess, so an exception it throws reaches subscribers as an error rather than a
     * success. Because of observeOn(io), subscribers also receive results on an IO thread and must
     * switch threads themselves before touching UI.
     */
    override fun refreshOnStreetActivities(onStreetActivityRequest: OnStreetActivityRequest): Single<Response<OnStreetActivityResponse>> =
        service.getListOfOnStreetActivity(
            onStreetActivityRequest.startTime,
            onStreetActivityRequest.endTime,
            onStreetActivityRequest.search ?: "",
            onStreetActivityRequest.vehicleType ?: "",
            onStreetActivityRequest.page,
            onStreetActivityRequest.perPage
        ).doOnSuccess { response ->
            handleRefreshResponse(response)
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())



    /**
     * Passes straight through to the Service and writes nothing to the local tables.
     */
    override suspend fun uploadImage(imagePath: String, file: MultipartBody.Part) =
        service.storingImage(imagePath, file)


    /**
     * Replaces the cached activity list with the page just fetched. Only the activity table is
     * emptied first; payment rows are inserted on top of whatever the payment table already holds.
     */
    internal fun handleRefreshResponse(response: Response<OnStreetActivityResponse>) {
        // A non-2xx response, or a successful one with a null body, leaves the cache unchanged and
        // still lets the Single emit the response.
        if (response.isSuccessful) {
            response.body()?.let {
                try {
                    // Clearing before inserting means the table holds only the latest page's
                    // checkouts, not an accumulation of earlier refreshes.
                    onStreetActivityDao.deleteAll()
                    onStreetActivityDao.insertAllActivities(it.pageElements.toOnStreetCheckouts())

                    // Payments are inserted one call per payment after all checkouts are written.
                    // A checkout whose payments list is null is skipped.
                    it.pageElements.forEach { checkout ->
                        checkout.payments?.forEach { payment ->
                            onStreetActivityPaymentDao.insertPayments(
                                createOnStreetPaymentEntity(payment)
                            )
                        }
                    }
                } catch (ex: Exception) {
                    // Any failure during the writes is printed and rethrown, so it reaches the
                    // Single as an error and subscribers can tell that the cache update failed.
                    ex.printStackTrace()
                    throw ex
                }
            }
        }
    }

    /**
     * Loads every stored request and filters in memory, so the result is a list: empty when
     * nothing matches, with several entries if the same ticket number was saved more than once.
     */
    override suspend fun getOnStreetActivityRequestByTicketNumber(onStreetTicketNumber: String) =
        onStreetActivityRequestDao.fetchAllRequests().filter { it.onStreetActivityRequest.onStreetTicketNumber == onStreetTicketNumber }

    override  suspend fun getOnStreetActivityByTicketNumber(onStreetTicketNumber: String) =
        onStreetActivityDao.getOnStreetActivityByTicketNumber(onStreetTicketNumber)

    /**
     * Each bundle comes from the DAO's getAllWithPayments query, without any filtering here.
     */
    override  suspend fun getAllWithPayments(): List<OnStreetActivityBundle> = onStreetActivityDao.getAllWithPayments()

    /**
     * The four arguments are handed to the DAO in the same order, and the DAO decides which rows
     * they update.
     */
    override suspend fun updateOnStreetActivityStatus(
        onStreetTicketNumber: String,
        checkoutTime: String,
        status: String,
        updatedAt: String
    ) = onStreetActivityDao.updateOnStreetActivityStatus(onStreetTicketNumber, checkoutTime, status, updatedAt)

    /**
     * Unlike most methods here this is not a suspend function, so the caller picks the thread for
     * the insert.
     */
    override fun saveOnStreetPaymentActivity(onStreetActivityPaymentEntity: OnStreetActivityPaymentEntity) =
        onStreetActivityPaymentDao.insertPayments(onStreetActivityPaymentEntity)

    /**
     * Also non-suspending, so the caller controls the thread the insert runs on.
     */
    override  fun saveOnStreetActivity(onStreetActivityEntity: OnStreetActivityEntity) = onStreetActivityDao.insertActivities(
        onStreetActivityEntity
    )

    /**
     * Rows stored here are what getAllOnStreetDataRequest returns and what checkIfDataIsAllSync
     * counts as unsynced work.
     */
    override suspend fun  saveOnStreetActivityRequest(onStreetActivityRequest: OnStreetActivityRequestEntity) = onStreetActivityRequestDao.insert(
        onStreetActivityRequest
    )

    override suspend fun saveOnStreetPaymentRequest(onStreetActivityPaymentRequestEntity: OnStreetActivityPaymentRequestEntity) = onStreetActivityPaymentRequestDao.insert(
        onStreetActivityPaymentRequestEntity
    )

    /**
     * Non-suspending like the other activity writes above.
     */
    override fun deleteOnStreetActivity(onStreetActivityEntity: OnStreetActivityEntity) = onStreetActivityDao.deleteActivity(
        onStreetActivityEntity
    )

    /**
     * Removing the last stored request is what lets checkIfDataIsAllSync report true once workers
     * are idle.
     */
    override suspend fun deleteOnStreetActivityRequest(onStreetActivityRequest: OnStreetActivityRequestEntity) = onStreetActivityRequestDao.delete(
        onStreetActivityRequest
    )

    /**
     * androidx.lifecycle map runs the conversion on the main thread on every emission from the
     * DAO, so each change in the table re-maps the whole list.
     */
    override fun getOnStreetActivities(): LiveData<List<OnStreetCheckoutResponse>> = onStreetActivityDao.getOnStreetActivities().map { it.toOnStreetCheckoutResponses() }

    override suspend fun getAllOnStreetDataRequest() = onStreetActivityRequestDao.fetchAllRequests()

    /**
     * These remote calls return whatever the Service returns and write nothing locally; callers
     * handle the result.
     */
    override suspend fun syncOnStreetPayment(syncOnStreetPaymentRequest: SyncOnStreetPaymentRequest) = service.syncOnStreetPayment(syncOnStreetPaymentRequest)


    override suspend fun syncAndTriggerOnStreetPayment(syncAndTriggerOnStreetPaymentRequest: SyncAndTriggerOnStreetPaymentRequest) = service.syncAndTriggerOnStreetPayment(syncAndTriggerOnStreetPaymentRequest)

    override suspend fun checkOnStreetPayment(customOnStreetId: String) = service.checkOnStreetPayment(customOnStreetId)

    /**
     * The amount fields are Int, and the values are passed to the DAO unchanged.
     */
    override suspend fun updateOnStreetAmountAndDuration(
        onStreetTicketNumber: String,
        duration: String,
        durationInMinutes: Int,
        parkingFee: Int,
        appliedDiscountAmount: Int,
        subTotalCharge: Int,
        totalParkingFee: Int,
        updatedAt: String
    ) = onStreetActivityDao.updateOnStreetAmountAndDuration(onStreetTicketNumber, duration, durationInMinutes, parkingFee, appliedDiscountAmount, subTotalCharge, totalParkingFee, updatedAt)

    override suspend fun updateUpdatorUserId(onStreetTicketNumber: String, updatorUserId: Int, updatedAt: String) = onStreetActivityDao.updateUpdatorUserId(
        onStreetTicketNumber, updatorUserId, updatedAt
    )

    /**
     * Payment status and method type are updated together by ticket number through the payment
     * DAO.
     */
    override suspend fun updateOnStreetPaymentStatus(onStreetTicketNumber: String, paymentStatus:String , paymentMethodType:String , updatedAt: String) =  onStreetActivityPaymentDao.updateOnStreetPaymentStatus(onStreetTicketNumber, paymentStatus, paymentMethodType, updatedAt)

    /**
     * The checkout time is sent to the DAO along with the reference number and ticket number.
     */
    override suspend fun updateOnStreetPaymentRefNumber(
        onStreetTicketNumber: String,
        refNumber: String,
        checkoutTime: String,
        updatedAt: String
    ) =    onStreetActivityPaymentDao.updateOnStreetPaymentRefNumber(onStreetTicketNumber, refNumber, checkoutTime, updatedAt)

    override suspend fun getTimeServer() =
        service.getServerTime()

    /**
     * Maps a server payment into a local payment entity. A null discountAmount is stored as 0
     * instead of null.
     */
    private fun createOnStreetPaymentEntity(onStreetPaymentRequest: OnStreetPaymentRequest) = OnStreetActivityPaymentEntity(
        0,
        onStreetPaymentRequest.totalAmount,
        onStreetPaymentRequest.appliedDiscountAmount,
        onStreetPaymentRequest.convenienceFee,
        onStreetPaymentRequest.couponCategory,
        onStreetPaymentRequest.couponCode,
        onStreetPaymentRequest.couponId,
        onStreetPaymentRequest.couponSource,
        onStreetPaymentRequest.createdAt,
        onStreetPaymentRequest.deletedAt,
        onStreetPaymentRequest.updatedAt,
        (onStreetPaymentRequest.discountAmount?.toInt() ?: 0),
        onStreetPaymentRequest.discountType,
        onStreetPaymentRequest.identifier,
        onStreetPaymentRequest.checkinTime,
        onStreetPaymentRequest.checkoutTime,
        onStreetPaymentRequest.log,
        onStreetPaymentRequest.mdrFee,
        onStreetPaymentRequest.mid,
        onStreetPaymentRequest.tid,
        onStreetPaymentRequest.transactionType,
        onStreetPaymentRequest.statusMessage,
        onStreetPaymentRequest.onStreetTicketNumber,
        onStreetPaymentRequest.paymentStatus,
        onStreetPaymentRequest.paymentMethod,
        onStreetPaymentRequest.paymentMethodType,
        onStreetPaymentRequest.refNumber,
        onStreetPaymentRequest.internalDeviceId,
        onStreetPaymentRequest.cardNumber,
        onStreetPaymentRequest.subAmount,
        onStreetPaymentRequest.totalAmount,
        onStreetPaymentRequest.latitude,
        onStreetPaymentRequest.longitude,
        onStreetPaymentRequest.locationZoneId,
        onStreetPaymentRequest.creatorCoreUserId,
        onStreetPaymentRequest.settlementType,
        onStreetPaymentRequest.paymentToken,
        onStreetPaymentRequest.paymentCustomerType
    )

    /**
     * Returns true only when no tagged worker is pending and the local on-street request table is
     * empty.
     */
    override suspend fun checkIfDataIsAllSync(): Boolean {
        val workManager = WorkManager.getInstance(context)

        // Use a background thread to get work infos synchronously
        val workInfos = withContext(Dispatchers.IO) {
            // getWorkInfos returns a future and get() blocks until it completes, which is why the
            // call is wrapped in Dispatchers.IO. A failure inside the future is thrown from get().
            workManager.getWorkInfos(
                WorkQuery.Builder.fromTags(
                    listOf(
                        "ReportSyncToServer",
                        "OnStreetSyncData",
                        "OnStreetSyncDoneData",
                        "ParkingSlipSyncData",
                        "UpdateParkingSlipLocalDbWorker",
                        "TicketWorker"
                    )
                ).build()
            ).get()
        }

        // If any worker is running or enqueued, return false
        val areAllWorkersFinished = workInfos.none { workInfo ->
            workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.ENQUEUED
        }

        // If all workers are finished, check if the request list is empty
        return if (areAllWorkersFinished) {
            // Only the activity request table is checked here; stored payment requests do not
            // affect the result.
            val allActivityRequestsEmpty = getAllOnStreetDataRequest().isEmpty()

            allActivityRequestsEmpty
        } else false
    }
}

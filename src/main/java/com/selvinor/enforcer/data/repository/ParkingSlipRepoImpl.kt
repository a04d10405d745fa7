/*
 * Routes parking slip work to one of two places. Slip and payment records are written to, read
 * from and updated in a local database. Ticket lookup, slip sync and payment requests go to the
 * remote service. The remote calls hand back the raw Retrofit Response unchecked and never write
 * to the database, so callers must test success and persist any result themselves. The local saves
 * and the delete are plain calls, while every other method here suspends.
 */
package com.selvinor.enforcer.data.repository

import app.parking.ParkingSlipEntity
import app.parking.ParkingSlipHolder
import app.parking.ParkingSlipPaymentEntity
import com.selvinor.enforcer.data.api.request.ParkingSlipPaymentRequest
import com.selvinor.enforcer.data.api.request.SyncParkingSlipRequest
import com.selvinor.enforcer.data.api.response.GetTicketNumberByQiqoIdentifierResponse
import com.selvinor.enforcer.data.api.response.model.ParkingSlipPaymentResponse
import com.selvinor.enforcer.data.db.database.ParkingSlipDatabase
import com.selvinor.enforcer.network.Service
import retrofit2.Response

class ParkingSlipRepoImpl(private val service: Service, private val parkingSlipDatabase: ParkingSlipDatabase) :
    ParkingSlipRepo {


    override fun saveParkingSlip(parkingSlipEntity: ParkingSlipEntity) {
        parkingSlipDatabase.saveParkingSlipToLocal(parkingSlipEntity)
    }

    override fun saveParkingSlipPayment(parkingSlipPaymentEntity: ParkingSlipPaymentEntity) {
        parkingSlipDatabase.saveParkingSlipPaymentToLocal(parkingSlipPaymentEntity)
    }

    /**
     * The result is a list, so one ticket number may match no holders or several, and callers must
     * handle both cases.
     */
    override suspend fun getParkingSlipByTicketNumber(ticketNumber: String): List<ParkingSlipHolder> {
        return parkingSlipDatabase.getParkingSlipByParkingSlipNumber(ticketNumber)
    }

    /**
     * Only the slip entity is passed on, and any cascade to its payments is left to the database.
     */
    override fun deleteParkingSlipAndPayments(parkingSlipEntity: ParkingSlipEntity) {
        parkingSlipDatabase.deleteParkingSlipFromLocal(parkingSlipEntity)
    }

    /**
     * No try/catch surrounds this or the other service calls, so any exception thrown by the
     * request reaches the caller.
     */
    override suspend fun getTicketNumberByQiqoIdentifier(qiqoIdentifier: String): Response<GetTicketNumberByQiqoIdentifierResponse> {
        return this.service.getTicketNumberByQiqoIdentifier(qiqoIdentifier)
    }

    override suspend fun syncParkingSlipToServer(request: SyncParkingSlipRequest): Response<Unit> {
        return this.service.syncParkingSlip(request)
    }

    override suspend fun parkingSlipPayment(request: ParkingSlipPaymentRequest): Response<ParkingSlipPaymentResponse> {
        return this.service.parkingSlipPayment(request)
    }

    override suspend fun getAllParkingSlip(): List<ParkingSlipHolder> {
        return this.parkingSlipDatabase.getAllParkingSlipFromLocal()
    }

    override suspend fun updateCheckOutParkingSlip(
        id: String,
        checkoutTime: String,
        duration: Int,
        agentUuid: String,
        locationId: String,
        gracePeriod: Int,
        checkoutPhoto: String,
        checkoutPhotos: String
    ) {
        // The database method takes agentUuid before duration, the reverse of this method's
        // parameter order, so keep the positions aligned when either signature changes.
        parkingSlipDatabase.updateCheckOutParkingSlip(id, checkoutTime, agentUuid, duration, locationId, gracePeriod, checkoutPhoto, checkoutPhotos)
    }

    /**
     * The database's Int result is returned as is, not turned into a boolean.
     */
    override suspend fun checkIfQiqoIdentifierIsExist(qiqoIdentifier: String): Int {
        return parkingSlipDatabase.checkIfQiqoIdentifierIsExist(qiqoIdentifier)
    }

    override suspend fun updateParkingSlipStatus(
        id: String,
        status: String,
        log: String
    ) {
        parkingSlipDatabase.updateParkingSlipStatus(id, status, log)
    }

    override suspend fun updatePaymentStatus(
        id: String,
        status: String,
        qiqoIdentifier: String,
        log: String
    ) {
        // The qiqoIdentifier is passed along with the new status and log in a single database
        // call.
        parkingSlipDatabase.updatePaymentStatus(id, status, qiqoIdentifier, log)
    }

    override suspend fun updateCouponAndTotal(
        id: String,
        appliedDiscountAmount: Int,
        discountAmount: Int,
        overnightFee: Int,
        amount: Int,
        couponCodeKey: String,
        couponCategoryKey: String,
        couponsourceKey: String,
        identifier: String
    ) {
        // All nine values are passed in the same order as the parameters, so the amounts and the
        // coupon keys must stay in step with the database signature.
        parkingSlipDatabase.updateCouponAndTotal(id, appliedDiscountAmount, discountAmount, overnightFee, amount, couponCodeKey, couponCategoryKey, couponsourceKey, identifier)
    }


}

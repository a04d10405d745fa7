/*
 * Declares local storage and server calls for parking slips, identified by ticket number or by a
 * qiqo identifier. Reads and updates are Kotlin suspend functions, seen here as an Object return
 * with a trailing Continuation. Saving and deleting are plain void calls. The three methods
 * returning Response use the same argument and result types as Service's qiqo ticket endpoints,
 * where a failed HTTP status comes back as a value rather than an exception.
 */
package com.selvinor.enforcer.data.repository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.selvinor.enforcer.data.api.request.ParkingSlipPaymentRequest;
import com.selvinor.enforcer.data.api.request.SyncParkingSlipRequest;
import com.selvinor.enforcer.data.api.response.GetTicketNumberByQiqoIdentifierResponse;
import com.selvinor.enforcer.data.api.response.model.ParkingSlipPaymentResponse;

import java.util.List;

import retrofit2.Response;

import app.parking.ParkingSlipEntity;
import app.parking.ParkingSlipPaymentEntity;
import app.parking.ParkingSlipHolder;

public interface ParkingSlipRepo {
    /**
     * Resolves to an Integer rather than a Boolean, so callers must interpret the number
     * themselves.
     */
    Object checkIfQiqoIdentifierIsExist(String qiqoIdentifier, Continuation<? super Integer> continuation);

    void deleteParkingSlipAndPayments(ParkingSlipEntity parkingSlipEntity);

    Object getAllParkingSlip(Continuation<? super List<ParkingSlipHolder>> continuation);

    Object getParkingSlipByTicketNumber(String ticketNumber, Continuation<? super List<ParkingSlipHolder>> continuation);

    Object getTicketNumberByQiqoIdentifier(String qiqoIdentifier, Continuation<? super Response<GetTicketNumberByQiqoIdentifierResponse>> continuation);

    Object parkingSlipPayment(ParkingSlipPaymentRequest parkingSlipPaymentRequest, Continuation<? super Response<ParkingSlipPaymentResponse>> continuation);

    void saveParkingSlip(ParkingSlipEntity parkingSlipEntity);

    void saveParkingSlipPayment(ParkingSlipPaymentEntity parkingSlipPaymentEntity);

    Object syncParkingSlipToServer(SyncParkingSlipRequest syncParkingSlipRequest, Continuation<? super Response<Unit>> continuation);

    /**
     * Records the whole checkout in one call: check-out time, duration, payment method and status,
     * total and slip status, all stamped with the caller's updatedAt.
     */
    Object updateCheckOutParkingSlip(String ticketNumber, String checkOutTime, int duration, String paymentMethod, String paymentStatus, int totalAmount, String status, String updatedAt, Continuation<? super Unit> continuation);

    /**
     * Both the coupon values and the resulting totals are passed in, so the caller computes
     * totalAmount and totalDuration; nothing here derives them from the coupon.
     */
    Object updateCouponAndTotal(String ticketNumber, int couponAmount, int couponDuration, int totalAmount, int totalDuration, String couponCode, String couponType, String paymentStatus, String updatedAt, Continuation<? super Unit> continuation);

    Object updateParkingSlipStatus(String ticketNumber, String status, String updatedAt, Continuation<? super Unit> continuation);

    Object updatePaymentStatus(String ticketNumber, String paymentStatus, String paymentMethod, String updatedAt, Continuation<? super Unit> continuation);
}

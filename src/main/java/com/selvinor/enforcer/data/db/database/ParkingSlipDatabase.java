/*
 * Local store for parking slips and their payments: writes and deletes are plain calls, while
 * lookups and updates are Kotlin suspend calls that resume with the Continuation's type. Each
 * update takes the parking slip number first as its key.
 */
package com.selvinor.enforcer.data.db.database;

import app.parking.ParkingSlipEntity;
import app.parking.ParkingSlipHolder;
import app.parking.ParkingSlipPaymentEntity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface ParkingSlipDatabase {
    Object checkIfQiqoIdentifierIsExist(String qiqoIdentifier, Continuation<? super Integer> continuation);

    void deleteParkingSlipFromLocal(ParkingSlipEntity parkingSlipEntity);

    Object getAllParkingSlipFromLocal(Continuation<? super List<ParkingSlipHolder>> continuation);

    /**
     * Resumes with a list, so callers must handle zero or several holders for one number.
     */
    Object getParkingSlipByParkingSlipNumber(String parkingSlipNumber, Continuation<? super List<ParkingSlipHolder>> continuation);

    void saveParkingSlipPaymentToLocal(ParkingSlipPaymentEntity parkingSlipPaymentEntity);

    void saveParkingSlipToLocal(ParkingSlipEntity parkingSlipEntity);

    /**
     * Here paymentType comes before paymentStatus, while updatePaymentStatus takes paymentStatus
     * first; all are Strings, so a swap compiles.
     */
    Object updateCheckOutParkingSlip(String parkingSlipNumber, String checkOutAt, String status, int duration, String vehicleType, int amount, String paymentType, String paymentStatus, Continuation<? super Unit> continuation);

    Object updateCouponAndTotal(String parkingSlipNumber, int couponAmount, int discount, int subtotal, int total, String couponCode, String paymentType, String paymentStatus, String updatedAt, Continuation<? super Unit> continuation);

    Object updateParkingSlipStatus(String parkingSlipNumber, String status, String updatedAt, Continuation<? super Unit> continuation);

    Object updatePaymentStatus(String parkingSlipNumber, String paymentStatus, String paymentType, String updatedAt, Continuation<? super Unit> continuation);
}

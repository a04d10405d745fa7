/*
 * Local store for on-street activities and their payments, mixing plain writes, LiveData reads and
 * Kotlin suspend calls. Methods taking a Continuation suspend when called from Kotlin and resume
 * with the type named in it.
 */
package com.selvinor.enforcer.data.db.database;

import app.parking.OnStreetActivityBundle;
import app.parking.OnStreetActivityEntity;
import app.parking.OnStreetActivityPaymentEntity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse;

import java.util.List;

public interface OnStreetActivityDatabase {
    void deleteOnStreetActivity(OnStreetActivityEntity onStreetActivityEntity);

    Object getAllOnStreetWithPayments(Continuation<? super List<OnStreetActivityBundle>> continuation);

    LiveData<List<OnStreetCheckoutResponse>> getOnStreetActivities();

    /**
     * Resumes with a list, so callers must handle zero or several bundles for one ticket number.
     */
    Object getOnStreetActivityByTicketNumber(String ticketNumber, Continuation<? super List<OnStreetActivityBundle>> continuation);

    LiveData<List<OnStreetActivityEntity>> getOnStreetActivityEntities();

    void saveOnStreetActivity(OnStreetActivityEntity onStreetActivityEntity);

    void saveOnStreetActivityList(List<OnStreetCheckoutResponse> list);

    void saveOnStreetPaymentActivity(OnStreetActivityPaymentEntity onStreetActivityPaymentEntity);

    /**
     * Both update methods are keyed by ticket number and then take three strings in the order new
     * status, updatedAt, syncStatus; swapping them still compiles.
     */
    Object updateOnStreetActivityStatus(String ticketNumber, String status, String updatedAt, String syncStatus, Continuation<? super Unit> continuation);

    Object updateOnStreetPaymentStatus(String ticketNumber, String paymentStatus, String updatedAt, String syncStatus, Continuation<? super Unit> continuation);
}

/*
 * Declares local storage and server access for on-street parking activity, with most lookups and
 * updates keyed by ticket number. It mixes four call styles. Kotlin suspend functions appear as an
 * Object return plus a trailing Continuation and resume when the work finishes. Plain void calls
 * report nothing back. A LiveData list is there for observers to watch, and an RxJava Single
 * fetches from the server when subscribed. Several remote methods take the same arguments and
 * result types as matching Service calls, so they can hand them straight through.
 */
package com.selvinor.enforcer.data.repository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import com.selvinor.enforcer.data.api.request.OnStreetActivityRequest;
import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPaymentRequest;
import com.selvinor.enforcer.data.api.request.SyncOnStreetPaymentRequest;
import com.selvinor.enforcer.data.api.response.OnStreetActivityResponse;
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse;
import com.selvinor.enforcer.data.api.response.SyncAndTriggerOnStreetPaymentResponse;
import com.selvinor.enforcer.data.api.response.UploadImageResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import app.parking.OnStreetActivityBundle;
import app.parking.OnStreetActivityEntity;
import app.parking.OnStreetActivityPaymentEntity;

import onstreet.activity.OnStreetActivityPaymentRequestEntity;
import onstreet.activity.OnStreetActivityRequestEntity;
import onstreet.activity.OnStreetActivityRequestHolder;

public interface OnStreetActivityRepo {
    Object checkIfDataIsAllSync(Continuation<? super Boolean> continuation);

    /**
     * Same path argument and result type as Service.checkOnStreetPayment; the Response wrapper
     * lets a failed HTTP status come back as a value, so callers check isSuccessful.
     */
    Object checkOnStreetPayment(String refNumber, Continuation<? super Response<SyncAndTriggerOnStreetPaymentResponse>> continuation);

    /**
     * Like the other two void save methods, this takes no Continuation and returns nothing, so the
     * caller gets no completion result beyond the call returning.
     */
    void deleteOnStreetActivity(OnStreetActivityEntity onStreetActivityEntity);

    Object deleteOnStreetActivityRequest(OnStreetActivityRequestEntity onStreetActivityRequestEntity, Continuation<? super Unit> continuation);

    Object getAllOnStreetDataRequest(Continuation<? super List<OnStreetActivityRequestHolder>> continuation);

    Object getAllWithPayments(Continuation<? super List<OnStreetActivityBundle>> continuation);

    LiveData<List<OnStreetCheckoutResponse>> getOnStreetActivities();

    Object getOnStreetActivityByTicketNumber(String ticketNumber, Continuation<? super List<OnStreetActivityBundle>> continuation);

    Object getOnStreetActivityRequestByTicketNumber(String ticketNumber, Continuation<? super List<OnStreetActivityRequestHolder>> continuation);

    /**
     * The ResponseBody is raw and unparsed, as in Service.getServerTime; whoever reads it must
     * also close it.
     */
    Object getTimeServer(Continuation<? super Response<ResponseBody>> continuation);

    /**
     * The Single is cold, so no request is made until it is subscribed. Its
     * OnStreetActivityResponse differs from the OnStreetCheckoutResponse list exposed by
     * getOnStreetActivities.
     */
    Single<Response<OnStreetActivityResponse>> refreshOnStreetActivities(OnStreetActivityRequest onStreetActivityRequest);

    void saveOnStreetActivity(OnStreetActivityEntity onStreetActivityEntity);

    Object saveOnStreetActivityRequest(OnStreetActivityRequestEntity onStreetActivityRequestEntity, Continuation<? super Unit> continuation);

    void saveOnStreetPaymentActivity(OnStreetActivityPaymentEntity onStreetActivityPaymentEntity);

    Object saveOnStreetPaymentRequest(OnStreetActivityPaymentRequestEntity onStreetActivityPaymentRequestEntity, Continuation<? super Unit> continuation);

    Object syncAndTriggerOnStreetPayment(SyncAndTriggerOnStreetPaymentRequest syncAndTriggerOnStreetPaymentRequest, Continuation<? super Response<SyncAndTriggerOnStreetPaymentResponse>> continuation);

    Object syncOnStreetPayment(SyncOnStreetPaymentRequest syncOnStreetPaymentRequest, Continuation<? super Response<Unit>> continuation);

    /**
     * updatedAt is a String built by the caller, so its format is set by callers and not checked
     * here; the same holds for the other update methods.
     */
    Object updateOnStreetActivityStatus(String ticketNumber, String status, String updatedAt, String updatedBy, Continuation<? super Unit> continuation);

    /**
     * Nothing in this signature ties duration to the separate hours, minutes and seconds, so
     * callers must pass values that agree.
     */
    Object updateOnStreetAmountAndDuration(String ticketNumber, String checkOutTime, int totalAmount, int duration, int hours, int minutes, int seconds, String updatedAt, Continuation<? super Unit> continuation);

    Object updateOnStreetPaymentRefNumber(String ticketNumber, String refNumber, String paymentStatus, String updatedAt, Continuation<? super Unit> continuation);

    Object updateOnStreetPaymentStatus(String ticketNumber, String paymentStatus, String paymentMethod, String updatedAt, Continuation<? super Unit> continuation);

    Object updateUpdatorUserId(String ticketNumber, int updatorUserId, String updatedAt, Continuation<? super Unit> continuation);

    /**
     * Matches Service.storingImage: type goes into the query string, while image is a ready
     * multipart part carrying its own name.
     */
    Object uploadImage(String type, MultipartBody.Part image, Continuation<? super Response<UploadImageResponse>> continuation);
}

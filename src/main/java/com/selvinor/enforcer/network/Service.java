/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which Retrofit turns into a working
 * client at runtime. Calls come in four styles. Kotlin suspend functions appear as an Object
 * return plus a trailing Continuation. RxJava Observable and Single streams send the request only
 * when subscribed. Plain Call objects run only on execute or enqueue. Most results are wrapped in
 * Response, so an HTTP error status arrives as a value to check with isSuccessful, while a network
 * failure still surfaces as an error. Paths that start with a slash resolve from the host root and
 * drop any path in the base URL; the rest are appended to it.
 */
package com.selvinor.enforcer.network;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.selvinor.enforcer.data.api.request.CheckoutPaymentNotifRequestWS;
import com.selvinor.enforcer.data.api.request.CreateMembershipRequest;
import com.selvinor.enforcer.data.api.request.CreateTicketRequest;
import com.selvinor.enforcer.data.api.request.CreateTicketRequestWS;
import com.selvinor.enforcer.data.api.request.DigitalTicketPaymentRequestWS;
import com.selvinor.enforcer.data.api.request.OnStreetCheckoutRequest;
import com.selvinor.enforcer.data.api.request.ParkingSlipPaymentRequest;
import com.selvinor.enforcer.data.api.request.ReservationCheckInOutRequest;
import com.selvinor.enforcer.data.api.request.ScanTicketCheckoutRequest;
import com.selvinor.enforcer.data.api.request.SendPhoneNumberRequest;
import com.selvinor.enforcer.data.api.request.SignInRequest;
import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPaymentRequest;
import com.selvinor.enforcer.data.api.request.SyncOnStreetPaymentRequest;
import com.selvinor.enforcer.data.api.request.SyncParkingSlipRequest;
import com.selvinor.enforcer.data.api.request.TicketCheckoutRequest;
import com.selvinor.enforcer.data.api.request.TokenRegisterRequest;
import com.selvinor.enforcer.data.api.response.ActivityResponse;
import com.selvinor.enforcer.data.api.response.CreateTicketResponse;
import com.selvinor.enforcer.data.api.response.GetCutOffResponse;
import com.selvinor.enforcer.data.api.response.GetDeviceDetailsResponse;
import com.selvinor.enforcer.data.api.response.GetTicketNumberByQiqoIdentifierResponse;
import com.selvinor.enforcer.data.api.response.NetSalesResponse;
import com.selvinor.enforcer.data.api.response.OnStreetActivityResponse;
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse;
import com.selvinor.enforcer.data.api.response.OnStreetDetailsResponse;
import com.selvinor.enforcer.data.api.response.WelneMexDetailsResponse;
import com.selvinor.enforcer.data.api.response.WelneMexResponse;
import com.selvinor.enforcer.data.api.response.WelneMexSummaryResponse;
import com.selvinor.enforcer.data.api.response.SyncAndTriggerOnStreetPaymentResponse;
import com.selvinor.enforcer.data.api.response.TotalEarningsResponse;
import com.selvinor.enforcer.data.api.response.UploadImageResponse;
import com.selvinor.enforcer.data.api.response.base.BaseResponse;
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse;
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS;
import com.selvinor.enforcer.data.api.response.model.OfficerResponse;
import com.selvinor.enforcer.data.api.response.model.ParkingSlipPaymentResponse;
import com.selvinor.enforcer.data.api.response.model.UserDetailsResponse;
import com.selvinor.enforcer.data.model.GetCustomerServiceResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Service {
    /**
     * A null refNumber makes Retrofit throw IllegalArgumentException before anything is sent;
     * other values are URL-encoded into the refNumber segment.
     */
    @GET(value = "onstreet/v1/on-street-payments/enforcer/ref-number/{refNumber}")
    Object checkOnStreetPayment(@Path(value = "refNumber") String refNumber, Continuation<? super Response<SyncAndTriggerOnStreetPaymentResponse>> continuation);

    /**
     * The leading slash resolves from the host root. With a base URL ending in /api/, this goes to
     * /agent/v1/enforcer/member/checkin rather than /api/agent/..., and every /agent path below
     * behaves the same way. Response<Void> carries only status and headers.
     */
    @POST(value = "/agent/v1/enforcer/member/checkin")
    Observable<Response<Void>> checkinMembership(@Body CreateMembershipRequest createMembershipRequest);

    @POST(value = "/agent/v1/enforcer/checkout/scan")
    Observable<Response<CreateTicketResponseWS>> checkoutEnforcer(@Body ScanTicketCheckoutRequest scanTicketCheckoutRequest);

    @POST(value = "/agent/v1/enforcer/payment/acme/trigger")
    Observable<Response<BaseResponse<Object>>> checkoutPaymentEnforcer(@Body DigitalTicketPaymentRequestWS digitalTicketPaymentRequestWS);

    @POST(value = "/agent/v1/enforcer/payment/acme/checkout")
    Observable<Response<Void>> checkoutPaymentNotif(@Body CheckoutPaymentNotifRequestWS checkoutPaymentNotifRequestWS);

    @POST(value = "onstreet/v1/on-streets/enforcer/pay-ticket")
    Observable<Response<OnStreetCheckoutResponse>> checkoutPaymentOnstreet(@Body OnStreetCheckoutRequest onStreetCheckoutRequest);

    /**
     * Nothing is sent until execute or enqueue is called, and a Call runs only once, so a retry
     * needs clone().
     */
    @POST(value = "v1/acme-tickets/createAcmeTicket")
    Call<CreateTicketResponse> createSelvinorTicket(@Body CreateTicketRequest createTicketRequest);

    @POST(value = "/agent/v1/enforcer/parking-slip")
    Observable<Response<Void>> createTicketEnforcer(@Body CreateTicketRequestWS createTicketRequestWS);

    @GET(value = "auth/v1/core-users/detail")
    Observable<Response<OfficerResponse>> getCoreUser();

    @GET(value = "auth/v1/core-users/cs/info")
    Object getCustomerServiceNumber(Continuation<? super Response<GetCustomerServiceResponse>> continuation);

    @GET(value = "onstreet/v1/on-streets/enforcer/cutoff/info")
    Observable<Response<GetCutOffResponse>> getCutOffInfo();

    @GET(value = "onstreet/v1/devices/enforcer/device-details/{deviceid}")
    Observable<Response<GetDeviceDetailsResponse>> getDeviceDetails(@Path(value = "deviceid") String deviceId);

    /**
     * A null page, startDate or endDate is left out of the query, while the int locationId is
     * always sent. For example, page null, sd a, ed b and locationId 7 yield
     * ?sd=a&ed=b&locationId=7.
     */
    @GET(value = "ticket/v1/reservations/enforcer/activity")
    Observable<Response<ActivityResponse>> getListOfActivity(@Query(value = "p") Integer page, @Query(value = "sd") String startDate, @Query(value = "ed") String endDate, @Query(value = "locationId") int locationId);

    @GET(value = "ticket/v1/reservations/enforcer/history")
    Observable<Response<ActivityResponse>> getListOfHistory(@Query(value = "p") Integer page, @Query(value = "sd") String startDate, @Query(value = "ed") String endDate, @Query(value = "locationId") int locationId);

    /**
     * page and perPage are ints and always sent, while a null startDate, endDate, search or
     * vehicleType is dropped from the query string.
     */
    @GET(value = "onstreet/v1/on-streets/enforcer/activity")
    Single<Response<OnStreetActivityResponse>> getListOfOnStreetActivity(@Query(value = "startDate") String startDate, @Query(value = "endDate") String endDate, @Query(value = "search") String search, @Query(value = "vehicleType") String vehicleType, @Query(value = "page") int page, @Query(value = "perPage") int perPage);

    @GET(value = "onstreet/v1/on-streets/enforcer/activity/history")
    Single<Response<OnStreetActivityResponse>> getListOfOnStreetActivityHistory(@Query(value = "startDate") String startDate, @Query(value = "endDate") String endDate, @Query(value = "search") String search, @Query(value = "vehicleType") String vehicleType, @Query(value = "page") int page, @Query(value = "perPage") int perPage);

    @GET(value = "onstreet/v1/sensors/enforcer")
    Single<Response<WelneMexResponse>> getListOfWelneMex(@Query(value = "page") int page, @Query(value = "perPage") int perPage);

    /**
     * The sensor id fills the path while page and perPage go in the query. For example, id 4, page
     * 1 and perPage 10 give sensors/enforcer/4/history?page=1&perPage=10.
     */
    @GET(value = "onstreet/v1/sensors/enforcer/{id}/history")
    Single<Response<WelneMexDetailsResponse>> getListOfWelneMexHistory(@Path(value = "id") int id, @Query(value = "page") int page, @Query(value = "perPage") int perPage);

    @GET(value = "onstreet/v1/sensors/enforcer/summary")
    Single<Response<WelneMexSummaryResponse>> getListOfWelneMexSummary();

    @GET(value = "ticket/v1/reservations/enforcer/newest")
    Single<Response<List<ActivityDataResponse>>> getListOfReservationsHome(@Query(value = "locationId") int locationId);

    @GET(value = "ticket/v1/dashboards/enforcer/net-sales")
    Single<Response<NetSalesResponse>> getNetSales(@Query(value = "locationId") int locationId);

    @GET(value = "onstreet/v1/on-streets/enforcer/device-and-location-details/{deviceId}")
    Observable<Response<OnStreetDetailsResponse>> getOnStreetLocationDetails(@Path(value = "deviceId") String deviceId);

    /**
     * The ResponseBody is left unparsed; the caller reads it once and must close it, for example
     * by calling string(), which reads and closes it.
     */
    @GET(value = "onstreet/v1/on-streets/enforcer/time-server")
    Object getServerTime(Continuation<? super Response<ResponseBody>> continuation);

    @GET(value = "onstreet/v1/on-streets/enforcer/summary-earnings")
    Single<Response<TotalEarningsResponse>> getSummaryEarnings();

    @GET(value = "enforcer/v1/enforcers/qiqo/ticket")
    Object getTicketNumberByQiqoIdentifier(@Query(value = "qiqoIdentifier") String qiqoIdentifier, Continuation<? super Response<GetTicketNumberByQiqoIdentifierResponse>> continuation);

    @GET(value = "location/v1/locations/enforcer/{id}")
    Observable<Response<UserDetailsResponse>> getUserDetail(@Path(value = "id") int id);

    /**
     * Shares the enforcer/v1/enforcers/qiqo/ticket prefix with the lookup above and
     * syncParkingSlip below; only this one returns a typed payment body.
     */
    @POST(value = "enforcer/v1/enforcers/qiqo/ticket/sync-and-trigger-payment")
    Object parkingSlipPayment(@Body ParkingSlipPaymentRequest parkingSlipPaymentRequest, Continuation<? super Response<ParkingSlipPaymentResponse>> continuation);

    /**
     * Registers the token under the root-relative /agent path; registerAccountTokenOnStreet sends
     * the same request type to a base-relative auth path.
     */
    @POST(value = "/agent/v1/enforcer/core-user/notif-auth-token/register")
    Call<Void> registerAccountToken(@Body TokenRegisterRequest tokenRegisterRequest);

    @POST(value = "auth/v1/core-users/enforcer/account-token")
    Call<Void> registerAccountTokenOnStreet(@Body TokenRegisterRequest tokenRegisterRequest);

    /**
     * This /ticket path starts with a slash while getListOfActivity uses ticket/ without one, so
     * the two share a prefix only when the base URL has no path of its own.
     */
    @POST(value = "/ticket/v1/reservations/enforcer/scan-reservation")
    Observable<Response<Void>> reservationScan(@Body ReservationCheckInOutRequest reservationCheckInOutRequest);

    @POST(value = "sync-ticket/v1/sync-tickets/on-street/scan")
    Observable<Response<OnStreetCheckoutResponse>> sendPhoneNumber(@Body SendPhoneNumberRequest sendPhoneNumberRequest);

    @POST(value = "auth/v1/authenticate")
    Observable<Response<OfficerResponse>> signIn(@Body SignInRequest signInRequest);

    /**
     * Hits the same endpoint as signIn, but as a suspend function, and adds a fixed
     * isAuthorizable: false request header that signIn does not send.
     */
    @Headers(value = {"isAuthorizable: false"})
    @POST(value = "auth/v1/authenticate")
    Object signIn2(@Body SignInRequest signInRequest, Continuation<? super Response<OfficerResponse>> continuation);

    /**
     * Each map entry becomes one multipart part named by its key, and a null map makes Retrofit
     * throw IllegalArgumentException.
     */
    @Multipart
    @POST(value = "v1/officers/signup")
    Single<Response<Void>> signUp(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST(value = "configuration/v1/storages")
    Object storingImage(@Query(value = "type") String type, @Part MultipartBody.Part image, Continuation<? super Response<UploadImageResponse>> continuation);

    @POST(value = "onstreet/v1/on-streets/enforcer/ticket/sync-and-trigger-payment")
    Object syncAndTriggerOnStreetPayment(@Body SyncAndTriggerOnStreetPaymentRequest syncAndTriggerOnStreetPaymentRequest, Continuation<? super Response<SyncAndTriggerOnStreetPaymentResponse>> continuation);

    /**
     * Response<Unit> means only the status matters here, whereas syncAndTriggerOnStreetPayment
     * above takes a different request type and returns a payment result.
     */
    @POST(value = "onstreet/v1/on-streets/enforcer/ticket/sync")
    Object syncOnStreetPayment(@Body SyncOnStreetPaymentRequest syncOnStreetPaymentRequest, Continuation<? super Response<Unit>> continuation);

    /**
     * Its arguments and result match ParkingSlipRepo.syncParkingSlipToServer, so that method can
     * forward here directly.
     */
    @POST(value = "enforcer/v1/enforcers/qiqo/ticket/sync")
    Object syncParkingSlip(@Body SyncParkingSlipRequest syncParkingSlipRequest, Continuation<? super Response<Unit>> continuation);

    @POST(value = "/agent/v1/enforcer/parking-slip/checkout")
    Observable<Response<Void>> ticketCheckoutEnforcer(@Body TicketCheckoutRequest ticketCheckoutRequest);
}

package com.selvinor.enforcer.network

import com.google.gson.GsonBuilder
import com.selvinor.enforcer.common_data.uploadimage.UploadImageRemoteSource
import com.selvinor.enforcer.data.api.request.CreateTicketRequestWS
import com.selvinor.enforcer.data.api.request.ScanTicketCheckoutRequest
import com.selvinor.enforcer.data.api.request.SignInRequest
import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPayment
import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPaymentRequest
import com.selvinor.enforcer.data.api.request.SyncOnStreetPayment
import com.selvinor.enforcer.data.api.request.SyncOnStreetPaymentRequest
import com.selvinor.enforcer.data.api.request.TicketCheckoutRequest
import com.selvinor.enforcer.quickbook.data.QuickBookRemoteSource
import com.selvinor.enforcer.report.data.ReportRemoteSource
import com.selvinor.enforcer.report.data.dto.CreateReportRequestDto
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/**
 * The app's Retrofit interfaces and DTOs against the back-end stand-in, with Retrofit built as
 * ProviderSwitch key 2 builds it (Gson with serializeNulls and disableHtmlEscaping, the RxJava3
 * call adapter, an OkHttp client).
 */
class ServiceBackendTest {
    companion object {
        private lateinit var server: BackendServer
        private lateinit var retrofit: Retrofit
        private lateinit var service: Service

        /** The token the app keeps after sign-in; null sends no Authorization header. */
        @Volatile
        private var token: String? = null

        @BeforeClass
        @JvmStatic
        fun start() {
            System.setProperty("enforcer.backend.zone", "UTC")
            System.setProperty("enforcer.backend.settleMillis", "-1") // payments settle only through the hook
            server = BackendServer("127.0.0.1", 0, Paths.get("stubs/backend/seed.json"),
                Files.createTempDirectory("svc-backend")).start()
            // AuthInterceptor is not in the build (build-excluded.txt): this one line adds the
            // Authorization header the way it does, from the token kept after sign-in.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(token?.let { chain.request().newBuilder().header("Authorization", it).build() } ?: chain.request())
            }.build()
            val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
            retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(client).build()
            service = retrofit.create(Service::class.java)
            token = signIn("officer@example.com", "secret123")
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()

        private fun signIn(email: String, password: String): String {
            val saved = token
            token = null
            try {
                val response = service.signIn(SignInRequest(email, password)).blockingFirst()
                assertEquals(200, response.code())
                assertEquals(email, response.body()!!.email)
                return response.headers()["Authorization"]!!
            } finally {
                token = saved
            }
        }

        private fun date(plusDays: Long) = LocalDate.now(ZoneOffset.UTC).plusDays(plusDays).toString()
    }

    @Test
    fun signInTokenIsNeededByLaterCalls() {
        val issued = signIn("officer@example.com", "secret123")
        val saved = token
        try {
            token = null
            assertEquals(401, service.getCoreUser().blockingFirst().code())
            val refused = runBlocking { service.signIn2(SignInRequest("officer@example.com", "wrong")) }
            assertEquals(401, refused.code())
            assertNull(refused.body())
            token = issued
            val me = service.getCoreUser().blockingFirst()
            assertEquals(200, me.code())
            assertEquals("Budi Santoso", me.body()!!.name)
            assertEquals(listOf("Jalan Merdeka", "Plaza Selatan", "Gerbang Timur", "Jalan Thamrin"), me.body()!!.locations.map { it.name })
            assertEquals("Layanan Pelanggan", runBlocking { service.getCustomerServiceNumber() }.body()!!.name)
        } finally {
            token = saved
        }
    }

    @Test
    fun reservationsNewestAndListsByDate() {
        val newest = service.getListOfReservationsHome(2).blockingGet().body()!!
        assertEquals(listOf("B 1111 AA", "B 2222 BB", "B 3333 CC"), newest.map { it.plateNumber })
        val open = service.getListOfActivity(0, date(-2), date(2), 2).blockingFirst().body()!!
        assertEquals(listOf("RESERVED", "CHECKED_IN"), open.pageElements.map { it.reservationStatus })
        val done = service.getListOfHistory(0, date(-2), date(2), 2).blockingFirst().body()!!
        assertEquals(listOf("B 3333 CC"), done.pageElements.map { it.plateNumber })
        assertEquals(0, service.getListOfHistory(0, date(3), date(4), 2).blockingFirst().body()!!.totalElements)
    }

    @Test
    fun onStreetActivityFiltersAndPages() {
        val now = Instant.now()
        fun sync(number: String, type: String, plate: String, inAgo: Long, outIn: Long) = runBlocking {
            service.syncOnStreetPayment(SyncOnStreetPaymentRequest(
                checkinTime = now.minusSeconds(inAgo).toString(), checkoutTime = now.plusSeconds(outIn).toString(),
                locationId = 1, onStreetTicketNumber = number, onStreetTicketStatus = "ONGOING", vehicleType = type,
                vehiclePlateNumber = plate, payments = listOf(SyncOnStreetPayment(amount = 2000, totalAmount = 2000,
                    paymentMethod = "CASH", paymentStatus = "SUCCESS", refNumber = "REF-$number"))))
        }
        assertEquals(200, sync("OSA-1", "CAR", "B 1001 AA", 3600, 3600).code())
        assertEquals(200, sync("OSA-2", "MOTORCYCLE", "B 1002 AB", 600, 3600).code())
        assertEquals(200, sync("OSA-3", "CAR", "B 1003 AC", 7200, -60).code()) // checked out already
        val all = service.getListOfOnStreetActivity(date(-1), date(1), "OSA-", null, 1, 1).blockingGet().body()!!
        assertEquals(2, all.totalPages)
        assertEquals("OSA-2", all.pageElements.single().onStreetTicketNumber) // newest check-in first
        val second = service.getListOfOnStreetActivity(date(-1), date(1), "OSA-", null, 2, 1).blockingGet().body()!!
        assertEquals("OSA-1", second.pageElements.single().onStreetTicketNumber)
        val motor = service.getListOfOnStreetActivity("", "", "OSA-", "MOTORCYCLE", 1, 10).blockingGet().body()!!
        assertEquals(listOf("B 1002 AB"), motor.pageElements.map { it.vehiclePlateNumber })
        assertEquals(0, service.getListOfOnStreetActivity(date(2), date(3), "OSA-", null, 1, 10).blockingGet().body()!!.totalElements)
        val history = service.getListOfOnStreetActivityHistory(null, null, "1003", null, 1, 10).blockingGet().body()!!
        assertEquals("OSA-3", history.pageElements.single().onStreetTicketNumber)
        assertEquals("SUCCESS", history.pageElements.single().payments!!.single().paymentStatus)
    }

    @Test
    fun triggeredPaymentStatusFollowsSettlement() {
        val salesBefore = service.getNetSales(1).blockingGet().body()!!.netSales
        val now = Instant.now()
        val request = SyncAndTriggerOnStreetPaymentRequest(
            checkinTime = now.minusSeconds(1800).toString(), checkoutTime = now.plusSeconds(1800).toString(),
            locationId = 1, onStreetTicketNumber = "OST-P1", onStreetTicketStatus = "PENDING", vehicleType = "MOTORCYCLE",
            vehiclePlateNumber = "B 9876 ZZ", payment = SyncAndTriggerOnStreetPayment(amount = 2000,
                paymentMethod = "QRIS", paymentMethodType = "QRIS", ticketNumber = "OST-P1"))
        val triggered = runBlocking { service.syncAndTriggerOnStreetPayment(request) }.body()!!
        assertEquals("PENDING", triggered.paymentStatus)
        assertEquals(2000, triggered.totalAmount)
        val ref = triggered.refNumber!!
        assertEquals("PENDING", runBlocking { service.checkOnStreetPayment(ref) }.body()!!.paymentStatus)

        val settle = Request.Builder().url(server.baseUrl() + "stub/payments/$ref/settle?status=SUCCESS")
            .post(ByteArray(0).toRequestBody(null)).build()
        OkHttpClient().newCall(settle).execute().use { assertEquals(200, it.code) }

        val paid = runBlocking { service.checkOnStreetPayment(ref) }.body()!!
        assertEquals("SUCCESS", paid.paymentStatus)
        assertEquals("ONGOING", paid.onStreetTicket!!.onStreetTicketStatus)
        assertEquals(salesBefore + 2000, service.getNetSales(1).blockingGet().body()!!.netSales)
        assertTrue(service.getSummaryEarnings().blockingGet().body()!!.totalParkingOfficerIncome!! >= 2000)
        assertEquals(404, runBlocking { service.checkOnStreetPayment("NO-SUCH-REF") }.code())
    }

    @Test
    fun gateSlipIsPricedPaidAndClosed() {
        val slip = CreateTicketRequestWS("PLS-SVC-1", "2026-12-16T10:00:00Z", "agent-1", "CAR", "B 1234 CD", 2, 31, null)
        assertEquals(200, service.createTicketEnforcer(slip).blockingFirst().code())
        assertEquals(409, service.createTicketEnforcer(slip).blockingFirst().code())
        val scan = ScanTicketCheckoutRequest("PLS-SVC-1", "2026-12-16T12:30:00Z", "MANUAL_CASUAL", 32)
        val priced = service.checkoutEnforcer(scan).blockingFirst().body()!!
        assertEquals(12000, priced.totalAmount) // 3 started hours at Rp4.000 in Plaza Selatan
        val pay = TicketCheckoutRequest("PLS-SVC-1", "agent-1", "2026-12-16T12:30:00Z", 32, "CASH")
        assertEquals(200, service.ticketCheckoutEnforcer(pay).blockingFirst().code())
        assertEquals(400, service.checkoutEnforcer(scan).blockingFirst().code()) // paid slips are closed
    }

    @Test
    fun deviceLocationAndSensors() {
        val details = service.getOnStreetLocationDetails("DEV-0001").blockingFirst().body()!!
        assertEquals("Terminal Merdeka 1", details.device.deviceName)
        assertEquals("22:00", service.getCutOffInfo().blockingFirst().body()!!.value)
        val summary = service.getListOfWelneMexSummary().blockingGet().body()!!
        assertEquals(3, summary.totalSensor)
        assertEquals(1, summary.totalMaintain)
        val events = service.getListOfWelneMexHistory(901, 1, 10).blockingGet().body()!!
        assertEquals(listOf("VACANT", "OCCUPIED"), events.pageElements.map { it.carState })
    }

    @Test
    fun quickBookSessionCloses() {
        val source = retrofit.create(QuickBookRemoteSource::class.java)
        val open = runBlocking { source.getQuickBookList(1, 0, 20) }.body()!!.pageElements!!
        assertEquals(listOf(801), open.map { it.id })
        assertEquals(200, runBlocking { source.endQuickBook(801) }.code())
        assertTrue(runBlocking { source.getQuickBookList(1, 0, 20) }.body()!!.pageElements!!.isEmpty())
    }

    @Test
    fun reportWithUploadedImage() {
        val image = byteArrayOf(1, 2, 3, 4, 5)
        val part = MultipartBody.Part.createFormData("image", "plate.png", image.toRequestBody("image/png".toMediaType()))
        val url = runBlocking { retrofit.create(UploadImageRemoteSource::class.java).storingImage("REPORT", part) }.body()!!.url
        val download = retrofit.create(ServiceNonHeader::class.java).downloadFile(url).blockingFirst()
        assertArrayEquals(image, download.body()!!.bytes())

        val reports = retrofit.create(ReportRemoteSource::class.java)
        val category = runBlocking { reports.getReportCategory() }.body()!!.first()
        val created = runBlocking {
            reports.createReport(CreateReportRequestDto(1, "B 4242 RR", "A-03", category, "Parked on the kerb", null, listOf(url)))
        }
        assertEquals(200, created.code())
        val listed = runBlocking { reports.getReports(1, 10, date(-1), date(1), "4242") }.body()!!.pageElements.single()
        val report = runBlocking { reports.getDetailReports(listed.id) }.body()!!
        assertEquals(listOf(url), report.imageUrls)
        assertEquals("Jalan Merdeka", report.locationName)
    }
}

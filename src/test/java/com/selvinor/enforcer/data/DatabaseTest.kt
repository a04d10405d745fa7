/*
 * Round-trip tests of the app's Room database under Robolectric. Each test writes rows through a
 * repository, a data-source implementation or a DAO, then reads them back through the same layer.
 * The fields fetch the component and database when JUnit builds the test instance, which happens
 * before each test. Suspending repository calls run inside runBlocking, LiveData reads go through
 * latest(), which pumps the main looper, and Flowable reads use blockingFirst. The builders at the
 * bottom fix every column but the ticket number, so each asserted value can be traced back to
 * them.
 */
package com.selvinor.enforcer.data

import android.os.Looper
import androidx.lifecycle.LiveData
import app.factory.AppComponent
import app.parking.LocationPriceEntity
import app.parking.OnStreetActivityEntity
import app.parking.OnStreetActivityPaymentEntity
import app.parking.ParkingSlipEntity
import app.parking.ParkingSlipPaymentEntity
import app.parking.ReportEntity
import app.ui.handlers.saveInitialization
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.data.api.response.NetSalesResponse
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse
import com.selvinor.enforcer.data.db.database.NetSalesDatabaseImpl
import com.selvinor.enforcer.data.db.database.ReservationsDatabaseImpl
import com.selvinor.enforcer.data.db.database.TicketDatabaseImpl
import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationViewModel
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import model.Ticket
import onstreet.activity.OnStreetActivityPaymentRequestEntity
import onstreet.activity.OnStreetActivityRequestEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.resolve.getFileByExtraFilter

/**
 * The Room database as the app's component builds it (ProviderSwitch key 6: the file, the migrations,
 * main-thread queries), opened under Robolectric, and a row written through each DAO read back the way
 * the app's repositories and data sources read it.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * The application Robolectric built for the test; EntryPoints.get below needs it to hold the
     * app's Hilt component.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val component = EntryPoints.get(app, AppComponent::class.java)
    /**
     * The component hands the database out through get(); the cast gives the tests its DAO getters
     * and openHelper.
     */
    private val db = component.database.get() as SelvinorEnforcerDatabase

    /**
     * Reads a LiveData's value by observing forever and idling the main looper up to 100 times
     * with 20 ms sleeps between, so a value Room posts from its query thread has time to arrive.
     * It returns the first non-null value, or null after roughly two seconds.
     */
    private fun <T> LiveData<T>.latest(): T? {
        var seen: T? = null
        observeForever { seen = it }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (seen != null) return seen
            Thread.sleep(20)
        }
        // A null here makes the callers' ?. chains yield null, so their assertEquals fails instead
        // of waiting longer.
        return seen
    }

    @Test
    fun opensAtVersion16WithEveryEntityTable() {
        // Getting writableDatabase opens the file, so creation or migration has run before the
        // version is read.
        val sql = db.openHelper.writableDatabase
        assertEquals(16, sql.version)
        val tables = mutableSetOf<String>()
        // sqlite_master also lists Room's and Android's own tables, which is why the check is
        // containsAll and not equality; the set is the failure message.
        sql.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { while (it.moveToNext()) tables += it.getString(0) }
        assertTrue(tables.toString(), tables.containsAll(listOf("location_price", "reservations", "ticket", "net_sales",
            "onstreet_activity", "onstreet_activity_payment", "parking_slip", "parking_slip_payment", "report",
            "onstreet_activity_payment_request", "onstreet_activity_request", "bni_initialization")))
    }

    @Test
    fun onStreetTicketsPaymentsAndWaitingRequestsRoundTrip() = runBlocking {
        val repo = AppComponent.createOnStreetActivityRepo(component)
        repo.saveOnStreetActivity(activity("ON-1"))
        repo.saveOnStreetPaymentActivity(payment("ON-1"))
        // Several calls here set updatedAt; the read expects the value updateUpdatorUserId wrote,
        // because it runs last.
        repo.updateOnStreetActivityStatus("ON-1", "2026-12-17T11:00:00Z", "DONE", "2026-12-17T11:00:05Z")
        repo.updateOnStreetPaymentStatus("ON-1", "SUCCESS", "CASH", "2026-12-17T11:00:06Z")
        repo.updateOnStreetPaymentRefNumber("ON-1", "REF-9", "2026-12-17T11:00:00Z", "2026-12-17T11:00:07Z")
        // The read below expects "2 jam", 120 minutes and a total fee of 6000 from this call.
        repo.updateOnStreetAmountAndDuration("ON-1", "2 jam", 120, 6000, 0, 6000, 6000, "2026-12-17T11:00:08Z")
        repo.updateUpdatorUserId("ON-1", 42, "2026-12-17T11:00:09Z")
        // single() fails unless exactly one ticket with its payments comes back for ON-1.
        val bundle = repo.getOnStreetActivityByTicketNumber("ON-1").single()
        val ticket = bundle.onStreetActivityEntity
        assertEquals(listOf("DONE", "2026-12-17T11:00:00Z", "2 jam", "2026-12-17T11:00:09Z"),
            listOf(ticket.onStreetTicketStatus, ticket.checkoutTime, ticket.duration, ticket.updatedAt))
        assertEquals(listOf(6000, 120, 42), listOf(ticket.totalParkingFee, ticket.durationInMinutes, ticket.updatorCoreUserId))
        val paid = bundle.onStreetActivityPayments.single()
        assertEquals(listOf("SUCCESS", "REF-9"), listOf(paid.paymentStatus, paid.refNumber))
        assertEquals(1, repo.getAllWithPayments().size)

        repo.saveOnStreetActivityRequest(request("ON-2"))
        repo.saveOnStreetPaymentRequest(paymentRequest("ON-2"))
        // Waiting requests live in their own tables, so ON-1 does not appear here and single()
        // finds only ON-2.
        val waiting = repo.getAllOnStreetDataRequest().single()
        assertEquals("ON-2", waiting.onStreetActivityRequest.onStreetTicketNumber)
        // 4000 comes from paymentRequest, so the waiting ticket arrived with its own payment.
        assertEquals(4000, waiting.onStreetActivityPayments.single().totalAmount)
        repo.deleteOnStreetActivityRequest(waiting.onStreetActivityRequest)
        assertTrue(repo.getAllOnStreetDataRequest().isEmpty())
        // Only the ticket row was deleted. The raw COUNT reads the payment table directly to show
        // that its payment went too, which the repository query cannot show because it is empty
        // once the ticket is gone.
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM onstreet_activity_payment_request").use {
            it.moveToFirst(); assertEquals("payment requests go with their ticket", 0, it.getInt(0))
        }
    }

    @Test
    fun parkingSlipsWithPaymentsRoundTrip() = runBlocking {
        val repo = AppComponent.createParkingSlipRepo(component)
        repo.saveParkingSlip(slip("PS-1", "QIQO-1"))
        repo.saveParkingSlipPayment(slipPayment("PS-1"))
        // The check returns a count: 1 for the saved slip's identifier, 0 for one never saved.
        assertEquals(1, repo.checkIfQiqoIdentifierIsExist("QIQO-1"))
        assertEquals(0, repo.checkIfQiqoIdentifierIsExist("QIQO-2"))
        repo.updateParkingSlipStatus("PS-1", "DONE", "2026-12-17T11:00:00Z")
        val held = repo.getParkingSlipByTicketNumber("PS-1").single()
        assertEquals(listOf("DONE", "2026-12-17T11:00:00Z"), listOf(held.parkingSlip.parkingSlipStatus, held.parkingSlip.updatedAt))
        // 5000 is the total slipPayment builds.
        assertEquals(5000, held.parkingSlipPayments.single().totalAmount)
        assertEquals(1, repo.getAllParkingSlip().size)
        // Deleting the slip with its payments leaves getAllParkingSlip empty.
        repo.deleteParkingSlipAndPayments(held.parkingSlip)
        assertTrue(repo.getAllParkingSlip().isEmpty())
    }

    @Test
    fun homeCachesNetSalesReservationsAndLocationPricesRoundTrip() {
        val netSales = NetSalesDatabaseImpl(db.getCacheDao())
        // NetSalesResponse(125000) goes in, and the same figure comes back through the LiveData.
        netSales.save(NetSalesResponse(125000))
        assertEquals(125000, netSales.getNetSales().latest()?.netSales)

        val reservations = ReservationsDatabaseImpl(db.getLocationPriceDao())
        reservations.save(listOf(ActivityDataResponse(7, "Jalan Merdeka", "B 1234 XY", "CAR", "2026-12-17T08:00:00Z",
            "2026-12-17T10:00:00Z", "ACTIVE")))
        // The saved row comes back both as a plain list and as LiveData entities; id 7 and the
        // plate B 1234 XY identify it in each.
        val home = reservations.getAllReservations().single()
        assertEquals(7, reservations.getReservationsEntities().latest()?.single()?.id)
        assertTrue(home.toString(), home.toString().contains("B 1234 XY"))

        // Location prices go straight through the DAO, whose queries return Flowables read with
        // blockingFirst.
        val prices = db.getReservationDao()
        prices.save(listOf(LocationPriceEntity(3, "CAR", 1, 20000, false, "FLAT", 12, 50000, 24, "DAILY", 10000, true,
            "Jalan Merdeka", "Zona A", 15)))
        // 50000 is the eighth constructor argument above, read back as maxFee.
        assertEquals(50000, prices.findByVehicleType("CAR").blockingFirst().maxFee)
        assertEquals(listOf("CAR"), prices.findAll().blockingFirst().map { it.vehicleType })
    }

    @Test
    fun offlineTicketsReportsAndBniInitializationsRoundTrip() = runBlocking {
        val tickets = TicketDatabaseImpl(db.getOnStreetRequestDao())
        // The two times are epoch milliseconds 3,600,000 apart, that is one hour.
        tickets.save(Ticket("OFFLINE", 5, 1_700_000_000_000, 1_700_003_600_000, 15, 1, 5000, "Jalan Merdeka", "T-1",
            "DONE", "PAID", "B 1 AB", "CAR", "F+N", 0, 50000, "CASH", "REF-1"))
        val offline = tickets.findByStatus("OFFLINE").single()
        assertEquals(listOf("T-1", "B 1 AB"), listOf(offline.ticketNumber, offline.vehiclePlateNumber))
        // the status update by status: OFFLINE rows become IN_PROGRESS
        tickets.updateStatusByStatus("OFFLINE", "IN_PROGRESS")
        // The same localId shows the row changed state in place, rather than a new row being
        // added.
        assertEquals(offline.localId, tickets.findByStatus("IN_PROGRESS").single().localId)
        tickets.updateStatusByLocalId("SYNCHRONIZED", offline.localId)
        assertEquals(1, tickets.findByStatus("SYNCHRONIZED").size)

        val reports = db.getReportSyncDao()
        // insertReport returns the new row id as a Long; the lookup below takes it as an Int.
        val id = reports.insertReport(ReportEntity(0, 0, "2026-12-17T08:00:00Z", null, null, 1, "Jalan Merdeka", "officer",
            "B 9 ZZ", "2026-12-17T08:00:00Z", "A-3", "Illegal parking", "blocked", "[\"/tmp/a.jpg\"]"))
        // getFileByExtraFilter, an extension imported from payment.resolve, reads the report back
        // by that id.
        val report = reports.getFileByExtraFilter(id.toInt()).single()
        assertEquals(listOf("B 9 ZZ", "Illegal parking", "[\"/tmp/a.jpg\"]"), listOf(report.plateNumber, report.category, report.imagesJson))

        // The view model is built directly with the application; saveInitialization writes through
        // it, and its use case's data source reads the code back.
        val bni = BniInitializationViewModel(app)
        saveInitialization("MARRIED-01", bni)
        assertEquals(listOf("MARRIED-01"), bni.getUseCase.dataSource.getAll().map { it.marriedCode })
    }

    /**
     * An ongoing on-street ticket for number with a 3000 fee; only the number varies between
     * callers.
     */
    private fun activity(number: String) = OnStreetActivityEntity(0, 11, "2026-12-17T09:00:00Z", "2026-12-17T09:00:00Z", "",
        5, 5, "2026-12-17T09:00:00Z", "", "1 jam", 60, 1, "Jalan Merdeka", 3000, number, "ONGOING", "REGULAR", "CAR",
        "B 1234 XY", "/tmp/plate.jpg", 0, 3000, 0, 0, "A-1", "", 3000, 2, "[]")

    /**
     * Its PENDING cash payment of 3000, carrying the same number.
     */
    private fun payment(number: String) = OnStreetActivityPaymentEntity(0, 3000, 0, 0, null, null, null, null,
        "2026-12-17T09:00:00Z", null, "2026-12-17T09:00:00Z", 0, null, null, "2026-12-17T09:00:00Z", "2026-12-17T11:00:00Z",
        null, 0, null, null, "PAYMENT", null, number, "PENDING", "CASH", "CASH", null, "DEV-1", null, 3000, 3000, null, null,
        2, 5L, null, null, null)

    /**
     * A waiting request ticket with status DONE and a 4000 fee.
     */
    private fun request(number: String) = OnStreetActivityRequestEntity(0, 0, "2026-12-17T09:00:00Z", "2026-12-17T09:00:00Z",
        "", 5, 5, "2026-12-17T09:00:00Z", "2026-12-17T10:00:00Z", "1 jam", 60, 1, "Jalan Merdeka", 4000, number, "DONE",
        "REGULAR", "CAR", "B 777 CD", "https://cdn.example/plate.jpg", 0, 4000, 0, 0, "A-2", "", 4000, 2, "[]")

    /**
     * Its SUCCESS payment of 4000 with reference REF-ON-2.
     */
    private fun paymentRequest(number: String) = OnStreetActivityPaymentRequestEntity(0, 4000, 0, 0, null, null, null, null,
        "2026-12-17T09:00:00Z", null, "2026-12-17T09:00:00Z", 0, null, null, "2026-12-17T09:00:00Z", "2026-12-17T10:00:00Z",
        null, 0, null, null, "PAYMENT", null, number, "SUCCESS", "CASH", "CASH", "REF-ON-2", "DEV-1", null, 4000, 4000, null,
        null, 2, 5L, null)

    /**
     * An IN_PROGRESS slip carrying the Qiqo identifier qiqo.
     */
    private fun slip(number: String, qiqo: String) = ParkingSlipEntity(0, "agent-1", 0, null, "2026-12-17T08:00:00Z", null, 5,
        "2026-12-17T08:00:00Z", null, false, null, 0, 1, null, null, 0, null, null, 15, 15, null, 1, null, 2, null, null, 0,
        number, "IN_PROGRESS", "QIQO", qiqo, null, null, null, "2026-12-17T08:00:00Z", "B 4321 ZZ", "CAR", null, null, null)

    /**
     * Its PAID payment of 5000.
     */
    private fun slipPayment(number: String) = ParkingSlipPaymentEntity(0, 5000, 0, 0, null, null, null, null,
        "2026-12-17T09:00:00Z", null, 0, null, null, 1, null, 0, 0, null, 0, "SR-1", number, "PAID", "SELVINOR", "SELVINOR",
        "REF-PS-1", 5000, null, 5000, null, null)
}

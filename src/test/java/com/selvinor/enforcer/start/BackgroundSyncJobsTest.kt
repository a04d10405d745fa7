/*
 * Drives the app's background sync workers against the back end at the test host, one test per
 * case, then checks what reached the server and what stays in the local tables. The setup goes
 * online, starts at home and pulls the database, the work scheduler and the app component from the
 * Hilt entry point, and every test uses them. Work is either enqueued through the scheduler or
 * built here, and runWork polls WorkManager until each id has finished or is waiting for a retry.
 * Rows are seeded through the app's own repositories, and are read back with raw SQL or with GETs
 * through the app's HTTP client.
 */
package com.selvinor.enforcer.start

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestWorkerBuilder
import com.selvinor.enforcer.data.db.database.TicketDatabase
import java.util.concurrent.Executor
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.factory.AppComponent
import app.parking.ParkingSlipEntity
import app.parking.ParkingSlipPaymentEntity
import app.parking.ReportEntity
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.data.db.database.TicketDatabaseImpl
import com.selvinor.enforcer.presentation.SelvinorApplication
import com.selvinor.enforcer.report.ReportSyncWorker
import com.selvinor.enforcer.worker.OnStreetTicketSyncWorker
import com.selvinor.enforcer.worker.TicketWorker
import dagger.hilt.EntryPoints
import java.util.UUID
import kotlinx.coroutines.runBlocking
import model.Ticket
import okhttp3.OkHttpClient
import okhttp3.Request
import onstreet.activity.OnStreetActivityPaymentRequestEntity
import onstreet.activity.OnStreetActivityRequestEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.resolve.getFileByExtraFilter
import sync.worker.WorkScheduler

/**
 * J34: the sync workers, built by the app's WorkerFactory and run by the app's own
 * WorkManager (the application's configuration) on an online device after a start from the launcher, against
 * the back-end stand-in. What waits in a worker's table goes up, and a failed call leaves it for the next run.
 * The on-street sync, on-street done and report sync workers run from the jobs' own screens in the J13, J14
 * and J21 tests.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundSyncJobsTest : JobsTestBase() {
    private val app = driver.app as SelvinorApplication
    private lateinit var component: AppComponent
    private lateinit var db: SelvinorEnforcerDatabase
    private lateinit var scheduler: WorkScheduler
    /**
     * The UTC date in ISO form, prefixed to times such as "T09:00:00Z" so that seeded rows fall on
     * the current day.
     */
    private val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString()

    @Before
    fun start() {
        // the terminal is online: the workers' network constraint holds and the report sync's own check passes
        driver.perform("online")
        driver.startAtHome(host)
        component = EntryPoints.get(app, AppComponent::class.java)
        db = component.database.get() as SelvinorEnforcerDatabase
        scheduler = component.tokenStore.get() as WorkScheduler
    }

    /** Waits until the app's WorkManager has run every work [ids] names: each has finished or waits for a retry. */
    private fun runWork(vararg ids: UUID): List<WorkInfo> {
        val wm = WorkManager.getInstance(app)
        // A worker that returned a retry goes back to ENQUEUED with runAttemptCount 1, so it
        // counts as done here; without the second clause a retried request would never satisfy the
        // wait.
        fun done(info: WorkInfo) = info.state.isFinished || (info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0)
        // The get() calls block on WorkManager's futures; driver.until keeps polling until all the
        // ids pass done, and only then are the infos returned.
        driver.until("work ran") { ids.all { done(wm.getWorkInfoById(it).get()!!) } }
        return ids.map { wm.getWorkInfoById(it).get()!! }
    }

    /**
     * single() throws when no work or more than one work carries the tag, so each test expects
     * exactly one scheduled request per tag.
     */
    private fun onlyWork(tag: String): UUID = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().single().id

    /** A GET at the stand-in through the app's own client (token, host typed at login). */
    private fun backend(path: String): String {
        val client = component.okHttpClient.get() as OkHttpClient
        // Goes through the app's own OkHttpClient so the request carries whatever that client
        // adds; use closes the response, and body!! throws on a response without a body.
        client.newCall(Request.Builder().url("https://ms.selvinor.app/$path").build()).execute().use { return it.body!!.string() }
    }

    /**
     * The table name is put straight into the SQL, so callers pass only the fixed names used
     * below.
     */
    private fun count(table: String): Int =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Seeds one waiting on-street activity row and its payment row for [number]; the payment's
     * reference is "REF-" plus the number, e.g. REF-ONS-5, which is what the server lookup in the
     * tests queries.
     */
    private fun waitingOnStreet(number: String, image: String) = runBlocking {
        val repo = AppComponent.createOnStreetActivityRepo(component)
        repo.saveOnStreetActivityRequest(OnStreetActivityRequestEntity(0, 0, "${today}T09:00:00Z", "${today}T09:00:00Z", "",
            1, 1, "${today}T09:00:00Z", "${today}T10:00:00Z", "1 jam", 60, 1, "Jalan Merdeka", 3000, number, "DONE",
            "REGULAR", "CAR", "B 1234 XY", image, 0, 3000, 0, 0, "A-1", "", 3000, null, "[]"))
        repo.saveOnStreetPaymentRequest(OnStreetActivityPaymentRequestEntity(0, 3000, 0, 0, null, null, null, null,
            "${today}T09:00:00Z", null, "${today}T09:00:00Z", 0, null, null, "${today}T09:00:00Z", "${today}T10:00:00Z",
            null, 0, null, null, "PAYMENT", null, number, "SUCCESS", "CASH", "CASH", "REF-$number", "DEV-1", null, 3000,
            3000, null, null, null, 1L, null))
    }

    /**
     * Builds the on-street sync request as a one-time work with the scheduler's constraints,
     * carrying [number] under the [input] key, and returns its id for runWork.
     */
    private fun onStreetSync(input: String, worker: Class<out androidx.work.ListenableWorker>, tag: String, number: String): UUID {
        val request = OneTimeWorkRequest.Builder(worker).addTag(tag).setConstraints(scheduler.constraints)
            .setInputData(Data.Builder().putString(input, number).build()).build()
        // Unique work named by the tag with APPEND_OR_REPLACE: a new request is chained after
        // pending work of the same name, or replaces that chain if it failed or was cancelled.
        scheduler.workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        return request.id
    }

    @Test
    fun paidQiqoSlipIsMarkedDoneThenSyncedAndDropped() = runBlocking {
        val repo = AppComponent.createParkingSlipRepo(component)
        repo.saveParkingSlip(slip("PS-1", "QIQO-1"))
        repo.saveParkingSlipPayment(slipPayment("PS-1"))
        scheduler.enqueueParkingSlipUpdate("PS-1", "SELVINOR", "${today}T09:00:00Z")
        // The two works are enqueued by enqueueParkingSlipUpdate; the list's first two entries are
        // destructured in the order the ids were passed.
        val (update, sync) = runWork(onlyWork("UpdateParkingSlipLocalDbWorker"), onlyWork("ParkingSlipSyncData"))
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), listOf(update.state, sync.state))
        val atServer = backend("enforcer/v1/enforcers/qiqo/ticket?qiqoIdentifier=QIQO-1")
        assertTrue(atServer, atServer.contains("PS-1") && atServer.contains("PAID"))
        assertEquals(0, count("parking_slip"))
        assertEquals(0, count("parking_slip_payment"))
    }

    @Test
    fun offlineTicketsGoUpAndComeBackSynchronized() {
        val tickets = TicketDatabaseImpl(db.getOnStreetRequestDao())
        tickets.save(offlineTicket("T-OFF-1"))
        val request = OneTimeWorkRequest.Builder(TicketWorker::class.java).addTag("TicketWorker").setConstraints(scheduler.constraints).build()
        scheduler.workManager.enqueue(request)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(request.id).single().state)
        // The status is polled rather than read once, so the check also holds if the row is
        // updated after the work's result is reported.
        driver.until("ticket synchronized") { tickets.findByStatus("SYNCHRONIZED").size == 1 }
        // nothing left OFFLINE: a second run reports failure, as the worker has it
        val again = OneTimeWorkRequest.Builder(TicketWorker::class.java).addTag("TicketWorker").build()
        scheduler.workManager.enqueue(again)
        assertEquals(WorkInfo.State.FAILED, runWork(again.id).single().state)
    }

    @Test
    fun aTicketSavedWhileTheWorkerSendsStaysOfflineForTheNextRun() {
        val tickets = TicketDatabaseImpl(db.getOnStreetRequestDao())
        tickets.save(offlineTicket("T-OFF-3"))
        // the gate saves another ticket right after the worker has read the OFFLINE ones
        val gate = object : TicketDatabase by tickets {
            // Kotlin delegation passes every other call to tickets; this override returns the list
            // read first and only then saves T-OFF-4, so the worker's list never holds it.
            override fun findByStatus(status: String) = tickets.findByStatus(status).also { tickets.save(offlineTicket("T-OFF-4")) }
        }
        // The direct executor runs the work on the calling thread, and the factory hands
        // TicketWorker the gate in place of the real table.
        val worker = TestWorkerBuilder.from(app, TicketWorker::class.java, Executor { it.run() }).setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(context: Context, name: String, params: WorkerParameters) =
                TicketWorker(context, params, component.createService(), gate)
        }).build()
        assertTrue(worker.doWork() is ListenableWorker.Result.Success)
        // Reads through tickets, not the gate, so polling here adds no further rows.
        driver.until("ticket synchronized") { tickets.findByStatus("SYNCHRONIZED").size == 1 }
        assertEquals(listOf("T-OFF-4"), tickets.findByStatus("OFFLINE").map { it.ticketNumber })
    }

    @Test
    fun theOnStreetSyncSendsTheTicketItWasStartedFor() = runBlocking {
        // Two waiting rows, but the sync is started for ONS-5 only; afterwards just ONS-4 may
        // remain.
        waitingOnStreet("ONS-4", "https://cdn.example/plate.jpg")
        waitingOnStreet("ONS-5", "https://cdn.example/plate.jpg")
        val sync = runWork(onStreetSync("OnStreetTicketData", OnStreetTicketSyncWorker::class.java, "OnStreetSyncData", "ONS-5")).single()
        assertEquals(WorkInfo.State.SUCCEEDED, sync.state)
        assertTrue(backend("onstreet/v1/on-street-payments/enforcer/ref-number/REF-ONS-5").contains("SUCCESS"))
        val waiting = db.openHelper.readableDatabase.query("SELECT onstreet_ticket_number FROM onstreet_activity_request")
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        assertEquals(listOf("ONS-4"), waiting)
    }

    @Test
    fun aFailedCallLeavesEachRowForTheNextRun() = runBlocking {
        waitingOnStreet("ONS-3", "https://cdn.example/plate.jpg")
        val parking = AppComponent.createParkingSlipRepo(component)
        parking.saveParkingSlip(slip("PS-2", "QIQO-2"))
        // insertReport returns the new row id, which is passed to the report worker as REPORT_ID
        // and used for the lookup at the end.
        val id = db.getReportSyncDao().insertReport(ReportEntity(0, 0, "${today}T08:00:00Z", null, null, 1, "Jalan Merdeka",
            "officer", "B 8 YY", "${today}T08:00:00Z", "A-4", "OTHERS", "left open", "[]"))
        val tickets = TicketDatabaseImpl(db.getOnStreetRequestDao())
        tickets.save(offlineTicket("T-OFF-2"))
        // Stopped before any work is enqueued, so no worker can reach the back end.
        server.stop()
        val onStreet = onStreetSync("OnStreetTicketData", OnStreetTicketSyncWorker::class.java, "OnStreetSyncData", "ONS-3")
        scheduler.enqueueParkingSlipSync()
        val report = OneTimeWorkRequest.Builder(ReportSyncWorker::class.java).addTag("ReportSyncToServer")
            .setInputData(Data.Builder().putLong("REPORT_ID", id).putString("IMAGE_TYPE", "ON_STREET_REPORT").build()).build()
        scheduler.workManager.enqueue(report)
        val ticket = OneTimeWorkRequest.Builder(TicketWorker::class.java).addTag("TicketWorker").build()
        scheduler.workManager.enqueue(ticket)
        // The infos come back in the order of the ids: on-street, slip sync, report, ticket.
        val infos = runWork(onStreet, onlyWork("ParkingSlipSyncData"), report.id, ticket.id)
        // on-street, slip and report syncs ask for a retry; the ticket worker ends and its ticket goes back to OFFLINE
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED),
            infos.map { it.state })
        driver.until("ticket back to OFFLINE") { tickets.findByStatus("OFFLINE").size == 1 }
        assertEquals(1, count("onstreet_activity_request"))
        assertEquals(1, count("parking_slip"))
        // The report row is still stored with its plate; the lookup takes an Int, hence toInt() on
        // the Long id.
        assertEquals("B 8 YY", db.getReportSyncDao().getFileByExtraFilter(id.toInt()).single().plateNumber)
    }

    /**
     * A ticket started one hour ago (3_600_000 ms) and ended now, with status OFFLINE and
     * reference "REF-" plus its number.
     */
    private fun offlineTicket(number: String) = Ticket("OFFLINE", 1, System.currentTimeMillis() - 3_600_000, System.currentTimeMillis(),
        15, 1, 5000, "Jalan Merdeka", number, "DONE", "PAID", "B 3 AB", "CAR", "5000", 0, 50000, "CASH", "REF-$number")

    /**
     * A slip stored as IN_PROGRESS under the given qiqo identifier, with a check-in at 08:00 UTC
     * today.
     */
    private fun slip(number: String, qiqo: String) = ParkingSlipEntity(0, "agent-1", 0, null, "${today}T08:00:00Z", null, 1,
        "${today}T08:00:00Z", null, false, null, 0, 1, null, null, 0, null, null, 15, 15, null, 1, null, 1, null, null, 0,
        number, "IN_PROGRESS", "QIQO", qiqo, null, null, null, "${today}T08:00:00Z", "B 4321 ZZ", "CAR", null, null, null)

    /**
     * The PAID payment for the slip [number], with reference "REF-" plus the number and an amount
     * of 5000.
     */
    private fun slipPayment(number: String) = ParkingSlipPaymentEntity(0, 5000, 0, 0, null, null, null, null,
        "${today}T09:00:00Z", null, 0, null, null, 1, null, 0, 0, null, 0, "SR-$number", number, "PAID", "SELVINOR",
        "SELVINOR", "REF-$number", 5000, null, 5000, null, null)
}

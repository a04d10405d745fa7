package com.selvinor.enforcer.start

import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManager
import app.factory.AppComponent
import com.google.gson.JsonParser
import com.selvinor.enforcer.presentation.historydetails.HistoryDetailsActivity
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsActivity
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity
import android.widget.TextView
import dagger.hilt.EntryPoints
import devicestandin.StandInTerminal
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.time.Instant

/**
 * On-street jobs J14 (extend a running ticket) and J16 (history, details, reprint) from the launcher,
 * through AppDriver, against the back-end stand-in. The seed's street@example.com works Jalan Sabang
 * (web service code ON_STREET): a running ticket JTM-A-0070 (B 7070 EX, a car, 60 minutes paid 5,000 in
 * cash; the first hour 5,000, each further started hour 3,000) and two done ones, JTM-A-0071 and JTM-A-0072.
 */
@RunWith(RobolectricTestRunner::class)
class OnStreetHistoryJobsTest : JobsTestBase() {

    /** An Ingenico terminal (the stand-in's printer) that reaches the stand-in; the app's sync work waits for `online`. */
    @Before
    fun terminal() {
        driver.perform("terminal")
        val cm = driver.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun stop() {
        StandInTerminal.paper.clear()
    }

    private fun until(what: String, done: () -> Boolean) = driver.until(what, done)

    /** A GET at the stand-in through the app's own client (its token, the host typed at login). */
    private fun backend(path: String): String {
        val client = EntryPoints.get(driver.app, AppComponent::class.java).okHttpClient.get() as OkHttpClient
        client.newCall(Request.Builder().url("https://ms.selvinor.app/$path").build()).execute().use { return it.body!!.string() }
    }

    /** One column of the rows of an app table that match [where] (the app's Room database, read as a second connection). */
    private fun column(sql: String): List<String> {
        val path = driver.app.getDatabasePath("selvinor_enforcer.db").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
    }

    /** J1-J3 with street@example.com, the parking tab's on-street list, the running ticket, the extend sheet. */
    private fun openExtendSheet() {
        driver.startAtHome(host, 0, "street@example.com")
        driver.perform("tap home_menu_second_button")
        until("the on-street list shows the running ticket") { "B 7070 EX" in driver.screen() }
        driver.perform("tap activity_detail")
        until("the extend screen shown") { driver.current is AlvoZaDetailsActivity }
        driver.perform("tap mila_za_action_button")
        until("the extend sheet shown") { "B 7070 EX - CAR" in driver.screen() }
    }

    /** The amount still to pay as the extend sheet shows it. */
    private fun toPay() = (driver.view("alvo_za_text_view_6") as TextView).text.toString()

    @Test
    fun j14ExtendingARunningTicketByAnHourChargesTheDifferencePrintsItAndSyncsIt() {
        openExtendSheet()
        val before = JsonParser.parseString(backend("onstreet/v1/on-streets/enforcer/activity")).asJsonObject
            .getAsJsonArray("pageElements")[0].asJsonObject
        // one step more: 1 hour added, 2 hours in all (8,000), 5,000 paid: 3,000 to pay
        driver.perform("tap alvo_za_third_image_view")
        assertEquals("Rp. 3.000", toPay())
        driver.perform("tap select_payment_type_card_view")
        driver.perform("tapText CASH")
        driver.perform("tap select_payment_type_select_button")
        until("payment approved") { driver.current is OnStreetPaymentApprovedActivity }
        until("the extension's receipt printed") { "TOTAL : Rp. 3.000" in StandInTerminal.paper.receiptText() }
        assertTrue(StandInTerminal.paper.receiptText().contains("JTM-A-0070"))
        // the extension is the ticket's payment row: EXTEND, 3,000, from the old checkout to an hour later
        val oldCheckout = Instant.parse(before.get("checkoutTime").asString)
        assertEquals(listOf("CREATE|5000|CASH", "EXTEND|3000|CASH"), column("SELECT transaction_type || '|' || total_amount || '|' || " +
            "payment_method_type FROM onstreet_activity_payment WHERE onstreet_ticket_number = 'JTM-A-0070' ORDER BY id"))
        val newCheckout = Instant.parse(column("SELECT checkout_time FROM onstreet_activity_payment " +
            "WHERE onstreet_ticket_number = 'JTM-A-0070' AND transaction_type = 'EXTEND'").single())
        assertEquals(Duration.ofHours(1), Duration.between(oldCheckout, newCheckout))
        // the on-street sync worker sends the ticket with its payment to the stand-in; nothing stays pending
        until("queued for the sync worker") { column("SELECT COUNT(*) FROM onstreet_activity_request").single() == "1" }
        val work = WorkManager.getInstance(driver.app).getWorkInfosForUniqueWork("OnStreetSyncData").get().single()
        driver.perform("online")
        until("the sync worker ran") { WorkManager.getInstance(driver.app).getWorkInfoById(work.id).get()!!.state.isFinished }
        val ticket = JsonParser.parseString(backend("onstreet/v1/on-streets/enforcer/activity")).asJsonObject
            .getAsJsonArray("pageElements").map { it.asJsonObject }.single { it.get("onStreetTicketNumber").asString == "JTM-A-0070" }
        val extension = ticket.getAsJsonArray("payments").map { it.asJsonObject }.single { it.get("transactionType")?.asString == "EXTEND" }
        assertEquals(3000, extension.get("totalAmount").asInt)
        assertEquals(newCheckout, Instant.parse(extension.get("checkoutTime").asString))
        // paid in cash: no card number, TID or device id, as a new ticket's cash payment goes up
        assertEquals(listOf("", "", ""), listOf("cardNumber", "tid", "internalDeviceId").map { extension.get(it)?.takeUnless { e -> e.isJsonNull }?.asString.orEmpty() })
        // the ticket now runs to the extension's end and holds the whole stay's fee
        assertEquals(newCheckout, Instant.parse(ticket.get("checkoutTime").asString))
        assertEquals(listOf(120, 8000), listOf(ticket.get("durationInMinutes").asInt, ticket.get("totalParkingFee").asInt))
        assertEquals("0days 2hours 0minutes", ticket.get("duration").asString)
        assertEquals("0", column("SELECT COUNT(*) FROM onstreet_activity_request").single())
        // the extend screen's other button ends the parking: OnStreetTicketDoneWorker sends the ticket DONE,
        // and the stand-in moves it to the history
        driver.perform("back")
        until("home shown") { driver.current?.javaClass?.simpleName == "HomeActivity" }
        // Home still shows the list of the first visit. The app drops a second tap on the parking tab within
        // 1 s of the first, and on the list's ticket within 1.5 s (throttleFirst). Once the JVM is warm, the
        // extension above can take less than that, which no person can do: the pause is the person's.
        driver.perform("wait 1500")
        endParkingAndSeeItDone(hoursLeft = 1)
    }

    /**
     * From home: the parking tab's new list, the running ticket with [hoursLeft] whole hours left, End parking,
     * OnStreetTicketDoneWorker; the stand-in lists it DONE.
     */
    private fun endParkingAndSeeItDone(hoursLeft: Int = 0) {
        driver.perform("tap home_menu_second_button")
        until("the on-street list shows the running ticket with $hoursLeft hours left") {
            "B 7070 EX" in driver.screen() && driver.screen().any { it.startsWith("0hari ${hoursLeft}jam") }
        }
        driver.perform("tap activity_detail")
        until("the extend screen shown") { driver.current is AlvoZaDetailsActivity }
        // the time left as days, hours and the minutes after them
        assertTrue(driver.screen().toString(), driver.screen().any { Regex("""Perpanjang 0h \dj [0-5]?\dm""").matches(it) })
        driver.perform("tapText Akhiri parkir")
        driver.perform("tap bt_ok")
        until("back home") { driver.current?.javaClass?.simpleName == "HomeActivity" }
        val done = WorkManager.getInstance(driver.app).getWorkInfosForUniqueWork("OnStreetSyncDoneData").get().single()
        driver.perform("online")
        until("the done worker ran") { WorkManager.getInstance(driver.app).getWorkInfoById(done.id).get()!!.state.isFinished }
        val ended = JsonParser.parseString(backend("onstreet/v1/on-streets/enforcer/activity/history")).asJsonObject
            .getAsJsonArray("pageElements").map { it.asJsonObject }.single { it.get("onStreetTicketNumber").asString == "JTM-A-0070" }
        assertEquals("DONE", ended.get("onStreetTicketStatus").asString)
    }

    @Test
    fun j14EndingAServerLoadedTicketSendsItDoneWithTheServersPayment() {
        driver.startAtHome(host, 0, "street@example.com")
        // never extended here: the done worker sends the payment the list's refresh kept from the server
        endParkingAndSeeItDone()
    }

    @Test
    fun j16HistoryItemDetailsReprintTheReceipt() {
        driver.startAtHome(host, 0, "street@example.com")
        driver.perform("tap home_menu_second_button")
        driver.perform("tapText On-street history")
        until("the history shows both done tickets") { driver.screen().containsAll(listOf("JTM-A-0071", "JTM-A-0072")) }
        // the newest first: JTM-A-0072, the motorcycle
        driver.perform("tap history_detail")
        until("the details shown") { driver.current is HistoryDetailsActivity && "JTM-A-0072" in driver.screen() }
        StandInTerminal.paper.clear()
        driver.perform("tapText Cetak struk")
        until("the receipt printed again") { "JTM-A-0072" in StandInTerminal.paper.receiptText() }
        val receipt = StandInTerminal.paper.receiptText()
        assertTrue(receipt, receipt.contains("MOTORCYCLE : B 7272 HX") && receipt.contains("TOTAL : Rp. 2.000"))
    }

    // The rules the jobs rest on

    @Test
    fun extensionChargeIsTheWholeStaysFeeLessWhatWasPaidInHalfHourSteps() {
        openExtendSheet()
        // 30 minutes (the floor): 90 minutes in all, 2 started hours, 8,000 less 5,000
        assertEquals("Rp. 3.000", toPay())
        driver.perform("tap alvo_za_image_view_1")
        assertEquals("Rp. 3.000", toPay())
        // 1 hour 30 minutes more: 150 minutes, 3 started hours (11,000)
        driver.perform("tap alvo_za_third_image_view")
        driver.perform("tap alvo_za_third_image_view")
        assertEquals("Rp. 6.000", toPay())
        // 2 hours more: 180 minutes, still 11,000; back one step: 2 started hours again
        driver.perform("tap alvo_za_third_image_view")
        assertEquals("Rp. 6.000", toPay())
        driver.perform("tap alvo_za_image_view_1")
        driver.perform("tap alvo_za_image_view_1")
        assertEquals("Rp. 3.000", toPay())
    }

    @Test
    fun historyHoldsOnlyDoneTicketsAndItsDetailsCountOnlySuccessfulPayments() {
        driver.startAtHome(host, 0, "street@example.com")
        driver.perform("tap home_menu_second_button")
        driver.perform("tapText On-street history")
        until("the history shown") { "JTM-A-0071" in driver.screen() }
        assertFalse("the running ticket is not history", "JTM-A-0070" in driver.screen())
        // the plate search keeps the car only (the field's stream drops its first value: a pause first)
        driver.perform("wait 1500")
        driver.perform("type activity_history_search_field 7171")
        until("the search ran") { "JTM-A-0072" !in driver.screen() }
        driver.perform("tap history_detail")
        until("the details shown") { driver.current is HistoryDetailsActivity && "JTM-A-0071" in driver.screen() }
        // JTM-A-0071 holds a cash payment of 5,000 and a failed QRIS one: only the cash one is listed and counted
        val screen = driver.screen()
        assertTrue(screen.toString(), "REF-JTM-0271" in screen && "REF-JTM-0273" !in screen)
        assertEquals(2, screen.count { it == "Rp. 5.000" })
    }
}

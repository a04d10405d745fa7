package com.selvinor.enforcer.start

import app.factory.AppComponent
import com.google.gson.JsonParser
import dagger.hilt.EntryPoints
import java.time.LocalDate
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reservations (J12, J17, J18) from the launcher, through AppDriver, against
 * the back-end stand-in: the seed's desk account at Pasar Baru, with twelve open reservations of today
 * (more than a page) and two closed ones.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationJobsTest : JobsTestBase() {

    /** Home's parking menu, then the tab titled [tab]. */
    private fun openParkingTab(tab: String) {
        driver.startAtHome(host, 0, "desk@example.com")
        driver.perform("tap home_menu_second_button")
        driver.perform("tapText $tab")
    }

    /** Picks [from]..[to] through the list's two date pickers (start label, then the end picker it opens). */
    private fun pickRange(startLabel: String, from: LocalDate, to: LocalDate) {
        driver.perform("tap $startLabel")
        driver.perform("pickDate $from")
        driver.perform("pickDate $to")
    }

    /** A GET at the stand-in through the app's own client (its token, the host typed at login). */
    private fun backend(path: String): String {
        val client = EntryPoints.get(driver.app, AppComponent::class.java).okHttpClient.get() as OkHttpClient
        client.newCall(Request.Builder().url("https://ms.selvinor.app/$path").build()).execute().use { return it.body!!.string() }
    }

    /** The stand-in's status of reservation [number] (the newest of its lists). */
    private fun standInStatus(number: String): String? =
        listOf("activity", "history").flatMap { list ->
            JsonParser.parseString(backend("ticket/v1/reservations/enforcer/$list?locationId=4"))
                .asJsonObject.getAsJsonArray("pageElements").map { it.asJsonObject }
        }.firstOrNull { it.get("reservationNumber").asString == number }?.get("reservationStatus")?.asString

    /** Home's scan menu opens the reservation scanner. */
    private fun openScanner() {
        driver.startAtHome(host, 0, "desk@example.com")
        driver.perform("tap home_menu_exit_button")
        driver.until("scanner shown") { driver.current?.javaClass?.simpleName == "BarcodeScannerActivity" }
        driver.pass(1000)
    }

    /** Shows the scanner's camera a QR of [text], then hands the app the stand-in's answering push until [shown] shows. */
    private fun scan(text: String, shown: () -> Boolean) {
        driver.perform("scanQr $text")
        driver.until("the scan's outcome shown") {
            driver.perform("deliverPushes $host")
            shown()
        }
    }

    @Test
    fun j12AReservationsQrChecksItInThenOnASecondScanOut() {
        openScanner()
        scan("RSV-7101") { "ONGOING" in driver.screen() }
        assertTrue(driver.screen().containsAll(listOf("Pasar 1", "B 1001 PA", "Masuk")))
        assertEquals("CHECKED_IN", standInStatus("RSV-7101"))
        driver.perform("back")
        // the scanner sends each scan once more after 6 s; the stand-in takes that repeat as the same scan
        driver.pass(8500)
        scan("RSV-7101") { "DONE" in driver.screen() }
        assertTrue(driver.screen().containsAll(listOf("B 1001 PA", "Keluar")))
        assertEquals("CHECKED_OUT", standInStatus("RSV-7101"))
    }

    @Test
    fun anUnknownReservationsQrShowsTheInvalidQrSheet() {
        openScanner()
        val activity = driver.current as androidx.fragment.app.FragmentActivity
        scan("RSV-0000") { activity.supportFragmentManager.findFragmentByTag("InvalidQrBottomSheet") != null }
        assertFalse("ONGOING" in driver.screen())
    }

    @Test
    fun j17ActiveReservationsOfTheDayLoadPageByPageAndADateWithoutAnyShowsTheEmptyView() {
        openParkingTab("Reservation")
        // the second page (reservationPageSize 10) comes in as the last row is bound
        driver.until("both pages listed") { "B 1001 PA" in driver.screen() }
        val shown = driver.screen()
        assertTrue(shown.containsAll(listOf("B 1012 PM", "RESERVED", "CHECKED_IN", "Pasar Baru", "12")))
        assertFalse("B 2001 PN" in shown)
        assertFalse("Tidak ada reservasi pada tanggal ini" in shown)

        val empty = LocalDate.now().minusYears(1)
        pickRange("reservation_list_empty_view", empty, empty)
        driver.waitFor("Tidak ada reservasi pada tanggal ini")
        assertFalse("B 1012 PM" in driver.screen())
    }

    @Test
    fun j18ReservationHistoryListsTheDaysClosedReservations() {
        openParkingTab("Reservation history")
        driver.waitFor("B 2001 PN")
        val shown = driver.screen()
        assertTrue(shown.containsAll(listOf("B 2002 PO", "CHECKED_OUT", "CANCELLED", "2")))
        assertFalse("B 1001 PA" in shown)
        assertFalse("Tidak ada riwayat reservasi pada tanggal ini" in shown)
    }

    @Test
    fun aPickedRangeReloadsFromTheFirstPageAndItsLastDayCountsWhole() {
        openParkingTab("Reservation")
        driver.until("both pages listed") { "B 1001 PA" in driver.screen() }
        val today = LocalDate.now()
        // a range ending yesterday leaves out today's reservations
        pickRange("reservation_list_empty_view", today.minusDays(3), today.minusDays(1))
        driver.waitFor("Tidak ada reservasi pada tanggal ini")
        // a range ending today takes in the whole day, and the list starts again at the first page
        pickRange("reservation_list_empty_view", today.minusDays(1), today)
        driver.until("both pages listed again") { "B 1001 PA" in driver.screen() }
        val shown = driver.screen()
        assertEquals(1, shown.count { it == "B 1012 PM" })
        assertTrue("12" in shown)
        assertFalse("Tidak ada reservasi pada tanggal ini" in shown)
    }

    @Test
    fun historyRangeWithoutClosedReservationsShowsItsEmptyView() {
        openParkingTab("Reservation history")
        driver.waitFor("B 2001 PN")
        val day = LocalDate.now().plusDays(5)
        pickRange("activity_history_text_view_7", day, day)
        driver.waitFor("Tidak ada riwayat reservasi pada tanggal ini")
    }
}

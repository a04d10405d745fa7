package com.selvinor.enforcer.start

import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import app.factory.AppComponent
import dagger.hilt.EntryPoints
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/**
 * Quick-book and reports (J19-J22) from the launcher, through AppDriver,
 * against the back-end stand-in: the seed's desk account (a non-operator) at Pasar Baru, with two open
 * quick-book sessions and three reports of its own (2, 9 and 45 days old).
 */
@RunWith(RobolectricTestRunner::class)
class QuickBookReportJobsTest : JobsTestBase() {
    private val zone = TimeZone.getDefault()

    init {
        // The device stands in Jakarta: the report list sends its local days at +07:00 (DeferredAction).
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
    }

    @After
    fun stop() {
        TimeZone.setDefault(zone)
    }

    private val component get() = EntryPoints.get(driver.app, AppComponent::class.java)

    /** A call at the stand-in through the app's own client (its token, the host typed at login). */
    private fun backend(path: String, post: String? = null): String {
        val client = component.okHttpClient.get() as OkHttpClient
        val request = Request.Builder().url("https://ms.selvinor.app/$path")
        if (post != null) request.post(post.toRequestBody("application/json".toMediaType()))
        client.newCall(request.build()).execute().use { return it.body!!.string() }
    }

    private fun openQuickBooks() {
        driver.startAtHome(host, 0, "desk@example.com")
        driver.perform("tap home_image_view_3")
        driver.until("quick-book list shown") { "B 8812 QB" in driver.screen() }
    }

    /** Settings -> reports, then the last 30 days. */
    private fun openReports() {
        driver.startAtHome(host, 0, "desk@example.com")
        driver.perform("tap home_menu_fourth_button")
        driver.perform("tap menu_devices")
        driver.until("report list shown") { driver.current?.javaClass?.simpleName == "ReportListActivity" }
        driver.perform("tap report_start_date")
        driver.waitFor("B 9511 RA")
    }

    @Test
    fun j19ClosingAQuickBookSessionTakesItOffTheListAndTheStandInHoldsItClosed() {
        openQuickBooks()
        assertTrue(driver.screen().containsAll(listOf("B 8811 QA", "P-01", "P-02", "2")))
        driver.perform("tap paged_item_adapter_button")
        driver.perform("tap confirm_dialog_first")
        driver.until("closed session gone") { "B 8811 QA" !in driver.screen() }
        assertTrue(driver.screen().containsAll(listOf("B 8812 QB", "1")))
        val open = backend("quickbook/v1/quickbooks/enforcer/location/4/closable-session?p=0&r=20")
        assertFalse(open, open.contains("\"id\":811"))
        assertTrue(open, open.contains("\"id\":812"))
    }

    @Test
    fun closingASessionAlreadyClosedElsewhereShowsTheServersMessage() {
        openQuickBooks()
        // another terminal closes the first session while this list still shows it
        backend("quickbook/v1/quickbooks/enforcer/811/close-lock", post = "{}")
        driver.perform("tap paged_item_adapter_button")
        driver.perform("tap confirm_dialog_first")
        driver.waitFor("Quick book 811 is already closed")
    }

    @Test
    fun j20ReportListOfADateRangeSearchedByPlate() {
        driver.startAtHome(host, 0, "desk@example.com")
        driver.perform("tap home_menu_fourth_button")
        driver.perform("tap menu_devices")
        driver.until("report list shown") { driver.current?.javaClass?.simpleName == "ReportListActivity" }
        driver.pass(2000)
        // today's range holds none of the seed's reports
        assertFalse(driver.screen().any { it.startsWith("B 95") })
        // the last 30 days: the 2- and 9-day-old reports, not the 45-day-old one
        driver.perform("tap report_start_date")
        driver.waitFor("B 9511 RA")
        assertTrue("B 9522 RB" in driver.screen())
        assertFalse("B 9533 RC" in driver.screen())
        // each row's report time as the app's lists show it ("15 Dec 2026, 18:55"), not the raw instant
        assertEquals(2, driver.screen().count { Regex("""\d{2} \S+ \d{4}, \d{2}:\d{2}""").matches(it) })
        // the plate search settles after 1.5 s
        driver.perform("type textinput_search_plate_number 9522")
        driver.until("search applied") { "B 9511 RA" !in driver.screen() }
        assertTrue("B 9522 RB" in driver.screen())
        // eleven reports more today, the search cleared: the 13 of the range are listed once each
        repeat(11) { backend("onstreet/v1/on-street-reports/enforcer", """{"locationId":4,"category":"OTHERS","details":"Row $it","vehiclePlateNumber":"B 96${10 + it} RD"}""") }
        driver.perform("type textinput_search_plate_number ")
        val listed = { (driver.view("reportlist") as RecyclerView).adapter!!.itemCount }
        driver.until("the range listed") { listed() == 13 }
        driver.pass(2000)
        assertEquals(13, listed())
    }

    @Test
    fun j22AReportOfTheListOpensItsDetailsFromTheStandIn() {
        openReports()
        driver.perform("tapText B 9511 RA")
        driver.until("details shown") { "Parked on the pavement" in driver.screen() }
        assertEquals("ReportDetailsActivity", driver.current?.javaClass?.simpleName)
        assertTrue(driver.screen().containsAll(listOf("Pasar Baru", "B 9511 RA", "P-04", "ILLEGAL_PARKING", "Dimas Pratama")))
    }

    @Test
    fun j21AReportWithPhotosIsKeptThenSyncedAndListedAndOneWithoutItsFieldsOrWithAWrongPlateIsRefused() {
        // the terminal is online: the report sync asks ConnectivityManager before it uploads
        driver.perform("online")
        openReports()
        driver.perform("tap report_create_button")
        driver.until("categories loaded") { driver.current?.javaClass?.simpleName == "CreateReportActivity" }
        driver.pass(1000)
        // every text field and the category are required
        driver.perform("type create_report_second_text B 4321 KLM")
        driver.perform("tap create_report_action_button")
        driver.waitFor("Laporan dibatalkan.")
        driver.perform("tapText OK")
        // the plate must read as letters, digits and letters
        driver.perform("type create_report_first_text Double parked")
        driver.perform("type create_report_second_text B 12345 XYZ")
        driver.perform("type create_report_third_text P-11")
        driver.perform("type create_report_dropdown ILLEGAL_PARKING")
        driver.perform("tap create_report_action_button")
        driver.waitFor("Invalid plate number!")
        driver.perform("tapText OK")
        val db = component.database.get() as RoomDatabase
        fun rows(): List<String> = db.openHelper.readableDatabase
            .query("SELECT plate_number, slot_number, category, details, images_json FROM report").use { c ->
                generateSequence { if (c.moveToNext()) (0..4).joinToString("|") { c.getString(it) ?: "" } else null }.toList()
            }
        assertTrue(rows().isEmpty())
        // two photos from the camera stand-in
        for (slot in listOf("create_report_first_image", "create_report_second_image")) {
            driver.perform("tap $slot")
            driver.until("camera shown") { driver.current?.javaClass?.simpleName == "TakePhotoActivity" }
            driver.perform("photo B 4321 KLM")
        }
        driver.perform("type create_report_second_text B 4321 KLM")
        driver.perform("tap create_report_action_button")
        driver.until("report screen closed") { driver.current?.javaClass?.simpleName == "ReportListActivity" }
        // kept in the report table, then the report sync worker uploads the photos, posts the report and drops the row
        driver.until("report synced") { backend("onstreet/v1/on-street-reports/enforcer?search=4321").contains("B 4321 KLM") }
        driver.until("synced row dropped") { rows().isEmpty() }
        val listed = backend("onstreet/v1/on-street-reports/enforcer?search=4321")
        assertTrue(listed, listed.contains("B 4321 KLM"))
        val id = Regex("\"id\":(\\d+)").find(listed)!!.groupValues[1]
        val details = backend("onstreet/v1/on-street-reports/enforcer/$id")
        assertEquals(details, 2, Regex("/files/").findAll(details).count())
        // it shows in the list once the list reloads
        driver.perform("type textinput_search_plate_number 4321")
        driver.waitFor("B 4321 KLM")
    }
}

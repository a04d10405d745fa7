package com.selvinor.enforcer.start

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.selvinor.enforcer.camera.TakePhotoActivity
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity
import devicestandin.StandInTerminal
import hilt.ParkingDetailsFragment
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * On-street jobs (survey/jobs.md, section 3: J13-J16, J24) from the launcher, through AppDriver, against
 * the back-end stand-in. The seed's operator account (operator@example.com) signs in to Jalan Sudirman,
 * whose web service code (OPERATOR) lets home open the on-street form.
 */
@RunWith(RobolectricTestRunner::class)
class OnStreetJobsTest {
    private val server = BackendServer().start()
    private val driver = AppDriver(out = {})
    private val host = "127.0.0.1:${server.port()}"

    @After
    fun stop() {
        server.stop()
        StandInTerminal.paper.clear()
    }

    private fun until(what: String, done: () -> Boolean) = driver.until(what, done)

    /** Rows of an app table (the app's Room database, read as a second connection). */
    private fun rows(table: String): Int {
        val path = driver.app.getDatabasePath("selvinor_enforcer.db").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
        }
    }

    /** What the stand-in answers an enforcer's GET with the app's stored token. */
    private fun standIn(path: String): String {
        val token = driver.app.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("TOKEN_KEY", "")
        val request = Request.Builder().url("http://$host/$path").header("Authorization", "Bearer $token").build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** J1-J3 with the operator, then home's parking button opens the on-street form. */
    private fun openForm() {
        driver.startAtHome(host, 0, "operator@example.com")
        driver.perform("tap home_image_view_6")
        until("the on-street form shown") { driver.current is ParkingDetailsActivity }
    }

    private fun form(): ParkingDetailsFragment =
        (driver.current as ParkingDetailsActivity).supportFragmentManager.fragments.filterIsInstance<ParkingDetailsFragment>().first()

    @Test
    fun j13PlatePhotoAndCashPaymentSaveTheTicketPrintItsReceiptAndSyncIt() {
        openForm()
        driver.perform("tap parking_details_image")
        until("the camera shown") { driver.current is TakePhotoActivity }
        driver.perform("photo B 1234 XYZ")
        until("back on the form with the photo") {
            driver.current is ParkingDetailsActivity && form().viewModel.photoFile?.exists() == true
        }
        // a plate the code refuses, then a good one
        driver.perform("type parking_details_vehicle_plate_no_content 12345")
        driver.perform("tap parking_details_submit_button")
        driver.waitFor("Invalid plate number!")
        driver.perform("back")
        driver.perform("type parking_details_vehicle_plate_no_content B 1234 XYZ")
        driver.perform("tap parking_details_submit_button")
        until("payment approved") { driver.current is OnStreetPaymentApprovedActivity }
        assertEquals(1, rows("onstreet_activity"))
        assertEquals(1, rows("onstreet_activity_payment"))
        until("the receipt printed") { StandInTerminal.paper.receiptText().contains("B 1234 XYZ") }
        until("the ticket synced with its photo") { standIn("onstreet/v1/on-streets/enforcer/activity").contains("B 1234 XYZ") }
        assertTrue(standIn("onstreet/v1/on-streets/enforcer/activity").contains("/files/"))
        until("nothing left to sync") { rows("onstreet_activity_request") == 0 }
    }
}

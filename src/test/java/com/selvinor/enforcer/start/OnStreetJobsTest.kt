package com.selvinor.enforcer.start

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.session2.SessionPrefs
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.util.EnforcerGateway
import com.selvinor.enforcer.camera.TakePhotoActivity
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity
import devicestandin.StandInTerminal
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentdeclined.OnStreetPaymentDeclinedActivity
import hilt.ParkingDetailsFragment
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManager
import app.factory.AppComponent
import dagger.hilt.EntryPoints
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On-street jobs (J13-J16, J24) from the launcher, through AppDriver, against
 * the back-end stand-in. The seed's operator account (operator@example.com) signs in to Jalan Sudirman,
 * whose web service code (OPERATOR) lets home open the on-street form.
 */
@RunWith(RobolectricTestRunner::class)
class OnStreetJobsTest : JobsTestBase() {
    companion object {
        init {
            // a triggered payment stays PENDING until the test settles it as the payer's side would
            System.setProperty("enforcer.backend.settleMillis", "-1")
        }
    }

    /** The terminal is an Ingenico one: its device service (printer, readers) is the stand-in's. */
    @Before
    fun terminal() {
        driver.perform("terminal")
        // the terminal reaches the stand-in, but not yet a validated network: the app's sync work waits for `online`
        val cm = driver.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** A GET at the stand-in through the app's own client (its token, the host typed at login). */
    private fun backend(path: String): String {
        val client = EntryPoints.get(driver.app, AppComponent::class.java).okHttpClient.get() as OkHttpClient
        client.newCall(Request.Builder().url("https://ms.selvinor.app/$path").build()).execute().use { return it.body!!.string() }
    }

    @After
    fun stop() {
        StandInTerminal.paper.clear()
        StandInTerminal.removeCard()
    }

    private fun until(what: String, done: () -> Boolean) = driver.until(what, done)

    /** Waits until the view of [id] shows (a sheet's or screen's button). */
    private fun shown(id: String) = until("$id shown") { runCatching { driver.view(id) }.isSuccess }

    /** Rows of an app table (the app's Room database, read as a second connection). */
    private fun rows(table: String): Int {
        val path = driver.app.getDatabasePath("selvinor_enforcer.db").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
        }
    }

    /** J1-J3 with the operator, then home's parking button opens the on-street form. */
    private fun openForm() {
        driver.startAtHome(host, 0, "operator@example.com")
        driver.perform("tap home_image_view_6")
        until("the on-street form shown") { driver.current is ParkingDetailsActivity }
    }

    /** The form filled with a plate, [method] picked on the payment sheet, and the form submitted. */
    private fun payWith(method: String) {
        driver.perform("type parking_details_vehicle_plate_no_content B 1234 XYZ")
        driver.perform("tap select_payment_type_card_view")
        driver.perform("tapText $method")
        driver.perform("tap parking_details_submit_button")
    }

    /** A column of the app's (single) on-street payment row, or null without one. */
    private fun payment(column: String, table: String = "onstreet_activity_payment"): String? {
        val path = driver.app.getDatabasePath("selvinor_enforcer.db").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT $column FROM $table", null).use { if (it.moveToFirst()) it.getString(0) else null }
        }
    }

    /** The payer's side at the stand-in: the payment [ref] paid (SUCCESS) or refused (FAILED). */
    private fun settle(ref: String, status: String) {
        val call = java.net.URL("http://$host/stub/payments/$ref/settle?status=$status").openConnection() as java.net.HttpURLConnection
        call.requestMethod = "POST"
        assertEquals(200, call.responseCode)
    }

    /** The payment the app triggered, PENDING at the stand-in; its reference. */
    private fun triggered(): String {
        until("the payment triggered at the stand-in") {
            payment("reference_number")?.let { backend("onstreet/v1/on-street-payments/enforcer/ref-number/$it").contains("PENDING") } == true
        }
        return payment("reference_number")!!
    }

    /** J1-J3 with the operator, the terminal's BNI PSAM married in settings (J25), then the on-street form. */
    private fun openFormWithMarriedPsam() {
        driver.startAtHome(host, 0, "operator@example.com")
        driver.perform("tap home_menu_fourth_button")
        driver.perform("tap menu_bni_parking_initilization")
        until("the PSAM married") { StandInTerminal.psam(1).isMarried() }
        driver.perform("back")
        until("home again") { driver.current is HomeActivity }
        driver.perform("tap home_menu_first_button")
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
        // an hour (30 minutes more)
        driver.perform("tap parking_details_plus_button")
        driver.perform("tap select_payment_type_card_view")
        driver.perform("tapText CASH")
        driver.perform("tap parking_details_submit_button")
        until("payment approved") { driver.current is OnStreetPaymentApprovedActivity }
        assertEquals(1, rows("onstreet_activity"))
        assertEquals(1, rows("onstreet_activity_payment"))
        until("the receipt printed") { StandInTerminal.paper.receiptText().contains("B 1234 XYZ") }
        // settled: the ticket and its payment wait in the request tables for the on-street sync worker
        until("queued for the sync worker") { rows("onstreet_activity_request") == 1 }
        assertEquals(1, rows("onstreet_activity_payment_request"))
        // the on-street sync worker sends the photo to storage, then the ticket (ongoing); nothing stays pending
        val work = WorkManager.getInstance(driver.app).getWorkInfosForUniqueWork("OnStreetSyncData").get().single()
        driver.perform("online")
        until("the sync worker ran") { WorkManager.getInstance(driver.app).getWorkInfoById(work.id).get()!!.state.isFinished }
        val history = backend("onstreet/v1/on-streets/enforcer/activity")
        assertTrue(history, history.contains("B 1234 XYZ") && history.contains("/files/ON_STREET/"))
        assertTrue(history, history.contains("\"duration\":\"0days 1hours 0minutes\""))
        assertEquals(0, rows("onstreet_activity_request"))
    }

    @Test
    fun aWholeDaysTicketIsStoredAsOneDayAndNoHours() {
        openForm()
        driver.perform("type parking_details_vehicle_plate_no_content B 1234 XYZ")
        // from half an hour to the stepper's most, 24 hours
        repeat(47) { driver.perform("tap parking_details_plus_button") }
        driver.perform("tap select_payment_type_card_view")
        driver.perform("tapText CASH")
        driver.perform("tap parking_details_submit_button")
        until("payment approved") { driver.current is OnStreetPaymentApprovedActivity }
        assertEquals("1days 0hours 0minutes", payment("duration", "onstreet_activity"))
    }

    @Test
    fun j13EmoneyCardPaymentDebitsTheCardAndPrintsItsReceipt() {
        openFormWithMarriedPsam()
        payWith("BNI_TAPCASH")
        shown("emoney_tap_card_button")
        driver.perform("card BNI_TAPCASH 7546990000000001 50000")
        until("payment approved") { driver.current is OnStreetPaymentApprovedActivity }
        assertEquals(46_000, StandInTerminal.card().balance())
        assertEquals("BNI_TAPCASH", payment("payment_method"))
        assertEquals("7546990000000001", payment("card_number"))
        until("the receipt printed") { StandInTerminal.paper.receiptText().contains("CARD NUMBER : 7546990000000001") }
        until("queued for the sync worker") { rows("onstreet_activity_payment_request") == 1 }
    }

    @Test
    fun j13QrisPaymentIsTriggeredAtTheBackEndAndPolledUntilThePayerPays() {
        openForm()
        payWith("QRIS_DYNAMIC")
        val ref = triggered()
        assertEquals("QRIS", payment("payment_method_type"))
        settle(ref, "SUCCESS")
        until("payment approved") { driver.current is OnStreetPaymentApprovedActivity }
        until("the receipt printed") { StandInTerminal.paper.receiptText().contains("REF NO : $ref") }
        assertTrue(StandInTerminal.paper.receiptText().contains("PAYMENT METHOD : QRIS"))
    }

    @Test
    fun aPaymentInProgressGoesOnWhenTheDeviceTurns() {
        openForm()
        payWith("QRIS_DYNAMIC")
        val ref = triggered()
        // the processing dialog is created again, with its payment
        driver.perform("rotate")
        settle(ref, "SUCCESS")
        until("payment approved") { driver.current is OnStreetPaymentApprovedActivity }
    }

    @Test
    fun j13QrisTapReadsThePhonesQrisAndPaysWithIt() {
        val qris = "00020101021226610016ID.CO.QRIS.WWW0118936000000000000102150000000000001"
        openForm()
        payWith("QRIS")
        shown("qris_tap_action_button")
        driver.perform("card QRIS_TAP $qris 0")
        val ref = triggered()
        assertEquals(qris, payment("payment_token"))
        settle(ref, "SUCCESS")
        until("payment approved") { driver.current is OnStreetPaymentApprovedActivity }
        until("the receipt printed") { StandInTerminal.paper.receiptText().contains("REF NO : $ref") }
    }

    @Test
    fun j13CardRefusalsTooLittleBalanceThenAForeignCard() {
        openFormWithMarriedPsam()
        payWith("BNI_TAPCASH")
        shown("emoney_tap_card_button")
        // a card holding less than the fee (Rp 4.000): refused, nothing taken, nothing saved
        driver.perform("card BNI_TAPCASH 7546990000000002 3000")
        shown("insufficient_balance_sheet_button")
        assertEquals(3_000, StandInTerminal.card().balance())
        // closing the sheet waits for a card again; a card of another issuer is not a TapCash card
        driver.perform("card")
        driver.perform("back")
        driver.perform("card DKI_JAKCARD 6032980000000003 90000")
        shown("alert_sheet_action_button")
        assertEquals(90_000, StandInTerminal.card().balance())
        assertEquals(0, rows("onstreet_activity_payment"))
        assertTrue(driver.current is ParkingDetailsActivity && StandInTerminal.paper.receiptText().isEmpty())
    }

    @Test
    fun j13QrisRefusalsNotAQrisTapPhoneThenExpiredAndDeclinedByThePayer() {
        openForm()
        payWith("QRIS")
        shown("qris_tap_action_button")
        // a card is no QRIS Tap phone: the error sheet, and closing it listens again
        driver.perform("card BNI_TAPCASH 7546990000000001 50000")
        shown("qris_error_sheet_action_button")
        driver.perform("card")
        driver.perform("back")
        driver.perform("card QRIS_TAP 00020101021226610016ID.CO.QRIS.WWW0118936000000000000102150000000000002 0")
        val ref = triggered()
        // the QR's time (90 s) runs out with nothing paid: the screen offers to check again
        until("the QR's countdown running") { driver.screen().any { it.startsWith("Total:") } }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91))
        until("the QR expired") { driver.screen().any { it.contains("Periksa lagi") } }
        // the payer's side declines it: the server's push (pay/ticket-on-street) opens the declined screen
        settle(ref, "FAILED")
        driver.perform("deliverPushes $host")
        until("the declined screen") { driver.current is OnStreetPaymentDeclinedActivity }
        assertEquals("FAILED", backend("onstreet/v1/on-street-payments/enforcer/ref-number/${payment("reference_number")}")
            .let { com.google.gson.JsonParser.parseString(it).asJsonObject["paymentStatus"].asString })
        assertTrue(StandInTerminal.paper.receiptText().isEmpty())
    }

    @Test
    fun j15OnStreetListShowsTheLocationsTicketsAndFiltersByPlate() {
        // the officer's 4th location, Jalan Thamrin (ON_STREET), holds the seed's two running tickets
        driver.startAtHome(host, 3)
        driver.perform("tap home_menu_second_button")
        until("the on-street list shows both tickets") { driver.screen().containsAll(listOf("B 9001 ON", "B 9002 ON")) }
        // plate search (the field's stream drops its first, settled value: a second's pause first): only the match stays
        driver.perform("wait 1500")
        driver.perform("type on_street_search_field 9001")
        until("the search ran") { "B 9002 ON" !in driver.screen() }
        assertTrue(driver.screen().containsAll(listOf("JTM-A-0001", "B 9001 ON", "Jenis kendaraan: MOBIL")))
        // vehicle filter (search cleared): motorcycles only
        driver.perform("type on_street_search_field")
        until("the search cleared") { "B 9002 ON" in driver.screen() }
        driver.perform("select on_street_filter_spinner MOTORCYCLE")
        until("the filter ran") { "B 9001 ON" !in driver.screen() }
        assertTrue(driver.screen().containsAll(listOf("JTM-A-0002", "B 9002 ON", "Jenis kendaraan: MOTOR")))
        // a picked range (each pick asks for every vehicle type): from tomorrow to tomorrow holds none of
        // today's tickets, then from today to tomorrow both
        val today = java.time.LocalDate.now()
        driver.perform("tap on_street_empty_view")
        driver.perform("pickDate ${today.plusDays(1)}")
        driver.perform("tap on_street_subtitle_view")
        driver.perform("pickDate ${today.plusDays(1)}")
        driver.perform("wait 3000")
        assertTrue(driver.screen().none { it.startsWith("B 900") })
        driver.perform("tap on_street_empty_view")
        driver.perform("pickDate $today")
        until("today to tomorrow lists both") { driver.screen().containsAll(listOf("B 9001 ON", "B 9002 ON")) }
    }

    // The rules the jobs rest on

    @Test
    fun feeFollowsTheVehicleTypesPriceRuleByStartedHour() {
        // The stand-in's prices of Jalan Sudirman as the app stores them at the location choice:
        // CAR 4,000 the first hour and 2,000 each further started hour, MOTORCYCLE 2,000 + 1,000.
        val prefs = driver.app.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
        prefs.edit().putString("LOCATION_PRICES_JSON", """[
            {"id":301,"locationZoneId":31,"vehicleType":"CAR","priceSchemes":[{"id":3001,"startTime":"00:00","endTime":"00:00",
             "priceRule":"4000+2000","startDayOfWeek":1,"endDayOfWeek":7,"maxDailyPrice":0,"maxFee":0,"overnightPenaltyFee":0}],
             "lostTicketFee":0,"lostTicketFeeType":"EXCLUDED_PARKING_FEE","overnightFeeType":"DATE","overnightPenaltyFee":0,"maxDailyPrice":0,"maxDuration":0,"maxFee":0,"locationId":3},
            {"id":302,"locationZoneId":31,"vehicleType":"MOTORCYCLE","priceSchemes":[{"id":3002,"startTime":"00:00","endTime":"00:00",
             "priceRule":"2000+1000","startDayOfWeek":1,"endDayOfWeek":7,"maxDailyPrice":0,"maxFee":0,"overnightPenaltyFee":0}],
             "lostTicketFee":0,"lostTicketFeeType":"EXCLUDED_PARKING_FEE","overnightFeeType":"DATE","overnightPenaltyFee":0,"maxDailyPrice":0,"maxDuration":0,"maxFee":0,"locationId":3}
        ]""").commit()
        val fees = EnforcerGateway(SessionPrefs(prefs, driver.app))
        val start = Instant.parse("2026-12-17T09:00:00Z")
        fun fee(type: String, minutes: Long) = fees.calculateFeeForVehicle(type, start, start.plusSeconds(minutes * 60)).amount()
        assertEquals(4000L, fee("CAR", 30))
        assertEquals(4000L, fee("CAR", 60))
        assertEquals(6000L, fee("CAR", 90))
        assertEquals(8000L, fee("CAR", 180))
        assertEquals(3000L, fee("MOTORCYCLE", 120))
    }

    @Test
    fun ticketNumberIsTheLocationCodeThenDayTimeAndVehicleTypePackedInBase36() {
        val time = ZonedDateTime.of(2026, 2, 14, 14, 30, 15, 123_000_000, ZoneOffset.UTC)
        val car = com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
            .generateTicketNumber("JSD", time, VehicleType.CAR)
        val motorcycle = com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
            .generateTicketNumber("jsd", time, VehicleType.MOTORCYCLE)
        assertTrue(car.startsWith("JSD"))
        assertEquals(12, car.length)
        // day of year 045, 14:30:15.123, then the vehicle type's ordinal, as one base-36 number
        val packed = java.lang.Long.parseLong(car.removePrefix("JSD"), 36).toString()
        assertEquals("45" + "143015123" + "%02d".format(VehicleType.CAR.ordinal), packed)
        assertTrue(motorcycle.startsWith("JSD"))
        assertTrue(car != motorcycle)
    }
}

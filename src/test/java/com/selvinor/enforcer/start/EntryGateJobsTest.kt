/*
 * Drives the entry gate from the home screen through AppDriver and checks the results on the test
 * back end, the printed paper and the local database. QR key settings are put in system properties
 * before each test and cleared after it; the QR endpoint and the app's native layer both read
 * them, so entry QRs made over HTTP decrypt in the app. Three paths are covered: manual tickets
 * from the ticket sheet, QR scans from the scanner, and member cards read over NFC. The plate
 * check and the ticket number format are tested on the sheet itself, and QR validation on a view
 * model built by hand.
 */
package com.selvinor.enforcer.start

import android.content.Context
import app.factory.AppComponent
import app.session2.SessionPrefs
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selvinor.enforcer.base_data.native_data.Native
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.presentation.entrygate.printticket.success.PrintTicketSuccesActivity
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerViewModel
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import androidx.fragment.app.FragmentActivity
import android.database.sqlite.SQLiteDatabase
import entrygate2.EntryGateScannerFragment
import org.robolectric.shadows.ShadowToast
import dagger.hilt.internal.GeneratedComponentManagerHolder
import devicestandin.StandInTerminal
import entrygate2.decryptAndValidateQr
import entrygate2.saveEntrySlip
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J5-J7: the entry gate from home's checkout button, through AppDriver,
 * against the back-end stand-in and the stand-in Sunmi terminal. Location 1 of the seed (Plaza
 * Selatan) is an agent location, where the entry gate is open.
 */
@RunWith(RobolectricTestRunner::class)
class EntryGateJobsTest : JobsTestBase() {

    /**
     * Runs for every test instance, so the properties are set before each test; stop() clears them
     * afterwards.
     */
    init {
        // The Qiqo QR key material (test values): the stand-in makes entry QRs with it and the native
        // stand-in hands it to the app.
        QR_KEYS.forEach { (name, value) -> System.setProperty(name, value) }
    }

    @After
    fun stop() {
        // Clears every key so that later tests in the same JVM do not see them.
        QR_KEYS.keys.forEach(System::clearProperty)
    }

    /** An entry QR made by the back-end stand-in (POST /stub/qiqo/entry-qr) from [fields]. */
    private fun entryQr(vararg fields: Pair<String, String>): String {
        // Each pair becomes a string property of the JSON body; when a key repeats, the later pair
        // replaces the earlier one.
        val body = JsonObject().apply { fields.forEach { (k, v) -> addProperty(k, v) } }
        val call = URL("http://$host/stub/qiqo/entry-qr").openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Content-Type", "application/json")
        call.outputStream.use { it.write(body.toString().toByteArray()) }
        // The response is JSON whose "qr" field holds the encrypted code text.
        return JsonParser.parseString(call.inputStream.reader().readText()).asJsonObject.get("qr").asString
    }

    /** Home -> entry options -> the manual ticket sheet, on a Sunmi terminal. */
    private fun openTicketSheet() {
        // The second argument picks the seed location, which is the location where the entry gate
        // is open.
        driver.startAtHome(host, 1)
        driver.perform("terminal SUNMI")
        driver.perform("tap home_image_view_1")
        driver.perform("tap entry_gate_options_first_button")
        // The sheet is taken as open once the home screen's current fragment is visible.
        driver.until("ticket sheet shown") { HomeActivity.currentFragment?.isVisible == true }
    }

    /**
     * Every gate slip the back end holds, read as a JSON array.
     */
    private fun slips(): List<JsonObject> =
        JsonParser.parseString(URL("http://$host/stub/gate/slips").readText()).asJsonArray.map { it.asJsonObject }

    /** The scanner's view model as the app's view-model component builds it (prefs, slip repository, Native). */
    private fun scannerModel(): EntryGateScannerViewModel {
        // The generated Hilt component is cast to AppComponent to reach the session prefs and the
        // slip repository.
        val component = (driver.app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
        return EntryGateScannerViewModel(
            component.sharedPreferencesManager.get() as SessionPrefs, AppComponent.createParkingSlipRepo(component), Native(driver.app)
        )
    }

    @Test
    fun j6ManualTicketIsStoredPrintedAndShown() {
        openTicketSheet()
        driver.perform("type plateEditTxt B 1234 XYZ")
        driver.perform("select vehicleSpinner MOTORCYCLE")
        driver.perform("tap submitButton")
        driver.until("print success shown") { driver.current is PrintTicketSuccesActivity }

        // The single CODE entry on the printed paper is the ticket number, which then selects the
        // slip on the server.
        val number = StandInTerminal.paper.entries().single { it.kind == "CODE" }.value
        val slip = slips().single { it.get("parkingSlipNumber").asString == number }
        assertEquals("B 1234 XYZ", slip.get("vehiclePlateNumber").asString)
        assertEquals("MOTORCYCLE", slip.get("vehicleType").asString)
        // The slip is stored under location id 2 even though home was started with 1.
        assertEquals(2, slip.get("locationId").asInt)
        val paper = StandInTerminal.paper.entries().map { it.toString() }
        assertTrue(paper.toString(), "CODE:$number" in paper)
        assertTrue(paper.toString(), "TEXT:MOTORCYCLE : B 1234 XYZ\n" in paper)
        assertEquals("CUT:", paper.last())
        // The screen shows the number in groups of four, e.g. PLS0001A as "PLS0 001A".
        assertTrue(driver.screen().toString(), number.chunked(4).joinToString(" ") in driver.screen())
    }

    private fun sheetShown(tag: String) =
        (driver.current as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(tag)?.isAdded == true

    /** The parking_slip rows the app holds for [qiqoIdentifier]. */
    private fun storedSlips(qiqoIdentifier: String): Int =
        SQLiteDatabase.openDatabase(driver.app.getDatabasePath("selvinor_enforcer.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT COUNT(*) FROM parking_slip WHERE qiqo_identifier = ? AND vehicle_plate_number = 'D77AB'", arrayOf(qiqoIdentifier)).use { it.moveToFirst(); it.getInt(0) }
        }

    @Test
    fun j5EntryQrFromTheScannerOpensASlipOnceAndIsThenRefused() {
        val qr = entryQr("merchantId" to "6277001", "virtualCode" to "D 77 AB", "vehicleType" to "CAR", "paymentProvider" to "DANA")
        driver.startAtHome(host, 1)
        // Scans sent before the fragment's private imageAnalysis field is set would not reach the
        // scanner, so the wait reads that field by reflection.
        fun openScanner() {
            driver.perform("tap home_image_view_1")
            driver.perform("tap entry_gate_options_second_button")
            driver.until("scanner's camera analysis set") {
                (driver.current as? EntryGateScannerActivity)?.supportFragmentManager?.fragments
                    ?.filterIsInstance<EntryGateScannerFragment>()?.firstOrNull()
                    ?.let { f -> EntryGateScannerFragment::class.java.getDeclaredField("imageAnalysis").apply { isAccessible = true }.get(f) } != null
            }
        }
        openScanner()
        driver.perform("scanQr $qr")
        driver.until("parking sheet shown") { "D 77 AB" in driver.screen() && "CAR" in driver.screen() }
        // Confirming the sheet is what stores the slip; the scan alone does not.
        driver.perform("tap qr_code_dialog_button")
        driver.until("slip stored") { storedSlips("6277001") == 1 }

        // the confirmed scan leads home: the scanner again, the same QR
        driver.until("back home") { driver.current is HomeActivity }
        openScanner()
        driver.perform("scanQr $qr")
        // The second scan of the same QR ends in this toast and must store nothing new.
        driver.until("refused as used") { ShadowToast.getTextOfLatestToast() == "error : User already check in" }
        assertEquals(1, storedSlips("6277001"))
    }

    @Test
    fun j7MemberCardChecksInAndAnUnknownCardIsRefused() {
        openTicketSheet()
        driver.perform("type plateEditTxt D 77 AB")
        driver.perform("select vehicleSpinner CAR")
        // The slip count before any card is read, compared after the unknown card to show nothing
        // was added.
        val held = slips().size
        // an unknown card (tag bytes low first): the stand-in's 404 -> the failed sheet, nothing stored
        driver.perform("nfc 0504030201")
        driver.until("failed sheet") { sheetShown("MembershipFailedBottomSheet") }
        assertEquals(held, slips().size)
        // the entry job's seed member 04C0FFEE11 (tag bytes low first), past the sheet's one-second tag throttle
        driver.perform("wait 1200")
        // 11EEFFC004 reversed byte by byte is 04C0FFEE11, the membershipId searched for below.
        driver.perform("nfc 11EEFFC004")
        driver.until("success sheet") { sheetShown("MembershipSuccessBottomSheet") }
        // Slips without a member have membershipId missing or JSON null; both are skipped before
        // the string comparison.
        val slip = slips().single { it.get("membershipId")?.takeUnless { m -> m.isJsonNull }?.asString == "04C0FFEE11" }
        assertEquals("MEMBER", slip.get("parkingSlipType").asString)
        assertEquals("D77AB", slip.get("vehiclePlateNumber").asString.replace(" ", ""))
        assertEquals(2, slip.get("locationId").asInt)
    }

    @Test
    fun plateCheckRefusesEmptyAndBadlyFormedPlatesBeforeAnyRequest() {
        openTicketSheet()
        val held = slips().size
        // Each plate must raise its dialog; "OK" dismisses it before the next plate is typed.
        for ((plate, message) in listOf(
            "" to "Field cannot be empty!",
            "B-1234" to "Invalid plate number!",
            "B 12345" to "Invalid plate number!",
            "1234 AB" to "Invalid plate number!",
            "B 1234 ABCD" to "Invalid plate number!",
        )) {
            driver.perform("type plateEditTxt $plate")
            driver.perform("tap submitButton")
            driver.waitFor(message)
            driver.perform("tapText OK")
        }
        // None of the plates may create a slip, print paper or close the sheet.
        assertEquals(held, slips().size)
        assertTrue(StandInTerminal.paper.entries().isEmpty())
        assertTrue(HomeActivity.currentFragment?.isVisible == true)
    }

    @Test
    fun ticketNumberIsLocationCodeAndBase36OfGateDayTimeAndVehicleType() {
        openTicketSheet()
        // commit() writes synchronously, so the sheet reads gate id 31 when it builds the ticket.
        driver.app.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putInt("ENTRY_GATE_ID", 31).commit()
        val sheet = HomeActivity.currentFragment!!
        driver.perform("type plateEditTxt b1234xyz")
        for (type in listOf(VehicleType.CAR, VehicleType.MOTORCYCLE)) {
            driver.perform("select vehicleSpinner $type")
            // The sheet is called directly for each vehicle type, so the ticket number is rebuilt
            // from the same plate.
            assertTrue(sheet.validateAndCreateTicket())
            val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
            // entryTime is a UTC timestamp with milliseconds; the Calendar and the HHmmss format
            // then use the default zone alike.
            val at = Calendar.getInstance().apply { time = utc.parse(sheet.entryTime)!! }
            // The digits are the literal 131, the three-digit day of year, HHmmss and a two-digit
            // type ordinal, e.g. day 45 at 08:05:09 with ordinal 0 gives 13104508050900, which is
            // then written in base 36.
            val digits = "131" + "%03d".format(at.get(Calendar.DAY_OF_YEAR)) +
                SimpleDateFormat("HHmmss").format(at.time) + "%02d".format(type.ordinal)
            assertEquals("PLS" + digits.toLong().toString(36).uppercase(), sheet.ticketNumber)
            assertEquals(31, sheet.entryGateId)
        }
        // Typed as b1234xyz, the plate is kept upper-cased and split into "B 1234 XYZ".
        assertEquals("B 1234 XYZ", sheet.plateNumber)
        assertFalse(sheet.ticketNumber.isEmpty())
    }

    @Test
    fun qrValidationAcceptsTheStandInsCodeOnceAndRefusesExpiredForeignAndGarbledOnes() {
        driver.startAtHome(host, 1)
        val model = scannerModel()
        fun validate(qr: String): String {
            // The outputs are reset and pendingDecrypt set before each call, so every verdict
            // comes from this QR alone; the when below takes the first output that was set.
            model.pendingDecrypt = true
            listOf(model.scannedQrCode, model.expiredTimeError, model.alreadyCheckedInError, model.decryptError).forEach { it.value = null }
            runBlocking { model.decryptAndValidateQr(qr) }
            return when {
                model.scannedQrCode.value != null -> "valid"
                model.expiredTimeError.value == true -> "expired"
                model.alreadyCheckedInError.value == true -> "already checked in"
                model.decryptError.value == true -> "cannot decrypt"
                else -> "no result"
            }
        }
        val car = arrayOf("merchantId" to "6281234", "virtualCode" to "B 1234 XYZ", "vehicleType" to "CAR", "paymentProvider" to "DANA")
        val qr = entryQr(*car)

        assertEquals("valid", validate(qr))
        val code = model.qrCode!!
        assertEquals(listOf("6281234", "B 1234 XYZ", "CAR", "DANA"), listOf(code.qiqoIdentifier, code.vehiclePlateNumber, code.vehicleType, code.paymentMethod))
        // Storing the slip makes the same QR count as already checked in.
        model.saveEntrySlip()
        assertEquals("already checked in", validate(qr))

        // The merchantId is changed as well, so the refusal comes from the 60-second-old expiry
        // and not from the check-in above.
        assertEquals("expired", validate(entryQr(*car, "merchantId" to "6299999", "expiresAt" to java.time.Instant.now().minusSeconds(60).toString())))
        // The QR endpoint encrypts with this password; it is put back before validating, so the
        // app decrypts with the usual key and fails.
        System.setProperty("enforcer.qr.password", "another-key")
        val foreign = entryQr(*car, "merchantId" to "6288888")
        System.setProperty("enforcer.qr.password", QR_KEYS.getValue("enforcer.qr.password"))
        assertEquals("cannot decrypt", validate(foreign))
        // Text that is not an encrypted QR at all ends in the same decrypt error.
        assertEquals("cannot decrypt", validate("not-a-qr-code"))
    }

    private companion object {
        /**
         * The iv is the Base64 of a 16-character ASCII string, so it decodes to 16 bytes.
         */
        val QR_KEYS = mapOf(
            "enforcer.qr.iv" to Base64.getEncoder().encodeToString("entry-gate-iv-16".toByteArray()),
            "enforcer.qr.password" to "entry-gate-test-password",
            "enforcer.qr.salt" to "entry-gate-test-salt",
        )
    }
}

package com.selvinor.enforcer.start

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.presentation.entrygate.printticket.success.PrintTicketSuccesActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import devicestandin.StandInTerminal
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * J5-J7 (survey/jobs.md, section 3): the entry gate from home's checkout button, through AppDriver,
 * against the back-end stand-in and the stand-in Sunmi terminal. Location 1 of the seed (Plaza
 * Selatan) is an agent location, where the entry gate is open.
 */
@RunWith(RobolectricTestRunner::class)
class EntryGateJobsTest {
    private val server = BackendServer().start()
    private val driver = AppDriver(out = {})
    private val host = "127.0.0.1:${server.port()}"

    @After
    fun stop() {
        server.stop()
    }

    /** Home -> entry options -> the manual ticket sheet, on a Sunmi terminal. */
    private fun openTicketSheet() {
        driver.startAtHome(host, 1)
        driver.perform("terminal SUNMI")
        driver.perform("tap home_image_view_1")
        driver.perform("tap entry_gate_options_first_button")
        driver.until("ticket sheet shown") { HomeActivity.currentFragment?.isVisible == true }
    }

    private fun slips(): List<JsonObject> =
        JsonParser.parseString(URL("http://$host/stub/gate/slips").readText()).asJsonArray.map { it.asJsonObject }

    @Test
    fun j6ManualTicketIsStoredPrintedAndShown() {
        openTicketSheet()
        driver.perform("type plateEditTxt B 1234 XYZ")
        driver.perform("select vehicleSpinner MOTORCYCLE")
        driver.perform("tap submitButton")
        driver.until("print success shown") { driver.current is PrintTicketSuccesActivity }

        val slip = slips().single()
        val number = slip.get("parkingSlipNumber").asString
        assertEquals("B 1234 XYZ", slip.get("vehiclePlateNumber").asString)
        assertEquals("MOTORCYCLE", slip.get("vehicleType").asString)
        assertEquals(2, slip.get("locationId").asInt)
        val paper = StandInTerminal.paper.entries().map { it.toString() }
        assertTrue(paper.toString(), "CODE:$number" in paper)
        assertTrue(paper.toString(), "TEXT:MOTORCYCLE : B 1234 XYZ\n" in paper)
        assertEquals("CUT:", paper.last())
        assertTrue(driver.screen().toString(), number.chunked(4).joinToString(" ") in driver.screen())
    }

    @Test
    fun plateCheckRefusesEmptyAndBadlyFormedPlatesBeforeAnyRequest() {
        openTicketSheet()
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
        assertTrue(slips().isEmpty())
        assertTrue(StandInTerminal.paper.entries().isEmpty())
        assertTrue(HomeActivity.currentFragment?.isVisible == true)
    }

    @Test
    fun ticketNumberIsLocationCodeAndBase36OfGateDayTimeAndVehicleType() {
        openTicketSheet()
        driver.app.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putInt("ENTRY_GATE_ID", 31).commit()
        val sheet = HomeActivity.currentFragment!!
        driver.perform("type plateEditTxt b1234xyz")
        for (type in listOf(VehicleType.CAR, VehicleType.MOTORCYCLE)) {
            driver.perform("select vehicleSpinner $type")
            assertTrue(sheet.validateAndCreateTicket())
            val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
            val at = Calendar.getInstance().apply { time = utc.parse(sheet.entryTime)!! }
            val digits = "131" + "%03d".format(at.get(Calendar.DAY_OF_YEAR)) +
                SimpleDateFormat("HHmmss").format(at.time) + "%02d".format(type.ordinal)
            assertEquals("PLS" + digits.toLong().toString(36).uppercase(), sheet.ticketNumber)
            assertEquals(31, sheet.entryGateId)
        }
        assertEquals("B 1234 XYZ", sheet.plateNumber)
        assertFalse(sheet.ticketNumber.isEmpty())
    }
}

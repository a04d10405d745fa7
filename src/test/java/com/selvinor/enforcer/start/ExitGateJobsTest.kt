package com.selvinor.enforcer.start

import android.app.NotificationManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.selvinor.enforcer.data.api.response.model.OnStreetLocationPriceResponse
import com.selvinor.enforcer.util.EnforcerGateway
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketActivity
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.exitgate.printreceiptsuccess.PrintReceiptSuccesActivity
import com.selvinor.enforcer.presentation.exitgate.ticketpayment.TicketPaymentActivity
import com.selvinor.enforcer.presentation.transaction.paymentapproved.PaymentApprovedActivity
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedActivity
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentdeclined.TeltaToDeclinedActivity
import com.selvinor.enforcer.presentation.exitgate.qiqoprintreceiptsuccess.QiqoPrintReceiptSuccesActivity
import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToActivity
import devicestandin.StandInTerminal
import java.io.File
import java.net.URL
import java.text.DecimalFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant

/** J8-J11: the exit gate from the launcher, through AppDriver, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ExitGateJobsTest : JobsTestBase() {

    init {
        QR_KEYS.forEach { (name, value) -> System.setProperty(name, value) }
    }

    @After
    fun stop() {
        QR_KEYS.keys.forEach(System::clearProperty)
    }

    /** An amount grouped as the app's screens and receipts group it (the device's locale). */
    private fun rupiah(amount: Int) = DecimalFormat("#,###").format(amount)

    private fun until(what: String, done: () -> Boolean) = driver.until(what, done)

    /** From the launcher on the stand-in Sunmi terminal to the exit gate's ticket scanner at Plaza Selatan. */
    private fun startAtTicketScanner() {
        driver.perform("terminal SUNMI")
        driver.startAtHome(host, 1)
        openTicketScanner()
    }

    /** From home: the exit button opens the ticket scanner. */
    private fun openTicketScanner() {
        driver.perform("tap home_image_view_5")
        until("ticket scanner's camera analysis set") {
            (driver.current as? BarcodeScanTicketActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<BarcodeScanTicketFragment>()?.firstOrNull()?.imageAnalysis != null
        }
    }

    @Test
    fun j8AnUnknownTicketIsRefusedAndAPaperTicketGoesToItsPayment() {
        startAtTicketScanner()
        driver.perform("scanQr PLS9999Z")
        driver.waitFor("Tiket ini tidak dapat diproses.")
        driver.perform("tap scan_message_button")
        driver.perform("scanQr PLS0001A")
        until("ticket payment shown") { driver.current is TicketPaymentActivity }
        driver.waitFor("PLS0 001A")
        // 150 minutes by car: 4000 for the first started hour, 4000 for each of the two further ones
        assertTrue(driver.screen().toString(), driver.screen().contains("Total : Rp. ${rupiah(12000)}"))
    }

    @Test
    fun j9ACashPaymentIsApprovedAndItsReceiptPrinted() {
        startAtTicketScanner()
        driver.perform("scanQr PLS0002B")
        until("ticket payment shown") { driver.current is TicketPaymentActivity }
        driver.waitFor("Total : Rp. ${rupiah(2000)}")
        driver.perform("tap ticket_detail_pay_button")
        until("payment approved") { driver.current is PaymentApprovedActivity }
        driver.perform("tap payment_approved_second_button")
        until("receipt printed") { driver.current is PrintReceiptSuccesActivity }
        val receipt = StandInTerminal.paper.receiptText()
        assertTrue(receipt, receipt.contains("PLS0 002B") && receipt.contains("Total : Rp. ${rupiah(2000)}"))
        // the ticket's own entry time, as the checkout scan answered it
        val entry = java.util.Date.from(java.time.Instant.parse(slip("PLS0002B", "parkingSlipNumber").get("checkinTime").asString))
        assertTrue(receipt, receipt.contains("Entry : " + com.selvinor.enforcer.util.formatDateTimeSeconds(entry)))
        // the receipt screen shows it too (the ticket's times come with milliseconds)
        assertTrue(driver.screen().toString(), com.selvinor.enforcer.util.formatDateTimeSeconds(entry) in driver.screen())
        // the paid ticket scanned again: the stand-in answers it PAID, and the scanner says so
        driver.perform("back")
        openTicketScanner()
        driver.perform("scanQr PLS0002B")
        driver.waitFor("Tiket ini sudah dibayar.")
    }

    /** The member-card result sheet the home screen shows under [tag]. */
    private fun sheetShown(tag: String) =
        (driver.current as? HomeActivity)?.supportFragmentManager?.findFragmentByTag(tag)?.isAdded == true

    @Test
    fun j11AMemberCardChecksOutOnceAndExpiredOrUnknownCardsAreRefused() {
        startAtTicketScanner()
        // home, reached from the exit gate, waits for a member card
        driver.perform("tap barcode_scan_ticket_image_button_1")
        until("member card sheet") { sheetShown("MembershipScanCardBottomSheet") }
        // the card 04A1B2C3D4 (its id bytes come from the chip in reverse order): a valid membership
        driver.perform("nfc D4C3B2A104")
        until("checkout succeeded") { sheetShown("MembershipSuccessBottomSheet") }
        driver.pass(1200)
        // 04EE0000FF: the membership expired two days ago
        driver.perform("nfc FF0000EE04")
        until("expired sheet") { sheetShown("MemberExpiredBottomSheet") }
        driver.pass(1200)
        // the first card again: its parking is already checked out, so no open slip is found
        driver.perform("nfc D4C3B2A104")
        until("not-found sheet") { sheetShown("MembershipNotFoundBottomSheet") }
    }

    /**
     * The customer's Qiqo app QR for the seed's Qiqo slip [qiqoIdentifier] at the ticket scanner, the vehicle
     * confirmed, the app payment's fare [fare] shown, SELVINOR (app payment) picked and the payment triggered.
     */
    private fun appPaymentTriggered(qiqoIdentifier: String, plate: String, fare: Int) {
        startAtTicketScanner()
        driver.perform("online")
        driver.perform("""qiqoQr $host {"merchantId":"$qiqoIdentifier","virtualCode":"$plate","vehicleType":"CAR","paymentProvider":"DANA"}""")
        until("vehicle sheet") { "CAR" in driver.screen() }
        driver.perform("tap select_vehicle_button")
        until("app payment") { driver.current is TeltaToActivity }
        driver.waitFor("IDR ${rupiah(fare)}")
        driver.perform("tap select_payment_type_card_view")
        driver.waitFor("SELVINOR")
        driver.perform("tapText SELVINOR")
        driver.perform("tap select_payment_type_select_button")
        driver.waitFor("Memproses pembayaran…")
    }

    /** The stand-in's gate slip whose [field] is [value]. */
    private fun slip(value: String, field: String = "qiqoIdentifier") = JsonParser.parseString(URL("http://$host/stub/gate/slips").readText())
        .asJsonArray.map { it.asJsonObject }.first { it.get(field)?.asString == value }

    @Test
    fun j8ADigitalTicketsPaymentIsTriggeredAtTheStandInAndItsPushApprovesIt() {
        startAtTicketScanner()
        // the seed's digital ticket PLS0003D: the checkout scan holds its payment in the customer's app
        driver.perform("scanQr PLS0003D")
        // the customer pays: the stand-in's ticket-payment-response push moves the scanner on
        until("payment approved") { driver.perform("deliverPushes $host"); driver.current is PaymentApprovedActivity }
        assertEquals("DONE", slip("PLS0003D", "parkingSlipNumber").get("parkingSlipStatus").asString)
    }

    @Test
    fun aFailedDigitalTicketPushInTheBackgroundNotifiesNothing() {
        // the app not in front: a success:false ticket-payment-response carries no payment to notify
        driver.perform("""push {"notificationType":"ticket-payment-response","message":{"success":false,"type":"ticket-payment-response","data":null}}""")
        assertTrue(shadowOf(driver.app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun j10AQiqoAppPaymentIsApprovedByItsPushAndItsReceiptPrinted() {
        // the seed's Qiqo slip 628800000001: two hours by car, 12000
        appPaymentTriggered("628800000001", "B 3456 JKL", 12000)
        // the stay as days, hours and the minutes after them, shown and sent with the slip
        val stay = Regex("""0days 2hours [0-5]?\dminutes""")
        assertTrue(driver.screen().toString(), driver.screen().any { stay.matches(it) })
        assertTrue(stay.matches(slip("628800000001").get("duration").asString))
        // the exit row shows the check-out date and time
        assertTrue(driver.screen().toString(), driver.screen().any { Regex("""\d{2} \S+ \d{4} \d{2}:\d{2}""").matches(it) })
        // the customer pays in the app: the stand-in's pay/selvinor push moves the screen on
        until("payment approved") { driver.perform("deliverPushes $host"); driver.current is TeltaToApprovedActivity }
        assertEquals("DONE", slip("628800000001").get("parkingSlipStatus").asString)
        // the approved screen's print button (its binding's primary button; the other one goes home)
        driver.perform("tap telta_to_approved_secondary_button")
        until("receipt printed") { driver.current is QiqoPrintReceiptSuccesActivity }
        val receipt = StandInTerminal.paper.receiptText()
        val number = slip("628800000001").get("parkingSlipNumber").asString
        assertTrue(receipt, receipt.contains(number.chunked(4).joinToString(" ")) && receipt.contains("TOTAL : Rp. ${rupiah(12000)}"))
    }

    @Test
    fun j10AnAppPaymentTheCustomersWalletDeclinesShowsTheDeclinedScreen() {
        // the seed's Qiqo slip 628800000101: 90 minutes by car (8000), its customer's wallet holds 5000
        appPaymentTriggered("628800000101", "B 7788 QQ", 8000)
        until("payment declined") { driver.perform("deliverPushes $host"); driver.current is TeltaToDeclinedActivity }
        assertEquals("UNPAID", slip("628800000101").get("parkingSlipStatus").asString)
    }

    /** The seed's prices of the exit-gate location (Plaza Selatan), as the app receives them. */
    private fun plazaPrice(vehicle: String, location: Int = 2): OnStreetLocationPriceResponse {
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        val plaza = seed.getAsJsonArray("locations").map { it.asJsonObject }.first { it.get("id").asInt == location }
        val prices: List<OnStreetLocationPriceResponse> = Gson().fromJson(
            plaza.getAsJsonArray("prices"), object : TypeToken<List<OnStreetLocationPriceResponse>>() {}.type
        )
        return prices.first { it.vehicleType == vehicle }
    }

    private fun feeOf(vehicle: String, minutes: Long, location: Int = 2, hour: Int = 1, minute: Int = 0): List<Long> {
        // on the device's clock, so that the days the stay spans do not follow the run's time zone
        val entry = org.threeten.bp.LocalDateTime.of(2026, 3, 2, hour, minute).atZone(org.threeten.bp.ZoneId.systemDefault()).toInstant()
        val fee = EnforcerGateway.calculateLocationFee(plazaPrice(vehicle, location), entry, entry.plusSeconds(minutes * 60))
        return listOf(fee.overnightFee, fee.parkingFee, fee.lostTicketFee, fee.amount())
    }

    @Test
    fun feeOfAStayFollowsTheLocationPrices() {
        // CAR 4000+4000: 4000 for the first started hour, 4000 for each further one
        assertEquals(listOf(0L, 12000L, 0L, 12000L), feeOf("CAR", 150))
        // MOTORCYCLE 2000+1000: 40 minutes are one started hour
        assertEquals(listOf(0L, 2000L, 0L, 2000L), feeOf("MOTORCYCLE", 40))
        // ten hours (40000) are cut to the daily maximum, 30000
        assertEquals(listOf(0L, 30000L, 0L, 30000L), feeOf("CAR", 600))
        // a whole day parked adds the DATE overnight penalty (20000); each day is capped on its own:
        // 23 hours to midnight are cut to 30000, the 3 hours of the next day cost 12000
        assertEquals(listOf(20000L, 42000L, 0L, 62000L), feeOf("CAR", 26 * 60))
        // an exit not after the entry costs nothing
        assertEquals(listOf(0L, 0L, 0L, 0L), feeOf("CAR", 0))
    }

    @Test
    fun aStayAcrossAPriceRuleChangeIsChargedUnderEachRule() {
        // Jalan Merdeka's car prices change at 22:00 from the day rule (5000+3000) to the night rule (10000):
        // 21:30 to 23:30 is the half hour to 22:00 under the day rule, then an hour under the night rule
        assertEquals(listOf(0L, 15000L, 0L, 15000L), feeOf("CAR", 120, location = 1, hour = 21, minute = 30))
    }

    @Test
    fun aScannedTicketIsACasualSlipSoThePricesLostTicketFeeIsNotCharged() {
        // the price carries a lost-ticket fee of 50000 (EXCLUDED_PARKING_FEE); a casual slip's fee leaves it out
        assertEquals(50000L, plazaPrice("CAR").lostTicketFee)
        assertEquals(listOf(0L, 8000L, 0L, 8000L), feeOf("CAR", 120))
    }

    private companion object {
        /** The Qiqo QR key settings, read by the stand-in native library and the back-end stand-in alike. */
        val QR_KEYS = mapOf(
            "enforcer.qr.iv" to java.util.Base64.getEncoder().encodeToString("exit-gate-iv-016".toByteArray()),
            "enforcer.qr.password" to "exit-gate-test-password",
            "enforcer.qr.salt" to "exit-gate-test-salt",
        )
    }
}

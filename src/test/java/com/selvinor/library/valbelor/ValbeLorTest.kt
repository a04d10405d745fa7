/*
 * Runs the ValbeLor singleton against StandInTerminal on Robolectric. @Before fakes
 * Build.MANUFACTURER, routes bindService to a StandInTerminal binder, calls initLib and idles the
 * main looper so the binding completes before any test body runs. Each test calls
 * ValbeLor.instance and then either reads StandInTerminal's paper or presents a StandInCard.
 * Listener callbacks are recorded as string tags, and the tests check the last tag and the card
 * balance. StandInTerminal's paper and card are static, so they are reset before every test.
 */
package com.selvinor.library.valbelor

import android.app.Application
import android.os.Build
import android.os.Looper
import android.os.Parcel
import com.selvinor.library.valbelor.manager.bri_brizzi.BriBrizziListener
import com.selvinor.library.valbelor.manager.bri_brizzi.PsamBriConfigData
import devicestandin.StandInCard
import devicestandin.StandInTerminal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/**
 * ValbeLor on an Ingenico terminal whose device service is the in-process stand-in: a receipt
 * printed through printReceipt lands on the stand-in printer's paper, and a BRI Brizzi card tap
 * reports the card number and balance and lowers the balance by the price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValbeLorTest {

    /**
     * Each BRI listener callback appends one tag here; tap clears it first, so the first and last
     * entries belong to the latest tap only.
     */
    private val events = mutableListOf<String>()
    /**
     * Filled only by the QrisTapListener in the first test and never cleared, so it holds exactly
     * that test's QRIS reads.
     */
    private val qrisEvents = mutableListOf<String>()

    private val listener = object : BriBrizziListener {
        override fun onStart() { events += "start" }
        override fun onInvalidCard() { events += "invalid" }
        override fun onInsufficientBalance() { events += "insufficient" }
        // The log is appended after the price, so a test can strip the "paid:card:price:" prefix
        // and split the rest on ';'.
        override fun onDeductSuccess(cardNumber: String, price: Int, log: String) { events += "paid:$cardNumber:$price:$log" }
        override fun onDeductError() { events += "deductError" }
        override fun onGracePeriod() { events += "grace" }
        override fun onPartial10Second() { events += "partial" }
        override fun onPaymentUnder10Second() { events += "under10s" }
        override fun onTapAnotherCard() { events += "anotherCard" }
    }

    /**
     * The same PSAM config is passed unchanged to every BRI tap in both the Ingenico and Sunmi
     * tests.
     */
    private val config = PsamBriConfigData("000001", "000001", "808000", "MID000000000001", "TID00001", 1)

    @Before
    fun bindStandInTerminal() {
        // Set before initLib; the printing test relies on the Ingenico lambda of printReceipt
        // being the one that runs.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", ValbeLor.TERMINAL_INGENICO)
        val app = RuntimeEnvironment.getApplication()
        // Without this, Robolectric's bindService would find no service for the USDK intent and
        // the library would get no device binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            StandInTerminal.usdkIntent(), StandInTerminal.usdkComponent(), StandInTerminal.usdkDeviceService
        )
        ValbeLor.instance.initLib(app)
        // The service connection callback is posted to the main looper, so it only reaches
        // ValbeLor once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        // StandInTerminal state is static and outlives each test; finishedJobs() == 1 below
        // depends on this clear.
        StandInTerminal.paper.clear()
        StandInTerminal.removeCard()
    }

    private fun tap(card: StandInCard, price: Int) {
        events.clear()
        // Clears any card left from the previous tap so that presentCard below counts as a fresh
        // presentation to the new listener.
        StandInTerminal.removeCard()
        val errors = mutableListOf<String>()
        // Listening must start before the card is presented; any error callback text goes to
        // errors, which must stay empty.
        ValbeLor.instance.startListeningBriCard(price, config, listener) { errors += it }
        StandInTerminal.presentCard(card)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun printsReceiptAndPaysWithBrizziCard() {
        // Printing: the Ingenico lambda gets the USDK printer.
        var printError: String? = null
        ValbeLor.instance.printReceipt(
            { printer ->
                printer.reset()
                printer.printText(1, "SELVINOR PARKING")
                printer.printLine("202612170001")
                printer.printText(0, "MOTOR : B 1234 XYZ")
                printer.printText(0, "TOTAL : 5000")
                printer.feedPaper(5)
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                data.writeInterfaceToken("com.usdk.apiservice.aidl.printer.UPrinter")
                // reply.readException() below throws if the service wrote an exception into the
                // reply, which would fail the test.
                printer.asBinder().transact(18, data, reply, 0)
                reply.readException()
                reply.recycle()
                data.recycle()
            },
            { _, _ -> printError = "Sunmi path on an Ingenico terminal" },
            { printError = it }
        )
        assertNull(printError)
        val receipt = StandInTerminal.paper.receiptText()
        assertTrue(receipt, receipt.contains("SELVINOR PARKING"))
        assertTrue(receipt, receipt.contains("202612170001"))
        assertTrue(receipt, receipt.contains("TOTAL : 5000"))
        assertEquals(1, StandInTerminal.paper.finishedJobs())
        // The serial number must come from the device service bound in @Before.
        assertEquals(StandInTerminal.serialNumber(), ValbeLor.instance.serialNumber)

        // A card tap: card number, balance before and after in the log; the balance goes down.
        val card = StandInCard("6013500100000001", StandInCard.BRI_BRIZZI, 50_000)
        tap(card, 5_000)
        assertEquals("start", events.first())
        val paid = events.last()
        assertTrue(paid, paid.startsWith("paid:6013500100000001:5000:"))
        // The log fields are card number, balance before, price and balance after; for example
        // 50000 - 5000 leaves 45000 at index 3.
        val log = paid.removePrefix("paid:6013500100000001:5000:").split(";")
        assertEquals("6013500100000001", log[0])
        assertEquals("50000", log[1])
        assertEquals("45000", log[3])
        assertEquals(45_000, card.balance())

        // The same card again within 10 seconds is not charged twice.
        tap(card, 5_000)
        // Same card within 10 seconds: the listener reports under10s and the balance stays at
        // 45000.
        assertEquals("under10s", events.last())
        assertEquals(45_000, card.balance())

        // Too little balance: nothing deducted.
        val poorCard = StandInCard("6013500100000002", StandInCard.BRI_BRIZZI, 2_000)
        // A balance of 2000 is below the price of 5000, so the tap ends in insufficient with
        // nothing taken.
        tap(poorCard, 5_000)
        assertEquals("insufficient", events.last())
        assertEquals(2_000, poorCard.balance())

        // A card of another issuer is not a Brizzi card.
        val otherCard = StandInCard("6032980000000003", StandInCard.DKI_JAKCARD, 90_000)
        // A DKI_JAKCARD card is reported as invalid even though its balance of 90000 would cover
        // the price.
        tap(otherCard, 5_000)
        assertEquals("invalid", events.last())
        assertEquals(90_000, otherCard.balance())

        // QRIS Tap: the payload of the customer's phone reaches the listener.
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val qris = mutableListOf<String>()
        StandInTerminal.removeCard()
        ValbeLor.instance.startListeningQrisTap(
            activity,
            object : com.selvinor.library.valbelor.manager.qris_tap.QrisTapListener {
                override fun onQrisRead(qris: String) { qrisEvents += "read:$qris" }
                override fun onQrisError(message: String) { qrisEvents += "error:$message" }
            },
            { qris += "nfcOff" },
            { message: String -> qris += "error:$message" },
            { payload: String -> qris += "raw:$payload" }
        )
        // The payload string is read back unchanged by both the raw lambda and the listener.
        StandInTerminal.presentCard(StandInCard("00020101021240550016ID.CO.QRIS.WWW", StandInCard.QRIS_TAP, 0))
        // Callbacks posted to the main looper run only once it is idled, so the QRIS assertions
        // need this first.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("raw:00020101021240550016ID.CO.QRIS.WWW"), qris)
        assertEquals(listOf("read:00020101021240550016ID.CO.QRIS.WWW"), qrisEvents)
        // Stops the QRIS listening on the same activity it was started with.
        ValbeLor.instance.stopListening(activity)
    }

    @Test
    fun bcaCardThroughNativeLibraryStandInAndQrKeysFromSettings() {
        val events = mutableListOf<String>()
        val bcaListener = object : com.selvinor.library.valbelor.manager.bca_flazz.BcaFlazzListener {
            override fun onStart() { events += "start" }
            override fun onInvalidCard() { events += "invalid" }
            override fun onInsufficientBalance() { events += "insufficient" }
            override fun onDeductSuccess(cardNumber: String, price: Int, log: String) { events += "paid:$cardNumber:$log" }
            override fun onDeductError() { events += "deductError" }
            override fun onGracePeriod() { events += "grace" }
            override fun onPartial10Second() { events += "partial" }
            override fun onPaymentUnder10Second() { events += "under10s" }
            override fun onTapAnotherCard() { events += "anotherCard" }
        }
        val card = StandInCard("6019000000000042", StandInCard.BCA_FLAZZ, 20_000)
        val errors = mutableListOf<String>()
        ValbeLor.instance.startListeningBcaCard(
            3_000,
            com.selvinor.library.valbelor.manager.bca_flazz.PsamBcaConfigData("TID00002", "MID000000000002", 2),
            false, bcaListener
        ) { errors += it }
        StandInTerminal.presentCard(card)
        assertEquals(emptyList<String>(), errors)
        // Same log layout as BRI: 20000 before, price 3000, 17000 after, and the card balance
        // matches.
        assertTrue(events.toString(), events.last().startsWith("paid:6019000000000042:6019000000000042;20000;3000;17000;"))
        assertEquals(17_000, card.balance())

        // These properties are set before Native is built; the asserts show its ivSpec, password
        // and salt come back equal to them.
        System.setProperty("enforcer.qr.iv", "iv-from-setting")
        System.setProperty("enforcer.qr.password", "password-from-setting")
        System.setProperty("enforcer.qr.salt", "salt-from-setting")
        val keys = com.selvinor.enforcer.base_data.native_data.Native(RuntimeEnvironment.getApplication())
        assertEquals("iv-from-setting", keys.ivSpec)
        assertEquals("password-from-setting", keys.password)
        assertEquals("salt-from-setting", keys.salt)
    }

    @Test
    fun printsAndPaysOnSunmiTerminal() {
        // Overrides the Ingenico value set in @Before so that the following initLib call takes the
        // Sunmi printer path.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", ValbeLor.TERMINAL_SUNMI)
        val app = RuntimeEnvironment.getApplication()
        // Both the printer service and the card-reading service must be bound, or printing or card
        // taps would have no binder to call.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            StandInTerminal.sunmiPrinterIntent(), StandInTerminal.sunmiPrinterComponent(), StandInTerminal.sunmiPrinter
        )
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            StandInTerminal.sunmiPayHardwareIntent(), StandInTerminal.sunmiPayHardwareComponent(), StandInTerminal.sunmiReadCard
        )
        ValbeLor.instance.initLib(app)
        // SunmiService is created and started by hand with startCommand(0, 1), then the looper is
        // idled so its work is delivered.
        org.robolectric.Robolectric.buildService(
            com.selvinor.library.valbelor.helper.sunmi.SunmiService::class.java
        ).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        var printError: String? = null
        ValbeLor.instance.printReceipt(
            { _ -> printError = "Ingenico path on a Sunmi terminal" },
            { printer, callback ->
                val r = printer as G6.b_2
                r.A()
                r.G(callback)
                r.H(1, callback)
                r.F("SELVINOR PARKING\n", callback)
                r.E("202612170002", callback)
                r.F("TOTAL : 7000\n", callback)
                r.C(4, callback)
                r.B(callback)
            },
            { printError = it }
        )
        assertNull(printError)
        val receipt = StandInTerminal.paper.receiptText()
        assertTrue(receipt, receipt.contains("SELVINOR PARKING"))
        assertTrue(receipt, receipt.contains("202612170002"))
        assertTrue(receipt, receipt.contains("TOTAL : 7000"))
        // Paper was cleared in @Before, so this job is the only finished one.
        assertEquals(1, StandInTerminal.paper.finishedJobs())

        // A card tap on the Sunmi reader (native card commands, PSAM in slot PSAM0).
        StandInTerminal.removeCard()
        events.clear()
        val card = StandInCard("6013500100000099", StandInCard.BRI_BRIZZI, 30_000)
        val errors = mutableListOf<String>()
        // Price 4000 against 30000 leaves 26000, which the log and the card balance must both
        // show.
        ValbeLor.instance.startListeningBriCard(4_000, config, listener) { errors += it }
        StandInTerminal.presentCard(card)
        assertEquals(emptyList<String>(), errors)
        assertTrue(events.toString(), events.last().startsWith("paid:6013500100000099:4000:6013500100000099;30000;4000;26000;"))
        assertEquals(26_000, card.balance())
    }
}

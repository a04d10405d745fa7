package com.selvinor.enforcer.start

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentdeclined.OnStreetPaymentDeclinedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J33: payment pushes as FCM delivers them, and a new FCM token, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest : JobsTestBase() {
    private val broadcasts = mutableListOf<Intent>()

    init {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent
            }
        }
        val filter = IntentFilter().apply { listOf("DIGITAL_INTENT_FILTER", "QIQO_PAYMENT_INTENT_FILTER", "ONSTREET_INTENT_FILTER").forEach(::addAction) }
        LocalBroadcastManager.getInstance(driver.app).registerReceiver(receiver, filter)
    }

    private fun notifications() = shadowOf(driver.app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(type: String?, success: Boolean, data: String) {
        val kind = type?.let { "\"notificationType\":\"$it\"," } ?: ""
        driver.perform("""push {$kind"message":{"success":$success,"type":"${type ?: ""}","data":$data}}""")
    }

    private val gateTicket = """{"ticketNumber":"JMK-T-0001","agentUuid":"a-1","checkinTime":"2026-12-17T08:00:00Z",
        "checkoutTime":"2026-12-17T10:00:00Z","duration":"2 jam","totalParkingFee":8000,"vehicleType":"CAR",
        "vehiclePlateNumber":"B 1 AA","paymentMethod":"SELVINOR","paymentMethodType":"SELVINOR","paymentStatus":"SUCCESS",
        "updatedAtTicket":"2026-12-17T10:00:00Z","refNumber":"REF-1"}""".replace("\n", "")

    @Test
    fun j33PaymentPushesPostNotificationsAndMoveTheWaitingScreensOnAndANewTokenIsRegistered() {
        driver.startAtHome(host)
        push("ticket-payment-response", true, gateTicket)
        push("pay/selvinor", true, gateTicket)
        assertEquals(listOf("ticket-payment-response", "pay/selvinor"), broadcasts.map { it.getStringExtra("TYPE") })
        assertTrue(broadcasts.all { it.getBooleanExtra("STATUS", false) })
        push(
            "pay/ticket-on-street", true,
            """{"checkinTime":"2026-12-17T08:00:00Z","checkoutTime":"2026-12-17T09:30:00Z","paymentStatus":"FAILED",
               "totalAmount":11000,"paymentMethod":"CASH","refNumber":"REF-JSD-0001",
               "onStreetTicket":{"onStreetTicketNumber":"JSD-A-0001","vehiclePlateNumber":"B 9001 ON","vehicleType":"CAR"}}""".replace("\n", "")
        )
        // a declined on-street payment: its notification, and the declined screen opens
        driver.until("the on-street declined screen opened") { driver.current is OnStreetPaymentDeclinedActivity }
        // the app in front: the gate push only moves its screen on; the Qiqo and on-street pushes also notify
        assertEquals(2, notifications().size)
        // on the channel the app registered at its start (Android 8+ shows none on an unknown channel)
        val manager = driver.app.getSystemService(NotificationManager::class.java)!!
        assertTrue(notifications().all { manager.getNotificationChannel(it.channelId) != null })
        // the app in front: a push without a message carries nothing to decode, and each handler drops it (on a
        // device, an exception there ends the app; here the thread's handler only prints it)
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        listOf("ticket-payment-response", "pay/selvinor", "pay/ticket-on-street", "reservation/check-in-out")
            .forEach { driver.perform("""push {"notificationType":"$it"}""") }
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(2, notifications().size)
        driver.perform("newToken fcm-token-j33")
        driver.until("the new token registered at the stand-in") { server.notifTokens().containsValue("fcm-token-j33") }
    }

    @Test
    fun pushClassifierAndReceiversRules() {
        // the app not in front: a gate payment result is a notification, not a broadcast
        push("ticket-payment-response", true, gateTicket)
        assertEquals(1, notifications().size)
        assertTrue(broadcasts.isEmpty())
        // an unknown or missing type goes to the handler that only logs
        push("promo/weekend", true, gateTicket)
        push(null, true, gateTicket)
        assertEquals(1, notifications().size)
        // a failed status: nothing to decode as a payment, so no notification
        push("pay/selvinor", false, "null")
        push("pay/ticket-on-street", false, "null")
        assertEquals(1, notifications().size)
        // a declined gate payment is notified as declined (a text of its own)
        push("ticket-payment-response", true, gateTicket.replace("\"SUCCESS\"", "\"FAILED\""))
        assertEquals(2, notifications().size)
        assertTrue(notifications().map { it.extras.getCharSequence("android.text").toString() }.distinct().size == 2)
    }
}

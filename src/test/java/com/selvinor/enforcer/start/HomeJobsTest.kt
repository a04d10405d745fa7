package com.selvinor.enforcer.start

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J4: the home dashboard from the launcher, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : JobsTestBase() {

    private fun shows(text: String) = driver.screen().any { it.contains(text) }

    /** An amount as the dashboard shows it, with the app's locale's grouping ("IDR 11.000" in Indonesian). */
    private fun showsSales(thousands: Int) = shows("IDR $thousands.000") || shows("IDR $thousands,000")

    @Test
    fun j4HomeShowsNetSalesReservationsAndTodaysActivitiesAndPullToRefreshLoadsThemAgain() {
        // the seed's on-street location (Jalan Thamrin, fourth of the officer's locations)
        driver.startAtHome(host, location = 3)
        driver.until("net sales, newest reservation and today's activity shown") {
            showsSales(11) && shows("B 5050 JS") && shows("B 9001 ON")
        }
        // the dashboard fills the screen above the bottom menu, which sits at the bottom
        val dashboard = driver.view("home_swipe_refresh_layout")
        val menu = driver.view("home_menu")
        assertTrue(dashboard.height > menu.height && menu.bottom == (menu.parent as android.view.View).height)
        // a second paid activity reaches the server from another terminal; a pull loads it
        syncPaidActivity("JTM-A-0002", "B 9002 ON", 5000)
        driver.perform("pull home_swipe_refresh_layout")
        driver.until("refreshed net sales and activities shown") { showsSales(16) && shows("B 9002 ON") }
        assertFalse((driver.view("home_swipe_refresh_layout") as SwipeRefreshLayout).isRefreshing)
    }

    /** Another terminal's sync: POST onstreet/v1/on-streets/enforcer/ticket/sync as the demo officer. */
    private fun syncPaidActivity(ticket: String, plate: String, amount: Int) {
        val signIn = call("auth/v1/authenticate", """{"email":"officer@example.com","password":"secret123"}""", null)
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        call(
            "onstreet/v1/on-streets/enforcer/ticket/sync",
            """{"onStreetTicketNumber":"$ticket","locationId":6,"vehiclePlateNumber":"$plate","vehicleType":"CAR",
               "checkinTime":"${now}","checkoutTime":"${now.plusSeconds(3000)}","onStreetTicketStatus":"ONGOING",
               "payments":[{"refNumber":"REF-$ticket","paymentStatus":"SUCCESS","paymentMethodType":"CASH","totalAmount":$amount}]}""",
            signIn
        )
    }

    private fun call(path: String, json: String, token: String?): String? {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("location", "6")
        token?.let { c.setRequestProperty("Authorization", it) }
        c.outputStream.use { it.write(json.toByteArray()) }
        check(c.responseCode in 200..299) { "$path: ${c.responseCode}" }
        return c.getHeaderField("Authorization")
    }
}

package com.selvinor.enforcer.start

import android.content.Context
import com.selvinor.enforcer.presentation.gateselection.GateSelectionActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1-J3 from the launcher, through AppDriver, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest : JobsTestBase() {

    private fun until(what: String, done: () -> Boolean) = driver.until(what, done)

    private fun startToLogin() {
        driver.launch()
        until("login shown") { driver.current is LoginActivity }
    }

    private fun signIn(password: String) = driver.signIn(host, password)

    @Test
    fun j1FirstStartGoesToLogin() {
        startToLogin()
        assertTrue(driver.screen().contains("Masuk"))
    }

    @Test
    fun j2WrongPasswordShowsServerMessageThenDemoAccountSignsIn() {
        startToLogin()
        signIn("wrong-password")
        driver.waitFor("Wrong email or password")
        driver.perform("tapText OK")
        // the login button takes the first tap of each 2 s (throttleFirst)
        driver.pass(2500)
        signIn("secret123")
        until("gate selection shown") { driver.current is GateSelectionActivity }
        assertTrue(driver.screen().contains("Jalan Merdeka"))
    }

    @Test
    fun aServerAddressWithoutAPortIsStoredWithNoPort() {
        startToLogin()
        driver.signIn("localhost")
        val prefs = driver.app.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
        until("server address stored") { prefs.getString("HOSTNAME", null) == "localhost" }
        // no port given: none is stored, so requests go to the scheme's default port
        assertEquals("", prefs.getString("PORT", null))
        driver.pass(3000)
        assertTrue(driver.screen().toString(), driver.current is LoginActivity)
    }

    @Test
    fun j3LocationChoiceIsStoredAndHomeOpensThenAStoredSessionSkipsLogin() {
        startToLogin()
        signIn("secret123")
        // FCM hands the app a new token
        driver.perform("newToken fcm-token-j3")
        until("gate selection shown") { driver.current is GateSelectionActivity }
        driver.perform("select gate_selection_spinner 0")
        driver.perform("tap gate_selection_button")
        until("home shown") { driver.current is HomeActivity }
        val prefs = driver.app.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("LOCATION_ID", 0))
        assertEquals("Jalan Merdeka", prefs.getString("LOCATION_NAME", null))
        assertTrue(prefs.getBoolean("ENFORCER", false))
        // the location choice registers the account's push token (RegisterAccountTokenJobService)
        until("token registered") { server.notifTokens().containsValue("fcm-token-j3") }
        // J1 with a stored session: the launcher goes on to home without the login screen
        driver.launch()
        until("home shown again") { driver.current is HomeActivity && driver.current?.isFinishing == false }
        assertTrue(driver.screen().contains("Jalan Merdeka"))
    }
}

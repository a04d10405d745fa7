package com.selvinor.enforcer.start

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.factory.AppComponent
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.presentation.base.webview.WebviewActivity
import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationActivity
import com.selvinor.enforcer.presentation.gateselection.GateSelectionActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.kredit_pintar.KreditPintarActivity
import com.selvinor.enforcer.presentation.login.LoginActivity
import com.selvinor.enforcer.presentation.refresh_token.RefreshTokenActivity
import com.selvinor.enforcer.presentation.setting.changegate.ChangeGateActivity
import com.selvinor.enforcer.presentation.setting.language.LanguageActivity
import com.selvinor.enforcer.presentation.setting.welnemex.WelneMexActivity
import com.selvinor.enforcer.presentation.setting.welnemex.parkingsensordetails.WelneMexDetailsActivity
import dagger.hilt.EntryPoints
import devicestandin.StandInTerminal
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

/**
 * J23, J25-J32 (survey/jobs.md, section 3) from the launcher through AppDriver, against the back-end
 * stand-in: the settings tab (home's fourth menu item), the help item (third) and the dashboard's
 * partner button.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val server = BackendServer().start()
    private val driver = AppDriver(out = {})
    private val host = "127.0.0.1:${server.port()}"
    private val locale = Locale.getDefault()
    private val prefs get() = driver.app.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @After
    fun stop() {
        server.stop()
        Locale.setDefault(locale)
    }

    private fun until(what: String, done: () -> Boolean) = driver.until(what, done)

    private fun shows(text: String) = driver.screen().any { it.contains(text) }

    private fun settings() {
        driver.perform("tap home_menu_fourth_button")
        until("settings shown") { shows("Log out") }
    }

    private fun openSetting(item: String, screen: Class<*>) {
        settings()
        driver.perform("tap $item")
        until("${screen.simpleName} shown") { screen.isInstance(driver.current) }
    }

    private fun database(): SelvinorEnforcerDatabase =
        EntryPoints.get(driver.app, AppComponent::class.java).database.get() as SelvinorEnforcerDatabase

    private fun count(table: String): Int =
        database().openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    private fun loadedUrl(): String? {
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(driver.current!!.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }

    @Test
    fun j23ParkingSensorsShowSummaryListAndOneSensorsHistory() {
        driver.startAtHome(host)
        openSetting("menu_welne_mex_credential", WelneMexActivity::class.java)
        until("sensor list shown") { shows("WPSD-0901") && shows("WPSD-0903") }
        // summary: three sensors at the officer's locations, one in maintenance
        assertTrue(driver.screen().containsAll(listOf("3", "1", "Maintain")))
        driver.perform("tapText WPSD-0901")
        until("history shown") { driver.current is WelneMexDetailsActivity && shows("OCCUPIED") }
        assertTrue(shows("VACANT"))
    }

    @Test
    fun j25BniInitializationMarriesThePsamAndListsPastInitializations() {
        driver.perform("terminal")
        driver.startAtHome(host, 2)
        openSetting("menu_bni_parking_initilization", BniInitializationActivity::class.java)
        until("first initialization saved") { count("bni_initialization") == 1 }
        assertTrue(StandInTerminal.psam(1).isMarried())
        driver.perform("back")
        until("settings again") { driver.current is HomeActivity }
        driver.perform("tap menu_bni_parking_initilization")
        until("second initialization listed") { count("bni_initialization") == 2 && driver.current is BniInitializationActivity }
        val code = database().openHelper.readableDatabase.query("SELECT married_code FROM bni_initialization")
            .use { it.moveToFirst(); it.getString(0) }
        until("codes listed") { driver.screen().count { it.contains(code) } == 2 }
    }

    @Test
    fun j26GateChoiceIsStoredAndOffered() {
        driver.startAtHome(host, 0, "agent@example.com", "secret456")
        // at an AGENT location sensors, reports and on-street sync are dimmed and do nothing
        settings()
        assertFalse(driver.view("menu_welne_mex_credential").isEnabled)
        assertFalse(driver.view("menu_devices").isEnabled)
        assertFalse(driver.view("menu_sync_onstreet_data").isEnabled)
        driver.perform("tap menu_change_gate")
        until("change gate shown") { driver.current is ChangeGateActivity }
        driver.perform("select entryGateSpinner Masuk Basement")
        driver.perform("select exitGateSpinner Keluar Utama")
        driver.perform("tap btnBack")
        until("back home") { driver.current is HomeActivity }
        assertEquals("Masuk Basement", prefs.getString("ENTRY_GATE", null))
        assertEquals(33, prefs.getInt("ENTRY_GATE_ID", 0))
        assertEquals(32, prefs.getInt("EXIT_GATE_ID", 0))
        // the change-gate screen opens on the stored choice
        driver.perform("tap menu_change_gate")
        until("stored gate shown") { driver.current is ChangeGateActivity && shows("Masuk Basement") }
    }

    @Test
    fun j27LanguageIsStoredAndApplied() {
        driver.startAtHome(host)
        val language = driver.app.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
        openSetting("btn_setting_language", LanguageActivity::class.java)
        driver.perform("tapText English")
        driver.perform("tapText Change")
        until("English stored, app restarted to home") {
            language.getString("LANGUAGE", null) == "en" && driver.current is HomeActivity && driver.current?.isFinishing == false
        }
        assertEquals("en", prefs.getString("LANGUGAGE", null))
        assertEquals("en", Locale.getDefault().language)
        openSetting("btn_setting_language", LanguageActivity::class.java)
        driver.perform("tapText Bahasa Indonesia")
        driver.perform("tapText Change")
        until("Indonesian stored") { language.getString("LANGUAGE", null) == "in" }
        assertEquals("in", prefs.getString("LANGUGAGE", null))
        assertEquals(Locale("in"), Locale.getDefault())
    }

    @Test
    fun j28LogoutIsRefusedWhileDataWaitsThenClearsTablesAndSession() {
        driver.startAtHome(host)
        // an on-street record not yet synced
        database().openHelper.writableDatabase.execSQL(
            "INSERT INTO onstreet_activity_request (activity_id, created_at, updated_at, deleted_at, creator_core_user_id, " +
                "update_core_user_id, checkin_time, checkout_time, duration, duration_in_minutes, location_id, location_name, " +
                "parking_fee, onstreet_ticket_number, onstreet_ticket_status, onstreet_ticket_type, vehicle_type, " +
                "vehicle_plate_number, vehicle_plate_number_image, applied_discount_amount, sub_total_charge, mdr_fee, " +
                "convenience_fee, slot_number, synchronized_at, total_parking_fee, payments_json) VALUES " +
                "(0, '', '', '', 1, 1, '', '', '1h', 60, 1, 'Jalan Merdeka', 5000, ?, 'ONGOING', 'ON_STREET', 'CAR', " +
                "'B 1 AB', '', 0, 5000, 0, 0, '', '', 5000, '[]')", arrayOf("JMK-0001"))
        settings()
        driver.perform("tap btn_logout")
        driver.perform("tapText Confirm")
        // the tables are kept (the record still waits), only the login screen shows
        until("sent to login") { driver.current is LoginActivity }
        driver.pass(1000)
        assertEquals(1, count("onstreet_activity_request"))
        // once the record is synced (the sync deletes its request row), logout clears everything
        database().openHelper.writableDatabase.execSQL("DELETE FROM onstreet_activity_request")
        driver.signIn(host)
        until("gate selection shown") { driver.current is GateSelectionActivity }
        driver.perform("select gate_selection_spinner 0")
        driver.perform("tap gate_selection_button")
        until("home again") { driver.current is HomeActivity }
        settings()
        driver.perform("tap btn_logout")
        driver.perform("tapText Confirm")
        until("login shown") { driver.current is LoginActivity && prefs.getString("TOKEN_KEY", "").isNullOrEmpty() }
        assertTrue(shows("Login"))
    }

    @Test
    fun j29PrivacyPolicyAndTermsOpenTheirAddresses() {
        driver.startAtHome(host)
        openSetting("btn_privacy_policy", WebviewActivity::class.java)
        assertEquals("https://company.example/legal/privacy-policy/", loadedUrl())
        driver.perform("back")
        until("settings again") { driver.current is HomeActivity }
        driver.perform("tap btn_terms_of_service")
        until("terms shown") { driver.current is WebviewActivity }
        assertEquals("https://company.example/legal/terms-conditions/", loadedUrl())
    }

    @Test
    fun j30ReauthenticationStoresANewTokenAndAWrongPasswordShowsTheServersMessage() {
        driver.startAtHome(host)
        val first = prefs.getString("TOKEN_KEY", null)
        openSetting("debugviewtesting", RefreshTokenActivity::class.java)
        driver.perform("type refresh_token_password wrong-password")
        driver.perform("tap btn_submit")
        until("refused") { driver.current is HomeActivity }
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("Wrong email or password"))
        assertEquals(first, prefs.getString("TOKEN_KEY", null))
        driver.perform("tap debugviewtesting")
        until("refresh shown") { driver.current is RefreshTokenActivity }
        driver.perform("type refresh_token_password secret123")
        driver.perform("tap btn_submit")
        until("new token stored") { driver.current is HomeActivity && prefs.getString("TOKEN_KEY", null) != first }
        assertTrue(prefs.getString("TOKEN_KEY", null)!!.startsWith("Bearer "))
    }

    @Test
    fun j31HelpOpensWhatsAppWithTheCustomerServiceNumber() {
        driver.perform("install com.whatsapp")
        driver.startAtHome(host)
        driver.perform("tap home_menu_third_button")
        until("WhatsApp opened") { driver.outside.isNotEmpty() }
        assertEquals("http://api.whatsapp.com/send?phone=6281100000001", driver.outside.single().dataString)
    }

    @Test
    fun j32PartnerButtonOpensThePartnerPage() {
        driver.startAtHome(host)
        driver.perform("tap home_image_view_7")
        until("partner page shown") { driver.current is KreditPintarActivity }
        assertTrue(loadedUrl()!!.startsWith("https://h.kreditpintar.com/ACMECO/login?"))
    }

    // ---- rules the jobs rest on ----------------------------------------------------------------

    /** At an ENFORCER location the sensor, report and sync entries are open and the gate may not be changed. */
    @Test
    fun anEnforcerHasTheOnStreetEntriesAndMayNotChangeTheGate() {
        driver.startAtHome(host)
        settings()
        assertTrue(driver.view("menu_welne_mex_credential").isEnabled)
        driver.perform("tap menu_change_gate")
        until("refused") { shows("An enforcer cannot change the gate.") }
        assertTrue(driver.current is HomeActivity)
    }

    /** The location's own customer-service number wins; without WhatsApp the app says so. */
    @Test
    fun customerServiceNumberAndMissingWhatsApp() {
        driver.startAtHome(host, 0, "agent@example.com", "secret456")
        driver.perform("tap home_menu_third_button")
        until("message shown") { shows("WhatsApp is not installed.") }
        assertTrue(driver.outside.isEmpty())
        driver.perform("tapText OK")
        driver.perform("install com.whatsapp")
        driver.pass(1100)
        driver.perform("tap home_menu_third_button")
        until("WhatsApp opened") { driver.outside.isNotEmpty() }
        assertEquals("http://api.whatsapp.com/send?phone=6281100000002", driver.outside.single().dataString)
    }

    /** Choosing the language already in use (Indonesian at first) changes nothing and closes the screen. */
    @Test
    fun choosingTheCurrentLanguageChangesNothing() {
        driver.startAtHome(host)
        openSetting("btn_setting_language", LanguageActivity::class.java)
        driver.perform("tapText Bahasa Indonesia")
        driver.perform("tapText Change")
        until("screen closed") { driver.current is HomeActivity }
        assertEquals(null, prefs.getString("LANGUGAGE", null))
        assertEquals(null, driver.app.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE).getString("LANGUAGE", null))
    }
}

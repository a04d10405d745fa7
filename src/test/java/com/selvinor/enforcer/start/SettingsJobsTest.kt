/*
 * Runs the settings, help and partner journeys end to end: each test starts the app at home with
 * the driver, steps through screens with driver.perform, and polls with until. Results are read
 * from several places: the "SHARED_PREFERENCES" file, the app's own Room database reached through
 * Hilt's AppComponent entry point, the WebView shadow, Robolectric's toast shadow and the test
 * back end over plain HTTP. Two pieces of shared state need care. The JVM default locale is saved
 * at construction and restored after each test. The back-end port is kept so that j24 can stop the
 * server and bring it back at the same address.
 */
package com.selvinor.enforcer.start

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.selvinor.enforcer.camera.TakePhotoActivity
import com.selvinor.enforcer.presentation.SelvinorApplication
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataActivity
import hilt.ParkingDetailsFragment
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.factory.AppComponent
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.presentation.base.webview.WebviewActivity
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketActivity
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
 * J23, J25-J32 from the launcher through AppDriver, against the back-end
 * stand-in: the settings tab (home's fourth menu item), the help item (third) and the dashboard's
 * partner button.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : JobsTestBase() {
    /**
     * Read once at construction, so j24 can start a new BackendServer on this same port after
     * stopping the first, and the address the app already holds still reaches it.
     */
    private val port = server.port()
    /**
     * Locale.setDefault is JVM-wide and j27 changes it, so the starting value is kept here for
     * stop to put back before the next test runs.
     */
    private val locale = Locale.getDefault()
    /**
     * A getter, so the preferences are looked up on driver.app each time they are read rather than
     * captured once.
     */
    private val prefs get() = driver.app.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @After
    fun stop() {
        Locale.setDefault(locale)
    }

    /**
     * Delegates to the driver's polling wait; done is evaluated repeatedly until it returns true.
     */
    private fun until(what: String, done: () -> Boolean) = driver.until(what, done)

    /**
     * Matches substrings of any visible text, so shows("Masuk") is also true for "Masuk Basement".
     * Where exact text matters, the tests use driver.screen().containsAll instead.
     */
    private fun shows(text: String) = driver.screen().any { it.contains(text) }

    private fun settings() {
        driver.perform("tap home_menu_fourth_button")
        // driver.view is wrapped in runCatching, so a lookup that throws because btn_logout is not
        // there yet simply counts as "not shown".
        until("settings shown") { runCatching { driver.view("btn_logout") }.isSuccess }
    }

    private fun openSetting(item: String, screen: Class<*>) {
        settings()
        driver.perform("tap $item")
        // Class.isInstance returns false for a null current activity, so the wait just keeps
        // polling while no screen is up.
        until("${screen.simpleName} shown") { screen.isInstance(driver.current) }
    }

    /**
     * Fetched through the Hilt entry point on every call, so tests read and write the very
     * database the app uses and see its rows as they change.
     */
    private fun database(): SelvinorEnforcerDatabase =
        EntryPoints.get(driver.app, AppComponent::class.java).database.get() as SelvinorEnforcerDatabase

    /**
     * The table name is concatenated into the SQL, so callers pass only fixed names or names read
     * from sqlite_master. A COUNT(*) query always yields exactly one row, which makes moveToFirst
     * safe before getInt(0).
     */
    private fun count(table: String): Int =
        database().openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    private fun loadedUrl(): String? {
        // Depth-first walk of the view tree that returns the first WebView found.
        // firstNotNullOfOrNull stops at the first child subtree that yields one, and a non-group
        // view that is not a WebView yields null.
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Robolectric's WebView shadow records the last URL passed to loadUrl. The result is null
        // when the current window holds no WebView at all.
        return find(driver.current!!.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }

    @Test
    fun j23ParkingSensorsShowSummaryListAndOneSensorsHistory() {
        driver.startAtHome(host)
        openSetting("menu_welne_mex_credential", WelneMexActivity::class.java)
        // The list and its summary load separately, so each gets its own wait instead of a single
        // check straight after the screen opens.
        until("sensor list shown") { shows("WPSD-0901") && shows("WPSD-0903") }
        // summary: three sensors at the officer's locations, one in maintenance
        until("summary shown") { driver.screen().containsAll(listOf("3", "1", "Maintain")) }
        driver.perform("tapText WPSD-0901")
        // Waits for both the details activity and a history state, because the history fills in
        // after the activity has already opened.
        until("history shown") { driver.current is WelneMexDetailsActivity && shows("OCCUPIED") }
        assertTrue(shows("VACANT"))
    }

    @Test
    fun j25BniInitializationMarriesThePsamAndListsPastInitializations() {
        // The terminal command must come before startAtHome, since the initialization screen talks
        // to the card terminal as soon as it opens.
        driver.perform("terminal")
        driver.startAtHome(host, 2)
        openSetting("menu_bni_parking_initilization", BniInitializationActivity::class.java)
        // Opening the screen runs an initialization straight away and stores one row in
        // bni_initialization; opening it a second time stores a second row.
        until("first initialization saved") { count("bni_initialization") == 1 }
        assertTrue(StandInTerminal.psam(1).isMarried())
        driver.perform("back")
        until("settings again") { driver.current is HomeActivity }
        driver.perform("tap menu_bni_parking_initilization")
        until("second initialization listed") { count("bni_initialization") == 2 && driver.current is BniInitializationActivity }
        // No ORDER BY, so SQLite returns whichever row it likes. That is fine here, because the
        // next wait expects the same married code on two listed rows, meaning both initializations
        // carry it.
        val code = database().openHelper.readableDatabase.query("SELECT married_code FROM bni_initialization")
            .use { it.moveToFirst(); it.getString(0) }
        until("codes listed") { driver.screen().count { it.contains(code) } == 2 }
    }

    @Test
    fun aStoredGateWithoutANameDoesNotStopTheChangeGateScreen() {
        driver.perform("terminal")
        driver.startAtHome(host, 0, "agent@example.com", "secret456")
        // the server's entry gate list may hold a gate without a name; here it comes first
        val gates = prefs.getString("ENTRY_GATE_JSON", null)!!
        // Builds the preferences value by hand: a stored "[{...}]" becomes
        // "[{"id":99,"gateName":null},{...}]", so the nameless gate is listed first. This relies
        // on the stored list holding at least one gate. commit writes synchronously, so the change
        // is in place before the change-gate screen reads it.
        prefs.edit().putString("ENTRY_GATE_JSON", "[{\"id\":99,\"gateName\":null}," + gates.removePrefix("[")).commit()
        settings()
        driver.perform("tap menu_change_gate")
        // The screen counts as working once it shows the stored location name, since rendering a
        // nameless gate is the step under test.
        until("change gate shown") { driver.current is ChangeGateActivity && shows(prefs.getString("LOCATION_NAME", null)!!) }
    }

    @Test
    fun j26GateChoiceIsStoredOfferedAndSentWithHomesMemberCheckout() {
        driver.perform("terminal")
        driver.startAtHome(host, 0, "agent@example.com", "secret456")
        // at an AGENT location sensors, reports and on-street sync are dimmed and do nothing
        settings()
        // At the agent's location these three entries are disabled views, not hidden ones, so
        // driver.view still finds them.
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
        // These ids come from the gates the back end seeds under those names; the test checks that
        // the names chosen in the spinners map to them.
        assertEquals(33, prefs.getInt("ENTRY_GATE_ID", 0))
        assertEquals(32, prefs.getInt("EXIT_GATE_ID", 0))
        // the change-gate screen opens on the stored choice
        driver.perform("tap menu_change_gate")
        until("stored gate shown") { driver.current is ChangeGateActivity && shows("Masuk Basement") }
        // home shows no gate; it sends the stored exit gate with a member card's checkout (the exit gate's member sheet)
        driver.perform("back")
        until("home again") { driver.current is HomeActivity }
        driver.perform("tap home_menu_first_button")
        driver.perform("tap home_image_view_5")
        until("exit gate shown") { driver.current is BarcodeScanTicketActivity }
        driver.perform("tap barcode_scan_ticket_image_button_1")
        // The member sheet is looked up on HomeActivity by its fragment tag, and isAdded guards
        // against a fragment that exists but is not yet attached.
        until("member sheet on home") { (driver.current as? HomeActivity)?.supportFragmentManager?.findFragmentByTag("MembershipScanCardBottomSheet")?.isAdded == true }
        // Feeds the terminal an NFC read with this card id, which triggers the member checkout.
        driver.perform("nfc D4C3B2A104")
        until("checked out at the stored exit gate") {
            // Uses a fresh OkHttpClient with no app token. The regex takes the first brace-free
            // JSON object that mentions "MBR-0001", so nested objects cannot match. orEmpty turns
            // a missing slip into a plain false, so the wait keeps polling instead of failing.
            OkHttpClient().newCall(Request.Builder().url("http://$host/stub/gate/slips").build()).execute().use { it.body!!.string() }
                .let { Regex("\\{[^{}]*\"MBR-0001\"[^{}]*\\}").find(it)?.value.orEmpty().contains("\"exitLocationGateId\":32") }
        }
    }

    @Test
    fun j27LanguageIsStoredAndApplied() {
        driver.startAtHome(host)
        // The language choice is stored in two places: this separate "LANGUAGE" file and the
        // "LANGUGAGE" key of the main preferences. The test checks both.
        val language = driver.app.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
        // a first start is in Indonesian
        settings()
        assertTrue(shows("Keluar akun"))
        openSetting("btn_setting_language", LanguageActivity::class.java)
        driver.perform("tapText English")
        driver.perform("tapText Ubah")
        until("English stored, app restarted to home") {
            // The app restarts to home, and the old HomeActivity can still be current while it
            // finishes. Requiring isFinishing == false makes the wait land on the new instance.
            language.getString("LANGUAGE", null) == "en" && driver.current is HomeActivity && driver.current?.isFinishing == false
        }
        assertEquals("en", prefs.getString("LANGUGAGE", null))
        assertEquals("en", Locale.getDefault().language)
        settings()
        until("settings in English") { shows("Log out") && !shows("Keluar akun") }
        openSetting("btn_setting_language", LanguageActivity::class.java)
        driver.perform("tapText Bahasa Indonesia")
        driver.perform("tapText Change")
        until("Indonesian stored, app restarted to home") {
            language.getString("LANGUAGE", null) == "in" && driver.current is HomeActivity && driver.current?.isFinishing == false
        }
        assertEquals("in", prefs.getString("LANGUGAGE", null))
        // Compared as a whole Locale rather than just its language, so a leftover country or
        // variant from the English run would fail here.
        assertEquals(Locale("in"), Locale.getDefault())
        settings()
        until("settings in Indonesian") { shows("Keluar akun") && !shows("Log out") }
    }

    @Test
    fun j24ManualSyncSendsTheTicketAndPhotoAFailedWorkerLeft() {
        // Must run before startAtHome: WorkManager has to be set up as the test instance before
        // the app first asks for it and enqueues its sync work.
        online()
        driver.perform("terminal")
        // J13 at the operator's location (home's parking button is for operators): a ticket with its plate photo, paid cash
        driver.startAtHome(host, 0, "operator@example.com")
        driver.perform("tap home_image_view_6")
        until("on-street form shown") { driver.current is ParkingDetailsActivity }
        driver.perform("tap parking_details_image")
        until("camera shown") { driver.current is TakePhotoActivity }
        driver.perform("photo B 2424 SYN")
        // The && short-circuits, so form() casts the current activity only once
        // ParkingDetailsActivity is known to be in front.
        until("photo on the form") { driver.current is ParkingDetailsActivity && form().viewModel.photoFile?.exists() == true }
        driver.perform("type parking_details_vehicle_plate_no_content B 2424 SYN")
        driver.perform("tap select_payment_type_card_view")
        driver.perform("tapText CASH")
        driver.perform("tap parking_details_submit_button")
        // One row in onstreet_activity_request is the paid ticket waiting to be synced.
        until("paid") { driver.current is OnStreetPaymentApprovedActivity && count("onstreet_activity_request") == 1 }
        // the stand-in is unreachable when the on-street sync worker runs: it fails and waits to retry
        server.stop()
        // single() throws if the unique work "OnStreetSyncData" has no entry or several, so
        // exactly one enqueued sync is also being asserted.
        val work = WorkManager.getInstance(driver.app).getWorkInfosForUniqueWork("OnStreetSyncData").get().single().id
        // With the SynchronousExecutor from online(), marking the constraints met runs the worker
        // right away against the stopped server.
        WorkManagerTestInitHelper.getTestDriver(driver.app)!!.setAllConstraintsMet(work)
        // A run count of 1 with the state back at ENQUEUED is how WorkManager shows a failed
        // attempt that is waiting to retry.
        until("the worker failed") { workInfo(work).runAttemptCount == 1 && workInfo(work).state == WorkInfo.State.ENQUEUED }
        // the operator's logout is refused (the ticket waits): login shows, the tables stay
        driver.perform("tap receipt_button_1")
        until("home shown") { driver.current is HomeActivity }
        settings()
        driver.perform("tap btn_logout")
        driver.perform("tapText Konfirmasi")
        until("sent to login") { driver.current is LoginActivity }
        // the stand-in is back (at the same address); the officer signs in at the ENFORCER location and syncs by hand
        server = BackendServer(port).start()
        driver.signIn(host)
        until("gate selection shown") { driver.current is GateSelectionActivity }
        // Picks the spinner's first entry, which this account's seed makes the ENFORCER location.
        driver.perform("select gate_selection_spinner 0")
        driver.perform("tap gate_selection_button")
        until("home shown") { driver.current is HomeActivity }
        val ticket = database().openHelper.readableDatabase.query("SELECT onstreet_ticket_number FROM onstreet_activity_request")
            .use { it.moveToFirst(); it.getString(0) }
        openSetting("menu_sync_onstreet_data", SyncOnStreetDataActivity::class.java)
        until("the waiting ticket listed") { shows(ticket) && shows("On-street Data to Sync") }
        driver.perform("tap btn_sync")
        until("nothing pending") { count("onstreet_activity_request") == 0 && shows("No On-street Data") }
        // The payment rows are cleared together with their request, so the manual sync leaves both
        // tables empty.
        assertEquals(0, count("onstreet_activity_payment_request"))
        // the stand-in holds the ticket, its cash payment and the photo uploaded to its storage
        val held = standIn("onstreet/v1/on-streets/enforcer/activity", "operator@example.com", 3)
        assertTrue(held, held.contains(ticket) && held.contains("B 2424 SYN") && held.contains("CASH"))
        // The stored ticket refers to its photo by a back-end path. Fetching that path and getting
        // non-empty bytes proves the upload really happened.
        val photo = Regex("/files/ON_STREET/[^\"]+").find(held)!!.value
        OkHttpClient().newCall(Request.Builder().url("http://$host$photo").build()).execute().use {
            assertTrue(it.isSuccessful && it.body!!.bytes().isNotEmpty())
        }
        // the worker's retry finds nothing left to send
        WorkManagerTestInitHelper.getTestDriver(driver.app)!!.setAllConstraintsMet(work)
        until("the worker's retry done") { workInfo(work).state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun j28LogoutIsRefusedWhileDataWaitsThenClearsTablesAndSession() {
        driver.startAtHome(host)
        // One row in net_sales shows home has finished loading, so the later row counts are not
        // racing those loads.
        until("home loaded") { count("net_sales") == 1 }
        // an on-street record not yet synced (j24 makes one through the on-street form)
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        database().openHelper.writableDatabase.execSQL(
            "INSERT INTO onstreet_activity_request (activity_id, created_at, updated_at, deleted_at, creator_core_user_id, " +
                "update_core_user_id, checkin_time, checkout_time, duration, duration_in_minutes, location_id, location_name, " +
                "parking_fee, onstreet_ticket_number, onstreet_ticket_status, onstreet_ticket_type, vehicle_type, " +
                "vehicle_plate_number, vehicle_plate_number_image, applied_discount_amount, sub_total_charge, mdr_fee, " +
                "convenience_fee, slot_number, synchronized_at, total_parking_fee, payments_json) VALUES " +
                "(0, ?, ?, '', 1, 1, ?, ?, '1h', 60, 1, 'Jalan Merdeka', 5000, 'JMK-0001', 'ONGOING', 'ON_STREET', 'CAR', " +
                "'B 1 AB', '', 0, 5000, 0, 0, '', '', 5000, '[]')", arrayOf("$now", "$now", "$now", "${now.plusSeconds(3600)}"))
        settings()
        driver.perform("tap btn_logout")
        driver.perform("tapText Konfirmasi")
        // refused: only the login screen shows (it drops the token itself); the tables and the session are kept
        until("sent to login") { driver.current is LoginActivity }
        // Gives any late clearing a second to happen, so the counts below really show that nothing
        // was removed.
        driver.pass(1000)
        assertEquals(1, count("onstreet_activity_request"))
        assertEquals(1, count("net_sales"))
        assertEquals("Jalan Merdeka", prefs.getString("LOCATION_NAME", null))
        // once the record is synced (the sync deletes its request row, as j24 shows), logout clears every table and the session
        database().openHelper.writableDatabase.execSQL("DELETE FROM onstreet_activity_request")
        driver.signIn(host)
        until("gate selection shown") { driver.current is GateSelectionActivity }
        driver.perform("select gate_selection_spinner 0")
        driver.perform("tap gate_selection_button")
        until("home shown") { driver.current is HomeActivity }
        // home's loads land first (rows stored after a logout that overtook them would stay)
        driver.pass(1500)
        settings()
        driver.perform("tap btn_logout")
        driver.perform("tapText Konfirmasi")
        // LOCATION_NAME going null marks the session as cleared. Waiting for the login screen
        // alone would pass too early, since a refused logout also ends on login.
        until("login shown") { driver.current is LoginActivity && prefs.getString("LOCATION_NAME", null) == null }
        assertTrue(shows("Masuk"))
        assertEquals(null, prefs.getString("EMAIL", null))
        // Filtering to tables that still hold rows gives an empty map on success, and on failure
        // the message names the tables that were left non-empty.
        assertEquals(emptyMap<String, Int>(), rowsByTable().filterValues { it > 0 })
    }

    /** Each app table with its row count. */
    private fun rowsByTable(): Map<String, Int> {
        val tables = mutableListOf<String>()
        // Skips Android's, SQLite's and Room's bookkeeping tables, which keep their rows after a
        // logout.
        database().openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table' AND " +
            "name NOT IN ('android_metadata', 'sqlite_sequence', 'room_master_table')").use { while (it.moveToNext()) tables += it.getString(0) }
        // Each table is counted with its own query through count.
        return tables.associateWith { count(it) }
    }

    /** The terminal is online; WorkManager's test driver runs the app's workers (its WorkerFactory) when the test lets them. */
    private fun online() {
        // Passes the app's own WorkerFactory so its workers are built with their dependencies.
        // SynchronousExecutor runs each worker on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(driver.app, Configuration.Builder()
            .setWorkerFactory((driver.app as SelvinorApplication).workerFactory).setExecutor(SynchronousExecutor()).build())
        driver.perform("online")
    }

    /**
     * get() blocks on WorkManager's future. The !! fails if the id is unknown.
     */
    private fun workInfo(id: UUID): WorkInfo = WorkManager.getInstance(driver.app).getWorkInfoById(id).get()!!

    private fun form(): ParkingDetailsFragment =
        (driver.current as ParkingDetailsActivity).supportFragmentManager.fragments.filterIsInstance<ParkingDetailsFragment>().first()

    /** What the stand-in answers [email] at its location [location] on GET [path], through the stand-in's own API. */
    private fun standIn(path: String, email: String, location: Int): String {
        val http = OkHttpClient()
        // Logs in with the given email and the seed's fixed password, then reuses the
        // Authorization header from the reply as the token; !! fails if the login is refused.
        val token = http.newCall(Request.Builder().url("http://$host/auth/v1/authenticate")
            .post("{\"email\":\"$email\",\"password\":\"secret123\"}".toRequestBody("application/json".toMediaType())).build())
            .execute().use { it.header("Authorization")!! }
        // The back end reads the location from a "location" header, separate from the token.
        return http.newCall(Request.Builder().url("http://$host/$path").header("Authorization", token).header("location", "$location").build())
            .execute().use { it.body!!.string() }
    }

    @Test
    fun j29PrivacyPolicyAndTermsOpenTheirAddresses() {
        driver.startAtHome(host)
        openSetting("btn_privacy_policy", WebviewActivity::class.java)
        // Read as soon as the screen is current, so the WebView must already have been given its
        // URL by then.
        assertEquals("https://company.example/legal/privacy-policy/", loadedUrl())
        driver.perform("back")
        // Settings is a tab of HomeActivity, so going back from the web page lands on
        // HomeActivity.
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
        // A wrong password sends the app back to home with a toast rather than keeping the refresh
        // screen open.
        until("refused") { driver.current is HomeActivity }
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("Wrong email or password"))
        // The stored token must be unchanged after the refusal.
        assertEquals(first, prefs.getString("TOKEN_KEY", null))
        driver.perform("tap debugviewtesting")
        until("refresh shown") { driver.current is RefreshTokenActivity }
        driver.perform("type refresh_token_password secret123")
        driver.perform("tap btn_submit")
        // Polls until both conditions hold, since the activity switch and the preference write may
        // not happen together.
        until("new token stored") { driver.current is HomeActivity && prefs.getString("TOKEN_KEY", null) != first }
        assertTrue(prefs.getString("TOKEN_KEY", null)!!.startsWith("Bearer "))
    }

    @Test
    fun j31HelpOpensWhatsAppWithTheCustomerServiceNumber() {
        // The package is installed before startAtHome, so the app can find the messaging app when
        // help is tapped.
        driver.perform("install com.whatsapp")
        driver.startAtHome(host)
        driver.perform("tap home_menu_third_button")
        // driver.outside collects intents that leave the app; one entry means exactly one launch.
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
        // The refusal is only a message; the next line checks that no change-gate screen opened.
        until("refused") { shows("Enforcer tidak dapat mengubah gerbang.") }
        assertTrue(driver.current is HomeActivity)
    }

    /** The location's own customer-service number wins; without WhatsApp the app says so. */
    @Test
    fun customerServiceNumberAndMissingWhatsApp() {
        driver.startAtHome(host, 0, "agent@example.com", "secret456")
        driver.perform("tap home_menu_third_button")
        until("message shown") { shows("WhatsApp belum terpasang.") }
        // Without the package installed, no intent leaves the app; the app only shows its message.
        assertTrue(driver.outside.isEmpty())
        driver.perform("tapText OK")
        driver.perform("install com.whatsapp")
        // The second tap comes 1.1 s after installing the package; the same account then launches
        // the app through the same help button.
        driver.pass(1100)
        driver.perform("tap home_menu_third_button")
        until("WhatsApp opened") { driver.outside.isNotEmpty() }
        // The number differs from j31's, which shows this account's location number replaced the
        // default.
        assertEquals("http://api.whatsapp.com/send?phone=6281100000002", driver.outside.single().dataString)
    }

    /** Choosing the language already in use (Indonesian at first) changes nothing and closes the screen. */
    @Test
    fun choosingTheCurrentLanguageChangesNothing() {
        driver.startAtHome(host)
        openSetting("btn_setting_language", LanguageActivity::class.java)
        driver.perform("tapText Bahasa Indonesia")
        driver.perform("tapText Ubah")
        until("screen closed") { driver.current is HomeActivity }
        // Both preference files stay null, so picking the current language writes nothing at all.
        assertEquals(null, prefs.getString("LANGUGAGE", null))
        assertEquals(null, driver.app.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE).getString("LANGUAGE", null))
    }
}

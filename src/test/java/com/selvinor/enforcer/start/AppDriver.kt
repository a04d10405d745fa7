package com.selvinor.enforcer.start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.job.JobScheduler
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.core.app.JobIntentService
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The host's part of a run under Robolectric: launches the manifest's launcher, opens each activity the
 * app starts, passes time on the main looper while the app's background threads run, and does the
 * user's part (type, tap, select, back) by view id name. The app's own code does the rest.
 */
class AppDriver(private val out: (String) -> Unit = ::println) {
    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private var lastToast: CharSequence? = null
    private var messaging: ServiceController<out FirebaseMessagingService>? = null

    val current: Activity? get() = stack.lastOrNull()?.get()

    init {
        // JobIntentService keeps each service's enqueuer (with the JobScheduler of the app it first met) in a
        // static map; each run's app starts with none, as a new process does.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        startProviders()
    }

    /**
     * As in a new process, the manifest's content providers are created before the app's components run
     * (Robolectric's runner leaves them out): androidx.startup's InitializationProvider starts
     * ProcessLifecycleOwner, whose start and stop the app records (ACTIVE_STATE). The library singletons that
     * outlive a test in this JVM start afresh first.
     */
    private fun startProviders() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /** Starts the launcher activity named by the manifest. */
    fun launch() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest names no launcher"))
        pass(0)
    }

    /** Runs one action line; `${NAME}` is replaced from [vars]. */
    fun perform(line: String, vars: Map<String, String> = emptyMap()) {
        var text = line.trim()
        vars.forEach { (k, v) -> text = text.replace("\${$k}", v) }
        if (text.isEmpty() || text.startsWith("#")) return
        val verb = text.substringBefore(' ')
        val rest = text.substringAfter(' ', "")
        when (verb) {
            "type" -> (view(rest.substringBefore(' ')) as EditText).setText(rest.substringAfter(' ', ""))
            "tap" -> view(rest).performClick()
            "tapText" -> clickable(viewWithText(rest) ?: error("no view shows \"$rest\"")).performClick()
            "select" -> select(view(rest.substringBefore(' ')) as AdapterView<*>, rest.substringAfter(' ', ""))
            "back" -> back()
            "wait" -> pass(rest.toLong())
            "waitFor" -> waitFor(rest)
            "print" -> print()
            "push" -> push(rest)
            "newToken" -> messagingService().onNewToken(rest)
            "pull" -> pull(view(rest) as SwipeRefreshLayout)
            else -> error("unknown action: $text")
        }
        pass(0)
    }

    /** Passes [millis] of time: the main looper's clock moves as real time goes by for the other threads. */
    fun pass(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        do {
            looper.idle()
            follow()
            val step = minOf(left, 50)
            if (step > 0) {
                Thread.sleep(step)
                looper.idleFor(Duration.ofMillis(step))
            }
            left -= step
        } while (left > 0)
        looper.idle()
        follow()
    }

    /** Passes time until [done] holds, for at most 15 seconds; else fails, naming [what] and the screen. */
    fun until(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            pass(50)
        }
        throw AssertionError("never: $what; screen ${current?.javaClass?.simpleName} ${screen()}")
    }

    /** Fills the login form with the demo account (or [password]) and the stand-in's [host], and taps login. */
    fun signIn(host: String, password: String = "secret123", email: String = "officer@example.com") {
        perform("type login_second_edit_text $email")
        perform("type login_edit_text $password")
        perform("type login_third_edit_text $host")
        perform("tap login_button")
    }

    /** From the launcher to home: signs in and chooses the seed's location at [location] (J1-J3). */
    fun startAtHome(host: String, location: Int = 0, email: String = "officer@example.com") {
        launch()
        until("login shown") { current?.javaClass?.simpleName == "LoginActivity" }
        signIn(host, email = email)
        until("gate selection shown") { current?.javaClass?.simpleName == "GateSelectionActivity" }
        perform("select gate_selection_spinner $location")
        perform("tap gate_selection_button")
        until("home shown") { current?.javaClass?.simpleName == "HomeActivity" }
    }

    /** Passes time until the screen shows [text], for at most 15 seconds. */
    fun waitFor(text: String) {
        repeat(300) {
            if (screen().any { it.contains(text) }) return
            pass(50)
        }
        print()
        error("the screen never showed \"$text\"")
    }

    /** The texts that the top screen shows: visible dialogs first, then the activity. */
    fun screen(): List<String> {
        val texts = mutableListOf<String>()
        roots().forEach { collect(it, texts) }
        return texts
    }

    fun print() {
        out("== ${current?.javaClass?.simpleName ?: "(no activity)"} ==")
        screen().forEach { out("  $it") }
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) out("  (toast) $toast")
        lastToast = toast
    }

    fun view(idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        require(id != 0) { "no view id named $idName" }
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf(View::isShown) }
            ?: error("no view $idName on ${current?.javaClass?.simpleName}")
    }

    private fun roots(): List<View> =
        shownDialogs().reversed().mapNotNull { it.window?.decorView } + listOfNotNull(current?.window?.decorView)

    private fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) {
            val shown = if (view is EditText) "[${view.text.ifEmpty { view.hint ?: "" }}]" else view.text.toString()
            if (shown.isNotBlank()) texts += shown.trim()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun viewWithText(text: String): View? {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString().trim() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return roots().firstNotNullOfOrNull(::find)
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun select(list: AdapterView<*>, choice: String) {
        val adapter = list.adapter
        val index = (0 until adapter.count).firstOrNull { adapter.getItem(it).toString() == choice } ?: choice.toInt()
        // A spinner's dropdown selects as the device does, through layout, which hands the listener the
        // item's view (Robolectric's one-argument setSelection calls it at once with none).
        if (list is AbsSpinner) list.setSelection(index, false) else list.setSelection(index)
    }

    private fun back() {
        val dialog = shownDialogs().lastOrNull()
        if (dialog != null) dialog.onBackPressed() else current?.onBackPressed()
    }

    /** Opens the activities the app started, and closes the ones it finished. */
    private fun follow() {
        runJobs()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            open(next)
        }
        val finished = stack.filter { it.get().isFinishing || it.get().isDestroyed }
        if (finished.isNotEmpty()) {
            val top = stack.last()
            stack.removeAll(finished)
            finished.forEach { it.close() }
            stack.lastOrNull()?.takeIf { it != top }?.restart()?.resume()
        }
    }

    private fun open(intent: Intent) {
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        if (component == null || component.packageName != app.packageName) {
            out("(outside the app: ${intent.action} ${intent.dataString ?: ""})")
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.toList().forEach { it.close() }
            stack.clear()
        }
        stack.lastOrNull()?.pause()?.stop()
        val type = Class.forName(component.className).asSubclass(Activity::class.java)
        stack += Robolectric.buildActivity(type, intent).setup()
    }

    /** The app's FCM service (the manifest's MESSAGING_EVENT service), created once as the system creates it. */
    private fun messagingService(): FirebaseMessagingService {
        messaging?.let { return it.get() }
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val info = app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo
            ?: error("the manifest names no MESSAGING_EVENT service")
        val type = Class.forName(info.name).asSubclass(FirebaseMessagingService::class.java)
        return Robolectric.buildService(type, intent).create().also { messaging = it }.get()
    }

    /** Delivers an FCM data message (a JSON object of the data map) to the app's messaging service, as FCM does. */
    private fun push(json: String) {
        val data = JsonParser.parseString(json).asJsonObject.entrySet()
            .associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) }
        val message = RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com").setData(data)
            .setMessageId("m${System.nanoTime()}").build()
        messagingService().onMessageReceived(message)
    }

    /**
     * Runs the JobIntentService jobs waiting on the JobScheduler as the system does: the job's service is created,
     * handed the work off the main thread, and destroyed when it is done. Robolectric's scheduler keeps the
     * JobInfo but not its work item, so the work is the job's service intent.
     */
    private fun runJobs() {
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        for (job in scheduler.allPendingJobs) {
            val type = Class.forName(job.service.className)
            if (!JobIntentService::class.java.isAssignableFrom(type)) continue
            scheduler.cancel(job.id)
            val work = Intent().setComponent(job.service)
            val controller = Robolectric.buildService(type.asSubclass(JobIntentService::class.java), work).create()
            val handle = type.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            var failure: Throwable? = null
            val worker = Thread {
                try {
                    handle.invoke(controller.get(), work)
                } catch (e: java.lang.reflect.InvocationTargetException) {
                    failure = e.targetException
                }
            }
            worker.start()
            worker.join(15_000)
            controller.destroy()
            failure?.let { throw it }
        }
    }

    /** A pull to refresh released past its threshold: the layout hands its refresh listener onRefresh. */
    private fun pull(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener?)?.onRefresh() ?: error("nothing listens to the pull")
    }
}

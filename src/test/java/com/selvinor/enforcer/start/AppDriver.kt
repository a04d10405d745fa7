package com.selvinor.enforcer.start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.job.JobScheduler
import android.content.ContentProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.core.app.JobIntentService
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.media.Image
import android.nfc.NfcAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.selvinor.library.valbelor.ValbeLor
import com.selvinor.library.valbelor.helper.sunmi.SunmiService
import devicestandin.StandInTerminal
import androidx.camera.core.ImageCapture
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import androidx.work.impl.WorkManagerImpl
import androidx.lifecycle.ViewModelProvider
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import photo.CameraFragment
import photo.ImageSaveCallback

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
    private var paperShown = 0

    /** The intents the app started that leave it (another app's activity, a browser), in order. */
    val outside = mutableListOf<Intent>()

    val current: Activity? get() = stack.lastOrNull()?.get()

    init {
        // JobIntentService keeps each service's enqueuer (with the JobScheduler of the app it first met) in a
        // static map; each run's app starts with none, as a new process does.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        // The device's (and the stand-in's) clock shows about midday: its zone's offset is chosen so, and the
        // seed's times (now-3h ... now+2h) and what the run makes fall on today's lists at any hour.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).hour)))
        // The app runs in its default process, named as its package (Robolectric names none): WorkManager's
        // in-process scheduler runs the app's work only there.
        app.applicationInfo.processName = app.packageName
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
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
        // WorkManager (with the app and test driver it was made for) and AndroidViewModelFactory (with the first
        // Application it met, handed to every AndroidViewModel) keep one instance for the process
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /** Starts the launcher activity named by the manifest, on a device where the app's permissions are granted. */
    fun launch() {
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        addBackCamera()
        // CameraX keeps one provider for the process: a run starts, as after a boot, without the one an earlier run left
        val cameraShutdown = ProcessCameraProvider.shutdown()
        repeat(250) { if (!cameraShutdown.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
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
            "scanQr" -> scanQr(rest)
            "nfc" -> nfc(rest)
            "push" -> push(rest)
            "newToken" -> messagingService().onNewToken(rest)
            "pull" -> pull(view(rest) as SwipeRefreshLayout)
            "terminal" -> terminal(rest.ifEmpty { ValbeLor.TERMINAL_INGENICO })
            "photo" -> photo(rest)
            "pickDate" -> pickDate(rest)
            "deliverPushes" -> deliverPushes(rest)
            "install" -> install(rest)
            "online" -> online()
            "qiqoQr" -> scanQr(qiqoQr(rest.substringBefore(' '), rest.substringAfter(' ', "{}")))
            "card" -> card(rest)
            "shot" -> shot(rest)
            // the device turned: the top activity is created again, as a configuration change does
            "rotate" -> stack.last().recreate()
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
    fun startAtHome(host: String, location: Int = 0, email: String = "officer@example.com", password: String = "secret123") {
        launch()
        until("login shown") { current?.javaClass?.simpleName == "LoginActivity" }
        signIn(host, password, email)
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
        val paper = StandInTerminal.paper.entries()
        if (paper.size > paperShown) out("  (paper) ${paper.drop(paperShown).joinToString(" | ")}")
        paperShown = paper.size
    }

    /**
     * Draws the top activity and, over it, each shown dialog where its window's gravity puts it, into a PNG at
     * [path] (pictures need Robolectric's native graphics, as AppRun has).
     */
    fun shot(path: String) {
        val screen = current?.window?.decorView ?: error("no activity to draw")
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        screen.draw(canvas)
        shownDialogs().forEach { dialog ->
            val window = dialog.window ?: return@forEach
            val at = Rect()
            android.view.Gravity.apply(window.attributes.gravity, window.decorView.width, window.decorView.height,
                Rect(0, 0, picture.width, picture.height), at)
            canvas.drawColor(Color.argb(96, 0, 0, 0))
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.decorView.draw(canvas)
            canvas.restore()
        }
        File(path).apply { parentFile?.mkdirs() }.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        out("(shot) $path")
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
            outside += intent
            return
        }
        if (toTop(intent, component.className)) return
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.toList().forEach { it.close() }
            stack.clear()
        }
        stack.lastOrNull()?.pause()?.stop()
        val type = Class.forName(component.className).asSubclass(Activity::class.java)
        stack += Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * The camera's part: a frame showing a QR code of [text] goes to the analyzer that the current scan
     * screen set on its CameraX ImageAnalysis, as CameraX hands frames on (a YUV_420_888 frame).
     */
    private fun scanQr(text: String) {
        val analysis = fragments().firstNotNullOfOrNull { fragment ->
            generateSequence<Class<*>>(fragment.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { ImageAnalysis::class.java.isAssignableFrom(it.type) }
                .firstNotNullOfOrNull { it.isAccessible = true; it.get(fragment) as ImageAnalysis? }
        } ?: error("no scan screen with a camera analysis on ${current?.javaClass?.simpleName}")
        val holder = ImageAnalysis::class.java.getDeclaredField("mImageAnalysisAbstractAnalyzer").apply { isAccessible = true }.get(analysis)
            ?: analysis // not bound to a camera yet: the analysis holds the analyzer itself
        val analyzer = (if (holder === analysis) ImageAnalysis::class.java else holder.javaClass.superclass)
            .getDeclaredField("mSubscribedAnalyzer").apply { isAccessible = true }.get(holder)
            as ImageAnalysis.Analyzer? ?: error("the scan screen set no analyzer")
        analyzer.analyze(QrFrame(text))
    }

    /** The device's back camera, as camera2 describes it, for CameraX to open (its frames come from scanQr). */
    private fun addBackCamera() {
        val cameras = app.getSystemService(CameraManager::class.java)!!
        if (cameras.cameraIdList.isNotEmpty()) return
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val described = Shadow.extract<ShadowCameraCharacteristics>(characteristics)
        described.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        described.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        described.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        described.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        // YUV_420_888, PRIVATE and HAL_PIXEL_FORMAT_BLOB (JPEG), each at the sizes of a phone's back camera
        for (format in intArrayOf(ImageFormat.YUV_420_888, ImageFormat.PRIVATE, 0x21)) {
            for (size in listOf(Size(1920, 1080), Size(1280, 720), Size(640, 480), Size(320, 240))) sizes.addOutputSize(format, size)
        }
        described.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        shadowOf(cameras).addCamera("0", characteristics)
    }

    /** Every fragment the current activity shows, children included. */
    private fun fragments(): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((current as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty())
    }

    /** A camera frame whose luminance plane shows [text] as a QR code, black on white. */
    private class QrFrame(text: String) : ImageProxy {
        private val size = 400
        private val luminance = ByteBuffer.allocateDirect(size * size).also { buffer ->
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            for (y in 0 until size) for (x in 0 until size) buffer.put(if (matrix[x, y]) 0 else 255.toByte())
            buffer.rewind()
        }
        private var crop = Rect(0, 0, size, size)
        private val plane = object : Image.Plane() {
            override fun getRowStride() = size
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = luminance
        }
        private val frame = object : Image() {
            override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = System.nanoTime()
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane)
            override fun close() {}
        }

        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, size, size) }
        override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
        override fun getHeight() = size
        override fun getWidth() = size
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = size
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = luminance
        })
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        override fun getImage(): Image = frame
    }

    /**
     * A tag held to the reader: Android's foreground dispatch hands the current activity a
     * TAG_DISCOVERED intent with the tag's id bytes ([hexId], as the chip sends them) through onNewIntent.
     */
    private fun nfc(hexId: String) {
        val id = hexId.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val intent = Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id)
        (stack.lastOrNull() ?: error("no activity for the tag")).newIntent(intent)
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

    /**
     * The device is a payment terminal of [maker] (ValbeLor.TERMINAL_SUNMI or TERMINAL_INGENICO) with the stand-in services
     * (stubs/device): Build.MANUFACTURER says so, the vendor services are bound to the stand-in
     * binders, the app's device library starts again on it (as at the application's start) and the
     * printer service it starts runs, as the system runs it. Its paper starts empty.
     */
    private fun terminal(maker: String) {
        ReflectionHelpers.setStaticField(android.os.Build::class.java, "MANUFACTURER", maker)
        val shadow = shadowOf(app)
        shadow.setComponentNameAndServiceForBindServiceForIntent(
            StandInTerminal.usdkIntent(), StandInTerminal.usdkComponent(), StandInTerminal.usdkDeviceService
        )
        shadow.setComponentNameAndServiceForBindServiceForIntent(
            StandInTerminal.sunmiPrinterIntent(), StandInTerminal.sunmiPrinterComponent(), StandInTerminal.sunmiPrinter
        )
        shadow.setComponentNameAndServiceForBindServiceForIntent(
            StandInTerminal.sunmiPayHardwareIntent(), StandInTerminal.sunmiPayHardwareComponent(), StandInTerminal.sunmiReadCard
        )
        ValbeLor.instance.initLib(app)
        if (ValbeLor.TERMINAL_SUNMI == maker.uppercase()) {
            Robolectric.buildService(SunmiService::class.java).create().startCommand(0, 1)
        }
        StandInTerminal.paper.clear()
        paperShown = 0
    }

    /**
     * CLEAR_TOP with SINGLE_TOP to an activity already on the stack: the ones above it finish and it gets
     * the intent through onNewIntent, as Android does.
     */
    private fun toTop(intent: Intent, className: String): Boolean {
        val top = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val at = stack.indexOfLast { it.get().javaClass.name == className }
        if (intent.flags and top != top || at < 0) return false
        stack.drop(at + 1).forEach { it.get().finish() }
        stack[at].newIntent(intent)
        return true
    }

    /**
     * The camera stand-in (there is no camera under the host): the shown camera screen (TakePhotoActivity's
     * photo.CameraFragment) takes a photo showing [text]. The picture is written where the fragment's
     * capture button has CameraX save it and handed to the fragment's own capture callback, as CameraX's
     * ImageCapture does once the file is saved; the screen's result then goes back to the screen that
     * asked for the photo, as Android returns an activity result.
     */
    private fun photo(text: String) {
        val screen = current as FragmentActivity
        val camera = screen.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().firstOrNull()
            ?: error("no camera shown on ${screen.javaClass.simpleName}")
        val dir = camera.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File.createTempFile("photo_", ".jpg", dir)
        val picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            drawColor(Color.WHITE)
            drawText(text, 40f, 240f, Paint().apply { textSize = 64f; color = Color.BLACK })
        }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val asking = stack.getOrNull(stack.size - 2)?.get()
        ImageSaveCallback(camera, file).onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file)))
        until("the camera screen closes") { screen.isFinishing || screen.isDestroyed }
        val shadow = shadowOf(screen)
        if (asking != null) shadowOf(asking).receiveResult(screen.intent, shadow.resultCode, shadow.resultIntent)
        pass(0)
    }

    /** Sets the shown date picker to [date] (yyyy-mm-dd) and confirms it, as the user's OK does. */
    private fun pickDate(date: String) {
        val picker = shownDialogs().filterIsInstance<android.app.DatePickerDialog>().lastOrNull() ?: error("no date picker shown")
        val (year, month, day) = date.split('-').map(String::toInt)
        picker.updateDate(year, month - 1, day)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Hands the app each push the back-end stand-in at [host] has sent since the last call, as `push` does. */
    private fun deliverPushes(host: String) {
        val sent = java.net.URL("http://$host/stub/pushes").readText()
        com.google.gson.JsonParser.parseString(sent).asJsonArray.forEach { perform("push $it") }
    }

    /** Installs an (empty, enabled) app of [packageName] on the device, as the user would from the store. */
    private fun install(packageName: String) {
        val info = android.content.pm.PackageInfo()
        info.packageName = packageName
        info.applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = packageName; it.enabled = true }
        shadowOf(app.packageManager).installPackage(info)
    }

    /**
     * The device's network reaches the internet, as the system has validated (the host's default network has no
     * internet capability); the app's network callbacks hear of it, so WorkManager runs the work waiting for a network.
     */
    private fun online() {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    /**
     * A customer's Qiqo entry QR, made by the back-end stand-in at [host] (POST /stub/qiqo/entry-qr, with the
     * enforcer.qr.* settings) from the fields of [json]; the `qiqoQr` verb shows it to the scan screen's camera.
     */
    fun qiqoQr(host: String, json: String): String {
        val call = java.net.URL("http://$host/stub/qiqo/entry-qr").openConnection() as java.net.HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Content-Type", "application/json")
        call.outputStream.use { it.write(json.toByteArray()) }
        if (call.responseCode != 200) error("no Qiqo QR: ${call.errorStream?.reader()?.readText()}")
        return JsonParser.parseString(call.inputStream.reader().readText()).asJsonObject.get("qr").asString
    }

    /**
     * A contactless card held to the terminal's reader (stubs/device): `card <kind> <number> <balance>`, e.g.
     * `card BNI_TAPCASH 7546990000000001 50000` (a search the app is waiting on is answered at once); `card`
     * alone takes the card away.
     */
    private fun card(spec: String) {
        if (spec.isBlank()) return devicestandin.StandInTerminal.removeCard()
        val (kind, number, balance) = spec.split(' ')
        devicestandin.StandInTerminal.presentCard(devicestandin.StandInCard(number, kind, balance.toInt()))
    }
}

// Stand-ins for play-services-measurement internals (not served here): the measurement manager of
// an app process with its lookup table, per-app data and consent settings, and the app-instance
// request. A plain analytics stand-in: it keeps what it is given, in memory, and sends nothing.
package app.tasks

import android.util.Log
import java.util.UUID

/** The values the measurement service looks up by name. */
class LookupDao {
    private val values = HashMap<String, Any?>()

    fun put(name: String, value: Any?) {
        values[name] = value
    }

    fun lookup(name: String): Any? = values[name]
}

/** The consent kinds an app can grant or deny. */
enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

/** The consent kinds granted; a consent string names the granted kinds, and none given means all. */
class ConsentSettings(private val granted: Set<ConsentType>) {
    fun isGranted(type: ConsentType): Boolean = type in granted

    companion object {
        @JvmStatic
        fun parse(consent: String?): ConsentSettings =
            if (consent.isNullOrEmpty()) ConsentSettings(ConsentType.values().toSet())
            else ConsentSettings(ConsentType.values().filter { consent.contains(it.name) }.toSet())
    }
}

/** A request for an app's instance id, with the consent it was made under. */
class AppInstanceRequest(@JvmField val appId: String, @JvmField val consent: String?)

/** What the service keeps for one app: its instance id. */
class AppData(val appInstanceId: String)

/** The measurement log. */
class MeasurementLog(tag: String) {
    @JvmField
    val channel = AnalyticsLogger.Channel(tag, Log.WARN)
}

/** The measurement manager of the process: lookups, consent and app data by app id. */
class AppMeasurementManager {
    @JvmField
    var lookupDao: LookupDao? = null
    private val consent = HashMap<String, ConsentSettings>()
    private val apps = HashMap<String, AppData>()
    private val logger = MeasurementLog("FA")

    /** Creates the lookup table on first use. */
    fun ensureReady() {
        if (lookupDao == null) lookupDao = LookupDao()
    }

    fun setConsentSettings(appId: String, settings: ConsentSettings) {
        consent[appId] = settings
    }

    fun getConsentSettings(appId: String): ConsentSettings = consent[appId] ?: ConsentSettings.parse(null)

    fun getAppData(request: AppInstanceRequest): AppData =
        apps.getOrPut(request.appId) { AppData(UUID.randomUUID().toString()) }

    fun getLogger(): MeasurementLog = logger

    companion object {
        /** A part is used only once it exists. */
        @JvmStatic
        fun checkComponent(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}

/** Holds the process's measurement manager. */
class AppMeasurementHolder(@JvmField val manager: AppMeasurementManager)

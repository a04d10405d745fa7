/*
 * Starts the app's process-wide services and tracks whether the app is in the foreground. onCreate
 * records the start time for Sentry's app-start metrics, runs Hilt injection through
 * super.onCreate, and initializes Sentry, which may start a session. It then brings up the date
 * library, Firebase, ValbeLor and the payment notification channel. Last, it registers itself with
 * the process lifecycle, and from then on each process start and stop is written to the injected
 * preferences under ACTIVE_STATE. WorkManager reads workManagerConfiguration to get its worker
 * factory from Hilt.
 */
package com.selvinor.enforcer.presentation

import app.integration.adapters.CallbackDispatcher
import android.app.Application
import android.os.SystemClock
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.selvinor.enforcer.R
import storage.PrefsWriter
import app.session2.SessionPrefs
import callbacks.ConfigCallback
import com.google.firebase.FirebaseApp
import com.jakewharton.threetenabp.AndroidThreeTen
import com.selvinor.enforcer.base_data.native_data.Native
import com.selvinor.library.valbelor.ValbeLor
import dagger.hilt.android.HiltAndroidApp
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.ContextUtils
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@HiltAndroidApp
class SelvinorApplication : Hilt_SelvinorApplication(), Configuration.Provider,
    LifecycleEventObserver {

    /**
     * Filled by Hilt during super.onCreate. onStateChanged writes through it, so nothing may use
     * it before then.
     */
    @Inject
    lateinit var sharedPreferencesManager: SessionPrefs

    @Inject
    lateinit var workerFactory: HiltWorkerFactory


    /**
     * Gives WorkManager the Hilt worker factory so workers can receive injected dependencies. A
     * new Configuration is built on each read, and workerFactory must already be injected when
     * WorkManager asks for it.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
        .setWorkerFactory(workerFactory)
        .build()

    override fun onCreate() {
        AppStartMetrics.getInstance().classLoadedUptimeMs
        // Record when application creation started, only once
        val uptimeMillis = SystemClock.uptimeMillis()
        val onCreateTimeSpan = AppStartMetrics.getInstance().applicationOnCreateTimeSpan
        // The span is started only when it has not started yet, so an earlier start time is never
        // overwritten.
        if (onCreateTimeSpan.hasNotStarted()) {
            onCreateTimeSpan.setStartedAt(uptimeMillis)
            AppStartMetrics.getInstance().registerApplicationForegroundCheck(this)
        }
        // Hilt fills the @Inject fields here, so the code below may use them.
        super.onCreate()

        // Sentry SDK initialization
        val configCallback = ConfigCallback(9)
        val logger = AndroidLogger()
        // Initialization is serialized on SentryAndroid's class lock, so concurrent init calls cannot
        // interleave.
        synchronized(SentryAndroid::class.java) {
            try {
                SentryAndroid.init(this, logger, configCallback)
                val hub = Sentry.getCurrentHub()
                if (hub.options.isEnableAutoSessionTracking() && ContextUtils.isForegroundImportance()) {
                    val sessionStarted = AtomicBoolean(false)
                    hub.configureScope(CallbackDispatcher(sessionStarted, 26))
                    // The flag is handed to the scope callback above. If it is still false
                    // afterwards, a session breadcrumb is recorded and a session is started here.
                    if (!sessionStarted.get()) {
                        val breadcrumb = Breadcrumb()
                        breadcrumb.type = "session"
                        breadcrumb.setData("state", "session.start")
                        breadcrumb.category = "app.lifecycle"
                        breadcrumb.level = SentryLevel.INFO
                        hub.addBreadcrumb(breadcrumb)
                        hub.startSession()
                    }
                }
            } catch (e: IllegalAccessException) {
                // Each reflection failure from init is logged as fatal and rethrown wrapped, which
                // aborts application start. Other exception types are not caught here and
                // propagate unchanged.
                logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: InstantiationException) {
                logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: NoSuchMethodException) {
                logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: InvocationTargetException) {
                logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            }
        }

        Native(this)

        // Register the rules initializer only once (AndroidThreeTen.init keeps a once-only flag, and
        // registering over an earlier initializer throws IllegalStateException).
        AndroidThreeTen.init(this)

        FirebaseApp.initializeApp(this)

        ValbeLor.instance.initLib(this)

        // Payment pushes are posted on the "payment" channel (PaymentNotifier), which Android 8+
        // shows only once it is registered.
        NotificationManagerCompat.from(this).createNotificationChannel(NotificationChannelCompat
            .Builder("payment", NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(getString(R.string.payment_channel_name)).build())

        // This is registered after injection, so onStateChanged never runs while
        // sharedPreferencesManager is unset.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Closes the application onCreate timing begun at the top of this method, so any work
        // added after this call is not counted.
        AppStartMetrics.onApplicationPostCreate(this)

    }

    /**
     * Stores the name of the latest process start or stop event. ACTIVE_STATE therefore reads
     * "ON_START" while the process is started and "ON_STOP" once it has gone to the background.
     * Every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                PrefsWriter.putString(sharedPreferencesManager.prefs,
                    "ACTIVE_STATE", Lifecycle.Event.ON_START.toString())
            }
            Lifecycle.Event.ON_STOP -> {
                PrefsWriter.putString(sharedPreferencesManager.prefs,
                    "ACTIVE_STATE", Lifecycle.Event.ON_STOP.toString())
            }

            else -> {}
        }
    }

    /**
     * Android does not call onTerminate on production devices, so the library is unbound here only
     * in emulated processes.
     */
    override fun onTerminate() {
        super.onTerminate()
        ValbeLor.instance.unBindLib()
    }
}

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
import callbacks.ConfigCallback
import com.selvinor.enforcer.base_data.native_data.Native
import com.selvinor.library.valbelor.ValbeLor
import dagger.hilt.android.HiltAndroidApp
import io.sentry.I0_2
import io.sentry.Y0_2
import io.sentry.android.core.J_2
import io.sentry.android.core.N_2
import io.sentry.android.core.f
import io.sentry.android.core.performance.b_2
import io.sentry.android.core.r_2
import io.sentry.d_2
import io.sentry.v0_2
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import preferences.SharedPreferencesManager
import storage.PrefsWriter

@HiltAndroidApp
class SelvinorApplication : Application(), Configuration.Provider,
    LifecycleEventObserver {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var workerFactory: HiltWorkerFactory


    /**
     * WorkManager builds workers through the Hilt factory so that they get injected dependencies.
     * workerFactory is set only in super.onCreate, so this must not be read before then.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
        .setWorkerFactory(workerFactory)
        .build()

    override fun onCreate() {
        b_2.j
        // Record when application creation started, only once
        val uptimeMillis = SystemClock.uptimeMillis()
        val onCreateTimeSpan = b_2.c().d
        // The span is stamped only while its start value is still zero, so a repeated onCreate
        // keeps the first recorded uptime.
        if (onCreateTimeSpan.o == 0L) {
            onCreateTimeSpan.c(uptimeMillis)
            r_2.k()
        }
        // The timestamp is taken before super.onCreate so that the span covers its work. The
        // injected fields are usable only after this call.
        super.onCreate()

        // Sentry SDK initialization
        val configCallback = ConfigCallback(9)
        N_2.b
        val logger = J_2()
        // Initialization is serialized on N_2's class lock, so concurrent init calls cannot
        // interleave.
        synchronized(N_2::class.java) {
            try {
                I0_2.d(v0_2(), f(logger, this, configCallback))
                val hub = I0_2.b()
                if (hub.v().isEnableAutoSessionTracking() && r_2.k()) {
                    val sessionStarted = AtomicBoolean(false)
                    hub.r(CallbackDispatcher(sessionStarted, 26))
                    // sessionStarted is handed to the callback, and the breadcrumb and session
                    // start happen here only if it is still false afterwards.
                    if (!sessionStarted.get()) {
                        val breadcrumb = d_2()
                        breadcrumb.o = "session"
                        breadcrumb.b("session.start", "state")
                        breadcrumb.q = "app.lifecycle"
                        breadcrumb.r = Y0_2.INFO
                        hub.m(breadcrumb)
                        hub.A()
                    }
                }
            } catch (e: IllegalAccessException) {
                // Each reflection failure is logged as fatal and rethrown wrapped, so startup
                // aborts instead of continuing without the SDK.
                logger.f(Y0_2.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: InstantiationException) {
                logger.f(Y0_2.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: NoSuchMethodException) {
                logger.f(Y0_2.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            } catch (e: InvocationTargetException) {
                logger.f(Y0_2.FATAL, "Fatal error during SentryAndroid.init(...)", e)
                throw RuntimeException("Failed to initialize Sentry's SDK", e)
            }
        }

        Native(this)

        // Register the rules initializer only once
        run {
            // getAndSet(true) lets this block run at most once per process, even if onCreate is
            // reached again.
            if (!s2.a_2.a.getAndSet(true)) {
                val initializer = s2.b_2(this)
                // Registration is refused once E6.j_2.a reports that initialization already
                // happened.
                if (E6.j_2.a.get()) {
                    throw IllegalStateException("Already initialized")
                }
                val initializerRef = E6.j_2.b
                // The initializer is stored only into an empty slot. If another value got there
                // first, the loop exits and the throw below reports it.
                do {
                    if (initializerRef.compareAndSet(null, initializer)) {
                        return@run
                    }
                } while (initializerRef.get() == null)
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }

        o1.f.e(this)

        ValbeLor.instance.initLib(this)

        // Process-wide start and stop events reach onStateChanged from here on.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        b_2.d(this)

    }

    /**
     * ACTIVE_STATE holds the last process-level event, either "ON_START" or "ON_STOP". Any other
     * event leaves it unchanged.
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

    override fun onTerminate() {
        super.onTerminate()
        ValbeLor.instance.unBindLib()
    }
}

/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is passed to
 * PushMessageClassifierJob inside a coroutine on the main dispatcher. Each new token is saved
 * under FIREBASE_KEY, and then RegisterAccountTokenJobService is queued to send it to the server.
 * The coroutine scope lasts as long as the service and is cancelled in onDestroy.
 */
package com.selvinor.enforcer.service.push

import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.google.firebase.messaging.RemoteMessage
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.service.RegisterAccountTokenJobService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.integration.adapters.ComponentHolder
import prefs.PrefsWriter
import app.push.PushMessageClassifierJob
import app.session2.SessionPrefs

@AndroidEntryPoint
class FirebasePushService() : Hilt_FirebasePushService() {
    @Inject
    lateinit var sharedPreferencesManager: SessionPrefs

    @Inject
    lateinit var pushHelper: ComponentHolder

    @Inject
    lateinit var service: Service

    /**
     * With a SupervisorJob as parent, a failing child does not cancel its siblings or the scope
     * itself.
     */
    private val serviceJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + serviceJob)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        scope.launch {
            PushMessageClassifierJob(remoteMessage, this@FirebasePushService).classify()
        }
    }

    override fun onNewToken(token: String) {
        Log.i("RegisterAccountToken", "FirebasePushService$token")
        // The token must be saved first because the job reads it back from preferences, not from
        // the intent extra.
        PrefsWriter.putString(sharedPreferencesManager.preferences, "FIREBASE_KEY", token)
        val jobId = RegisterAccountTokenJobService.jobId
        val tokenKey = sharedPreferencesManager.preferences.getString("FIREBASE_KEY", "")
        val intent = Intent(this, RegisterAccountTokenJobService::class.java)
        intent.putExtra("EXTRA_TOKEN", tokenKey)
        // enqueueWork runs the job's onHandleWork off the main thread, where its blocking network
        // call is allowed.
        JobIntentService.enqueueWork(this, RegisterAccountTokenJobService::class.java, 1000, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any classification coroutines still running when the service is
        // destroyed.
        serviceJob.cancel(null)
    }

}

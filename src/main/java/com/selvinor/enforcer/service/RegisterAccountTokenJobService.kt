/*
 * Sends the saved member id and Firebase messaging token to the server from background work.
 * onHandleWork asks Firebase for the current token, but the listener stores it under FIREBASE_KEY
 * only when the task finishes later. The read that follows therefore sees the value already saved,
 * such as one written by FirebasePushService.onNewToken.
 */
package com.selvinor.enforcer.service

import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.selvinor.enforcer.data.api.request.TokenRegisterRequest
import com.selvinor.enforcer.network.Service
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import prefs.PrefsWriter
import app.session2.SessionPrefs

@AndroidEntryPoint
class RegisterAccountTokenJobService : Hilt_RegisterAccountTokenJobService() {
    @Inject
    lateinit var service: Service

    companion object {
        @JvmField
        val jobId = 0
    }

    @Inject
    lateinit var sharedPreferencesManager: SessionPrefs

    override fun onHandleWork(intent: Intent) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                PrefsWriter.putString(sharedPreferencesManager.preferences, "FIREBASE_KEY", task.result)
            }
        }
        Log.i("RegisterAccountToken", "onHandleWork")
        val tokenFlag = sharedPreferencesManager.preferences.getString("MEMBER_ID", "")
        val tokenKey = sharedPreferencesManager.preferences.getString("FIREBASE_KEY", "")
        // A null or blank token skips registration, while a missing MEMBER_ID is still sent as an
        // empty string.
        if (!tokenKey.isNullOrBlank()) {
            val request = TokenRegisterRequest(tokenFlag, tokenKey)
            try {
                // execute() blocks the work thread, and an IOException is only logged, so the job
                // ends without retrying.
                service.registerAccountTokenOnStreet(request).execute()
            } catch (e: IOException) {
                Log.w("RegisterAccountToken", "Token registration failed", e)
            }
        }
    }
}

package com.selvinor.enforcer.base_data.remote

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.data.local.Consumer
import app.session2.SessionPrefs
import com.selvinor.enforcer.R
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.presentation.login.LoginActivity
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import navigation.AuthNavigator
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    private val prefs: SessionPrefs,
    private val context: Context,
    private val database: SelvinorEnforcerDatabase,
    private val sessionDao: Consumer,
    private val tokenRefresher: AuthNavigator
) : Interceptor{

    /**
     * runBlocking holds the OkHttp thread until the 401 handling, including the WorkManager query,
     * finishes.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking{
        var request: Request = chain.request()
        /**
         * Anda bisa menambahkan value "false" jika ada API add yang ingin di skip dari AuthIntercptor
         * e.g. example request.newBuilder().header("isAuthorizable", "false")
         * @property authIntercptor
         * */
        val authIntercptor = request.headers.get("isAuthorizable") != "false"


        val isHostname:HttpUrl
        // Scheme, host and port are rewritten only when HOSTNAME is stored; an empty SCHEME keeps the
        // request's own, and an empty or non-numeric PORT leaves the scheme's default port.
        if (!prefs.preferences.getString("HOSTNAME", "").isNullOrEmpty()) {
            isHostname = request.url.newBuilder()
                .scheme(prefs.preferences.getString("SCHEME", "").takeUnless { it.isNullOrEmpty() } ?: request.url.scheme)
                .host(prefs.preferences.getString("HOSTNAME", "").toString())
                .apply { prefs.preferences.getString("PORT", "")?.toIntOrNull()?.let { port(it) } }
                .build()
            request = request.newBuilder()
                .url(isHostname)
                .build()
        }

        request = request.newBuilder()
            .addHeader("X-API-REQUEST-TYPE", "ENFORCER")
            .run {
                // Skipped when isAuthorizable is "false". Accept-Language is sent once, with the
                // stored language; a missing DEVICE_UNIQID is sent as the text "null".
                if (authIntercptor) {
                    this
                        .addHeader("Authorization", prefs.preferences.getString("TOKEN_KEY", "").toString())
                        .addHeader("X-TENANT-ID", prefs.preferences.getInt("TENANT_ID", 0).toString())
                        .addHeader("X-API-Token", prefs.preferences.getString("TOKEN_KEY", "").toString())
                        .addHeader("X-API-DeviceId", prefs.preferences.getString("DEVICE_UNIQID", null).toString())
                        .addHeader("Accept-Language", prefs.preferences.getString("LANGUGAGE", "in").toString())
                        .addHeader("X-MEMBER-ID", prefs.preferences.getString("MEMBER_ID", "").toString())
                        .addHeader("location",prefs.getLocationId().toString())
                } else {
                    this
                }
            }
            .addHeader("X-App-Version", "Android/3.16.0")
            .addHeader(
                "X-API-DEVICE-TYPE", when (Build.MANUFACTURER) {
                    "SUNMI" -> "SUNMI"
                    "ingenico" -> "INGENICO"
                    else -> "ANDROID"
                }
            )
            .build()


            val response: Response = chain.proceed(request)
            // Logout happens only for authorized requests with a stored token while sync is idle;
            // otherwise the 401 passes through untouched.
            if (authIntercptor && 401 == response.code) {
                /**
                 * Unauthorized with a stored token:
                 * once no background sync is pending, clear the session and log out.
                 * */
                val token = prefs.preferences.getString("TOKEN_KEY", "")
                if (!token.isNullOrBlank()) {
                    if (isIdle(context)) {
                        if(database.isOpen) {
                            // Tables are cleared only while the database is open.
                            database.clearAllTables()
                        }
                        prefs.clearSession()
                        val exception = AuthenticationException().apply {
                            errorMessage = context.getString(R.string.internal_error_token_not_valid)
                        }
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.putExtra(LoginActivity.extraException, exception as Serializable)
                        // NEW_TASK is required when starting from a non-activity Context;
                        // CLEAR_TASK drops the existing back stack.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        context.startActivity(intent)
                    }
                }

            }
            // The caller always receives the original response, even after a logout.
            response




    }

    /**
     * Idle means no work tagged getAllApi is running or enqueued and no queued requests remain; no
     * tagged work counts as idle. The blocking get() runs on IO.
     */
    private suspend fun isIdle(context: Context): Boolean {
        val workManager = WorkManager.getInstance(context)
        val isIdle1 = withContext(Dispatchers.IO) {
            workManager.getWorkInfosByTag("getAllApi").get()
        }.all {
            it.state != WorkInfo.State.RUNNING &&
                    it.state != WorkInfo.State.ENQUEUED
        }

        return isIdle1 && sessionDao.fetchAllRequests().isEmpty()
    }

    companion object {
        /**
         * Static entry to isIdle for ParserContinuation, which resumes a suspended call; a null
         * context falls back to the interceptor's own.
         */
        @JvmStatic
        suspend fun isIdle(interceptor: AuthInterceptor, context: Context?): Boolean =
            interceptor.isIdle(context ?: interceptor.context)
    }
}

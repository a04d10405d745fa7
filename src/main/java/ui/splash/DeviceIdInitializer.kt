/*
 * Makes sure a device id is stored under DEVICE_UNIQID in the session preferences, choosing one
 * only when none is stored or the stored one is blank. It suspends, so it must be called from a
 * coroutine.
 */
package ui.splash

import android.os.Build
import android.provider.Settings
import app.util.AppConstants
import app.util.PrefsWriter
import com.selvinor.enforcer.presentation.splashscreen.SplashScreenActivity
import com.selvinor.library.valbelor.ValbeLor
import kotlinx.coroutines.delay
import java.util.UUID

internal suspend fun initDeviceId(activity: SplashScreenActivity) {
    var emUniqId : String? = null
    emUniqId = activity.sessionPrefs.prefs.getString("DEVICE_UNIQID", null)
    if (emUniqId == null || emUniqId.isBlank()) {
        // The 2-second pause happens only when no id is stored yet, so later launches skip it.
        delay(2000L)

        // On the matching manufacturer the ValbeLor serial is used; elsewhere ANDROID_ID, or a
        // random UUID when it is null or blank.
        emUniqId = if (Build.MANUFACTURER == AppConstants.DEVICE_MANUFACTURER) ValbeLor.instance.serialNumber.toString() else {
            val id : String? = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            // ANDROID_ID is read a second time, and that second read is the value stored.
            if (id != null && !id.isBlank()) Settings.Secure.getString(
                activity.contentResolver,
                Settings.Secure.ANDROID_ID
            ) else UUID.randomUUID().toString()
        }
        // The write sits inside the branch, so an existing non-blank id is never replaced.
        PrefsWriter.putString(activity.sessionPrefs.prefs, "DEVICE_UNIQID", emUniqId)
    }
}

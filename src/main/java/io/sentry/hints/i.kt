package io.sentry.hints

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import io.reactivex.rxjava3.functions.BiFunction

/**
 * App lambda group; [kind] picks the role. Kind 6 combines the login form's two field checks (e-mail
 * filled, password filled) into "the form can be sent". Kind 10 is the report form's navigation: it
 * opens the camera screen for a photo.
 */
class i(val kind: Int) : BiFunction<Any, Any, Boolean> {
    override fun apply(first: Any, second: Any): Boolean = when (kind) {
        6 -> first as Boolean && second as Boolean
        else -> throw AssertionError(kind)
    }

    /**
     * Opens the camera screen (TakePhotoActivity) through [launcher]; it hands the saved photo's path
     * back under "IMAGE".
     */
    fun d(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent().setClassName(activity, "com.selvinor.enforcer.camera.TakePhotoActivity"))
    }
}

/*
 * Runs one deferred action on a target chosen by kind and passes flag as its boolean argument. The
 * actions are toggling the home menu, requesting an installation token, activating camera control,
 * reporting an audio silence change, swapping two fragment groups and showing the keyboard. The
 * target is cast according to kind, so a target of the wrong type throws ClassCastException only
 * when run executes.
 */
package app.home

import android.view.View
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.video.internal.audio.AudioStream
import app.menu.HomeMenuBinding
import app.qris.QrisTapFragment
import com.google.android.material.internal.ViewUtils
import com.google.firebase.installations.FirebaseInstallations
import com.selvinor.enforcer.presentation.home.HomeActivity

class HomeRunnable(
    private val target: Any,
    private val kind: Int,
    private val flag: Boolean
) : Runnable {

    /**
     * Shortcut for the token case: kind 1 with flag false.
     */
    constructor(target: FirebaseInstallations) : this(target, 1, false)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as HomeActivity
                val menu = activity.binding.extra as HomeMenuBinding
                // flag true hides the menu with GONE, so it gives up its layout space; false shows
                // it again.
                menu.menuLayout.visibility = if (flag) View.GONE else View.VISIBLE
            }
            1 -> {
                // The installation's registration or token refresh; flag forces a refresh.
                (target as FirebaseInstallations).getToken(flag)
            }
            2 -> (target as Camera2CameraControl).setActive(flag)
            3 -> (target as AudioStream.AudioStreamCallback).onSilenceStateChanged(flag)
            4 -> {
                val fragment = target as QrisTapFragment
                // The non-null assertion throws if the fragment's binding is null when this runs.
                val tapCardBinding = fragment.binding!!
                // The two groups always take opposite visibility; INVISIBLE keeps their layout
                // space: swipeDivider holds the tap-card group, secondAlert the loading group.
                tapCardBinding.swipeDivider.visibility = if (flag) View.INVISIBLE else View.VISIBLE
                val loadingBinding = fragment.binding!!
                loadingBinding.secondAlert.visibility = if (flag) View.VISIBLE else View.INVISIBLE
            }
            else -> ViewUtils.showKeyboard(target as View, flag)
        }
    }
}

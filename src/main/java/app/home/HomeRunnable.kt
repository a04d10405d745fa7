package app.home

import android.view.View
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.AudioStreamImpl
import app.payment.QrisPaymentFragment
import com.google.android.material.internal.ViewUtils
import com.google.firebase.installations.FirebaseInstallationsException
import com.selvinor.enforcer.presentation.home.HomeActivity
import io.sentry.W0_2
import java.io.IOException

/**
 * Runnable whose target type and action depend on kind; a target of the wrong type throws
 * ClassCastException, and flag means something different in each branch.
 */
class HomeRunnable(
    private val target: Any,
    private val kind: Int,
    private val flag: Boolean
) : Runnable {

    /**
     * Shortcut for kind 1 with flag false.
     */
    constructor(target: E1.d_2) : this(target, 1, false)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as HomeActivity
                val binding = activity.binding
                // GONE frees the menu's layout space, unlike INVISIBLE.
                binding.bottomMenu.menuLayout.visibility = if (flag) View.GONE else View.VISIBLE
            }
            1 -> {
                val installations = target as E1.d_2
                // Reads the stored entry under the shared lock, then refreshes it if needed
                val entry = synchronized(E1.d_2.m) {
                    val app = installations.a
                    app.a()
                    val lock = W0_2.a(app.a)
                    try {
                        installations.c_2.d()
                    } finally {
                        // Runs even if the read throws; lock may be null, so nothing is released
                        // then.
                        lock?.i()
                    }
                }
                val updated = try {
                    val status = entry.b
                    // For other statuses, unless flag forces it, c is called only when d.a accepts
                    // the entry; otherwise the run ends with nothing stored or reported.
                    if (status == 5 || status == 3) {
                        installations.i(entry)
                    } else {
                        if (!flag && !installations.d.a(entry)) {
                            return
                        }
                        installations.c(entry)
                    }
                } catch (e: FirebaseInstallationsException) {
                    // A failed refresh is reported through j and the stored entry is left
                    // unchanged.
                    installations.j(e)
                    return
                }
                installations.f(updated)
                installations.m(entry, updated)
                if (updated.b == 4) {
                    installations.l(updated.a)
                }
                val updatedStatus = updated.b
                // Status 5 reports a generic exception, 1 and 2 report a retry-request
                // IOException, and all other statuses go to k.
                if (updatedStatus == 5) {
                    installations.j(FirebaseInstallationsException())
                } else if (updatedStatus != 2 && updatedStatus != 1) {
                    installations.k(updated)
                } else {
                    installations.j(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                }
            }
            2 -> Camera2CameraControl.e(target as Camera2CameraControl, flag)
            3 -> AudioStreamImpl.a(target as AudioStream.AudioStreamCallback, flag)
            4 -> {
                val fragment = target as QrisPaymentFragment
                // binding!! throws if the fragment's view is gone.
                val tapCardBinding = fragment.binding!!
                // The two groups always take opposite visibility; INVISIBLE keeps their layout
                // space.
                tapCardBinding.groupQrisTapCard.visibility = if (flag) View.INVISIBLE else View.VISIBLE
                val loadingBinding = fragment.binding!!
                loadingBinding.groupQrisLoading.visibility = if (flag) View.VISIBLE else View.INVISIBLE
            }
            else -> ViewUtils.a(target as View, flag)
        }
    }
}

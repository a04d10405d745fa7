/*
 * Reacts to a Dexter single-permission result, casting owner according to the mode. A grant
 * replaces the activity's fragment container with CameraFragment under tag "B2.g" in both modes. A
 * denial closes the activity in mode 0, while other modes show WelcomeFragment under tag "B2.b".
 * When a rationale is due, mode 0 lets the request continue, while other modes cancel it and show
 * WelcomeFragment.
 */
package photo

import android.widget.Toast
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.selvinor.enforcer.R
import com.selvinor.enforcer.camera.TakePhotoActivity

// mode 0: owner is a WelcomeFragment; any other mode: owner is a TakePhotoActivity
class PermissionCallback(
    private val owner: Any,
    private val mode: Int,
) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        when (mode) {
            0 -> {
                // requireActivity throws if the fragment is detached, and the cast throws unless
                // the host is a TakePhotoActivity.
                val activity = (owner as WelcomeFragment).requireActivity() as TakePhotoActivity
                // commitAllowingStateLoss lets the replacement go through even after the activity
                // has saved its state. In that case the change can be lost when the activity is
                // restored.
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, CameraFragment(), "B2.g").commitAllowingStateLoss()
            }

            else -> {
                (owner as TakePhotoActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, CameraFragment(), "B2.g").commitAllowingStateLoss()
            }
        }
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        when (mode) {
            0 -> {
                val fragment = (owner as WelcomeFragment)
                Toast.makeText(fragment.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
                // If the activity is already gone, the toast still shows but nothing is finished.
                fragment.activity?.finish()
            }

            else -> {
                (owner as TakePhotoActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, WelcomeFragment(), "B2.b").commitAllowingStateLoss()
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
        when (mode) {
            0 -> {
                // A null token makes this a no-op, which leaves the permission request pending.
                token?.continuePermissionRequest()
            }

            else -> {
                // The request is cancelled before WelcomeFragment replaces whatever fragment is
                // showing.
                token?.cancelPermissionRequest()
                (owner as TakePhotoActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, WelcomeFragment(), "B2.b").commitAllowingStateLoss()
            }
        }
    }
}

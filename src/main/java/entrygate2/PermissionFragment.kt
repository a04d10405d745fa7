/*
 * Dialog fragment that shows an image card with an action button and handles the camera permission
 * answer. A click on the button goes to ClickHandler kind 4. When the result for request code 123
 * arrives, a grant replaces the content of flFragment with a new EntryGateScannerFragment, and a
 * denial shows a toast and closes the activity.
 */
package entrygate2

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base2.BaseDialogFragment
import app.binding.ImageCardBinding
import app.ui.handlers.ClickHandler

class PermissionFragment : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; onViewCreated relies on it being non-null.
     */
    private var binding: ImageCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageCardBinding.inflate(inflater, container)
        return binding!!.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CAMERA_PERMISSION -> {
                // An empty grantResults, which Android passes when the request is interrupted,
                // counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, proceed with your camera operations
                    val entryGateScannerFragment = EntryGateScannerFragment()
                    // The !! throws if the fragment is no longer attached to a manager when the
                    // result arrives.
                    fragmentManager!!.beginTransaction()
                        .replace(com.selvinor.enforcer.R.id.flFragment, entryGateScannerFragment)
                        .commit()
                } else {
                    // Permission denied, handle the situation accordingly
                    Toast.makeText(requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
                    activity?.finish()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.actionButton.setOnClickListener(ClickHandler(this, 4))
    }

    companion object {
        private const val REQUEST_CAMERA_PERMISSION = 123
    }
}

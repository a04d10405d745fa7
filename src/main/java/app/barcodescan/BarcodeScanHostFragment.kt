/*
 * Dialog fragment that inflates a MulticardBinding layout and wires its retrieve button to a
 * ClickHandler. When the permission result for request code 123 arrives, it either places
 * BarcodeScanTicketFragment in camera_container or shows a toast and finishes the activity.
 */
package app.barcodescan

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base2.BaseDialogFragment
import app.binding.MulticardBinding
import app.ui.handlers.ClickHandler
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment

class BarcodeScanHostFragment : BaseDialogFragment() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroy, so it is null outside that window.
     */
    private var binding: MulticardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = MulticardBinding.inflate(inflater, container)
        return requireNotNull(binding).rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123){
            // Only the first result is checked, and an empty array, as Android gives for an
            // interrupted request, counts as denied.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)){
                val fragment = BarcodeScanTicketFragment()
                // The !! throws if the fragment has no fragment manager, as when it is detached.
                val transaction = fragmentManager!!.beginTransaction()
                transaction.replace(R.id.camera_container, fragment)
                transaction.commit()
            } else {
                Toast.makeText(requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
                // Denial closes the whole hosting activity, not just this dialog.
                activity?.finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is already set here because onCreateView runs before onViewCreated.
        binding!!.triggerRetrieveButton
            .setOnClickListener(ClickHandler(this, 8))
    }

}

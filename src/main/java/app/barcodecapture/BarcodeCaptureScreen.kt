/*
 * Shows a screen with one button wired to ClickHandler with code 9, and reacts to a runtime
 * permission result. For request 123, when the first permission is granted it swaps a new
 * BarcodeScannerFragment into containerLayout; otherwise it shows a toast and finishes the host
 * activity. The view binding lives from onCreateView until onDestroy.
 */
package app.barcodecapture

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.activity.ClickHandler
import app.base2.BaseDialogFragment
import app.binding.PageClickHandlerBinding
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment

class BarcodeCaptureScreen : BaseDialogFragment() {
    private  var _binding: PageClickHandlerBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroy has cleared the
     * backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PageClickHandlerBinding.inflate(inflater,container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }



    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code get only the superclass handling above.
        if (requestCode != 123) return
        // An empty result array, as when the request is interrupted, falls into the denied branch.
        // Only index 0 is checked, so other permissions in the same request are ignored.
        if (grantResults.isNotEmpty() && grantResults[DEFAULT_VALUE] == PackageManager.PERMISSION_GRANTED) {
            val transaction = fragmentManager!!.beginTransaction()
            transaction.replace(R.id.containerLayout, BarcodeScannerFragment())
            transaction.commit()
        } else {
            Toast.makeText(requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
            activity?.finish()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button1.setOnClickListener(ClickHandler(this, 9))
    }

}

/*
 * Shows the processing_payment layout as a bottom sheet. When it is dismissed while a host is set,
 * it finishes the activity of the host's fragment.
 */
package app.payment.slip

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetFragment
import bindings.ProcessingPaymentBinding
import com.selvinor.enforcer.R

class TeltaToProcessingSheet : BaseBottomSheetFragment() {
    companion object {
        val TAG = TeltaToProcessingSheet::class.java.canonicalName.toString()
    }

    /**
     * Optional; when it is null, dismissing the sheet leaves the activity running.
     */
    var host: PaymentSheetHost? = null

    private var binding: ProcessingPaymentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.processing_payment, container, false)
        // If inflation yields no view, the base class's view is returned and binding stays null.
        if (view != null) {
            binding = ProcessingPaymentBinding.bind(view)
            return view
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is set in onCreateView before the view is returned.
        val binding = binding!!
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Local copy so that the null check and the later use read the same host.
        val host = host
        if (host != null) {
            val fragment = host.fragment
            fragment.requireActivity().finish()
        }
    }
}

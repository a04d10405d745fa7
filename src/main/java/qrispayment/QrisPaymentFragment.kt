package qrispayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.base2.BaseDialogFragment
import com.selvinor.enforcer.util.font.GothamButton

/**
 * QRIS payment dialog: its action button (binding.second) is enabled and disabled by
 * DispatchFunction kind 27 as the payment's state allows.
 */
class QrisPaymentFragment : BaseDialogFragment() {

    var binding: QrisPaymentFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QrisPaymentFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}

/** Views of the QRIS payment dialog: the action button (second) in a frame. */
class QrisPaymentFragmentBinding(val rootView: FrameLayout, val second: GothamButton) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): QrisPaymentFragmentBinding {
            val root = FrameLayout(inflater.context)
            val button = GothamButton(inflater.context, null)
            root.addView(button, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return QrisPaymentFragmentBinding(root, button)
        }
    }
}

package qrimage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.activity.DispatchFunction
import app.base2.BaseDialogFragment

/**
 * Dialog that shows the text in its arguments ([EXTRA_QR_CONTENT]) as a QR code: DispatchFunction
 * kind 26 draws it into the binding's leftIcon once the view stands.
 */
class QrImageFragment : BaseDialogFragment() {

    var binding: QrImageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QrImageBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString(EXTRA_QR_CONTENT)?.let { DispatchFunction(this, 26).invoke(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        const val EXTRA_QR_CONTENT = "EXTRA_QR_CONTENT"
    }
}

/** Views of the QR dialog: the QR image (leftIcon) in a frame. */
class QrImageBinding(val rootView: FrameLayout, val leftIcon: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): QrImageBinding {
            val root = FrameLayout(inflater.context)
            val image = ImageView(inflater.context)
            root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            return QrImageBinding(root, image)
        }
    }
}

/*
 * Builds a bottom sheet from the button_row layout and wires its action button. When it is
 * dismissed while a processing host is set, it finishes the host's activity. onCreateView checks
 * that every required child view exists before it creates a ButtonRowBinding, and
 * onActivityCreated then needs that binding for its click listener. The binding lives from
 * onCreateView until onDestroy. processingHost is set from outside and may stay null, in which
 * case dismissing does nothing extra.
 */
package app.payment.slip

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.base2.BaseBottomSheetFragment as BaseDialogFragment
import app.binding.ButtonRowBinding
import app.ui.handlers.ClickHandler
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingDialogFragment
import com.selvinor.enforcer.util.EnforcerGateway
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import app.binding.actionButton

class TeltaToNotificationDialog : BaseDialogFragment() {
    companion object {
        /**
         * Fragment tag built from the class's canonical name. The observer shows the result dialog
         * under this tag.
         */
        val TAG = TeltaToNotificationDialog::class.java.canonicalName.toString()
    }

    /**
     * Non-null only between a successful onCreateView and onDestroy, so reading it with !! outside
     * that span throws.
     */
    var binding: ButtonRowBinding? = null

    /**
     * When set, its delegate must be a TeltaToProcessingDialogFragment, because onDismiss casts it
     * without checking.
     */
    var processingHost: EnforcerGateway? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.button_row, container, false)
        // Every required child view is checked in turn; the first missing ID is reported
        var missingId = 2131362067
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362067)
        if (button != null) {
            missingId = 2131362068
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362068) != null) {
                missingId = 2131362069
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362069) != null) {
                    missingId = 2131362070
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362070) != null) {
                        missingId = 2131362071
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362071) != null) {
                            missingId = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                                missingId = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                    missingId = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                        missingId = 2131363361
                                        if (ViewBindings.findChildViewById<View>(view, 2131363361) != null) {
                                            missingId = 2131363386
                                            if (ViewBindings.findChildViewById<View>(view, 2131363386) != null) {
                                                missingId = 2131363411
                                                if (ViewBindings.findChildViewById<View>(view, 2131363411) != null) {
                                                    // Reached only when all eleven views exist, and the
                                                    // root must be a ConstraintLayout or this cast
                                                    // throws ClassCastException. Only the button is kept
                                                    // in the binding; the other views are checked but
                                                    // not stored.
                                                    val layout = view as ConstraintLayout
                                                    binding = ButtonRowBinding(layout, button, 2)
                                                    return layout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name, so the exception says which
        // view the layout lacks.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs the binding from onCreateView, so this throws if the view was never created.
        binding!!.actionButton.setOnClickListener(ClickHandler(this, 16))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding releases this dialog's references to its views.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Copied to a local so that the null check and the cast read the same value.
        val host = processingHost
        if (host != null) {
            val fragment = host.delegate as TeltaToProcessingDialogFragment
            // Dismissing this sheet ends the whole host activity, not just the processing dialog.
            fragment.requireActivity().finish()
        }
    }
}

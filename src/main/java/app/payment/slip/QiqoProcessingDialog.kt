/*
 * Shows a bottom sheet whose layout is checked for every required child view before a binding is
 * kept. onCreateView inflates the layout, verifies eleven children one after another and stores a
 * ButtonRowBinding only when all are found. onActivityCreated, which the fragment lifecycle calls
 * after onCreateView, then attaches a ClickHandler to the action button. The binding is cleared in
 * onDestroy, and dismissing the sheet finishes the activity of the host fragment when a host has
 * been set.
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
import app.base2.BaseBottomSheetFragment
import app.binding.ButtonRowBinding
import app.ui.handlers.ClickHandler
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import app.binding.actionButton

class QiqoProcessingDialog : BaseBottomSheetFragment() {

    companion object {
        val TAG = QiqoProcessingDialog::class.java.canonicalName.toString()
    }

    /**
     * Set only by onCreateView after every check passes, and nulled in onDestroy; reading it
     * outside that window fails the non-null assertion.
     */
    private var binding: ButtonRowBinding? = null

    /**
     * Assigned from outside; when it is left null, dismissing the sheet finishes nothing.
     */
    var host: PaymentSheetHost? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Depends on binding having been set by onCreateView; the click listener is a ClickHandler
        // holding this fragment.
        binding!!.actionButton.setOnClickListener(ClickHandler(this, 17))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558508, container, false)
        // Every required child is checked in turn; the id of the first missing one is reported.
        var missingId = 2131362129
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362129)
        if (button != null) {
            missingId = 2131362130
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362130) != null) {
                missingId = 2131362131
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362131) != null) {
                    missingId = 2131362132
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362132) != null) {
                        missingId = 2131362133
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362133) != null) {
                            missingId = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                                missingId = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                    missingId = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                        missingId = 2131363371
                                        if (ViewBindings.findChildViewById<View>(view, 2131363371) != null) {
                                            missingId = 2131363396
                                            if (ViewBindings.findChildViewById<View>(view, 2131363396) != null) {
                                                missingId = 2131363421
                                                if (ViewBindings.findChildViewById<View>(view, 2131363421) != null) {
                                                    // The root is cast to ConstraintLayout only after
                                                    // all checks pass, and only the root and the button
                                                    // are passed into the binding.
                                                    val layout = view as ConstraintLayout
                                                    binding = ButtonRowBinding(layout, button, 4)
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
        // Reached when any check fails; missingId then holds the id of the child that was not
        // found, and its resource name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // requireActivity throws IllegalStateException if the host fragment is not attached at
        // dismissal.
        host?.fragment?.requireActivity()?.finish()
    }
}

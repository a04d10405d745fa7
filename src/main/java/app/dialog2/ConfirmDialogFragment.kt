/*
 * Shows a confirm or cancel dialog from the frag_dialog layout. It first checks that each required
 * child view exists, in a fixed order, and throws NullPointerException naming the first one that
 * is missing. Once all are found, it wraps the root and both buttons in a ConfirmButtonBinding. It
 * then gives the confirm button a DialogClickListener with action 0 and the binding's
 * secondaryButton one with action 1. The listener reads presenter when confirm is clicked.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.ConfirmButtonBinding
import app.session.TaskWrapper
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class ConfirmDialogFragment : AppCompatDialogFragment() {
    
    /**
     * Read by DialogClickListener on confirm; if it is still null, confirm only dismisses the
     * dialog.
     */
    var presenter: TaskWrapper? = null
    
    var binding: ConfirmButtonBinding? = null
    
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frag_dialog, container, false)

        // Id of the first required child view that is missing from the layout
        var missingId = R.id.cancelBtn
        // missingId is advanced just before each lookup, so a failed lookup leaves it naming that
        // view. For example, if cancelBtn and cancelDesc exist but confirmTxt does not, the
        // exception names confirmTxt. The text views and guidelines are only checked for presence
        // and are not kept.
        val cancelBtn = ViewBindings.findChildViewById<GothamButton>(view, R.id.cancelBtn)
        if (cancelBtn != null) {
            missingId = R.id.cancelDesc
            if (ViewBindings.findChildViewById<GothamTextView>(view, R.id.cancelDesc) != null) {
                missingId = R.id.confirmTxt
                if (ViewBindings.findChildViewById<GothamTextView>(view, R.id.confirmTxt) != null) {
                    missingId = R.id.confirmButton
                    val confirmButton = ViewBindings.findChildViewById<GothamButton>(view, R.id.confirmButton)
                    if (confirmButton != null) {
                        missingId = R.id.from_bottom
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.from_bottom) != null) {
                            missingId = R.id.from_left
                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.from_left) != null) {
                                missingId = R.id.from_right
                                if (ViewBindings.findChildViewById<Guideline>(view, R.id.from_right) != null) {
                                    missingId = R.id.from_top
                                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.from_top) != null) {
                                        // The cast needs the inflated root to be a
                                        // ConstraintLayout, or it throws ClassCastException.
                                        binding = ConfirmButtonBinding(
                                            view as ConstraintLayout,
                                            cancelBtn,
                                            confirmButton
                                        )
                                        confirmButton.setOnClickListener(DialogClickListener(this, 0))
                                        binding?.secondaryButton?.setOnClickListener(DialogClickListener(this, 1))

                                        // The non-null assertion holds because binding was
                                        // assigned just above.
                                        return binding!!.rootView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding here lets its views be collected once the fragment is destroyed.
        binding = null
    }
}

/*
 * A bottom sheet that inflates a button-panel layout, checks that each required child view exists,
 * and keeps a binding built from the root and its button. onCreateView stores the binding, and
 * onActivityCreated reads it to attach a click handler to the secondary button, so onCreateView
 * must succeed first. When the sheet is dismissed, it sets isFirstLoad on the parent holder's
 * fragment view model.
 */
package garrirel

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
import app.binding.ButtonPanelBinding
import app.barcodescan.ScanFragmentHolder
import app.ui.handlers.ClickHandler
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class TicketScanBottomSheet : BaseBottomSheetFragment() {
    /**
     * Set only by onCreateView and null before it runs.
     */
    var binding: ButtonPanelBinding? = null
    /**
     * Optional holder. When it is null, onDismiss leaves any view model alone.
     */
    var parent: ScanFragmentHolder? = null

    companion object {
        /**
         * TAG is the canonical class name, which ScanEventObserver passes as the fragment manager
         * tag when showing its error sheet.
         */
        @JvmField
        val TAG: String = TicketScanBottomSheet::class.java.canonicalName.toString()
    }

    override fun onActivityCreated(
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(
            savedInstanceState
        )

        // Throws if onCreateView has not stored a binding.
        val binding = this.binding!!
        binding.secondaryButton.setOnClickListener(
            ClickHandler(this, 7)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(
            2131558507,
            container,
            false
        )

        // Every required child view is checked; the id of the first missing one goes into the error
        var missingId = 2131362050
        // The button is kept in a variable because it is the only child passed into the binding.
        // The other children are checked only for presence.
        val button = ViewBindings.findChildViewById<GothamButton>(itemView, 2131362050)
        if (button != null) {
            missingId = 2131362051
            if (ViewBindings.findChildViewById<GothamTextView>(itemView, 2131362051) != null) {
                missingId = 2131362052
                if (ViewBindings.findChildViewById<ImageView>(itemView, 2131362052) != null) {
                    missingId = 2131362053
                    if (ViewBindings.findChildViewById<ImageView>(itemView, 2131362053) != null) {
                        missingId = 2131362054
                        if (ViewBindings.findChildViewById<GothamTextView>(itemView, 2131362054) != null) {
                            missingId = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(itemView, 2131362417) != null) {
                                missingId = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(itemView, 2131362423) != null) {
                                    missingId = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(itemView, 2131362425) != null) {
                                        missingId = 2131363359
                                        if (ViewBindings.findChildViewById<View>(itemView, 2131363359) != null) {
                                            missingId = 2131363384
                                            if (ViewBindings.findChildViewById<View>(itemView, 2131363384) != null) {
                                                missingId = 2131363409
                                                if (ViewBindings.findChildViewById<View>(itemView, 2131363409) != null) {
                                                    // The layout root must be a ConstraintLayout, or
                                                    // this cast throws ClassCastException.
                                                    val layout = itemView as ConstraintLayout
                                                    this.binding = ButtonPanelBinding(
                                                        layout,
                                                        button,
                                                        4
                                                    )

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

        // Reached only when a check failed. For example, if the button and the first text view
        // exist but the next ImageView does not, missingId already holds that ImageView's id, and
        // its resource name goes into the message.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(
        dialog: DialogInterface
    ) {
        super.onDismiss(
            dialog
        )

        parent?.let {
            // Resets the flag on the holder's fragment view model each time the sheet is
            // dismissed.
            it.fragment.viewModel.isFirstLoad = true
        }
    }
}

/*
 * A bottom-sheet dialog that inflates a fixed layout, checks that each required child view is
 * present, and wraps the root and its action button in an ActionPanelBinding held in binding. The
 * fragment lifecycle calls onCreateView before onActivityCreated, so binding is already filled
 * when onActivityCreated clears the sheet parent's background and attaches a ClickHandler to
 * secondaryButton. onDestroyView clears binding again, and each dismissal runs the optional
 * controller callback after the base class's own handling.
 */
package app.dialog

import app.activity.ClickHandler
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.base2.BaseBottomSheetFragment
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import app.binding.ActionPanelBinding
import app.emoney.tapcard.BniDkiTapListener

class ActionDialogFragment : BaseBottomSheetFragment() {

    /** Sticks the binding to the fragment, makes it available */
    var binding: ActionPanelBinding? = null

    /** Its host is told when the dialog is dismissed */
    var controller: (() -> Unit)? = null

    /**
     * Runs after onCreateView has returned, so the view and binding it reads are already in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The parent is the container the sheet puts this layout into; making it transparent
        // leaves only the inflated layout's own background drawn.
        val parent = view?.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
        // Needs binding to be set by onCreateView first. The handler is given this fragment and
        // the code 16.
        with(binding!!) { secondaryButton.setOnClickListener(ClickHandler(this@ActionDialogFragment, 16)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is passed only for layout parameters; attachToRoot is false because the
        // fragment framework attaches the returned view itself.
        val root = inflater.inflate(2131558477, container, false)
        // Every child below must exist in the layout; the first missing one is reported by name
        var missingId = 2131361973
        // missingId is set to each ID just before that ID is looked up. If the third lookup (an
        // ImageView) returns null, missingId still holds that ID when control falls through to the
        // throw. Only actionButton is kept; the other lookups only prove that their views exist.
        val actionButton = ViewBindings.findChildViewById<GothamButton>(root, 2131361973)
        if (actionButton != null) {
            missingId = 2131361974
            if (ViewBindings.findChildViewById<GothamTextView>(root, 2131361974) != null) {
                missingId = 2131361975
                if (ViewBindings.findChildViewById<ImageView>(root, 2131361975) != null) {
                    missingId = 2131361976
                    if (ViewBindings.findChildViewById<ImageView>(root, 2131361976) != null) {
                        missingId = 2131361977
                        if (ViewBindings.findChildViewById<GothamTextView>(root, 2131361977) != null) {
                            missingId = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(root, 2131362417) != null) {
                                missingId = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(root, 2131362423) != null) {
                                    missingId = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(root, 2131362425) != null) {
                                        missingId = 2131363351
                                        if (ViewBindings.findChildViewById<View>(root, 2131363351) != null) {
                                            missingId = 2131363376
                                            if (ViewBindings.findChildViewById<View>(root, 2131363376) != null) {
                                                missingId = 2131363401
                                                if (ViewBindings.findChildViewById<View>(root, 2131363401) != null) {
                                                    // The root must be a ConstraintLayout, because the
                                                    // binding is built from it together with the action
                                                    // button and 0.
                                                    val layout = root as ConstraintLayout
                                                    // binding is assigned before returning so that
                                                    // onActivityCreated can use it.
                                                    binding = ActionPanelBinding(layout, actionButton, 0)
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
        // Reached when any lookup returns null. getResourceName turns the last recorded ID into
        // its resource name for the exception message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view tree while the
        // fragment object itself lives on.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With no controller set, nothing is notified.
        controller?.invoke()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}

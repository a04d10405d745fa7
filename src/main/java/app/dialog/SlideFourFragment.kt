/*
 * Shows a bottom sheet whose layout must contain eleven specific children, of which only the
 * button is kept, inside an ActionPanelBinding. onCreateView inflates the layout, checks the
 * children in order, stores the binding and hooks dismiss and show listeners onto the dialog.
 * onActivityCreated then clears the background of the sheet's container and attaches a
 * ClickHandler to the button. The methods share the binding field, which is valid only between
 * onCreateView and onDestroyView.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.activity.ClickHandler
import app.base2.BaseBottomSheetFragment
import app.base2.BottomSheetDismissListener
import app.base2.BottomSheetShowListener
import app.binding.ActionPanelBinding
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class SlideFourFragment : BaseBottomSheetFragment() {

    /**
     * Set in onCreateView and reset in onDestroyView; the !! reads in this class rely on being
     * called within that span.
     */
    @JvmField
    var binding: ActionPanelBinding? = null

    /**
     * This runs after onCreateView in the lifecycle, so binding is non-null when it is read below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var _this = this
        // Make the sheet's container transparent
        var view: android.view.View = _this.view?.parent as View
        // It depends on the fragment's view already sitting inside a parent; otherwise the cast on
        // the line above throws.
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // The button's clicks are handed to a ClickHandler created with this fragment and 20.
        binding!!.secondaryButton.setOnClickListener(ClickHandler(this, 20))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With attachToRoot set to false, only the container's layout parameters are used; the
        // fragment attaches the returned view.
        val view = inflater.inflate(2131558495, container, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = 2131362082
        // Only this button is kept; the remaining ten lookups just verify that each child exists,
        // in this order: a text view, two images, a text view, three guidelines and three plain
        // views.
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362082)
        if (button != null) {
            id = 2131362083
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362083) != null) {
                id = 2131362084
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362084) != null) {
                    id = 2131362085
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362085) != null) {
                        id = 2131362086
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362086) != null) {
                            id = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                                id = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                    id = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                        id = 2131363364
                                        if (ViewBindings.findChildViewById<View>(view, 2131363364) != null) {
                                            id = 2131363389
                                            if (ViewBindings.findChildViewById<View>(view, 2131363389) != null) {
                                                id = 2131363414
                                                if (ViewBindings.findChildViewById<View>(view, 2131363414) != null) {
                                                    // The root must be a ConstraintLayout; any other
                                                    // root type throws ClassCastException here.
                                                    binding = ActionPanelBinding(view as ConstraintLayout, button, 2)
                                                    // The listeners are installed only when a dialog
                                                    // exists; if dialog is null, both calls are skipped
                                                    // without error.
                                                    dialog?.setOnDismissListener(BottomSheetDismissListener(this, 1))
                                                    dialog?.setOnShowListener(BottomSheetShowListener(this, 1))
                                                    // The !! is safe here because binding was set just
                                                    // above.
                                                    return binding!!.root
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
        // Only a failed lookup reaches here, with id left at the value set before it. For example,
        // if the last plain view is missing, id is 2131363414 and its name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it avoids holding views that are gone; the next onCreateView sets it again.
        binding = null
    }
}

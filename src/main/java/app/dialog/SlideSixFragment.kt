/*
 * Shows a bottom sheet whose layout must contain eleven specific children, of which only the
 * button is kept, inside a ButtonPanelBinding. onCreateView inflates and checks the layout, saves
 * the binding and installs dismiss and show listeners on the dialog. onActivityCreated then clears
 * the background of the sheet's container and attaches a ClickHandler to the button. The binding
 * field links these methods and is valid only between onCreateView and onDestroyView.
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
import app.binding.ButtonPanelBinding
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class SlideSixFragment() : BaseBottomSheetFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; any !! read outside that span throws a
     * NullPointerException.
     */
    @JvmField
    var binding: ButtonPanelBinding? = null

    /**
     * This runs after onCreateView in the lifecycle, so the binding read with !! below is already
     * assigned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var _this = this
        // Make the sheet's container transparent
        var view: android.view.View = _this.view?.parent as View
        // The fragment's view must have a parent by this point; a null view or parent makes the
        // cast above fail.
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // Clicks on the kept button are forwarded to a ClickHandler created with this fragment and
        // 22.
        binding!!.secondaryButton.setOnClickListener(ClickHandler(this, 22))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false defers attaching to the fragment, and container is used only for the
        // layout parameters.
        val view = inflater.inflate(2131558496, container, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = 2131362087
        // Only the button is kept; the ten following lookups are presence checks whose results are
        // dropped.
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362087)
        if (button != null) {
            id = 2131362088
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362088) != null) {
                id = 2131362089
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362089) != null) {
                    id = 2131362090
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362090) != null) {
                        id = 2131362091
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362091) != null) {
                            id = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                                id = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                    id = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                        id = 2131363365
                                        if (ViewBindings.findChildViewById<View>(view, 2131363365) != null) {
                                            id = 2131363390
                                            if (ViewBindings.findChildViewById<View>(view, 2131363390) != null) {
                                                id = 2131363415
                                                if (ViewBindings.findChildViewById<View>(view, 2131363415) != null) {
                                                    // The cast fails with ClassCastException if the root
                                                    // is not a ConstraintLayout, before any listener is
                                                    // set.
                                                    binding = ButtonPanelBinding(view as ConstraintLayout, button, 3)
                                                    // Both listeners are attached only when the dialog
                                                    // exists; with a null dialog, neither call runs.
                                                    dialog?.setOnDismissListener(BottomSheetDismissListener(this, 3))
                                                    dialog?.setOnShowListener(BottomSheetShowListener(this, 3))
                                                    // The binding was assigned three lines above, so the
                                                    // !! here cannot throw.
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
        // id holds the value set just before the lookup that failed. For example, if the first
        // image is missing, id is 2131362089 and that name is placed in the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases views that are no longer shown; onCreateView assigns it
        // again.
        binding = null
    }
}

/*
 * Shows a bottom sheet whose layout must contain eleven specific children, of which only the
 * button is kept, inside an ImageCardBinding. onCreateView inflates the layout, checks each child
 * in a fixed order and stores the binding. onActivityCreated then clears the background of the
 * sheet's container and wires a ClickHandler to the button. onDestroyView nulls the binding, so it
 * holds a value only while the fragment's view exists.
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
import app.binding.ImageCardBinding
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class SlideThreeFragment : BaseBottomSheetFragment() {

    /**
     * Assigned by onCreateView and reset by onDestroyView; the !! read in onActivityCreated
     * depends on that order.
     */
    @JvmField
    var binding: ImageCardBinding? = null

    /**
     * The lifecycle places this after onCreateView, so binding is set before the read with !!
     * below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var _this = this
        // Make the sheet's container transparent
        var view: android.view.View = _this.view?.parent as View
        // The cast above needs the view to already have a parent; a null view or parent throws
        // there.
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // The button's clicks are handed to a ClickHandler built from this fragment and 19.
        binding!!.secondaryButton.setOnClickListener(ClickHandler(this, 19))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With false, the view is returned unattached and container only supplies layout
        // parameters.
        val view = inflater.inflate(2131558494, container, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = 2131362077
        // This button is the only child kept; the remaining ten lookups just guard against an
        // incomplete layout.
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362077)
        if (button != null) {
            id = 2131362078
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362078) != null) {
                id = 2131362079
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362079) != null) {
                    id = 2131362080
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362080) != null) {
                        id = 2131362081
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362081) != null) {
                            id = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                                id = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                    id = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                        id = 2131363363
                                        if (ViewBindings.findChildViewById<View>(view, 2131363363) != null) {
                                            id = 2131363388
                                            if (ViewBindings.findChildViewById<View>(view, 2131363388) != null) {
                                                id = 2131363413
                                                if (ViewBindings.findChildViewById<View>(view, 2131363413) != null) {
                                                    // A root that is not a ConstraintLayout throws
                                                    // ClassCastException at this cast.
                                                    val layout = view as ConstraintLayout
                                                    // The binding gets the root, the button and 2, and
                                                    // it is stored before the root is returned.
                                                    binding = ImageCardBinding(layout, button, 2)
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
        // id is left at the value set just before the failing lookup. For example, if the second
        // plain view is absent, id is 2131363388 and its resource name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with its views; it stays null until onCreateView runs again.
        binding = null
    }
}

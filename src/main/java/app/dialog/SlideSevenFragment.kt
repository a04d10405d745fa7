/*
 * Shows a bottom sheet whose layout must contain eleven specific children, of which only the
 * button is kept, inside a ButtonPanelBinding. onCreateView inflates the layout, verifies each
 * child in a fixed order and stores the binding. onActivityCreated then clears the background of
 * the sheet's container and attaches a ClickHandler to the button. onDestroyView drops the
 * binding, so it is non-null only between view creation and view destruction.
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
import app.binding.ButtonPanelBinding
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class SlideSevenFragment : BaseBottomSheetFragment() {

    /**
     * Assigned in onCreateView and set back to null in onDestroyView; the !! dereferences depend
     * on that window.
     */
    @JvmField
    var binding: ButtonPanelBinding? = null

    /**
     * The fragment lifecycle orders this after onCreateView, so binding is already set when it is
     * read below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var _this = this
        // Make the sheet's container transparent
        var view: android.view.View = _this.view?.parent as View
        // This requires the fragment's view to have a parent already; a null view or parent breaks
        // the cast above.
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // The button's clicks are delegated to a ClickHandler constructed with this fragment and
        // 23.
        binding!!.secondaryButton.setOnClickListener(ClickHandler(this, 23))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With false, the inflated view is not attached to container, which only contributes
        // layout parameters.
        val view = inflater.inflate(2131558484, container, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = 2131362025
        // The button is the only view retained; each later lookup exists only so that a missing
        // child is caught here rather than later.
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362025)
        if (button != null) {
            id = 2131362026
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362026) != null) {
                id = 2131362027
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362027) != null) {
                    id = 2131362028
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362028) != null) {
                        id = 2131362029
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362029) != null) {
                            id = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                                id = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                    id = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                        id = 2131363354
                                        if (ViewBindings.findChildViewById<View>(view, 2131363354) != null) {
                                            id = 2131363379
                                            if (ViewBindings.findChildViewById<View>(view, 2131363379) != null) {
                                                id = 2131363404
                                                if (ViewBindings.findChildViewById<View>(view, 2131363404) != null) {
                                                    // The root has to be a ConstraintLayout; any other
                                                    // type throws ClassCastException on this cast.
                                                    val layout = view as ConstraintLayout
                                                    // The binding receives the root, the button and 1,
                                                    // and it is stored before the root is returned.
                                                    binding = ButtonPanelBinding(layout, button, 1)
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
        // Reached only after a failed lookup, with id left at the value set before it. For
        // example, if the second text view is absent, id is 2131362029 and its resource name
        // appears in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed views; the field remains null until the next onCreateView.
        binding = null
    }
}

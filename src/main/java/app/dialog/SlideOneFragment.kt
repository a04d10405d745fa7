/*
 * Shows a bottom sheet whose layout must contain eleven specific children, of which only the
 * button is kept, inside an ImageCardBinding. onCreateView inflates the layout, checks each child
 * in a fixed order and saves the binding. onActivityCreated then clears the background of the
 * sheet's container and wires a ClickHandler to the button. onDestroyView nulls the binding, so
 * the field is usable only while the view exists.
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

class SlideOneFragment : BaseBottomSheetFragment() {

    /**
     * Set by onCreateView and cleared by onDestroyView; reading it with !! outside that window
     * throws.
     */
    @JvmField
    var binding: ImageCardBinding? = null

    /**
     * The lifecycle calls this only after onCreateView, which is the reason binding may be read
     * with !! here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var _this = this
        // Make the sheet's container transparent
        var view: android.view.View = _this.view?.parent as View
        // The cast above assumes the view is attached to a parent at this point; a null view or
        // parent fails it.
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // Clicks on the kept button are routed to a ClickHandler built from this fragment and 17.
        binding!!.secondaryButton.setOnClickListener(ClickHandler(this, 17))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false means the container only provides layout parameters, and the view is not
        // added to it here.
        val view = inflater.inflate(2131558488, container, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = 2131362045
        // This is the only looked-up view that is kept; the other ten results are used only for
        // the null checks.
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362045)
        if (button != null) {
            id = 2131362046
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362046) != null) {
                id = 2131362047
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362047) != null) {
                    id = 2131362048
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362048) != null) {
                        id = 2131362049
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362049) != null) {
                            id = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                                id = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                    id = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                        id = 2131363358
                                        if (ViewBindings.findChildViewById<View>(view, 2131363358) != null) {
                                            id = 2131363383
                                            if (ViewBindings.findChildViewById<View>(view, 2131363383) != null) {
                                                id = 2131363408
                                                if (ViewBindings.findChildViewById<View>(view, 2131363408) != null) {
                                                    // A root other than a ConstraintLayout makes this
                                                    // cast throw ClassCastException instead of reaching
                                                    // the binding.
                                                    val layout = view as ConstraintLayout
                                                    // The binding is stored before the root is returned,
                                                    // so later lifecycle callbacks can reach the button.
                                                    binding = ImageCardBinding(layout, button, 1)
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
        // id names the child whose lookup failed because each step assigns it before searching.
        // For example, if the first guideline is absent, id is 2131362417 and its name is
        // reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views of the destroyed hierarchy; the field stays null until the view is
        // recreated.
        binding = null
    }
}

/*
 * Shows a bottom sheet whose layout must contain eleven specific children, of which only the
 * button is kept, inside a ConfirmButtonBinding. onCreateView inflates the layout, checks each
 * child in a fixed order and stores the binding. onActivityCreated then clears the background of
 * the sheet's container and attaches a ClickHandler to the button. onDestroyView drops the
 * binding, so the binding field is non-null only between view creation and view destruction.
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
import app.binding.ConfirmButtonBinding
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class BottomSheetSixth : BaseBottomSheetFragment() {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; reading it with !! outside that span
     * throws a NullPointerException.
     */
    @JvmField
    var binding: ConfirmButtonBinding? = null

    /**
     * The fragment lifecycle runs this after onCreateView, which is why binding can be
     * dereferenced with !! below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var _this = this
        // Make the sheet's container transparent
        var view: android.view.View = _this.view?.parent as View
        // The fragment's view must already have a parent here; a null view or parent fails the
        // cast on the line above.
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // Clicks on the kept button go to a ClickHandler built from this fragment and the number
        // 18.
        binding!!.secondaryButton.setOnClickListener(ClickHandler(this, 18))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the fragment machinery, while container only
        // supplies the layout parameters.
        val view = inflater.inflate(2131558493, container, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = 2131362072
        // Only this reference is kept; the ten lookups after it only confirm that a view exists,
        // and their results are discarded.
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362072)
        if (button != null) {
            id = 2131362073
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362073) != null) {
                id = 2131362074
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362074) != null) {
                    id = 2131362075
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362075) != null) {
                        id = 2131362076
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362076) != null) {
                            id = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                                id = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                    id = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                        id = 2131363362
                                        if (ViewBindings.findChildViewById<View>(view, 2131363362) != null) {
                                            id = 2131363387
                                            if (ViewBindings.findChildViewById<View>(view, 2131363387) != null) {
                                                id = 2131363412
                                                if (ViewBindings.findChildViewById<View>(view, 2131363412) != null) {
                                                    // The root must be a ConstraintLayout; any other
                                                    // root type fails here with a ClassCastException
                                                    // instead of the missing-view error below.
                                                    val layout = view as ConstraintLayout
                                                    binding = ConfirmButtonBinding(layout, button, 2)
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
        // This runs only when a lookup failed, and id still holds the value set just before that
        // lookup. For example, if the third child is absent, id is 2131362074 and that resource's
        // name goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field releases the destroyed view hierarchy; it stays null until the next
        // onCreateView.
        binding = null
    }
}

/*
 * Shows a bottom sheet whose layout must contain ten specific children, of which only the button
 * is kept, inside a ButtonRowBinding. onCreateView inflates and checks the layout, stores the
 * binding and installs dismiss and show listeners on the dialog. onActivityCreated then clears the
 * background of the sheet's container and attaches a ClickHandler to the button. The binding field
 * is the state these methods share, and it is non-null only between onCreateView and
 * onDestroyView.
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
import app.binding.ButtonRowBinding
import app.callback.ClickCallback
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class SlideFiveFragment : BaseBottomSheetFragment() {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; the !! reads elsewhere depend on that
     * window.
     */
    @JvmField
    var binding: ButtonRowBinding? = null

    /**
     * Nullable and never assigned inside this class, so it holds whatever callers set on it.
     */
    @JvmField
    var itemStore: ClickCallback? = null

    /**
     * The fragment lifecycle runs this after onCreateView, so binding is already set when it is
     * read below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var _this = this
        // Make the sheet's container transparent
        var view: android.view.View = _this.view?.parent as View
        // The cast above requires that the fragment's view has a parent by now; a null view or
        // parent fails it.
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // Button clicks are delegated to a ClickHandler constructed with this fragment and 21.
        binding!!.secondaryButton.setOnClickListener(ClickHandler(this, 21))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false keeps the view unattached; container is used only for the layout
        // parameters.
        val view = inflater.inflate(2131558497, container, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = 2131362092
        // Only the button is kept; the nine later lookups check presence only. Unlike most sheets
        // here, there is no text view between the button and the first image.
        val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362092)
        if (button != null) {
            id = 2131362093
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362093) != null) {
                id = 2131362094
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362094) != null) {
                    id = 2131362095
                    if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362095) != null) {
                        id = 2131362417
                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                            id = 2131362423
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                id = 2131362425
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                                    id = 2131363366
                                    if (ViewBindings.findChildViewById<View>(view, 2131363366) != null) {
                                        id = 2131363391
                                        if (ViewBindings.findChildViewById<View>(view, 2131363391) != null) {
                                            id = 2131363416
                                            if (ViewBindings.findChildViewById<View>(view, 2131363416) != null) {
                                                // A root that is not a ConstraintLayout fails this
                                                // cast before the binding is created.
                                                binding = ButtonRowBinding(view as ConstraintLayout, button, 3)
                                                // Both listeners go onto the dialog only if it
                                                // exists; a null dialog silently skips the two
                                                // calls.
                                                dialog?.setOnDismissListener(BottomSheetDismissListener(this, 2))
                                                dialog?.setOnShowListener(BottomSheetShowListener(this, 2))
                                                // binding was assigned two lines above, so the !!
                                                // cannot fail at this point.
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
        // id is the value set just before the failing lookup. For example, if the second child is
        // missing, id is 2131362093 and its resource name goes into the exception.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the views, so a later !! read fails until the view is
        // created again.
        binding = null
    }
}

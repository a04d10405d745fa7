/*
 * A bottom sheet with one dismiss button; closing it marks the presenter's owner as having had its
 * dialog dismissed. onCreateView checks each required child by ID and throws with the resource
 * name of the first missing one. It then builds the binding from the root and the first button.
 * onActivityCreated clears the host's background and wires that button to dismiss.
 */
package app.checkinout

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
import app.barcodescan.ScanDismissListener
import app.binding.ButtonPanelBinding
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import app.binding.actionButton

class ReportDialogFragment : BaseBottomSheetFragment() {

    private var binding: ButtonPanelBinding? = null

    /**
     * Optional: if it, its fragment or that fragment's owner is null, dismissal leaves
     * dialogDismissed untouched.
     */
    var presenter: ScanDismissListener? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The non-null cast requires the view created in onCreateView; clearing the parent's
        // background affects the sheet's host.
        val sheet = view?.parent as View
        sheet.setBackgroundColor(Color.TRANSPARENT)
        // Tapping the button dismisses the sheet, which leads to onDismiss.
        binding!!.actionButton.setOnClickListener { dismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558490, container, false)
        // Holds the ID of the child being looked up, reported if it is missing
        var id = 2131362055
        // id changes before each lookup, so an early return leaves it naming the missing child for
        // the exception below.
        run findViews@{
            val button = ViewBindings.findChildViewById<GothamButton>(view, id) ?: return@findViews
            id = 2131362056
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131362057
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@findViews
            id = 2131362058
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@findViews
            id = 2131362059
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131362417
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@findViews
            id = 2131362423
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@findViews
            id = 2131362425
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@findViews
            id = 2131363360
            ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            id = 2131363385
            ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            id = 2131363410
            ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            val layout = view as ConstraintLayout
            // Only the root and the first button are stored; the remaining children are checked
            // for presence only.
            binding = ButtonPanelBinding(layout, button, 2)
            return layout
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the binding so no view references outlive the fragment.
        binding = null
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The ?. chain stops at the first null, so a missing presenter, fragment or owner just
        // skips setting the flag.
        presenter?.fragment?.owner()?.dialogDismissed = true
    }

    companion object {

        const val defaultCode = 0
    }
}

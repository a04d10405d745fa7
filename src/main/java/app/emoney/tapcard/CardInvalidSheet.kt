/*
 * Bottom sheet that inflates its layout, checks that each required child view is present and keeps
 * only the button in its binding. The button calls dismiss(). onDismiss then runs whatever
 * dismissAction the owner assigned, so the owner hears about every close, whether from the button
 * or another route. onCreateView must run before onViewCreated, because onViewCreated relies on
 * the binding that onCreateView sets.
 */
package app.emoney.tapcard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.setDebouncedClickListener
import app.binding.ButtonRowBinding
import app.binding.actionButton

class CardInvalidSheet : BottomSheetDialogFragment() {

    /**
     * Set only at the end of a successful onCreateView and null before that, which is why
     * onViewCreated asserts it with !!.
     */
    private var binding: ButtonRowBinding? = null

    /**
     * Assigned by the owner, and EmoneyTapCardFragment points it at retryConfig; while it is null,
     * closing the sheet notifies no one.
     */
    var dismissAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558473, container, false)
        // id is moved on before each lookup, so when one fails and the labelled break leaves the
        // loop, id still names the missing view. For example, if the lookup for 2131361977 fails,
        // that ID's resource name goes into the exception.
        var id = 2131361973
        // Bind the views, reporting the first required one that is missing
        missingId@ do {
            val button = ViewBindings.findChildViewById<GothamButton>(view, id) ?: break@missingId
            id = 2131361975
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) break@missingId
            id = 2131361976
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) break@missingId
            id = 2131361977
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break@missingId
            id = 2131362417
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131362425
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131363351
            if (ViewBindings.findChildViewById<View>(view, id) == null) break@missingId
            id = 2131363376
            if (ViewBindings.findChildViewById<View>(view, id) == null) break@missingId
            id = 2131363401
            if (ViewBindings.findChildViewById<View>(view, id) == null) break@missingId
            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            binding = ButtonRowBinding(root, button, 0)
            return root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss whatever closed the sheet, so the callback fires once per
        // dismissal.
        dismissAction?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismiss() leads to onDismiss, so a button press also triggers dismissAction.
        binding!!.actionButton.setDebouncedClickListener {
            dismiss()
        }
    }
}

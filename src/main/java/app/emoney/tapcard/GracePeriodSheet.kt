/*
 * Bottom sheet whose onCreateView inflates its layout and verifies, one by one, that each required
 * child view exists. Only the action button is kept in the ButtonRowBinding; the lookup stops at
 * the first absent view and throws with that view's resource name. Once the view exists, the
 * action button dismisses the sheet. onDismiss then forwards every close to dismissAction, which
 * EmoneyTapCardFragment uses to call retryConfig.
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

class GracePeriodSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only after onCreateView has bound every required view; onViewCreated depends on
     * that ordering for its !!.
     */
    private var binding: ButtonRowBinding? = null

    /**
     * Owner-supplied close hook; null leaves dismissal without a follow-up.
     */
    var dismissAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558485, container, false)
        // Because id changes before each lookup, the value left when the loop breaks is the view
        // that was missing. For example, if the ImageView 2131362032 is absent, the loop exits
        // with id equal to 2131362032, and that resource's name is reported.
        var id = 2131362030
        // Bind the views, reporting the first required one that is missing
        missingId@ do {
            val button = ViewBindings.findChildViewById<GothamButton>(view, id) ?: break@missingId
            id = 2131362031
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break@missingId
            id = 2131362032
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) break@missingId
            id = 2131362033
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) break@missingId
            id = 2131362034
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break@missingId
            id = 2131362417
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131362425
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131363355
            if (ViewBindings.findChildViewById<View>(view, id) == null) break@missingId
            id = 2131363380
            if (ViewBindings.findChildViewById<View>(view, id) == null) break@missingId
            id = 2131363405
            if (ViewBindings.findChildViewById<View>(view, id) == null) break@missingId
            // Fails with ClassCastException when the root view is not a ConstraintLayout.
            val root = view as ConstraintLayout
            binding = ButtonRowBinding(root, button, 1)
            return root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires after super.onDismiss on every close, including the one caused by the action
        // button.
        dismissAction?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button just calls dismiss(), which routes through onDismiss to dismissAction.
        binding!!.actionButton.run {
            setDebouncedClickListener {
                dismiss()
            }
        }
    }
}

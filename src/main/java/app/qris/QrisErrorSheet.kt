/*
 * Bottom sheet that inflates its layout, checks that every required child view exists, and keeps
 * the root and action button in an ImageCardBinding. Its button click is routed through
 * DispatchFunction kind 19. When the sheet is dismissed and parentListener is set, it casts that
 * handler's target to QrisTapFragment. It then posts HomeRunnable kind 4 to the UI thread and
 * restarts that fragment's QRIS listening.
 */
package app.qris

import app.activity.DispatchFunction
import app.binding.ImageCardBinding
import app.home.HomeRunnable
import app.notification.MultiTypeHandler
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

class QrisErrorSheet : BottomSheetDialogFragment() {
    /**
     * Set only after every lookup succeeds; onViewCreated depends on it being non-null.
     */
    var binding: ImageCardBinding? = null

    override fun onCreateView(
        i: LayoutInflater,
        v: ViewGroup?,
        s: Bundle?,
    ): View? {
        val view = i.inflate(2131558475, v, false)
        // Binds the layout by hand; missingId holds the first required view that is not found.
        var missingId = 2131361975
        // The do-while(false) lets any failed lookup break out to the throw below, with missingId
        // naming that view; reaching return means all ten views were found.
        do {
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) break
            missingId = 2131361976
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) break
            missingId = 2131361977
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) break
            missingId = 2131362106
            val actionButton = ViewBindings.findChildViewById<GothamButton>(view, missingId) ?: break
            missingId = 2131362417
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) break
            missingId = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) break
            missingId = 2131362425
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) break
            missingId = 2131363351
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) break
            missingId = 2131363376
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) break
            missingId = 2131363401
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) break
            val root = view as ConstraintLayout
            binding = ImageCardBinding(root, actionButton, 0)
            return root
        } while (false)
        // Reports the resource entry name of the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(
        v: View,
        s: Bundle?,
    ) {
        super.onViewCreated(v, s)
        binding!!.secondaryButton.setDebouncedClickListener { DispatchFunction(this, 19).invoke(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without a parentListener, dismissal does only the default work.
        parentListener?.apply {
            (target as QrisTapFragment).run {
                activity?.runOnUiThread(HomeRunnable(this, 4, false))
                startQrisListening()
            }
        }
    }

    /**
     * QrisTapFragment sets this to MultiTypeHandler(this, 29) in its onViewCreated.
     */
    var parentListener: MultiTypeHandler? = null
}

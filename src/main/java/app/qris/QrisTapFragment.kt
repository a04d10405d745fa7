/*
 * Fragment on the BaseBottomSheetFragment base that starts listening for QRIS taps once its view
 * is created and stops listening when dismissed. It binds its layout by hand into a
 * GroupPairBinding holding the root, action button and two groups, and routes the button through
 * DispatchFunction kind 18. It links its own QrisErrorSheet back to itself through
 * MultiTypeHandler kind 29, and that sheet's dismissal calls startQrisListening again. Each start
 * hands the listening instance a fresh QrisTapListener2 for results and errors, DeferredAction
 * kind 4, and a mapper built on MappingFunction kind 16.
 */
package app.qris

import app.activity.DispatchFunction
import app.base2.BaseBottomSheetFragment as QrisBaseFragment
import app.binding.GroupPairBinding
import app.notification.MultiTypeHandler
import parking.data.mapping.MappingFunction
import app.presentation.extend.DeferredAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.setDebouncedClickListener
import com.selvinor.library.valbelor.ValbeLor
import android.content.DialogInterface

open class QrisTapFragment : QrisBaseFragment() {
    var binding: GroupPairBinding? = null
    /**
     * One sheet instance lives as long as this fragment, so the parentListener set in
     * onViewCreated stays on it.
     */
    val errorSheet = QrisErrorSheet()
    var qrisListener: MultiTypeHandler? = null

    /**
     * Marked final so subclasses keep this inflation and binding.
     */
    final override fun onCreateView(
        i: LayoutInflater,
        v: ViewGroup?,
        s: Bundle?,
    ): View? {
        val view = layoutInflater.inflate(2131558500, v, false)
        // Binds the layout by hand; missingId holds the first required view that is not found.
        var missingId = 2131362103
        // Uses the same break-to-throw pattern as QrisErrorSheet: eleven views are required, and
        // only the button and both groups are kept.
        do {
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) break
            missingId = 2131362104
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) break
            missingId = 2131362105
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) break
            missingId = 2131362155
            val actionButton = ViewBindings.findChildViewById<GothamButton>(view, missingId) ?: break
            missingId = 2131362408
            val firstGroup = ViewBindings.findChildViewById<Group>(view, missingId) ?: break
            missingId = 2131362409
            val secondGroup = ViewBindings.findChildViewById<Group>(view, missingId) ?: break
            missingId = 2131362417
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) break
            missingId = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) break
            missingId = 2131362425
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) break
            missingId = 2131363149
            if (ViewBindings.findChildViewById<ProgressBar>(view, missingId) == null) break
            missingId = 2131363596
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) break
            val root = view as ConstraintLayout
            binding = GroupPairBinding(root, actionButton, firstGroup, secondGroup, 1)
            return root
        } while (false)
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    final override fun onViewCreated(
        v: View,
        s: Bundle?,
    ) {
        super.onViewCreated(v, s)
        binding!!.secondaryButton.setDebouncedClickListener { DispatchFunction(this, 18).invoke(it) }
        // Wired here, before listening starts, because the sheet's onDismiss uses this handler to
        // call back into this fragment.
        errorSheet.parentListener = MultiTypeHandler(this, 29)
        startQrisListening()
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // requireActivity throws if the fragment is already detached when the dialog is dismissed.
        ValbeLor.instance.stopListening(requireActivity())
    }

    /**
     * Each call builds a new QrisTapListener2, so a restart from the error sheet passes a fresh
     * listener, and that listener's onQrisError serves as the error callback.
     */
    fun startQrisListening() {
        val listener = QrisTapListener2(this)
        ValbeLor.instance.startListeningQrisTap(
            requireActivity(),
            listener,
            DeferredAction(this, 4),
            listener::onQrisError,
            { qris: String -> MappingFunction(16).invoke(qris) },
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

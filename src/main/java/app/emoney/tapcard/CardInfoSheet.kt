/*
 * Shows a bottom sheet whose only behaviour is a button that closes it. onCreateView inflates the
 * info layout and checks each required view by id in a fixed order. If one is missing, it fails
 * with the name of the first missing view. Only the root and the button are kept in a
 * ButtonPanelBinding, and onViewCreated makes that button dismiss the sheet.
 */
package app.emoney.tapcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.ButtonPanelBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.setDebouncedClickListener
import app.binding.btmsheetCardInvalidButton

/**
 * Unlike CardErrorSheet, it has no title, message or dismiss listener; the code sets no text, so
 * the layout's own content is displayed.
 */
class CardInfoSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and used with !! in onViewCreated, so it is only valid once the
     * view exists.
     */
    var binding: ButtonPanelBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.base_info_sheet, container, false)
        // Every view of the layout must be present; otherwise the first missing id is reported.
        var missingId = 2131361973
        // missingId is moved forward before each lookup, so when a lookup returns null it still
        // holds that lookup's id when control falls through to the throw.
        val button = ViewBindings.findChildViewById<GothamButton>(root, 2131361973)
        if (button != null) {
            missingId = 2131361974
            if (ViewBindings.findChildViewById<GothamTextView>(root, 2131361974) != null) {
                missingId = 2131361975
                if (ViewBindings.findChildViewById<ImageView>(root, 2131361975) != null) {
                    missingId = 2131361976
                    if (ViewBindings.findChildViewById<ImageView>(root, 2131361976) != null) {
                        missingId = 2131361977
                        if (ViewBindings.findChildViewById<GothamTextView>(root, 2131361977) != null) {
                            missingId = 2131362417
                            if (ViewBindings.findChildViewById<Guideline>(root, 2131362417) != null) {
                                missingId = 2131362423
                                if (ViewBindings.findChildViewById<Guideline>(root, 2131362423) != null) {
                                    missingId = 2131362425
                                    if (ViewBindings.findChildViewById<Guideline>(root, 2131362425) != null) {
                                        missingId = 2131363351
                                        if (ViewBindings.findChildViewById<View>(root, 2131363351) != null) {
                                            missingId = 2131363376
                                            if (ViewBindings.findChildViewById<View>(root, 2131363376) != null) {
                                                missingId = 2131363401
                                                if (ViewBindings.findChildViewById<View>(root, 2131363401) != null) {
                                                    val layout = root as ConstraintLayout
                                                    binding = ButtonPanelBinding(layout, button, 0)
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
        val resourceName = root.resources.getResourceName(missingId)
        // If the layout lacks, for example, the first image view, inflation fails here with that
        // view's resource name rather than later with an unexplained null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the button only closes the sheet; no result or callback goes back to the caller.
        binding!!.btmsheetCardInvalidButton.setDebouncedClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmField
        val TAG: String? = ButtonPanelBinding::class.java.canonicalName
    }
}

/*
 * Shows a bottom sheet with a title, a message and one button, built from a layout whose views are
 * all checked by id before anything is shown. The owner sets title, message and listener on the
 * instance and then shows it. onCreateView checks the layout and keeps the button and the two text
 * views in a ComponentHolder. onViewCreated copies the strings into the views and makes the button
 * dismiss the sheet, and onDismiss then runs the listener.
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
import app.integration.adapters.ComponentHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.setDebouncedClickListener
import app.binding.btmsheetCardInvalidButton
import app.binding.messageView
import app.binding.titleView

/**
 * Bottom sheet showing a title and message. Every dismissal, whether by the button, a swipe or
 * back, runs the owner's listener.
 */
class CardErrorSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and dereferenced with !! in onViewCreated, so it is non-null only once
     * the view exists.
     */
    var binding: ComponentHolder? = null
    var listener: (() -> Unit)? = null
    /**
     * title and message are read once in onViewCreated; assign them before the sheet is shown,
     * because later changes never reach the views.
     */
    var title = ""
    var message = ""

    companion object {
        const val NO_FLAG = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the dialog fragment attaches the
        // returned root itself.
        val root = inflater.inflate(R.layout.base_alert_sheet, container, false)
        // Every view of the layout must be present; otherwise the first missing id is reported.
        var missingId = 2131361973
        // Only the button and the two text views are kept; the image, guideline and plain-view
        // lookups exist only to check the layout.
        val button = ViewBindings.findChildViewById<GothamButton>(root, 2131361973)
        if (button != null) {
            missingId = 2131361974
            val firstText = ViewBindings.findChildViewById<GothamTextView>(root, 2131361974)
            if (firstText != null) {
                missingId = 2131361975
                if (ViewBindings.findChildViewById<ImageView>(root, 2131361975) != null) {
                    missingId = 2131361976
                    if (ViewBindings.findChildViewById<ImageView>(root, 2131361976) != null) {
                        missingId = 2131361977
                        val secondText = ViewBindings.findChildViewById<GothamTextView>(root, 2131361977)
                        if (secondText != null) {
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
                                                    // The root must be a ConstraintLayout; any other
                                                    // root type throws ClassCastException here.
                                                    val layout = root as ConstraintLayout
                                                    binding = ComponentHolder(layout, button, firstText, secondText, 4)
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
        // getResourceName turns the failing id into its resource name, so the exception names the
        // view instead of showing a raw number.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super runs first, so the dialog has already closed when the listener runs.
        super.onDismiss(dialog)
        // With no listener the sheet just closes.
        listener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.titleView as GothamTextView).text = title
        (binding!!.messageView as GothamTextView).text = message

        (binding!!.btmsheetCardInvalidButton as GothamButton).setDebouncedClickListener {
            // dismiss() goes through onDismiss, so a button press ends in the same listener call
            // as any other close.
            dismiss()
        }
    }
}

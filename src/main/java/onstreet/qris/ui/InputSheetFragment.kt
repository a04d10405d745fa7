/*
 * Bottom sheet that inflates a layout, checks that each required child view exists, and keeps the
 * root, button and edit text in a ReportStore. onCreateView must run first because it sets
 * binding. onActivityCreated then reads binding to make the container transparent, tie the
 * button's enabled state to the text and attach the click handler. onDestroy disposes that
 * subscription and clears binding.
 */
package onstreet.qris.ui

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
import app.data.local.ReportStore
import app.activity.ClickHandler
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.disposables.Disposable
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamEditText
import com.selvinor.enforcer.util.font.GothamTextView

class InputSheetFragment : BaseBottomSheetFragment() {

    /**
     * Set only by onCreateView and cleared in onDestroy. Its second value is the button and its
     * third the edit text.
     */
    var binding: ReportStore?= null
    var helper: SearchResultListener? = null
    /**
     * Subscription from onActivityCreated, kept so onDestroy can dispose it.
     */
    private var inputWatch: Disposable? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // clear the background of the sheet's container
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)

        // binding!! relies on onCreateView having returned normally. If any view was missing, it
        // threw before this point.
        // The button is enabled only while something is typed; pressing it hands the text to
        // helper and closes the sheet.
        val button = binding!!.second as GothamButton
        // textChanges also emits the current text on subscribe, so an empty field leaves the
        // button disabled from the start.
        inputWatch = (binding!!.third as GothamEditText)
            .textChanges().map {
                it.isNotEmpty()
            }
            .subscribe {
                button.isEnabled = it
            }

        button.setOnClickListener(ClickHandler(this, 4))

    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the returned root is attached by the caller.
        val root = inflater.inflate(R.layout.onstreetqrispayment_fragment, container, false)
        // requiredId always holds the id being checked, so when a lookup fails the exception below
        // names that view.
        var requiredId = R.id.btn_action
        val btnAction = ViewBindings.findChildViewById<GothamButton>(root, requiredId)
        if (btnAction != null) {
            requiredId = R.id.error_text
            // Views that aren't kept are still required, so a layout missing any of them fails
            // here rather than later.
            if (ViewBindings.findChildViewById<GothamTextView>(root, requiredId) != null) {
                requiredId = R.id.label_text
                if (ViewBindings.findChildViewById<GothamTextView>(root, requiredId) != null) {
                    requiredId = R.id.national_id_edit_text
                    val nationalIdEditText = ViewBindings.findChildViewById<GothamEditText>(root, requiredId)
                    if (nationalIdEditText != null) {
                        requiredId = R.id.pictureImageView
                        if (ViewBindings.findChildViewById<ImageView>(root, requiredId) != null) {
                            requiredId = R.id.title_text
                            if (ViewBindings.findChildViewById<GothamTextView>(root, requiredId) != null) {
                                requiredId = R.id.guideline1
                                if (ViewBindings.findChildViewById<Guideline>(root, requiredId) != null) {
                                    requiredId = R.id.guideline2
                                    if (ViewBindings.findChildViewById<Guideline>(root, requiredId) != null) {
                                        requiredId = R.id.guideline3
                                        if (ViewBindings.findChildViewById<Guideline>(root, requiredId) != null) {
                                            // The cast assumes the layout's top element is a
                                            // ConstraintLayout.
                                            val layout = root as ConstraintLayout
                                            binding = ReportStore(layout, btnAction, nationalIdEditText, 8)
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

        // Reached only when a check fails. For example, a missing guideline2 gives a message with
        // that id's resource name.
        val resourceName = root.resources.getResourceName(requiredId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription that writes to the button ends here. binding is then nulled, so any
        // later binding!! throws.
        inputWatch?.dispose()
        binding = null
    }
}

/*
 * Bottom sheet that offers two entry gate options. onCreateView inflates the layout and requires
 * both buttons, wrapping them with the root in a ReportStore binding. onViewCreated then attaches
 * a DialogOptionClickListener of kind 0 or 1 to each button. The binding lives from onCreateView
 * until onDestroy, and the option handler is assigned from outside and read only when a button is
 * tapped.
 */
package entrygate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.base2.BaseBottomSheetFragment
import com.selvinor.enforcer.util.font.GothamButton
import app.notification.MultiTypeHandler
import app.data.local.ReportStore

class EntryGateOptionsFragment : BaseBottomSheetFragment() {

    var binding: ReportStore? = null
    var optionHandler: MultiTypeHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(2131558479, container, false)
        // missingId always holds the id being looked up, so the exception names the first button
        // that was not found.
        var missingId = 2131362138
        val firstButton = ViewBindings.findChildViewById<GothamButton>(view, 2131362138)
        if (firstButton != null) {
            missingId = 2131362141
            val secondButton = ViewBindings.findChildViewById<GothamButton>(view, 2131362141)
            if (secondButton != null) {
                // The root is cast to LinearLayout, so the layout's top view must be one, or a
                // ClassCastException is thrown.
                val root = view as LinearLayout
                binding = ReportStore(root, firstButton, secondButton, 7)
                return root
            }
        }
        // This is reached only when a required button is absent. The message carries that id's
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared in onDestroy rather than onDestroyView, so it stays set until the
        // fragment itself is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.secondaryView as GothamButton).setOnClickListener(DialogOptionClickListener(this, 0))
        (binding!!.primaryView as GothamButton).setOnClickListener(DialogOptionClickListener(this, 1))
    }
}

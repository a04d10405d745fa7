/*
 * Hosts the report form: onCreateView builds a ScrollFormBinding, onViewCreated wires click
 * listeners and view-model observers, and onDestroyView drops the binding. Helper classes hold the
 * fragment and read its binding, image paths and launchers directly. Picked images flow from the
 * launchers through ImagePickResultCallback into imagePath1 to 3, which CreateReportClickListener
 * reads when submitting.
 */
package app.report.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel
import app.binding.ScrollFormBinding
import kotlinx.coroutines.launch

class CreateReportFragment : ReportInjectableFragmentBase() {
    /**
     * Not assigned in this class; reading it before it is set throws.
     */
    lateinit var reportNavigation: io.sentry.hints.i
    /**
     * Non-null only from onCreateView to onDestroyView. Helpers dereference it with !!, so they
     * must fire within that window.
     */
    var binding: ScrollFormBinding? = null

    /**
     * Stays empty until its slot gets an OK image result; empty paths are left out when
     * submitting.
     */
    var imagePath1 = ""
    var imagePath2 = ""
    var imagePath3 = ""

    /**
     * Created lazily and scoped to the fragment, so it outlives each view.
     */
    val viewModel by viewModels<CreateReportViewModel>()
    /**
     * Registered in field initializers because AndroidX requires registration before the fragment
     * is created. Results go to ImagePickResultCallback with slot 0, 1 or 2.
     */
    val firstImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickResultCallback(this, 0))
    val secondImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickResultCallback(this, 1))
    val thirdImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickResultCallback(this, 2))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Looks up every required view; the id of the first missing one is reported
        val view = inflater.inflate(2131558548, container, false)
        // missingId is set just before each lookup, so when a lookup returns null the exception
        // below names that view.
        var missingId = 2131361940
        val dropdown = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, 2131361940)
        if (dropdown != null) {
            missingId = 2131362146
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362146)
            if (actionButton != null) {
                missingId = 2131362579
                val firstImage = ViewBindings.findChildViewById<ImageView>(view, 2131362579)
                if (firstImage != null) {
                    missingId = 2131362580
                    val secondImage = ViewBindings.findChildViewById<ImageView>(view, 2131362580)
                    if (secondImage != null) {
                        missingId = 2131362581
                        val thirdImage = ViewBindings.findChildViewById<ImageView>(view, 2131362581)
                        if (thirdImage != null) {
                            missingId = 2131362614
                            // This view and the next must exist, but they are not kept in the
                            // binding.
                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362614) != null) {
                                missingId = 2131362681
                                if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362681) != null) {
                                    missingId = 2131363491
                                    val firstText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131363491)
                                    if (firstText != null) {
                                        missingId = 2131363492
                                        val secondText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131363492)
                                        if (secondText != null) {
                                            missingId = 2131363493
                                            val thirdText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131363493)
                                            if (thirdText != null) {
                                                missingId = 2131363494
                                                val fourthText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131363494)
                                                if (fourthText != null) {
                                                    // A root other than ScrollView makes this cast
                                                    // throw.
                                                    val root = view as ScrollView
                                                    binding = ScrollFormBinding(root, dropdown, actionButton, firstImage,
                                                        secondImage, thirdImage, firstText, secondText, thirdText, fourthText)
                                                    return root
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding!!
        // Codes 0 to 2 pass the matching launcher to reportNavigation.d; code 3 checks and submits
        // the form.
        binding.leftIcon.setOnClickListener(CreateReportClickListener(this, 0))
        binding.topDivider.setOnClickListener(CreateReportClickListener(this, 1))
        binding.bottomDivider.setOnClickListener(CreateReportClickListener(this, 2))
        binding.actionButton.setOnClickListener(CreateReportClickListener(this, 3))

        // Observers follow the view lifecycle and are added again for each new view. These codes
        // send reportResult to the dropdown, errorEvent to fieldFour and photoEvent to finishing
        // the activity.
        viewModel.reportResult.observe(viewLifecycleOwner, Observer(CreateReportCallback(this, 4)))
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer(CreateReportCallback(this, 5)))
        viewModel.photoEvent.observe(viewLifecycleOwner, Observer(CreateReportCallback(this, 6)))

        // uploadEvent shows its value, dismissEvent the invalid-plate message and cancelEvent a
        // resource message; submitEvent shows or hides the loading dialog.
        viewModel.uploadEvent.observe(viewLifecycleOwner, Observer(CreateReportCallback(this, 0)))
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer(CreateReportCallback(this, 1)))
        viewModel.cancelEvent.observe(viewLifecycleOwner, Observer(CreateReportCallback(this, 2)))
        viewModel.submitEvent.observe(viewLifecycleOwner, Observer(CreateReportCallback(this, 3)))

        // The stored report error reaches fieldFour through the errorEvent observer above once the
        // view is started.
        viewModel.errorEvent.value = viewModel.sharedPreferencesManager.getReportError()

        // Runs in the view model's scope, so it is not cancelled with the view and runs again for
        // each new view.
        viewModel.viewModelScope.launch {
            viewModel.submitReport()
        }
    }
}

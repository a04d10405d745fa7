/*
 * Handles the form's clicks for CreateReportFragment. Action codes 0 to 2 pass the host activity
 * and the matching image launcher to reportNavigation.d. Any other code gathers the form fields
 * and image paths, checks them and queues the report in the view model. A failed check only sets a
 * view-model event, and the fragment's observers turn that event into a message.
 */
package app.report.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class CreateReportClickListener(val owner: CreateReportFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> owner.reportNavigation.d(owner.requireActivity(), owner.firstImageLauncher)
            1 -> owner.reportNavigation.d(owner.requireActivity(), owner.secondImageLauncher)
            2 -> owner.reportNavigation.d(owner.requireActivity(), owner.thirdImageLauncher)
            else -> {
                val viewModel = owner.viewModel
                val binding = owner.binding
                val plate = binding!!.fieldTwo.text.toString()
                val expiry = binding.fieldThree.text.toString()
                val category = binding.dropdown.text.toString()
                val make = binding.fieldOne.text.toString()
                // Filled slots are added in slot order and empty ones are skipped. With only slots
                // two and three set, the list holds two paths, and the second slot's path comes
                // first.
                val images = mutableListOf<String>()
                if (owner.imagePath1.isNotEmpty()) {
                    images.add(owner.imagePath1)
                }
                if (owner.imagePath2.isNotEmpty()) {
                    images.add(owner.imagePath2)
                }
                if (owner.imagePath3.isNotEmpty()) {
                    images.add(owner.imagePath3)
                }

                // Any blank field stops submission before the plate is checked.
                if (plate.isEmpty() || expiry.isEmpty() || category.isEmpty() || make.isEmpty()) {
                    viewModel.cancelEvent.value = true
                    return
                }

                // Plate number: 1-2 letters, 1-4 digits and an optional 1-3 letter suffix
                val pattern = Pattern.compile("^[A-Za-z]{1,2}\\s*[0-9][0-9]{0,3}\\s*([A-Za-z]{1,3})?$")
                // For example, "AB 1234 XYZ" matches. "A12345" fails because at most four digits
                // are allowed.
                if (!pattern.matcher(plate).matches()) {
                    viewModel.dismissEvent.value = true
                    return
                }

                // The job runs in viewModelScope, so it keeps going after the view is destroyed
                // and stops only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.enqueueCreateReportJob(plate, expiry, category, make, images)
                }
            }
        }
    }
}

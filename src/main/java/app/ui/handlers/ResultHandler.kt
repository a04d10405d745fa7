/*
 * Drives the BNI initialization flow through one function class. Type 0 takes a config and calls
 * initializeBni, passing new handlers of types 5 and 6 as its success and error callbacks. Type 5
 * then saves the returned married code. The remaining types fill the list adapter, set the status
 * text or toggle the no-data label.
 */
package app.ui.handlers

import android.view.View
import app.binding.dialogItemDescription
import app.binding.secondaryValue
import com.selvinor.library.valbelor.ValbeLor
import com.selvinor.library.valbelor.manager.bni_tapcash.PsamBniConfigData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Callbacks of the BNI initialization screen; `type` selects the action. In the screen's binding,
// dialogItemDescription is the status text and secondaryValue the no-data label.
class ResultHandler(
    private val fragment: BniInitializationFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {

            0 -> {
                val cfg = p1 as PsamBniConfigData

                ValbeLor.instance.initializeBni(
                    cfg,
                    ResultHandler(fragment, 5),
                    ResultHandler(fragment, 6)
                )
            }

            1 -> {
                // The cast does not check element types, so a wrong element fails only when the
                // adapter reads it.
                val list = p1 as List<*>?

                fragment.adapter.submitList(list as List<BniInitializationDataModel>?)
            }

            2 -> {
                // The Boolean is only cast, not read; every call shows the same text.
                p1 as Boolean
                // binding!! throws if the view has already been destroyed.
                fragment.binding!!.dialogItemDescription.text = "PSAM is already married"
            }

            3 -> {
                val code = p1 as String?

                fragment.binding!!.dialogItemDescription.text =
                    "Success Initialize PSAM\n\nmarried code : %s".format(code.toString())
            }

            4 -> {
                val visible = p1 as Boolean

                fragment.binding!!.secondaryValue.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }

            5 -> {
                val code = p1 as String

                val viewModel = fragment.viewModel

                // Saving runs in the view model scope and is cancelled if the view model is
                // cleared.
                viewModel.viewModelScope.launch {
                    saveInitialization(code, viewModel)
                }
            }

            else -> {
                p1 as String

                fragment.binding!!.dialogItemDescription.text = "PSAM error"
            }
        }

    }
}

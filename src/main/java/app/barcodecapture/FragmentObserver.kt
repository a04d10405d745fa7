/*
 * Receives lifecycle Observer values for three screens, with type choosing the branch. Type 0
 * starts centre focus when a camera preview begins streaming, and type 1 puts a new string list
 * into the vehicle selection list. Any other type refreshes the quick book paging adapter. Each
 * branch casts both the value and the fragment, so a mismatch throws ClassCastException.
 */
package app.barcodecapture

import app.binding.previewView
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.quickbook.QuickBookFragment
import app.ui.selectvehicle.SelectVehicleFragment
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment

class FragmentObserver(
    private val fragment: Fragment,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val streamState = t as PreviewView.StreamState
                val barcodeScannerFragment = fragment as BarcodeScannerFragment
                // Other stream states, such as IDLE, leave focus unchanged.
                if (streamState == PreviewView.StreamState.STREAMING) {
                    // Focus and meter on the centre of the preview once it streams
                    val binding = barcodeScannerFragment.binding!!
                    val width = binding.previewView.width
                    // Centre is half the size in the view's own coordinates, e.g. width 1080 gives 540.
                    val centerX = width.toFloat() / 2.0F
                    val centerY = binding.previewView.height.toFloat() / 2.0F
                    val outer = binding.previewView.meteringPointFactory
                    // Both points share the centre. The size argument is a fraction of the
                    // preview, so the second region is larger than the first.
                    val point = outer.createPoint(centerX, centerY, 1.0F / 6.0F)
                    val point2 = outer.createPoint(centerX, centerY, 1.0F / 4.0F)
                    barcodeScannerFragment.cameraControl!!.startFocusAndMetering(
                        FocusMeteringAction.Builder(point, 1)
                            .addPoint(point2, 2)
                            .build()
                    )
                }
            }

            1 -> {
                val list = t as ArrayList<*>
                val selectVehicleFragment = fragment as SelectVehicleFragment
                val slotBookAdapter = selectVehicleFragment.adapter
                @Suppress("UNCHECKED_CAST")
                slotBookAdapter.items = list as ArrayList<String>
                val binding2 = selectVehicleFragment.binding!!
                val vehicles = binding2.third as RecyclerView
                // Setting the adapter again makes the list rebind from the newly assigned items.
                vehicles.adapter = slotBookAdapter
            }
            else -> {
                // The Boolean is only checked by the cast; refresh runs whatever its value.
                t as Boolean
                val quickBookFragment = fragment as QuickBookFragment
                quickBookFragment.pagingAdapter.refresh()
            }
        }
    }
}

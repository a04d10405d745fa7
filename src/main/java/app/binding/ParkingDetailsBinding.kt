/*
 * Binds the on-street parking form: each property resolves its view by id the moment the binding
 * is constructed, so a built binding holds every form view or construction fails. The properties
 * initialise in declaration order, so the first id missing from the layout is the one reported.
 * inflate inflates the layout without attaching, then adds it to the parent only when attaching is
 * requested and a parent exists.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvinor.enforcer.R

/**
 * Views of the on-street parking form (fragment_parking_details), named as ParkingDetailsFragment
 * and OnStreetUiCallback read them: [imageOne] is the plate photo, [secondaryList] the vehicle
 * types, [phone] the total fee, [labelTwo] the amount to pay and [button] the submit button.
 */
class ParkingDetailsBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Lookups run top to bottom during construction; reordering these lines only changes which
     * missing view is named first.
     */
    val imageOne: ImageView = find(R.id.parking_details_image)
    val parkingDetailsVehiclePlateNoTitle: TextView = find(R.id.parking_details_vehicle_plate_no_title)
    val parkingDetailsVehiclePlateNoContent: EditText = find(R.id.parking_details_vehicle_plate_no_content)
    val parkingDetailsVehiclePlateNoLine: View = find(R.id.parking_details_vehicle_plate_no_line)
    val secondaryList: RecyclerView = find(R.id.parking_details_vehicle_type_list)
    val parkingDetailsVehicleTypeLine: View = find(R.id.parking_details_vehicle_type_line)
    val parkingDetailsSlotNoTitle: TextView = find(R.id.parking_details_slot_no_title)
    val parkingDetailsSlotNoContent: EditText = find(R.id.parking_details_slot_no_content)
    val parkingDetailsSlotNoLine: View = find(R.id.parking_details_slot_no_line)
    val parkingDetailsDurationTitle: TextView = find(R.id.parking_details_duration_title)
    val parkingDetailsDurationBg: View = find(R.id.parking_details_duration_bg)
    val parkingDetailsMinusButton: Button = find(R.id.parking_details_minus_button)
    val parkingDetailsMinusButtonDivider: View = find(R.id.parking_details_minus_button_divider)
    val parkingDetailsDurationTime: TextView = find(R.id.parking_details_duration_time)
    val parkingDetailsPlusButtonDivider: View = find(R.id.parking_details_plus_button_divider)
    val parkingDetailsPlusButton: Button = find(R.id.parking_details_plus_button)
    val parkingDetailsQuickTimes: TextView = find(R.id.parking_details_quick_times)
    val parkingDetailsQuickTimesRv: RecyclerView = find(R.id.parking_details_quick_times_rv)
    val phone: TextView = find(R.id.parking_details_total_amount)
    val labelTwo: TextView = find(R.id.parking_details_payment_amount)
    val button: Button = find(R.id.parking_details_submit_button)

    /**
     * Returns the inflated layout root, whether or not it was attached.
     */
    override fun getRoot(): View = rootView

    // A missing view fails at once with its resource name, as the generated bindings do.
    private fun <T : View> find(id: Int): T =
        rootView.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    companion object {
        // parent may be null; with attachToParent true and no parent, nothing is added and the
        // unattached root is still returned.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingDetailsBinding =
            ParkingDetailsBinding(inflater.inflate(R.layout.fragment_parking_details, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}

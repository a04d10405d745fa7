/*
 * Handles spinner selections where list holds the entries in adapter order, so position indexes it
 * directly. Id 0 serves GateSelectionFragment with LocationZone entries and saves the zone id; any
 * other id serves TicketFragment with String entries and sets its vehicleType.
 */
package app.activity

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import app.membership.ui.TicketFragment
import com.selvinor.enforcer.data.api.response.LocationZone
import com.selvinor.enforcer.data.model.VehicleType

class ZoneVehicleSpinnerListener(private val owner: Fragment, private val list: ArrayList<*>, private val id: Int) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, rowId: Long) {
        when (id) {
            0 -> {
                val gateSelectionFragment = owner as GateSelectionFragment
                // A zone with a null id is stored as 0 under LOCATION_ZONE_ID, through the
                // presenter's session preferences.
                gateSelectionFragment.presenter.sessionPrefs.prefs.edit()
                    .putInt(
                        "LOCATION_ZONE_ID",
                        (list[position] as LocationZone).id ?: 0
                    )
                    .apply()
            }

            else -> {
                val type = list[position]
                val activationFragment = owner as TicketFragment
                // Entries must be Strings here, or the cast throws ClassCastException before
                // valueOf runs.
                activationFragment.vehicleType =VehicleType.valueOf(type as String)
            }
        }
    }

    /**
     * Does nothing, so the previously stored zone or vehicle type stays in place.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>) {
    }
}

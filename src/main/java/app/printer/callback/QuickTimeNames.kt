package app.printer.callback

import androidx.lifecycle.MutableLiveData
import app.fee.ParkingTimeValue
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import hilt.ParkingDetailsFragment

/** A quick-time pick on the parking form: [host] is the form whose stay it sets. */
class QuickTimeCallback(val host: ParkingDetailsFragment)

/** The form takes quick-time picks while it is attached to its screen. */
val ParkingDetailsFragment.quickTimeCallback: QuickTimeCallback?
    get() = if (isAdded) QuickTimeCallback(this) else null

/** The stay's whole hours. */
var ParkingDetailsViewModel.selectedHours: Int
    get() = durationHours
    set(value) {
        durationHours = value
    }

/** The stay's minutes past the whole hours. */
var ParkingDetailsViewModel.selectedMinutes: Int
    get() = durationMinutes
    set(value) {
        durationMinutes = value
    }

/** The stay as "hours;minutes", which the form shows. */
val ParkingDetailsViewModel.selectedDurationString: MutableLiveData<String>
    get() = durationTextLiveData

/** The time range and fee of the stay picked, which the form shows. */
val ParkingDetailsViewModel.quickTimeSelectedString: MutableLiveData<ParkingTimeValue>
    get() = timeRangeLiveData

/** The stay picked, in minutes. */
fun ParkingDetailsViewModel.currentDuration(): Int = durationHours * 60 + durationMinutes

/** The time range from now and the fee of a stay of [minutes] for the vehicle type picked. */
fun ParkingDetailsViewModel.formatDuration(minutes: Int): ParkingTimeValue {
    val hours = durationHours
    val rest = durationMinutes
    durationHours = minutes / 60
    durationMinutes = minutes % 60
    try {
        return calculateDuration(getSelectedVehicleName())
    } finally {
        durationHours = hours
        durationMinutes = rest
    }
}

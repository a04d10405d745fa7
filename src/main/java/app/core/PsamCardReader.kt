package app.core

import android.content.Context
import android.content.Intent
import android.os.Parcelable

/**
 * The application module of the singleton component (AppComponent holds its instance as `module`), the
 * card-reader side that device.DeviceServiceHelper reports the extended USDK service bind outcome to,
 * merged with the launcher of the on-street parking details screen.
 */
open class PsamCardReader {
    companion object {
        private const val PARKING_DETAILS_ACTIVITY =
            "com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity"

        /**
         * Opens ParkingDetailsActivity with the form data (an OnStreetCreateFormData) of a ticket to
         * extend or check out (null for a new ticket) and the path of its plate photo, if any.
         */
        @JvmStatic
        fun startParkingDetails(
            context: Context?,
            createFormData: Parcelable? = null,
            image: String? = null
        ) {
            // The screen is named by class name (its extras are keyed on it, as
            // ParkingDetailsActivity.CREATE_FORM_DATA_EXTRA and IMAGE_EXTRA are), so the card-reader side
            // of this class does not depend on the screen.
            val intent = Intent().setClassName(context!!, PARKING_DETAILS_ACTIVITY)
            intent.putExtra(PARKING_DETAILS_ACTIVITY + "_EXTRA_CREATE_FORM_DATA", createFormData)
            intent.putExtra(PARKING_DETAILS_ACTIVITY + "_EXTRA_IMAGE", image)
            context.startActivity(intent)
        }
    }
}

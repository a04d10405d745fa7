package app.core

import android.content.Context
import android.content.Intent
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity
import hilt.OnStreetCreateFormData

/**
 * The application module of the singleton component (AppComponent holds its instance as `module`), the
 * card-reader side that device.DeviceServiceHelper reports the extended USDK service bind outcome to,
 * merged with the launcher of the on-street parking details screen.
 */
open class PsamCardReader {
    companion object {
        /**
         * Opens ParkingDetailsActivity with the form data of a ticket to extend or check out (null for a
         * new ticket) and the path of its plate photo, if any.
         */
        @JvmStatic
        fun startParkingDetails(
            context: Context?,
            createFormData: OnStreetCreateFormData? = null,
            image: String? = null
        ) {
            val intent = Intent(context!!, ParkingDetailsActivity::class.java)
            intent.putExtra(ParkingDetailsActivity.CREATE_FORM_DATA_EXTRA, createFormData)
            intent.putExtra(ParkingDetailsActivity.IMAGE_EXTRA, image)
            context.startActivity(intent)
        }
    }
}

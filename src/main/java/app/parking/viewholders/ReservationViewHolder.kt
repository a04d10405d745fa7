/*
 * Fills a reservation row from a ReservationItem's reservation: status, location, plate with
 * vehicle type, and the check-in and check-out times formatted to minutes.
 */
package app.parking.viewholders

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FcmSenderBinding
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamTextView
import K5.b_2
import sync.model.DatedRecord
import sync.model.ReservationItem

/**
 * transportName is the item view and must be a ConstraintLayout, or construction throws.
 */
class ReservationViewHolder(
    val binding: FcmSenderBinding
) : ItemViewHolder(binding.transportName as ConstraintLayout) {

    companion object {
        const val TYPE_RESERVATION = 0
    }

    /**
     * Each field is written only when its value is non-empty. Otherwise the view has its
     * text cleared. clickSubject is not used.
     */
    override fun bind(item: DatedRecord, clickSubject: b_2<Any>) {
        // Any item other than a ReservationItem throws here. A null reservation makes every check
        // below empty, so all five views are cleared.
        val data = item as ReservationItem
        (binding.transportName as ConstraintLayout).tag = data

        if (data.reservation?.reservationStatus.isNullOrEmpty().not())
            (binding.badgeView as GothamTextView).text = data.reservation?.reservationStatus
        else
            (binding.badgeView as GothamTextView).text = ""

        if (data.reservation?.locationName.isNullOrEmpty().not())
            (binding.locationView as GothamTextView).text = data.reservation?.locationName
        else
            (binding.locationView as GothamTextView).text = ""

        if (data.reservation?.plateNumber.isNullOrEmpty().not())
            (binding.vehicleView as GothamTextView).text = data.reservation?.plateNumber + (data.reservation?.vehicleType?.let { " - $it" } ?: "")
        else
            (binding.vehicleView as GothamTextView).text = ""

        if (data.reservation?.checkinTime.isNullOrEmpty().not()) {
            // The check-in time goes to timeView and the check-out time, below, goes to infoView.
            val date      = EnforcerUtils.parseIsoDateTime(data.reservation?.checkinTime)
            val formatted = EnforcerUtils.formatDateTimeMinutes(date)
            (binding.timeView as GothamTextView).text = formatted
        } else {
            (binding.timeView as GothamTextView).text = ""
        }

        if (data.reservation?.checkoutTime.isNullOrEmpty().not()) {
            val date      = EnforcerUtils.parseIsoDateTime(data.reservation?.checkoutTime)
            val formatted = EnforcerUtils.formatDateTimeMinutes(date)
            (binding.infoView as GothamTextView).text = formatted
        } else {
            (binding.infoView as GothamTextView).text = ""
        }
    }
}

package sync.model

import com.selvinor.enforcer.data.model.ReservationsHome

/**
 * Home list row for one reservation; sortKey is the row layout the home adapter inflates.
 */
class ReservationItem : DatedRecord() {
    var reservation: ReservationsHome? = null

    override fun sortKey(): Int = 2131558603
}

/*
 * Handles the date chosen in a DatePickerDialog for the reservation list: type 0 means the start
 * date and any other value means the end date. A picked start date goes into emptyView, is stored
 * on the fragment as an ISO UTC string, and then opens the end picker. A picked end date goes into
 * subtitleView, is stored the same way, and then the list is cleared and fetched for the new
 * range.
 */
package app.reservation

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.selvinor.enforcer.util.EnforcerUtils

class DatePickerListener(
        private val fragment: ReservationListFragment,
        private val type: Int
) : DatePickerDialog.OnDateSetListener {

    private fun onStartDatePicked(year: Int, month: Int, dayOfMonth: Int) {
        fragment.binding!!.emptyView.text = EnforcerUtils.formatDateShort(EnforcerUtils.createDate(year, month, dayOfMonth))
        // The stored value is parsed back from the label just written, so it keeps only what
        // formatDateShort keeps; a null parse leaves startDate null.
        fragment.startDate = EnforcerUtils.parseDisplayDate(fragment.binding!!.emptyView.text.toString())?.let { EnforcerUtils.formatIsoUtc(it) }
        fragment.showEndDatePicker()
    }

    private fun onEndDatePicked(year: Int, month: Int, dayOfMonth: Int) {
        fragment.binding!!.subtitleView.text = EnforcerUtils.formatDateShort(EnforcerUtils.createDate(year, month, dayOfMonth))
        fragment.endDate = EnforcerUtils.parseDisplayDate(fragment.binding!!.subtitleView.text.toString())?.let { EnforcerUtils.formatIsoUtc(it) }
        fragment.clearReservations()
        // Both dates must be non-null here, or the !! throws.
        fragment.fetchReservations(fragment.startDate!!, fragment.endDate!!)
    }

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (type) {
            0 -> onStartDatePicked(year, month, dayOfMonth)
            else -> onEndDatePicked(year, month, dayOfMonth)
        }
    }
}

/*
 * Handles date picks for the activity range on OnStreetActivityFragment, with the id choosing the
 * start date (0) or the end date (anything else). A start pick shows the date in the binding,
 * stores that day's midnight as millis and as a UTC string, and then opens the end picker. An end
 * pick shows the date and stores that day's last second as a UTC string. It then clears and resets
 * the fragment's list and paging, and fetches activities with both date strings set on the
 * fragment's request.
 */
package app.hilt

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.binding.emptyView
import com.selvinor.enforcer.util.formatDateShort
import com.selvinor.enforcer.util.formatInstantUtc
import java.util.Calendar

class DatePickerListener(
    private val fragment: OnStreetActivityFragment,
    private val id: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // 0: start date was picked, otherwise the end date
        when (id) {
            0 -> {
                val host = fragment

                // month comes zero-based from the picker, as Calendar.MONTH expects, so 0 means
                // January; binding must be non-null when the dialog returns, or the !! throws.
                host.binding!!.emptyView.text = formatDateShort(
                    Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    }.time
                )
                // Pinning the time to 00:00:00 in the device's default zone makes the range start
                // at the beginning of the picked day.
                val startCalendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }
                host.startTimeMillis = startCalendar.timeInMillis
                host.startDateText = formatInstantUtc(startCalendar.time)
                host.showEndDatePicker()
            }
            else -> {
                val host = fragment

                host.binding!!.subtitleView.text = formatDateShort(
                    Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    }.time
                )
                // Pinning the time to 23:59:59 makes the range end cover the whole picked day.
                host.endDateText = formatInstantUtc(
                    Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        set(Calendar.HOUR_OF_DAY, 23)
                        set(Calendar.MINUTE, 59)
                        set(Calendar.SECOND, 59)
                    }.time
                )
                // The list is cleared and paging reset before the fetch, so the request starts
                // over for the new range.
                host.clearActivities()
                host.resetList = true
                host.resetPage()
                val startDate = host.startDateText ?: ""
                val endDate = host.endDateText ?: ""
                // activityRequest must already be set when the end date is picked; each !! here
                // throws otherwise.
                host.activityRequest!!.setStartDate(startDate)
                host.activityRequest!!.setEndDate(endDate)
                host.fetchActivities(host.activityRequest!!)
            }
        }
    }
}

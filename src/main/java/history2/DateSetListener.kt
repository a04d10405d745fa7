/*
 * Receives the date chosen in one of the fragment's DatePickerDialogs and updates the fragment's
 * labels, range and request. Mode 0 handles the start date, and any other mode handles the end
 * date. A start choice stores the local start of that day and opens the end picker straight away,
 * so the two choices run one after the other. An end choice stores the end of that day, clears the
 * list, resets paging, copies both dates into the shared request and calls fetchHistory.
 */
package history2

import app.binding.emptyView
import android.app.DatePickerDialog
import android.widget.DatePicker
import com.selvinor.enforcer.util.EnforcerUtils
import java.util.Calendar

class DateSetListener(val owner: ActivityHistoryFragment, val mode: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        when (mode) {
            0 -> {
                val b = owner.binding!!
                val calendar = Calendar.getInstance()
                // The month from the dialog is already 0-based, so it is assigned to the Calendar
                // without adjustment.
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = month
                calendar[Calendar.DAY_OF_MONTH] = day
                val date = calendar.time
                val formatted = EnforcerUtils.formatDateShort(date)
                b.emptyView.text = formatted

                val startCal = Calendar.getInstance()
                startCal[Calendar.YEAR] = year
                startCal[Calendar.MONTH] = month
                startCal[Calendar.DAY_OF_MONTH] = day
                startCal[Calendar.HOUR_OF_DAY] = 0
                startCal[Calendar.MINUTE] = 0
                startCal[Calendar.SECOND] = 0
                // This becomes the end picker's minimum, so an end date earlier than the chosen
                // start cannot be picked.
                owner.minDateMillis = startCal.timeInMillis
                val startApiFormat = EnforcerUtils.formatInstantUtc(startCal.time)
                owner.startDate = startApiFormat
                // Opening the end picker here makes picking a start date lead straight into
                // picking the end.
                owner.showEndDatePicker()
            }

            else -> {
                val b = owner.binding!!
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = month
                calendar[Calendar.DAY_OF_MONTH] = day
                val date = calendar.time
                val formatted = EnforcerUtils.formatDateShort(date)
                b.subtitleView.text = formatted

                val baseCal = Calendar.getInstance()
                baseCal[Calendar.YEAR] = year
                baseCal[Calendar.MONTH] = month
                baseCal[Calendar.DAY_OF_MONTH] = day
                baseCal[Calendar.HOUR_OF_DAY] = 23
                baseCal[Calendar.MINUTE] = 59
                baseCal[Calendar.SECOND] = 59
                val newEndDate = baseCal.time

                // Local 23:59:59 of the chosen day is converted to a UTC instant string, so the
                // range covers the whole local day.
                owner.endDate = EnforcerUtils.formatInstantUtc(newEndDate)
                owner.clearHistory()
                owner.endDateSet = true
                // clearHistory resets the page only when items exist, so this call makes sure the
                // fetch starts from page 1.
                owner.resetPage()

                // Both dates are set from onActivityCreated on, and the empty-string fallback only
                // covers their nullable type.
                val sdStart = owner.startDate ?: ""
                val sdEnd = owner.endDate ?: ""
                owner.request!!.startDate = sdStart
                owner.request!!.endDate = sdEnd
                owner.fetchHistory(owner.request!!)
            }
        }
    }
}

/*
 * Receives both date pickers of ActivityHistoryFragment: type 0 handles the start date, and any
 * other value the end date. Each branch shows the picked date in a view, then parses that text
 * back to set the fragment's ISO bound. The stored value is therefore whatever the displayed text
 * yields.
 */
package history3

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.selvinor.enforcer.util.EnforcerUtils

class ActivityDateListener(
    private val historyFragment: ActivityHistoryFragment,
    private val callbackType: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (callbackType) {
            0 -> {
                historyFragment.binding!!.emptyView.text =
                    EnforcerUtils.formatDateShort(EnforcerUtils.createDate(year, month, dayOfMonth))
                historyFragment.startDate =
                    EnforcerUtils.parseDisplayDate(
                        historyFragment.binding!!.emptyView.text.toString()
                    )?.let { EnforcerUtils.formatIsoUtc(it) }
                // Picking a start date always opens the end picker next; the list reloads only
                // after the end date is set.
                historyFragment.showToDatePicker()
            }
            else -> {
                historyFragment.run {
                    binding!!.subtitleView.text =
                        EnforcerUtils.formatDateShort(EnforcerUtils.createDate(year, month, dayOfMonth))
                    endDate =
                        EnforcerUtils.parseDisplayDate(
                            binding!!.subtitleView.text.toString()
                        )?.let { EnforcerUtils.formatIsoUtc(it) }
                    clearHistory()
                    // Both bounds must be set; a failed parse leaves a null, and the non-null
                    // assertion throws.
                    loadHistory(startDate!!, endDate!!)
                }

            }
        }
    }
}

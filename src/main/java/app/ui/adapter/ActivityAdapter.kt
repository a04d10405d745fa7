/*
 * Shows ActivityDataResponse records as ScrollFormBinding rows, with a single row layout whatever
 * the viewType. Binding the final row signals loadMoreListener so more records can be fetched.
 * Each row shows plate, vehicle type, location, status, a check-in label, and start and end times
 * and dates parsed from ISO strings.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollFormBinding
import app.reservation.LoadMoreListener
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse
import com.selvinor.enforcer.util.EnforcerUtils
import java.text.SimpleDateFormat

class ActivityAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable. This class never changes it or calls a notify method, so whoever fills
     * it must do both.
     */
    val items = ArrayList<ActivityDataResponse>()
    var loadMoreListener: LoadMoreListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ActivityViewHolder, so this cast throws only if a holder
        // from another adapter is passed in.
        val viewHolder = holder as ActivityViewHolder
        // Binding the last row asks the listener for the next page
        if (position == itemCount - 1) {
            // Runs on every bind of the last row, including rebinds while scrolling, so the
            // listener can be asked for the same page more than once.
            loadMoreListener?.onLoadMore()
        }
        val item = items[position]

        val context = viewHolder.binding.root.context

        viewHolder.binding.fieldTwo.text = if (context != null) {
            // A new formatter per bind, using the default locale and time zone. It keeps only
            // hours and minutes, for example 14:05.
            val sdf = SimpleDateFormat("HH:mm")
            val timeStr = sdf.format(EnforcerUtils.parseIsoDateTime(item.checkinTime))
            context.getString(R.string.check_in_time, timeStr)
        } else {
            null
        }
        viewHolder.binding.fieldFour.text = item.reservationStatus
        viewHolder.binding.dropdown.text = item.plateNumber
        (viewHolder.binding.leftIcon as TextView).text = item.vehicleType
        viewHolder.binding.fieldThree.text = item.locationName

        // Throws NullPointerException for a record without checkinTime. The same holds below for
        // checkoutTime.
        val startTime = item.checkinTime!!
        val startDate = EnforcerUtils.parseIsoDateTime(startTime)
        val (startTimeStr, startDateStr) = EnforcerUtils.formatTime(startDate) to
                EnforcerUtils.formatDateShort(startDate)

        val endTime = item.checkoutTime!!
        val endDate = EnforcerUtils.parseIsoDateTime(endTime)
        val (endTimeStr, endDateStr) = EnforcerUtils.formatTime(endDate) to
                EnforcerUtils.formatDateShort(endDate)

        (viewHolder.binding.topDivider as TextView).text = startTimeStr
        // Row mapping: topDivider gets the start time, fieldOne the end time, actionButton the
        // start date, and bottomDivider the end date.
        viewHolder.binding.fieldOne.text = endTimeStr
        viewHolder.binding.actionButton.text = startDateStr
        (viewHolder.binding.bottomDivider as TextView).text = endDateStr
    }
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ScrollFormBinding.inflateCompact(
            LayoutInflater.from(parent.context),
            parent
        )
        return ActivityViewHolder(binding)
    }
}

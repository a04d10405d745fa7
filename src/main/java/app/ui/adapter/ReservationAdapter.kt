/*
 * Shows ActivityDataResponse records as ScrollFormBinding rows with one layout for every viewType,
 * and binding the final row signals loadMoreListener to request the next page. Each row carries
 * plate, vehicle type, location, status, a check-in label, and start and end times and dates
 * parsed from ISO strings.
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

class ReservationAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled from outside. This adapter never edits it or notifies itself of changes, so the
     * caller must.
     */
    val items = ArrayList<ActivityDataResponse>()
    var loadMoreListener: LoadMoreListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ReservationViewHolder, so the cast fails only on a
        // holder taken from another adapter.
        val viewHolder = holder as ReservationViewHolder
        // Binding the last row asks the listener for the next page
        if (position == itemCount - 1) {
            // Fires on each bind of the last row, rebinds included, so the same page may be
            // requested more than once.
            loadMoreListener?.onLoadMore()
        }
        val item = items[position]

        val context = viewHolder.binding.root.context

        viewHolder.binding.fieldTwo.text = if (context != null) {
            // A new formatter per bind, using the default locale and time zone and showing hours
            // and minutes only, for example 09:30.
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

        // Throws NullPointerException when checkinTime is missing. The same holds for checkoutTime
        // below.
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
        return ReservationViewHolder(binding)
    }
}

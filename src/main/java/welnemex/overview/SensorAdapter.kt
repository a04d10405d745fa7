/*
 * Shows sensors as rows with slot number, sensor id and a colored status label, and turns row taps
 * and reaching the end of the list into events. The rows come from sensorList, which
 * SensorActionHandler fills before calling notifyDataSetChanged. Binding the last row calls
 * listener.onLoadMore so the fragment can fetch the next page. onCreateViewHolder checks that the
 * row layout has every view it needs and gives each holder the adapter's publishSubject, into
 * which a tap pushes that row's item.
 */
package welnemex.overview

import io.reactivex.rxjava3.subjects.PublishSubject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemSensorBinding
import app.constants.AppConstants
import app.reservation.LoadMoreListener
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse
import com.selvinor.enforcer.util.font.GothamTextView

class SensorAdapter : RecyclerView.Adapter<SensorViewHolder>() {

    var listener: LoadMoreListener? = null
    /**
     * Shared with every view holder. As a PublishSubject it replays nothing, so taps made before a
     * subscriber attaches are lost.
     */
    val publishSubject = PublishSubject.create<WelneMexDataResponse>()

    /**
     * Filled and cleared from outside by SensorActionHandler; whoever changes it must call
     * notifyDataSetChanged.
     */
    val sensorList: ArrayList<WelneMexDataResponse> = arrayListOf()

    override fun getItemCount(): Int = sensorList.size

    /**
     * Example: with 40 rows, binding position 39 calls onLoadMore. Scrolling back to that row
     * later calls it again, so the listener must ignore requests past the last page.
     */
    override fun onBindViewHolder(holder: SensorViewHolder, position: Int) {
        // Reaching the last row asks for the next page
        if (position == itemCount -1 && listener != null) {
            listener!!.onLoadMore()
        }

        val item = sensorList[position]
        with(holder.binding){
            // A null slot number shows as "-".
            slotNumberText.text = item.slotNumber ?: "-"
            wpsdIdText.text = item.wpsdId

            val status = item.sensorStatus
            // Any status not equal to one of the four constants, null included, shows as No Status
            // with the occupied styling.
            when {
                status == AppConstants.STATUS_VACANT -> {
                    statusText.text = "Vacant"
                    statusText.background = holder.itemView.resources.getDrawable(R.drawable.vacancy_status_bg)
                    statusText.setTextColor(holder.itemView.resources.getColor(R.color.green))
                }

                status == AppConstants.STATUS_OCCUPIED -> {
                    statusText.text = "Occupied"
                    statusText.background = holder.itemView.resources.getDrawable(R.drawable.capacity_status_bg)
                    statusText.setTextColor(holder.itemView.resources.getColor(R.color.sea_blue))
                }

                status == AppConstants.STATUS_MAINTAIN -> {
                    statusText.text = "Maintain"
                    statusText.background = holder.itemView.resources.getDrawable(R.drawable.maintain_status_bg)
                    statusText.setTextColor(holder.itemView.resources.getColor(R.color.yellow))
                }

                status == AppConstants.STATUS_DISCONNECT -> {
                    statusText.text = "Disconnect"
                    statusText.background = holder.itemView.resources.getDrawable(R.drawable.disconnect_status_bg)
                    statusText.setTextColor(holder.itemView.resources.getColor(R.color.red_deeper))
                }

                else -> {
                    statusText.text = "No Status"
                    statusText.background = holder.itemView.resources.getDrawable(R.drawable.capacity_status_bg)
                    statusText.setTextColor(holder.itemView.resources.getColor(R.color.sea_blue))
                }
            }
        }

        // Set on every bind, so a recycled row's listener emits the item the row currently shows.
        holder.itemView.setOnClickListener {
            holder.publishSubject.onNext(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sensor, parent, false)
        // Every row view is required; the first missing one is reported by name
        var missingId = R.id.slot_number_text
        // missingId is moved to each id before its lookup, so if status_icon is absent the error
        // names status_icon. space_view and status_icon are checked but not kept in the binding.
        val slotNumberText = ViewBindings.findChildViewById<GothamTextView>(view, R.id.slot_number_text)
        if (slotNumberText != null) {
            missingId = R.id.space_view
            if (ViewBindings.findChildViewById<View>(view, R.id.space_view) != null) {
                missingId = R.id.status_icon
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.status_icon) != null) {
                    missingId = R.id.status_text
                    val statusText = ViewBindings.findChildViewById<GothamTextView>(view, R.id.status_text)
                    if (statusText != null) {
                        missingId = R.id.wpsd_id_text
                        val wpsdIdText = ViewBindings.findChildViewById<GothamTextView>(view, R.id.wpsd_id_text)
                        if (wpsdIdText != null) {
                            val binding = ItemSensorBinding(view as ConstraintLayout, slotNumberText, statusText, wpsdIdText, 1)
                            return SensorViewHolder(binding, publishSubject)
                        }
                    }
                }
            }
        }
        // Thrown with the resource name when the item layout lacks a required view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}

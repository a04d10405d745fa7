package welnemex.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.model.WelneMexDetailsDataResponse
import com.selvinor.enforcer.util.EnforcerUtils

/**
 * The sensor's history rows (detection time and car state). The list is filled and cleared by
 * WelneMexDetailsCallback; the sample listener hears of each bound row, so the screen can ask for
 * the next page when the last one is shown.
 */
class WelneMexDetailsAdapter : RecyclerView.Adapter<WelneMexDetailsAdapter.HistoryViewHolder>() {

    /**
     * Told the position of every row as it is bound.
     */
    interface Sample {
        fun onBoundViewHolder(position: Int)
    }

    val detailsList = ArrayList<WelneMexDetailsDataResponse>()
    private var sampleListener: Sample? = null

    val dataSize: Int get() = detailsList.size

    fun setSampleListener(listener: Sample) {
        sampleListener = listener
    }

    override fun getItemCount(): Int = detailsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sensor_history, parent, false)
        )

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = detailsList[position]
        // A missing time is shown as "-" and never reaches the ISO parser.
        holder.timeText.text = if (item.detectionTime.isNullOrEmpty()) "-"
        else EnforcerUtils.formatDateTimeMinutes(EnforcerUtils.parseIsoDateTime(item.detectionTime))
        holder.stateText.text = item.carState ?: "-"
        sampleListener?.onBoundViewHolder(position)
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeText: TextView = view.findViewById(R.id.sensor_history_time)!!
        val stateText: TextView = view.findViewById(R.id.sensor_history_state)!!
    }
}

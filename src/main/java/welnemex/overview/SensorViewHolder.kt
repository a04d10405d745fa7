package welnemex.overview

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSensorBinding
import com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse

/**
 * Every holder shares the adapter's subject, so all row clicks reach one stream.
 */
class SensorViewHolder(
    val binding: ItemSensorBinding,
    val publishSubject: K5.b_2<WelneMexDataResponse>
) : RecyclerView.ViewHolder(binding.root)

/*
 * Holds one sensor row's binding and the adapter's shared click subject, into which SensorAdapter
 * pushes the row's item on tap.
 */
package welnemex.overview

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSensorBinding
import com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse
import io.reactivex.rxjava3.subjects.PublishSubject

class SensorViewHolder(
    val binding: ItemSensorBinding,
    val publishSubject: PublishSubject<WelneMexDataResponse>
) : RecyclerView.ViewHolder(binding.root)

package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.DispatchFunction
import app.presentation.extend.DeferredAction
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.getVehicleTypeLabel
import vehicle.VehicleItem

/**
 * The vehicle types of the on-street parking form, one of them picked. Tapping a row clears the
 * picked one (DeferredAction kind 1), picks the tapped one, redraws it (DispatchFunction kind 5) and
 * reports it to [onVehicleSelected].
 */
class VehicleTypeAdapter : RecyclerView.Adapter<VehicleTypeAdapter.VehicleTypeViewHolder>() {

    var items: List<VehicleItem> = emptyList()
    var onVehicleSelected: ((VehicleItem) -> Unit)? = null

    class VehicleTypeViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_type, parent, false)
        return VehicleTypeViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: VehicleTypeViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = getVehicleTypeLabel(holder.label.context, item.name)
        holder.label.isSelected = item.isSelected
        holder.label.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION || items[index].isSelected) return@setOnClickListener
            DeferredAction(this, 1).invoke()
            items[index].isSelected = true
            DispatchFunction(this, 5).invoke(index)
            onVehicleSelected?.invoke(items[index])
        }
    }
}

/*
 * Single-choice list of vehicle strings. Each row shows its text and an icon whose selected state
 * marks the chosen row. Clicking a row stores its position and rebinds all rows so that the
 * previous choice is cleared.
 */
package app.ui.selectvehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.integration.adapters.ComponentHolder
import com.selvinor.enforcer.util.font.GothamTextView

class VehicleAdapter : RecyclerView.Adapter<ReorderViewHolder>() {

    /**
     * Must be assigned before the adapter is attached, because getItemCount reads it.
     */
    lateinit var items: ArrayList<String>
    /**
     * Starts at 0, so the first row shows as selected until another row is clicked.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ReorderViewHolder, position: Int) {
        val b = holder.binding
        (b.fourth as GothamTextView).text = items[holder.absoluteAdapterPosition]

        (b.second as LinearLayout).setOnClickListener {
            // Read when the click happens rather than when the row was bound, so a row that has
            // moved since binding stores its current position.
            selectedPosition = holder.absoluteAdapterPosition
            // For example, with 3 rows, clicking row 2 sets selectedPosition to 2 and rebinds rows
            // 0 to 2, leaving only row 2 selected.
            notifyItemRangeChanged(0, items.size)
        }

        val selectedItem = selectedPosition == holder.absoluteAdapterPosition

        (b.third as ImageView).isSelected = selectedItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReorderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558613, parent, false)
        val layout = view as LinearLayout
        var id = 2131363310
        val icon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (icon != null) {
            id = 2131363489
            val title = ViewBindings.findChildViewById<GothamTextView>(view, id)
            if (title != null) {
                // The root layout is passed twice, serving both as the row root and as the click
                // target used in onBindViewHolder.
                val binding = ComponentHolder(layout, layout, icon, title, 6)
                return ReorderViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

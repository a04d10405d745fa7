package app.ui.selectvehicle

import androidx.recyclerview.widget.RecyclerView
import app.integration.adapters.ComponentHolder
import android.view.View

/**
 * Row of the vehicle list; [binding] holds the row's views (second: the row, third: the check
 * icon, fourth: the name).
 */
class ReorderViewHolder(val binding: ComponentHolder) : RecyclerView.ViewHolder(binding.first as View)

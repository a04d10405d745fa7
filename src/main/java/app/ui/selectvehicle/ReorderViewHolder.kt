package app.ui.selectvehicle

import androidx.recyclerview.widget.RecyclerView
import app.integration.adapters.ComponentHolder

/** One row of the vehicle list; its binding holds the row's views. */
class ReorderViewHolder(val binding: ComponentHolder) : RecyclerView.ViewHolder(binding.getRoot())

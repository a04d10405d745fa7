package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollFormBinding

/**
 * One reservation row of [ReservationAdapter]; the adapter fills the views of [binding].
 */
class ReservationViewHolder(val binding: ScrollFormBinding) : RecyclerView.ViewHolder(binding.root)

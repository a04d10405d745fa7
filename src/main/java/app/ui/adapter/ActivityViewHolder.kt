package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollFormBinding

/**
 * A row of the gate activity history ([ActivityAdapter]): the compact form card it fills.
 */
class ActivityViewHolder(val binding: ScrollFormBinding) : RecyclerView.ViewHolder(binding.root)

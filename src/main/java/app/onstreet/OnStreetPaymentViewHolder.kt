package app.onstreet

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSensorBinding

/**
 * A payment row of an on-street ticket ([OnStreetPaymentAdapter]): method, total and reference.
 */
class OnStreetPaymentViewHolder(val binding: ItemSensorBinding) : RecyclerView.ViewHolder(binding.root)

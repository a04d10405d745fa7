package app.ui.quickbook

import androidx.recyclerview.widget.RecyclerView
import app.integration.adapters.ComponentHolder

/**
 * One quick-book row of [PagedItemAdapter]: [binding] holds the card, its end button, the plate and
 * the slot texts (kind 18).
 */
class TransactionViewHolder(val binding: ComponentHolder) : RecyclerView.ViewHolder(binding.root)

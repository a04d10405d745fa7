package app.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardBinding

/**
 * The one row type of the active-ticket list: a card whose views the adapter fills.
 */
class ActivityItemViewHolder(val binding: CardBinding) : BaseActivityViewHolder<Any>(binding.root as ConstraintLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}

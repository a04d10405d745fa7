package app.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardBinding
import app.model.BaseActivityModel

/**
 * The one row type of the active-ticket list: a card whose views the adapter fills.
 */
class ActivityItemViewHolder(val binding: CardBinding) : BaseActivityViewHolder<BaseActivityModel>(binding.root as ConstraintLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}

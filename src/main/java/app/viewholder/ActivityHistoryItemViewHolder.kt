package app.viewholder

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The one row type of the ticket-history list (its card is bound by [BindingViewHolder]).
 */
open class ActivityHistoryItemViewHolder(view: ConstraintLayout) : BaseActivityHistoryViewHolder<Any>(view)

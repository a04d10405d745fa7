package app.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardBinding
import rx.ClickSubject

class BindingViewHolder(
    val binding: CardBinding
) : ActivityHistoryItemViewHolder(binding.root as ConstraintLayout) {
    /**
     * Null until assigned by the code that creates or binds this holder.
     */
    var subject: ClickSubject? = null

    companion object {
        const val DEFAULT_TYPE = 0
    }
}

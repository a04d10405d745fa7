/*
 * Holds a CardBinding for one list row, using its root as the item view; subject is optional and
 * starts null.
 */
package app.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardBinding
import io.reactivex.rxjava3.subjects.PublishSubject

class BindingViewHolder(
    val binding: CardBinding
) : ActivityHistoryItemViewHolder(binding.root as ConstraintLayout) {
    var subject: PublishSubject<Any>? = null

    companion object {
        const val DEFAULT_TYPE = 0
    }
}

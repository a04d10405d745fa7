/*
 * Row holder for the payment list, keeping the row binding and the adapter's shared click subject.
 */
package app.paymentlist

import app.activity.DatabaseHolder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import rx.ClickSubject

class PaymentMethodViewHolder(
    val binding: DatabaseHolder,
    val publishSubject: ClickSubject<Any>,
): RecyclerView.ViewHolder(binding.rootView as ConstraintLayout)

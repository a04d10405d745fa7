package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Row holder of the active-ticket list: it keeps the model it shows and the adapter's click
 * subject, both cleared when the row is recycled.
 */
abstract class BaseActivityViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var model: T? = null
    var subject: PublishSubject<Any>? = null
}

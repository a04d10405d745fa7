package app.parking.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject
import sync.model.DatedRecord

/**
 * Base of the home list rows: each row binds one record and reports its clicks on the adapter's
 * subject.
 */
abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: DatedRecord, clickSubject: PublishSubject<Any>)
}

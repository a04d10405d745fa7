package app.parking.viewholders

import android.view.View
import io.reactivex.rxjava3.subjects.PublishSubject
import sync.model.DatedRecord

/**
 * Row of the home's first section (item_home_simple): a tap on the row reports its record on the
 * adapter's click subject.
 */
class TicketDetailContract(view: View) : ItemViewHolder(view) {
    override fun bind(item: DatedRecord, clickSubject: PublishSubject<Any>) {
        itemView.tag = item
        itemView.setOnClickListener { clickSubject.onNext(item) }
    }
}

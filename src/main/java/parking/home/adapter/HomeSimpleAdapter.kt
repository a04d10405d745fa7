/*
 * Displays dated records with one row type. It inflates whatever layout ID the record's sortKey
 * gives and wraps it in a TicketDetailContract holder, which receives each bound record and the
 * shared listener.
 */
package parking.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events.ClickSubject
import app.parking.viewholders.ItemViewHolder
import app.parking.viewholders.TicketDetailContract
import sync.model.DatedRecord

class HomeSimpleAdapter(val listener: ClickSubject<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<DatedRecord>()

    override fun getItemViewType(position: Int) = items[position].sortKey()

    override fun getItemCount() = items.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as ItemViewHolder
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflation runs before the type check, so an unmatched view type still inflates its
        // layout, or fails inside inflate if the ID is not a layout, before the throw below.
        val layout = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            // No child views are looked up here; the holder receives the raw inflated view.
            2131558604 -> TicketDetailContract(layout)
            else -> throw NullPointerException("null cannot be cast to non-null type com.selvinor.enforcer.presentation.home.view.BaseHomeViewHolder<com.selvinor.enforcer.presentation.home.model.BaseHomeModel>")
        }
    }
}

/*
 * Shows dated records with a single row layout. A record's sortKey is used as the view type and
 * must match the one layout ID this adapter inflates. Creating a holder inflates that layout,
 * confirms that each required child exists, and throws NullPointerException naming the first
 * missing ID. It then builds a ReservationViewHolder from a binding of five text views. Binding
 * hands the record and the shared click listener to the holder. The public items list is not
 * watched, so callers must notify the adapter after changing it.
 */
package parking.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FcmSenderBinding
import app.events.ClickSubject
import app.parking.viewholders.ItemViewHolder
import app.parking.viewholders.ReservationViewHolder
import com.selvinor.enforcer.util.font.GothamTextView
import sync.model.DatedRecord

class HomeGuidelineAdapter(val listener: ClickSubject<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<DatedRecord>()

    /**
     * Any record whose sortKey differs from the single handled layout ID makes onCreateViewHolder
     * throw.
     */
    override fun getItemViewType(position: Int) = items[position].sortKey()

    override fun getItemCount() = items.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The cast makes recycling throw ClassCastException for any holder that is not an
        // ItemViewHolder.
        holder as ItemViewHolder
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Thrown when an expected child view is absent from the inflated layout
        fun missingView(view: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        return when (viewType) {
            2131558603 -> {
                val view = inflater.inflate(2131558603, parent, false)
                // The four Guideline children are checked for presence only. If the layout lacks
                // any of them, no holder is created.
                ViewBindings.findChildViewById<Guideline>(view, 2131362415) ?: missingView(view, 2131362415)
                ViewBindings.findChildViewById<Guideline>(view, 2131362417) ?: missingView(view, 2131362417)
                ViewBindings.findChildViewById<Guideline>(view, 2131362423) ?: missingView(view, 2131362423)
                ViewBindings.findChildViewById<Guideline>(view, 2131362425) ?: missingView(view, 2131362425)
                // As with the Guidelines, this View and the unassigned text view lookups below are
                // existence checks whose results are discarded.
                ViewBindings.findChildViewById<View>(view, 2131362750) ?: missingView(view, 2131362750)
                val view1 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362751)
                    ?: missingView(view, 2131362751)
                ViewBindings.findChildViewById<GothamTextView>(view, 2131362752)
                    ?: missingView(view, 2131362752)
                val view2 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362753)
                    ?: missingView(view, 2131362753)
                ViewBindings.findChildViewById<GothamTextView>(view, 2131362754)
                    ?: missingView(view, 2131362754)
                val view3 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362755)
                    ?: missingView(view, 2131362755)
                ViewBindings.findChildViewById<View>(view, 2131362756) ?: missingView(view, 2131362756)
                val view4 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362757)
                    ?: missingView(view, 2131362757)
                val view5 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362758)
                    ?: missingView(view, 2131362758)
                // The inflated root must be a ConstraintLayout for this cast to succeed. The five
                // kept text views are passed in lookup order.
                ReservationViewHolder(
                    FcmSenderBinding(view as ConstraintLayout, view1, view2, view3, view4, view5, 3)
                )
            }
            else -> throw NullPointerException("null cannot be cast to non-null type com.selvinor.enforcer.presentation.home.view.BaseHomeViewHolder<com.selvinor.enforcer.presentation.home.model.BaseHomeModel>")
        }
    }
}

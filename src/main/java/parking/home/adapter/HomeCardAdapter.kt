/*
 * Shows dated records in a RecyclerView using two row layouts. Each record's sortKey serves as the
 * view type and also as the layout resource that gets inflated. onCreateViewHolder inflates the
 * layout, looks up every required child view and throws if any is missing. It then wraps the found
 * views in a binding inside an OnStreetCheckoutViewHolder. onBindViewHolder passes the record at
 * that position and the shared click listener to the holder.
 */
package parking.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.DatabaseHolder
import app.binding.FcmSenderBinding
import app.events.ClickSubject
import app.parking.viewholders.ItemViewHolder
import app.parking.viewholders.OnStreetCheckoutViewHolder
import com.selvinor.enforcer.util.font.GothamTextView
import sync.model.DatedRecord

class HomeCardAdapter(val listener: ClickSubject<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, and read by position in every callback. After changing it, callers must
     * notify the adapter, or the list may redraw stale rows or index out of range.
     */
    val items = ArrayList<DatedRecord>()

    /**
     * The sortKey must equal one of the two layout IDs handled in onCreateViewHolder; any other
     * value makes creation throw.
     */
    override fun getItemViewType(position: Int) = items[position].sortKey()

    override fun getItemCount() = items.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if a holder that is not an ItemViewHolder reaches
        // recycling. Nothing beyond the base call is reset here.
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

        // Each branch inflates the same ID it matched, so the view type and the layout resource
        // stay the same number.
        return when (viewType) {
            2131558605 -> {
                val view = inflater.inflate(2131558605, parent, false)
                val view1 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362785)
                    ?: missingView(view, 2131362785)
                val view2 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362786)
                    ?: missingView(view, 2131362786)
                // This child is only checked for presence and is not kept in the binding.
                ViewBindings.findChildViewById<View>(view, 2131362787) ?: missingView(view, 2131362787)
                val view3 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362788)
                    ?: missingView(view, 2131362788)
                val view4 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362789)
                    ?: missingView(view, 2131362789)
                val view5 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362790)
                    ?: missingView(view, 2131362790)
                // The inflated root must be a FrameLayout for this cast to succeed. The five text
                // views are passed in lookup order.
                OnStreetCheckoutViewHolder(
                    FcmSenderBinding(view as FrameLayout, view1, view2, view3, view4, view5, 4)
                )
            }
            2131558606 -> {
                val view = inflater.inflate(2131558606, parent, false)
                val view1 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362791)
                    ?: missingView(view, 2131362791)
                // These two children are checked for presence only and are left out of the binding
                // below.
                ViewBindings.findChildViewById<View>(view, 2131362792) ?: missingView(view, 2131362792)
                val view2 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362793)
                    ?: missingView(view, 2131362793)
                ViewBindings.findChildViewById<GothamTextView>(view, 2131362794)
                    ?: missingView(view, 2131362794)
                val view3 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362795)
                    ?: missingView(view, 2131362795)
                val view4 = ViewBindings.findChildViewById<GothamTextView>(view, 2131362796)
                    ?: missingView(view, 2131362796)
                // This second layout reuses OnStreetCheckoutViewHolder, but with a DatabaseHolder
                // binding of four text views.
                OnStreetCheckoutViewHolder(
                    DatabaseHolder(view as FrameLayout, view1, view2, view3, view4, 5)
                )
            }
            else -> throw NullPointerException("null cannot be cast to non-null type com.selvinor.enforcer.presentation.home.view.BaseHomeViewHolder<com.selvinor.enforcer.presentation.home.model.BaseHomeModel>")
        }
    }
}

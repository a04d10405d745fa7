package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of the ticket-history list; [model] is the history entry the row shows.
 */
abstract class BaseActivityHistoryViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var model: T? = null
}

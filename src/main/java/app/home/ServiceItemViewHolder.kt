/*
 * Holds one service row's views, looked up once at construction, and attaches a CenterSnapHelper
 * to the row's nested RecyclerView so that a fling settles with an item in the centre.
 */
package app.home

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.widget.CenterSnapHelper
import com.selvinor.enforcer.util.font.GothamTextView

class ServiceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val context: Context = itemView.context
    /**
     * Each lookup is force-unwrapped, so an item layout missing any of these views throws as soon
     * as the holder is created.
     */
    val recyclerView = itemView.findViewById<RecyclerView>(2131362568)!!
    val containerLayout = itemView.findViewById<LinearLayout>(2131362604)!!
    val titleView = itemView.findViewById<GothamTextView>(2131362577)!!

    init {
        itemView.findViewById<ConstraintLayout>(2131362567)
        // Attached in init, so every holder's nested list snaps from creation on.
        CenterSnapHelper().attachToRecyclerView(recyclerView)
    }
}

/*
 * Updates a row's indicators after its nested list stops scrolling, passing the adapter the
 * position of the item its snap helper finds at the centre.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView

internal class SnapScrollListener(
    private val viewHolder: ServiceItemViewHolder,
    private val callback: ActivitiesAdapter
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Dragging and settling states are ignored, so indicators update once per completed
        // scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val holder = viewHolder
            // Without a layout manager no position can be measured, so the listener does nothing.
            val layoutManager = holder.recyclerView.layoutManager ?: return
            val centerView = callback.snapHelper.findSnapView(layoutManager)
            // With no snap view it reports null; otherwise, for example, a centred third item
            // passes position 2.
            if (centerView == null) {
                callback.renderIndicators(null, holder)
            } else {
                callback.renderIndicators(
                    layoutManager.getPosition(centerView),
                    holder
                )
            }
        }
    }
}

/*
 * Snaps a RecyclerView so the item nearest the middle ends up centred, except that in a
 * LinearLayoutManager a fully visible first or last item is chosen instead. SnapHelper asks
 * findSnapView for the item once scrolling settles and calculateDistanceToFinalSnap for the x and
 * y offsets that centre it. For a fling it asks findTargetSnapPosition, which turns velocity into
 * an adapter position. It does this by dividing the fling distance by the average pixel size of
 * the attached children. One OrientationHelper per axis is cached and rebuilt whenever a different
 * layout manager is passed in.
 */
package app.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class CenterSnapHelper : SnapHelper() {
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    /**
     * Returns the x and y scroll offsets; an axis the layout manager cannot scroll gets 0.
     */
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            // A positive value means the target's centre lies past the container's centre, so
            // scrolling forward by it centres the item.
            out[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }
        return out
    }

    /**
     * Returns how many positions a fling should move, rounded, with its sign following the fling
     * distance.
     */
    private fun estimateNextPositionDiffForFling(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // 1. compute scroll distance of fling
        val distances = calculateScrollDistance(velocityX, velocityY)
        // 2. calculate how many children per (v)px
        var distancePerChild = 1f
        // With no attached children the 1f default stays, so the fling distance in pixels is
        // itself used as the position count.
        val childCount = layoutManager.childCount
        if (childCount != 0) {
            var minPositionView: View? = null
            var maxPositionView: View? = null
            var minPosition = Int.MAX_VALUE
            var maxPosition = Int.MIN_VALUE
            for (index in 0 until childCount) {
                val child = layoutManager.getChildAt(index)
                val position = layoutManager.getPosition(child!!)
                // Children without an adapter position (NO_POSITION is -1) are skipped so they do
                // not distort the measured span.
                if (position == -1) {
                    continue
                }
                if (position < minPosition) {
                    minPosition = position
                    minPositionView = child
                }
                if (position > maxPosition) {
                    maxPosition = position
                    maxPositionView = child
                }
            }

            if (minPositionView != null && maxPositionView != null) {
                // The span uses the outermost decorated edges of the lowest and highest positioned
                // children, so it also holds when the lowest position is not at the start edge.
                val start = Math.min(
                    helper.getDecoratedStart(minPositionView),
                    helper.getDecoratedStart(maxPositionView)
                )
                val end = Math.max(
                    helper.getDecoratedEnd(minPositionView),
                    helper.getDecoratedEnd(maxPositionView)
                )
                val distance = end - start
                if (distance != 0) {
                    // For example, positions 3 to 7 covering 0 to 1000 px give 1000 / 5 = 200 px
                    // per item.
                    distancePerChild = 1f * distance / (maxPosition - minPosition + 1)
                }
            }
        }
        // Guards the division below; a non-positive item size yields no jump.
        if (distancePerChild <= 0) {
            return 0
        }
        val distance =
            if (Math.abs(distances[0]) > Math.abs(distances[1])) distances[0] else distances[1]
        // For example, a 650 px fling at 200 px per item gives round(3.25) = 3 positions.
        return Math.round(distance / distancePerChild)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Vertical scrolling takes priority; a manager that can scroll neither way has no snap
        // view.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager))
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager))
        }
        return null
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // Without ScrollVectorProvider the direction of the list's end is unknown. Returning
        // NO_POSITION leaves the fling to RecyclerView's normal handling.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val snapPosition = layoutManager.getPosition(snapView)
        if (snapPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }
        // The vector points toward the last item. A negative component means positions grow toward
        // the start on that axis, as in a reversed layout, so the jump's sign is flipped.
        val vectorForEnd = (layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider)
            .computeScrollVectorForPosition(itemCount - 1)
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION
        }
        // see where user expect us to land
        var deltaJump: Int
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateNextPositionDiffForFling(
                layoutManager,
                getHorizontalHelper(layoutManager),
                velocityX,
                0
            )
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump
            }
        } else {
            deltaJump = 0
        }
        // When both axes can scroll, the vertical estimate replaces the horizontal one.
        if (layoutManager.canScrollVertically()) {
            deltaJump = estimateNextPositionDiffForFling(
                layoutManager,
                getVerticalHelper(layoutManager),
                0,
                velocityY
            )
            if (vectorForEnd.y < 0) {
                deltaJump = -deltaJump
            }
        }
        // A zero jump is not treated as a target, so the fling is not handled here.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION
        }
        // Clamped to valid positions: snap position 5 with a jump of 4 in 7 items gives 9, clamped
        // to 6; a jump of -8 gives -3, clamped to 0.
        var targetPos = snapPosition + deltaJump
        if (targetPos < 0) {
            targetPos = 0
        }
        return if (targetPos >= itemCount) {
            itemCount - 1
        } else targetPos
    }

    /**
     * Reuses the cached helper unless it was built for a different layout manager, in which case
     * it is replaced.
     */
    private fun getHorizontalHelper(
        layoutManager: RecyclerView.LayoutManager
    ): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        } else if (horizontalHelper!!.layoutManager != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    /**
     * Same caching rule as getHorizontalHelper, for the vertical axis.
     */
    private fun getVerticalHelper(
        layoutManager: RecyclerView.LayoutManager
    ): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        } else if (verticalHelper!!.layoutManager != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    companion object {
        /**
         * childEnd actually holds the child's centre (its decorated start plus half its size), and
         * containerSize holds the container's centre. For example, a child at 100 that is 200
         * wide, in a 600 px container with no padding, gives 200 - 300 = -100.
         */
        private fun distanceToCenter(
            layoutManager: RecyclerView.LayoutManager,
            targetView: View,
            helper: OrientationHelper
        ): Int {
            val childStart = helper.getDecoratedStart(targetView)
            val childEnd = childStart + helper.getDecoratedMeasurement(targetView) / 2
            val containerSize: Int
            // With clipToPadding the centre is taken inside the padded area; otherwise it is half
            // of the full end edge.
            if (layoutManager.clipToPadding) {
                val containerStart = helper.startAfterPadding
                containerSize = containerStart + helper.totalSpace / 2
            } else {
                containerSize = helper.end / 2
            }
            return childEnd - containerSize
        }

        private fun findCenterView(
            layoutManager: RecyclerView.LayoutManager,
            helper: OrientationHelper
        ): View? {
            // The list ends are checked first. A fully visible first item returns the first
            // attached child, and a fully visible last item returns that item; if both hold, the
            // first wins.
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleView = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisibleView == 0) {
                    return layoutManager.getChildAt(0)
                }

                val lastVisibleView = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastVisibleView == layoutManager.itemCount - 1) {
                    return layoutManager.findViewByPosition(lastVisibleView)
                }
            }

            val childCount = layoutManager.childCount
            if (childCount == 0) {
                return null
            }

            var closestChild: View? = null
            val center: Int
            if (layoutManager.clipToPadding) {
                val containerStart = helper.startAfterPadding
                center = containerStart + helper.totalSpace / 2
            } else {
                center = helper.end / 2
            }
            var absClosest = Integer.MAX_VALUE
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                val childStart = helper.getDecoratedStart(child)
                val childEnd = childStart + helper.getDecoratedMeasurement(child) / 2
                val absDistance = Math.abs(childEnd - center)
                // Only a strictly smaller distance replaces the choice, so on a tie the earlier
                // child is kept.
                if (absDistance < absClosest) {
                    absClosest = absDistance
                    closestChild = child
                }
            }
            return closestChild
        }
    }
}

/*
 * Builds the tab strip and a weighted content frame in code, and swaps one child list fragment
 * into that frame for each selected tab through the child fragment manager. The frame's generated
 * id is saved with the instance state, so after recreation the same id comes back and the restored
 * child fragment finds its container again. Only a fresh start shows the first tab itself.
 */
package app.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.base2.BaseDialogFragment
import app.hilt.OnStreetActivityFragment
import app.reservation.ReservationListFragment
import com.google.android.material.tabs.TabLayout

/**
 * The home's "parking" tab: on-street activity, on-street history, reservations and reservation
 * history, one tab each; the selected tab's list fills the page below the tabs.
 */
class ParkingSheetFragment : BaseDialogFragment(), TabLayout.OnTabSelectedListener {
    private var container: FrameLayout? = null
    /**
     * Stays NO_ID until the first onCreateView takes the saved id or generates one, and is then
     * kept while the view is recreated.
     */
    private var contentId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val tabs = TabLayout(context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        TAB_TITLES.forEach { tabs.addTab(tabs.newTab().setText(it)) }
        // A saved id wins; without saved state the current value stays, and NO_ID is replaced on
        // the next line.
        contentId = savedInstanceState?.getInt(KEY_CONTENT_ID, contentId) ?: contentId
        if (contentId == View.NO_ID) contentId = View.generateViewId()
        val content = FrameLayout(context).apply { id = contentId }
        root.addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 gives the content frame all the height left below the tabs.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        container = content
        // The listener is added after the tabs, so the selection that comes with adding the first
        // tab calls no showTab; onViewCreated shows it instead.
        tabs.addOnTabSelectedListener(this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored fragment manager already holds the last shown list.
        if (savedInstanceState == null) showTab(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTENT_ID, contentId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With no container, showTab returns without a transaction until a new view exists.
        container = null
    }

    override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // The next selected tab replaces the list.
    }

    /**
     * A reselected tab gets a new list instance in place of the current one.
     */
    override fun onTabReselected(tab: TabLayout.Tab) = showTab(tab.position)

    private fun showTab(position: Int) {
        val id = container?.id ?: return
        // Positions follow TAB_TITLES, so 0 to 2 map directly and 3 opens the reservation history.
        val fragment: Fragment = when (position) {
            0 -> OnStreetActivityFragment()
            1 -> history2.ActivityHistoryFragment()
            2 -> ReservationListFragment()
            else -> history3.ActivityHistoryFragment()
        }
        // The tab title is the fragment tag, and replace removes whichever list the frame held.
        childFragmentManager.beginTransaction().replace(id, fragment, TAB_TITLES[position]).commit()
    }

    companion object {
        private val TAB_TITLES = listOf("On-street", "On-street history", "Reservation", "Reservation history")
        private const val KEY_CONTENT_ID = "parking_sheet_content_id"
    }
}

package app.base2

import com.selvinor.enforcer.presentation.home.HomeActivity

/**
 * Told when the entry gate's ticket sheet is cancelled (kind 1, set by the entry gate options): the
 * home activity stops routing card taps to the closed sheet.
 */
class TicketCallback(val kind: Int) {
    fun onCancel() {
        HomeActivity.currentFragment = null
    }
}

package app.scancard

import app.callback.ClickCallback
import app.dialog.SlideFiveFragment

/**
 * The scan-card sheet that the home screen opens on the way back from the exit gate: it is
 * SlideFiveFragment, whose listener is its itemStore.
 */
typealias MembershipScanCardBottomSheet = SlideFiveFragment

var SlideFiveFragment.listener: ClickCallback?
    get() = itemStore
    set(value) {
        itemStore = value
    }

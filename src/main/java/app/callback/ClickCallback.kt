package app.callback

import app.qris.QrisTapFragment
import app.reservation.LoadMoreListener
import history3.ActivityHistoryFragment

/**
 * One callback object whose role [kind] selects; [target] is what it acts on.
 * - 2: the home screen (HomeActivity) behind the scan-card sheet (SlideFiveFragment.itemStore); the
 *   sheet's button and its dismissal close HomeActivity's sheet through [target].
 * - 18: the upload-image use case over an UploadImageRepository, handed to the report store.
 * - 23: the history list's load-more: the next page of the chosen date range.
 * - 27: a failed QRIS tap read: the error sheet opens, and its dismissal starts listening again.
 * - 28: the quick-book use case over the quick-book gateway (EnforcerGateway), which ends a session.
 */
class ClickCallback(@JvmField val target: Any?, @JvmField val kind: Int) : LoadMoreListener, (String) -> Any? {

    /** The repository a use-case kind wraps. */
    val repository: Any?
        get() = target

    override fun onLoadMore() {
        val fragment = target as ActivityHistoryFragment
        // currentPage already points at the next page, so this asks for the following one.
        fragment.loadHistory(fragment.startDate ?: "", fragment.endDate ?: "")
    }

    override fun invoke(message: String): Any? {
        val fragment = target as QrisTapFragment
        fragment.errorSheet.show(fragment.childFragmentManager, "QrisErrorSheet")
        return Unit
    }
}

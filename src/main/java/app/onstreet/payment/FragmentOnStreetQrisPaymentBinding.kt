/*
 * Builds the QRIS payment screen's view tree in code rather than from XML and returns a binding to
 * its parts. This lets BaseFragment's reflective call to the static inflate(LayoutInflater,
 * ViewGroup?, Boolean) create it like any layout-inflated binding. inflate stacks the loading, QR,
 * error, actions and footer groups in one vertical column inside a ScrollView, and lays the
 * network-error overlay over the whole FrameLayout. The loading group, actions and footer start
 * visible, while the QR group, error group, renew text and overlay start GONE, so callers change
 * state by switching visibility.
 */
package app.onstreet.payment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.selvinor.enforcer.R

/**
 * Views of the on-street QRIS payment screen: the QR with its amount, total and count-down
 * (groupQris), a loading group, an error group with the renew option, the action buttons, and a
 * network-error overlay (networkError) above it all.
 */
class FragmentOnStreetQrisPaymentBinding(
    private val rootView: FrameLayout,
    val groupLoadingQris: LinearLayout,
    val groupQris: LinearLayout,
    val subtitleText: TextView,
    val imageTwo: ImageView,
    val tvNmid: TextView,
    val llQrisTimer: LinearLayout,
    val detailText: TextView,
    val timer: TextView,
    val groupErrorQris: LinearLayout,
    val tvRenewQr: TextView,
    val llBtnAction: LinearLayout,
    val imageOne: Button,
    val footerText: TextView,
    val tvDescNetworkError: TextView,
    val networkError: NetworkErrorBinding,
) : ViewBinding {
    /**
     * Returns the FrameLayout built in inflate, which holds both the scrolling content and the
     * overlay.
     */
    override fun getRoot(): View = rootView

    /** The network-error overlay: a message over a try-again button. */
    class NetworkErrorBinding(val root: LinearLayout, val tryAgainBtn: Button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnStreetQrisPaymentBinding {
            val context = inflater.context
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            // Each call makes a new vertical LinearLayout centred horizontally, used for every
            // stacked group.
            fun column() = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
            }
            // With no resId the TextView stays empty for callers to fill, as subtitle, nmid,
            // detail and timer are.
            fun text(resId: Int? = null) = TextView(context).apply {
                gravity = Gravity.CENTER
                resId?.let { setText(it) }
            }

            val loading = column().apply { addView(ProgressBar(context)) }

            val subtitle = text()
            // adjustViewBounds lets the QR image keep its aspect ratio while its width matches the
            // column.
            val qrImage = ImageView(context).apply { adjustViewBounds = true }
            val nmid = text()
            val detail = text()
            val timerText = text()
            // Uses the default horizontal orientation, so the detail text and the count-down sit
            // side by side; the row is exposed as llQrisTimer.
            val timerRow = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                addView(detail)
                addView(timerText)
            }
            // Until the payment answers only the loading group and the actions show.
            val qris = column().apply {
                visibility = View.GONE
                addView(subtitle)
                addView(qrImage, LinearLayout.LayoutParams(match, wrap))
                addView(nmid)
                addView(timerRow)
            }

            // The renew text is GONE even inside the error group, so showing the error group alone
            // shows the message without the renew option until a caller reveals it.
            val renew = text(R.string.processing_onstreet_retry).apply { visibility = View.GONE }
            val error = column().apply {
                visibility = View.GONE
                addView(text(R.string.error_describe_network))
                addView(renew)
            }

            // The single action button shows android.R.string.ok and is exposed as imageOne.
            val done = Button(context).apply { setText(android.R.string.ok) }
            val actions = column().apply { addView(done) }
            val footer = text(R.string.create_parking_transaction_title)

            val descNetworkError = text(R.string.no_connection_message)
            val tryAgain = Button(context).apply { setText(R.string.processing_onstreet_retry) }
            val networkErrorRoot = column().apply {
                // The opaque white background and isClickable = true make the overlay, when
                // visible, hide the content beneath and take its touches.
                setBackgroundColor(0xFFFFFFFF.toInt())
                visibility = View.GONE
                isClickable = true
                addView(descNetworkError)
                addView(tryAgain)
            }

            val content = column().apply {
                addView(loading)
                addView(qris)
                addView(error)
                addView(actions)
                addView(footer)
            }
            val root = FrameLayout(context).apply {
                // A FrameLayout draws later children on top, so adding the overlay after the
                // ScrollView keeps it above the content.
                addView(ScrollView(context).apply { addView(content) }, FrameLayout.LayoutParams(match, match))
                addView(networkErrorRoot, FrameLayout.LayoutParams(match, match))
            }
            // The root is attached only when asked to and a parent is given; with a null parent it
            // is returned unattached.
            if (attachToParent) parent?.addView(root)
            // Arguments must follow the constructor's order. For example, timerRow goes to
            // llQrisTimer, detail to detailText and done to imageOne.
            return FragmentOnStreetQrisPaymentBinding(
                root, loading, qris, subtitle, qrImage, nmid, timerRow, detail, timerText, error, renew, actions,
                done, footer, descNetworkError, NetworkErrorBinding(networkErrorRoot, tryAgain),
            )
        }
    }
}

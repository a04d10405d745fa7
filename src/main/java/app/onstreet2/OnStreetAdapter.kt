/*
 * Binds a list of unsynced on-street records into rows, each with a sync button.
 * onCreateViewHolder inflates the row layout, looks up its four child views and wraps them in a
 * DatabaseHolder inside a PresenterFinallyAction. onBindViewHolder casts each holder back and
 * fills it from the item at that position. List diffing is handed to the callback given to
 * ListAdapter. Taps go through onSyncClick, which the owner must assign before the first row is
 * bound.
 */
package app.onstreet2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.DatabaseHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.EnforcerUtils

class OnStreetAdapter(
    diffCallback: DiffUtil.ItemCallback<SyncOnStreetDataModel>
) : ListAdapter<SyncOnStreetDataModel, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Lateinit: it is read on every bind outside the try block, so binding before it is set throws
     * UninitializedPropertyAccessException instead of being logged.
     */
    lateinit var onSyncClick: (activityData: SyncOnStreetDataModel) -> Unit

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        // The handler is captured at bind time, so a row keeps the handler that was set when it
        // was last bound.
        val syncClick =
            onSyncClick

        val viewHolder = holder

        // The cast holds because onCreateViewHolder returns only PresenterFinallyAction holders or
        // throws.
        with(viewHolder as PresenterFinallyAction) {
            with(binding) {
                // A failure, such as an unparsable updateAt, is only logged. The assignments after
                // the failing one are skipped for this row; the row's ticket, sync click and payment
                // are set before the update time.
                try {
                    (second as MaterialTextView).text = item.ticketNumber
                    // Setting a listener replaces the previous one, so a recycled row reports only
                    // the item it currently shows.
                    first.setOnClickListener {
                        syncClick(
                            item,
                        )
                    };

                    (fourth as MaterialTextView).text = item.payment
                    (third as MaterialTextView).text =
                        "Last Updated : ${
                            EnforcerUtils.formatDateTimeSeconds(
                                EnforcerUtils.parseIsoDateTime(
                                    item.updateAt,
                                ),
                            )
                        }"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_unsynced_activity, parent, false)

        // Looks up each required child view; the first one missing is reported.
        var missingId = R.id.btn_sync
        val syncButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_sync)
        if (syncButton != null) {
            missingId = R.id.tv_ticket_number
            val ticketNumberView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_ticket_number)
            if (ticketNumberView != null) {
                missingId = R.id.tv_last_updated
                val updatedAtView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_last_updated)
                if (updatedAtView != null) {
                    missingId = R.id.tv_payment
                    val paymentView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_payment)
                    if (paymentView != null) {
                        // The layout root must be a LinearLayout; any other root type fails this
                        // cast with ClassCastException.
                        val binding =
                            DatabaseHolder(
                                view as LinearLayout,
                                syncButton,
                                ticketNumberView,
                                updatedAtView,
                                paymentView,
                                8,
                            )
                        return PresenterFinallyAction(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds the first absent ID: for
        // example, tv_last_updated when the button and ticket views were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

/*
 * Shows paged quick book records as cards. onCreateViewHolder inflates a card and checks for its
 * button and two text views. onBindViewHolder fills in the plate and slot numbers and sends button
 * clicks to the fragment's confirmation dialog. Rows are diffed with ItemDiffCallback, and pages
 * arrive through submitData from PagingStateCollector.
 */
package app.ui.quickbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.integration.adapters.ComponentHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class PagedItemAdapter(
    diffCallback: DiffUtil.ItemCallback<QuickBookModel> = ItemDiffCallback,
    mainDispatcher: CoroutineContext = Dispatchers.Main, workerDispatcher: CoroutineContext = Dispatchers.Default
) : PagingDataAdapter<QuickBookModel, TransactionViewHolder>(diffCallback, mainDispatcher, workerDispatcher) {
    /**
     * Set by the owning screen. While it is null, card buttons do nothing when clicked.
     */
    var listener: SwipeRefreshListener? = null

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        with(holder) {
            // The !! requires a loaded item at every bound position, so a null entry would throw
            // here.
            val currentItem = getItem(position)!!
            // Captured at bind time, so a later change to listener only reaches rows bound after
            // it.
            val l = listener
            with(binding) {
                (third as MaterialTextView).text = currentItem.plateNumber
                (fourth as MaterialTextView).text = currentItem.slotNumber

                (second as MaterialButton).setOnClickListener {
                    // Passes the item captured when this row was bound, so the dialog receives the
                    // record shown on this card.
                    l?.whiteLabel?.showConfirmationDialog(
                        currentItem
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558680, parent, false)
        // id is updated before each lookup so the exception below names the first child view that
        // is missing.
        var id = 2131362140
        val button = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (button != null) {
            id = 2131363595
            val plateText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (plateText != null) {
                id = 2131363602
                val slotText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                if (slotText != null) {
                    val binding = ComponentHolder(view as MaterialCardView, button, plateText, slotText, 18)
                    return TransactionViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

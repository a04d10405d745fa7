/*
 * Shows finished on-street parking tickets as cards in a RecyclerView, one card for each
 * BaseActivityHistoryModel in items. onCreateViewHolder inflates item_activity_history, checks its
 * required views and wraps them in a CardBinding for a BindingViewHolder. onBindViewHolder fills
 * in ticket number, vehicle type, plate, slot, checkout time, location and payment method from the
 * item's response. Binding the last row asks loadMoreListener for more rows, taps on the detail
 * view go to a ClickDispatcher, and onViewRecycled detaches clickSubject from the holder.
 */
package activity.adapter

import app.binding.CardBinding
import app.constant.PAYMENT_STATUS_SUCCESS
import app.model.BaseActivityHistoryModel
import app.printer.callback.ClickDispatcher
import app.reservation.LoadMoreListener
import app.subject.ClickSubject
import app.util.isAllCard
import app.util.isAllCash
import app.util.isAllQris
import app.util.isAllWallet
import app.viewholder.BindingViewHolder
import app.viewholder.BaseActivityHistoryViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.formatDateTimeMinutes
import com.selvinor.enforcer.util.formatPlateNumber
import com.selvinor.enforcer.util.getVehicleTypeLabel
import com.selvinor.enforcer.util.parseIsoDateTime

class TicketHistoryAdapter :
    RecyclerView.Adapter<BaseActivityHistoryViewHolder<BaseActivityHistoryModel>>() {
    /**
     * The backing list read by getItemCount and onBindViewHolder; callers change it directly and
     * must notify the adapter for the list to redraw.
     */
    val items = arrayListOf<BaseActivityHistoryModel>()
    var loadMoreListener: LoadMoreListener? = null
    val clickSubject = ClickSubject.create<Any>()


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Both branches return DEFAULT_TYPE, the only type onCreateViewHolder builds a holder for.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BaseActivityHistoryModel -> BindingViewHolder.DEFAULT_TYPE
            else -> BindingViewHolder.DEFAULT_TYPE
        }
    }

    override fun onBindViewHolder(holder: BaseActivityHistoryViewHolder<BaseActivityHistoryModel>, position: Int) {
        // Binding the last row requests the next page; with 10 items that is position 9. It fires
        // again whenever that row is rebound.
        if (position == items.size - 1) {
            loadMoreListener?.onLoadMore()
        }

        val item = items[position]
        when (item) {
            is BaseActivityHistoryModel -> {
                // Only itemView.tag and subject are set here; the holder gets no model, unlike in
                // ActiveTicketAdapter.
                val item = items[position] as BaseActivityHistoryModel
                (holder as BindingViewHolder).apply {
                    itemView.tag = item
                    subject = clickSubject
                }

                // In this card the ticket number goes into panel and the slot goes into tag,
                // following how onCreateViewHolder fills CardBinding.
                val ticketId = item.response?.onStreetTicketNumber
                val binding = holder.binding
                if (!ticketId.isNullOrEmpty()) {
                    (binding.panel as GothamTextView).text = item.response?.onStreetTicketNumber
                } else {
                    (binding.panel as GothamTextView).text = ""
                }

                val vehicleType = item.response?.vehicleType
                if (!vehicleType.isNullOrEmpty()) {
                    // getVehicleTypeLabel turns the vehicle type code into a label, which is
                    // placed into the datetime_date_vehicle_type format string.
                    binding.footnote.text = holder.itemView?.resources?.getString(
                        R.string.datetime_date_vehicle_type,
                        getVehicleTypeLabel(holder.itemView?.context!!, item.response?.vehicleType.toString())
                    )
                } else {
                    binding.footnote.text = ""
                }

                val plateNumber = item.response?.vehiclePlateNumber
                if (!plateNumber.isNullOrEmpty()) {
                    binding.caption.text = formatPlateNumber(item.response?.vehiclePlateNumber ?: "")
                } else {
                    binding.caption.text = ""
                }

                val slotNumber = item.response?.slotNumber
                // A missing slot shows "-" rather than an empty cell.
                if (!slotNumber.isNullOrEmpty()) {
                    (binding.tag as GothamTextView).text = item.response?.slotNumber
                } else {
                    (binding.tag as GothamTextView).text = "-"
                }

                // The title shows the checkout time formatted to minutes, and it is cleared when
                // no checkout time exists.
                val checkoutTime = item.response?.checkoutTime
                // parseIsoDateTime reads the stored checkout time, and formatDateTimeMinutes
                // renders it to the minute.
                if (!checkoutTime.isNullOrEmpty()) {
                    binding.title.text =
                        formatDateTimeMinutes(parseIsoDateTime(item.response?.checkoutTime))
                } else {
                    binding.title.text = ""
                }

                val locationName = item.response?.locationName
                if (!locationName.isNullOrEmpty()) {
                    binding.subtitle.text = item.response?.locationName
                } else {
                    binding.subtitle.text = ""
                }

                (binding.divider as GothamTextView).apply {
                    val paymentList = item.response?.payments
                    if (paymentList != null) {
                        var paymentMethod = StringBuilder()
                        // Only payments whose status string equals PAYMENT_STATUS_SUCCESS count.
                        // If none match, the text is empty. If payments is null, the text is
                        // cleared.
                        val successPayments = paymentList.filter { it.paymentStatus.toString() == PAYMENT_STATUS_SUCCESS }

                        if (successPayments.isNotEmpty()) {
                            // Method of the earliest successful payment; mixed methods add " and others"
                            val latestPayment = successPayments.minByOrNull { it.checkinTime.toString() }

                            // The method shown is that of the successful payment with the smallest
                            // checkinTime string.
                            paymentMethod.append(latestPayment!!.paymentMethodType)

                            // One payment, or several that are all cash, all card, all wallet or
                            // all QRIS, shows the method alone. A mix, such as one card and one
                            // wallet payment, appends " and others".
                            if (successPayments.size != 1 &&
                                !isAllCash(successPayments) &&
                                !isAllCard(successPayments) &&
                                !isAllWallet(successPayments) &&
                                !isAllQris(successPayments)){
                                paymentMethod.append(" and others")
                            }
                        }

                        text = paymentMethod
                    } else {
                        text = ""
                    }
                }

                // Here the detail view sits in the icon slot, not divider. Its listener is
                // replaced on every bind, so the ClickDispatcher always holds the current item and
                // holder.
                binding.icon.setOnClickListener(
                    ClickDispatcher(
                        5,
                        item, holder
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseActivityHistoryViewHolder<BaseActivityHistoryModel> {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_activity_history, parent, false)

        // Looks up a view the card needs; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(layoutView, id)
                ?: throw NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(id))

        // Views fetched without keeping the result are checked only for presence, so a layout that
        // lacks one fails at creation, with its resource name in the message.
        requireView<AppCompatImageView>(R.id.history_image)
        requireView<GothamTextView>(R.id.history_label)
        val title = requireView<GothamTextView>(R.id.history_checkout_time)
        val subtitle = requireView<GothamTextView>(R.id.history_location)
        val divider = requireView<GothamTextView>(R.id.history_payment)
        val icon = requireView<GothamTextView>(R.id.history_detail)
        val tag = requireView<GothamTextView>(R.id.history_slot)
        requireView<GothamTextView>(R.id.history_info)
        val panel = requireView<GothamTextView>(R.id.history_ticket_number)
        val caption = requireView<GothamTextView>(R.id.history_plate_number)
        val footnote = requireView<GothamTextView>(R.id.history_vehicle_type)
        requireView<Guideline>(R.id.guideline_begin)
        requireView<Guideline>(R.id.guideline_bottom)
        requireView<Guideline>(R.id.guideline_end)
        requireView<Guideline>(R.id.guideline_top)
        // The slots are filled as follows: divider holds history_payment, icon holds
        // history_detail, tag holds history_slot and panel holds history_ticket_number.
        // onBindViewHolder writes to the slots by this mapping.
        val binding = CardBinding(
            layoutView as ConstraintLayout, title, subtitle, divider, icon, tag, panel, caption, footnote, 1
        )
        return when (viewType) {
            BindingViewHolder.DEFAULT_TYPE -> BindingViewHolder(binding)
            else -> null
        } as BaseActivityHistoryViewHolder<BaseActivityHistoryModel>
    }

    /**
     * Only the subject is cleared, because onBindViewHolder never sets a model on this holder.
     */
    override fun onViewRecycled(holder: BaseActivityHistoryViewHolder<BaseActivityHistoryModel>) {
        when (holder) {
            is BindingViewHolder -> {
                holder.subject = null
            }
        }
        super.onViewRecycled(holder)
    }
}

/*
 * Shows active on-street parking tickets as cards in a RecyclerView, one card for each
 * BaseActivityModel in items. onCreateViewHolder inflates item_activity, checks that each required
 * child view exists and wraps the views in a CardBinding for an ActivityItemViewHolder.
 * onBindViewHolder then fills that binding from the item's response: ticket number, vehicle type,
 * plate, slot, remaining time, location and payment method. Binding the last row asks
 * loadMoreListener for more rows, and taps on the detail view go to a ClickDispatcher while the
 * holder carries clickSubject. onViewRecycled drops the holder's model and subject, so a reused
 * holder keeps no old item.
 */
package activity.adapter

import app.binding.CardBinding
import app.constant.PAYMENT_STATUS_SUCCESS
import app.model.BaseActivityModel
import app.printer.callback.ClickDispatcher
import app.reservation.LoadMoreListener
import app.subject.ClickSubject
import app.util.isAllCard
import app.util.isAllCash
import app.util.isAllQris
import app.util.isAllWallet
import app.viewholder.ActivityItemViewHolder
import app.viewholder.BaseActivityViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.OnStreetTicketStatus
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.formatPlateNumber
import com.selvinor.enforcer.util.getVehicleTypeLabel
import com.selvinor.enforcer.util.parseIsoDateTime
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ActiveTicketAdapter :
    RecyclerView.Adapter<BaseActivityViewHolder<BaseActivityModel>>() {
    /**
     * The backing list read by getItemCount and onBindViewHolder; callers change it directly and
     * must notify the adapter for the list to redraw.
     */
    val items = arrayListOf<BaseActivityModel>()
    /**
     * When this is null, reaching the last row requests nothing.
     */
    var loadMoreListener: LoadMoreListener? = null
    /**
     * Every bound holder gets this one subject, and onViewRecycled detaches it again.
     */
    val clickSubject = ClickSubject.create<Any>()


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Both branches return ActivityItemViewHolder.VIEW_TYPE, so that is the only type
     * onCreateViewHolder receives.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BaseActivityModel -> ActivityItemViewHolder.VIEW_TYPE
            else -> ActivityItemViewHolder.VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: BaseActivityViewHolder<BaseActivityModel>, position: Int) {
        // Binding the last row calls onLoadMore; with 20 items that is position 19. It fires again
        // each time that row is rebound.
        if (position == items.size - 1) {
            loadMoreListener?.onLoadMore()
        }

        val item = items[position]
        when (item) {
            is BaseActivityModel -> {
                // The holder keeps the item both as itemView.tag and as model, and the countdown
                // below reads the checkout time back through holder.model.
                val item = items[position] as BaseActivityModel
                (holder as ActivityItemViewHolder).apply {
                    itemView.tag = item
                    model = item
                    subject = clickSubject
                }

                // Each text field is set on both branches, even to empty or "-", so a recycled
                // card never shows the previous ticket's values.
                val ticketId = item.response?.onStreetTicketNumber
                val binding = holder.binding
                if (!ticketId.isNullOrEmpty()) {
                    (binding.tag as GothamTextView).text = item.response?.onStreetTicketNumber
                } else {
                    (binding.tag as GothamTextView).text = ""
                }

                val vehicleType = item.response?.vehicleType
                if (!vehicleType.isNullOrEmpty()) {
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
                if (!slotNumber.isNullOrEmpty()) {
                    (binding.icon as GothamTextView).text = item.response?.slotNumber
                } else {
                    (binding.icon as GothamTextView).text = "-"
                }

                // The status is compared case-insensitively against OnStreetTicketStatus.ONGOING,
                // so "ongoing" and "ONGOING" both match. A null status is not allowed, because the
                // !! throws. Any other status shows "-".
                when(item.response?.onStreetTicketStatus!!.equals(OnStreetTicketStatus.ONGOING.toString(),true)){
                    true -> {
                        // The countdown appears only when duration is non-empty, but duration only
                        // gates it; the time itself comes from checkoutTime.
                        if (!item.response?.duration.isNullOrEmpty()) {
                            // Time left until the checkout time, split into days, hours and minutes
                            val currentTime = Calendar.getInstance().time
                            // Despite the name, this holds the parsed checkout time, so the
                            // difference is the number of milliseconds from now until checkout.
                            val checkinTime = parseIsoDateTime(holder.model?.response?.checkoutTime)
                            val differenceInMillis = checkinTime.time - currentTime.time
                            var _temp = differenceInMillis

                            // Each unit is removed before the next one is computed. For example,
                            // 95,400,000 ms gives 1 day and leaves 9,000,000 ms, which gives 2
                            // hours and leaves 1,800,000 ms, which gives 30 minutes, shown as
                            // "1hari 2jam 30menit". Seconds are dropped, not rounded.
                            val days = TimeUnit.DAYS.convert(_temp, TimeUnit.MILLISECONDS)
                            _temp -= days * TimeUnit.DAYS.toMillis(1)

                            val hours = TimeUnit.HOURS.convert(_temp, TimeUnit.MILLISECONDS)
                            _temp -= hours * TimeUnit.HOURS.toMillis(1)

                            val minutes = TimeUnit.MINUTES.convert(_temp, TimeUnit.MILLISECONDS)
                            binding.title.text =
                                    "${days}hari ${hours}jam ${minutes}menit"
                        } else {
                            binding.title.text = "-"
                        }
                    }
                    else -> {
                        binding.title.text = "-"
                    }
                }

                val locationName = item.response?.locationName
                if (!locationName.isNullOrEmpty()) {
                    binding.subtitle.text = item.response?.locationName
                } else {
                    binding.subtitle.text = ""
                }

                (binding.panel as GothamTextView).apply {
                    val paymentList = item.response?.payments
                    if (paymentList != null) {
                        var paymentMethod = StringBuilder()
                        // Only payments whose status string equals PAYMENT_STATUS_SUCCESS count.
                        // If there are none, the text is set empty. If payments is null, the text
                        // is cleared.
                        val successPayments = paymentList.filter { it.paymentStatus.toString() == PAYMENT_STATUS_SUCCESS }

                        if (successPayments.isNotEmpty()) {
                            // Method of the earliest successful payment; mixed methods add " and others"
                            val latestPayment = successPayments.minByOrNull { it.checkinTime.toString() }

                            // The method shown is that of the successful payment with the smallest
                            // checkinTime string.
                            paymentMethod.append(latestPayment!!.paymentMethodType)

                            // One payment, or several that are all cash, all card, all wallet or
                            // all QRIS, shows the method alone. Any other mix, such as one cash
                            // and one QRIS payment, appends " and others".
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

                // The listener on the detail view is replaced on every bind, so the
                // ClickDispatcher always holds the current item and holder.
                binding.divider.setOnClickListener(
                    ClickDispatcher(
                        6,
                        item, holder
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseActivityViewHolder<BaseActivityModel> {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_activity, parent, false)

        // Looks up a view the card needs; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(layoutView, id)
                ?: throw NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(id))

        // Views fetched without keeping the result are checked only for presence, so a layout that
        // lacks any of them fails here, at creation, rather than at bind time.
        requireView<AppCompatImageView>(R.id.activity_image)
        requireView<GothamTextView>(R.id.activity_label)
        val title = requireView<GothamTextView>(R.id.activity_duration)
        val subtitle = requireView<GothamTextView>(R.id.activity_location)
        val divider = requireView<GothamTextView>(R.id.activity_detail)
        val icon = requireView<GothamTextView>(R.id.activity_slot)
        requireView<GothamTextView>(R.id.activity_info)
        val tag = requireView<GothamTextView>(R.id.activity_ticket_number)
        val panel = requireView<GothamTextView>(R.id.activity_payment)
        val caption = requireView<GothamTextView>(R.id.activity_plate_number)
        val footnote = requireView<GothamTextView>(R.id.activity_vehicle_type)
        requireView<Guideline>(R.id.guideline_begin)
        requireView<Guideline>(R.id.guideline_bottom)
        requireView<Guideline>(R.id.guideline_end)
        requireView<Guideline>(R.id.guideline_top)
        // The CardBinding slot names do not match their content: divider holds activity_detail,
        // icon holds the slot, tag holds the ticket number and panel holds the payment text.
        // onBindViewHolder depends on exactly this mapping.
        val binding = CardBinding(
            layoutView as ConstraintLayout, title, subtitle, divider, icon, tag, panel, caption, footnote, 0
        )
        return when (viewType) {
            ActivityItemViewHolder.VIEW_TYPE -> ActivityItemViewHolder(binding)
            else -> null
        } as BaseActivityViewHolder<BaseActivityModel>
    }

    /**
     * A pooled holder gives up its item and click subject here, and the next bind sets both again.
     */
    override fun onViewRecycled(holder: BaseActivityViewHolder<BaseActivityModel>) {
        when (holder) {
            is ActivityItemViewHolder -> {
                holder.subject = null
                holder.model = null
            }
        }
        super.onViewRecycled(holder)
    }
}

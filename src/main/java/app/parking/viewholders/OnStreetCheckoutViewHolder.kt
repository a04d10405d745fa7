/*
 * Fills one list row from either of two binding kinds, each paired with its own item model. The
 * constructor used fixes the binding and viewType. bind branches on the binding's runtime type and
 * casts the item to the matching model. It stores the item as the row's tag, keeps the click
 * subject in publishSubject, fills location, slot and vehicle text, and attaches a ClickDispatcher
 * built with this holder. The two branches differ in their model, their views, the dispatcher code
 * (2 or 1) and the checkout time, which only the FcmSenderBinding branch shows.
 */
package app.parking.viewholders

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.activity.DatabaseHolder
import app.binding.FcmSenderBinding
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamTextView
import K5.b_2
import app.printer.callback.ClickDispatcher
import sync.model.DatedRecord
import sync.model.OnStreetCheckoutItem
import sync.model.OnStreetCheckoutTabItem

class OnStreetCheckoutViewHolder : ItemViewHolder {

    /**
     * Null until the first bind. Each bind replaces it, so a recycled holder keeps the subject
     * from its latest bind.
     */
    var publishSubject: b_2<Any>? = null

    companion object {
        const val TYPE_OTHER    = 0
        const val TYPE_CHECKOUT = 0
    }

    // 0 when built from a FcmSenderBinding, 1 when built from a DatabaseHolder
    val viewType: Int

    /**
     * Holds either a DatabaseHolder or a FcmSenderBinding, set once by the constructor.
     */
    val binding: ViewBinding

    /**
     * The binding's root must be a FrameLayout, or this cast throws.
     */
    constructor(binding: DatabaseHolder) : super(binding.root as FrameLayout) {
        viewType = 1
        this.binding = binding
    }

    /**
     * transportName serves as the item view here, and it must be a FrameLayout.
     */
    constructor(binding: FcmSenderBinding) : super(binding.transportName as FrameLayout) {
        viewType = 0
        this.binding = binding
    }

    /**
     * The item must match the binding: OnStreetCheckoutTabItem for DatabaseHolder and
     * OnStreetCheckoutItem for FcmSenderBinding, or the cast throws. The when has no else, so any
     * other binding type writes nothing.
     */
    override fun bind(item: DatedRecord, clickSubject: b_2<Any>) {
        when (binding) {
            is DatabaseHolder -> {
                val data = item as OnStreetCheckoutTabItem
                (binding.root as FrameLayout).tag = data
                publishSubject = clickSubject

                // A missing location clears the view's text.
                if (data.response?.locationName.isNullOrEmpty().not())
                    (binding.first as GothamTextView).text = data.response?.locationName
                else (binding.first as GothamTextView).text = ""

                // An empty or null slot shows "-", while an empty location shows blank text.
                if (data.response?.slotNumber.isNullOrEmpty()) (binding.second as GothamTextView).text = "-"
                else (binding.second as GothamTextView).text = data.response?.slotNumber

                // The vehicle type goes through a string template, so a null type is passed on as
                // the text "null". With a plate, the row reads "<formatted plate> - <type label>".
                if (data.response?.vehiclePlateNumber.isNullOrEmpty()) {
                    (binding.third as GothamTextView).text = EnforcerUtils.getVehicleTypeLabel(
                        (binding.root as FrameLayout).context, "${data.response?.vehicleType}")
                } else {
                    val context  = (binding.root as FrameLayout).context
                    val plate    = EnforcerUtils.formatPlateNumber(data.response?.vehiclePlateNumber ?: "")
                    val vt       = EnforcerUtils.getVehicleTypeLabel(context, "${data.response?.vehicleType}")
                    (binding.third as GothamTextView).text = "$plate - $vt"
                }

                (binding.fourth as GothamTextView).setOnClickListener(
                    ClickDispatcher(2, data, this@OnStreetCheckoutViewHolder))
            }
            is FcmSenderBinding -> {
                val data = item as OnStreetCheckoutItem
                (binding.transportName as FrameLayout).tag = data
                publishSubject = clickSubject

                // Same rules as the DatabaseHolder branch, applied to this binding's location,
                // info and vehicle views.
                if (data.response?.locationName.isNullOrEmpty().not())
                    (binding.locationView as GothamTextView).text = data.response?.locationName
                else (binding.locationView as GothamTextView).text = ""

                if (data.response?.slotNumber.isNullOrEmpty()) (binding.infoView as GothamTextView).text = "-"
                else (binding.infoView as GothamTextView).text = data.response?.slotNumber

                if (data.response?.vehiclePlateNumber.isNullOrEmpty()) {
                    (binding.vehicleView as GothamTextView).text = EnforcerUtils.getVehicleTypeLabel(
                        (binding.transportName as FrameLayout).context, "${data.response?.vehicleType}")
                } else {
                    val context  = (binding.transportName as FrameLayout).context
                    val plate    = EnforcerUtils.formatPlateNumber(data.response?.vehiclePlateNumber.orEmpty())
                    val vt       = EnforcerUtils.getVehicleTypeLabel(context, "${data.response?.vehicleType}")
                    (binding.vehicleView as GothamTextView).text = "$plate - $vt"
                }

                // The time is only parsed and set when present. Otherwise the time view is
                // cleared.
                if (data.response?.checkoutTime.isNullOrEmpty().not()) {
                    // The ISO time is parsed, formatted to minutes and inserted into the
                    // checkout_time string resource.
                    val date      = EnforcerUtils.parseIsoDateTime(data.response?.checkoutTime)
                    val formatted = EnforcerUtils.formatDateTimeMinutes(date)
                    (binding.timeView as GothamTextView).text =
                        (binding.transportName as FrameLayout).context.getString(R.string.checkout_time, formatted)
                } else {
                    (binding.timeView as GothamTextView).text = ""
                }

                (binding.badgeView as GothamTextView).setOnClickListener(
                    ClickDispatcher(1, data, this@OnStreetCheckoutViewHolder))
            }
        }
    }
}

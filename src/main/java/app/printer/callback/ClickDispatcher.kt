/*
 * A single View.OnClickListener serves many screens. The integer kind picks a branch, and owner
 * and arg are cast to the types that branch expects, so a caller must pair each kind with matching
 * objects or the click throws ClassCastException. Branches copy text to the clipboard and show a
 * toast, update a view model's LiveData, move a RecyclerView selection, or push a model into a
 * holder's subject for a subscriber to act on. No state is kept between clicks: everything comes
 * from owner and arg.
 */
package app.printer.callback

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse
import com.selvinor.enforcer.data.model.PaymentMethod
import com.selvinor.enforcer.data.model.QuickTime
import app.adapter.ParkingDetailsFragment
import app.onstreet.payment.OnStreetQrisPaymentFragment
import app.paymentlist.PaymentMethodViewHolder
import app.parking.viewholders.OnStreetCheckoutViewHolder
import sync.model.OnStreetCheckoutItem
import sync.model.OnStreetCheckoutTabItem
import app.onstreet2.SyncOnStreetDataModel
import app.ui.quickbook.QuickBookModel
import app.ui.quickbook.SwipeRefreshListener
import app.ui.selectvehicle.VehicleAdapter
import app.ui.selectvehicle.ReorderViewHolder
import app.viewholder.BindingViewHolder
import app.viewholder.BaseActivityViewHolder
import app.reportlist.ReportListRefreshListeners
import app.reportlist.model.BookingSummary
import welnemex.overview.SensorViewHolder
import app.activity.BaseActivityHistoryModel
import app.activity.BaseActivityModel

/** Click listener that runs the handler selected by [kind] with [owner] and [arg]. */
class ClickDispatcher(
    val kind: Int,
    val owner: Any?,
    val arg: Any?
) : View.OnClickListener {

    override fun onClick(it: View) {
        // Kinds 0 to 12 each have their own branch. Kind 13 and any other value fall into the
        // report-list branch at the end.
        when (kind) {
            0 -> {
                val binding = owner as OnStreetCheckoutFragment
                val data = arg as OnStreetCheckoutResponse
                (binding.getContext()?.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("ON_STREET_COPY_LABEL", data.onStreetTicketNumber)
                )
                // Length 0 is Toast.LENGTH_SHORT. The QRIS copy in kind 3 uses 1, which is
                // Toast.LENGTH_LONG.
                Toast.makeText(binding.getContext(), "Copied Successfully", 0).show()
            }
            1 -> {
                val item = owner as OnStreetCheckoutItem
                val holder = arg as OnStreetCheckoutViewHolder
                // sequenceNumber is reset to 0 before the item is emitted. If the holder has no
                // subject, the reset still happens but nothing is emitted.
                item.sequenceNumber = 0
                holder.subject?.onNext(item)
            }
            2 -> {
                val item = owner as OnStreetCheckoutTabItem
                val holder = arg as OnStreetCheckoutViewHolder
                // This is the same reset-then-emit as kind 1, for the tab variant of the checkout
                // item.
                item.sequenceNumber = 0
                holder.subject?.onNext(item)
            }
            3 -> {
                val binding = owner as OnStreetQrisPaymentFragment
                val text = arg as String
                (binding.getContext()?.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("Copied text", text)
                )
                // This toast uses the fragment's activity rather than its context, and
                // Toast.LENGTH_LONG.
                Toast.makeText(binding.activity, "Url Copied", 1).show()
            }
            4 -> {
                val holder = owner as ParkingDetailsFragment
                val item = arg as QuickTime
                // Nothing happens unless the fragment has a quickTimeCallback. Its host's view
                // model receives the choice.
                val dialog = holder.quickTimeCallback
                if (dialog != null) {
                    val duration = item.value ?: ""
                    val vm = dialog.host.viewModel
                    // The quick-time value is taken as whole hours, with minutes forced to 0. A
                    // value of "2" stores selectedHours 2, selectedMinutes 0 and the string "2;0".
                    val hours = duration.toInt()
                    vm.selectedHours = hours
                    vm.selectedMinutes = 0
                    vm.selectedDurationString.setValue("$hours;0")
                    // The display string is written last, after both the hour and minute fields
                    // are assigned.
                    vm.quickTimeSelectedString.setValue(
                        vm.formatDuration(vm.currentDuration())
                    )
                }
            }
            5 -> {
                val model = owner as BaseActivityHistoryModel
                val holder = arg as BindingViewHolder
                // type is reset to 0 before the model is emitted. A null subject drops the
                // emission, but the reset still happens.
                model.type = 0
                holder.subject?.onNext(model)
            }
            6 -> {
                val model = owner as BaseActivityModel
                val holder = arg as BaseActivityViewHolder<*>
                // This is the same reset-then-emit as kind 5, for the non-history activity model.
                model.type = 0
                holder.subject?.onNext(model)
            }
            7 -> {
                val holder = owner as PaymentMethodViewHolder
                val method = arg as PaymentMethod
                (holder.binding.selectedIcon as ImageView).isSelected()
                // Subscribers receive the payment method's toString() value, not the PaymentMethod
                // object.
                holder.publishSubject.onNext(method.paymentMethod.toString())
            }
            8 -> {
                // The action's listener runs first, then the snackbar is dismissed.
                val snackbar = owner as Snackbar
                (arg as View.OnClickListener).onClick(it)
                snackbar.dismiss()
            }
            9 -> {
                val list = owner as SensorViewHolder
                val data = arg as WelneMexDataResponse
                // The sensor row's response is published unchanged on the holder's subject.
                list.publishSubject.onNext(data)
            }
            10 -> {
                // Generic types are erased, so this cast only checks for a Function1. A callback
                // expecting another parameter type fails only when invoked.
                val callback = owner as Function1<SyncOnStreetDataModel, Unit>
                val model = arg as SyncOnStreetDataModel
                callback.invoke(model)
            }
            11 -> {
                val adapter = owner as VehicleAdapter
                val holder = arg as ReorderViewHolder
                val previous = adapter.selectedPosition
                // The clicked row's absolute adapter position becomes the selection. Both the old
                // and new rows are notified so each rebinds: moving from row 2 to row 5 refreshes
                // rows 2 and 5.
                adapter.selectedPosition = holder.getAbsoluteAdapterPosition()
                adapter.notifyItemChanged(previous)
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            12 -> {
                val item = arg as QuickBookModel
                // owner is nullable here, and with no listener the click does nothing.
                val listener = owner as SwipeRefreshListener?
                if (listener != null) {
                    val fragment = listener.fragment
                    val viewModel = fragment.viewModel
                    // The QuickBookModel's id is stored in viewModel.riddle before firstState is
                    // set to true.
                    viewModel.riddle = item.id
                    viewModel.firstState.setValue(true)
                }
            }
            else -> {
                val listener = owner as ReportListRefreshListeners?
                if (listener != null) {
                    // A null BookingSummary redirects with id 0. A summary with id 42 redirects
                    // with 42.
                    val bookingSummary = arg as BookingSummary?
                    val id = bookingSummary?.id ?: 0
                    val fragment = listener.fragment
                    val vmRedirect = fragment.viewModel
                    vmRedirect.onRedirect.setValue(id)
                }
            }
        }
    }
}

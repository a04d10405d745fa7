/*
 * Routes payment screen events to a TeltaToFragment, where kind decides whether invoke fills the
 * receipt views, opens the payment processing dialog, opens the terms page or shows a card error.
 * Kind 0 reads the fragment's binding and needs its view to exist, while the other kinds use only
 * the fragment's context, child fragment manager or error dialog.
 */
package app.teltato

import android.widget.TextView
import app.util.UrlLauncher
import com.bumptech.glide.Glide
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.presentation.base.webview.WebviewActivity
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingDialogFragment

/**
 * Callback whose payload depends on kind: 0 takes TeltaToViewData, 1 a Pair of QiqoQrCode and
 * String, 2 and any other value a Boolean. A payload of the wrong type throws ClassCastException.
 */
class PaymentEventHandler(
    private val fragment: TeltaToFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val teltaToViewData = p1 as TeltaToViewData

                // The !! throws NullPointerException when the view is gone, so kind 0 has to fire
                // between view creation and view destruction.
                val binding = fragment.binding!!
                // Each known vehicle type loads its own drawable into the logo, and the else
                // branch sends any other type to the same car icon that CAR uses.
                when (teltaToViewData.vehicleType) {
                    VehicleType.CAR -> {
                        Glide.with(fragment.requireActivity()).load(R.drawable.ic_car)
                            .into(binding.logo)
                    }
                    VehicleType.PICKUP -> {
                        Glide.with(fragment.requireActivity()).load(R.drawable.ic_pickup)
                            .into(binding.logo)
                    }
                    VehicleType.MOTORCYCLE -> {
                        Glide.with(fragment.requireActivity()).load(R.drawable.ic_motorcycle)
                            .into(binding.logo)
                    }
                    VehicleType.TRUCK -> {
                        Glide.with(fragment.requireActivity()).load(R.drawable.ic_truck)
                            .into(binding.logo)
                    }
                    VehicleType.BUS -> {
                        Glide.with(fragment.requireActivity()).load(R.drawable.ic_bus)
                            .into(binding.logo)
                    }
                    VehicleType.TAXI -> {
                        Glide.with(fragment.requireActivity()).load(R.drawable.ic_taxi)
                            .into(binding.logo)
                    }
                    else -> {
                        Glide.with(fragment.requireActivity()).load(R.drawable.ic_car)
                            .into(binding.logo)
                    }
                }

                // Views are filled by position rather than by name: first shows the check-in time,
                // and bottomDivider, cast to TextView, shows the check-in date; the cast throws if
                // that view is not a TextView.
                binding.first.text = teltaToViewData.checkInTime
                (binding.bottomDivider as TextView).text = teltaToViewData.checkInDate
                // Date and time share one view, because text sets the date and append adds a space
                // and the time, so date 01/02 and time 10:30 show as "01/02 10:30".
                binding.third.text = teltaToViewData.checkOutDate
                binding.third.append(" ${teltaToViewData.checkOutTime}")
                binding.fourth.text = teltaToViewData.locationName
                binding.fifth.text = teltaToViewData.ticketNumber
                binding.heading.text = teltaToViewData.duration
                binding.closeLabel.text = teltaToViewData.vehiclePlateNumber
                (binding.topDivider as TextView).text = teltaToViewData.subAmount
                binding.sixth.text = teltaToViewData.totalAmount
                binding.second.text = teltaToViewData.paymentMethod
            }
            1 -> {
                val data = p1 as Pair<QiqoQrCode, String>
                val qiqoQrCode = data.first
                val paymentMethodType = data.second

                // Each event builds a new dialog, and isCancelable false stops back presses and
                // outside taps from dismissing it. The QR code and the method type are set before
                // show.
                TeltaToProcessingDialogFragment().apply {
                    isCancelable = false
                    setQiqoQrCode(qiqoQrCode)
                    setPaymentMethodType(paymentMethodType)
                    // Showing through childFragmentManager ties the dialog to this fragment, and
                    // TAG lets it be found again by tag.
                    this.show(
                        fragment.childFragmentManager,
                        TeltaToProcessingDialogFragment.TAG
                    )
                }
            }
            2 -> {
                // The cast only checks the payload type; its value is never read, so true and
                // false both open the terms page.
                p1 as Boolean

                // The title comes from the tnc string resource, and the page address is fixed.
                UrlLauncher.open(
                    context = fragment.requireContext(),
                    title = fragment.getString(R.string.tnc),
                    url = "https://company.example/legal/terms-conditions/"
                )
            }
            else -> {
                // As with kind 2, the Boolean is only type-checked, so every other kind with a
                // Boolean payload shows the same fixed error text.
                p1 as Boolean

                fragment.showErrorDialog("Tidak bisa menggunakan kartu")
            }
        }
    }

}

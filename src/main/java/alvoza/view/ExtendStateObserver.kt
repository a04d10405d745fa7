/*
 * Writes view model values into AlvoZaFragment's bound views and its child payment fragment, with
 * one instance per LiveData. The Boolean branch closes the loop started by onClick, which posts
 * the toggle value that this branch turns into checkOne's visibility and the plus or minus icon.
 */
package alvoza.view

import android.widget.ImageView
import android.widget.TextView
import app.selectpayment.selectedPosition
import android.view.View
import androidx.lifecycle.Observer
import app.fee.ParkingTimeValue
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.EnforcerUtils

/**
 * Observes one LiveData of AlvoZaFragment; kind picks the payload: 0 is a vehicle info
 * String, 1 a ParkingTimeValue, anything else a Boolean for the payment details toggle. A payload
 * of the wrong type, or null, makes the cast throw.
 */
class ExtendStateObserver(
    val owner: AlvoZaFragment,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val vehicleInfo = value as String
                // The string needs at least one ';': "A;B" gives title A and subtitle B, "A;B;C"
                // drops C, and "A" throws IndexOutOfBoundsException at parts[1].
                val parts = vehicleInfo.split(";")
                val title = parts[0]
                val subtitle = parts[1]

                with (owner.binding!!) {
                    (labelView as TextView).text = owner.context?.getString(R.string.vehicle_info_z, title, subtitle)
                }
            }

            1 -> {
                val parkingTimeValue = value as ParkingTimeValue
                // Amount beyond the existing charge: an amount of 15000 with totalCharge 10000
                // gives 5000, which is shown in both text fields and stored as selectedPosition.
                // With no formData or no totalCharge, the full amount is used.
                val extensionAmount = parkingTimeValue.amount().toInt() - (owner.alvoZaDetailsViewModel.formData?.totalCharge ?: 0)

                owner.selectPaymentTypeFragment.selectedPosition = extensionAmount

                with (owner.binding!!) {
                    (titleView as TextView).text = EnforcerUtils.formatRupiah(extensionAmount)
                    hintView.text = EnforcerUtils.formatRupiah(extensionAmount)
                }
            }

            else -> {
                val isChecked: Boolean = value as Boolean

                with (owner.binding!!) {
                    if (isChecked) {
                        checkOne.visibility = View.VISIBLE
                        (subtitleView as ImageView).setImageResource(R.drawable.ic_minus)
                    } else {
                        checkOne.visibility = View.GONE
                        (subtitleView as ImageView).setImageResource(R.drawable.ic_plus)
                    }
                }
            }
        }
    }
}

/*
 * Carries out the view model's one-off events for AlvoZaFragment, with one instance per event and
 * kind choosing the action. Each branch casts the payload to the type its event delivers, so a
 * wrong type throws ClassCastException and a null Boolean throws. It then opens a phone number
 * sheet, a processing dialog or the payment activity, or writes into the child
 * SelectPaymentTypeFragment's view model.
 */
package alvoza.view

import android.content.Intent
import app.base2.BaseActivity
import onstreet.qris.ui.SearchResultListener
import app.onstreet.processingpayment.ParkingConstants
import app.onstreet.processingpayment.ProcessingOnStreetPaymentData
import app.payment.QrisPaymentRequiredData
import app.util.showProcessingDialog
import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentActivity
import onstreet.qris.ui.InputSheetFragment as OnStreetQrisPaymentFragment

class ExtendEventHandler(
    val owner: AlvoZaFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val data = value as Boolean
                val activity = owner.requireActivity() as BaseActivity

                val bottomSheetFragment = OnStreetQrisPaymentFragment().apply {
                    // The extension is saved with the customer's phone number, in the view
                    // model's scope; the sheet's two coordinates go with it.
                    helper = object : SearchResultListener {
                        override fun onResult(query: String) {
                            // owner.lastAmount and owner.initialAmount are read when the result
                            // arrives, not when the sheet is built, so later changes to them are
                            // picked up.
                            owner.alvoZaDetailsViewModel.submitPhoneNumber(query, owner.lastAmount, owner.initialAmount)
                        }
                    }
                }

                activity.supportFragmentManager?.let {
                    bottomSheetFragment.show(
                        it,
                        "InputPhoneNumberBottomSheet"
                    )
                }
            }

            1 -> {
                val data = value as ProcessingOnStreetPaymentData
                // only read, the value is not used
                ParkingConstants.TAG
                // Shown on the owner's child fragment manager, so the dialog belongs to the
                // fragment rather than the activity.
                showProcessingDialog(
                    owner.childFragmentManager,
                    data
                )
            }

            2 -> {
                val data = value as QrisPaymentRequiredData
                // Started from the owner's context, with the payload carried as an extra under the
                // QrisPaymentRequiredData key.
                Intent(
                    owner.requireContext(),
                    OnStreetQrisPaymentActivity::class.java
                ).apply {
                    putExtra("QrisPaymentRequiredData", data)
                }.also {
                    owner.requireContext().startActivity(it)
                }
            }

            3 -> {
                val data = value as Boolean

                // Writes the current selectedPaymentMethod back into cardResult so its observers
                // run again with the same value.
                owner.selectPaymentTypeFragment.viewModel.run {
                    cardResult.value = selectedPaymentMethod
                }
            }

            else -> {
                // Reached by kind 4 and by any other unlisted kind; the Boolean payload is cast,
                // but the loading flag is set to true whatever its value.
                val data = value as Boolean

                owner.selectPaymentTypeFragment.viewModel.loadingState.value = true
            }
        }
    }
}

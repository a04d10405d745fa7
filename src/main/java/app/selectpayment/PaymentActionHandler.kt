/*
 * Runs one of several select-payment actions against SelectPaymentTypeFragment. The constructor's
 * type picks the branch, and the invoke argument is cast to the type that branch expects.
 * Depending on the branch, it validates the chosen payment and posts view-model state, builds the
 * list of offered payment methods, opens the wallet bottom sheet or one of the fragment's pending
 * dialogs, updates the selected-payment card, or opens the terms page for any other type. Each
 * branch reads the fragment's state at call time, so one handler can serve repeated events.
 */
package app.selectpayment

import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.constants.AppConstants
import app.util.UrlLauncher
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.PaymentMethod

/**
 * Handles the actions of the select-payment screen; [type] chooses which action runs.
 */
class PaymentActionHandler(val callback: SelectPaymentTypeFragment, val type: Int) : (Any?) -> Unit {
    /**
     * A wrong argument type fails at the cast. In the Boolean branches the value is only
     * type-checked and never read.
     */
    override fun invoke(value: Any?) {
        when(type){
            0 -> {
                value as Boolean
                callback.showMessage("Pilih metode pembayaran terlebih dahulu")
            }
            1 -> {
                value as View
                val viewModel = callback.getViewModel()
                with(viewModel) {
                    // A blank type sets errorState and stops, so neither qrisTypesResult nor
                    // resetEvent is posted.
                    if (selectedPaymentType.isBlank()) {
                        errorState.value = true
                        return
                    }
                    // An offline "SELVINOR" selection signals qrisTypesResult instead of sending the
                    // reset event.
                    if (!repository.isOnline() && selectedPaymentMethod == "SELVINOR") {
                        qrisTypesResult.value = true
                        return
                    }
                    // This is reached only with a non-blank type that is not the offline case
                    // above. The pair carries the type first, then the method.
                    resetEvent.value = Pair(selectedPaymentType, selectedPaymentMethod)
                }
            }
            2 -> {
                value as View
                val viewModel = callback.getViewModel()
                val manufacturer = Build.MANUFACTURER
                // True only when Build.MANUFACTURER exactly matches one of the two manufacturer
                // strings, case included.
                val isSunmiDevice = manufacturer == "SUNMI" || manufacturer == AppConstants.CARD_READER_MANUFACTURER
                val isSelectedPayment = callback.hasSelection
                // getDefaultAdapter returns null on devices without NFC hardware, which turns the
                // NFC entry's flag off below.
                val hasNfcAdapter = NfcAdapter.getDefaultAdapter(callback.requireActivity()) != null
                // When a selection already exists, QRIS, NFC and the five card methods are
                // removed, leaving for example "SELVINOR" and "CASH".
                val paymentMethods = viewModel.getPaymentMethods()
                    .filterNot {
                        // Without a selection nothing is removed. Each kept key then gets its
                        // third argument; for example, on a device whose manufacturer matches
                        // neither string and that has no NFC adapter, BCA_FLAZZ and NFC_PAYMENT
                        // get false while CASH gets true.
                        isSelectedPayment && it in listOf(
                            AppConstants.QRIS_PAYMENT,
                            AppConstants.NFC_PAYMENT,
                            "MANDIRI_EMONEY",
                            "BRI_BRIZZI",
                            "BNI_TAPCASH",
                            "BCA_FLAZZ",
                            "DKI_JAKCARD",
                        )
                    }.map {
                        // The third argument follows the online state for "SELVINOR",
                        // Build.MANUFACTURER for cards, and the NFC adapter for NFC_PAYMENT. It is
                        // true for everything else.
                        when (it) {
                            "SELVINOR" -> PaymentMethod(
                                it,
                                viewModel.selectedPaymentMethod == it,
                                viewModel.repository.isOnline()
                            )

                            in listOf(
                                "MANDIRI_EMONEY",
                                "BRI_BRIZZI",
                                "BNI_TAPCASH",
                                "BCA_FLAZZ",
                                "DKI_JAKCARD",
                            ) -> PaymentMethod(
                                it,
                                viewModel.selectedPaymentMethod == it,
                                isSunmiDevice
                            )

                            else -> PaymentMethod(
                                it,
                                viewModel.selectedPaymentMethod == it,
                                hasNfcAdapter || it != AppConstants.NFC_PAYMENT
                            )
                        }
                    }
                // Posts a new ArrayList built from the mapped PaymentMethod objects.
                viewModel.paymentMethodsResult.value = paymentMethods.toCollection(ArrayList())
            }
            // Passes the method list to a new SelectPaymentBottomSheet under WALLETS_EXTRA_KEY and
            // sets this fragment as its selectionCallback before showing it.
            3 -> {
                (value as ArrayList<PaymentMethod>).let {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(SelectPaymentBottomSheet.WALLETS_EXTRA_KEY, it)
                    SelectPaymentBottomSheet().apply {
                        selectionCallback = callback
                        arguments = bundle
                    }.show(callback.childFragmentManager, "Y3.d")
                }
            }
            // Reuses the fragment's pendingCallback dialog, filling it with the fragment's current
            // selectedPosition and the given string before showing it.
            4 -> {
                (value as String).let { input ->
                    val position = callback.selectedPosition
                    callback.pendingCallback.apply {
                        stateCode = position
                        cardNumber = input
                    }.show(callback.childFragmentManager, "h")
                }
            }
            // Shows the fragment's dismissCallback dialog; the Boolean is only type-checked.
            5 -> {
                value as Boolean
                callback.dismissCallback.show(callback.childFragmentManager, "c")
            }
            6 -> {
                (value as Triple<String, String, String>).let {
                    val (name, image, paymentType) = it
                    // The card is enabled only when both name and image are non-empty; for
                    // example, ("", "CASH", t) disables the card but still shows the cash icon and
                    // label.
                    val shouldEnable = name.isNotEmpty() && image.isNotEmpty()
                    callback.binding!!.yourPaymentCard.isEnabled = shouldEnable
                    callback.binding!!.yourPaymentImage.isVisible = true
                    // The image key becomes the label by default; only the QRIS, NFC and
                    // unknown-key branches below replace it.
                    callback.binding!!.yourPaymentText.text = image
                    when (image) {
                        "SELVINOR" -> callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_parking_logo)
                        "CASH" -> callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_cash)
                        "MANDIRI_EMONEY" -> callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_emoney_mandiri)
                        "BRI_BRIZZI" -> callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_brizzi_bri)
                        "BNI_TAPCASH" -> callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_tapcash_bni)
                        "BCA_FLAZZ" -> callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_flazz_bca)
                        "DKI_JAKCARD" -> callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_jakcard_dki)
                        AppConstants.QRIS_PAYMENT -> {
                            callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_qris)
                            callback.binding!!.yourPaymentText.text = "QRIS"
                        }
                        AppConstants.NFC_PAYMENT -> {
                            callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_qr)
                            callback.binding!!.yourPaymentText.text = callback.getString(R.string.scan_qr_barcode)
                        }
                        else -> {
                            // An unknown key shows the layout's default payment icon rather than
                            // whatever drawable the image view already had.
                            callback.binding!!.yourPaymentImage.setImageResource(R.drawable.ic_payment_method)
                            callback.binding!!.yourPaymentText.text = callback.getString(R.string.acquire_ticket_via_selvinor)
                        }
                    }
                    // The adapter is told only after the views are updated, and the call is
                    // skipped when the fragment has no adapter.
                    callback.adapter?.onPaymentMethodChanged(name, image, paymentType)
                }
            }
            else -> {
                // Any type outside 0 to 6 lands here and hands the terms string resource and the
                // page address to UrlLauncher.open.
                value as Boolean
                UrlLauncher.open(
                    callback.requireContext(),
                    callback.getString(R.string.select_payment_terms_condition),
                    "https://operator.example/legal/terms-conditions/"
                )
            }
        }
    }
}

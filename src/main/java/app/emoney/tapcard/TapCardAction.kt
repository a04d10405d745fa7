/*
 * Acts as a single callback type for the tap-card flow, with the handler number choosing its
 * behaviour. Handlers 0 and 4 to 7 take a PSAM config paired with an Int and start the ValbeLor
 * reader for one card type. Each start call gets a listener for card events and a new
 * TapCardAction as its failure callback. Those failure handlers (1, 2, 3, 11, and 12 through else)
 * call onCardTapFailed and dismiss the fragment. Handler 8 submits a finished payment, 9 switches
 * the loading view, and 10 closes on a click.
 */
package app.emoney.tapcard

import android.view.View
import app.selectpayment.SelectPaymentTypeFragment
import com.selvinor.library.valbelor.ValbeLor
import com.selvinor.library.valbelor.manager.bca_flazz.PsamBcaConfigData
import com.selvinor.library.valbelor.manager.bni_tapcash.PsamBniConfigData
import com.selvinor.library.valbelor.manager.bri_brizzi.PsamBriConfigData
import com.selvinor.library.valbelor.manager.dki_jackcard.PsamDkiJakCardConfigData
import com.selvinor.library.valbelor.manager.emoney_mandiri.PsamMandiriConfigData
import app.binding.groupLoading
import app.binding.groupTapCard

// The handler value selects which step of the tap-card flow this callback performs.
class TapCardAction(
    private val fragment: EmoneyTapCardFragment,
    private val handler: Int,
) : (Any?) -> Unit {

    /**
     * input is cast without a check for each handler: a wrong type throws ClassCastException, and
     * because Pair and List element types are erased, a wrong element type fails only when that
     * element is used.
     */
    override fun invoke(input: Any?) {
        when (handler) {
            0 -> {
                val result = input as Pair<PsamMandiriConfigData, Int>
                // In every start call the Pair's Int goes before its config; Mandiri failures come
                // back to handler 11.
                ValbeLor.instance.startListeningMandiriCard(
                    fragment.requireActivity(),
                    result.second,
                    result.first,
                    MandiriBriTapListener(fragment, 6),
                    fragment.isLoaded,
                    fragment.isProcessing,
                    false,
                    TapCardAction(fragment, 11),
                )
            }

            1 -> {
                val result = input as String
                fragment.fragmentAction?.onCardTapFailed()
                fragment.dismiss()
            }

            2 -> {
                val result = input as String
                fragment.fragmentAction?.onCardTapFailed()
                fragment.dismiss()
            }

            3 -> {
                val result = input as String
                fragment.fragmentAction?.onCardTapFailed()
                fragment.dismiss()
            }

            4 -> {
                val result = input as Pair<PsamBriConfigData, Int>
                ValbeLor.instance.startListeningBriCard(result.second, result.first, MandiriBriTapListener(fragment, 5), TapCardAction(fragment, 2))
            }

            5 -> {
                val result = input as Pair<PsamBniConfigData, Int>
                ValbeLor.instance.startListeningBniCard(result.second, result.first, BniDkiTapListener(fragment, 4), TapCardAction(fragment, 1))
            }

            6 -> {
                val result = input as Pair<PsamBcaConfigData, Int>
                // BCA also receives isProcessing; its failures go to handler 12, which falls
                // through to the else branch.
                ValbeLor.instance.startListeningBcaCard(result.second, result.first, fragment.isProcessing, MandiriBriTapListener(fragment, 4), TapCardAction(fragment, 12))
            }

            7 -> {
                val result = input as Pair<PsamDkiJakCardConfigData, Int>
                ValbeLor.instance.startListeningDkiJakCard(result.second, false, result.first, BniDkiTapListener(fragment, 5), TapCardAction(fragment, 3))
            }

            8 -> {
                // Needs at least six strings, in this order: card number, balance, log, tid, mid
                // and internal device id. A balance of "25000" becomes 25000, but a non-numeric
                // one throws NumberFormatException before anything is submitted.
                val result = input as List<String>
                val cardNumber = result[0]
                val balance = result[1].toInt()
                val log = result[2]
                val tid = result[3]
                val mid = result[4]
                val internalDeviceId = result[5]
                val action = fragment.fragmentAction
                // paymentFragment must be a SelectPaymentTypeFragment or the cast throws. With no
                // fragmentAction or no adapter, nothing is submitted, yet the fragment is still
                // dismissed below.
                if (action != null) {
                    (action.paymentFragment as SelectPaymentTypeFragment).adapter?.submitEmoneyPayment(cardNumber, log, mid, tid, internalDeviceId, balance)
                }
                fragment.dismiss()
            }

            9 -> {
                val result = input as Boolean
                // true hides the tap prompt and shows the loading group, and false does the
                // reverse, so only one of the two is visible; INVISIBLE keeps the hidden group's
                // space in the layout.
                fragment.binding!!.groupTapCard.visibility = if (result) View.INVISIBLE else View.VISIBLE
                fragment.binding!!.groupLoading.visibility = if (result) View.VISIBLE else View.INVISIBLE
            }

            10 -> {
                val result = input as View
                fragment.dismiss()
            }

            11 -> {
                val result = input as String
                fragment.fragmentAction?.onCardTapFailed()
                fragment.dismiss()
            }

            else -> {
                // Reached by handler 12 and by any value not matched above; like the other failure
                // handlers, it expects a String message.
                val result = input as String
                fragment.fragmentAction?.onCardTapFailed()
                fragment.dismiss()
            }
        }
    }
}

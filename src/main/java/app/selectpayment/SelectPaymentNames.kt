package app.selectpayment

import android.view.View
import android.widget.ImageView
import app.binding.CardBinding
import app.data.local.MultiRoleAdapter
import app.emoney.tapcard.EmoneyTapCardFragment
import app.notification.MultiTypeHandler
import com.selvinor.enforcer.presentation.selectpayment.SelectPaymentTypeViewModel
import com.selvinor.enforcer.util.font.GothamTextView

// The select-payment screen's classes and views under the names its code uses for them.

/** The screen's actions; type picks the action (see PaymentActionHandler). */
typealias PaymentTypeAction = PaymentActionHandler

/** The two switches of the screen (see SwitchCheckListener). */
typealias PaymentSwitchListener = SwitchCheckListener

/** The QRIS-offline and reset observers (see PaymentEventObserver). */
typealias PaymentTypeObserver = PaymentEventObserver

/** The screen is a plain app fragment. */
typealias BaseSelectionFragment = app.base2.BaseDialogFragment

/** The host that receives the chosen payment. */
typealias PaymentTypeCallback = PaymentSheetCallback

// The views of fragment_select_payment_type in CardBinding's third variant.
val CardBinding.selectButton: View get() = subtitle
val CardBinding.cardView: View get() = divider
val CardBinding.header: Any get() = tag
val CardBinding.containerQrisCpm: View get() = panel
val CardBinding.switchBrizzi: View get() = caption
val CardBinding.switchKsb: View get() = footnote
val CardBinding.yourPaymentCard: View get() = divider
val CardBinding.yourPaymentImage: ImageView get() = icon as ImageView
val CardBinding.yourPaymentText: GothamTextView get() = title

/** The header row's title view. */
val MultiRoleAdapter.title: Any? get() = primary

/** Set by a host that already knows the payment: card and QRIS methods are then not offered. */
var SelectPaymentTypeFragment.hasSelection: Boolean
    get() = hasInitializedSelection
    set(value) {
        hasInitializedSelection = value
    }

var SelectPaymentTypeFragment.selectedPosition: Int get() = selectedIndex; set(value) { selectedIndex = value }

fun SelectPaymentTypeFragment.getViewModel(): SelectPaymentTypeViewModel = viewModel

/** The reader flags of the e-money tap sheet that the two switches set. */
var EmoneyTapCardFragment.firstSwitchChecked: Boolean
    get() = isLoaded
    set(value) {
        isLoaded = value
    }

var EmoneyTapCardFragment.secondSwitchChecked: Boolean
    get() = isProcessing
    set(value) {
        isProcessing = value
    }

/** Whether the device is online. */
fun MultiTypeHandler.isOnline(): Boolean = isNetworkConnected()

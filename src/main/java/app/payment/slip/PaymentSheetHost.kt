package app.payment.slip

import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingDialogFragment

/**
 * Links a processing sheet back to the app-payment processing screen that shows it; closing the
 * sheet finishes that screen's activity.
 */
class PaymentSheetHost(@JvmField val fragment: TeltaToProcessingDialogFragment)

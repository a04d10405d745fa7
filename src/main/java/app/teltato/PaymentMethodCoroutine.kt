package app.teltato

import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToViewModel

/**
 * "CARD" only raises messageEvent. Any other name, null included, is passed to savePayment.
 */
suspend fun paymentMethod(viewModel: TeltaToViewModel) {
    when (viewModel.vehicleTypeName) {
        "CARD" -> viewModel.messageEvent.value = true
        else -> viewModel.savePayment(viewModel.vehicleTypeName)
    }
}

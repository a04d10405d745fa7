package app.teltato

import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToViewModel

/**
 * "CARD" only raises messageEvent. Any other name is passed to savePayment, null as the text
 * "null".
 */
suspend fun paymentMethod(viewModel: TeltaToViewModel) {
    when (viewModel.vehicleTypeName) {
        "CARD" -> viewModel.messageEvent.value = true
        else -> viewModel.savePayment(viewModel.vehicleTypeName.toString())
    }
}

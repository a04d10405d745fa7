package entrygate2

import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerViewModel
import kotlinx.coroutines.CoroutineScope

// Coroutine block asking the repository whether the current QR code's identifier already exists.
fun QiqoIdentifierCheckCoroutine(viewModel: EntryGateScannerViewModel): suspend CoroutineScope.() -> Any? = {
    viewModel.parkingSlipRepo.checkIfQiqoIdentifierIsExist(
        viewModel.qrCode?.qiqoIdentifier.toString()
    )
}

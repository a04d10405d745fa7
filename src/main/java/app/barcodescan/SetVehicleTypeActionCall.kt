package app.barcodescan

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel
import kotlinx.coroutines.coroutineScope

/** Runs [setVehicleType] for the vehicle type picked on the select-vehicle sheet. */
suspend fun SetVehicleTypeAction(viewModel: BarcodeScanViewModel, vehicleType: String) =
    coroutineScope { setVehicleType(viewModel, vehicleType).invoke(this) }

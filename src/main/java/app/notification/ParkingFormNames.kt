package app.notification

import com.selvinor.enforcer.data.model.TransactionType
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import hilt.OnStreetCreateFormData

/**
 * The parking form as the view model holds it: duration in minutes, the ticket being edited (none
 * for a new one), the plate photo, plate, vehicle type and slot.
 */
fun ParkingDetailsViewModel.captureFormState(): OnStreetCreateFormData = OnStreetCreateFormData(
    duration = durationHours * 60 + durationMinutes,
    transactionType = sessionLiveData.value?.transactionType ?: TransactionType.CREATE.toString(),
    ticketNumber = sessionLiveData.value?.ticketNumber.orEmpty(),
    imagePath = photoFile?.path.orEmpty(),
    vehiclePlateNumber = vehicleNumber,
    vehicleType = vehicleTypeOverride.ifEmpty { getSelectedVehicleName() },
    slotNumber = vehicleCode,
)

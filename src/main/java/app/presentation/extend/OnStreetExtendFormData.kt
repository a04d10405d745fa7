package app.presentation.extend

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class for On Street Extended Form data
 */
@Parcelize
data class OnStreetExtendFormData(
    val transactionType: String,
    val ticketNumber: String,
    val imagePath: String,
    val vehiclePlateNumber: String,
    val vehicleType: String,
    val slotNumber: String,
    val checkInTime: String,
    val checkOutTime: String,
    val duration: Int,
    val totalCharge: Int
) : Parcelable

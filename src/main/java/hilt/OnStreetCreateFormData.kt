/*
 * Bundles an on-street parking form's values into a Parcelable; the screen callback reads duration
 * as minutes.
 */
package hilt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnStreetCreateFormData(
    val duration: Int,
    val transactionType: String,
    val ticketNumber: String,
    val imagePath: String,
    val vehiclePlateNumber: String,
    val vehicleType: String,
    val slotNumber: String,
) : Parcelable

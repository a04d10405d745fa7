/*
 * Carries the on-street extension form (ticket, vehicle, slot, times, duration and charge) between
 * Android components as a Parcelable. writeToParcel and createFromParcel must handle the same ten
 * fields in the same order and types: eight strings, then two ints. Changing one side without the
 * other misreads every field after the change.
 */
package app.presentation.extend

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class for On Street Extended Form data
 */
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
) : Parcelable {
    // Written by hand in the form kotlin-parcelize generates: fields in constructor order.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionType)
        dest.writeString(ticketNumber)
        dest.writeString(imagePath)
        dest.writeString(vehiclePlateNumber)
        dest.writeString(vehicleType)
        dest.writeString(slotNumber)
        dest.writeString(checkInTime)
        dest.writeString(checkOutTime)
        dest.writeInt(duration)
        dest.writeInt(totalCharge)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnStreetExtendFormData> = object : Parcelable.Creator<OnStreetExtendFormData> {
            // Each readString result is forced non-null because every string property is non-null,
            // and the reads mirror writeToParcel exactly.
            override fun createFromParcel(parcel: Parcel): OnStreetExtendFormData = OnStreetExtendFormData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )

            // Android uses this to size typed arrays, and every entry starts as null.
            override fun newArray(size: Int): Array<OnStreetExtendFormData?> = arrayOfNulls(size)
        }
    }
}

package hilt

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable (written in the form Parcelize generates), so this can travel as an Intent or Bundle
 * extra.
 */
data class OnStreetCreateFormData(
    val duration: Int,
    val transactionType: String,
    val ticketNumber: String,
    val imagePath: String,
    val vehiclePlateNumber: String,
    val vehicleType: String,
    val slotNumber: String,
) : Parcelable {
    // Written by hand in the form kotlin-parcelize generates: fields in constructor order.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(duration)
        dest.writeString(transactionType)
        dest.writeString(ticketNumber)
        dest.writeString(imagePath)
        dest.writeString(vehiclePlateNumber)
        dest.writeString(vehicleType)
        dest.writeString(slotNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnStreetCreateFormData> = object : Parcelable.Creator<OnStreetCreateFormData> {
            override fun createFromParcel(parcel: Parcel): OnStreetCreateFormData = OnStreetCreateFormData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<OnStreetCreateFormData?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds one on-street checkout record and lets it pass between Android components inside a Parcel.
 * writeToParcel writes every field in a fixed order, and Creator.createFromParcel reads them back
 * in that same order. Nullable Ints and the payments list are written with a leading 0/1 presence
 * flag. The companion exposes the Creator as the static CREATOR field, which Parcelable requires.
 */
package com.selvinor.enforcer.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selvinor.enforcer.data.api.request.OnStreetPaymentRequest

data class OnStreetCheckoutResponse(
    val id: Int,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?,
    val creatorCoreUserId: Int,
    val updatorCoreUserId: Int,
    val checkinTime: String?,
    val checkoutTime: String?,
    val duration: String?,
    val durationInMinutes: Int,
    val locationId: Int,
    val locationName: String?,
    val parkingFee: Int,
    val onStreetTicketNumber: String?,
    val onStreetTicketStatus: String?,
    val onStreetTicketType: String?,
    val vehicleType: String?,
    val vehiclePlateNumber: String?,
    val vehiclePlateNumberImage: String?,
    val totalParkingFee: Int?,
    val appliedDiscountAmount: Int,
    val subTotalCharge: Int,
    val mdrFee: Int,
    val convenienceFee: Int,
    val slotNumber: String?,
    val synchronizedAt: String?,
    val locationZoneId: Int?,
    val payments: List<OnStreetPaymentRequest>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(deletedAt)
        parcel.writeInt(creatorCoreUserId)
        parcel.writeInt(updatorCoreUserId)
        parcel.writeString(checkinTime)
        parcel.writeString(checkoutTime)
        parcel.writeString(duration)
        parcel.writeInt(durationInMinutes)
        parcel.writeInt(locationId)
        parcel.writeString(locationName)
        parcel.writeInt(parkingFee)
        parcel.writeString(onStreetTicketNumber)
        parcel.writeString(onStreetTicketStatus)
        parcel.writeString(onStreetTicketType)
        parcel.writeString(vehicleType)
        parcel.writeString(vehiclePlateNumber)
        parcel.writeString(vehiclePlateNumberImage)
        // writeInt cannot carry null, so a flag comes first: null writes only 0, while 45 writes 1
        // then 45, and the reader checks that flag before reading the value.
        if (totalParkingFee == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(totalParkingFee)

        }
        parcel.writeInt(appliedDiscountAmount)
        parcel.writeInt(subTotalCharge)
        parcel.writeInt(mdrFee)
        parcel.writeInt(convenienceFee)
        parcel.writeString(slotNumber)
        parcel.writeString(synchronizedAt)
        if (locationZoneId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(locationZoneId)
        }
        // The list is written as flag, size, then each entry; for 2 payments that is 1, 2, entry,
        // entry. writeParcelable also records each entry's class name so readParcelable can
        // rebuild it.
        if (payments == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(payments.size)
            payments.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    /**
     * Returns 0 because no contents need special handling, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OnStreetCheckoutResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OnStreetCheckoutResponse {
            // Arguments must match writeToParcel's order exactly. Swapping two reads of the same
            // type silently mixes up their values, and a mismatched type shifts every later read.
            return OnStreetCheckoutResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                // entries are taken as read, without a null check
                if (parcel.readInt()==0) null else (arrayListOf<OnStreetPaymentRequest?>().apply {
                    // Reads back the size written before the entries, then reads that many
                    // entries.
                    repeat(parcel.readInt()) {
                        // This class's class loader is passed so the payment entries' classes can
                        // be found when they are rebuilt.
                        add(parcel.readParcelable(OnStreetCheckoutResponse::class.java.classLoader))
                    }
                } as List<OnStreetPaymentRequest>)
            )
        }

        /**
         * Parcel uses this to allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<OnStreetCheckoutResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnStreetCheckoutResponse> = Creator()
    }
}

package com.selvinor.enforcer.data.model

import android.os.Parcel
import android.os.Parcelable

data class QiqoQrCode(
    var couponCode: String?,
    var expiredTime: String?,
    var paymentMethod: String?,
    var qiqoIdentifier: String?,
    var ticketNumber: String?,
    var usePoints: Boolean,
    var vehiclePlateNumber: String?,
    var vehicleType: String?
) : Parcelable {
    // Written by hand in the form kotlin-parcelize generates: fields in constructor order.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(couponCode)
        dest.writeString(expiredTime)
        dest.writeString(paymentMethod)
        dest.writeString(qiqoIdentifier)
        dest.writeString(ticketNumber)
        dest.writeInt(if (usePoints) 1 else 0)
        dest.writeString(vehiclePlateNumber)
        dest.writeString(vehicleType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QiqoQrCode> = object : Parcelable.Creator<QiqoQrCode> {
            override fun createFromParcel(parcel: Parcel): QiqoQrCode = QiqoQrCode(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<QiqoQrCode?> = arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a nullable ticket number as an Android Parcelable. writeToParcel stores that one string,
 * the Parcel constructor reads it back, and CREATOR builds instances through that constructor.
 */
package com.selvinor.enforcer.data.api.request

import android.os.Parcel
import android.os.Parcelable

class CheckoutPaymentNotifRequestWS(
    var ticketNumber: String?
): Parcelable {
    /**
     * Reads the single string that writeToParcel wrote, so a null ticket number comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketNumber)
    }

    /**
     * Returns 0 because no content flags are needed.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckoutPaymentNotifRequestWS> {
        override fun createFromParcel(parcel: Parcel): CheckoutPaymentNotifRequestWS {
            return CheckoutPaymentNotifRequestWS(parcel)
        }

        override fun newArray(size: Int): Array<CheckoutPaymentNotifRequestWS?> {
            return arrayOfNulls(size)
        }
    }
}

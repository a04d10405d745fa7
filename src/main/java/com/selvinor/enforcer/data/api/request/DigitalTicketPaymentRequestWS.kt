/*
 * Mutable Android Parcelable for a ticket payment: a ticket number, total amount, checkout time,
 * exit gate id, overnight fee and sub amount. writeToParcel writes the fields in a fixed order,
 * the Parcel constructor reads them back in that order, and CREATOR uses the constructor.
 */
package com.selvinor.enforcer.data.api.request

import android.os.Parcel
import android.os.Parcelable

class DigitalTicketPaymentRequestWS(
    var ticketNumber: String?,
    var totalAmount: Int,
    var checkoutTime: String?,
    var exitLocationGateId: Int,
    var overnightFee: Int,
    var subAmount: Int
): Parcelable {
    /**
     * The order is string, int, string, int, int, int, matching writeToParcel. Swapping two of the
     * int reads would quietly mix up the amounts, for example overnightFee and subAmount.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Only ticketNumber and checkoutTime can be null; the four amounts and the gate id are always
     * written as ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketNumber)
        parcel.writeInt(totalAmount)
        parcel.writeString(checkoutTime)
        parcel.writeInt(exitLocationGateId)
        parcel.writeInt(overnightFee)
        parcel.writeInt(subAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DigitalTicketPaymentRequestWS> {
        override fun createFromParcel(parcel: Parcel): DigitalTicketPaymentRequestWS {
            return DigitalTicketPaymentRequestWS(parcel)
        }

        override fun newArray(size: Int): Array<DigitalTicketPaymentRequestWS?> {
            return arrayOfNulls(size)
        }
    }
}

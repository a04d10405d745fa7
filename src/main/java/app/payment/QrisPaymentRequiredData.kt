/*
 * Parcelable holder of the four strings a QRIS payment needs. transactionId is declared outside
 * the constructor, so it is left out of the parcel and also out of equals, hashCode, toString and
 * copy.
 */
package app.payment

import android.os.Parcel
import android.os.Parcelable
import app.report.helpers.CreatorFactory

data class QrisPaymentRequiredData(
    val ticketNumber: String,
    val paymentType: String,
    val paymentMethod: String,
    val transactionType: String
) : Parcelable {
    /** Reference of the payment started for this session; it is not parcelled. */
    var transactionId: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four fields in constructor order; CREATOR must read them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ticketNumber)
        dest.writeString(paymentType)
        dest.writeString(paymentMethod)
        dest.writeString(transactionType)
    }

    companion object {
        /**
         * The creator comes from CreatorFactory with argument 24 and is cast unchecked, so that
         * factory must build this type for that value.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<QrisPaymentRequiredData> =
            CreatorFactory<QrisPaymentRequiredData>(24) as Parcelable.Creator<QrisPaymentRequiredData>
    }
}

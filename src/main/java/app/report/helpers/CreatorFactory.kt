/*
 * Rebuilds the two payment data classes from a Parcel and makes typed arrays of them.
 * createFromParcel and newArray both branch on the kind given at construction, so a creator made
 * with one kind yields only that class. Any kind other than 23 or 24 throws IllegalStateException
 * from either method.
 */
package app.report.helpers

import android.os.Parcel
import android.os.Parcelable
import app.onstreet.processingpayment.ProcessingOnStreetPaymentData
import app.payment.QrisPaymentRequiredData

/**
 * Parcelable.Creator shared by the payment data classes; kind picks the class. Each reads the
 * values back in the order its writeToParcel wrote them.
 */
@Suppress("UNCHECKED_CAST")
class CreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // Nine values are read: eight strings and lastBalance as an Int in seventh place. A null
        // string makes !! throw NullPointerException.
        23 -> ProcessingOnStreetPaymentData(
            ticketNumber = parcel.readString()!!,
            paymentType = parcel.readString()!!,
            paymentMethod = parcel.readString()!!,
            phoneNumber = parcel.readString()!!,
            transactionType = parcel.readString()!!,
            cardNumber = parcel.readString()!!,
            lastBalance = parcel.readInt(),
            tid = parcel.readString()!!,
            mid = parcel.readString()!!,
        )
        24 -> QrisPaymentRequiredData(
            ticketNumber = parcel.readString()!!,
            paymentType = parcel.readString()!!,
            paymentMethod = parcel.readString()!!,
            transactionType = parcel.readString()!!,
        )
        else -> throw IllegalStateException("No Parcelable creator of kind $kind")
    } as T

    /**
     * The unchecked cast holds only while T is the class this kind builds.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        23 -> arrayOfNulls<ProcessingOnStreetPaymentData>(size)
        24 -> arrayOfNulls<QrisPaymentRequiredData>(size)
        else -> throw IllegalStateException("No Parcelable creator of kind $kind")
    } as Array<T?>
}

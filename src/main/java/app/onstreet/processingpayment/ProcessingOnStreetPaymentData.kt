/*
 * Carries the inputs of one on-street payment attempt, such as ticket, payment type and method,
 * phone, card, tid, mid and last balance, between Android components as a Parcelable. CREATOR
 * comes from CreatorFactory, which has to read fields in the same order writeToParcel writes them.
 */
package app.onstreet.processingpayment

import android.os.Parcel
import android.os.Parcelable
import app.report.helpers.CreatorFactory

data class ProcessingOnStreetPaymentData(
    val ticketNumber: String,
    val paymentType: String,
    val paymentMethod: String,
    val phoneNumber: String,
    val transactionType: String,
    val cardNumber: String,
    val tid: String,
    val lastBalance: Int,
    val mid: String,
) : Parcelable {
    // toString and hashCode take lastBalance before tid, unlike the constructor order.
    override fun toString() =
        "ProcessingOnStreetPaymentData(ticketNumber=$ticketNumber, paymentType=$paymentType, " +
            "paymentMethod=$paymentMethod, phoneNumber=$phoneNumber, transactionType=$transactionType, " +
            "cardNumber=$cardNumber, lastBalance=$lastBalance, tid=$tid, mid=$mid)"

    /**
     * Uses the usual 31-multiplier mix over all nine fields, the same fields the data-class equals
     * compares, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = ticketNumber.hashCode()
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + transactionType.hashCode()
        result = 31 * result + cardNumber.hashCode()
        // lastBalance is an Int, so it is added directly instead of through hashCode.
        result = 31 * result + lastBalance
        result = 31 * result + tid.hashCode()
        result = 31 * result + mid.hashCode()
        return result
    }

    override fun describeContents() = 0
    /**
     * The write order is six strings, the Int lastBalance, then tid and mid; changing it breaks
     * any reader of these parcels.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(ticketNumber)
        writeString(paymentType)
        writeString(paymentMethod)
        writeString(phoneNumber)
        writeString(transactionType)
        writeString(cardNumber)
        writeInt(lastBalance)
        writeString(tid)
        writeString(mid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessingOnStreetPaymentData> = CreatorFactory(23)
    }
}

/*
 * Carries the details of an approved on-street parking payment between Android components through
 * a Parcel, and turns them into a semicolon-separated receipt string. The Creator rebuilds an
 * instance by reading values in exactly the order writeToParcel writes them, so the two lists must
 * stay paired field for field. getReceiptData formats times and amounts through EnforcerUtils and
 * chooses which lines to include from its flag and the payment method type.
 */
package com.selvinor.enforcer.data.model.mapper

import android.os.Parcel
import android.os.Parcelable
import com.selvinor.enforcer.util.EnforcerUtils

data class OnStreetPaymentApprovedMapper(
    val locationName: String?,
    val ticketNumber: String?,
    val checkinTime: String?,
    val checkoutTime: String?,
    val duration: String?,
    val vehicleType: String?,
    val vehiclePlateNumber: String?,
    val totalAmount: Int,
    val agentUuid: String?,
    val slotNumber: String?,
    val subTotalCharge: Int,
    val paymentMethod: String?,
    val paymentMethodType: String?,
    val tid: String?,
    val mid: String?,
    val cardNumber: String?,
    val lastBalance: Int,
    val refNumber: String?,
    val transactionType: String?,
    val paymentDeclinedMessage: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnStreetPaymentApprovedMapper> =
            object : Parcelable.Creator<OnStreetPaymentApprovedMapper> {
                // Reads strictly in write order; if a field is added or moved in only one of the
                // two methods, every later value shifts into the wrong property or the Int and
                // String reads misalign.
                override fun createFromParcel(parcel: Parcel): OnStreetPaymentApprovedMapper {
                    return OnStreetPaymentApprovedMapper(
                        locationName = parcel.readString(),
                        ticketNumber = parcel.readString(),
                        checkinTime = parcel.readString(),
                        checkoutTime = parcel.readString(),
                        duration = parcel.readString(),
                        vehicleType = parcel.readString(),
                        vehiclePlateNumber = parcel.readString(),
                        totalAmount = parcel.readInt(),
                        agentUuid = parcel.readString(),
                        slotNumber = parcel.readString(),
                        subTotalCharge = parcel.readInt(),
                        paymentMethod = parcel.readString(),
                        paymentMethodType = parcel.readString(),
                        tid = parcel.readString(),
                        mid = parcel.readString(),
                        cardNumber = parcel.readString(),
                        lastBalance = parcel.readInt(),
                        refNumber = parcel.readString(),
                        transactionType = parcel.readString(),
                        paymentDeclinedMessage = parcel.readString(),
                    )
                }

                // Used by the framework when it unparcels arrays of this type; slots start as
                // null.
                override fun newArray(size: Int): Array<OnStreetPaymentApprovedMapper?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The three Int fields are written in fixed slots among the strings; any change here must be
     * mirrored in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(locationName)
            writeString(ticketNumber)
            writeString(checkinTime)
            writeString(checkoutTime)
            writeString(duration)
            writeString(vehicleType)
            writeString(vehiclePlateNumber)
            writeInt(totalAmount)
            writeString(agentUuid)
            writeString(slotNumber)
            writeInt(subTotalCharge)
            writeString(paymentMethod)
            writeString(paymentMethodType)
            writeString(tid)
            writeString(mid)
            writeString(cardNumber)
            writeInt(lastBalance)
            writeString(refNumber)
            writeString(transactionType)
            writeString(paymentDeclinedMessage)
        }
    }

    // Builds the receipt lines, separated by ";"
    fun getReceiptData(fromFinish: Boolean): String {
        val printedData = StringBuilder()
        // Kotlin string templates print a null field as the text "null", so a missing location
        // still produces a line.
        printedData.append("LOCATION NAME : ${locationName}")
        printedData.append(";")
        return printedData
            .append("ENTRY : ${EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTime(checkinTime))}")
            .append(";")
            .apply {
                // With fromFinish true, the EXIT, SLOT NO and DURATION lines are skipped, so the
                // receipt runs LOCATION NAME, ENTRY, TOTAL, then the card block if any, PAYMENT
                // METHOD and REF NO.
                if (!fromFinish) {
                    append("EXIT : ${EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTime(checkoutTime))}")
                        .append(";")
                        .append("SLOT NO : ${slotNumber}")
                        .append(";")
                        .append("DURATION : $duration")
                        .append(";")
                }
            }
            .append("TOTAL : ${EnforcerUtils.formatRupiah(totalAmount)}")
            .append(";")
            .apply {
                // The match is exact and case-sensitive; for any other value, including null, the
                // card number, balance, TID and MID lines are left out. REF NO, the last line, has
                // no trailing ";", so splitting on ";" gives no empty final element.
                if (paymentMethodType == "CARD") {
                    append("CARD NUMBER : ${cardNumber}")
                        .append(";")
                        .append("BALANCE : ${EnforcerUtils.formatRupiah(lastBalance)}")
                        .append(";")
                        .append("TID : ${tid}")
                        .append(";")
                        .append("MID : ${mid}")
                        .append(";")
                }
            }
            .append("PAYMENT METHOD : ${paymentMethod}")
            .append(";")
            .append("REF NO : ${refNumber}")
            .toString()
    }
}

/*
 * Holds one on-street parking record, with every field nullable, and makes it Parcelable so it can
 * pass between Android components. writeToParcel and the Parcel constructor must handle the twelve
 * values in the same order, or fields land in the wrong slots. The CREATOR companion rebuilds
 * instances through that constructor.
 */
package com.selvinor.enforcer.data.api.response

import android.os.Parcel
import android.os.Parcelable

data class SyncAndTriggerOnStreetResponse(
        val checkinTime: String? = null,
        val checkoutTime: String? = null,
        val duration: String? = null,
        val vehicleType: String? = null,
        val vehiclePlateNumber: String? = null,
        val locationId: Long? = null,
        val locationName: String? = null,
        val onStreetTicketNumber: String? = null,
        val onStreetTicketStatus: String? = null,
        val onStreetTicketType: String? = null,
        val slotNumber: String? = null,
        val actualCheckoutTime: String? = null
): Parcelable {

        /**
         * Reads values in exactly the order writeToParcel writes them. A string that was written
         * as null is read back as null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a leading int flag tells whether a location id follows
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(checkinTime)
                parcel.writeString(checkoutTime)
                parcel.writeString(duration)
                parcel.writeString(vehicleType)
                parcel.writeString(vehiclePlateNumber)
                // A Long can't be written as null, so a 0 or 1 flag goes first, and the
                // constructor reads that flag to decide whether a long follows. For example, a
                // null id writes only 0, while 42 writes 1 and then 42.
                if(locationId==null){
                        parcel.writeInt(0)
                }else{
                        parcel.writeInt(1)
                        parcel.writeLong(locationId)
                }

                parcel.writeString(locationName)
                parcel.writeString(onStreetTicketNumber)
                parcel.writeString(onStreetTicketStatus)
                parcel.writeString(onStreetTicketType)
                parcel.writeString(slotNumber)
                parcel.writeString(actualCheckoutTime)
        }

        /**
         * Returns 0 because no file descriptors or other special contents are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Must be named CREATOR so the Parcelable framework can find it; it delegates to the
         * Parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<SyncAndTriggerOnStreetResponse> {
                override fun createFromParcel(parcel: Parcel): SyncAndTriggerOnStreetResponse {
                        return SyncAndTriggerOnStreetResponse(parcel)
                }

                override fun newArray(size: Int): Array<SyncAndTriggerOnStreetResponse?> {
                        return arrayOfNulls(size)
                }
        }
}

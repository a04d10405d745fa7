/*
 * Mutable record of nullable text fields and one boolean flag, whose Parcelable code the Parcelize
 * plugin generates for passing in bundles.
 */
package com.selvinor.enforcer.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QiqoQrCode(
    var couponCode: String?,
    var expiredTime: String?,
    var paymentMethod: String?,
    var qiqoIdentifier: String?,
    var ticketNumber: String?,
    var usePoints: Boolean,
    var vehiclePlateNumber: String?,
    var vehicleType: String?
): Parcelable

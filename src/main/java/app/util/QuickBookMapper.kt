/*
 * Copies the id, slot name and plate number of a QuickBookDto into a new ParkingSlotInfo, field
 * for field.
 */
package app.util

import app.quickbook.ParkingSlotInfo
import com.selvinor.enforcer.quickbook.data.dto.QuickBookDto

fun QuickBookDto.toQuickBookItem(): ParkingSlotInfo {
    // Map fields from QuickBookDto to ParkingSlotInfo
    return ParkingSlotInfo(
        id = this.id,
        locationSlotName = this.locationSlotName,
        vehiclePlateNumber = this.vehiclePlateNumber
    )
}

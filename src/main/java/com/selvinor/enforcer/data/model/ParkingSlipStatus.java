/*
 * Two parking slip states; getEntries returns a list built once from values(), avoiding the array
 * copy values() makes on each call.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ParkingSlipStatus {
    DONE,
    UNPAID;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<ParkingSlipStatus> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Parking slip categories, with ALL_TYPE declared last; getEntries returns a list built once at
 * class load, in declaration order, so inserting constants shifts every later ordinal.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ParkingSlipType {
    CASUAL,
    MEMBER,
    MANUAL_CASUAL,
    MANUAL_MEMBER,
    PPS,
    MANUAL_MIX,
    LOST_TICKET,
    PROBLEMATIC_TICKET,
    REGISTERED_CASUAL,
    ALL_TYPE;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<ParkingSlipType> getEntries() {
        return $ENTRIES;
    }
}

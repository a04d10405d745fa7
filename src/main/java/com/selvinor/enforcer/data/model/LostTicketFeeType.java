/*
 * Three lost-ticket fee options; getEntries hands back one list built from values() at class load,
 * so no array copy is made per call.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LostTicketFeeType {
    EXCLUDED_PARKING_FEE,
    PAYS_MAXIMUM_FEE,
    INCLUDED_PARKING_FEE;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<LostTicketFeeType> getEntries() {
        return $ENTRIES;
    }
}

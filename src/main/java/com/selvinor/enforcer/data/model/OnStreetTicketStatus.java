/*
 * Four on-street ticket states; getEntries returns a list made once at class load, ordered as
 * declared and matching ordinal().
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OnStreetTicketStatus {
    PENDING,
    ONGOING,
    OVERSTAYED,
    DONE;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<OnStreetTicketStatus> getEntries() {
        return $ENTRIES;
    }
}

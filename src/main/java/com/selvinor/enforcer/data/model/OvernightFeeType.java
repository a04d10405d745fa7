/*
 * Two overnight fee options, DURATIONS and DATE; getEntries returns the cached list built in the
 * static block.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OvernightFeeType {
    DURATIONS,
    DATE;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<OvernightFeeType> getEntries() {
        return $ENTRIES;
    }
}

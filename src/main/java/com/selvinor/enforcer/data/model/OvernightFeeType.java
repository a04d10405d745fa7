package com.selvinor.enforcer.data.model;

import U0.k4_2;

import kotlin.enums.EnumEntries;

/**
 * values() returns DURATIONS then DATE, with ordinals 0 and 1.
 */
public enum OvernightFeeType {
    DURATIONS,
    DATE;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = k4_2.a(values());
    }

    public static EnumEntries<OvernightFeeType> getEntries() {
        return $ENTRIES;
    }
}

package com.selvinor.enforcer.data.model;

import U0.k4_2;

import kotlin.enums.EnumEntries;

/**
 * Ordinals follow declaration order: EVENT is 0 and HOLIDAY is 1.
 */
public enum HolidayType {
    EVENT,
    HOLIDAY;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = k4_2.a(values());
    }

    public static EnumEntries<HolidayType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Two kinds of special day; getEntries returns the list built once in the static block, in
 * declaration order.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum HolidayType {
    EVENT,
    HOLIDAY;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<HolidayType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Three states, OFFLINE, SYNCHRONIZED and IN_PROGRESS; getEntries returns the list built once in
 * the static block, in declaration order.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Status {
    OFFLINE,
    SYNCHRONIZED,
    IN_PROGRESS;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<Status> getEntries() {
        return $ENTRIES;
    }
}

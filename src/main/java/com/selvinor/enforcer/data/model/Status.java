package com.selvinor.enforcer.data.model;

import U0.k4_2;

import kotlin.enums.EnumEntries;

/**
 * By declaration order the ordinals are OFFLINE 0, SYNCHRONIZED 1 and IN_PROGRESS 2.
 */
public enum Status {
    OFFLINE,
    SYNCHRONIZED,
    IN_PROGRESS;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = k4_2.a(values());
    }

    public static EnumEntries<Status> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Two transaction kinds, CREATE and EXTEND; getEntries returns the single list built in the static
 * block.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TransactionType {
    CREATE,
    EXTEND;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<TransactionType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Twelve ticket states; getEntries returns a list built once from values(), so its order and
 * ordinal() follow the declaration here and reordering changes both.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TicketStatus {
    UNPAID,
    WAITING,
    INPROCESS,
    PAID,
    UNKNOWN,
    EXPIRED_UNPAID,
    REFUNDED,
    EXPIRED_PAID,
    DONE,
    SCANNED,
    PENDING,
    CANCELLED;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<TicketStatus> getEntries() {
        return $ENTRIES;
    }
}

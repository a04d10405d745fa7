/*
 * Nine payment states; unlike the sibling enums it keeps no cached entries list, so callers use
 * values().
 */
package com.selvinor.enforcer.data.model;

public enum PaymentStatus {
    PENDING,
    CAPTURE,
    SUCCESS,
    FAILED,
    UNKNOWN,
    REFUNDED,
    QRENTER,
    CLOSED,
    CANCELLED
}

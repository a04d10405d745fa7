/*
 * Vehicle categories, from base kinds to numbered variants; getEntries returns one list built from
 * values() at class load, in declaration order. Code matching by valueOf or name() depends on each
 * constant's exact spelling, and code using ordinal() depends on their order, so renaming or
 * inserting constants changes those results.
 */
package com.selvinor.enforcer.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum VehicleType {
    CAR,
    TRUCK,
    PICKUP,
    MOTORCYCLE,
    TAXI,
    BUS,
    ALL,
    UNKNOWN,
    BOX,
    TNI,
    POLRI,
    OJOL,
    CAR_FLAT,
    MOTORCYCLE_FLAT,
    CAR_DRIVE_THRU,
    MOTORCYCLE_DRIVE_THRU,
    CONTAINER,
    ANGKOT,
    AMBULANCE,
    BECAK,
    BAJAJ,
    BICYCLE,
    BUS_KOMOTRA,
    CAR_DELIVERY,
    CAR_EVENT,
    CAR_OTHERS,
    CAR_RESIDENT,
    CAR_TENANT,
    CAR_VIP,
    MOTORCYCLE_DELIVERY,
    MOTORCYCLE_EVENT,
    MOTORCYCLE_OTHERS,
    MOTORCYCLE_RESIDENT,
    MOTORCYLCE_TENANT,
    MOTORCYCLE_VIP,
    TAXI_VIP,
    TAXI_OTHERS,
    TRAILER,
    OTHERS,
    CAR_FREE,
    MOTORCYCLE_FREE,
    HELMET,
    /**
     * The numbered variants are split: 1 to 5 per kind come here, while 6 to 8 follow further
     * down, so ordinal order is not numeric order across them.
     */
    CAR_OTHER_1,
    CAR_OTHER_2,
    CAR_OTHER_3,
    MOTORCYCLE_OTHER_1,
    MOTORCYCLE_OTHER_2,
    MOTORCYCLE_OTHER_3,
    CAR_OTHER_4,
    CAR_OTHER_5,
    MOTORCYCLE_OTHER_4,
    MOTORCYCLE_OTHER_5,
    TAXI_OTHER_1,
    TAXI_OTHER_2,
    TAXI_OTHER_3,
    TAXI_OTHER_4,
    TAXI_OTHER_5,
    BUS_OTHER_1,
    BUS_OTHER_2,
    BUS_OTHER_3,
    BUS_OTHER_4,
    BUS_OTHER_5,
    OTHERS_1,
    OTHERS_2,
    OTHERS_3,
    OTHERS_4,
    OTHERS_5,
    CAR_OTHER_6,
    CAR_OTHER_7,
    CAR_OTHER_8,
    MOTORCYCLE_OTHER_6,
    MOTORCYCLE_OTHER_7,
    MOTORCYCLE_OTHER_8,
    TAXI_OTHER_6,
    TAXI_OTHER_7,
    TAXI_OTHER_8,
    BUS_OTHER_6,
    BUS_OTHER_7,
    BUS_OTHER_8,
    OTHERS_6,
    OTHERS_7,
    OTHERS_8;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<VehicleType> getEntries() {
        return $ENTRIES;
    }
}

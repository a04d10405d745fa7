/*
 * A mutable holiday record: name, descriptiion, date, HolidayType and a Long lastEditedBy.
 */
package com.selvinor.enforcer.data.model

import java.util.Date

data class Holiday(
    var name: String,
    var descriptiion: String,
    var date: Date,
    var type: HolidayType,
    var lastEditedBy: Long,
)

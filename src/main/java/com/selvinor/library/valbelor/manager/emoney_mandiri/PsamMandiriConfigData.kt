/*
 * Immutable terminal, institution, PIN and slot settings, kept intact through code shrinking by
 * @Keep.
 */
package com.selvinor.library.valbelor.manager.emoney_mandiri

import androidx.annotation.Keep

@Keep
data class PsamMandiriConfigData(
    val terminalId: String,
    val institutionId: String,
    val pinCode: String,
    val pinNumber: String,
    val slotNumber: Int
)

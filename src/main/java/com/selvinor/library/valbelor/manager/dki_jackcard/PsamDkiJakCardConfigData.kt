/*
 * Immutable terminal, merchant and slot settings, kept through code shrinking by @Keep.
 */
package com.selvinor.library.valbelor.manager.dki_jackcard

import androidx.annotation.Keep

@Keep
data class PsamDkiJakCardConfigData(
    val terminalId: String,
    val merchantId: String,
    val slotNumber: Int
)

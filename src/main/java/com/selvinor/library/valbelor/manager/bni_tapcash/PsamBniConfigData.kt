/*
 * Value holder for a terminal ID, married code and PSAM slot number.
 */
package com.selvinor.library.valbelor.manager.bni_tapcash

import androidx.annotation.Keep

@Keep
data class PsamBniConfigData(
    val terminalId: String,
    val marriedCode: String,
    val slotNumber: Int,
)

/*
 * An immutable record holding reference, batch, processing code, merchant, terminal and slot
 * values; @Keep protects it from code shrinking.
 */
package com.selvinor.library.valbelor.manager.bri_brizzi

import androidx.annotation.Keep

@Keep
data class PsamBriConfigData(
    val referenceNumber: String,
    val batchNumber: String,
    val processingCode: String,
    val merchantId: String,
    val terminalId: String,
    val slotNumber: Int
)

/*
 * Holds one bank's terminal and merchant identifiers for a device. The institution, PIN,
 * reference, batch and processing fields may be null.
 */
package com.selvinor.enforcer.data.api.response

data class DeviceDetailBank(
    val bankTid: String,
    val bankMid: String,
    val bankName: String,
    val institutionId: String?,
    val pinNumber: String?,
    val pinCode: String?,
    val referenceNumber: String?,
    val batchNumber: String?,
    val processingCode: String?,
    val slotNumber: String,
    val marriedCode: String,
)

package com.selvinor.library.valbelor.manager.qris_tap

/**
 * Told the outcome of a QRIS Tap: the QRIS payload read from the customer's phone over NFC, or why
 * none could be read.
 */
interface QrisTapListener {
    fun onQrisRead(qris: String)

    fun onQrisError(message: String)
}

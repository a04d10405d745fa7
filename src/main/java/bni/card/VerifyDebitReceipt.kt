/*
 * Hex fields that debitPurse cuts from a 19-byte PSAM reply.
 */
package bni.card

data class VerifyDebitReceipt(
        val purseBalance : String,
        val counterData : String,
        val signedCert : String
)

/*
 * Fields readSecurePurse cuts from the card reply, all hex strings except the two flags.
 * cardSerialNumber, cardApplicationNumber and keySetIndex are reused to build later PSAM commands.
 */
package bni.card

data class SecureReadPurseResponse(
        val isCardDisabled : Boolean,
        val isExpired : Boolean,
        val balance : String,
        val cardApplicationNumber: String,
        val cardSerialNumber: String,
        val keySetIndex: String,
        val lastCreditTransactionTrp: String,
        val lastCreditTransactionHeader: String,
        val lastTransactionTrp: String,
        val lastTransactionRecord: String,
        val lastTransactionDebitOption: String,
        val eDataAndCrcB: String
)

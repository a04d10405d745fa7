/*
 * Builds hex command strings for a card and sends them through CardTransmissionHelper, plus one
 * payment command framed by transmitPsamFramed. Each card operation picks its bytes by
 * Build.MANUFACTURER, with one branch for each of two manufacturer strings. readTerminalNumber,
 * readCardData, writeValue, checkPsamReady and readUid return 0, "" or false for any other
 * manufacturer without sending anything. writeValue and writeTransactionRecord encode amounts as 4
 * little-endian bytes, and the second branch drops the top byte and adds longer fixed headers and
 * trailers. sequenceNumber is shared mutable state read by buildPaymentCommand.
 */
package app.psam

import android.os.Build
import android.os.RemoteException
import app.card.TransmitApduResponse
import app.cardreader.CardTransmissionHelper
import app.util.bytesToHex
import app.util.hexToBytes
import app.util.stringToHex
import com.selvinor.library.valbelor.manager.bri_brizzi.PsamBriConfigData
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PsamCommands(private val cardTransmissionHelper: CardTransmissionHelper) {
    var configData: PsamBriConfigData? = null
    /**
     * Public and mutable. buildPaymentCommand passes its current value into each framed command,
     * and nothing in this class changes it.
     */
    var sequenceNumber = 0

    @Throws(RemoteException::class)
    fun readTerminalNumber(): Int {
        return when {
            Build.MANUFACTURER == "SUNMI" -> {
                val response = cardTransmissionHelper.transmitRf("6C00")
                // Drops the first response byte and reverses the rest, so ByteBuffer's big-endian
                // read takes the last four bytes little-endian. For example, 01 02 00 00 becomes
                // 00 00 02 01, which is 513. Fewer than four bytes throws
                // BufferUnderflowException.
                val bytes = response.concatenated().copyOfRange(1, response.concatenated().size).reversedArray()
                ByteBuffer.wrap(bytes).int
            }
            Build.MANUFACTURER == "ingenico" -> {
                val response = cardTransmissionHelper.transmitRf("906C0000010000")
                val bytes = response.data.reversedArray()
                ByteBuffer.wrap(bytes).int
            }
            else -> 0
        }
    }

    fun buildPaymentCommand(
        cardNumber: String,
        cardUid: String,
        terminalId: String,
        merchantId: String,
        transactionId: String,
        cardRandom: String,
        date: String,
        amount: Int,
        time: String,
    ): TransmitApduResponse {
        // Amount is left-padded with zeros to 8 digits and followed by two decimal digits.
        val amountText = amount.toString()
        val paddedAmount = StringBuilder()
        // The range is empty when the amount already has 8 or more digits, so no zeros are added.
        // For example, 1500 gets four zeros and becomes 0000150000 once the two trailing zeros are
        // appended.
        for (i in 1..8 - amountText.length) {
            paddedAmount.append("0")
        }
        val amountField = paddedAmount.append(amountText).append("00").toString()

        // cardNumber, cardUid and cardRandom go in as given, while the later text fields are
        // hex-encoded with stringToHex. Their order here is the field order inside the command.
        val apduCommand =
            cardNumber
                .plus(cardUid)
                .plus("FF0000030080000000")
                .plus(cardRandom)
                .plus(cardNumber.stringToHex())
                .plus(amountField.stringToHex())
                .plus(date.stringToHex())
                .plus(time.stringToHex())
                .plus(terminalId.stringToHex())
                .plus(merchantId.stringToHex())
                .plus(transactionId.stringToHex())
                .plus("FFFFFFFF")

        // Framing is delegated to transmitPsamFramed, which receives the fixed strings around the
        // payload and the current sequenceNumber.
        return cardTransmissionHelper.transmitPsamFramed(
            "80B40000",
            "58",
            apduCommand,
            "00",
            sequenceNumber,
        )
    }

    @Throws(RemoteException::class)
    fun readCardData(terminalNumber: String): String =
        when {
            Build.MANUFACTURER == "SUNMI" -> {
                val response = cardTransmissionHelper.transmitRf("AF$terminalNumber")
                val hex = response.concatenated().bytesToHex()
                val sw1sw2 = hex.substring(0, 2)
                // Skips the first two hex characters, which are the first response byte, and
                // returns the rest; the second branch returns its data whole.
                hex.substring(sw1sw2.length, hex.length)
            }
            Build.MANUFACTURER == "ingenico" -> {
                val response = cardTransmissionHelper.transmitRf("90AF000010" + terminalNumber + "00")
                response.data.bytesToHex()
            }
            else -> ""
        }

    @Throws(RemoteException::class)
    fun writeValue(value: Int): Boolean {
        val apdu =
            when {
                Build.MANUFACTURER == "SUNMI" -> {
                    val valueBytes =
                        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()
                    "DC00".plus(valueBytes.bytesToHex())
                }
                Build.MANUFACTURER == "ingenico" -> {
                    val valueBytes =
                        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()
                    val hexValue = valueBytes.bytesToHex()
                    // Drops the last two hex characters, which are the most significant byte in
                    // little-endian order, so only three bytes are sent. For example, 1000 gives
                    // E8 03 00 00 and is sent as E8 03 00; a value of 16777216 or more loses its
                    // high byte.
                    val trimmed = hexValue.substring(0, hexValue.length - 2)
                    "90DC00000500" + trimmed + "0000"
                }
                else -> return false
            }
        return cardTransmissionHelper.transmitRf(apdu).isSuccessful()
    }

    @Throws(RemoteException::class)
    fun updateBalance(
        newBalance: Int,
        currentBalance: String,
    ): Boolean {
        val apdu = StringBuilder()
        when {
            Build.MANUFACTURER == "SUNMI" -> {
                apdu.append("3D03000000070000")
                apdu.append(currentBalance)
                // Reads the current record first. Its hex after the first byte is split into a
                // three-byte oldBalance and the remaining bytes as oldCash.
                val response = cardTransmissionHelper.transmitRf("BD03000000070000")
                val oldBalance =
                    response
                        .concatenated()
                        .bytesToHex()
                        .substring(2, 8)
                val oldCash =
                    response
                        .concatenated()
                        .bytesToHex()
                        .substring(8, response.concatenated().bytesToHex().length)
                val oldCashInt =
                    ByteBuffer.wrap(oldCash.hexToBytes().reversedArray()).int
                val newBalanceBytes =
                    ByteBuffer.allocate(4).let {
                        val targetBalance =
                            if (oldBalance == currentBalance) {
                                oldCashInt + newBalance
                            } else {
                                newBalance
                            }
                        // This buffer keeps ByteBuffer's default big-endian order, so 700 is
                        // written as 00 00 02 BC.
                        it.putInt(targetBalance).array()
                    }
                apdu.append(newBalanceBytes.bytesToHex())
            }
            Build.MANUFACTURER == "ingenico" -> {
                apdu.append("903D00000E03000000070000")
                val response = cardTransmissionHelper.transmitRf("90BD0000070300000007000000")
                // On this branch the response data is appended unchanged between the fixed prefix
                // and the trailing 00.
                apdu.append(response.data.bytesToHex())
                apdu.append("00")
            }
        }
        return cardTransmissionHelper.transmitRf(apdu.toString()).isSuccessful()
    }

    @Throws(RemoteException::class)
    fun writeTransactionRecord(
        transactionId: String,
        referenceNumber: String,
        time: String,
        date: String,
        balanceBeforeFee: Int,
        serviceFee: Int,
    ): Boolean {
        val apdu = StringBuilder()
        // Each amount is encoded as 4 little-endian bytes, and the balance after is
        // balanceBeforeFee minus serviceFee: 10000 and 2500 give 7500.
        val balanceBeforeBytes =
            ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(balanceBeforeFee)
        val balanceBeforeHex = balanceBeforeBytes.array().bytesToHex()
        // Typed Any so that the fallback can be the Int 0; StringBuilder.append then writes
        // whatever it holds as text. The second branch drops the most significant byte, as in
        // writeValue.
        val balanceBeforeValue: Any =
            when {
                Build.MANUFACTURER == "SUNMI" -> balanceBeforeHex
                Build.MANUFACTURER == "ingenico" ->
                    balanceBeforeHex.substring(0, balanceBeforeHex.length - 2)
                else -> 0
            }
        val balanceAfterBytes =
            ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(balanceBeforeFee - serviceFee)
        val balanceAfterHex = balanceAfterBytes.array().bytesToHex()
        val balanceAfterValue: Any =
            when {
                Build.MANUFACTURER == "SUNMI" -> balanceAfterHex
                Build.MANUFACTURER == "ingenico" ->
                    balanceAfterHex.substring(0, balanceAfterHex.length - 2)
                else -> 0
            }
        val feeBytes =
            ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(serviceFee)
        val feeHex = feeBytes.array().bytesToHex()
        val feeValue: Any =
            when {
                Build.MANUFACTURER == "SUNMI" -> feeHex
                Build.MANUFACTURER == "ingenico" ->
                    feeHex.substring(0, feeHex.length - 2)
                else -> 0
            }

        when {
            Build.MANUFACTURER == "SUNMI" -> {
                // Fields follow a fixed order: time, date, transactionId, referenceNumber, the
                // fixed EB byte, fee, balance before and balance after. The branches pad time
                // differently ("000" versus "0"), and the second branch also puts eight zeros
                // before date.
                apdu.append("3B01000000200000")
                apdu.append("000" + time)
                apdu.append(date)
                apdu.append(transactionId)
                apdu.append(referenceNumber)
                apdu.append("EB")
                apdu.append(feeValue)
                apdu.append(balanceBeforeValue)
                apdu.append(balanceAfterValue)
            }
            Build.MANUFACTURER == "ingenico" -> {
                apdu.append("903B00002701000000200000")
                apdu.append("0" + time)
                apdu.append("00000000" + date)
                apdu.append(transactionId)
                apdu.append(referenceNumber)
                apdu.append("EB")
                apdu.append(feeValue)
                apdu.append(balanceBeforeValue)
                apdu.append(balanceAfterValue)
                apdu.append("00")
            }
        }
        return cardTransmissionHelper.transmitRf(apdu.toString()).isSuccessful()
    }

    @Throws(RemoteException::class)
    fun checkPsamReady(): Boolean {
        when {
            Build.MANUFACTURER == "SUNMI" -> {
                val response = cardTransmissionHelper.transmitRf("BD01000000200000")
                // The bytes at offsets 4 and 5 of data must read 6161, and the response must
                // succeed. copyOfRange runs before isSuccessful is checked, so data shorter than
                // six bytes throws IndexOutOfBoundsException instead of returning false.
                if (response.data
                        .copyOfRange(4, 6)
                        .bytesToHex() != "6161" ||
                    !response.isSuccessful()
                ) {
                    return false
                }
            }
            Build.MANUFACTURER == "ingenico" -> {
                val response = cardTransmissionHelper.transmitRf("90BD0000070100000020000000")
                // Same check at offsets 3 and 4, so on this branch five data bytes are the
                // minimum.
                if (response.data
                        .copyOfRange(3, 5)
                        .bytesToHex() != "6161" ||
                    !response.isSuccessful()
                ) {
                    return false
                }
            }
            else -> return false
        }
        return true
    }

    @Throws(RemoteException::class)
    fun readUid(): String =
        when {
            Build.MANUFACTURER == "SUNMI" -> {
                val response = cardTransmissionHelper.transmitRf("0A00")
                // As in readTerminalNumber, the first byte of the concatenated response is dropped
                // before hex conversion.
                response.concatenated().copyOfRange(1, response.concatenated().size).bytesToHex()
            }
            Build.MANUFACTURER == "ingenico" -> {
                val response = cardTransmissionHelper.transmitRf("900A0000010000")
                response.data.bytesToHex()
            }
            else -> ""
        }
}

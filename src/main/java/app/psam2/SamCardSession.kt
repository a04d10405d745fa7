/*
 * Reads an amount from a contactless card by relaying commands between a SAM in a reader slot and
 * the card, all through CardTransmissionHelper. readAmount first brings the SAM into one of two
 * setups chosen from cardType, and records the setup in activeSamState so that later calls can
 * skip it. It then passes each SAM response over RF to the card and each card reply back to the
 * SAM until the SAM returns its final result. selectedSlot and parsedConfig must be set before
 * calls, since they give the target slot, the PIN and the institution and terminal ids.
 */
package app.psam2

import android.os.RemoteException
import app.util.HexCodec
import com.selvinor.library.valbelor.manager.emoney_mandiri.PsamMandiriConfigData
import java.nio.ByteBuffer
import org.threeten.bp.format.DateTimeFormatter
import transmission.CardTransmissionHelper
import org.threeten.bp.LocalDateTime

class SamCardSession(
    val cardTransmissionHelper: CardTransmissionHelper
) {
    /**
     * Slot number sent with every PSAM command this class issues.
     */
    var selectedSlot: Int = 0
    var parsedConfig: PsamMandiriConfigData? = null
    var institutionCode: String = ""
    var terminalCode: String = ""
    var sessionOpened: Boolean = false
    var terminalSelected: Boolean = false
    var pinVerified: Boolean = false
    var lastCommandCounter: Int = 0
    var stateCounter: Int = 0
    /**
     * Holds an empty string, NEW_SAM_STATE or OLD_SAM_STATE; when it already equals the state a
     * card needs, readAmount sends no setup commands.
     */
    var activeSamState: String = ""

    fun readSamId(): String {
        // Returns the response data as hex without checking the status.
        val response = cardTransmissionHelper.transmitPsamFramed("00C20400", "00", "00", "00", selectedSlot)
        return HexCodec.bytesToHex(response.data)
    }

    @Throws(RemoteException::class)
    fun readAmount(cardType: String, cardNumberHex: String, isOldSam: Boolean): Int {
        var setupSucceeded = false
        // cardType needs at least 38 characters with decimal digits at 36..37: "80" gives 80 and
        // 80 = 80, which selects the new setup, while "10" gives 0 and selects the old one.
        val samState = if (cardType.substring(36, 38).toInt() and 80 == 80) {
            if (activeSamState != NEW_SAM_STATE) {
                // New setup: an ISO 7816 select by name, then selectTerminal.
                val initializeResponse = cardTransmissionHelper.transmitPsamFramed(
                    "00A40400",
                    "08",
                    "424D53414D5F3031",
                    "00",
                    selectedSlot,
                )
                setupSucceeded = initializeResponse.isSuccessful() && selectTerminal()
            }
            NEW_SAM_STATE
        } else {
            if (activeSamState != OLD_SAM_STATE) {
                // Old setup adds a second select and a PIN verify to the new setup, then selects
                // the terminal again; each step runs only if the one before it succeeded.
                val initializeResponse = cardTransmissionHelper.transmitPsamFramed(
                    "00A40400",
                    "08",
                    "424D53414D5F3031",
                    "00",
                    selectedSlot,
                )
                if (initializeResponse.isSuccessful() && selectTerminal()) {
                    val inquiryResponse = cardTransmissionHelper.transmitPsamFramed(
                        "00A40400",
                        "08",
                        "5256535F30313030",
                        "00",
                        selectedSlot,
                    )
                    if (inquiryResponse.isSuccessful()) {
                        val verifyPinResponse = cardTransmissionHelper.transmitPsamFramed(
                            "00C20A" + parsedConfig?.pinNumber,
                            "08",
                            parsedConfig?.pinCode.toString(),
                            "00",
                            selectedSlot,
                        )
                        setupSucceeded = verifyPinResponse.isSuccessful() && selectTerminal()
                    }
                }
            }
            OLD_SAM_STATE
        }
        // Keeps the state if setup succeeded or the state was already active; otherwise clears it
        // so the next call repeats the setup.
        activeSamState = if (setupSucceeded || activeSamState == samState) samState else ""

        val resolvedCardNumberHex = cardNumberHex
        // Data for the first command: a 12-digit timestamp with a 12-hour clock and the year
        // forced to 2017 for old SAMs, six zeros, the card number hex, then cardType.
        val companyId = StringBuilder()
            .append(
                LocalDateTime.now()
                    .let { helper ->
                        if (isOldSam) {
                            helper.withYear(2017)
                        } else {
                            helper
                        }
                    }
                    .let { DateTimeFormatter.ofPattern("ddMMyyhhmmss").format(it) },
            )
            .append("000000")
            .append(resolvedCardNumberHex)
            .append(cardType)
            .toString()

        // A failed first command throws instead of returning a balance.
        var response = cardTransmissionHelper.transmitPsamFramed("00C30100", "4C", companyId, "00", selectedSlot)
        if (!response.isSuccessful()) {
            throw RemoteException("SAM command failed")
        }

        // Each pass drops the first two bytes of the SAM data, sends the rest to the card and
        // returns the card's reply to the SAM, until the SAM data begins with 020500.
        do {
            if (!response.isSuccessful() || response.data.size < 2) {
                throw RemoteException("SAM command failed")
            }
            val chunkHex = HexCodec.bytesToHex(response.data)
            val resultHex = cardTransmissionHelper.transmitRf(chunkHex.substring(4, chunkHex.length))
            // The reply length in hex becomes the length field; for example, a 20-byte reply gives
            // "14".
            val commandStatus = Integer.toString(resultHex.concatenated().size, 16)
            val commandPayload = HexCodec.bytesToHex(resultHex.concatenated())
            response = cardTransmissionHelper.transmitPsamFramed("00C30000", commandStatus, commandPayload, "00", selectedSlot)
        } while (!HexCodec.bytesToHex(response.data).startsWith("020500", false))

        // Skips the three marker bytes; for example, 10 27 00 00 is reversed to 00 00 27 10, which
        // reads as 10000, and fewer than four bytes would fail the int read.
        val amountBytes = response.data.copyOfRange(3, response.data.size)
        // The value arrives little-endian; reverse it for ByteBuffer's big-endian read.
        val reversedBytes = ByteArray(amountBytes.size) { index -> amountBytes[amountBytes.size - index - 1] }
        return ByteBuffer.wrap(reversedBytes).int
    }

    /**
     * Sends the institution id followed by the terminal id, and returns true only when the command
     * succeeds.
     */
    fun selectTerminal(): Boolean {
        val payload = "${parsedConfig?.institutionId}${parsedConfig?.terminalId}"
        return cardTransmissionHelper.transmitPsamFramed("00C20A00", "06", payload, "00", selectedSlot).isSuccessful()
    }

    private companion object {
        const val NEW_SAM_STATE = "NEW_SAM_STATE"
        const val OLD_SAM_STATE = "OLD_SAM_STATE"
    }
}

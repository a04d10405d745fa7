package app.psam2

import B6.A_2
import B6.b_2
import O5.l_2
import U0.B5_2
import android.os.RemoteException
import androidx.camera.camera2.internal.Q_2
import com.selvinor.library.valbelor.manager.emoney_mandiri.PsamMandiriConfigData
import h6.m
import java.nio.ByteBuffer
import transmission.CardTransmissionHelper
import z6.g_2

/**
 * Holds the state of one SAM conversation; every command goes to selectedSlot, so change that
 * before calling anything else.
 */
class SamCardSession(
    val cardTransmissionHelper: CardTransmissionHelper
) {
    var selectedSlot: Int = 0
    var parsedConfig: PsamMandiriConfigData? = null
    var institutionCode: String = ""
    var terminalCode: String = ""
    var sessionOpened: Boolean = false
    var terminalSelected: Boolean = false
    var pinVerified: Boolean = false
    var lastCommandCounter: Int = 0
    var stateCounter: Int = 0
    var activeSamState: String = ""

    fun readSamId(): String {
        val response = cardTransmissionHelper.transmit("00C20400", "00", "00", "00", selectedSlot)
        return B5_2.b(response.data)
    }

    @Throws(RemoteException::class)
    fun readAmount(cardType: String, cardNumberHex: String, isOldSam: Boolean): Int {
        // cardType must be at least 38 characters, and characters 36 to 37 must be decimal digits,
        // or this throws. The value is masked with decimal 80, so both bits 64 and 16 must be set.
        val samState = if (cardType.substring(36, 38).toInt() and 80 == 80) {
            // The select sequence runs only when the state changes, so repeated reads in the same
            // state skip it.
            if (activeSamState != NEW_SAM_STATE) {
                val initializeResponse = cardTransmissionHelper.transmit(
                    "00A40400",
                    "08",
                    "424D53414D5F3031",
                    "00",
                    selectedSlot,
                )
                if (initializeResponse.isSuccessful) {
                    selectTerminal()
                }
            }
            NEW_SAM_STATE
        } else {
            if (activeSamState != OLD_SAM_STATE) {
                val initializeResponse = cardTransmissionHelper.transmit(
                    "00A40400",
                    "08",
                    "424D53414D5F3031",
                    "00",
                    selectedSlot,
                )
                // Each later step runs only if the one before it succeeded: select, select
                // terminal, second select, verify PIN, then select terminal again.
                if (initializeResponse.isSuccessful && selectTerminal()) {
                    val inquiryResponse = cardTransmissionHelper.transmit(
                        "00A40400",
                        "08",
                        "5256535F30313030",
                        "00",
                        selectedSlot,
                    )
                    if (inquiryResponse.isSuccessful) {
                        val verifyPinResponse = cardTransmissionHelper.transmit(
                            A_2.g("00C20A", parsedConfig?.pinNumber),
                            "08",
                            parsedConfig?.pinCode.toString(),
                            "00",
                            selectedSlot,
                        )
                        if (verifyPinResponse.isSuccessful) {
                            selectTerminal()
                        }
                    }
                }
            }
            OLD_SAM_STATE
        }
        activeSamState = samState

        val resolvedCardNumberHex = cardNumberHex
        // The payload is the formatted timestamp, then six zeros, then the card number hex, then
        // cardType.
        val companyId = StringBuilder()
            .append(
                g_2.q()
                    .let { helper ->
                        if (isOldSam) {
                            helper.z(helper.m.I(2017), helper.n)
                        } else {
                            helper
                        }
                    }
                    .let { b_2.b("ddMMyyhhmmss").a(it) },
            )
            .append("000000")
            .append(resolvedCardNumberHex)
            .append(cardType)
            .toString()

        // A failed first command returns 0, which looks the same as a zero balance.
        var response = cardTransmissionHelper.transmit("00C30100", "4C", companyId, "00", selectedSlot)
        if (!response.isSuccessful) {
            return 0
        }

        // This relays SAM and card replies back and forth until the response matches "020500"
        // under m.k. There is no iteration cap.
        do {
            val chunkHex = B5_2.b(response.data)
            // The first four hex characters (two bytes) of the SAM reply are dropped before it is
            // sent to the card.
            val resultHex = cardTransmissionHelper.transmitRaw(chunkHex.substring(4, chunkHex.length))
            // The length is written as unpadded lowercase hex, so 18 bytes gives "12" and 10 bytes
            // gives "a".
            val commandStatus = Integer.toString(resultHex.concatenated().size, 16)
            val commandPayload = B5_2.b(resultHex.concatenated())
            response = cardTransmissionHelper.transmit("00C30000", commandStatus, commandPayload, "00", selectedSlot)
        } while (!m.k(B5_2.b(response.data), "020500", false))

        val amountBytes = l_2.e(response.data, 3, response.data.size)
        // The value arrives little-endian; reverse it for ByteBuffer's big-endian read.
        val reversedBytes = ByteArray(amountBytes.size) { index -> amountBytes[amountBytes.size - index - 1] }
        // Reading an Int needs at least four bytes. For example, 10 27 00 00 reversed is 00 00 27
        // 10, which is 10000.
        return ByteBuffer.wrap(reversedBytes).int
    }

    fun selectTerminal(): Boolean {
        val payload = Q_2.k(parsedConfig?.institutionId, parsedConfig?.terminalId)
        return cardTransmissionHelper.transmit("00C20A00", "06", payload, "00", selectedSlot).isSuccessful
    }

    private companion object {
        const val NEW_SAM_STATE = "NEW_SAM_STATE"
        const val OLD_SAM_STATE = "OLD_SAM_STATE"
    }
}

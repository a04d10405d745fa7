/*
 * Builds APDU hex strings for a contactless purse card and a PSAM, sends them through
 * CardTransmissionHelper (transmitRf to the card, transmitPsamFramed to the PSAM), and cuts the
 * reply bytes into hex-string fields. readSecurePurse produces the SecureReadPurseResponse whose
 * serial, application number and key set index feed debitPurse, readCreditReceipt and
 * generateAuthCode, so it has to run first on the same card. generateAuthCode reads psamConfig,
 * which callers set beforehand. A failed or too-short reply throws a bare Exception, except in
 * readCreditReceipt, which returns the status word instead.
 */
package bni.card

import app.card.CardTransmissionHelper
import org.threeten.bp.LocalDate
import app.util.HexCodec
import com.selvinor.library.valbelor.manager.bni_tapcash.PsamBniConfigData

class BniCardCommands(private val cardTransmissionHelper: CardTransmissionHelper) {
    /**
     * Passed unchanged to every PSAM call; nothing in this class changes it from 0.
     */
    private var sequenceNumber = 0
    var psamConfig : PsamBniConfigData? = null

    fun readSamInfo(): SamInformation {
        val response = cardTransmissionHelper.transmitPsamFramed("80060000", null, null, "1D", sequenceNumber)
        // Nine bytes are needed: eight for the SAM id and one flag byte.
        if (!response.isSuccessful() || response.data.size < 9)
            throw Exception()

        // Byte 8 equal to 1 gives married; any other value gives false.
        return SamInformation(
                HexCodec.bytesToHex(response.data.copyOfRange(0, 8)),
                response.data[8].toInt() == 1
        )
    }

    fun readSecurePurse(errorHandler: LocalDate, successHandler: LocalDate, apduResponse: ByteArray): SecureReadPurseResponse {
        val apdu = HexCodec.bytesToHex(apduResponse)
        // The caller's bytes become hex and sit between a fixed header and a trailing 00 byte.
        val command = "903203000A1201" + apdu + "00"

        val response = cardTransmissionHelper.transmitRf(command)
        // The last slice ends at byte 113, so a shorter reply would make copyOfRange throw.
        if (!response.isSuccessful() || response.data.size < 113)
            throw Exception()

        val data = response.data
        // Byte 1 other than 0x01 marks the card disabled. For expiry, bytes 24..25 of 0x01 0x2C
        // read as hex "012C" give 300 days, added to errorHandler; isExpired is true when that day
        // falls before successHandler. keySetIndex is the single byte 71 as two hex chars.
        return SecureReadPurseResponse(
                data[1].toInt() != 0x01,
                // bytes 24..25 hold a hex offset applied to the first date before comparing with the second
                errorHandler.plusDays(HexCodec.bytesToHex(data.copyOfRange(24, 26)).toLong(16)).isBefore(successHandler),
                HexCodec.bytesToHex(data.copyOfRange(2, 5)),
                HexCodec.bytesToHex(data.copyOfRange(8, 16)),
                HexCodec.bytesToHex(data.copyOfRange(16, 24)),
                HexCodec.bytesToHex(byteArrayOf(data[71])),
                HexCodec.bytesToHex(data.copyOfRange(28, 32)),
                HexCodec.bytesToHex(data.copyOfRange(32, 40)),
                HexCodec.bytesToHex(data.copyOfRange(42, 46)),
                HexCodec.bytesToHex(data.copyOfRange(46, 62)),
                HexCodec.bytesToHex(byteArrayOf(data[94])),
                HexCodec.bytesToHex(data.copyOfRange(95, 113))
        )
    }

    fun debitPurse(basicInfo: SecureReadPurseResponse, locationId: String, applicationSequenceNumber: String, forBusReaderWithEli: String): VerifyDebitReceipt {
        // Hex strings are joined in this exact order, and none of their lengths are checked here.
        val data = basicInfo.cardSerialNumber + basicInfo.cardApplicationNumber + locationId + applicationSequenceNumber + forBusReaderWithEli
        // The key set index read from the card is placed between the fixed command bytes.
        val p1 = "8011" + basicInfo.keySetIndex + "01"

        val response = cardTransmissionHelper.transmitPsamFramed(p1, "38", data, "13", sequenceNumber)
        // Nineteen bytes cover 3 balance bytes plus two 8-byte fields.
        if (!response.isSuccessful() || response.data.size < 19)
            throw Exception()

        val result = response.data
        // Arguments are positional, so bytes 11..19 land in counterData and bytes 3..11 in
        // signedCert.
        return VerifyDebitReceipt(
                HexCodec.bytesToHex(result.copyOfRange(0, 3)),
                HexCodec.bytesToHex(result.copyOfRange(11, 19)),
                HexCodec.bytesToHex(result.copyOfRange(3, 11))
        )
    }

    fun readCreditReceipt(purse: SecureReadPurseResponse, locationId: String, applicationSequenceNumber: String): String {
        // Same layout as debitPurse, but eDataAndCrcB from the purse read takes the last place.
        val data = purse.cardSerialNumber + purse.cardApplicationNumber + locationId + applicationSequenceNumber + purse.eDataAndCrcB
        val p1 = "8012" + purse.keySetIndex + "01"
        val response = cardTransmissionHelper.transmitPsamFramed(p1, "32", data, "10", sequenceNumber)
        // Success returns the whole reply as hex; failure returns the two status bytes, for
        // example 0x69 and 0x82 become "6982", or an empty string when either is missing.
        return if (response.isSuccessful())
            HexCodec.bytesToHex(response.data)
        else {
            val sw1 = response.sw1
            if (sw1 != null && response.sw2 != null)
                HexCodec.bytesToHex(byteArrayOf(sw1, response.sw2!!))
            else ""
        }
    }

    fun generateAuthCode(locationId: String, purse: SecureReadPurseResponse, cardNumber: ByteArray, padding: ByteArray): String {
        val terminalId = psamConfig?.terminalId ?: ""
        val cnString = HexCodec.bytesToHex(cardNumber)
        val phString = HexCodec.bytesToHex(padding)
        // terminalId comes from psamConfig, falling back to an empty string when no config is set.
        val data = purse.cardSerialNumber + purse.cardApplicationNumber + phString + cnString + terminalId + "00031403" + locationId + "0000000000000000"
        val p1 = "8010" + purse.keySetIndex + "01"

        val response = cardTransmissionHelper.transmitPsamFramed(p1, "38", data, "10", sequenceNumber)
        if (!response.isSuccessful())
            throw Exception()

        val psamId = psamConfig?.marriedCode ?: ""
        // The PSAM reply is XORed with the bytes of marriedCode, and the result is returned as
        // hex.
        return HexCodec.bytesToHex(HexCodec.xorBytes(response.data, HexCodec.hexToBytes(psamId)))
    }

    @Suppress("UNUSED")
    fun readPurseInfo(limitHigh: String, limitLow: String): String {
        // The two limit strings are spliced into a fixed command.
        val apdu = "90340000250312011403" + limitHigh + limitLow + "000000000000000018"
        val response = cardTransmissionHelper.transmitRf(apdu)
        if (!response.isSuccessful())
            throw Exception()

        return HexCodec.bytesToHex(response.data)
    }
}

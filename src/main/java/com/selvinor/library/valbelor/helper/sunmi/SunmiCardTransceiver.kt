package com.selvinor.library.valbelor.helper.sunmi

import android.util.Log
import app.card.CardTransmissionHelper
import app.card.TransmitApduResponse
import app.util.HexCodec
import com.sunmi.pay.hardware.aidl.AidlConstants
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2

/**
 * Sends APDUs through the Sunmi pay hardware card reader: PSAM slots 1, 2 and 3 are PSAM0, SAM1
 * and SAM2, the card is the contactless one. The last two answer bytes are the status words; a
 * status-only answer of one byte (a native card answer) reads as that byte and 00.
 */
class SunmiCardTransceiver(private val readCardOpt: ReadCardOptV2) : CardTransmissionHelper {

    private fun exchange(cardType: Int, apdu: ByteArray): TransmitApduResponse {
        Log.d("VALBELOR", "APDU COMMAND >> ${HexCodec.bytesToHex(apdu)}")
        val recv = ByteArray(512)
        val length = readCardOpt.smartCardExchange(cardType, apdu, recv)
        val response = when {
            length < 1 -> TransmitApduResponse()
            length == 1 -> TransmitApduResponse(byteArrayOf(), recv[0], 0x00)
            else -> TransmitApduResponse(recv.copyOfRange(0, length - 2), recv[length - 2], recv[length - 1])
        }
        Log.d("VALBELOR", "APDU COMMAND << ${HexCodec.bytesToHex(response.concatenated())}")
        return response
    }

    private fun samType(slot: Int): Int = when (slot) {
        2 -> AidlConstants.CardType.SAM1.value
        3 -> AidlConstants.CardType.SAM2.value
        else -> AidlConstants.CardType.PSAM0.value
    }

    override fun transmitPsam(slot: Int, command: String): TransmitApduResponse =
        exchange(samType(slot), HexCodec.hexToBytes(command))

    override fun transmitPsamFramed(
        command: String,
        p1: String?,
        p2: String?,
        p3: String,
        slot: Int
    ): TransmitApduResponse {
        var apdu = HexCodec.hexToBytes(command)
        if (p1 != null) apdu += p1.toShort(16).toByte()
        if (p2 != null) apdu += HexCodec.hexToBytes(p2)
        apdu += p3.toShort(16).toByte()
        return exchange(samType(slot), apdu)
    }

    override fun transmitRf(command: String): TransmitApduResponse =
        exchange(AidlConstants.CardType.NFC.value, HexCodec.hexToBytes(command))
}

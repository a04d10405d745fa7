/*
 * Sends hex-encoded APDU commands to card readers obtained from the shared IngenicoDeviceHelper
 * and wraps each reply as a TransmitApduResponse of data bytes and two status values. The PSAM
 * paths get a reader for a slot and call its A method. The RF path writes a raw binder transaction
 * to the reader named USERCARD. Reader lookup throws IllegalStateException until the helper's
 * device service is connected.
 */
package com.selvinor.library.valbelor.helper.ingenico

import M4.a_2
import app.card.TransmitApduResponse
import transmission.CardTransmissionHelper
import app.util.HexCodec

import android.os.Parcel
import android.os.RemoteException
import android.util.Log

import java.util.Locale

class ApduTransceiver : CardTransmissionHelper {
    override fun transmitPsam(slot: Int, command: String): TransmitApduResponse {
        val apdu = HexCodec.hexToBytes(command)
        Log.d("VALBELOR", "APDU COMMAND >> ${HexCodec.bytesToHex(apdu)}")
        // If the reader or its reply is null, data becomes an empty array and both status values
        // are null, instead of the call failing.
        val response = IngenicoDeviceHelper.me().getPSamReader(slot)?.A(apdu)
        val data = response?.n ?: byteArrayOf()
        val sw1 = response?.o
        val sw2 = response?.p
        val transmitApduResponse = TransmitApduResponse(data, sw1, sw2)
        Log.d("VALBELOR", "APDU COMMAND << $transmitApduResponse")
        return transmitApduResponse
    }

    /**
     * Appends P1 as one byte, P2 as hex bytes of any length, then P3 as one byte. For example,
     * command 00A4 with p1 04, p2 00 and p3 02 gives 00 A4 04 00 02. A P1 or P3 such as 1FF keeps
     * only its low byte, FF.
     */
    override fun transmitPsamFramed(
        command: String,
        p1: String?,
        p2: String?,
        p3: String,
        slot: Int
    ): TransmitApduResponse {
        // Converting ByteArray(Hex)
        var apdu: ByteArray = HexCodec.hexToBytes(command)

        // Adding P1 - if not null
        if (p1 != null) apdu += p1.toShort(16).toByte()

        // Adding P2 - if not null
        if (p2 != null) apdu += HexCodec.hexToBytes(p2)

        // Adding P3
        apdu += p3.toShort(16).toByte()

        Log.d("VALBELOR", "APDU COMMAND >> ${HexCodec.bytesToHex(apdu)}")
        val response = IngenicoDeviceHelper.me().getPSamReader(slot)?.A(apdu)
        val data = response?.n ?: byteArrayOf()
        val sw1 = response?.o
        val sw2 = response?.p
        val transmitApduResponse = TransmitApduResponse(data, sw1, sw2)
        Log.d("VALBELOR", "APDU COMMAND << $transmitApduResponse")
        return transmitApduResponse
    }

    /**
     * Writes the interface token and request bytes itself and calls transact with code 7. It reads
     * the exception marker, then a nonzero int that shows a result follows, before unparceling
     * with a_2.CREATOR. Both parcels are recycled even when transact throws.
     */
    @Throws(RemoteException::class)
    override fun transmitRf(command: String): TransmitApduResponse {
        Log.d("VALBELOR", "EMONEY COMMAND >> $command")
        val deviceName = "USERCARD"
        val rfReader = IngenicoDeviceHelper.me().getRFReader(deviceName)
        val reqApdu = stringToByteArray(command.lowercase(Locale.ROOT))
        val request = Parcel.obtain()
        val reply = Parcel.obtain()
        val result: a_2? = try {
            request.writeInterfaceToken("com.usdk.apiservice.aidl.rfreader.URFReader")
            request.writeByteArray(reqApdu)
            rfReader.asBinder().transact(7, request, reply, 0)
            reply.readException()
            if (reply.readInt() != 0) a_2.CREATOR.createFromParcel(reply) else null
        } finally {
            reply.recycle()
            request.recycle()
        }
        val data = result?.n ?: byteArrayOf()
        val sw1 = result?.o
        val sw2 = result?.p
        val transmitApduResponse = TransmitApduResponse(data, sw1, sw2)
        Log.d("VALBELOR", "EMONEY COMMAND << $transmitApduResponse")
        return transmitApduResponse
    }

    /**
     * Reads two hex characters per byte, high nibble first: "9f" gives 9 shl 4 or 15, which is
     * 0x9F. It expects an even-length string of hex digits.
     */
    private fun stringToByteArray(hexString: String): ByteArray {
        val len = hexString.length
        val data = ByteArray(len shr 1)
        var i = 0
        var j = 0
        while (j < len && j <= hexString.length - 1) {
            data[i] = ((Character.digit(
                hexString[j],
                16
            ) and 0xff).toByte().toInt() shl 4 or (Character.digit(
                hexString[j + 1],
                16
            ) and 0xff).toByte().toInt()).toByte()
            j += 2
            i++
        }
        return data
    }
}

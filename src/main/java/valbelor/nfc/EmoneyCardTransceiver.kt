/*
 * Sends one APDU command, given as a hex string, to a payment card and returns the reply split
 * into data and two status bytes. In remote mode the command goes to the card helper's transmitRf.
 * Otherwise it is sent over the IsoDep tag held in the task wrapper. If there is no task either,
 * an empty response object is returned.
 */
package valbelor.nfc

import android.nfc.tech.IsoDep
import android.os.RemoteException
import android.util.Log
import app.card.CardTransmissionHelper
import app.card.TransmitApduResponse
import app.session.TaskWrapper
import com.selvinor.library.valbelor.manager.qris_tap.QrisTapListener
import java.io.IOException
import java.util.Arrays

class EmoneyCardTransceiver(
        private val cardHelper: CardTransmissionHelper,
        private val remoteMode: Boolean,
        private val listener: QrisTapListener?
) {

    @Throws(RemoteException::class, IOException::class)
    fun transmitCommand(task: TaskWrapper?, command: String): TransmitApduResponse {
        val responseSuccessFail: TransmitApduResponse
        if (remoteMode) {
            responseSuccessFail = cardHelper.transmitRf(command)
        } else if (task != null) {
            // hex string to bytes
            val cmd: ByteArray = command.lowercase().let { s ->
                ByteArray(s.length shr 1).also {
                    var i = 0
                    var j = 0
                    while (i < s.length && j <= s.length - 1) {
                        it[i] = ((Character.digit(s[j], 16) and 0xFF).toByte().toInt() shl 4 or
                                (Character.digit(s[j + 1], 16) and 0xFF).toByte().toInt()).toByte()
                        j += 2
                        i++
                    }
                }
            }
            Log.d("VALBELOR", String.format("COMMAND EMONEY >> %s", command))
            responseSuccessFail = TransmitApduResponse()
            // task.value must hold an IsoDep tag, and any other type throws ClassCastException.
            val physicalData = (task.value as IsoDep).transceive(cmd)
            val physicalLength = physicalData!!.size
            val physicalSuccess = Arrays.copyOf(physicalData, physicalLength)
            // the last two bytes are the status words
            if (physicalLength > 0) {
                // The data field drops the two trailing status bytes, so the 5-byte reply 01 02 03
                // 90 00 gives data 01 02 03, sw1 0x90 and sw2 0x00.
                responseSuccessFail.data =
                    Arrays.copyOf(physicalSuccess, physicalSuccess.size - 2)
            }
            responseSuccessFail.sw1 = physicalSuccess[physicalSuccess.size - 2]
            responseSuccessFail.sw2 = physicalSuccess[physicalSuccess.size - 1]
            Log.d(
                "VALBELOR",
                "COMMAND EMONEY << " + String.format("%s", responseSuccessFail.toString())
            )

        } else {
            responseSuccessFail = TransmitApduResponse()
        }
        return responseSuccessFail
    }
}

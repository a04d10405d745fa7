/*
 * Bridges native card routines and the card reader. The external functions come from the
 * "nativelib" library. The two sendApdu methods pass hex command strings to the contactless card
 * or to a PSAM slot through cardTransmissionHelper and return the response as hex. Both return an
 * empty string when no helper is set, and isSimulation blanks the responses to the pre-deduct
 * commands.
 */
package com.selvinor.library.valbelor.manager.bca_flazz

import app.util.HexCodec
import android.os.RemoteException
import androidx.annotation.Keep
import card.CardTransmissionHelper

@Keep
class BCANativeLibrary {
    @Keep
    companion object {
        const val COMMAND_BEFORE_FINAL_DEDUCT_GEN1 = "8034000008"
        const val COMMAND_BEFORE_FINAL_DEDUCT_GEN2 = "90340000350308020A03"
    }

    var cardTransmissionHelper: CardTransmissionHelper? = null
    /**
     * When true, sendApduToRfCard returns an empty string for any command containing either
     * companion constant.
     */
    var isSimulation: Boolean = false

    external fun checkBalance(): String?

    external fun deductBalance(type: Int, cardData: String?, amount: Long): String?

    external fun initializeSam(type: Int): String?

    external fun isBCACard(): String?

    fun loadLibrary() {
        // Must run before any external function is called; otherwise the JVM throws
        // UnsatisfiedLinkError.
        System.loadLibrary("nativelib")
    }

    external fun setConfigSAM(data: String?): String?

    @Keep
    @Throws(RemoteException::class)
    fun sendApduToRfCard(cmdByte: String): String {
        try {
            val cardTransmissionHelper = cardTransmissionHelper?: return ""
            val responseData = HexCodec.bytesToHex(cardTransmissionHelper.transmitRf(cmdByte).concatenated())

            // In simulation, the response to the commands sent before the final deduct is suppressed
            return if (isSimulation) {
                when {
                    // The constant can match anywhere in the command string, not only at its
                    // start.
                    cmdByte.contains(COMMAND_BEFORE_FINAL_DEDUCT_GEN1) -> {
                        ""
                    }
                    cmdByte.contains(COMMAND_BEFORE_FINAL_DEDUCT_GEN2) -> {
                        ""
                    }
                    else -> {
                        responseData
                    }
                }
            } else responseData
        } catch (nase: NegativeArraySizeException) {
            // The exception is caught, so the method falls through to the empty-string result.
            nase.printStackTrace()
        }
        return ""
    }

    @Keep
    @Throws(RemoteException::class)
    fun sendApduToSAM(cmdByte: String, slotPSAM: Int): String {
        val cardTransmissionHelper = cardTransmissionHelper?: return ""
        return HexCodec.bytesToHex(cardTransmissionHelper.transmitPsam(slotPSAM, cmdByte).concatenated())
    }

}

/*
 * Reacts to an IC card in a PSAM slot by marking that slot initialized on valbeLor: PSAM0, SAM1
 * and SAM2 map to slots 1, 2 and 3, and any other type marks none. In every case it then starts
 * valbeLor's NFC listening with the stored flag and callbacks. Errors forward only their message.
 */
package app.card

import com.selvinor.library.valbelor.ValbeLor
import com.sunmi.pay.hardware.aidl.AidlConstants

internal class PsamCardCallback(
    private val cardType: Int,
    private val valbeLor: ValbeLor,
    private val enableListening: Boolean,
    private val onCardFound: (String) -> Unit,
    private val onErrorCallback: (String) -> Unit
) : CardCheckCallbackBase() {

    override fun findICCard(atr: String) {
        if (cardType == AidlConstants.CardType.PSAM0.value) {
            valbeLor.psamSlot1Initialize = true
        }

        if (cardType == AidlConstants.CardType.SAM1.value) {
            valbeLor.psamSlot2Initialize = true
        }

        if (cardType == AidlConstants.CardType.SAM2.value) {
            valbeLor.psamSlot3Initialize = true
        }

        valbeLor.listeningNfcSunmi(
            enableListening,
            onCardFound,
            onErrorCallback
        )
    }

    override fun onError(code: Int, message: String) {
        onErrorCallback(message)
    }
}

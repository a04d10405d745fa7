package app.card

import android.os.RemoteException

/**
 * Sends APDUs for the ValbeLor card flows: to the PSAM in a SAM slot (whole command, or framed as
 * command + Lc + data + Le) and to the contactless card in the field. Each terminal kind has its own
 * implementation (Ingenico: ApduTransceiver).
 */
interface CardTransmissionHelper {
    @Throws(RemoteException::class)
    fun transmitPsam(slot: Int, command: String): TransmitApduResponse

    @Throws(RemoteException::class)
    fun transmitPsamFramed(
        command: String,
        p1: String?,
        p2: String?,
        p3: String,
        slot: Int
    ): TransmitApduResponse

    @Throws(RemoteException::class)
    fun transmitRf(command: String): TransmitApduResponse
}

/*
 * A Binder listener that receives an RF reader's pass-and-activate callbacks by transaction code.
 * Code 1 takes a byte array from the caller and forwards it in a second transaction to the reader
 * held by valbeLor. It then converts the returned bytes to hex and hands them to onSerialNumber.
 * Code 2 turns an integer error code into a message for onErrorCallback.
 */
package app.card

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.util.bytesToHex
import com.selvinor.library.valbelor.ValbeLor

internal class PassAndActiveListener(
    private val onSerialNumber: (String) -> Unit,
    private val valbeLor: ValbeLor,
    private val onErrorCallback: (String) -> Unit
) : Binder(), IInterface {

    init {
        // Registering the descriptor lets queryLocalInterface on this binder return the listener
        // itself for that name.
        attachInterface(this, "com.usdk.apiservice.aidl.rfreader.OnPassAndActiveListener")
    }

    override fun asBinder(): IBinder = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            // Answers the framework's descriptor query; this is a two-way transaction, so reply is
            // expected to be present.
            IBinder.INTERFACE_TRANSACTION -> {
                reply!!.writeString("com.usdk.apiservice.aidl.rfreader.OnPassAndActiveListener")
                return true
            }
            // The serial number is fetched from the reader inside this callback, so
            // valbeLor.rfReader must be set before a card is detected.
            1 -> {
                // Throws SecurityException if the caller's parcel does not begin with this
                // descriptor token.
                data.enforceInterface("com.usdk.apiservice.aidl.rfreader.OnPassAndActiveListener")
                val response = data.createByteArray()
                val reader = valbeLor.rfReader!!
                // Remote call to URFReader.getCardSerialNo(response)
                val request = Parcel.obtain()
                val result = Parcel.obtain()
                // The finally block recycles both parcels even when transact or readException
                // throws.
                val serialNumber = try {
                    request.writeInterfaceToken("com.usdk.apiservice.aidl.rfreader.URFReader")
                    request.writeByteArray(response)
                    reader.asBinder().transact(15, request, result, 0)
                    // Rethrows any exception the reader wrote into the reply before the payload is
                    // read.
                    result.readException()
                    result.createByteArray()
                } finally {
                    result.recycle()
                    request.recycle()
                }
                onSerialNumber(serialNumber!!.bytesToHex())
                reply!!.writeNoException()
                return true
            }
            2 -> {
                data.enforceInterface("com.usdk.apiservice.aidl.rfreader.OnPassAndActiveListener")
                // For example, code -3 becomes "SDK Error : -3".
                val error = String.format("SDK Error : %s", data.readInt())
                onErrorCallback(error)
                reply!!.writeNoException()
                return true
            }
        }
        // Any other code falls back to Binder's default handling.
        return super.onTransact(code, data, reply, flags)
    }
}

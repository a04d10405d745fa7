package com.selvinor.library.valbelor.helper.sunmi

import aidl.AidlCallback
import android.os.Binder
import android.os.IBinder
import android.util.Log

/**
 * Print callback handed to the Sunmi printer service by ValbeLor.printReceipt: a failed print result
 * or a raised exception goes to onPrintFailed with its message.
 */
class PrintResultCallback(private val onPrintFailed: (String) -> Any?) : Binder(), AidlCallback {

    init {
        attachInterface(this, "woyou.aidlservice.jiuiv5.ICallback")
    }

    override fun asBinder(): IBinder = this

    override fun onReturnBoolean(value: Boolean) {
        Log.d("VALBELOR", "PRINT RETURN $value")
    }

    override fun onReturnString() {
        Log.d("VALBELOR", "PRINT RETURN STRING")
    }

    override fun onRaiseException(message: String?) {
        onPrintFailed(message ?: "")
    }

    override fun onPrintResult(code: Int, message: String?) {
        if (code == 0) {
            Log.d("VALBELOR", "PRINT SUCCESS")
        } else {
            onPrintFailed(message ?: "")
        }
    }
}

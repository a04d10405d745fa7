package app.listener

import aidl.AidlCallback
import android.os.Binder
import android.os.IBinder
import android.util.Log
import app.base2.BaseBottomSheetFragment

/**
 * The printer callback of a bottom sheet that prints (kind 2: the entry gate's ticket sheet, which
 * prints the member's ticket): a failed print or a raised printer error is shown on the sheet.
 */
class OnClickHandler(private val owner: BaseBottomSheetFragment, val kind: Int) : Binder(), AidlCallback {

    init {
        attachInterface(this, "woyou.aidlservice.jiuiv5.ICallback")
    }

    override fun asBinder(): IBinder = this

    override fun onReturnBoolean(value: Boolean) {
        Log.d("TicketPrint", "print returned $value")
    }

    override fun onReturnString() {
        Log.d("TicketPrint", "print returned a string")
    }

    override fun onRaiseException(message: String?) {
        showFailure(message)
    }

    override fun onPrintResult(code: Int, message: String?) {
        if (code != 0) showFailure(message)
    }

    // The printer answers on a binder thread; the dialog is shown on the main thread while the sheet
    // is attached.
    private fun showFailure(message: String?) {
        owner.activity?.runOnUiThread { owner.showErrorDialog(message ?: "Print failed") }
    }
}

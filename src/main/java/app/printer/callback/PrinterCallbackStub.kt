/*
 * Receives printer-service callbacks over Binder and routes them to whichever screen started the
 * print job. onTransact unmarshals each incoming transaction code into one of four callbacks:
 * boolean returns, string returns, raised exceptions and final print results. The kind fixed at
 * construction decides, inside each callback, how target is cast and what it is told; only
 * onRaiseException and onPrintResult act on target, while the other two only log. A print result
 * code of 0 counts as success, which opens a success activity or closes the screen, and any other
 * code drives that screen's failure path.
 */
package app.printer.callback

import aidl.AidlCallback
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.selvinor.enforcer.data.api.request.CreateTicketRequestWS
import com.selvinor.enforcer.presentation.entrygate.printticket.success.PrintTicketSuccesActivity
import com.selvinor.enforcer.presentation.exitgate.printreceiptsuccess.PrintReceiptSuccesActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import app.membership.ui.TicketFragment
import app.paymentapproved.PaymentApprovedFragment
import app.presentation.base.TeltaToApprovedFragment
import app.presentation.base.TeltaToApprovedCoroutine
import app.receipt.PrintReceiptFragment
import milaza.MilaZaFragment
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Binder stub for the woyou printer service callback; [kind] selects which screen
 * ([target]) receives the print results.
 */
class PrinterCallbackStub(@JvmField val target: Any?, @JvmField val kind: Int) :
    Binder(), AidlCallback {

    /**
     * Registering the descriptor lets a same-process queryLocalInterface for it return this object
     * directly instead of a proxy.
     */
    init {
        attachInterface(this, "woyou.aidlservice.jiuiv5.ICallback")
    }

    override fun asBinder(): IBinder = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Only user transaction codes, from FIRST_CALL_TRANSACTION (1) up to LAST_CALL_TRANSACTION
        // (0xFFFFFF), carry the interface token, so INTERFACE_TRANSACTION and other system codes
        // skip the check; a token mismatch makes enforceInterface throw.
        if (code in 1..0xFFFFFF) {
            data.enforceInterface("woyou.aidlservice.jiuiv5.ICallback")
        }
        return when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                // Answers the caller's descriptor query with the same string that attachInterface
                // registered.
                reply!!.writeString("woyou.aidlservice.jiuiv5.ICallback")
                true
            }
            1 -> {
                // The boolean arrives as an int, so any nonzero value, say 1 or -1, becomes true.
                val b = data.readInt() != 0
                onReturnBoolean(b)
                true
            }
            2 -> {
                // the returned string is read but not passed on
                data.readString()
                onReturnString()
                true
            }
            3 -> {
                // the exception code is read but not passed on
                data.readInt()
                // Fields must be read in the order the sender wrote them, the int before the
                // message, or the string would be parsed from the wrong offset.
                val s = data.readString()
                onRaiseException(s)
                true
            }
            4 -> {
                // Result code first, then message; a code of 0 later counts as success in
                // onPrintResult.
                val i = data.readInt()
                val s = data.readString()
                onPrintResult(i, s)
                true
            }
            else -> super.onTransact(code, data, reply, flags)
        }
    }

    /**
     * Every kind only logs the value under tag DT4; kind 1 writes through plain Log while all
     * others go through SentryLogcatAdapter.
     */
    override fun onReturnBoolean(value: Boolean) {
        when (kind) {
            0 -> SentryLogcatAdapter.e("DT4", value.toString())
            1 -> Log.e("DT4", value.toString())
            2 -> SentryLogcatAdapter.e("DT4", value.toString())
            3 -> SentryLogcatAdapter.e("DT4", value.toString())
            4 -> SentryLogcatAdapter.e("DT4", value.toString())
            5 -> SentryLogcatAdapter.e("DT4", value.toString())
            else -> SentryLogcatAdapter.e("DT4", value.toString())
        }
    }

    /**
     * Only logs under tag DT3, in the same way for every kind; nothing reaches target.
     */
    override fun onReturnString() {
        when (kind) {
            0 -> SentryLogcatAdapter.e("DT3", "onReturnString: ")
            1 -> Log.e("DT3", "onReturnString: ")
            2 -> SentryLogcatAdapter.e("DT3", "onReturnString: ")
            3 -> SentryLogcatAdapter.e("DT3", "onReturnString: ")
            4 -> SentryLogcatAdapter.e("DT3", "onReturnString: ")
            5 -> SentryLogcatAdapter.e("DT3", "onReturnString: ")
            else -> SentryLogcatAdapter.e("DT3", "onReturnString: ")
        }
    }

    /**
     * Kinds 0, 4 and any value outside 0 to 5 first hand the message to the target's
     * handlePrinterException and then log it under DT2; kinds 1, 2, 3 and 5 only log. The cast
     * comes before logging, so a wrong target type also stops the log line.
     */
    override fun onRaiseException(s: String?) {
        when (kind) {
            0 -> {
                val sensorListView = target as SensorListView
                sensorListView.handlePrinterException(s)
                SentryLogcatAdapter.e("DT2", "onRaiseException: $s")
            }
            1 -> Log.e("DT2", String.format("onRaiseException: %s", *arrayOf<Any?>(s)))
            2 -> {
                SentryLogcatAdapter.e("DT2", "onRaiseException: $s")
            }
            3 -> {
                SentryLogcatAdapter.e("DT2", "onRaiseException: $s")
            }
            4 -> {
                val paymentApprovedFragment = target as PaymentApprovedFragment
                paymentApprovedFragment.handlePrinterException(s)
                SentryLogcatAdapter.e("DT2", "onRaiseException: $s")
            }
            5 -> SentryLogcatAdapter.e("DT2", "onRaiseException: $s")
            else -> {
                val teltaToApprovedFragment = target as TeltaToApprovedFragment
                teltaToApprovedFragment.handlePrinterException(s)
                SentryLogcatAdapter.e("DT2", "onRaiseException: $s")
            }
        }
    }

    override fun onPrintResult(code: Int, msg: String?) {
        // Each kind expects its own target type: 0 SensorListView, 1 a (String) -> Unit, 2
        // TicketFragment, 3 MilaZaFragment, 4 PaymentApprovedFragment, 5
        // PrintReceiptFragment, and any other value TeltaToApprovedFragment. A mismatched or
        // null target throws ClassCastException or NullPointerException on the binder thread.
        when (kind) {
            0 -> {
                val sensorListView = target as SensorListView
                // Success needs no action for this kind; only a nonzero code posts a TaskRunner to
                // the UI thread, and nothing is posted when the view has no activity.
                if (code != 0) {
                    sensorListView.activity?.runOnUiThread(TaskRunner(sensorListView, 0))
                }
            }
            1 -> {
                if (code == 0) {
                    Log.d("VALBELOR", "PRINT SUCCESS")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val onPrintFailed = target as (String) -> Unit
                    // A null message becomes the empty string before the callback runs.
                    onPrintFailed.invoke(msg ?: "")
                }
            }
            2 -> {
                val ticketFragment = target as TicketFragment
                if (code == 0) {
                    val EXTRA_CREATE_TICKET_DATA = PrintTicketSuccesActivity.EXTRA_CREATE_TICKET_DATA
                    val context = ticketFragment.context
                    val ticketNumber = ticketFragment.getTicketNumber()
                    val entryTime = ticketFragment.getEntryTime()
                    // Each successful print builds a fresh random request id, so two callbacks for
                    // the same ticket yield two different ids.
                    val requestId = UUID.randomUUID().toString()
                    val vehicleType = ticketFragment.getVehicleType().toString()
                    val plateNumber = ticketFragment.getPlateNumber()
                    val storedId = ticketFragment.getSharedPreferencesManager().getStoredId()
                    val entryGateId = ticketFragment.getEntryGateId()
                    val createTicketRequestWS = CreateTicketRequestWS(ticketNumber, entryTime, requestId, vehicleType, plateNumber, storedId, entryGateId, null)
                    val intent = Intent(context, PrintTicketSuccesActivity::class.java)
                    intent.putExtra(EXTRA_CREATE_TICKET_DATA, createTicketRequestWS)
                    context?.startActivity(intent)
                    // The shared current fragment is cleared before dismissing, so it no longer
                    // points at this fragment once it closes.
                    HomeActivity.currentFragment = null
                    ticketFragment.dismiss()
                } else {
                    ticketFragment.activity?.runOnUiThread(TaskRunner(ticketFragment, 23))
                }
            }
            3 -> {
                val milaZaFragment = target as MilaZaFragment
                if (code == 0) {
                    val EXTRA_CREATE_TICKET_DATA = PrintTicketSuccesActivity.EXTRA_CREATE_TICKET_DATA
                    val context = milaZaFragment.context
                    // Unlike kind 2, the request sent to the success activity is the one the
                    // fragment already holds rather than one built here.
                    val createTicketRequestWS = milaZaFragment.ticket
                    val intent = Intent(context, PrintTicketSuccesActivity::class.java)
                    intent.putExtra(EXTRA_CREATE_TICKET_DATA, createTicketRequestWS)
                    context?.startActivity(intent)
                    // The host activity is finished right after the success activity starts, so
                    // the success screen replaces it rather than stacking on it.
                    milaZaFragment.activity?.finish()
                } else {
                    milaZaFragment.activity?.runOnUiThread(TaskRunner(milaZaFragment, 25))
                }
            }
            4 -> {
                val paymentApprovedFragment = target as PaymentApprovedFragment
                if (code == 0) {
                    val EXTRA_TICKET_RECEIPT_DATA = PrintReceiptSuccesActivity.EXTRA_TICKET_RECEIPT_DATA
                    val context = paymentApprovedFragment.context
                    val paymentApprovedMapper = paymentApprovedFragment.paymentApproved
                    val intent = Intent(context, PrintReceiptSuccesActivity::class.java)
                    intent.putExtra(EXTRA_TICKET_RECEIPT_DATA, paymentApprovedMapper)
                    context?.startActivity(intent)
                    paymentApprovedFragment.activity?.finish()
                } else {
                    // The failure navigation is called directly on the thread that delivered the
                    // callback, not posted through runOnUiThread as in kinds 0, 2, 3 and 5.
                    paymentApprovedFragment.navigateToPrintFailed()
                }
            }
            5 -> {
                // Logs message and code for every result of this kind, success included, before
                // target is cast.
                SentryLogcatAdapter.e("DT2", "msg: $msg      code $code")
                val printReceiptFragment = target as PrintReceiptFragment
                if (code == 0) {
                    val EXTRA_TICKET_RECEIPT_DATA = PrintReceiptSuccesActivity.EXTRA_TICKET_RECEIPT_DATA
                    val context = printReceiptFragment.context
                    // The payment held by the fragment goes out under the same receipt extra key
                    // that kind 4 uses.
                    val payment = printReceiptFragment.payment
                    val intent = Intent(context, PrintReceiptSuccesActivity::class.java)
                    intent.putExtra(EXTRA_TICKET_RECEIPT_DATA, payment)
                    context?.startActivity(intent)
                    printReceiptFragment.activity?.finish()
                } else {
                    printReceiptFragment.activity?.runOnUiThread(TaskRunner(printReceiptFragment, 27))
                }
            }
            else -> {
                val teltaToApprovedFragment = target as TeltaToApprovedFragment
                val viewModel = teltaToApprovedFragment.viewModel
                // Success and failure both reach the coroutine with the raw code; it runs in the
                // view model's scope, so it is cancelled when that view model is cleared.
                viewModel.viewModelScope.launch { TeltaToApprovedCoroutine(code, viewModel, null).invoke(this, null) }
            }
        }
    }
}

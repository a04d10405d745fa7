/*
 * Shows a short toast for each of five printer status broadcasts: error, overheating, cover open,
 * cover fault and out of paper. The receiver only gets the actions it is registered for, and
 * onReceive compares the intent action exactly with the companion constants.
 */
package printer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class PrinterStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An action that matches none of the constants, or a null action, falls through and shows
        // nothing.
        when (intent.action) {
            ACTION_ERROR -> {
                Toast.makeText(context, "print errors", Toast.LENGTH_SHORT).show()
            }
            ACTION_OVER_HEATING -> {
                Toast.makeText(context, "The print head is overheating", Toast.LENGTH_SHORT).show()
            }
            ACTION_COVER_OPEN -> {
                Toast.makeText(context, "Cover opened", Toast.LENGTH_SHORT).show()
            }
            ACTION_COVER_ERROR -> {
                Toast.makeText(context, "Cover off anomaly", Toast.LENGTH_SHORT).show()
            }
            ACTION_OUT_OF_PAPER -> {
                Toast.makeText(context, "No paper", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Each value must equal, character for character, the action string broadcast by the
         * printer service, because matching is exact.
         */
        const val ACTION_ERROR = "woyou.aidlservice.jiuv5.ERROR_ACTION"
        const val ACTION_OVER_HEATING = "woyou.aidlservice.jiuv5.OVER_HEATING_ACITON"
        const val ACTION_COVER_OPEN = "woyou.aidlservice.jiuv5.COVER_OPEN_ACTION"
        const val ACTION_COVER_ERROR = "woyou.aidlservice.jiuv5.COVER_ERROR_ACTION"
        const val ACTION_OUT_OF_PAPER = "woyou.aidlservice.jiuv5.OUT_OF_PAPER_ACTION"
    }
}

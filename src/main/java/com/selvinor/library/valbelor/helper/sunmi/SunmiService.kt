/*
 * Runs a started background service that binds to the printer's remote service and publishes the
 * bound interface in the shared companion field iWoyouService, where other code reads it. Each
 * start command binds only while that field is null and registers the shared status receiver for
 * the five printer status actions. SunmiServiceConnection sets the field on connect, clears it on
 * disconnect and calls binding() to reconnect.
 */
package com.selvinor.library.valbelor.helper.sunmi

import printer.PrinterService
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.annotation.Keep
import printer.receiver.PrinterStatusReceiver

@Keep
class SunmiService : Service() {
    @Keep
    companion object {
        /**
         * Stays null until the connection delivers the interface, and becomes null again after a
         * disconnect; it is shared by every instance.
         */
        var iWoyouService: PrinterService? = null

        val receiver: BroadcastReceiver = PrinterStatusReceiver()

        const val OUT_OF_PAPER_ACTION = "woyou.aidlservice.jiuv5.OUT_OF_PAPER_ACTION"
        const val OVER_HEATING_ACITON = "woyou.aidlservice.jiuv5.OVER_HEATING_ACITON"
        const val COVER_OPEN_ACTION = "woyou.aidlservice.jiuv5.COVER_OPEN_ACTION"
        const val COVER_ERROR_ACTION = "woyou.aidlservice.jiuv5.COVER_ERROR_ACTION"
        const val ERROR_ACTION = "woyou.aidlservice.jiuv5.ERROR_ACTION"

        /**
         * Starting the service runs onStartCommand, which performs the bind.
         */
        fun start(context: Context) {
            context.startService(Intent(context, SunmiService::class.java))
        }
    }

    private val connService = SunmiServiceConnection(this)

    @Keep
    override fun onBind(intent: Intent?): IBinder? = null

    @Keep
    override fun onDestroy() {
        // Undoes the registration made in onStartCommand.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    @Keep
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (iWoyouService == null) {
            val intent = Intent().apply {
                `package` = "woyou.aidlservice.jiuiv5"
                action = "woyou.aidlservice.jiuiv5.IWoyouService"
            }
            // BIND_AUTO_CREATE makes the system create the remote service if it is not already
            // running.
            bindService(intent, connService, BIND_AUTO_CREATE)
        }

        IntentFilter().let { filter ->
            filter.addAction(OUT_OF_PAPER_ACTION)
            filter.addAction(OVER_HEATING_ACITON)
            filter.addAction(COVER_OPEN_ACTION)
            filter.addAction(COVER_ERROR_ACTION)
            filter.addAction(ERROR_ACTION)
            registerReceiver(receiver, filter)
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    @Keep
    fun binding() {
        val intent = Intent().apply {
            `package` = "woyou.aidlservice.jiuiv5"
            action = "woyou.aidlservice.jiuiv5.IWoyouService"
        }
        bindService(intent, connService, BIND_AUTO_CREATE)
    }

}

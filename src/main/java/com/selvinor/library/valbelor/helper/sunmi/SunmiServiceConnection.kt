/*
 * Receives bind callbacks for SunmiService and keeps SunmiService.iWoyouService in step with the
 * binding. It sets the printer interface on connect, and on disconnect it clears the interface and
 * then rebinds.
 */
package com.selvinor.library.valbelor.helper.sunmi

import printer.IWoyouServiceProxy
import printer.PrinterService
import printer.ServiceConstants
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

class SunmiServiceConnection(
    val sunmiService: SunmiService
) : ServiceConnection {

    override fun onServiceDisconnected(name: ComponentName) {
        Log.e("VALBELOR", "SunmiService onServiceDisconnected")
        SunmiService.iWoyouService = null
        try {
            // Waits two seconds before rebinding, which blocks the thread delivering the callback.
            Thread.sleep(2_000L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        sunmiService.binding()
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        Log.e("VALBELOR", "SunmiService connected")
        SunmiService.iWoyouService =
            ServiceConstants.FIRST_TRANSACTION.let {
                val queryLocalInterface =
                    service.queryLocalInterface("woyou.aidlservice.jiuiv5.IWoyouService")
                // A binder in the same process returns its local PrinterService object, which is
                // used directly; any other binder is wrapped in a proxy.
                if (queryLocalInterface != null && queryLocalInterface is PrinterService) {
                    queryLocalInterface
                } else {
                    IWoyouServiceProxy().apply { binder = service }
                }
            }
    }

}

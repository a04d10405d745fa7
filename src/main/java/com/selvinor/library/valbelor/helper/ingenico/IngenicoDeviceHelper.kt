/*
 * Keeps one shared connection to the USDK device service and hands out printer, PSAM reader, RF
 * reader and device manager binders fetched from it. A caller must call init with a Context before
 * bindService. When the connection arrives, onServiceConnected stores the service and binds the
 * extension and limited companion services if the installed package version allows. It then tells
 * the ready listener. Each getter goes through an IBinderCreator, whose start asks for a bind when
 * unconnected and turns remote failures into IllegalStateException. A disconnect drops the
 * companion bindings and starts a rebind.
 */
package com.selvinor.library.valbelor.helper.ingenico

import com.usdk.apiservice.aidl.UDeviceService
import com.usdk.apiservice.aidl.device.UDeviceManager
import com.usdk.apiservice.aidl.icreader.UPSamReader
import com.usdk.apiservice.aidl.printer.UPrinter
import com.usdk.apiservice.aidl.rfreader.URFReader
import device.DeviceServiceHelper
import limited.DeviceServiceLimitedHelper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log

import androidx.annotation.Keep

@Keep
class IngenicoDeviceHelper : ServiceConnection {
    /**
     * Set by init; every bind and unbind path dereferences it with !!, so init must come first.
     */
    private var context: Context? = null
    /**
     * Null until onServiceConnected, and cleared again on disconnect or when start catches a
     * DeadObjectException.
     */
    internal var deviceService: UDeviceService? = null
    /**
     * Volatile so that writes from the connection callbacks are seen on other threads. While it is
     * true, bindService returns at once.
     */
    @Volatile private var isBinded = false
    private var serviceListener: ServiceReadyListener? = null
    /**
     * Counts failed bind attempts; only onServiceConnected resets it to zero.
     */
    private var retry = 0

    /**
     * Each getter builds a new creator and calls start, so the remote lookup repeats on every
     * call. The returned binder is wrapped by the AIDL stub's asInterface.
     */
    fun getPrinter(): UPrinter {
        val binder = PrinterBinder().start()
        return UPrinter.Stub.asInterface(binder)
    }

    @Keep
    fun getPSamReader(slot: Int): UPSamReader? {
        val binder = IcReaderBinder(slot).start()
        return UPSamReader.Stub.asInterface(binder)
    }

    @Keep
    fun getDeviceManager(): UDeviceManager? {
        val binder = DeviceManagerBinder().start()
        return UDeviceManager.Stub.asInterface(binder)
    }

    @Keep
    fun getRFReader(deviceName: String?): URFReader {
        val binder = RfReaderBinder(deviceName).start()
        return URFReader.Stub.asInterface(binder)
    }

    @Keep
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        Log.d(TAG, "=> onServiceConnected")
        retry = 0
        isBinded = true
        deviceService = UDeviceService.Stub.asInterface(service)
        debugLog(true)

        // Bind the USDK extension service
        Log.d("DeviceServiceExtend", "/// bind")
        if (deviceService == null) {
            throw NullPointerException("UDeviceService is null")
        }
        // Installs a listener with an empty body before the extension bind is requested.
        DeviceServiceHelper.listener = DeviceServiceHelper.OnServiceListener { }
        val extendPackageManager = context!!.packageManager
        val extendVersionCode = try {
            extendPackageManager.getPackageInfo("com.usdk.apiservice", 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
        Log.d("PackageTool", "/// getUSDKVersionCode | USDK service versionCode = $extendVersionCode")
        if (extendVersionCode < 36) {
            DeviceServiceHelper.notifyUnsupported()
        } else {
            val intent = Intent()
            intent.action = "com.usdk.apiservice.extension"
            intent.setPackage("com.usdk.apiservice")
            if (!context!!.bindService(intent, DeviceServiceHelper.extendedConnection, Context.BIND_AUTO_CREATE)) {
                DeviceServiceHelper.notifyBindFailed()
            }
        }

        // Bind the USDK limited service
        Log.d("DeviceServiceLimited", "/// bind")
        if (deviceService == null) {
            throw NullPointerException("UDeviceService is null")
        }
        DeviceServiceLimitedHelper.listener = DeviceServiceLimitedHelper.OnServiceListener { }
        val limitedPackageManager = context!!.packageManager
        val limitedVersionCode = try {
            limitedPackageManager.getPackageInfo("com.usdk.apiservice", 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
        Log.d("PackageTool", "/// getUSDKVersionCode | USDK service versionCode = $limitedVersionCode")
        if (limitedVersionCode < 1000) {
            DeviceServiceLimitedHelper.notifyUnsupported()
        } else {
            val intent = Intent()
            intent.action = "com.usdk.apiservice.limited"
            intent.setPackage("com.usdk.apiservice")
            if (!context!!.bindService(intent, DeviceServiceLimitedHelper.connection, Context.BIND_AUTO_CREATE)) {
                DeviceServiceLimitedHelper.notifyBindFailed()
            }
        }
        notifyReady()
    }

    @Keep
    override fun onServiceDisconnected(name: ComponentName) {
        Log.e(TAG, "=> onServiceDisconnected")
        deviceService = null
        isBinded = false
        Log.d("DeviceServiceLimited", "/// unbind")
        unbindQuietly(DeviceServiceLimitedHelper.connection)
        Log.d("DeviceServiceExtend", "/// unbind")
        unbindQuietly(DeviceServiceHelper.extendedConnection)

        // Auto re-bind
        bindService()
    }

    @Keep
    fun unbindService() {
        if (isBinded) {
            Log.e(TAG, "=> unbindService")
            context!!.unbindService(this)
            Log.d("DeviceServiceExtend", "/// unbind")
            unbindQuietly(DeviceServiceHelper.extendedConnection)
            Log.d("DeviceServiceLimited", "/// unbind")
            unbindQuietly(DeviceServiceLimitedHelper.connection)
            isBinded = false
        } else {
            unbindQuietly(this)
        }
    }

    private fun unbindQuietly(connection: ServiceConnection) {
        try {
            context!!.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
    @Keep
    private fun debugLog(flag: Boolean = true) {
        try {
            val opt = Bundle()
            opt.putBoolean("commonLog", flag)
            deviceService?.A(opt)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    @Keep
    fun bindService() {
        if (isBinded) return
        val intent = Intent("com.usdk.apiservice")
        intent.setPackage("com.usdk.apiservice")
        if (!context!!.bindService(intent, me, Context.BIND_AUTO_CREATE)) {
            val count = retry + 1
            if (retry++ < MAX_RETRY_COUNT) {
                Log.e(TAG, "=> bind fail, rebind (" + count + ")");
                val look = Looper.getMainLooper()
                Handler(look).postDelayed(
                    { bindService() },
                    RETRY_INTERVALS
                )
            }
        }
    }

    @Keep
    fun init(context: Context?) {
        this.context = context
    }

    @Keep
    fun register(firewallMode: Boolean) {
        try {
            val opt = Bundle()
            opt.putBoolean("useEpayModule", firewallMode)
            deviceService?.B(opt, Binder())
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw IllegalStateException(e.message)
        } catch (e: SecurityException) {
            e.printStackTrace()
            throw IllegalStateException(e.message)
        }
    }

    @Keep
    fun setServiceListener(listener: ServiceReadyListener?) {
        serviceListener = listener
        if (isBinded) {
            notifyReady()
        }
    }

    @Keep
    fun unregister() {
        try {
            deviceService?.C()
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw IllegalStateException(e.message)
        }
    }

    @Keep
    private fun notifyReady() {
        if (serviceListener == null) return
        try {
            val service = deviceService
            val host = if (service != null) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.usdk.apiservice.aidl.UDeviceService")
                    service.asBinder().transact(3, data, reply, 0)
                    reply.readException()
                    reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            } else {
                null
            }
            serviceListener?.onReady(host)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    @Keep
    companion object {
        private const val TAG = "DeviceHelper"
        private const val MAX_RETRY_COUNT = 3
        private const val RETRY_INTERVALS = 3000L

        /**
         * The one instance handed out by me() and passed to bindService as the connection.
         */
        private val me: IngenicoDeviceHelper = IngenicoDeviceHelper()

        fun me(): IngenicoDeviceHelper = me
    }

    @Keep
    abstract inner class IBinderCreator {
        @Throws(RemoteException::class)
        abstract fun create(): IBinder

        fun start(): IBinder {
            // Binding is asynchronous: this only requests a bind, and the call fails until the
            // connection has arrived.
            if (deviceService == null) bindService()
            if (deviceService == null) throw IllegalStateException("Service is not connected,please retry latter!")
            return try {
                create()
            } catch (e: DeadObjectException) {
                // Clearing the service makes the next start request a fresh bind instead of
                // reusing the dead one.
                deviceService = null
                throw IllegalStateException("Service process has stopped,please retry latter!")
            } catch (e: RemoteException) {
                throw IllegalStateException(e.message, e)
            } catch (e: SecurityException) {
                throw IllegalStateException(e.message, e)
            }
        }
    }

    /**
     * This and PrinterBinder send only the interface token and differ only in transaction code, 6
     * here and 15 there.
     */
    inner class DeviceManagerBinder : IBinderCreator() {
        @Throws(RemoteException::class)
        override fun create(): IBinder {
            val descriptor = "com.usdk.apiservice.aidl.UDeviceService"
            val binder = deviceService!!.asBinder()
            val data = Parcel.obtain()
            try {
                data.writeInterfaceToken(descriptor)
                val reply = Parcel.obtain()
                try {
                    binder.transact(6, data, reply, 0)
                    reply.readException()
                    return reply.readStrongBinder()
                } finally {
                    reply.recycle()
                }
            } finally {
                data.recycle()
            }
        }
    }

    /**
     * The request carries the ints 5 and 1 ahead of the bundle holding the slot. The reply is
     * nullable, so it is recycled in finally only once it has been obtained.
     */
    inner class IcReaderBinder(private val slot: Int) : IBinderCreator() {
        @Throws(RemoteException::class)
        override fun create(): IBinder {
            val opt = Bundle()
            opt.putInt("slot", slot)
            val descriptor = "com.usdk.apiservice.aidl.UDeviceService"
            val binder = deviceService!!.asBinder()
            val data = Parcel.obtain()
            var reply: Parcel? = null
            try {
                data.writeInterfaceToken(descriptor)
                data.writeInt(5)
                data.writeInt(1)
                opt.writeToParcel(data, 0)
                reply = Parcel.obtain()
                binder.transact(9, data, reply, 0)
                reply.readException()
                return reply.readStrongBinder()
            } finally {
                reply?.recycle()
                data.recycle()
            }
        }
    }

    /**
     * Writes 1 ahead of the bundle holding rfDeviceName; a null name is stored as a null string.
     */
    inner class RfReaderBinder(private val deviceName: String?) : IBinderCreator() {
        @Throws(RemoteException::class)
        override fun create(): IBinder {
            val opt = Bundle()
            opt.putString("rfDeviceName", deviceName)
            val descriptor = "com.usdk.apiservice.aidl.UDeviceService"
            val binder = deviceService!!.asBinder()
            val data = Parcel.obtain()
            try {
                data.writeInterfaceToken(descriptor)
                data.writeInt(1)
                opt.writeToParcel(data, 0)
                val reply = Parcel.obtain()
                try {
                    binder.transact(16, data, reply, 0)
                    reply.readException()
                    return reply.readStrongBinder()
                } finally {
                    reply.recycle()
                }
            } finally {
                data.recycle()
            }
        }
    }

    inner class PrinterBinder : IBinderCreator() {
        @Throws(RemoteException::class)
        override fun create(): IBinder {
            val descriptor = "com.usdk.apiservice.aidl.UDeviceService"
            val binder = deviceService!!.asBinder()
            val data = Parcel.obtain()
            try {
                data.writeInterfaceToken(descriptor)
                val reply = Parcel.obtain()
                try {
                    binder.transact(15, data, reply, 0)
                    reply.readException()
                    return reply.readStrongBinder()
                } finally {
                    reply.recycle()
                }
            } finally {
                data.recycle()
            }
        }
    }

    @Keep
    interface ServiceReadyListener {
        fun onReady(mid: String?)
    }
}

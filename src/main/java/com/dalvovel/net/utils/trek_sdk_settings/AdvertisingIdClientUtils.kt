/*
 * Reads the device's advertising ID and limit-ad-tracking flag by binding to the Google Play
 * services identifier service and calling it through raw Binder transactions. getAdvertisingIdInfo
 * checks the thread, checks that the Play Store package is installed, binds an
 * AdvertisingConnection, blocks until its binder arrives, runs two AdvertisingInterface calls,
 * then unbinds. Callers must be on a background thread, because the method waits for the
 * connection callback.
 */
package com.dalvovel.net.utils.trek_sdk_settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

object AdvertisingIdClientUtils {
    fun getAdvertisingIdInfo(context: Context): AdInfo {
        // onServiceConnected is delivered on the main thread, so waiting for it there would never
        // return; check throws IllegalStateException instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot be called from the main thread" }
        }

        try {
            val packageManager = context.packageManager
            // A missing Play Store raises NameNotFoundException, which the catch rethrows
            // unchanged.
            packageManager.getPackageInfo("com.android.vending", 0)
        } catch (e: Exception) {
            throw e
        }

        val connection = AdvertisingConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")

        // False means the service could not be found or bound.
        val bindService = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        if (!bindService) {
            throw IOException("Google Play connection failed")
        }

        return try {
            // Waits with no timeout until onServiceConnected hands over the binder.
            val ai = AdvertisingInterface(connection.getBinder())
            AdInfo(ai.getId(), ai.isLimitAdTrackingEnabled(true))
        } catch (e: Exception) {
            throw e
        } finally {
            // Runs on success and on failure, so the binding is released either way.
            context.unbindService(connection)
        }
    }

    class AdvertisingInterface(private val binder: IBinder) : IInterface {

        override fun asBinder(): IBinder = binder

        fun getId(): String? {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            return try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                binder.transact(1, data, reply, 0)
                // Rethrows any exception the remote side wrote into the reply before the result is
                // read.
                reply.readException()
                reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
        }

        fun isLimitAdTrackingEnabled(paramBoolean: Boolean): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            return try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // The flag is sent as 1 for true and 0 for false; any nonzero reply int means
                // enabled.
                data.writeInt(if (paramBoolean) 1 else 0)
                binder.transact(2, data, reply, 0)
                reply.readException()
                reply.readInt() != 0
            } finally {
                reply.recycle()
                data.recycle()
            }
        }
    }

    class AdvertisingConnection : ServiceConnection {
        var retrieved = false
        /**
         * Capacity one: carries the single binder from the callback to the waiting getBinder
         * caller.
         */
        private val queue = LinkedBlockingQueue<IBinder>(1)

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                queue.put(service)
            } catch (ignored: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }

        @Throws(InterruptedException::class)
        fun getBinder(): IBinder {
            // Each connection gives out its binder once; a second call fails this check.
            check(!retrieved)
            retrieved = true
            return queue.take()
        }

    }

    class AdInfo(val id: String?, val isLimitAdTrackingEnabled: Boolean)
}

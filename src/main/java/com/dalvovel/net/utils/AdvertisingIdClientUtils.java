/*
 * Looks up the device advertising ID in two ways. getAdvertisingIdInfoCase1 asks the Play services
 * AdvertisingIdClient first and falls back to getAdvertisingIdInfoCase2. That method binds to the
 * advertising ID service directly. AdvertisingConnection receives the binder in onServiceConnected
 * and hands it to getBinder through a one-slot queue. AdvertisingInterface then sends raw Parcel
 * transactions over that binder.
 */
package com.dalvovel.net.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import se.i_2;

public final class AdvertisingIdClientUtils {

    public static final AdvertisingIdClientUtils INSTANCE = new AdvertisingIdClientUtils();

    /**
     * Holds the ID and limit flag that getAdvertisingIdInfoCase2 reads from the two binder
     * transactions.
     */
    public static final class AdInfo {

        private final String id;

        private final boolean isLimitAdTrackingEnabled;

        public AdInfo(String id, boolean isLimitAdTrackingEnabled) {
            this.id = id;
            this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
        }

        public final String getId() {
            return this.id;
        }

        public final boolean isLimitAdTrackingEnabled() {
            return this.isLimitAdTrackingEnabled;
        }
    }

    public static final class AdvertisingConnection implements ServiceConnection {

        /**
         * Set by the first getBinder call, so one connection yields its binder only once.
         */
        private boolean retrieved;

        /**
         * Holds one binder. onServiceConnected puts it in, and getBinder takes it out, blocking
         * the caller until the service has connected.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        public final boolean getRetrieved() {
            return this.retrieved;
        }

        public final void setRetrieved(boolean retrieved) {
            this.retrieved = retrieved;
        }

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            i_2.f(componentName, "name");
            i_2.f(iBinder, "service");
            try {
                // put blocks while the slot is full. If it is interrupted, the binder is dropped
                // and a waiting getBinder keeps waiting.
                this.queue.put(iBinder);
            } catch (InterruptedException ignored) {
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            i_2.f(componentName, "name");
        }

        public final IBinder getBinder() throws InterruptedException {
            boolean nowRetrieved;
            // The first call flips retrieved to true. A later call throws IllegalStateException
            // before touching the queue.
            if (!this.retrieved) {
                nowRetrieved = true;
            } else {
                throw new IllegalStateException("Check failed.".toString());
            }
            this.retrieved = nowRetrieved;
            // take has no timeout; an interrupt while waiting surfaces as InterruptedException.
            IBinder iBinderTake = this.queue.take();
            i_2.e(iBinderTake, "queue.take()");
            return iBinderTake;
        }
    }

    public static final class AdvertisingInterface implements IInterface {

        private final IBinder binder;

        public AdvertisingInterface(IBinder iBinder) {
            i_2.f(iBinder, "binder");
            this.binder = iBinder;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.binder;
        }

        public final String getId() throws RemoteException {
            Parcel parcelObtain = Parcel.obtain();
            i_2.e(parcelObtain, "obtain()");
            Parcel parcelObtain2 = Parcel.obtain();
            i_2.e(parcelObtain2, "obtain()");
            try {
                parcelObtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction code 1 with flags 0 is a two-way call, so the reply parcel is filled
                // before transact returns.
                this.binder.transact(1, parcelObtain, parcelObtain2, 0);
                // Throws if the service wrote an exception into the reply, so readString runs only
                // on a normal reply. Both parcels are recycled in finally either way.
                parcelObtain2.readException();
                return parcelObtain2.readString();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        }

        public final boolean isLimitAdTrackingEnabled(boolean enabled) throws RemoteException {
            Parcel parcelObtain = Parcel.obtain();
            i_2.e(parcelObtain, "obtain()");
            Parcel parcelObtain2 = Parcel.obtain();
            i_2.e(parcelObtain2, "obtain()");
            try {
                parcelObtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The argument is sent as int 1 or 0 after the token. Any non-zero reply int reads
                // back as true.
                parcelObtain.writeInt(enabled ? 1 : 0);
                this.binder.transact(2, parcelObtain, parcelObtain2, 0);
                parcelObtain2.readException();
                return parcelObtain2.readInt() != 0;
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        }
    }

    private AdvertisingIdClientUtils() {
    }

    /**
     * Binds directly to the advertising ID service. A null ID from the service comes back as an
     * empty string. Package lookup, bind, interrupt and remote failures all escape as declared
     * Exceptions.
     */
    public final String getAdvertisingIdInfoCase2(Context context) throws Exception {
        i_2.f(context, "context");
        // getBinder blocks until onServiceConnected runs, and Android delivers that callback on
        // the main thread, so waiting there would never end. The call throws when the i_2.a test
        // on the current and main loopers holds.
        if (!(!i_2.a(Looper.myLooper(), Looper.getMainLooper()))) {
            throw new IllegalStateException("Cannot be called from the main thread".toString());
        }
        PackageManager packageManager = context.getPackageManager();
        i_2.e(packageManager, "context.packageManager");
        // The returned PackageInfo is discarded; only the call's NameNotFoundException matters. It
        // ends the method before any bind when that package is absent.
        packageManager.getPackageInfo("com.android.vending", 0);
        AdvertisingConnection advertisingConnection = new AdvertisingConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false result throws before the try, so unbindService in the finally runs only after a
        // successful bind.
        if (!context.bindService(intent, advertisingConnection, 1)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            AdvertisingInterface advertisingInterface = new AdvertisingInterface(advertisingConnection.getBinder());
            AdInfo adInfo = new AdInfo(advertisingInterface.getId(), advertisingInterface.isLimitAdTrackingEnabled(true));
            String id = adInfo.getId();
            if (id == null) {
                id = "";
            }
            return id;
        } catch (Exception e) {
            throw e;
        } finally {
            // Releases the connection after a normal return and after every exception thrown
            // inside the try.
            context.unbindService(advertisingConnection);
        }
    }

    /**
     * Tries the Play services client first and returns "" when limit tracking is on. Falls back to
     * the direct binder query when the ID is null, or when the client throws. An exception from the
     * fallback propagates unchecked.
     */
    public final String getAdvertisingIdInfoCase1(Context context) {
        String id;
        i_2.f(context, "context");
        try {
            // Uses the application context. Any exception from the client, or from the branch
            // below, sends control to the catch.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            i_2.e(advertisingIdInfo, "getAdvertisingIdInfo(context.applicationContext)");
            if (advertisingIdInfo.isLimitAdTrackingEnabled()) {
                id = "";
            } else {
                id = advertisingIdInfo.getId();
                if (id == null) {
                    Context applicationContext2 = context.getApplicationContext();
                    i_2.e(applicationContext2, "context.applicationContext");
                    // If this inner fallback throws, the catch below runs
                    // getAdvertisingIdInfoCase2 a second time.
                    id = getAdvertisingIdInfoCase2(applicationContext2);
                }
            }
            return id;
        } catch (Exception ignored) {
            Context applicationContext3 = context.getApplicationContext();
            i_2.e(applicationContext3, "context.applicationContext");
            try {
                // A failure here leaves through rethrow with its original checked type intact.
                return getAdvertisingIdInfoCase2(applicationContext3);
            } catch (Exception e) {
                throw rethrow(e);
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write throw rethrow(e) so the path visibly ends there. The cast to T is
        // unchecked at runtime, so the same exception object is thrown.
        throw (T) thrown;
    }
}

/*
 * Caches the app's package name and a version label in static fields, filled by init from
 * PackageManager. init must run before getAppId or getAppVersion; until then each getter throws
 * through Intrinsics.throwUninitializedPropertyAccessException. The fields are shared by all
 * callers, and a later init overwrites them.
 */
package com.dalvovel.net.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;


import kotlin.jvm.internal.Intrinsics;

public final class AppInfoUtils {

    public static final AppInfoUtils INSTANCE = new AppInfoUtils();

    private static String appId;

    private static String appVersion;

    private static PackageInfo packageInfo;

    private AppInfoUtils() {
    }

    public final String getAppId() {
        String id = appId;
        if (id != null) {
            return id;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appId");
        throw null;
    }

    public final String getAppVersion() {
        String version = appVersion;
        if (version != null) {
            return version;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appVersion");
        throw null;
    }

    public final void init(Context context) {
        try {
            // A null context fails here. It is not a NameNotFoundException, so it escapes the
            // catch unchanged.
            Intrinsics.checkNotNullParameter(context, "context");
            String packageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            // Stored before the lookup, so a NameNotFoundException below leaves appId updated
            // while packageInfo and appVersion keep their earlier values.
            appId = packageName;
            // On API 33 and above, getPackageInfo is called with PackageInfoFlags
            // instead of the int overload.
            if (Build.VERSION.SDK_INT >= 33) {
                PackageManager packageManager = context.getPackageManager();
                String currentAppId = appId;
                if (currentAppId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appId");
                    throw null;
                }
                PackageInfo packageInfo2 = packageManager.getPackageInfo(currentAppId, PackageManager.PackageInfoFlags.of(0));
                Intrinsics.checkNotNullExpressionValue(packageInfo2, "{\n            context.pa\u2026)\n            )\n        }");
                packageInfo = packageInfo2;
            } else {
                PackageManager packageManager2 = context.getPackageManager();
                String currentAppId2 = appId;
                if (currentAppId2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appId");
                    throw null;
                }
                PackageInfo packageInfo3 = packageManager2.getPackageInfo(currentAppId2, 0);
                Intrinsics.checkNotNullExpressionValue(packageInfo3, "{\n            context.pa\u2026eInfo(appId, 0)\n        }");
                packageInfo = packageInfo3;
            }
            String versionName = packageInfo.versionName;
            Object versionCode;
            // API 28 and above read the long version code; older releases read the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = Long.valueOf(packageInfo.getLongVersionCode());
            } else {
                versionCode = Integer.valueOf(packageInfo.versionCode);
            }
            // For versionName 2.3.1 and version code 57 this gives 2.3.1(57). A null versionName
            // yields null(57) through string concatenation.
            appVersion = versionName + "(" + versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure leaves init as the same checked exception, without a throws
            // clause.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

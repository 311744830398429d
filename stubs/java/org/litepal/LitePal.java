// Replaces LitePal 1.x's LitePal entry point (org.litepal.android:core is not served; it was
// jcenter-only): initialize(Context), called from the application's onCreate, gives the replacement
// in org.litepal.crud / org.litepal.tablemanager its context.
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

public class LitePal {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
        Connector.reset();
    }

    public static Context getContext() {
        return context;
    }
}

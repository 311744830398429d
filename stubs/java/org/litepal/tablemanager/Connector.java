// Replaces LitePal 1.x's Connector (LitePal is not served): getDatabase() opens (creating it if
// needed) the SQLite database "litepal.db" of the context given to LitePal.initialize. Tables are
// made by DataSupport when a model is first saved or queried.
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

public class Connector {
    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            // Name and version 1 are fixed here, whereas LitePal reads both from litepal.xml.
            helper = new SQLiteOpenHelper(LitePal.getContext(), "litepal.db", null, 1) {
                @Override public void onCreate(SQLiteDatabase db) { }
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
            };
        }
        return helper.getWritableDatabase();
    }

    /** A new context (LitePal.initialize) opens its own database. */
    public static synchronized void reset() {
        if (helper != null) helper.close();
        helper = null;
    }
}

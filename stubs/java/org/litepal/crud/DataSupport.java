// Replaces LitePal 1.x's DataSupport (LitePal is not served) with the calls the app makes: save()
// and where(conditions).find(Class). A model is stored in the table named after its class (lower
// case), one column per non-static field it declares (String, int, long or boolean), as LitePal
// maps them.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object value = f.get(this);
                values.put(f.getName(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Always inserts a new row, whereas LitePal updates a model that was already saved.
        return table(getClass()).insert(getClass().getSimpleName().toLowerCase(), null, values) != -1;
    }

    /** conditions[0] is an SQL where clause with ? placeholders, the rest are their values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field f : model.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    /** The database, with the model's table created when it is missing. */
    static SQLiteDatabase table(Class<?> model) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + model.getSimpleName().toLowerCase()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        // Every column is TEXT, unlike LitePal's typed columns, so comparing numbers compares
        // text: "10" < "9".
        for (Field f : columns(model)) sql.append(", ").append(f.getName()).append(" TEXT");
        SQLiteDatabase db = Connector.getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }
}

// Replaces LitePal 1.x's ClusterQuery (LitePal is not served): the where(...).find(Class) query.
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each row fills only String, int, long and boolean fields, while LitePal also maps other field
 * types, such as double and Date.
 */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> model) {
        List<T> found = new ArrayList<>();
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        try (Cursor c = DataSupport.table(model).query(model.getSimpleName().toLowerCase(), null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                T row = model.newInstance();
                for (Field f : DataSupport.columns(model)) {
                    String v = c.getString(c.getColumnIndexOrThrow(f.getName()));
                    if (v == null) continue;
                    Class<?> t = f.getType();
                    f.set(row, t == int.class ? Integer.valueOf(v) : t == long.class ? Long.valueOf(v)
                            : t == boolean.class ? Boolean.valueOf(v) : v);
                }
                found.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}

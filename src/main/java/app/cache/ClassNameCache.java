/*
 * Memoizes the canonical Java class name for each type key in a shared concurrent map. The name is
 * computed through CoroutineUtils.toJavaClass only on the first lookup of a given key.
 */
package app.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.history.CoroutineUtils;
import t.a.c;
import app.collections.j;

public final class ClassNameCache {

    public static final Map<c<?>, String> cache = new ConcurrentHashMap();

    public static final String getFullName(c<?> type) {
        j.f(type, "$this$getFullName");
        Map<c<?>, String> map = cache;
        String str = map.get(type);
        if (str == null) {
            str = CoroutineUtils.toJavaClass(type).getCanonicalName();
            j.b(str, "name");
            map.put(type, str);
        }
        return str;
    }
}

/*
 * Extends t.a.e with b(), which returns a Class<*> value.
 */
package t.y.c

interface c : t.a.e {
    fun b(): Class<*>
}

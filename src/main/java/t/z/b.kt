/*
 * Read contract: a() yields a V for a receiver and property reference.
 */
package t.z

import t.a.k

interface b<in T, out V> {
    fun a(thisRef: T, property: k<*>): V
}

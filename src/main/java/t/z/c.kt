/*
 * Read/write contract: adds b(), which stores a V for a receiver and property reference.
 */
package t.z

import t.a.k

interface c<in T, V> : b<T, V> {
    override fun a(thisRef: T, property: k<*>): V
    fun b(thisRef: T, property: k<*>, value: V)
}

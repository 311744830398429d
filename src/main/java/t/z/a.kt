/*
 * Keeps a property's value in field a; reads return it directly. Writes first call the overridable
 * hook c with the old and new values. When c returns false the write is dropped; by default c
 * accepts every write.
 */
package t.z

import t.a.k

abstract class a<V>(initialValue: V) : c<Any?, V> {

    @JvmField
    var a: V = initialValue

    open fun c(property: k<*>, oldValue: V, newValue: V): Boolean = true

    override fun a(thisRef: Any?, property: k<*>): V = a

    override fun b(thisRef: Any?, property: k<*>, value: V) {
        if (!c(property, a, value)) {
            return
        }
        a = value
    }
}

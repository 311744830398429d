/*
 * Walks an array front to back, with b holding the next index to read. When next() runs past the
 * end, it steps b back and throws NoSuchElementException.
 */
package t.y.c

import java.util.NoSuchElementException

class a<T>(array: Array<T>) : Iterator<T>, t.y.c.c0.a {
    @JvmField
    var b = 0

    @JvmField
    val c: Array<T> = array

    override fun hasNext(): Boolean = b < c.size

    override fun next(): T {
        try {
            return c[b++]
        } catch (exception: ArrayIndexOutOfBoundsException) {
            b--
            throw NoSuchElementException(exception.message)
        }
    }
}

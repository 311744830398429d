/*
 * Copies a collection into arrays by following its iterator and not trusting size alone. The array
 * grows when the iterator yields more than size elements and is trimmed when it yields fewer. a()
 * builds a new Object array, or returns the shared empty array a when it reads nothing. b() fills
 * the caller's array when it has room and otherwise allocates one of the same component type.
 */
@file:JvmName("e")

package t.y.c

import java.util.Arrays

/**
 * Shared zero-length array that a() returns for an empty collection, and also when the iterator
 * yields nothing.
 */
@JvmField
val a = arrayOfNulls<Any?>(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                // Worked case: size 4 with 5 elements. At i=4, newSize=(12+1)>>>1=6, so the array
                // is copied to length 6. The fifth element then lands at index 4, and since
                // hasNext is false, the result is trimmed to length 5.
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by about half, capped near the maximum array size
                    var newSize = (i * 3 + 1) ushr 1
                    // The unsigned shift copes with i*3 wrapping, but once i*3+1 passes 2^32 the
                    // grown size is no larger than i. The size is then capped at 2147483645, or
                    // OutOfMemoryError is thrown if i has already reached that cap.
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ended before filling the array, so the result is cut to the i
                    // elements actually read.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    return a
}

/**
 * Returns an array with the runtime type of the one passed in. A null array throws
 * NullPointerException before the collection is touched.
 */
fun b(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) {
        throw NullPointerException()
    }
    val size = collection.size
    var i = 0
    // Empty collection: slot 0 of the caller's array is nulled when the array has one, and the
    // same array is returned.
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by about half, capped near the maximum array size
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // When filling the caller's array and the iterator ends early, the slot after
                    // the last element is set to null. Example: array length 5, size 3, three
                    // elements gives array[3]=null. If size equals the array's length exactly, no
                    // null is written.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return Arrays.copyOf(result, i)
                }
            }
        }
        // A non-zero size with an iterator that yields nothing is treated like the empty case.
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}

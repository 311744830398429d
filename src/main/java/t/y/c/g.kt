/*
 * Result-typed interface over t.c that adds a read-only Int property named arity.
 */
package t.y.c

interface g<out R> : t.c<R> {
    val arity: Int
}

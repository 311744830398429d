/*
 * Three-argument callable type over t.c, called through plain method c, not invoke.
 */
package t.y.b

interface q<in P1, in P2, in P3, out R> : t.c<R> {

    fun c(arg1: P1, arg2: P2, arg3: P3): R
}

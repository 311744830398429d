/*
 * Two-argument callable type over t.c, invoked as an operator yielding R.
 */
package t.y.b

interface p<in P1, in P2, out R> : t.c<R> {

    operator fun invoke(arg1: P1, arg2: P2): R
}

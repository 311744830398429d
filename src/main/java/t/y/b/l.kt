/*
 * One-argument callable type over t.c, invoked as an operator yielding R.
 */
package t.y.b

interface l<in P1, out R> : t.c<R> {

    operator fun invoke(arg1: P1): R
}

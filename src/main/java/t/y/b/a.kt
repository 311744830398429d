/*
 * Zero-argument callable type over t.c; invoke() takes nothing and returns R.
 */
package t.y.b

interface a<out R> : t.c<R> {

    operator fun invoke(): R
}

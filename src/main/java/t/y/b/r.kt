/*
 * Four-parameter callable type over t.c, declaring no invoke of its own.
 */
package t.y.b

interface r<in P1, in P2, in P3, in P4, out R> : t.c<R>

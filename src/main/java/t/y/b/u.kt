/*
 * Seven-parameter callable type over t.c, declaring no invoke of its own.
 */
package t.y.b

interface u<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : t.c<R>

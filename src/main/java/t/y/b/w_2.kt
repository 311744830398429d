/*
 * Nine-parameter callable type over t.c, declaring no invoke of its own.
 */
package t.y.b

interface w_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R> : t.c<R>

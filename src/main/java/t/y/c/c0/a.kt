/*
 * Memberless marker interface, implemented by the array iterator t.y.c.a.
 */
package t.y.c.c0

interface a

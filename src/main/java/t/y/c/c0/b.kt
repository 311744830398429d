/*
 * Marker interface whose only content is extending the memberless marker a.
 */
package t.y.c.c0

interface b : a

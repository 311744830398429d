/*
 * Open subclass of t.x.c.a whose b() returns t.a0.d.a().
 */
package t.x.d

import t.a0.c

open class a : t.x.c.a() {

    override fun b(): c = t.a0.d.a()
}

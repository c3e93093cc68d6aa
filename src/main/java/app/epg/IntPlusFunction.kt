/*
 * A reusable Int sum function, wrapping on overflow as Int addition does.
 */
package app.epg

object IntPlusFunction : Function2<Int, Int, Int> {
    override fun invoke(p1: Int, p2: Int): Int {
        return p1 + p2
    }
}

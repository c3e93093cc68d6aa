/*
 * A reusable Int sum function, wrapping on overflow as Int addition does.
 */
package app.epg

object IntPlusAlternateFunction : Function2<Int, Int, Int> {
    override fun invoke(sum: Int, item: Int): Int {
        return sum + item
    }
}

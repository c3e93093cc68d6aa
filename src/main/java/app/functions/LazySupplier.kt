/*
 * Reads supplier.value on every call and turns it into a result chosen by selector. Depending on
 * selector, it wraps a function value in one of four types, calls a stored function, passes a
 * value through after a type check, or filters a list.
 */
package app.functions

import app.functions.i_2
import kotlin.jvm.internal.Lambda

class LazySupplier(
    @JvmField val selector: Int,
    @JvmField val supplier: q0.u0_2,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (selector) {
        0 -> {
            i_2(supplier.value as (Any?) -> Unit)
        }
        1 -> {
            b0.m_2(supplier.value as (Any?) -> Unit)
        }
        2 -> {
            b8.s_2(supplier.value as (Any?) -> Unit)
        }
        3 -> {
            val block = (supplier.value as () -> Any?).invoke() as c0.w_2
            block
        }
        4 -> {
            supplier.value as List<*>
        }
        5 -> {
            val content = supplier.value as Boolean
            content
        }
        6 -> {
            val fence = supplier.value as List<*>
            val destination = ArrayList<Any?>()
            for (entry in fence) {
                // Keeps only entries whose q.p equals "composable". An empty input list gives a
                // new empty list.
                if ((entry as k7.l_2).q.p == "composable") {
                    destination.add(entry)
                }
            }
            destination
        }
        else -> {
            z7.h(supplier.value as (Any?) -> Unit)
        }
    }
}

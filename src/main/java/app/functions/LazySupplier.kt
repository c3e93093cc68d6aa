package app.functions

import app.functions.i_2
import kotlin.jvm.internal.Lambda

class LazySupplier(
    @JvmField val selector: Int,
    @JvmField val supplier: androidx.compose.runtime.MutableState,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * supplier.value is read on each invoke and nothing is cached, so every call sees the current
     * value.
     */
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
            // The stored value is a function that is called on every invoke; its result must be a
            // c0.w_2.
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
                // Only entries whose destination.navigatorName equals "composable" are kept, in their original order. An
                // empty list gives an empty result.
                if ((entry as androidx.navigation.NavBackStackEntry).destination.navigatorName == "composable") {
                    destination.add(entry)
                }
            }
            destination
        }
        else -> {
            androidx.compose.foundation.lazy.grid.LazyGridIntervalContent(supplier.value as (Any?) -> Unit)
        }
    }
}

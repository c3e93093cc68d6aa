package app.functions

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 checks the value's type and returns Unit. Kind 1 requires a Number and returns null. Any
 * other kind builds a LazyListState.
 */
class IndexedValueMapper(
    arity: Int,
    @JvmField val kind: Int,
) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            value as androidx.compose.ui.layout.Placeable.PlacementScope
            Unit
        }
        1 -> {
            (value as Number).toInt()
            null
        }
        else -> {
            // Needs at least two numeric entries, for example [3, 7] gives LazyListState(3, 7). A shorter
            // list throws IndexOutOfBoundsException.
            val indexWrapper = value as List<*>
            LazyListState(
                (indexWrapper[0] as Number).toInt(),
                (indexWrapper[1] as Number).toInt(),
            )
        }
    }

    companion object {
        @JvmField
        val `NO_OP`: IndexedValueMapper = IndexedValueMapper(1, 0)

        @JvmField
        val `RETURN_NULL`: IndexedValueMapper = IndexedValueMapper(1, 1)

        @JvmField
        val `PAIR_TO_ITEM`: IndexedValueMapper = IndexedValueMapper(1, 2)
    }
}

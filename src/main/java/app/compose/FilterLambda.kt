/*
 * Kind 0 reports whether the registry can save a value, and returns true when there is no
 * registry. Other kinds build a ChannelResult from the given map.
 */
package app.compose

import androidx.compose.runtime.saveable.SaveableStateRegistry

class FilterLambda(
    val predicate: SaveableStateRegistry?,
    val kind: Int,
) : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return when (kind) {
            0 -> predicate?.canBeSaved(value) ?: true
            else -> {
                val map = value as Map<*, *>
                ChannelResult(predicate, map)
            }
        }
    }
}

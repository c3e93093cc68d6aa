/*
 * Removes the saved state for each key in composedKeys when a holder is set. It then returns the
 * registry's saved map, or null if that map is empty.
 */
package app.compose

import androidx.compose.runtime.saveable.SaveableStateHolder

object CacheFlushLambda : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, state: Any?): Any? {
        val holder = state as ChannelResult
        val value = holder.holderState.value as SaveableStateHolder?
        if (value != null) {
            for (key in holder.composedKeys) {
                value.removeState(key)
            }
        }
        return holder.registry.performSave().takeIf(Map<*, *>::isNotEmpty)
    }
}

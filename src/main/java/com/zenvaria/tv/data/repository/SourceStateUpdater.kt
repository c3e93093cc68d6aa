/*
 * Adapts a three-argument callback to one of two actions chosen by kind. Kind 0 forwards the
 * captured repository, addon and two strings, plus the three call arguments, to
 * StreamRepository.updateSourceState. Any other kind clears a pending recovery reason. Fields are
 * typed Any and cast on each call, so a wrong type throws ClassCastException only when invoked.
 */
package com.zenvaria.tv.data.repository

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Addon
import app.livetv.PlaybackRecovery

class SourceStateUpdater(
    val target: Any,
    val item: Any,
    val tag: Any,
    val extra: Any,
    val kind: Int,
) : (Any, Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        // Only 0 takes the update path. Every other value, negative included, takes the recovery
        // branch.
        when (kind) {
            0 -> {
                val result = p1 as String
                val code = p2 as String
                val base = p3 as String
                target as StreamRepository
                item as Addon
                tag as String
                extra as String
                StreamRepository.updateSourceState(target, item, tag, extra, result, code, base)
            }
            else -> {
                val id = p1 as String
                val generation = p2 as Long
                val reason = p3 as String
                // Generic casts check only MutableState, not the String? value type.
                val pendingId = item as MutableState<String?>
                val pendingGeneration = tag as MutableLongState
                // Only clear the pending reason when it still belongs to this id and generation.
                if (pendingId.value == id && pendingGeneration.longValue == generation) {
                    val pendingReason = extra as MutableState<String?>
                    // An exact match is required, so a different reason set since this callback
                    // was built stays pending.
                    if (pendingReason.value == reason) {
                        pendingReason.value = null
                        val recovery = target as PlaybackRecovery
                        recovery.clearRecovery(generation, id)
                        // Only a reason with this prefix also resets awaitingInventory.
                        if (reason.startsWith("await_inventory:")) {
                            recovery.awaitingInventory = false
                        }
                    }
                }
            }
        }
    }
}

package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A one-argument function object whose job is picked by [kind] (R8 merges many small lambdas into
 * one class this way: `CaseDispatchFunction(kind, target)`). Only the kind the build uses is
 * written; its callers elsewhere in the tree (kinds 11, 14, 25, 26 ...) are not in the build.
 *
 * - kind 0: the AI subtitle translator's busy signal (TranslationCache.listener): [target] is a
 *   `MutableStateFlow<Boolean>` (the player's "translating" flag, PlayerViewModel.isTranslating)
 *   and takes the value.
 */
class CaseDispatchFunction(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableStateFlow<Boolean>).value = value as Boolean
            }
            else -> throw IllegalStateException("CaseDispatchFunction kind $kind is not in the build")
        }
    }
}

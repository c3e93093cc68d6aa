/*
 * Suspends until the lateLane state flow holds a value that FlagPassthrough accepts.
 */
package com.zenvaria.tv.data.repository


import kotlinx.coroutines.flow.first
class LateLaneContinuation(
    private val lateLane: kotlinx.coroutines.flow.StateFlow<Boolean>
) {
    suspend operator fun invoke() {
        lateLane.first(FlagPassthrough()::invoke)
    }
}

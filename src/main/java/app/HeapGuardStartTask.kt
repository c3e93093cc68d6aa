package app

import app.core.HeapGuardTuning
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import support.HeapGuard

/**
 * ZenvariaApplication's heap guard loop on appScope: one [HeapGuard.sample] every
 * [HeapGuardTuning.sampleIntervalMs] until the scope ends.
 */
class HeapGuardStartTask(
    private val tuning: HeapGuardTuning,
    private val guard: HeapGuard,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(tuning.sampleIntervalMs)
            runCatching { guard.sample() }
        }
    }
}

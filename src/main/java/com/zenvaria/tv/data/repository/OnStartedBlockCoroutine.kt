package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

/** Runs [onStarted], then returns the result of [block]. */
internal suspend fun <T> CoroutineScope.onStartedBlock(
    onStarted: suspend () -> Unit,
    block: suspend () -> T
): T {
    // onStarted finishes before block starts. If it throws, block never runs.
    onStarted()
    return block()
}

package com.zenvaria.tv.data.repository

/**
 * Runs the captured suspend block and returns its result.
 */
class RunBlockCoroutine<T>(private val block: suspend () -> T) {
    /**
     * Runs in the caller's coroutine, and exceptions from the block propagate unchanged.
     */
    suspend fun run(): T {
        return block()
    }
}

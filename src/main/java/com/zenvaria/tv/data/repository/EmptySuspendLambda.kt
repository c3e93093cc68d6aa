package com.zenvaria.tv.data.repository

/**
 * Suspend block that completes immediately without doing anything.
 */
class EmptySuspendLambda {
    /**
     * Returns Unit without suspending, so awaiting it costs nothing.
     */
    suspend operator fun invoke() {
    }
}

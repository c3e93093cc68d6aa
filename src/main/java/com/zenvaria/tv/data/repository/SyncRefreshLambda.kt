/*
 * Adapts a DebouncedWriter into a suspend block run inside a coroutine scope, triggering its
 * scheduled write.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

internal class SyncRefreshLambda(
    private val writer: DebouncedWriter
) {
    suspend operator fun CoroutineScope.invoke() {
        writer.runScheduledWrite()
    }
}

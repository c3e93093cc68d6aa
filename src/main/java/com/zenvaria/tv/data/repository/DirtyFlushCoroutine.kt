/*
 * Forwards the dirty timestamp to flushAt and suspends until it returns.
 */
package com.zenvaria.tv.data.repository

private suspend fun CloudSyncRepository.dirtyFlush(dirtyAt: Long) {
     this.flushAt(dirtyAt)
}

/*
 * Forwards the cached text to the receiver's pullFromSupabase as a suspending call.
 */
package com.zenvaria.tv.data.repository

private suspend fun SyncRepository.pullCachedText(cachedText: String) {
    pullFromSupabase(cachedText)
}

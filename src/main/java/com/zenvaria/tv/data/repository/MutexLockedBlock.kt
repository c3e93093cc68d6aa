/*
 * Runs a block while holding the store's mutex, and the finally releases the lock even when the
 * block throws.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.sync.Mutex

private suspend fun <T> AccountSyncStore.withMutexLock(block: suspend () -> T): T {
    val kabloMutex: Mutex = mutex
    kabloMutex.lock()
    return try { block() } finally { kabloMutex.unlock() }
}

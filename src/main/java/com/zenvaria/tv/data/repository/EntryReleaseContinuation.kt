package com.zenvaria.tv.data.repository

import kotlinx.coroutines.sync.withLock

/**
 * Drops one subscriber from [entry]. When none remain, the entry is removed
 * from [store] (if it is still the one stored under [key]) and its job is
 * cancelled.
 */
internal suspend inline fun releaseEntryKey(
    store: EntryStore,
    entry: SessionState,
    key: String,
) {
    EntryStore.`access$getMutex$p`(store).withLock {
        entry.subscribers -= 1
        if (entry.subscribers == 0) {
            // The identity check stops removal of a newer entry stored under the same key; this
            // entry's job is still cancelled.
            if (EntryStore.`access$getEntries$p`(store)[key] === entry) EntryStore.`access$getEntries$p`(store).remove(key)
            entry.job.cancel()
        }
    }
}

/*
 * Reports whether an entry exists: a loaded payload's text decides, otherwise memory or a
 * non-empty file does.
 */
package com.zenvaria.tv.data.repository

internal suspend fun AccountSyncStore.EntryPresenceCheck(): Boolean {
    val payload = this.loadPayload()
    return if (payload != null) payload.text != null else this.memory != null || this.getFileSize() > 0L
}
